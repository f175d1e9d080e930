/*
 * Static helpers that build label/value rows, title rows and collapsible sections from inflated
 * layouts. populateCollapsible finds or inflates a collapsible block inside a view group,
 * optionally adds header content, clears and refills its content area with RowItem rows, and
 * toggles visibility and an arrow icon on click. Expandable RowItems become a spacer plus a styled
 * header row instead of a value row. The static wrapLabels flag controls whether long values move
 * to a separate line.
 */
package app.form.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.CollapsibleLayout;

import java.util.List;

public class RowViews {

    /**
     * Read inside each value row's posted runnable, so its value when that runnable runs counts,
     * not its value when the row was created.
     */
    public static boolean wrapLabels;

    /**
     * isHeader is unboxed, so it must not be null; when it is false the view is left untouched.
     */
    public static void styleHeader(View header, Boolean isHeader, LinearLayout collapsible, Typeface font) {
        if (isHeader) {
            // Fixed height of 100 pixels, not scaled by density.
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            header.setBackgroundColor(Color.WHITE);
            final TextView t = header.findViewById(R.id.second_column_value);
            t.setTextColor(Color.BLACK);
            t.setTextSize(14);
            t.setTypeface(font);
            t.setGravity(Gravity.CENTER);
        }
    }


    public enum Orientation {HORIZONTAL, VERTICAL}

    /**
     * Collapses an existing section: hides its content and shows the down arrow. A null group or
     * any missing child view is skipped.
     */
    public static void hideSection(ViewGroup viewGroup) {

        if (viewGroup == null)
            return;
        LinearLayout expandableBlock = viewGroup.findViewById(R.id.section_collapsible);
        if (expandableBlock != null) {
            LinearLayout content = expandableBlock.findViewById(R.id.section_content);
            if (content != null) {
                content.setVisibility(View.GONE);
            }
            ImageView arrow = expandableBlock.findViewById(R.id.section_arrow);
            if (arrow != null) {
                arrow.setBackgroundResource(R.drawable.iccn_down);
            }

        }
    }


    /**
     * Uses the horizontal or vertical row layout depending on the flag, with the label in the
     * first column and the value in the second.
     */
    public static View createValueRow(final LayoutInflater inflater, ViewGroup viewGroup, final String label, final String value, boolean horizontal) {
        final RelativeLayout row = (RelativeLayout) inflater.inflate(horizontal ? R.layout.row_horizontal : R.layout.row_vertical, viewGroup, false);
        TextView labelView = row.findViewById(R.id.first_column_value);
        labelView.setText(label);
        final TextView valueView = row.findViewById(R.id.second_column_value);
        valueView.setText(value);
        // Once laid out, a value that wraps is moved to the separate split line
        valueView.post(new Runnable() {
            @Override
            public void run() {

                int numLines = valueView.getLineCount();

                // The line count is only meaningful after layout, which is why this runs in a
                // posted runnable; a one-line value, or wrapLabels false, keeps the normal column.
                if (valueView.getLineCount() > 1 && wrapLabels) {
                    valueView.setVisibility(View.GONE);
                    TextView vv = (TextView) row.findViewById(R.id.second_column_value_split);
                    vv.setVisibility(View.VISIBLE);
                    vv.setText(value);
                }
            }
        });
        return row;
    }


    /**
     * The label column is hidden and the title goes in the value column; an empty title gives a
     * blank spacer row.
     */
    public static View createTitleRow(LayoutInflater inflater, ViewGroup viewGroup, String title) {
        RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.row_vertical, viewGroup, false);
        TextView labelView = row.findViewById(R.id.first_column_value);
        labelView.setVisibility(View.GONE);
        TextView valueView = row.findViewById(R.id.second_column_value);
        valueView.setText(title);
        return row;
    }

    /**
     * Plain holder for one row; expandable is read directly by populateCollapsible and must not be
     * null there, because it is unboxed.
     */
    public static class RowItem {
        private String label;
        private String value;
        private Boolean expandable;
        private Orientation orientation;


        /**
         * Defaults to horizontal orientation.
         */
        public RowItem(String label, String value, Boolean expandable) {
            this(label, value, expandable, Orientation.HORIZONTAL);
        }

        public RowItem(String label, String value, Boolean expandable, Orientation orientation) {
            this.label = label;
            this.value = value;
            this.expandable = expandable;
            this.orientation = orientation;
        }

        public String getLabel() {
            return label;
        }

        public Orientation getOrientation() {
            return orientation;
        }

        public String getValue() {
            return value;
        }
    }

    // Method for populating a collapsible's grouping with a list of rows, an optional header view and an optional leading empty line
    public static void populateCollapsible(Context context, ViewGroup viewGroup, ViewGroup headerContent, List<RowItem> rows, boolean showFooter, boolean expanded) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Reuses an existing collapsible block; otherwise the collapsible layout is inflated and
        // attached into viewGroup.
        LinearLayout collapsible = viewGroup.findViewById(R.id.section_collapsible);
        if (collapsible == null) {
            collapsible = (LinearLayout) inflater.inflate(R.layout.collapsible_layout, viewGroup);
        }

        // Add header content if provided
        LinearLayout headerView = collapsible.findViewById(R.id.details_detail);
        if (headerView != null && headerContent != null) {
            // A view can have only one parent, so headerContent is detached from its current one
            // before being added; the padding is reset only in that case.
            if (headerContent.getParent() != null) {
                ((ViewGroup)headerContent.getParent()).removeView(headerContent);
                headerView.setPadding(0, 0, 0, 0);
            }
            headerView.addView(headerContent);
        }

        // section_content must be a CollapsibleLayout, since the click handler casts it.
        final LinearLayout content = (LinearLayout) collapsible.findViewById(R.id.section_content);
        final ImageView arrow = (ImageView) collapsible.findViewById(R.id.section_arrow);

        // Initially collapse the expanding views
        if (!expanded) {
            content.setVisibility(View.GONE);
            arrow.setBackgroundResource(R.drawable.iccn_down);
        } else {
            arrow.setBackgroundResource(R.drawable.iccn_up);
        }

        // Clears earlier rows so that calling this again on the same group does not stack
        // duplicates.
        content.removeAllViewsInLayout();

        // The empty line is added before any rows, so it leads the content.
        if (showFooter) {
            inflater.inflate(R.layout.simple_empty_line, content);
        }

        viewGroup.setClickable(true);
        final CollapsibleLayout collap = (CollapsibleLayout) content;
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content != null) {
                    // The arrow is flipped based on visibility before toggling: gone becomes an up
                    // arrow, visible becomes a down arrow.
                    if (content.getVisibility() == View.GONE) {
                        collap.toggle();
                        arrow.setBackgroundResource(R.drawable.iccn_up);
                    } else {
                        arrow.setBackgroundResource(R.drawable.iccn_down);
                        collap.toggle();
                    }
                }
            }
        });


        // With no header content the header area is hidden entirely.
        if (headerContent == null) {
            headerView.setVisibility(View.GONE);

        }

        if (rows != null) {
            for (RowItem row : rows) {
                Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/BBVABentonSansLight-Bold.ttf");
                View valueRow = createValueRow(inflater, content, row.getLabel(), row.getValue(), row.getOrientation() == Orientation.HORIZONTAL);

                View emptyLine = createTitleRow(inflater, content, "");
                View header = createTitleRow(inflater, content, context.getString(R.string.extrato_view_details_header_campaign));
                styleHeader(header, row.expandable, content, font);
                // Expandable rows are shown as a 40-pixel spacer followed by the styled header
                // row, and their label/value row is not added; other rows get the value row only.
                if (row.expandable) {
                    ViewGroup.LayoutParams p = emptyLine.getLayoutParams();
                    p.height = 40;
                    emptyLine.setLayoutParams(p);

                    content.addView(emptyLine);
                    content.addView(header);
                    content.removeView(valueRow);
                } else {
                    content.addView(valueRow);
                }
            }

        }


    }

    /**
     * Delegates with no header content, so the header area is hidden; its last argument is passed
     * on as the expanded flag.
     */
    public static void populateSection(Context context, ViewGroup viewGroup, List<RowItem> rows, boolean showFooter, boolean horizontal) {
        populateCollapsible(context, viewGroup, null, rows, showFooter, horizontal);
    }

    /**
     * viewGroup must contain a section_progress view.
     */
    public static void showProgress(ViewGroup viewGroup) {
        viewGroup.findViewById(R.id.section_progress).setVisibility(View.VISIBLE);
    }


}

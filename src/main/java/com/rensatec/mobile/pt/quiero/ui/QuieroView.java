/*
 * Expandable stack of action options, drawn as a custom relative layout. Callers run resetItems,
 * which starts the list with a header, then addOptions, then layoutItems. layoutItems adds the
 * views to the container, picks each view's background by its position and moves the container
 * down by stackOffset. Tapping the header switches between expanded and collapsed: both animate
 * the container's translation between stackOffset and zero, change the header title and show or
 * hide the backdrop. Tapping an option collapses the stack on non-tablets and then runs the
 * option's action.
 */
package com.rensatec.mobile.pt.quiero.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;

import java.util.ArrayList;
import java.util.List;

import menu2.ActionItem;

public class QuieroView extends RelativeLayout {

    /**
     * Vertical shift in pixels used while collapsed: (item count - 1) × item height. layoutItems
     * sets it and animateToggle reads it.
     */
    protected int stackOffset;
    protected LinearLayout container;
    protected View toggleView;
    protected final int animationDuration = 250;

    protected List<View> itemViews = new ArrayList<>();
    protected boolean expanded = false;
    /**
     * Records the container's Y on the first animation frame and stays at 0f until then.
     */
    protected float containerStartY = 0f;

    public QuieroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void onHeaderClick(View v) {
        // With only one item there is nothing to reveal, so the click is ignored.
        if (itemViews.size() == 1) {
            return;
        }

        if (!expanded) {
            expand();
        } else {
            collapse();
        }
    }

    private void onOptionClick(ActionItem item, View v) {
        // container stays null when initViews skipped inflation in edit mode; in that case the
        // option does nothing.
        if (container == null) {
            return;
        }
        // Phones collapse the stack before running the action; tablets leave it as it is.
        if (!MyApp.getInstance().isTablet()) {
            collapse();
        }
        item.run();
    }

    private void onToggleClick(View v) {
        if (!expanded) {
            return;
        }

        collapse();
    }

    /**
     * Appends one option view per item after any items already in the list. Nothing appears on
     * screen until layoutItems runs.
     */
    public void addOptions(List<ActionItem> items) {
        for (ActionItem item : items) {
            itemViews.add(createOptionView(item));
        }
    }

    /**
     * Animates the container back down and restores the first item's title to quiero.
     * itemViews.get(0) throws if the list is empty, so at least one item must be added first.
     */
    protected void collapse() {
        animateToggle(false);

        if (itemViews != null && itemViews.get(0) != null) {
            TextView tv = (TextView) itemViews.get(0).findViewById(R.id.title);
            if (tv != null) {
                tv.setText(R.string.quiero);
            }
        }

        toggleView.setVisibility(GONE);
        expanded = false;
    }

    /**
     * Animates the container up, changes the first item's title to ver_tudo and shows the
     * backdrop, so a tap on the backdrop can collapse the stack.
     */
    protected void expand() {
        animateToggle(true);

        if (itemViews != null && itemViews.get(0) != null) {
            TextView tv = (TextView) itemViews.get(0).findViewById(R.id.title);
            if (tv != null) {
                tv.setText(R.string.ver_tudo);
            }
        }

        toggleView.setVisibility(VISIBLE);
        expanded = true;
    }

    /**
     * Replaces the list instead of clearing it and adds a fresh header, so on this layout the
     * header is always item 0.
     */
    public void resetItems() {
        itemViews = new ArrayList<>();
        itemViews.add(createHeaderView());
    }

    protected View createHeaderView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated against container to get its layout params but is not attached;
        // layoutItems adds it later.
        View headerView = inflater.inflate(R.layout.quiero_item_header, container, false);

        ((TextView)headerView.findViewById(R.id.title)).setText(R.string.quiero);

        headerView.setOnClickListener(v -> onHeaderClick(v));

        return headerView;
    }

    protected View createOptionView(final ActionItem item) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View optionView = inflater.inflate(R.layout.quiero_item_option, container, false);

        optionView.setOnClickListener(v -> onOptionClick(item, v));

        // An icon id of -1 means no image is set on the option.
        if (item.getIconRes() != -1) {
            ((ImageView)optionView.findViewById(R.id.icon)).setImageResource(item.getIconRes());
        }

        ((TextView)optionView.findViewById(R.id.label)).setText(item.getLabel());

        return optionView;
    }


    protected void initViews() {
        // In the layout editor nothing is inflated, so container and toggleView stay null.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.quiero, this, true);

        setGravity(12);
        container = (LinearLayout) findViewById(R.id.container);
        toggleView = findViewById(R.id.backdrop);
        // The backdrop catches taps outside the stack; a tap there collapses the stack only when
        // it is expanded.
        toggleView.setOnClickListener(v -> onToggleClick(v));
    }

    public void layoutItems() {
        // Clears any translation left from an earlier layout before the views are added again.
        if (stackOffset != 0 && container != null) {
            container.setTranslationY(0);
        }

        // This line uses container without the null check above, so initViews must have inflated
        // the layout first.
        container.removeAllViews();
        for (int i = 0; i < itemViews.size(); i++) {
            View itemView = itemViews.get(i);

            // Index 0, the header, keeps its own background. Items 1, 2 and 3 get active, close
            // and behind, and every later item gets ready.
            if (i == 1) {
                itemView.setBackgroundResource(R.drawable.quiero_item_active);
            } else if (i == 2) {
                itemView.setBackgroundResource(R.drawable.quiero_item_close);
            } else if (i == 3) {
                itemView.setBackgroundResource(R.drawable.quiero_item_behind);
            } else if (i != 0) {
                itemView.setBackgroundResource(R.drawable.quiero_item_ready);
            }

            container.addView(itemView);
        }

        if (itemViews.size() > 1) {
            // Example: a header plus three options with an item height of 50 px gives stackOffset
            // = 3 × 50 = 150.
            stackOffset = (itemViews.size() - 1) * getContext().getResources().getDimensionPixelSize(R.dimen.quiero_item_height);

            // The shift is applied only when the container is still at Y 0, or when shifting it
            // would not push it past the backdrop's Y.
            if (container.getY() == 0
                    || container.getY() + stackOffset <= toggleView.getY()) {
                container.setTranslationY(stackOffset);
            }
        }
        container.invalidate();
        // The method always ends collapsed with the backdrop hidden, whatever the state was
        // before.
        expanded = false;

        toggleView.setVisibility(GONE);
    }

    public void addHeader() {
        itemViews.add(createHeaderView());
    }

    protected void animateToggle(final boolean expand) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float inter, Transformation t) {

                // inter goes from 0 to 1. Expanding moves the translation from stackOffset down to
                // 0, and collapsing moves it from 0 up to stackOffset. With an offset of 150 and
                // inter 0.5, both give 75.
                float localStackOffset = expand ? stackOffset * (1 - inter) : stackOffset * inter;

                if (containerStartY == 0f) {
                    containerStartY = container.getY();
                }

                container.setTranslationY(localStackOffset);

                container.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Runs for 250 ms, the value of animationDuration.
        animation.setDuration(animationDuration);
        container.startAnimation(animation);
    }
}

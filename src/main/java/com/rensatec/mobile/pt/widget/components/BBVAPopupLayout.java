/*
 * A vertical popup frame with a title and a close button whose body holds whatever children the
 * layout puts inside it. The constructor inflates the frame into itself, sets the title from a
 * styled resource id, and then installs a hierarchy listener. That listener moves each child later
 * added directly to this layout into the content container, so XML children end up below the title
 * instead of beside the frame.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.base.StyleableAttrs;

import com.rensatec.mobile.pt.R;

public class BBVAPopupLayout extends LinearLayout {

    private LinearLayout root;
    private MyTextView titleView;
    private ImageButton closeButton;
    private LinearLayout contentContainer;
    private LayoutInflater inflater = null;

    public BBVAPopupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setOrientation(LinearLayout.VERTICAL);

        if (!isInEditMode()) {
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with attach set to true returns this layout itself, so the title, close
            // button and container are found among its own descendants.
            root = (LinearLayout) inflater.inflate(R.layout.view_bbvapopup, this, true);
            titleView = (MyTextView) root.findViewById(R.id.bbva_alert_title);

            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrIdsGroup19, 0, 0);
            int textId =a.getResourceId(0, -1);
            a.recycle();

            // -1 is the "no title" value read from the attribute.
            if (titleView != null && textId != -1) {
                titleView.setText(textId);
            }

            closeButton = (ImageButton)root.findViewById(R.id.bbva_alert_close);
            contentContainer = (LinearLayout)root.findViewById(R.id.bbva_alert_content_container);

            // Installed only after inflation, so the inflated frame is not moved into its own
            // content container.
            setOnHierarchyChangeListener(getOnHierarchyChangeListener());

        }

    }

    private OnHierarchyChangeListener getOnHierarchyChangeListener() {
        return new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (parent instanceof BBVAPopupLayout) {
                    // Only children whose parent is still this layout are moved; after removeView
                    // the child's parent is null, so it can be added to the container.
                    if (child != null && ((ViewGroup)child.getParent()) == BBVAPopupLayout.this){
                        ((ViewGroup) child.getParent()).removeView(child);
                        contentContainer.addView(child);
                    }
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {}
        };
    }

    public void setCloseButtonClickAction(View.OnClickListener onClickListener) {
        // A null listener hides the button with INVISIBLE, which keeps its space in the layout,
        // and the null listener also clears any earlier click action.
        if (onClickListener == null) {
            closeButton.setVisibility(View.INVISIBLE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        closeButton.setOnClickListener(onClickListener);
    }

    public void setDialogTitle(int titleId) {
        if (titleView != null && titleId != -1) {
            titleView.setText(titleId);
        }
    }

    public void setDialogTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setDialogTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

}

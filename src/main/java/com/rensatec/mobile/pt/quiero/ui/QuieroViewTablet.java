/*
 * Tablet version of the option stack with no header item: resetItems leaves the list empty and
 * addHeader does nothing. layoutItems picks each item's background by its position and copies the
 * last item's background onto the whole view. It never sets stackOffset, which stays 0, so the
 * expand and collapse animations do not move the container.
 */
package com.rensatec.mobile.pt.quiero.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rensatec.mobile.pt.R;

import java.util.ArrayList;

public class QuieroViewTablet extends QuieroView {


    public QuieroViewTablet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void resetItems() {
        itemViews = new ArrayList<>();
    }

    @Override
    public void layoutItems() {
        container.removeAllViews();
        int mainBackgroundRes = -1;
        for (int i = 0; i < itemViews.size(); i++) {
            View itemView = itemViews.get(i);

            // Unlike the phone layout, index 0 is styled too. Items 0 to 3 get active, close,
            // behind and ready, and every later item gets single.
            if (i == 0) {
                mainBackgroundRes = R.drawable.quiero_item_active;
            } else if (i == 1) {
                mainBackgroundRes = R.drawable.quiero_item_close;
            } else if (i == 2) {
                mainBackgroundRes = R.drawable.quiero_item_behind;
            } else if (i == 3) {
                mainBackgroundRes = R.drawable.quiero_item_ready;
            } else {
                mainBackgroundRes = R.drawable.quiero_item_single;
            }
            itemView.setBackgroundResource(mainBackgroundRes);

            container.addView(itemView);
        }

        // The view takes the background of the last item
        if (mainBackgroundRes != -1) {
            // mainBackgroundRes stays -1 only when the list is empty, and in that case the view's
            // background is left unchanged.
            setBackgroundResource(mainBackgroundRes);
        }

        container.invalidate();
        expanded = false;

        toggleView.setVisibility(GONE);
    }

    @Override
    public void addHeader() {
        // The tablet layout has no header item
    }
}

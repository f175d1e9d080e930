/*
 * Plain stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), written for
 * this project. The activity's content is placed in a SlidingMenu whose menu is the view given
 * to setBehindContentView.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;
    private boolean attached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        slidingMenu = new SlidingMenu(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The menu view is set and the content moved into the SlidingMenu at once, so that fragments
     * can be added to containers of either at any time after this call.
     */
    public void setBehindContentView(int layoutResId) {
        setBehindContentView(LayoutInflater.from(this).inflate(layoutResId, slidingMenu, false));
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
        if (!attached) {
            ViewGroup parent = findViewById(android.R.id.content);
            View content = parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
            if (content != null) {
                parent.removeView(content);
                slidingMenu.setContent(content);
            }
            parent.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            attached = true;
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        if (attached) {
            slidingMenu.setContent(LayoutInflater.from(this).inflate(layoutResId, slidingMenu, false));
        } else {
            super.setContentView(layoutResId);
        }
    }

    @Override
    public void setContentView(View view) {
        if (attached) {
            slidingMenu.setContent(view);
        } else {
            super.setContentView(view);
        }
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    public void showMenu() {
        slidingMenu.showMenu();
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingMenu.setSlidingEnabled(enabled);
    }
}

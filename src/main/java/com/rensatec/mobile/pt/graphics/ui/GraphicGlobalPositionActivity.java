/*
 * Shows GlobalPositionFragment built from the launching intent's extras, under a toolbar with no
 * title resource, a back button on the left and a close button on the right.
 */
package com.rensatec.mobile.pt.graphics.ui;

import app.base.BaseActivity;
import app.charts.GlobalPositionFragment;

import android.os.Bundle;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.WindowUtils;

/**
 * This class is to grahic global position
 */
public class GraphicGlobalPositionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar Color
        WindowUtils.applyStatusBarColor(this, this, R.color.dark_blue_status_bar,
                true);

        // Added only on first creation; on restore, the fragment manager brings back the fragment
        // already shown.
        if (savedInstanceState == null) {
            setContentFragment(
                    GlobalPositionFragment
                            .newInstance(getIntent().getExtras()), true);
        }
        setupSlidingMenu();
    }

    @Override
    protected int getTouchModeAbove() {
        return 2;
    }

    @Override
    protected ToolbarConfig createMenuConfig() {
        ToolbarConfig menuConfig = new ToolbarConfig(this);
        menuConfig.setCustomViewId(2131492865);
        // The toolbar gets both a left back button and a right close button, and the back key is
        // registered for both back and close; validate is called last, after every setting.
        menuConfig.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        menuConfig.useBackKeyForBack();
        menuConfig.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        menuConfig.setCloseIconId(R.drawable.ic_close_white);
        menuConfig.useBackKeyForClose();
        menuConfig.validate();
        return menuConfig;
    }
}

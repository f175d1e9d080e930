/*
 * Shows MonthlyChartFragment built from the launching intent's extras, under a toolbar titled from
 * str_info_extratos_label_liquidez, with a close button on the right and useBackKeyForClose set.
 */
package com.rensatec.mobile.pt.graphics.ui;

import app.base.BaseActivity;
import app.charts.MonthlyChartFragment;

import android.os.Bundle;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.WindowUtils;

/**
 * This class is to grahic contas
 */
public class GraphicContasActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar Color
        WindowUtils.applyStatusBarColor(this, this, R.color.dark_blue_status_bar,
                true);

        // The fragment is added only on first creation; on restore, the fragment manager brings
        // back the one already shown.
        if (savedInstanceState == null) {
            setContentFragment(
                    MonthlyChartFragment.newInstance(getIntent().getExtras()),
                    true);
        }
        // Sliding menu setup runs on both first creation and restore, after the status bar color
        // is applied.
        setupSlidingMenu();
    }

    @Override
    protected int getTouchModeAbove() {
        return 2;
    }

    @Override
    protected ToolbarConfig createMenuConfig() {
        ToolbarConfig menuConfig = new ToolbarConfig(this);
        menuConfig.setTitleResId(R.string.str_info_extratos_label_liquidez);
        menuConfig.setCustomViewId(2131492865);
        menuConfig.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        menuConfig.setCloseIconId(R.drawable.ic_close_white);
        menuConfig.useBackKeyForClose();
        menuConfig.validate();
        return menuConfig;
    }
}

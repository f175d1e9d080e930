/*
 * Shows PortfolioChartFragment built from the launching intent's extras inside the dark container
 * layout, with a close button on the right and useBackKeyForClose set.
 */
package com.rensatec.mobile.pt.graphics.ui;

import app.base.BaseActivity;
import app.charts.PortfolioChartFragment;

import android.os.Bundle;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

/**
 * This class is to grahic quotes
 */
public class GraphicQuotesActivity extends BaseActivity {

    public GraphicQuotesActivity() {
        logTag = GraphicQuotesActivity.class.getSimpleName();
        skipMenuInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark container layout is set before any fragment is added, on both first creation
        // and restore.
        setContentView(R.layout.activity_container_dark);

        if (savedInstanceState == null) {
            // Added only on first creation; on restore, the fragment manager brings back the
            // fragment already shown.
            setContentFragment(PortfolioChartFragment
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

        menuConfig.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        menuConfig.setCloseIconId(R.drawable.ic_close_white);
        menuConfig.useBackKeyForClose();
        menuConfig.validate();
        return menuConfig;
    }
}

/*
 * Shows the chart for one quote passed in the intent and builds the toolbar text from it. On first
 * creation it reads the QuotesOutput extra, derives a title, a subtitle and a signed percentage,
 * and adds StockQuotesFragment. On restore it reads those three strings back from the state
 * written by onSaveInstanceState. createMenuConfig puts the three fields into the toolbar's title,
 * subtitle and description.
 */
package com.rensatec.mobile.pt.graphics.ui;

import app.base.BaseActivity;
import app.charts.StockQuotesFragment;

import android.os.Bundle;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.QuotesOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import java.math.BigDecimal;

/**
 * This class is to grahic quote detail
 */
public class GraphicQuoteDetailActivity extends BaseActivity {

    /**
     * Toolbar texts, each assigned in onCreate before setupSlidingMenu runs, on both first
     * creation and restore.
     */
    private String description;
    private String exchange;
    private String variation;

    public GraphicQuoteDetailActivity() {
        logTag = GraphicQuoteDetailActivity.class.getSimpleName();
        skipMenuInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_dark);

        if (savedInstanceState == null) {
            QuotesOutput quote = (QuotesOutput) getIntent().getSerializableExtra(
                    "com.rensatec.mobile.pt.intent.extra.EXTRA_QUOTE");
            // A missing quote or variation ends the activity before any fragment or toolbar setup,
            // because the variation text below needs a non-null value.
            if (quote == null || quote.getVariationPctg() == null) {
                finish();
                return;
            }
            description = quote.getDisplayName();
            exchange = quote.getExchangeId();

            // Only positive values get a leading "+": for 1.5 the result is "+", then the
            // formatted amount, then "%", and later "(" and ")" are wrapped around it; zero and
            // negative values get no added sign.
            String variationText = (BigDecimal.ZERO.compareTo(quote
                    .getVariationPctg()) < 0 ? "+" : "")
                    + AppUtils.formatAmountRange(quote.getVariationPctg(), 2,
                    2) + "%";
            variation = "(" + variationText + ")";

            setContentFragment(StockQuotesFragment.newInstance(quote), true);
        } else {
            // Restored from the keys written in onSaveInstanceState; without them the fields would
            // be null after recreation, since the intent extra is read only on first creation.
            description = savedInstanceState
                    .getString("com.rensatec.mobile.pt.intent.extra.EXTRA_DESCRIPTION");
            exchange = savedInstanceState
                    .getString("com.rensatec.mobile.pt.intent.extra.EXTRA_EXCHANGE");
            variation = savedInstanceState
                    .getString("com.rensatec.mobile.pt.intent.extra.EXTRA_VARIATION");
        }

        setupSlidingMenu();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_DESCRIPTION", description);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_EXCHANGE", exchange);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_VARIATION", variation);
    }

    @Override
    protected int getTouchModeAbove() {
        return 2;
    }

    @Override
    protected ToolbarConfig createMenuConfig() {
        ToolbarConfig menuConfig = new ToolbarConfig(this);
        menuConfig.setTitle(description);
        menuConfig.setSubtitle(exchange);
        menuConfig.setDescription(variation);

        menuConfig.setCustomViewId(R.layout.menu_toggle_new_white);

        menuConfig.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        menuConfig.setCloseIconId(R.drawable.ic_close_white);
        menuConfig.useBackKeyForClose();
        menuConfig.validate();
        return menuConfig;
    }
}

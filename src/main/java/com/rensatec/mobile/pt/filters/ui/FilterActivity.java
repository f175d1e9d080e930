/*
 * Chooses and shows one filter screen according to a product type passed as an int extra in the
 * launching intent, and sets the toolbar title to match. onCreate reads the extras, picks a
 * fragment factory and hands the fragment to setContent. Some branches also override titleResId,
 * which createMenuConfig later reads through getTitleResId. finishWithResult returns a result
 * Intent to the caller with RESULT_OK.
 */
package com.rensatec.mobile.pt.filters.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.base.BaseActivity;
import app.filter.ui.BaseFilterFragment;
import app.filter.ui.CardFilterFragment;
import app.filter.ui.DepositFilterFragment;
import app.filter.ui.NotificationsFilterFragment;
import app.filter.ui.PeriodFilterFragment;
import app.filter.ui.ProductTypeFilterFragment;
import app.filter.ui.TransactionTypeFilterFragment;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.ProductType;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.WindowUtils;

public class FilterActivity extends BaseActivity {

    /**
     * Uses -1 to mean no override; it is set only on a first creation, for the product-type and
     * notification branches.
     */
    private int titleResId = -1;

    /**
     * Product type.
     */
    private ProductType quieroType;

    /**
     * Returns the branch-specific title if one was set, otherwise the generic filter title.
     */
    private int getTitleResId() {
        return titleResId != -1 ? titleResId : R.string.title_filter;
    }

    /**
     * logTag is set here so the warning in the UNKNOWN branch is tagged with this class name.
     */
    public FilterActivity() {
        super();
        logTag = FilterActivity.class.getSimpleName();
    }

    /**
     * Sets RESULT_OK before finish so the caller receives data in its activity result; finish on
     * its own would return no result set here.
     */
    public void finishWithResult(final Intent data) {
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate so that views created afterwards use it.
        if(MyApp.getInstance().useAlternateTheme()){
            setTheme(R.style.AppTheme_Bberry);
        }
        super.onCreate(savedInstanceState);

        // On recreation this block is skipped, so no new fragment is built, quieroType stays null
        // and titleResId stays -1.
        if (savedInstanceState == null) {

            final Bundle extras = getIntent().getExtras();
            // The extra holds the enum's ordinal, so sender and receiver depend on ProductType
            // keeping the same constant order. If the extra is absent, UNKNOWN is chosen. Missing
            // string extras below become "".
            quieroType = ProductType.values()[extras.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductType.UNKNOWN.ordinal())];
            BaseFilterFragment fragment = null;
            switch (quieroType) {
                case CONTA:
                    fragment = TransactionTypeFilterFragment.newInstance(
                            extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", ""),
                            extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", ""));
                    break;

                case CARTAO_DEBITO:
                case CARTAO_CREDITO:
                case CARTAO_RECARREGAVEL:
                    // The three card types share one fragment, which is told the exact type.
                    fragment = CardFilterFragment.newInstance(
                            extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", ""),
                            extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", ""),
                            extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", ""),
                            quieroType);
                    break;

                case DEPOSITO_PRAZO:
                    fragment = DepositFilterFragment.newInstance(
                            extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", ""),
                            extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", ""),
                            extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE", ""));
                    break;

                case FUNDO:
                    fragment = PeriodFilterFragment.newInstance(
                            extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", ""),
                    		extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", ""),
                    		extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CALENDAR_CREATED_ON", ""));
                    break;

                case DEBITO_DIRECTO:
                case EMPRESTIMO:
                case LEASING:
                	fragment = ProductTypeFilterFragment.newInstance(
                			extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", ""),
                			extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", ""));
                	//força o cabeçalho
                	titleResId = R.string.title_filter_product_type;
                	break;

                // Needs no extras; only its title is overridden.
                case NOTIFICATION:
                    fragment = NotificationsFilterFragment.newInstance();
                    titleResId = R.string.quiero_filter_subtitle_notifications;
                    break;
                // Returns early, so setContent, setupSlidingMenu and the status bar colour are all
                // skipped.
                case UNKNOWN:
                    AppLog.warning(logTag, "Unexpected QuieroType! Finishing activity...");
                    finish();
                    return;
            }

            setContent(fragment);
        }

        // Runs on both first and restored creations.
        setupSlidingMenu();

        WindowUtils.applyStatusBarColor(getApplicationContext(), this, R.color.statusbar_background, true);
    }

    @Override
    protected int getTouchModeAbove() {
        return 2;
    }

    @Override
    protected ToolbarConfig createMenuConfig() {
        ToolbarConfig toolbarConfig = new ToolbarConfig(this);
        toolbarConfig.setTitleResId(getTitleResId());
        toolbarConfig.setCustomViewId(R.layout.custom_action_bar_only_title);
        toolbarConfig.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbarConfig.useBackKeyForClose();
        // validate runs after every setter, so it checks the finished configuration.
        toolbarConfig.validate();
        return toolbarConfig;
    }
}

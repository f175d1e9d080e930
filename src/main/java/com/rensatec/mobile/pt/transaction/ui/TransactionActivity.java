/*
 * Hosts the data-entry step of a transaction flow. onCreate reads a TransactionCategory from the
 * launching intent's extras, builds the matching form fragment from those extras, hands it to
 * setContent, and stores a header string in title. createMenuConfig reads title to build the
 * toolbar. onCreate assigns title before it calls setupSlidingMenu. For transfers, card recharges
 * and fund subscriptions, a non-null serialized EXTRA_DETAIL extra selects a second fragment in
 * place of the form.
 */
package com.rensatec.mobile.pt.transaction.ui;

import app.base.BaseActivity;

import app.deposits.DepositFormFragment;
import app.deposits.MobilizeDepositFragment;

import app.dravizo.TransactionFragment;

import app.transfer.confirmation.TransferFormFragment;
import app.transfer.confirmation.TransferDetailFragment;

import app.fund.ui.RecurringTransferFragment;
import app.fund.ui.FundSubscriptionFragment2;

import android.os.Bundle;
import android.view.WindowManager;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.WindowUtils;
import com.rensatec.mobile.pt.util.TransactionCategory;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import app.payment.PaymentFormFragment;

import app.stocks.confirm.TradeOrderFragment;

import app.cardrecharge.ui.TopUpFragment;

import app.telecom.receipt.TelecomTopUpFragment;
import app.cardrecharge.ui.TopUpScheduleFragment;

public class TransactionActivity extends BaseActivity {

    /**
     * Toolbar header used by createMenuConfig; this class only assigns it when onCreate runs with
     * null saved state.
     */
    private String title;

    public TransactionActivity() {
        // logTag is inherited; setting it in the constructor means the UNKNOWN warning in onCreate
        // is tagged with this class's simple name.
        logTag = TransactionActivity.class.getSimpleName();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops the window from being captured unless the app-wide
        // MyApp.screenCaptureAllowed switch is on; it is added before any fragment is created.
        if (!MyApp.screenCaptureAllowed) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        WindowUtils.applyStatusBarColor(this, this, R.color.toolbar_background, false);

        TransactionFragment content = null;
        // Fragments are only built on a fresh launch; when the activity is recreated with saved
        // state, this block does not add another one.
        if (savedInstanceState == null) {
            final Bundle extras = getIntent().getExtras();
            // The category arrives as the enum's ordinal. A missing extra defaults to UNKNOWN's
            // ordinal and so reaches the finish branch; an int outside 0 to values().length - 1
            // throws ArrayIndexOutOfBoundsException here.
            final TransactionCategory type = TransactionCategory.values()[extras.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.UNKNOWN.ordinal())];
            // Starts empty; each handled case overwrites it with its own header string.
            title = "";

            switch (type) {
                case TRANSFERENCIA:
                    // A non-null EXTRA_DETAIL picks the detail fragment, otherwise the form
                    // fragment; both receive the whole extras bundle.
                    content = extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL") != null ?
                            TransferDetailFragment.newInstance2(extras) : TransferFormFragment.newInstance(extras);
                    title = getString(R.string.transferencia_cabecalho);
                    break;
                case PAGAMENTO:
                    content = PaymentFormFragment.newInstance(extras);
                    title = getString(R.string.payment_header);
                    break;
                case CARREGAMENTO:
                    content = TelecomTopUpFragment.newInstance(extras);
                    title = getString(R.string.carregamento_cabecalho);
                    break;
                case CARREGAMENTO_CARTOES:
                    // Same detail-or-form choice as the transfer case, keyed on the same
                    // EXTRA_DETAIL extra.
                    content = extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL") != null ?
                            TopUpScheduleFragment.newInstance(extras) : TopUpFragment.newInstance(extras);

                    title = getString(R.string.card_recharge_header);
                    break;
                case FUND_SUBSCRIPTION:
                    // Again keyed on EXTRA_DETAIL: present gives RecurringTransferFragment, absent
                    // gives FundSubscriptionFragment2.
                    content = extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL") != null ?
                            RecurringTransferFragment.newInstance3(extras) : FundSubscriptionFragment2.newInstance(extras);
                    title = getString(R.string.fund_header);
                    break;
                case TRADE:
                    content = TradeOrderFragment.newInstance(extras);
                    title = getString(R.string.trade_header);
                    break;
                case DEPOSIT_SUBSCRIPTION:
                    content = DepositFormFragment.newInstance(extras);
                    title = getString(R.string.depositos_subscription);
                    break;
                case DEPOSIT_MOBILIZATION:
                    content = MobilizeDepositFragment.newInstance(extras);
                    title = getString(R.string.depositos_mobilize);
                    break;
                case UNKNOWN:
                    // Logs and finishes, then returns, so neither setContent nor setupSlidingMenu
                    // runs for an unknown category.
                    AppLog.warning(logTag, "Unexpected TransactionFragment type! Finishing activity");
                    finish();
                    return;
            }

            setContent(content);
        }

        setupSlidingMenu();
    }

    @Override
    protected int getTouchModeAbove() {
        return 2;
    }

    @Override
    protected ToolbarConfig createMenuConfig() {
        // Toolbar uses the custom layout, a close button on the right and the back key as close;
        // validate() is called after every setter.
        ToolbarConfig builder = new ToolbarConfig(this);
        builder.setTitle(title);
        builder.setCustomViewId(R.layout.v2_custom_toolbar_view);
        builder.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        builder.useBackKeyForClose();
        builder.validate();
        return builder;
    }
}

/*
 * Hosts the confirmation step of a transaction flow. Like the entry activity, it decodes a
 * TransactionCategory ordinal from the intent extras, builds one confirmation fragment for it from
 * the same extras, and sets title. Unlike the entry activity, it writes title into the saved state
 * in onSaveInstanceState and reads it back in onCreate when recreated, so the toolbar header is
 * restored together with the fragment. Its toolbar adds an edit button on the left and a bound
 * finish action to the right-hand close button.
 */
package com.rensatec.mobile.pt.transaction.ui;

import app.deposits.DepositConfirmationFragment;
import app.deposits.DepositSubscriptionFragment;

import app.dravizo.DravizoFragment;

import app.transfer.confirmation.TransferConfirmationFragment;

import app.base.BaseActivity;

import android.os.Bundle;
import android.view.WindowManager;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentosDO;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.WindowUtils;
import com.rensatec.mobile.pt.util.TransactionCategory;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import app.cardrecharge.ui.CardRechargeConfirmationFragment;

import app.telecom.receipt.ReceiptFragment;

import app.payment.PaymentDetailFragment;

import app.fund.ui.FundSubscriptionFragment;

import app.stocks.confirm.TradeConfirmFragment;

/**
 * Description
 * Android Activity for workflow: Transfers, Payments, Trade, Fund, Deposit, Telecom Reload, etc.
 */
public class TransactionConfirmationActivity extends BaseActivity {
    /**
     * Header for the toolbar; set per category on a fresh start, or read back from EXTRA_TITLE
     * when the activity is recreated.
     */
    private String title;

    public TransactionConfirmationActivity() {
        logTag = TransactionConfirmationActivity.class.getSimpleName();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen capture is blocked via FLAG_SECURE unless MyApp.screenCaptureAllowed is true, as
        // in the entry activity.
        if (!MyApp.screenCaptureAllowed) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        WindowUtils.applyStatusBarColor(this, this, R.color.toolbar_background, false);

        // Every case must produce a DravizoFragment subtype, because that is the declared
        // type of content.
        DravizoFragment content = null;
        // Only a fresh start builds a fragment; the else branch restores just the header.
        if (savedInstanceState == null) {
            final Bundle extras = getIntent().getExtras();
            // An absent extra falls back to UNKNOWN's ordinal; an out-of-range int throws
            // ArrayIndexOutOfBoundsException before the switch is reached.
            final TransactionCategory type = TransactionCategory.values()[extras.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.UNKNOWN.ordinal())];

            switch (type) {
                case TRANSFERENCIA:
                    // Each case passes the full extras bundle to its fragment factory and picks
                    // the header from string resources.
                    content = TransferConfirmationFragment.newInstance(extras);
                    title = getString(R.string.transferencia_cabecalho);
                    break;
                case PAGAMENTO:
                    content = PaymentDetailFragment.newInstance(extras);

                    // EXTRA_PAYMENT_DO must hold a PagamentosDO: the cast fails with
                    // ClassCastException on another type, and a null value throws
                    // NullPointerException at getTipoPagamento.
                    PagamentosDO pagamentosDO = (PagamentosDO)extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_PAYMENT_DO");
                    switch (pagamentosDO.getTipoPagamento()) {
                        case TIPO_PAGAMENTO_ESTADO:
                            title = getString(R.string.estado_cabecalho);
                            break;
                        case TIPO_PAGAMENTO_SEG_SOCIAL:
                            if (pagamentosDO.isCompras()) {
                                title = getString(R.string.seg_social_compras_cabecalho);
                            } else {
                                title = getString(R.string.seg_social_contribuicoes_cabecalho);
                            }
                            break;
                        case TIPO_PAGAMENTO_SERVICOS_COMPRAS:
                        case TIPO_PAGAMENTO_SERVICOS_GENERICO:
                            title = getString(R.string.servicos_compras_cabecalho);
                            break;
                    }
                    title = getString(R.string.payment_header);
                    break;
                case CARREGAMENTO:
                    content = ReceiptFragment.newInstance(extras);
                    title = getString(R.string.carregamento_cabecalho);
                    break;
                case CARREGAMENTO_CARTOES:
                    content = CardRechargeConfirmationFragment.newInstance(extras);
                    title = getString(R.string.card_recharge_header);
                    break;
                case FUND_SUBSCRIPTION:
                    content = FundSubscriptionFragment.newInstance(extras);
                    title = getString(R.string.fund_header);
                    break;
                case TRADE:
                    content = TradeConfirmFragment.newInstance(extras);
                    title = getString(R.string.trade_header);
                    break;
                case DEPOSIT_SUBSCRIPTION:
                    content = DepositConfirmationFragment.newInstance(extras);
                    title = getString(R.string.depositos_subscription);
                    break;
                case DEPOSIT_MOBILIZATION:
                    content = DepositSubscriptionFragment.newInstance(extras);
                    title = getString(R.string.depositos_mobilize);
                    break;
                case UNKNOWN:
                    // Finishes and returns early, skipping setContent and setupSlidingMenu.
                    AppLog.warning(logTag, "Unexpected ConfirmacaoFragment type! Finishing activity");
                    finish();
                    return;
            }

            setContent(content);
        } else {
            // Reads the header saved by onSaveInstanceState; if the key is absent, getString
            // returns null and title stays null.
            title = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_TITLE");
        }

        setupSlidingMenu();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the else branch of onCreate; the key string must match exactly, or the
        // restored header is null.
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_TITLE", title);
    }

    @Override
    protected int getTouchModeAbove() {
        return 2;
    }

    @Override
    protected ToolbarConfig createMenuConfig() {
        // Same base toolbar as the entry activity, plus an edit button on the left and
        // bindFinishAction; validate() still runs last.
        ToolbarConfig builder = new ToolbarConfig(this);
        builder.setTitle(title);
        builder.setCustomViewId(R.layout.v2_custom_toolbar_view);
        builder.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        builder.useBackKeyForClose();
        builder.setEditButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        builder.bindFinishAction();
        builder.validate();
        return builder;
    }
}

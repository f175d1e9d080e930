/*
 * Builds the Intents that open the app's screens and hand work to system apps such as the dialer,
 * browser, settings, email and share targets. Most builders create an explicit Intent for one
 * Activity class, fill a fresh Bundle with extras under fixed string keys, and attach it with
 * putExtras. The receiving screen reads the same keys, so a key name or value type changed here
 * has to change there too. Transaction screens get their category as an enum ordinal under one
 * shared key, and several builders choose a tablet or phone Activity through MyApp. The two fund
 * subscription start builders also write the static PrefsStore.selectedAccount, the only shared
 * state touched here.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.SplashActivity;
import com.rensatec.mobile.pt.agencias.ui.RedeAgenciasTabActivity;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentosDO;
import com.rensatec.mobile.pt.cartoes.beans.CartaoOutput;
import com.rensatec.mobile.pt.cartoes.beans.RecarregamentoOutput;
import com.rensatec.mobile.pt.cartoes.ui.ActivarCartaoActivity;
import com.rensatec.mobile.pt.cartoes.ui.CancelarCartaoActivity;
import com.rensatec.mobile.pt.cartoes.ui.OperacoesCartaoActivity;
import com.rensatec.mobile.pt.cartoes.ui.TabletOperacoesCartaoActivity;
import com.rensatec.mobile.pt.contas.beans.ContasOutput;
import com.rensatec.mobile.pt.contas.ui.OperacoesContaActivity;
import com.rensatec.mobile.pt.contas.ui.TabletOperacoesContaActivity;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoPageOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactosOutput;
import com.rensatec.mobile.pt.dadospessoais.ui.ContactActivity;
import com.rensatec.mobile.pt.dadospessoais.ui.EmailsAlternativosActivity;
import com.rensatec.mobile.pt.dadospessoais.ui.TelefonesAlternativosActivity;
import com.rensatec.mobile.pt.depositos.beans.DepositDO;
import com.rensatec.mobile.pt.depositos.beans.InfoDepositoOutput;
import com.rensatec.mobile.pt.feedback.FeedbackActivity;
import com.rensatec.mobile.pt.filters.ui.FilterActivity;
import com.rensatec.mobile.pt.filters.ui.TabletFilterActivity;
import com.rensatec.mobile.pt.fundos.beans.DetalheSubscreverOutput;
import com.rensatec.mobile.pt.fundos.beans.FundSubscriptionDO;
import com.rensatec.mobile.pt.fundos.beans.InfoFundosInicialOutput;
import com.rensatec.mobile.pt.fundos.beans.SubscreverFundoOutput;
import com.rensatec.mobile.pt.general.beans.PopinMessagesOutput;
import com.rensatec.mobile.pt.general.ui.MainScreenActivity;
import com.rensatec.mobile.pt.general.ui.PdfViewActivity;
import com.rensatec.mobile.pt.general.ui.WebViewActivity;
import com.rensatec.mobile.pt.graphics.ui.GraphicContasActivity;
import com.rensatec.mobile.pt.graphics.ui.GraphicGlobalPositionActivity;
import com.rensatec.mobile.pt.graphics.ui.GraphicQuoteDetailActivity;
import com.rensatec.mobile.pt.graphics.ui.GraphicQuotesActivity;
import com.rensatec.mobile.pt.intro.ui.IntroScreenActivity;
import com.rensatec.mobile.pt.login.beans.LegalTermsOutput;
import com.rensatec.mobile.pt.login.ui.DisclaimerActivity;
import com.rensatec.mobile.pt.login.ui.GeneralAccessActivity;
import com.rensatec.mobile.pt.login.ui.MapsDisclaimerActivity;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentosDO;
import com.rensatec.mobile.pt.posicaoglobal.beans.PosicaoGlobalOutput;
import com.rensatec.mobile.pt.posicaoglobal.beans.ProdutoOutput;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.rensatec.mobile.pt.proxylookup.ui.ProxyLookupActivity;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans.CcTitOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.BaseQuoteOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.QuotesOutput;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.TradeDO;
import com.rensatec.mobile.pt.transaction.ui.TransactionActivity;
import com.rensatec.mobile.pt.transaction.ui.TransactionConfirmationActivity;
import com.rensatec.mobile.pt.transferencias.beans.DetalheTransferOutput;
import com.rensatec.mobile.pt.transferencias.beans.TransferenciasDO;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.ProductType;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.TransactionCategory;
import com.rensatec.mobile.pt.util.network.ui.NoInternetActivity;

import app.base.PrefsStore;
import app.debug.DebugShare;

import java.io.File;

/**
 * The IntentFactory creates new intents for launching Activities.
 */
public class IntentFactory {

    /**
     * Opens the transaction flow in CARREGAMENTO mode. The category is sent as the
     * TransactionCategory ordinal rather than the enum itself, so reordering the enum constants
     * changes the number sent. For example, if CARREGAMENTO were the third constant, the extra
     * would hold 2.
     */
    public static Intent createCarregamentoIntent(
            Context context, String contaSelecionada, String service, boolean staticMessageAvailable) {
        Intent i = new Intent(context, TransactionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.CARREGAMENTO.ordinal());
        // The same key names carry different values depending on the builder. EXTRA_ACCOUNT and
        // EXTRA_NAME hold the account and service here, but in createTransferToAccountIntent
        // EXTRA_NAME holds a second account string.
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", contaSelecionada);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", service);
        // The staticMessageAvailable flag is stored under EXTRA_SERVICE, whose name does not match
        // the parameter, so anyone reading the flag has to look it up by this key.
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_SERVICE", staticMessageAvailable);
        i.putExtras(extras);
        return i;
    }

    /**
     * Only the position object and the activateCards flag are always present. The other three
     * values are added only when they carry something, so in those cases the receiver sees a
     * missing key rather than null or zero.
     */
    public static Intent createPosicaoGlobalIntent(
            Context context,
            PosicaoGlobalOutput posicaoGlobalOutput,
            String tag,
            String lastLoggedOn,
            int unreadNotifications,
            PopinMessagesOutput popinMessages,
            boolean activateCards) {
        Intent i = new Intent(context, PosicaoGlobalActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_GLOBAL_POSITION", posicaoGlobalOutput);
        if (tag != null) {
            extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONFIRMATION_MESSAGE", tag);
        }
        if (lastLoggedOn != null) {
            extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_LAST_LOGGED_ON_MESSAGE", lastLoggedOn);
        }
        // Zero and negative counts are left out. For example, 0 unread alerts gives no key at all,
        // while 3 is stored as 3.
        if (unreadNotifications > 0) {
            extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_UNREAD_ALERTS", unreadNotifications);
        }
        if (popinMessages != null) {
            extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_POPIN_MESSAGES", popinMessages);
        }
        // activateCards is written unconditionally, so false is sent explicitly rather than
        // omitted.
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_ACTIVATE_CARDS", activateCards);
        i.putExtras(extras);
        return i;
    }

    /**
     * The chart screen gets the same PosicaoGlobalOutput under the same EXTRA_GLOBAL_POSITION key
     * that createPosicaoGlobalIntent uses, so both screens read this object from one key.
     */
    public static Intent createGraphicGlobalPositionIntent(Context context, PosicaoGlobalOutput posicaoGlobalOutput) {
        Intent i = new Intent(context, GraphicGlobalPositionActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_GLOBAL_POSITION", posicaoGlobalOutput);
        i.putExtras(extras);
        return i;
    }

    /**
     * No extras are attached; the quotes chart screen gets nothing from this builder.
     */
    public static Intent createGraphicQuotesIntent(Context context) {
        return new Intent(context, GraphicQuotesActivity.class);
    }

    /**
     * The selected quote is passed whole as a Serializable. QuotesOutput and everything it
     * references must therefore stay serializable for the launch to work.
     */
    public static Intent createGraphicQuoteDetailIntent(Context context, QuotesOutput itemCotacao) {
        Intent i = new Intent(context, GraphicQuoteDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_QUOTE", itemCotacao);
        i.putExtras(extras);
        return i;
    }

    public static Intent createImageViewIntent(Uri fileUri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "image/*");
        return intent;
    }

    /**
     * Create intent to start intro screen activity.
     *
     * @param context the context
     * @return the intent
     */
    public static Intent createIntroScreenIntent(Context context) {
        Intent i = new Intent(context, IntroScreenActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this intent start from a non-Activity Context such as the
        // application context; without it, starting an activity from such a Context fails.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    /**
     * This is an implicit intent for the system location settings page. It needs no Context
     * because the system supplies the target, not this app.
     */
    public static Intent createLocationSettingsIntent() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    /**
     * Create intent to start general access activity.
     *
     * @param context the context
     * @return the intent
     */
    public static Intent createGeneralAccessIntent(Context context, PopinMessagesOutput popinMessages) {
        Intent i = new Intent(context, GeneralAccessActivity.class);
        Bundle extras = new Bundle();
        // popinMessages is optional. When it is null no key is written, and the attached Bundle
        // may be empty, which still gives a valid intent.
        if (popinMessages != null) {
            extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_POPIN_MESSAGES", popinMessages);
        }
        i.putExtras(extras);
        return i;
    }

    /**
     * Create intent to start main screen activity.
     * 
     * @param context
     *        the context
     * @param popinMessages
     *        the popin messages
     * @return the intent
     */
    public static Intent createMainScreenIntent(Context context, PopinMessagesOutput popinMessages) {
        Intent i = new Intent(context, MainScreenActivity.class);
        Bundle extras = new Bundle();
        if (popinMessages != null) {
            extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_POPIN_MESSAGES", popinMessages);
        }
        // The extras here have the same shape as in createGeneralAccessIntent, so both screens
        // read EXTRA_POPIN_MESSAGES with the same type.
        i.putExtras(extras);
        return i;
    }

    /**
     * The legal terms go in as a plain String under EXTRA_LEGAL_TERMS. createDisclaimerIntent
     * stores a LegalTermsOutput object under that same key, so the value type under this key
     * depends on which screen is launched.
     */
    public static Intent createMapsDisclaimerIntent(Context context, String legalTerms) {
        Intent i = new Intent(context, MapsDisclaimerActivity.class);
        Bundle extras = new Bundle();
        extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_LEGAL_TERMS", legalTerms);
        i.putExtras(extras);
        return i;
    }

    /* Activity NoNetwork */
    public static Intent createNoInternetIntent(Context context) {
        Intent intent = new Intent(context, NoInternetActivity.class);
        // The NEW_TASK flag is added as for the intro screen, so the offline screen can be opened
        // from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * This is the confirmation step of a payment. It targets TransactionConfirmationActivity
     * rather than TransactionActivity and carries the PAGAMENTO ordinal plus the PagamentosDO
     * under EXTRA_PAYMENT_DO.
     */
    public static Intent createPagamentoConfirmationIntent(Context context, PagamentosDO pagamentoDO) {
        Intent i = new Intent(context, TransactionConfirmationActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.PAGAMENTO.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_PAYMENT_DO", pagamentoDO);
        i.putExtras(extras);
        return i;
    }

    /**
     * It sets the same four extras as createCarregamentoIntent, but with the PAGAMENTO ordinal,
     * plus ssocial and estadoAvailable under EXTRA_SSOCIAL and EXTRA_ESTADO. All six keys are
     * always written, so false values are sent explicitly.
     */
    public static Intent createPagamentoIntent(
            Context context,
            String contaSelecionada,
            String service,
            boolean staticMessageAvailable,
            boolean ssocial,
            boolean estadoAvailable) {
        Intent i = new Intent(context, TransactionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.PAGAMENTO.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", contaSelecionada);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", service);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_SERVICE", staticMessageAvailable);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_SSOCIAL", ssocial);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_ESTADO", estadoAvailable);
        i.putExtras(extras);
        return i;
    }

    /**
     * Every argument is written even when it is null, so the viewer reads null for any url, title,
     * file name or file left out by the caller.
     */
    public static Intent createPdfViewIntent(
            Context context,
            String url,
            String title,
            boolean showSaveButton,
            boolean showShareButton,
            boolean pdfDownloaded,
            String savedFileName,
            File pdfFile) {
        Intent i = new Intent(context, PdfViewActivity.class);
        Bundle extras = new Bundle();
        extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_URL", url);
        extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_TITLE", title);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_SHOW_SAVE_BUTTON", showSaveButton);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_SHOW_SHARE_BUTTON", showShareButton);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_PDF_DOWNLOADED", pdfDownloaded);
        // Unlike the other keys, the File goes under the bare key "PDF_FILE", so readers must use
        // that exact string. File being Serializable is what lets it travel in the Bundle.
        extras.putSerializable("PDF_FILE", pdfFile);
        extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_SAVED_FILE_NAME", savedFileName);
        i.putExtras(extras);
        return i;
    }

    /**
     * Both contact builders target ContactActivity. They differ only in the ordinal of its nested
     * TransactionType and in the object type under EXTRA_CONTACT: PRIVATE with ContactosOutput
     * here, SERVICE with ContactoPageOutput in createServiceContactIntent.
     */
    public static Intent createContactIntent(Context context, ContactosOutput contactos) {
        Intent i = new Intent(context, ContactActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", ContactActivity.TransactionType.PRIVATE.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTACT", contactos);
        i.putExtras(extras);
        return i;
    }

    /**
     * Opens the proxy lookup screen with no extras.
     */
    public static Intent createProxyLookupIntent(Context context) {
        return new Intent(context, ProxyLookupActivity.class);
    }

    /**
     * The screenshot is passed as a String extra under SCREENSHOT, and NEW_TASK is added so
     * feedback can be opened from any Context.
     */
    public static Intent createFeedbackIntent(Context context, String screenshot) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("com.rensatec.mobile.pt.intent.extra.SCREENSHOT", screenshot);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * This matches createFeedbackIntent except for the extra EXCEPTION string. The only difference
     * the feedback screen receives is whether EXCEPTION is present.
     */
    public static Intent createFeedbackWithExceptionIntent(Context context, String screenshot, String exception) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("com.rensatec.mobile.pt.intent.extra.SCREENSHOT", screenshot);
        intent.putExtra("com.rensatec.mobile.pt.intent.extra.EXCEPTION", exception);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent createServiceContactIntent(Context context, ContactoPageOutput contacts) {
        Intent i = new Intent(context, ContactActivity.class);
        Bundle extras = new Bundle();
        // The SERVICE ordinal is the only thing separating this launch from createContactIntent,
        // since both use the same screen and the same key names.
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", ContactActivity.TransactionType.SERVICE.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTACT", contacts);
        i.putExtras(extras);
        return i;
    }

    /**
     * CLEAR_TOP and SINGLE_TOP work together here. If a SplashActivity is already in the task,
     * every activity above it is finished and that instance gets the intent through onNewIntent
     * instead of being recreated. If there is none, a new one starts normally.
     */
    public static Intent createSplashIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /**
     * Starts fund subscription with the chosen fund under EXTRA_FUND and its detail under
     * EXTRA_DETAIL. The selected account is not put in the extras; it reaches later code only
     * through the static PrefsStore.selectedAccount.
     */
    public static Intent createFundSubscriptionIntent(
            Context context,
            InfoFundosInicialOutput fundoSelecionado,
            DetalheSubscreverOutput detalheSubscreverOutput,
            String contaSelecionada) {
        Intent i = new Intent(context, TransactionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.FUND_SUBSCRIPTION.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUND", fundoSelecionado);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", detalheSubscreverOutput);
        // This write happens when the intent is built, not when it is started. Building an intent
        // that is never launched still replaces the stored account, and the next call to either
        // fund subscription start builder overwrites it.
        PrefsStore.selectedAccount = contaSelecionada;
        i.putExtras(extras);
        return i;
    }

    /**
     * This is a variant of createFundSubscriptionIntent without the detail object, adding the
     * QCE_SHOW_MESSAGE flag. It writes PrefsStore.selectedAccount at build time in the same way.
     */
    public static Intent createFundSubscriptionFlagIntent(
            Context context, InfoFundosInicialOutput fundoSelecionado, String contaSelecionada, boolean showQCEMsg) {
        Intent i = new Intent(context, TransactionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.FUND_SUBSCRIPTION.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUND", fundoSelecionado);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.QCE_SHOW_MESSAGE", showQCEMsg);
        PrefsStore.selectedAccount = contaSelecionada;
        i.putExtras(extras);
        return i;
    }

    /**
     * legalTermsFirstTimeShown is always written next to the terms object, so the disclaimer
     * screen gets both values on every launch.
     */
    public static Intent createDisclaimerIntent(
            Context context, LegalTermsOutput legalTerms, boolean legalTermsFirstTimeShown) {
        Intent i = new Intent(context, DisclaimerActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_LEGAL_TERMS", legalTerms);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_LEGAL_TERMS_FIRST_TIME_SHOWN", legalTermsFirstTimeShown);
        i.putExtras(extras);
        return i;
    }

    /**
     * Opens the trade step with both the index item and the portfolio item. No null check is made,
     * so a missing item is stored as null. isVenda is sent under EXTRA_STOCKMARKET_TRADE_IS_SELL,
     * the same key the trade confirmation builder uses.
     */
    public static Intent createTradeIntent(
            Context context, BaseQuoteOutput itemIndice, CcTitOutput itemCarteira, boolean isVenda) {
        Intent i = new Intent(context, TransactionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.TRADE.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_INDEX", itemIndice);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_DOSSIER", itemCarteira);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_TRADE_IS_SELL", isVenda);
        i.putExtras(extras);
        return i;
    }

    /**
     * The trade confirmation carries the TradeDO plus the sell flag, which the caller passes again
     * here explicitly under the same key as in the trade step.
     */
    public static Intent createTradeConfirmationIntent(Context context, TradeDO tradeDO, boolean isVenda) {
        Intent i = new Intent(context, TransactionConfirmationActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.TRADE.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_TRADE_DO", tradeDO);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_TRADE_IS_SELL", isVenda);
        i.putExtras(extras);
        return i;
    }

    /**
     * The number and description are read from cartao, so a null cartao throws
     * NullPointerException before any intent is returned. The description is written under both
     * EXTRA_NAME and EXTRA_LABEL, so both keys hold the same text.
     */
    public static Intent createActivarCartaoIntent(Context context, CartaoOutput cartao, CardType cardType) {
        Intent i = new Intent(context, ActivarCartaoActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cartao.getNumeroCartao());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", cartao.getDescritivo());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", cartao.getDescritivo());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE", cardType);
        i.putExtras(extras);
        return i;
    }

    /**
     * The transfer confirmation carries the TRANSFERENCIA ordinal and the TransferenciasDO under
     * EXTRA_TRANSFER_DO.
     */
    public static Intent createTransferConfirmationIntent(Context context, TransferenciasDO transactionInput) {
        Intent i = new Intent(context, TransactionConfirmationActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.TRANSFERENCIA.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSFER_DO", transactionInput);
        i.putExtras(extras);
        return i;
    }

    /**
     * Builds the activation extras from a ProdutoOutput instead. The product's account number
     * fills EXTRA_CARD, and the name and label come from two different getters, unlike
     * createActivarCartaoIntent, where both come from one description.
     */
    public static Intent createActivarCartaoFromProductIntent(Context context, ProdutoOutput cartao) {
        Intent i = new Intent(context, ActivarCartaoActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cartao.getNumeroConta());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", cartao.getDescricao());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", cartao.getDisplayDescription());
        // The card type is added only when getTypeAsEnum() is non-null; otherwise EXTRA_CARD_TYPE
        // is absent. The check and the stored value come from different getters.
        if (cartao.getTypeAsEnum() != null) {
            extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE", cartao.getCardType());
        }
        i.putExtras(extras);
        return i;
    }

    /**
     * Starts a transfer from an existing transfer detail under EXTRA_DETAIL. The fund subscription
     * and card load detail builders use that same key for other object types.
     */
    public static Intent createTransferIntent(Context context, DetalheTransferOutput detalheTransferOutput) {
        Intent i = new Intent(context, TransactionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.TRANSFERENCIA.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", detalheTransferOutput);
        i.putExtras(extras);
        return i;
    }

    /**
     * The string goes to Uri.parse unchanged, so the caller supplies the scheme; "tel:123" opens
     * the dialer prefilled with 123. ACTION_DIAL only shows the number, so no call permission is
     * needed.
     */
    public static Intent createDialIntent(String phoneNumber) {
        return createDialUriIntent(Uri.parse(phoneNumber));
    }

    /**
     * Starts a transfer with the source account under EXTRA_ACCOUNT and the second account string
     * under EXTRA_NAME.
     */
    public static Intent createTransferToAccountIntent(
            Context context, String contaSelecionada, String contaSelecionadaCC) {
        Intent i = new Intent(context, TransactionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.TRANSFERENCIA.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", contaSelecionada);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", contaSelecionadaCC);
        i.putExtras(extras);
        return i;
    }

    /**
     * Uses the same ACTION_DIAL helper with a number fixed in the code, so the user still has to
     * press call.
     */
    public static Intent createDefaultPhoneIntent() {
        return createDialUriIntent(Uri.parse("tel:+351200000000"));
    }

    /**
     * Uri.parse does not validate its input, so a malformed string still gives an intent. Any
     * failure shows up only at start time, as ActivityNotFoundException, when no app can handle
     * it.
     */
    public static Intent createViewUrlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /* Activity CancelarCartao */
    public static Intent createCancelarCartaoIntent(
            Context context, String contaSelecionada, String nomeProduto, CardType cardType) {
        // The cancellation screen gets the account under EXTRA_CARD and the product name under
        // EXTRA_LABEL. It sets no EXTRA_NAME, unlike the activation builders.
        Intent i = new Intent(context, CancelarCartaoActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", contaSelecionada);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", nomeProduto);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE", cardType);
        i.putExtras(extras);
        return i;
    }

    /**
     * Opens the alternative emails screen with no extras.
     */
    public static Intent createEmailsAlternativosIntent(Context context) {
        return new Intent(context, EmailsAlternativosActivity.class);
    }

    /* private methods to reuse */

    private static Intent createDialUriIntent(Uri phoneNumber) {
        // Shared by createDialIntent and createDefaultPhoneIntent. It sets only the data Uri, and
        // the dialer takes the number from that Uri.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(phoneNumber);
        return intent;
    }

    /* Activity Contacto Telefonicos Alternativos */
    public static Intent createTelefonesAlternativosIntent(Context context) {
        // Opens the alternative phone numbers screen with no extras.
        return new Intent(context, TelefonesAlternativosActivity.class);
    }

    /* Activity Filters */
    public static Intent createAccountFilterIntent(Context context, String account, String product) {
        // The MyApp tablet check chooses between two Activity classes that get the same Bundle, so
        // anything added below reaches either screen alike.
        Intent i;
        if (MyApp.getInstance().isTablet()) {
            i = new Intent(context, TabletFilterActivity.class);
        } else {
            i = new Intent(context, FilterActivity.class);
        }
        Bundle extras = new Bundle();
        // The product kind goes under EXTRA_QUIERO_TYPE as a ProductType ordinal, here CONTA, with
        // the account under EXTRA_ACCOUNT. The other filter builders put the product id under
        // EXTRA_CARD, EXTRA_DEPOSIT or EXTRA_CONTRACT, so the key that holds the id follows the
        // type.
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductType.CONTA.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", account);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", product);
        i.putExtras(extras);
        return i;
    }

    /**
     * url and title are written as given, and a null is stored as null.
     */
    public static Intent createWebViewIntent(Context context, String url, String title) {
        Intent i = new Intent(context, WebViewActivity.class);
        Bundle extras = new Bundle();
        extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_WEBVIEW_URL", url);
        extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_WEBVIEW_TITLE", title);
        i.putExtras(extras);
        return i;
    }

    /* Activity Operations */
    public static Intent createOperacoesContaIntent(
            Context context,
            String contaSelecionada,
            String nomeProduto,
            boolean transferencias,
            boolean pagamentos,
            boolean carregamentos,
            boolean subscrever) {
        // The same tablet or phone choice as in the filter builders, here between the two account
        // operations screens.
        Intent i;
        if (MyApp.getInstance().isTablet()) {
            i = new Intent(context, TabletOperacoesContaActivity.class);
        } else {
            i = new Intent(context, OperacoesContaActivity.class);
        }
        Bundle extras = new Bundle();
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", contaSelecionada);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", nomeProduto);
        // All four feature flags are always written. The subscrever flag goes under EXTRA_DEPOSIT,
        // a key that other builders use for a String or an InfoDepositoOutput, so the stored type
        // depends on the target screen.
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSFER", transferencias);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PAYMENTS", pagamentos);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_CHARGING", carregamentos);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", subscrever);
        i.putExtras(extras);
        return i;
    }

    public static Intent createShareTextIntent(String textToShare, Context context) {
        // getDefaultSmsPackage returns null when no default SMS app is set. In that case no
        // package is set, and any app that handles text/plain ACTION_SEND may receive the intent.
        String defaultPackage = Telephony.Sms.getDefaultSmsPackage(context);

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, textToShare);
        if (null != defaultPackage) {
            intent.setPackage(defaultPackage);
        }
        // setFlags replaces the whole flag set, unlike the addFlags calls used elsewhere, so any
        // flag set before this line would be lost.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The accounts object goes under EXTRA_ACCOUNTS (plural), a separate key from the
     * EXTRA_ACCOUNT string key used by the other builders.
     */
    public static Intent createGraphicContasIntent(Context context, ContasOutput contas) {
        Intent i = new Intent(context, GraphicContasActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNTS", contas);
        i.putExtras(extras);
        return i;
    }

    /**
     * Builds an email draft to the given address, with the support_emails resource array as BCC,
     * wrapped in a system chooser. The message/rfc822 type limits the chooser to apps that handle
     * email messages.
     */
    public static Intent createEmailChooserIntent(String emailPT) {
        String[] tos = {emailPT};
        String[] bcc = MyApp.getInstance().getResources().getStringArray(R.array.support_emails);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
        emailIntent.putExtra(android.content.Intent.EXTRA_BCC, bcc);
        // createChooser shows the picker with the given title each time, instead of going straight
        // to a remembered default app.
        return Intent.createChooser(
                emailIntent,
                MyApp.getInstance().getResources().getString(R.string.login_noLogin_dialog_CONTACT_option_email));
    }

    /**
     * The coordinates travel as primitive doubles. A value of 0.0 is sent like any other, so this
     * builder has no way to mark a missing location.
     */
    public static Intent createRedeAgenciasIntent(Context context, double latitude, double longitude) {
        Intent i = new Intent(context, RedeAgenciasTabActivity.class);
        Bundle extras = new Bundle();
        extras.putDouble("com.rensatec.mobile.pt.intent.extra.EXTRA_LATITUDE", latitude);
        extras.putDouble("com.rensatec.mobile.pt.intent.extra.EXTRA_LONGITUDE", longitude);
        i.putExtras(extras);
        return i;
    }

    /**
     * The email has the same shape as in createEmailChooserIntent, but the To address comes from
     * the database helper's getSupportEmail and the chooser uses a different title string.
     */
    public static Intent createSupportEmailIntent() {
        String[] tos = {BBVADatabaseHelper.getInstance().getSupportEmail()};
        String[] bcc = MyApp.getInstance().getResources().getStringArray(R.array.support_emails);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
        emailIntent.putExtra(android.content.Intent.EXTRA_BCC, bcc);
        return Intent.createChooser(
                emailIntent, MyApp.getInstance().getResources().getString(R.string.mainScreen_noLogin_CONTACT_dialog_Title));
    }

    /* Activity Filters */
    public static Intent createFilterIntent(Context context, String contaSelecionada, String nomeProduto, ProductType productType) {
        // Here the product kind comes from the caller, so a null productType throws
        // NullPointerException at ordinal(). The id goes under EXTRA_CARD whatever the type is.
        Intent i;
        if (MyApp.getInstance().isTablet()) {
            i = new Intent(context, TabletFilterActivity.class);
        } else {
            i = new Intent(context, FilterActivity.class);
        }
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", productType.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", contaSelecionada);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", nomeProduto);
        i.putExtras(extras);
        return i;
    }

    /**
     * Returns whatever the DebugShare wrapper's createChooserIntent produces, without changes.
     */
    public static Intent createIntentFromWrapper(DebugShare debugShare) {
        return debugShare.createChooserIntent();
    }

    /* Activity OperacoesCartao */
    public static Intent createOperacoesCartaoIntent(
            Context context, String num, String descritivo, CardType cardType, boolean cancelar) {
        // Card operations open on either the tablet or the phone screen, chosen the same way as
        // the filters.
        Intent i;
        if (MyApp.getInstance().isTablet()) {
            i = new Intent(context, TabletOperacoesCartaoActivity.class);
        } else {
            i = new Intent(context, OperacoesCartaoActivity.class);
        }
        Bundle extras = new Bundle();
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", num);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", descritivo);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE", cardType);
        // descritivo is written under both EXTRA_NAME and EXTRA_LABEL, and this builder always
        // sets EXTRA_OPERATIONS to true.
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", descritivo);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_CANCEL", cancelar);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_OPERATIONS", true);
        i.putExtras(extras);
        return i;
    }

    /**
     * Shares an HTML copy of the terms. It points at terms.html in the Activity's external cache
     * dir but does not write that file, so the caller must create it first. The receiving app
     * reads whatever is there when it opens the stream.
     */
    public static Intent createTermsShareIntent(Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/html");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, MyApp.getInstance().getApplicationContext().getString(R.string.menu_legal_terms));
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content Uri. NO_HISTORY
        // keeps the launched activity out of the back stack once the user leaves it.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        File cacheFile = new File(activity.getExternalCacheDir(), "terms.html");
        // FileProvider maps the file to a content Uri under the given authority. That authority
        // must match a provider declared in the manifest with a path covering the external cache
        // dir, or getUriForFile throws IllegalArgumentException.
        Uri shareUri = FileProvider.getUriForFile(activity, "com.rensatec.mobile.pt.provider", cacheFile);
        AppLog.debug("IntentFactory", "attaching " + shareUri);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        return Intent.createChooser(shareIntent, activity.getString(R.string.string_7f0f04c9));
    }

    /**
     * The three card load start builders all use CARREGAMENTO_CARTOES and differ only in their
     * single extra: a card number here, a RecarregamentoOutput detail, or an account number.
     */
    public static Intent createCardLoadIntent(Context context, String cardNumber) {
        Intent intent = new Intent(context, TransactionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.CARREGAMENTO_CARTOES.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_NUMBER", cardNumber);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * Starts card loading from an existing RecarregamentoOutput under EXTRA_DETAIL rather than
     * from a bare card number.
     */
    public static Intent createCardLoadDetailIntent(Context context, RecarregamentoOutput recarregamento) {
        Intent intent = new Intent(context, TransactionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.CARREGAMENTO_CARTOES.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", recarregamento);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * Starts card loading with only the source account under EXTRA_ACCOUNT.
     */
    public static Intent createCardLoadAccountIntent(Context context, String accountNumber) {
        Intent intent = new Intent(context, TransactionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.CARREGAMENTO_CARTOES.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", accountNumber);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * beneficiario is added only when it is non-empty. TextUtils.isEmpty treats null and "" alike,
     * so either one leaves the key absent.
     */
    public static Intent createCarregamentoCartoesConfirmationIntent(Context context, CarregamentosDO carregamentosDO, String beneficiario) {
        Intent i = new Intent(context, TransactionConfirmationActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.CARREGAMENTO_CARTOES.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARREGAMENTO_DO", carregamentosDO);
        if (!TextUtils.isEmpty(beneficiario)) {
            extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_BENEFICIARIO", beneficiario);
        }
        i.putExtras(extras);
        return i;
    }

    /**
     * The mobile top-up confirmation uses the same EXTRA_CARREGAMENTO_DO key as the card version,
     * but with the CARREGAMENTO ordinal and no beneficiary.
     */
    public static Intent createCarregamentoConfirmationIntent(Context context, CarregamentosDO carregamentosDO) {
        Intent i = new Intent(context, TransactionConfirmationActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.CARREGAMENTO.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARREGAMENTO_DO", carregamentosDO);
        i.putExtras(extras);
        return i;
    }

    /* Activity Filters */
    public static Intent createDepositFilterIntent(Context context, String contaSelecionada, String nomeProduto, String type) {
        // The deposit filter uses the DEPOSITO_PRAZO type, with the product id under EXTRA_DEPOSIT
        // and the deposit type string under EXTRA_DEPOSIT_TYPE.
        Intent i;
        if (MyApp.getInstance().isTablet()) {
            i = new Intent(context, TabletFilterActivity.class);
        } else {
            i = new Intent(context, FilterActivity.class);
        }
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductType.DEPOSITO_PRAZO.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", contaSelecionada);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", nomeProduto);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE", type);
        i.putExtras(extras);
        return i;
    }

    /**
     * Mobilization starts from the deposit info object, stored under EXTRA_DEPOSIT as a
     * Serializable.
     */
    public static Intent createDepositMobilizationIntent(Context context, InfoDepositoOutput infoDepositosOutput) {
        Intent i = new Intent(context, TransactionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.DEPOSIT_MOBILIZATION.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", infoDepositosOutput);
        i.putExtras(extras);
        return i;
    }

    /**
     * The mobilization and subscription confirmations share the EXTRA_DEPOSIT_SUBSCRIPTION_DO key
     * and differ only in their transaction ordinal.
     */
    public static Intent createDepositMobilizationConfirmationIntent(Context context, DepositDO depositDO) {
        Intent i = new Intent(context, TransactionConfirmationActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.DEPOSIT_MOBILIZATION.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_SUBSCRIPTION_DO", depositDO);
        i.putExtras(extras);
        return i;
    }

    /**
     * Deposit subscription starts from just an account number under EXTRA_ACCOUNT.
     */
    public static Intent createDepositSubscriptionIntent(Context context, String numeroConta) {
        Intent i = new Intent(context, TransactionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.DEPOSIT_SUBSCRIPTION.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", numeroConta);
        i.putExtras(extras);
        return i;
    }

    public static Intent createDepositSubscriptionConfirmationIntent(
            Context context, DepositDO depositDO, SubscreverFundoOutput subscreverFundoOutput) {
        // Carries only the DepositDO and the DEPOSIT_SUBSCRIPTION ordinal into the confirmation
        // screen.
        Intent i = new Intent(context, TransactionConfirmationActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.DEPOSIT_SUBSCRIPTION.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_SUBSCRIPTION_DO", depositDO);
        i.putExtras(extras);
        return i;
    }

    /* Activity Filters */
    public static Intent createDebitoDirectoFilterIntent(Context context, String contaSelecionada, String nomeProduto) {
        // The direct debit filter uses the DEBITO_DIRECTO type, with the account under
        // EXTRA_ACCOUNT as in createAccountFilterIntent.
        Intent i;
        if (MyApp.getInstance().isTablet()) {
            i = new Intent(context, TabletFilterActivity.class);
        } else {
            i = new Intent(context, FilterActivity.class);
        }
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductType.DEBITO_DIRECTO.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", contaSelecionada);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", nomeProduto);
        i.putExtras(extras);
        return i;
    }

    /**
     * Picks a viewer by MIME type. The check is exact and case-sensitive: "application/pdf" goes
     * to PdfViewActivity, while "image/png" or "APPLICATION/PDF" go to an external ACTION_VIEW. A
     * null mimetype throws NullPointerException.
     */
    public static Intent createFileViewIntent(
            Context context,
            Uri uri,
            String mimetype,
            String url,
            String savedFileURL,
            String title,
            boolean showSaveButton,
            boolean showShareButton,
            boolean pdfDownloaded,
            File pdfFile,
            String savedFileName,
            boolean isPdf) {
        Intent i;
        if (!mimetype.equals("application/pdf")) {
            // On this path only uri and mimetype are used, and every other argument is ignored.
            final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimetype);
            i = intent;
        } else {
            i = new Intent(context, PdfViewActivity.class);
            Bundle extras = new Bundle();
            extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_URL", url);
            // This path adds EXTRA_PDFVIEW_SAVED_FILE and EXTRA_PDFVIEW_PDF_ACCEPT on top of what
            // createPdfViewIntent sets, so the viewer gets two more keys when opened from here.
            extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_SAVED_FILE", savedFileURL);
            extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_TITLE", title);
            extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_SHOW_SAVE_BUTTON", showSaveButton);
            extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_SHOW_SHARE_BUTTON", showShareButton);
            extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_PDF_DOWNLOADED", pdfDownloaded);
            extras.putSerializable("PDF_FILE", pdfFile);
            extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_SAVED_FILE_NAME", savedFileName);
            extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_PDF_ACCEPT", isPdf);
            i.putExtras(extras);
        }
        return i;
    }

    /* Activity Filters */
    public static Intent createFundoFilterIntent(Context context, String contaCorrente, String nomeProduto, String timestamp) {
        // The fund filter uses the FUNDO type, with the contract id under EXTRA_CONTRACT and the
        // timestamp string under EXTRA_CALENDAR_CREATED_ON.
        Intent i;
        if (MyApp.getInstance().isTablet()) {
            i = new Intent(context, TabletFilterActivity.class);
        } else {
            i = new Intent(context, FilterActivity.class);
        }
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductType.FUNDO.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contaCorrente);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", nomeProduto);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CALENDAR_CREATED_ON", timestamp);
        i.putExtras(extras);
        return i;
    }

    /**
     * The fund subscription confirmation carries the DO, the subscription output and two flags
     * that are always written, the existing-fund flag and QCE_SHOW_MESSAGE. Unlike the start
     * builders, it leaves PrefsStore.selectedAccount untouched.
     */
    public static Intent createFundSubscriptionConfirmationIntent(
            Context context,
            FundSubscriptionDO fundSubscriptionDO,
            SubscreverFundoOutput subscreverFundoOutput,
            boolean isFundoComECC,
            boolean showQCEMsg) {
        Intent i = new Intent(context, TransactionConfirmationActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionCategory.FUND_SUBSCRIPTION.ordinal());
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUND_SUBSCRIPTION_DO", fundSubscriptionDO);
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUND_SUBSCRIPTION_INFO_INICIAL", subscreverFundoOutput);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_FUND_SUBSCRIPTION_IS_EXISTING", isFundoComECC);
        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.QCE_SHOW_MESSAGE", showQCEMsg);
        i.putExtras(extras);
        return i;
    }
}

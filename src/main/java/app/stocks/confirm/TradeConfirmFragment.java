/*
 * Shows the confirmation screen for a stock buy or sell order and drives its submission to the
 * order services. onCreateView inflates the data-bound layout, then onViewCreated reads a TradeDO
 * from the arguments, sets the screen title and calls bindOrderViews, which fills the summary rows
 * and at once sends a first request handled by createOrderListener. Later submissions start in
 * submitOrder, from the retry button or the PIN dialog: it validates, asks for a PIN while pinCode
 * is null, and sends the order with createConfirmListener, which may loop through confirm or
 * reject requests on a warning and can end in showSuccess. The shared fields tradeDO, quote and
 * pinCode feed buildOrderInput, so bindOrderViews must run before any request is built.
 */
package app.stocks.confirm;

import app.dravizo.DravizoFragment;
import app.dravizo.EmailReceiptDialog;
import app.analytics.ServiceRequests;
import app.databinding.CheckBoxPanelBinding;
import app.form.input.RowViews;
import app.navigation.FragmentNavigator;
import app.quote.QuoteFormatter;
import com.rensatec.mobile.pt.R;
import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.QuotesOutput;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.DravizoOrdemInput;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.SimpleOrderInput;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.SimpleOrderOutput;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.TradeDO;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the base class for the progress overlay, dialog dismissal, field validation and the
 * inherited progressDialog, isSubmitted, screenTag and receipt input fields; the StateListener
 * callbacks here have empty bodies.
 */
public class TradeConfirmFragment extends DravizoFragment implements StateListener {
    private LinearLayout orderContainer;
    /**
     * Kept from bindOrderViews for createOrderListener, which adds its result row only when this
     * is set.
     */
    private LayoutInflater inflater;
    /**
     * The retry button from the binding; its click resubmits through onRetryClick, and it is
     * hidden after any confirm response or error.
     */
    private Button actionButton;
    /**
     * Taken from tradeDO in bindOrderViews; buildOrderInput and fillVoucher dereference it, so
     * they need that method to have run first.
     */
    private QuotesOutput quote;
    /**
     * Stays null until the PIN dialog's main button stores the typed text; submitOrder uses null
     * to decide to show the dialog, and buildOrderInput copies it into the request, so the first
     * request from bindOrderViews carries no PIN.
     */
    private String pinCode = null;
    /**
     * Set in bindOrderViews and overwritten by the array branch of createOrderListener with the
     * response description.
     */
    private MyTextView messageView2;
    /**
     * Assigned in onCreateView; bindOrderViews and showSuccess read its actionButton, bottomLayout
     * and divider, so they need the view to exist.
     */
    CheckBoxPanelBinding binding;
    /**
     * Read from the arguments in onViewCreated; when it is null there, binding stops and no
     * request is sent.
     */
    private TradeDO tradeDO;

    public TradeConfirmFragment() {
        // The tag goes into log lines and into every service request the fragment sends.
        setScreenTag(TradeConfirmFragment.class.getSimpleName());
    }

    /**
     * The arguments must hold a serialized TradeDO under the extra key that onViewCreated reads;
     * otherwise the screen only shows an alert.
     */
    public static TradeConfirmFragment newInstance(Bundle arguments) {
        TradeConfirmFragment fragment = new TradeConfirmFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Builds the receipt input that onVoucherClick later hands to the email dialog. The argument
     * must be a TradeDO or the cast throws; null leaves the input untouched. The operation and
     * price checks read the field this.tradeDO while the values come from the argument, and
     * showSuccess passes the field so both refer to the same trade.
     */
    public void fillVoucher(Serializable serializable) {

        TradeDO tradeDO = (TradeDO) serializable;
        if (tradeDO != null) {

            dravizoInput = new DravizoOrdemInput();
            if (tradeDO.getDataAgendamento() != null) {
                ((DravizoOrdemInput) dravizoInput).setDataExecucao(tradeDO.getDataAgendamento());
            }
            ((DravizoOrdemInput) dravizoInput).setNumeroTitulos(String.valueOf(tradeDO.getAmount()));
            ((DravizoOrdemInput) dravizoInput).setNomeTitulo(QuoteFormatter.displayTitle(quote));
            ((DravizoOrdemInput) dravizoInput).setMoeda(quote.getCurrencyId());

            ((DravizoOrdemInput) dravizoInput).setMercado(quote.getExchangeMnemonicaWeb());
            // Operation "S" maps to action "V"; every other operation, including "B", maps to "C".
            if ("S".equals(this.tradeDO.getTradeOperation())) {
                ((DravizoOrdemInput) dravizoInput).setAcao("V");
            }else {
                ((DravizoOrdemInput) dravizoInput).setAcao("C");

            }
            // With no limit price, the value is the quote's last price.
            if (tradeDO.getPrice() != null) {
                dravizoInput.setValor(tradeDO.getPrice());
            } else {
                dravizoInput.setValor(quote.getLastPx());
            }

            // A price with no stop fills only the limit price; a price with a stop fills only the
            // stop price. Example: price 10 and stop 9 set precoStop to "9" and leave preco unset;
            // a null price fills neither, even when a stop exists.
            if (this.tradeDO.getPrice() != null && this.tradeDO.getPriceStop() == null) {
                ((DravizoOrdemInput) dravizoInput).setPreco(tradeDO.getPrice().toString());
            } else if (this.tradeDO.getPrice() != null && this.tradeDO.getPriceStop() != null) {
                ((DravizoOrdemInput) dravizoInput).setPrecoStop(tradeDO.getPriceStop().toString());
            }
            // The account number comes from the dossier code, and only when a dossier is attached.
            if (this.tradeDO.getDossie() != null) {
                ((DravizoOrdemInput) dravizoInput).setNumeroConta(this.tradeDO.getDossie().getCctitCodigo().toString());
            }

        }
    }

    /**
     * Hides the overlay so the full-screen PIN dialog is usable, and stores the dialog in
     * progressDialog, where the error listener shows code lists inside it.
     */
    private void showPinDialog() {

        hideProgressOverlay();
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.INSERIR_PIN)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(2131690669)).setMessage(getString(2131690190));

        // The extra button's handler has an empty body, so it neither clears pinCode nor submits.
        builder.setExtraButton(dialog -> TradeConfirmFragment.onPinDialogCancel(dialog));
        // The main button reads the typed PIN and resubmits; with pinCode now non-null,
        // submitOrder goes straight to the request.
        builder.addButton(dialog -> TradeConfirmFragment.this.onPinEntered(dialog), getString(2131690740));

        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();
    }

    private static void onPinDialogCancel(Dialog dialog) {

    }

    private void onPinEntered(Dialog dialog) {

        // Any text, even empty, makes pinCode non-null, so submitOrder will not offer the dialog
        // again.
        EditText valuePassword = (EditText) dialog.findViewById(R.id.forgot_security_input);
        pinCode = valuePassword.getText().toString();
        submitOrder();
    }

    private void onRetryClick(View view) {

        submitOrder();
    }

    /**
     * Field errors take priority over the PIN step: with errors the overlay is hidden, messages
     * are shown and no request leaves.
     */
    private void submitOrder() {

        showProgressOverlay();
        List<String> errorMessage = validateFields();
        if (errorMessage.size() > 0) {

            hideProgressOverlay();
            AppUtils.showMessages(getActivity(), errorMessage);

        } else if (pinCode == null) {

            showPinDialog();

        } else {

            // The order is rebuilt from the current fields so it carries pinCode.
            SimpleOrderInput order = buildOrderInput();
            // Operation "S" goes through the alternate endpoint, everything else through the
            // standard one; the answer arrives in createConfirmListener. getTradeOperation must
            // not be null here.
            if (tradeDO.getTradeOperation().equals("S")) {

                ServiceRequests.submitOrderSmsAlt(createConfirmListener(), createErrorListener(), order, true, getScreenTag());

            } else {
                ServiceRequests.submitOrderSms(createConfirmListener(), createErrorListener(), order, true, getScreenTag());

            }
        }
    }

    /**
     * Handles the first request sent from bindOrderViews; both branches end by hiding the overlay
     * that onViewCreated showed.
     */
    private BBVARequestListenerJSON createOrderListener() {

        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {

                SimpleOrderOutput output = AppUtils.parseJsonObject(response, SimpleOrderOutput.class);
                // A parsed response not blocked by isImpede has its description shown both as an
                // information alert and as a title row; a null or blocked one gets the default
                // message.
                if (output != null && !output.isImpede()) {


                    // Dialog Response
                    AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions().addAlert(
                            new AlertMessage(output.getErrorDescription(), AlertBuilder.AlertType.INFORMATION));
                    AlertBuilder.showWithOptions(getActivity(), options);

                    // The row is appended only if the view with that id exists and the inflater
                    // from bindOrderViews is set.
                    View orderView = requireView().findViewById(2131296884);
                    ViewGroup stepContainer = (orderView != null ? (LinearLayout) orderView : null);
                    if (stepContainer != null && inflater != null) {
                        stepContainer.addView(RowViews.createTitleRow(inflater, orderContainer, output.getErrorDescription()));
                    }

                } else {

                    AppUtils.showDefaultMessage(getActivity());
                }

                hideProgressOverlay();
            }

            @Override
            public void onResponse(JSONArray response) {

                // Only the first array element is read; an empty array or a non-object element
                // raises JSONException and falls to the default message.
                try {

                    SimpleOrderOutput output = AppUtils.parseJsonObject(response.getJSONObject(0), SimpleOrderOutput.class);
                    if (output != null) {

                        // Dialog Response
                        AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions().addAlert(
                                new AlertMessage(output.getErrorDescription(), AlertBuilder.AlertType.INFORMATION));
                        AlertBuilder.showWithOptions(getActivity(), options);

                        // Unlike the object branch, the description replaces the exchange text in
                        // messageView2 instead of adding a row.
                        messageView2.setText(output.getErrorDescription());

                    } else {

                        AppUtils.showDefaultMessage(getActivity());
                    }

                } catch (JSONException je) {

                    AppUtils.showDefaultMessage(getActivity());
                }

                hideProgressOverlay();
            }
        };
    }

    /**
     * Handles every submission after the first: those from submitOrder and the confirm and reject
     * requests it sends itself, each with a fresh listener, so a warning can lead to another round
     * trip.
     */
    private BBVARequestListenerJSON createConfirmListener() {

        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {

                SimpleOrderOutput output = AppUtils.parseJsonObject(response, SimpleOrderOutput.class);
                if (output != null) {

                    // Captured for the confirm and reject handlers of the warning dialog.
                    final String confirmSeq = output.getConfirmSeq();
                    if (actionButton != null) {
                        actionButton.setVisibility(View.GONE);
                    }

                    // A non-blocking warning with text asks the user to confirm or reject it; the
                    // two string ids label the dialog's buttons.
                    if (output.isHasWarning() && !output.isImpede() && !TextUtils.isEmpty(output.getErrorDescription())) {
                        AppUtils.showTwoButtonDialog(getActivity(), output.getErrorDescription(), true,
                                2131690293, true, 2131690567,
                                dialog -> confirm(confirmSeq, dialog), dialog -> reject(confirmSeq, dialog));

                    } else {
                        // Success needs a PIN already sent and a response with neither a block nor
                        // a warning.
                        if (pinCode != null && !output.isImpede() && !output.isHasWarning()) {
                            showSuccess();

                        } else {

                            // Reached with a warning that blocks or has no text, or with a PIN and
                            // a blocked response without warning.
                            if (output.isHasWarning() || pinCode != null) {

                                // Report the error, unless only code 8 came back without description or sequence
                                if (!TextUtils.isEmpty(output.getErrorDescription())
                                        || !TextUtils.isEmpty(output.getConfirmSeq())
                                        || !output.getCodigo().equals("8")) {

                                    // Example: empty description, empty sequence and code "3" show
                                    // the default message; the same with code "8" shows nothing.
                                    // getCodigo is read only when both texts are empty.
                                    if (!TextUtils.isEmpty(output.getErrorDescription())) {

                                        AppUtils.showMessage(getActivity(), output.getErrorDescription());

                                    } else {

                                        AppUtils.showDefaultMessage(getActivity());
                                    }
                                }

                            } else {

                                // No warning and no PIN yet: ask for the PIN
                                showPinDialog();
                            }
                        }
                    }

                    // Checked after every branch above, so a response without warning while no PIN
                    // is set also reaches this call.
                    if (!output.isHasWarning() && pinCode == null) {

                        showPinDialog();
                    }


                } else {

                    AppUtils.showDefaultMessage(getActivity());
                }

                // Runs for every object response, after any dialog opened above.
                dismissDialog();
                hideProgressOverlay();
            }

            // Accepts the warning: resends the rebuilt order with the captured sequence, operation
            // "S" and no PIN, then closes the warning dialog and shows the overlay until the next
            // response.
            private void confirm(String confirmSeq, Dialog dialog) {

                SimpleOrderInput order = buildOrderInput();
                order.setConfirmSeq(confirmSeq);
                order.setOperation("S");
                order.setPinAcesso(null);
                // Routing tests for "B" here while submitOrder tests for "S"; for those two
                // operations both pick the same endpoint.
                if ("B".equals(tradeDO.getTradeOperation())) {

                    ServiceRequests.submitOrderSms(createConfirmListener(), createErrorListener(), order, true, getScreenTag());

                } else {
                    ServiceRequests.submitOrderSmsAlt(createConfirmListener(), createErrorListener(), order, true, getScreenTag());

                }
                dialog.dismiss();
                showProgressOverlay();
            }

            // Differs from confirm only in sending operation "R".
            private void reject(String confirmSeq, Dialog dialog) {

                SimpleOrderInput order = buildOrderInput();
                order.setConfirmSeq(confirmSeq);
                order.setOperation("R");
                order.setPinAcesso(null);

                if ("B".equals(tradeDO.getTradeOperation())) {

                    ServiceRequests.submitOrderSms(createConfirmListener(), createErrorListener(), order, true, getScreenTag());

                } else {
                    ServiceRequests.submitOrderSmsAlt(createConfirmListener(), createErrorListener(), order, true, getScreenTag());
                }

                dialog.dismiss();
                showProgressOverlay();
            }

            @Override
            public void onResponse(final JSONArray response) {

                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
                hideProgressOverlay();
            }
        };
    }

    /**
     * Shared by every request the fragment sends, including the first one from bindOrderViews.
     */
    @Override
    protected BBVARequestListenerError createErrorListener() {

        return new BBVARequestListenerError() {

            @Override
            public void onBBVAError(List<CodigoDescricao> errorMsgs) {

                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errorMsgs));
                hideDialogBanner();

                // The base dialog is dismissed unless AppUtils.containsSpecialCode matches the
                // list.
                if (!AppUtils.containsSpecialCode(errorMsgs)) {
                    dismissDialog();
                }

                // A null or empty list gets the default message; otherwise the codes are shown
                // inside progressDialog when one exists, or as a standalone list.
                if (errorMsgs == null || errorMsgs.isEmpty()) {

                    dismissDialog();
                    AppUtils.showDefaultMessage(getActivity());

                } else {

                    if (progressDialog == null) {
                        AppUtils.showCodeList(getActivity(), errorMsgs);
                    } else {
                        AppUtils.showCodeListDialog(getActivity(), errorMsgs, progressDialog);
                    }
                }

                hideProgressOverlay();
                // Both error paths hide the retry button; actionButton is set in bindOrderViews
                // before any request is sent.
                actionButton.setVisibility(View.GONE);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // Transport failures go to AppUtils.handleRequestError and are always followed by
                // the default message.
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                dismissDialog();
                AppUtils.showDefaultMessage(getActivity());

                hideProgressOverlay();
                actionButton.setVisibility(View.GONE);
            }
        };
    }

    /**
     * This and the other StateListener callbacks below have empty bodies, so state events change
     * nothing on this screen.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void onOpen() {

    }

    /**
     * Builds the request from tradeDO, quote and pinCode; quote must already be set by
     * bindOrderViews and the trade must carry a dossier. The operation starts as "S"; confirm and
     * reject overwrite it and clear the PIN.
     */
    private SimpleOrderInput buildOrderInput() {

        SimpleOrderInput orderInput = new SimpleOrderInput();
        orderInput.setCctitCodigo(tradeDO.getDossie().getCctitCodigo().toString());
        orderInput.setOperation("S");
        orderInput.setCurrency(quote.getCurrencyId());
        orderInput.setOrderQty(String.valueOf(tradeDO.getAmount()));
        orderInput.setOrdType(String.valueOf(tradeDO.getTradeType()));
        orderInput.setPrice(tradeDO.getPrice());
        orderInput.setSecurityId(quote.getIsinCode());
        orderInput.setSymbol(quote.getSymbol());
        orderInput.setStopPx(tradeDO.getPriceStop());
        orderInput.setExDestination(quote.getExchangeId());
        // Expiry is sent only for non-day orders with a date. Example: a day order with a date
        // sends dia true and no expire time; a non-day order without a date sends neither.
        if (!tradeDO.isDay() && tradeDO.getExpirationDate() != null) {
            orderInput.setExpireTime(DateUtils.formatIsoDate(tradeDO.getExpirationDate()));
        }
        orderInput.setDia(tradeDO.isDay());
        orderInput.setSecurityType(quote.getSecurityType());
        // Null on the first request from bindOrderViews, the typed PIN afterwards.
        orderInput.setPinAcesso(pinCode);
        orderInput.setMnemonicaWeb(quote.getExchangeMnemonicaWeb());
        orderInput.setTitMnemonica(quote.getSymbol());
        orderInput.setSecurityDescr(quote.getSecurityDescr());

        return orderInput;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Work runs only while attached with a view; the overlay shown next is hidden by the first
        // response, an error, or the missing-trade branch.
        if (getActivity() != null && getView() != null) {

            showProgressOverlay();

            this.tradeDO = (TradeDO) requireArguments().getSerializable(
                    "com.rensatec.mobile.pt.intent.extra.EXTRA_TRADE_DO");
            if (tradeDO != null) {
                // Operation "S" selects the selling title, anything else the other one.
                showTradeTitle("S".equals(tradeDO.getTradeOperation()));
                bindOrderViews();
            } else {

                AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions().addAlert(new AlertMessage(
                        getString(2131690089)));
                AlertBuilder.showWithOptions(getActivity(), options);
                hideProgressOverlay();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindOrderViews() {

        // If the fragment has no view, do not proceed
        if (getView() == null) {
            return;
        }

        // Sets quote before anything calls buildOrderInput or fillVoucher; the cast requires the
        // indexed quote to be a QuotesOutput.
        quote = (QuotesOutput) tradeDO.getQuotesByIndex();
        inflater = LayoutInflater.from(getContext());

        ImageView statusIcon = ((ImageView) getView().findViewById(2131296608));
        statusIcon.setBackgroundResource(2131231168);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
        // Uses the expiration date when present, else the app's current time.
        String dateSubmission = DateUtils.formatDateLong(tradeDO.getExpirationDate() == null ? calendar.getTime() : tradeDO.getExpirationDate());
        // Relies on formatDateLong returning at least two whitespace-separated parts; the first
        // two fill the two date views.
        String[] dateSubmissionValues = dateSubmission.split("\\s");

        ((MyTextView) getView().findViewById(2131297237)).setText(
                dateSubmissionValues[0]);
        ((MyTextView) getView().findViewById(2131297238)).setText(
                dateSubmissionValues[1]);
        MyTextView messageView = ((MyTextView) getView().findViewById(2131297241));
        messageView2 = ((MyTextView) getView().findViewById(2131297245));
        //Titulos
        if (tradeDO.getTradeOperation().equalsIgnoreCase("B")) {
            messageView.setText(getString(2131690722) + " " + QuoteFormatter.displayTitle(quote));
        } else {
            messageView.setText(getString(2131690735) + " " + QuoteFormatter.displayTitle(quote));
        }
        //Exchange web description
        messageView2.setText(((QuotesOutput) tradeDO.getQuotesByIndex()).getExchangeMnemonicaWeb());
        messageView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        getView().findViewById(2131297263).setVisibility(View.GONE);
        getView().findViewById(2131297265).setVisibility(View.GONE);
        ((MyTextView) getView().findViewById(2131296508)).setText(getString(2131690715));
        ((MyTextView) getView().findViewById(2131296506)).setText(tradeDO.getDossie().getDescricaoResumida());
        ((MyTextView) getView().findViewById(2131296507)).setText(getResources().getString(2131690737));
        ((MyTextView) getView().findViewById(2131296505)).setText(((QuotesOutput) tradeDO.getQuotesByIndex()).getTitCodigo());

        // Summary rows in display order: exchange, quantity, order type, optional price, optional
        // stop, expiry.
        List<RowViews.RowItem> orderValues = new ArrayList<>();
        orderValues.add(new RowViews.RowItem(getString(2131690726), ((QuotesOutput) tradeDO.getQuotesByIndex()).getExchangeMnemonicaWeb(), Boolean.FALSE));

        String currencyId = ((QuotesOutput) tradeDO.getQuotesByIndex()).getCurrencyId();
        // The precision is parsed from the quote's round-price text, so a non-numeric value throws
        // NumberFormatException here.
        int currencyPrecision = Integer.parseInt(((QuotesOutput) tradeDO.getQuotesByIndex()).getRoundPrice());

        // Order Quantity
        orderValues.add(
                new RowViews.RowItem(
                        getString(2131690721),
                        String.valueOf(tradeDO.getAmount()),
                        Boolean.FALSE)
        );


        String sc6Text;

        // Three type labels: no price and no stop give the first, a price alone the second, and
        // any stop price, with or without a price, the third.
        if (tradeDO.getPrice() == null && tradeDO.getPriceStop() == null) {
            sc6Text = getString(2131690728);
        } else {
            if (tradeDO.getPrice() != null && tradeDO.getPriceStop() == null) {

                sc6Text = getString(2131690727);
            } else {

                sc6Text = getString(2131690729);
            }

        }

        orderValues.add(new RowViews.RowItem(
                getString(2131690734),
                sc6Text,
                Boolean.FALSE));

        // The price row appears only with a price, so its inner null check always takes the
        // formatting branch.
        if (tradeDO.getPrice() != null) {
            orderValues.add(new RowViews.RowItem(
                    getString(2131690731),
                    (tradeDO.getPrice() != null)
                            ?
                            AppUtils.formatAmountFull(
                                    tradeDO.getPrice(),
                                    currencyId,
                                    currencyPrecision
                            )
                            : "-",
                    Boolean.FALSE));
        }

        if (tradeDO.getPriceStop() != null) {

            orderValues.add(new RowViews.RowItem(
                    getString(2131690733),
                    AppUtils.formatAmountFull(tradeDO.getPriceStop(),
                            currencyId,
                            currencyPrecision),
                    Boolean.FALSE));

        }

        // Expiry always gets a row: the formatted date, or a fallback string when there is none.
        if (tradeDO.getExpirationDate() != null) {
            orderValues.add(new RowViews.RowItem(
                    getString(2131690725),
                    QuoteFormatter.formatDate(tradeDO.getExpirationDate()),
                    Boolean.FALSE));
        } else {
            orderValues.add(new RowViews.RowItem(getString(2131690725),
                    getString(2131690723),
                    Boolean.FALSE));
        }

        RowViews.populateSection(getActivity(),
                (ViewGroup) getView().findViewById(2131296510),
                orderValues,
                true,
                true);


        // The bottom layout is hidden, but the retry button is kept and wired to submitOrder
        // through onRetryClick.
        binding.bottomLayout.setVisibility(View.GONE);
        actionButton = binding.actionButton;
        actionButton.setOnClickListener(TradeConfirmFragment.this::onRetryClick);
        // The first request goes out right after binding, without a PIN, and is handled by
        // createOrderListener; "S" uses submitOrderSmsC, others submitOrderSmsB.
        SimpleOrderInput order = buildOrderInput();
        if ("S".equals(tradeDO.getTradeOperation())) {

            ServiceRequests.submitOrderSmsC(createOrderListener(), createErrorListener(), order, true, getScreenTag());
        } else {

            ServiceRequests.submitOrderSmsB(createOrderListener(), createErrorListener(), order, true, getScreenTag());

        }
        // The inherited bindFields runs after the first request has been queued.
        bindFields();

    }

    /**
     * Marks the operation completed and fills the receipt before the voucher click is enabled, so
     * onVoucherClick always has dravizoInput set.
     */
    private void showSuccess() {

        AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions().addAlert(
                new AlertMessage(getString(2131690736),
                        AlertBuilder.AlertType.CONFIRMATION)).showInDialog();

        AlertBuilder.showWithOptions(getActivity(), options);

        isSubmitted = true;
        ((ImageView) requireView().findViewById(2131296634))
                .setImageResource(2131231253);
        // Passing the field keeps fillVoucher's argument and its this.tradeDO reads on the same
        // trade.
        fillVoucher(tradeDO);
        ((LinearLayout) binding.divider).setVisibility(View.VISIBLE);

        ((LinearLayout) binding.divider).setOnClickListener(
                TradeConfirmFragment.this::onVoucherClick);

        // Hides the left toolbar button once the order has succeeded.
        new ToolbarConfig.ToolbarButtonBuilder(getActivity())
                .setButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT)
                .setVisibility(View.INVISIBLE)
                .apply();
    }

    /**
     * Joins the string used as the PIN dialog title with the sell or buy label, separated by a
     * space.
     */
    private void showTradeTitle(boolean isSelling) {

        String screenTitle = getString(2131690669) + " "
                + getString((isSelling
                ? 2131690735
                : 2131690722));
        FragmentNavigator.setActionBarTitle(
                getActivity(), screenTitle);
    }

    @Override
    public void onRefresh2() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onTimeout() {

    }

    /**
     * Sends the input filled by fillVoucher; this listener is attached only in showSuccess, after
     * that call.
     */
    private void onVoucherClick(View view) {

        EmailReceiptDialog.show(requireActivity(), dravizoInput);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the binding for bindOrderViews and showSuccess; attaching to the container is left
        // to the fragment framework.
        binding = DataBindingUtil.inflate(inflater, 2131493009, container, false);
        return binding.getRoot();
    }
}

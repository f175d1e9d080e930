/*
 * Shows a read-only confirmation of a payment passed in the fragment arguments, then runs the
 * signing flow that submits it. loadPayment reads the payment and fillConfirmationView binds date,
 * type, amount, ordering account, beneficiary and a type-specific detail list; for services
 * payments it also asks the server for the entity description to show as the beneficiary name.
 * Pressing confirm validates the fields and requests an SMS challenge, and the signature listener
 * stores that challenge on the payment, prepares the receipt input and opens the key dialog, whose
 * button submits the payment with the typed key. All these steps read the same payment field, so
 * loadPayment must run before any of them.
 */
package com.rensatec.mobile.pt.pagamentos.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.a.a.s;

import com.rensatec.mobile.pt.AppPreferences;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoEstadoDravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoSSDravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoServicosDravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentosDO;
import com.rensatec.mobile.pt.transaction.ui.ReceiptBaseActivity;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogUtils;
import com.rensatec.mobile.pt.util.DialogUtils.DialogType;
import com.rensatec.mobile.pt.util.PaymentCategory;
import com.rensatec.mobile.pt.util.ScreenActions;
import com.rensatec.mobile.pt.util.alert.AlertBuilder;
import com.rensatec.mobile.pt.util.alert.AlertBuilder.AlertType;
import com.rensatec.mobile.pt.util.alert.AlertMessage;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.requests.ServerRequests;
import com.rensatec.mobile.pt.widget.components.ConfirmationLayoutHelper;
import com.rensatec.mobile.pt.widget.components.ConfirmationLayoutHelper.DetailRow;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmationFragment extends ReceiptBaseActivity implements ScreenActions {

    /**
     * Set from the arguments in loadPayment; every later step reads this same object, and the
     * signature listener writes the challenge into it.
     */
    private PagamentosDO payment;

    private ImageView destinationImageView;

    private MyTextView senderNameView;

    private MyTextView senderAccountView;

    /**
     * Bound in fillConfirmationView and rewritten later by setBeneficiaryName when the entity
     * description arrives.
     */
    private MyTextView beneficiaryNameView;

    private MyTextView beneficiaryAccountView;

    public PaymentConfirmationFragment() {
        // The screen name is passed to every server request and log line in this class.
        setScreenName(PaymentConfirmationFragment.class.getSimpleName());
    }

    /**
     * The bundle must hold the PagamentosDO under the EXTRA_PAYMENT_DO key, since loadPayment
     * casts it without a type check.
     */
    public static PaymentConfirmationFragment newInstance(Bundle bundle) {
        PaymentConfirmationFragment fragment = new PaymentConfirmationFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until here because loadPayment needs both the activity and the view
        // inflated in onCreateView.
        loadPayment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_confirmacao, container, false);
        return rootView;
    }

    /**
     * Called from the asynchronous description response, which may arrive after the view is gone,
     * hence the null check; a null or empty description shows the not-available text instead.
     */
    private void setBeneficiaryName(String name) {
        View view = getView();
        if (view == null) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.not_avaliable);
        }

        beneficiaryNameView.setText(name);
    }

    private void fillConfirmationView() {
        // Passed to every detail row, so no row draws a bottom line.
        Boolean showBottomLine = false;
        View view = getView();
        if (view == null) {
            return;
        }

        // Server time, not device time, is the fallback date for payments that have no scheduled
        // date.
        final Calendar now = Calendar.getInstance();
        now.setTimeInMillis(MyApp.getInstance().getServerTime());

        Date operationDate = payment.getDataAgendamento() == null ? now.getTime()
                : payment.getDataAgendamento();

        // The long date is split on whitespace and its first three tokens are used as day, month
        // and year, so the format must yield at least three tokens or the indexing below throws.
        final String[] formattedDate = DateUtils.formatLongDate(operationDate).split("\\s");

        originText = (MyTextView)view.findViewById(R.id.row_date_day);
        originText.setText(formattedDate[0]);

        destinationText = (MyTextView)view.findViewById(R.id.row_date_month);
        // The month is upper-cased with the locale of the app's chosen language rather than the
        // device default.
        destinationText.setText(formattedDate[1].toUpperCase(AppPreferences.getLanguage().getLocale()));

        referenceText = (MyTextView)view.findViewById(R.id.row_date_year);
        referenceText.setText(formattedDate[2]);
        referenceText.setVisibility(View.VISIBLE);

        destinationImageView = (ImageView)view.findViewById(R.id.destinationImageViewoy);
        if (destinationImageView != null) {
            destinationImageView.setBackgroundResource(R.drawable.ic_pagamentos_large);
        }

        totalText = (MyTextView)view.findViewById(R.id.row_description_one);
        // Heading by payment type; both services categories share one branch and choose the
        // purchases or services label from isCompras. A type not listed leaves the heading as
        // inflated.
        switch (payment.getTipoPagamento()) {
            case TIPO_PAGAMENTO_SEG_SOCIAL:
                totalText.setText(R.string.pagamentos_seg_social_menu);
                break;

            case TIPO_PAGAMENTO_ESTADO:
                totalText.setText(R.string.pagamentos_estado_menu);
                break;

            case TIPO_PAGAMENTO_SERVICOS_COMPRAS:
            case TIPO_PAGAMENTO_SERVICOS_GENERICO:
                if (payment.isCompras()) {
                    totalText.setText(R.string.pagamentos_compras_menu);
                }
                else {
                    totalText.setText(R.string.pagamentos_servicos_menu);
                }
                break;
        }

        String amount = BbvaUtils.formatAmount(new BigDecimal(payment.getMontante()));
        feeText = (MyTextView)view.findViewById(R.id.row_value);
        feeText.setText(amount);

        senderNameView = (MyTextView)view
                .findViewById(R.id.confirmar_transferencia_nome_ordenante);
        senderNameView.setText(payment.getContaOrdenante().getSubTipo());

        senderAccountView = (MyTextView)view
                .findViewById(R.id.confirmar_transferencia_conta_ordenante);
        senderAccountView.setText(payment.getContaOrdenante().getNumeroConta());

        beneficiaryNameView = (MyTextView)view
                .findViewById(R.id.confirmar_transferencia_nome_beneficiario);
        beneficiaryAccountView = (MyTextView)view
                .findViewById(R.id.confirmar_transferencia_conta_beneficiario);

        List<DetailRow> detailsList = new ArrayList<DetailRow>();
        // A second switch on the same type fills the beneficiary fields and detail rows: social
        // security gives three or four rows, services one (the reference) and state none.
        switch (payment.getTipoPagamento()) {
            case TIPO_PAGAMENTO_SEG_SOCIAL:
                beneficiaryNameView.setText(R.string.pagamentos_ss);
                beneficiaryAccountView.setText(payment.getNiss());

                detailsList.add(new DetailRow(getString(R.string.pagamentos_natureza), payment
                        .getNaturezaPagamento().getDescricao(), showBottomLine));
                detailsList.add(new DetailRow(getString(R.string.pagamentos_conf_periodo_pagamento),
                        DateUtils.formatYearMonth(payment.getPeriodo()), showBottomLine));

                int rem_desc = 0;
                // The remuneration type picks the label of the final row; hourly and
                // incomplete-month both add a getnDias row, labelled as hours or days
                // respectively.
                switch (payment.getTipoRemuneracao()) {
                    case TIPO_REMUNERACAO_HORARIA:
                        rem_desc = R.string.pagamentos_remuneracao_horaria_tipo_label;
                        detailsList
                                .add(new DetailRow(
                                        getString(R.string.pagamentos_quantidade_remuneracao_horas),
                                        String.valueOf(payment.getnDias()), showBottomLine));
                        break;

                    case TIPO_REMUNERACAO_INCOMPLETA:
                        rem_desc = R.string.pagamentos_remuneracao_mensal_incompleto_tipo_label;
                        detailsList
                                .add(new DetailRow(
                                        getString(R.string.pagamentos_quantidade_remuneracao_dias),
                                        String.valueOf(payment.getnDias()), showBottomLine));
                        break;

                    default:
                        rem_desc = R.string.pagamentos_remuneracao_mensal_completo_tipo_label;
                        // compareTo returning 0 means the nature code equals "03", and only then
                        // is the effective monthly remuneration row added. Example: a
                        // complete-month payment with nature "03" shows nature, period, effective
                        // value and remuneration period, four rows; any other nature shows three.
                        if (payment.getNaturezaPagamento().getCodigo().compareTo("03") == 0) {
                            detailsList
                                    .add(new DetailRow(
                                            getString(R.string.pagamentos_valor_rem_mensal_efect),
                                            BbvaUtils.formatCurrency(payment
                                                    .getValorRemuneracaoEfectiva()),
                                            showBottomLine));
                        }
                        break;
                }
                detailsList.add(new DetailRow(
                        getString(R.string.pagamentos_periodo_remuneracao), getString(rem_desc),
                        showBottomLine));
                break;

            case TIPO_PAGAMENTO_SERVICOS_COMPRAS:
            case TIPO_PAGAMENTO_SERVICOS_GENERICO:
                // Placeholder until the entity description request made at the end of this method
                // replaces it through setBeneficiaryName.
                beneficiaryNameView.setText(getString(R.string.not_avaliable));
                beneficiaryAccountView.setText(payment.getEntidade());

                detailsList
                        .add(new DetailRow(getString(R.string.pagamento_referencia_hint), payment
                                .getReferencia(), showBottomLine));
                break;

            case TIPO_PAGAMENTO_ESTADO:
                beneficiaryNameView.setText(R.string.pagamentos_estado_menu);
                beneficiaryAccountView.setText(payment.getReferencia());
                break;
        }
        // The sliding details panel is built only when there are rows, which leaves it out for
        // state payments.
        if (!detailsList.isEmpty()) {
            detailsLayout = (LinearLayout)view.findViewById(R.id.confirmation_details);
            summaryLayout = (LinearLayout)view.findViewById(R.id.imagens_transferencia_panel);
            ConfirmationLayoutHelper.buildSlidingMenu(getActivity(), detailsLayout, summaryLayout,
                    detailsList, true, true);
        }

        hintText = (MyTextView)view.findViewById(R.id.subheader_layout);
        hintText.setText(R.string.comprovativos_title);

        actionsLayout = (LinearLayout)view.findViewById(R.id.termos);
        if (actionsLayout != null) {
            actionsLayout.setVisibility(View.GONE);
        }

        confirmButton = (Button)view.findViewById(R.id.confirmar_transferencia_botao);
        // With validation errors the messages are shown as a list and nothing is sent; otherwise
        // the server is asked for the SMS challenge, which createSignatureListener handles.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProgressBar();

                List<String> ret = validateFields();
                if (ret.size() > 0) {
                    hideProgressBar();
                    BbvaUtils.showMessageList(getActivity(), ret);
                }
                else {
                    ServerRequests.sendPaymentSms(createSignatureListener(),
                            createErrorListener(), payment, getScreenName());
                }
            }
        });

        // Progress is hidden here and, for services payments, shown again at once until the
        // description request ends; both createDescriptionListener and createErrorListener8 hide
        // it when they finish.
        hideProgressBar();

        // Services payments show the entity description as beneficiary name
        boolean loadDescription = payment.getTipoPagamento() == PaymentCategory.TIPO_PAGAMENTO_SERVICOS_COMPRAS
                || payment.getTipoPagamento() == PaymentCategory.TIPO_PAGAMENTO_SERVICOS_GENERICO;

        if (loadDescription) {
            showProgressBar();
            ServerRequests.submitPaymentEntity(createDescriptionListener(),
                    createErrorListener8(), payment.getEntidade(), getScreenName());
        }

        setupPanels();
    }

    /**
     * Reads the payment from the arguments on every call, so onConfigurationChanged can run it
     * again to refill a freshly inflated layout; it does nothing until both activity and view
     * exist.
     */
    private void loadPayment() {
        View view = getView();
        if (getActivity() == null || view == null) {
            return;
        }

        showProgressBar();
        payment = (PagamentosDO)getArguments().getSerializable(
                "com.rensatec.mobile.pt.intent.extra.EXTRA_PAYMENT_DO");

        fillConfirmationView();

        hideProgressBar();
    }

    /**
     * Handles errors of the entity description request: a network error shows a dialog, server
     * errors are only logged and keep the not-available placeholder, and both hide the progress
     * bar.
     */
    protected BBVARequestListenerError createErrorListener8() {
        return new BBVARequestListenerError() {

            @Override
            public void onErrorResponse(s serverError) {
                BbvaUtils.showNetworkError(serverError, getActivity(), screenName);
                hideProgressBar();
            }

            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                AppLogger.debug(getScreenName(),
                        "Error retrieving information: " + BbvaUtils.joinDescriptions(errors));
                hideProgressBar();
            }
        };
    }

    /**
     * Takes the beneficiary name from the object's "descricao" field; a null body or a missing
     * field shows the generic error dialog. A JSONArray response is only logged.
     */
    private BBVARequestListenerJSON createDescriptionListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        setBeneficiaryName(response.getString("descricao"));
                    } catch (JSONException e) {
                        AppLogger.error(getScreenName(),
                                "JSON Parser: Error parsing data " + e.toString());
                        BbvaUtils.showGenericErrorDialog(getActivity());
                    }
                }
                else {
                    BbvaUtils.showGenericErrorDialog(getActivity());
                }
                hideProgressBar();
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLogger.warning(getScreenName(), "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * The SMS challenge arrives as an array whose first element's "descricao" is the challenge. A
     * null body, a parse failure or a null challenge hides progress and shows the generic error;
     * on success the challenge is stored on payment before the dialog opens, since the later
     * submit sends that payment.
     */
    private BBVARequestListenerJSON createSignatureListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    String signatureChallenge;
                    try {
                        // getJSONObject(0) throws JSONException on an empty array, so that case
                        // also lands in the catch below.
                        signatureChallenge = response.getJSONObject(0).getString("descricao");
                    } catch (JSONException e) {
                        AppLogger.error(getScreenName(),
                                "JSON Parser: Error parsing data " + e.toString());
                        hideProgressBar();
                        BbvaUtils.showGenericErrorDialog(getActivity());
                        return;
                    }

                    if (signatureChallenge != null) {
                        payment.setSignature(signatureChallenge);
                        setupProofInput(payment);
                        showSignatureDialog();
                    }
                    else {
                        hideProgressBar();
                        BbvaUtils.showGenericErrorDialog(getActivity());
                    }
                }
                else {
                    hideProgressBar();
                    BbvaUtils.showGenericErrorDialog(getActivity());
                }
            }
        };
    }

    /**
     * Builds the fullscreen operations-key dialog, titled by payment type, and keeps it in
     * progressDialog.
     */
    private void showSignatureDialog() {
        int title = 0;
        switch (payment.getTipoPagamento()) {
            case TIPO_PAGAMENTO_SEG_SOCIAL:
                title = payment.isCompras() ? R.string.pagamentos_compras_menu
                        : R.string.pagamentos_seg_social_menu;
                break;

            case TIPO_PAGAMENTO_ESTADO:
                title = R.string.pagamentos_estado_menu;
                break;

            case TIPO_PAGAMENTO_SERVICOS_COMPRAS:
            case TIPO_PAGAMENTO_SERVICOS_GENERICO:
                title = R.string.pagamentos_servicos_menu;
                break;
        }

        // The progress bar shown since the confirm click ends here, just before the dialog
        // appears.
        hideProgressBar();

        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(DialogType.CHAVE_OPERACOES);
        builder.setDisplayMode(DialogUtils.DialogDisplayMode.FULLSCREEN);
        builder.setTitle(getString(title));
        builder.setLabel(getString(R.string.inserir_chave_operacoes));

        builder.setRightAction(new DialogUtils.DialogActionListener() {

            @Override
            public void onAction(Dialog dialog) {
            }
        });

        builder.addButton(new DialogUtils.DialogActionListener() {

            @Override
            public void onAction(Dialog dialog) {
                String signature = ((EditText)dialog.findViewById(R.id.chave_operacoes_text))
                        .getText().toString();

                // An empty key is rejected inside the dialog: the spinner stops and an information
                // alert is attached to the dialog, which stays open.
                if (TextUtils.isEmpty(signature)) {
                    hideDialogSpinner();
                    AlertBuilder.Builder alertBuilder = new AlertBuilder.Builder();
                    alertBuilder.addAlert(new AlertMessage(getString(R.string.sucess_label_validation_field),
                                    AlertType.INFORMATION_ALERT));
                    alertBuilder.withDialog(dialog);
                    AlertBuilder.showBuilder(getActivity(), alertBuilder);
                    return;
                }

                // The typed key goes as its own argument beside the payment, which already carries
                // the challenge, together with the values of getEmail and getSms.
                ServerRequests.submitPayment(createConfirmationListener(),
                        createErrorListener(), payment, signature, getEmail(), getSms(),
                        getScreenName());
            }
        }, getString(R.string.transferencia_aceitar_button_title));

        progressDialog = DialogUtils.create(getActivity(), builder);
        progressDialog.show();
    }

    /**
     * Picks the receipt input class from the payment type, builds it from the payment's hash and
     * an empty string, then sets its value to the payment amount. It takes a Serializable but
     * casts it to PagamentosDO.
     */
    public void setupProofInput(Serializable payment) {
        PagamentosDO localPayment = (PagamentosDO)payment;

        receiptInput = null;
        switch (localPayment.getTipoPagamento()) {
            case TIPO_PAGAMENTO_SEG_SOCIAL:
                receiptInput = new PagamentoSSDravizoInput(localPayment.getStrHash(), "");
                break;

            case TIPO_PAGAMENTO_SERVICOS_GENERICO:
            case TIPO_PAGAMENTO_SERVICOS_COMPRAS:
                receiptInput = new PagamentoServicosDravizoInput(localPayment.getStrHash(),
                        "");
                break;

            case TIPO_PAGAMENTO_ESTADO:
                receiptInput = new PagamentoEstadoDravizoInput(localPayment.getStrHash(), "");
                break;
        }

        receiptInput.setValor(new BigDecimal(localPayment.getMontante()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-inflate the confirmation layout and fill it again
        View view = getView();
        if (view == null) {
            return;
        }
        // The parent of the confirmation root is emptied and given a fresh copy of the layout,
        // then loadPayment binds every view again; for services payments this also repeats the
        // entity description request.
        ViewGroup parent = (ViewGroup)view.findViewById(R.id.confirmation)
                .getParent();
        parent.removeAllViews();
        parent.addView(getActivity().getLayoutInflater().inflate(R.layout.fragment_confirmacao,
                null));

        loadPayment();
    }

    /**
     * The ScreenActions callbacks are no-ops on this screen.
     */
    @Override
    public void onDismiss() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSecondaryAction() {
    }

    @Override
    public void onReset() {
    }
}

/*
 * Shows the details of one payment read from the fragment arguments and drives its confirmation.
 * bindPaymentData fills the header, body and collapsible rows according to the payment type and
 * wires the action button. Pressing the button validates the fields and asks the server to send an
 * SMS code. The response carries a signature, which is stored on the payment before
 * createReceiptInput prepares the receipt input and showConfirmDialog asks for the code.
 * Confirming submits through either the social security call or the generic payment call, and the
 * progress overlay is shown before each request.
 */
package app.payment;

import app.databinding.FormLayoutBinding;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoEstadoDravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoSSDravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoServicosDravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentosDO;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.PaymentType;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.analytics.ServiceRequests;
import app.base.PrefsStore;
import app.dravizo.DravizoFragment;
import app.form.input.RowViews;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetailFragment extends DravizoFragment implements StateListener {
    private ImageView iconView;
    /**
     * Set from the arguments in loadPaymentFromArguments; the binding and submit steps all read
     * this same object, and some of them write back to it.
     */
    private PagamentosDO payment;

    private MyTextView referenceValueView;
    private MyTextView descriptionValueView;
    private MyTextView accountNumberView;
    private MyTextView accountTypeView;

    FormLayoutBinding binding;


    public PaymentDetailFragment() {
        setScreenTag(PaymentDetailFragment.class.getSimpleName());
    }

    /**
     * Runs after the signature has been stored. It hides the overlay that onAttachClicked left
     * visible and opens a full-screen dialog titled by payment type. For social security, the
     * title differs when the payment is a purchase. The dialog is kept in progressDialog.
     */
    private void showConfirmDialog() {
        int i = 0;
        switch (payment.getTipoPagamento()) {
            case TIPO_PAGAMENTO_SEG_SOCIAL:
                i = payment.isCompras() ? R.string.payment_type_social_security : R.string.payment_type_social_security2;
                break;
            case TIPO_PAGAMENTO_ESTADO:
                i = R.string.payment_type_government;
                break;
            case TIPO_PAGAMENTO_SERVICOS_GENERICO:
            case TIPO_PAGAMENTO_SERVICOS_COMPRAS:
                i = R.string.payment_type_others;
                break;
        }
        hideProgressOverlay();
        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(i))
                .setMessage(getString(R.string.smsCode));

        // The extra button gets a handler that does nothing; only the added confirm button reads
        // the code.
        dialogBuilder.setExtraButton(dialog -> noOpDialogHandler(dialog));

        PaymentDetailFragment self = this;
        dialogBuilder.addButton(dialog -> self.onConfirmDialog(dialog), getString(R.string.confirm));

        progressDialog = DialogFactory.createDialog(getActivity(), dialogBuilder);
        progressDialog.show();
    }

    /**
     * Handles the entity lookup started near the end of bindPaymentData. Every object response
     * ends by hiding the overlay shown for that lookup; a parse failure or a null body shows the
     * default message instead of a description.
     */
    private BBVARequestListenerJSON createDescriptionListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject jSONObject) {
                if (jSONObject != null) {
                    try {
                        showDescription(jSONObject.getString("descricao"));
                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e.toString());
                        AppUtils.showDefaultMessage(getActivity());
                    }
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
                hideProgressOverlay();
            }

            @Override
            public void onResponse(JSONArray jSONArray) {
                AppLog.warning(getScreenTag(), "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Handles the SMS request from onAttachClicked, which answers with an array; the object form
     * is ignored.
     */
    private BBVARequestListenerJSON createSignatureListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject jSONObject) {

            }

            @Override
            public void onResponse(JSONArray jSONArray) {
                if (jSONArray != null) {
                    String stringBasedOnResponseType;
                    try {
                        // The signature is the descricao of the first element. An empty array
                        // makes getJSONObject(0) throw, which lands in the catch and shows the
                        // default message.
                        stringBasedOnResponseType = jSONArray.getJSONObject(0).getString("descricao");
                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e.toString());
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }
                    if (stringBasedOnResponseType != null) {
                        // Order matters: the signature must be on the payment before the receipt
                        // input is built and before onConfirmDialog reads it back.
                        payment.setSignature(stringBasedOnResponseType);
                        createReceiptInput(payment);
                        showConfirmDialog();
                        return;
                    }
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                    return;
                }
                hideProgressOverlay();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    // Colours the highlighted part of the scheduling disclaimer
    private void highlightDateText() {
        binding.amountText.setVisibility(View.VISIBLE);
        String disclaimer = getString(R.string.disclaimer_payment_initial);
        String highlight = getString(R.string.disclaimer_payment_initial_bbsp);
        // indexOf is -1 when the highlight is absent, so no span is set. Otherwise end is one past
        // its last character: a highlight of length 4 found at index 10 gives the span 10 to 14.
        int indexOf = disclaimer.indexOf(highlight);
        int end = highlight.length() + indexOf;
        SpannableString spannableString = new SpannableString(getString(R.string.disclaimer_payment_initial));
        if (indexOf >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.bg_top_list_color)), indexOf, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.amountText.setText(spannableString);
    }

    private static void noOpDialogHandler(Dialog dialog) {
    }

    private void onConfirmDialog(Dialog dialog) {
        // Reads the code typed into the dialog, so the dialog must contain the
        // forgot_security_input view.
        String smsCode = ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString();
        // An empty code keeps the dialog open, shows an information alert bound to it, and sends
        // no request.
        if (TextUtils.isEmpty(smsCode)) {
            hideDialogBanner();
            AlertBuilder.showWithOptions(getActivity(),
                    new AlertBuilder.AlertOptions()
                            .addAlert(new AlertMessage(
                                    getString(R.string.signature_required),
                                    AlertBuilder.AlertType.INFORMATION_ALERT
                            ))
                            .setDialog(dialog)
            );
            return;
        }
        if (payment.getTipoPagamento() == PaymentType.TIPO_PAGAMENTO_SEG_SOCIAL) {
            // Social security payments are submitted by identifier with the stored signature and
            // hash. Every other type goes through submitPayment with the beneficiary and trader
            // names, which bindPaymentData may have replaced with the unknown-description text.
            submitSocialSecurityPayment(payment.getIdentifierPaymentSS(), getEmailIfChecked(), smsCode, getPhoneIfChecked(), payment.getSignature(), payment.getStrHash());
        } else {
            ServiceRequests.submitPayment(createResponseListener(), createErrorListener(), payment, smsCode, getEmailIfChecked(), getPhoneIfChecked(),
                    payment.getPspBeneficiaryName(), payment.getSubTraderName(), payment.getProprietyName(), getScreenTag());
        }
    }

    private void onAttachClicked(View view) {
        // The overlay goes up before validation and is hidden here only on failure. On success it
        // stays up while the SMS request runs, until showConfirmDialog or a failure branch of the
        // signature listener hides it.
        showProgressOverlay();
        List<String> validateFields = validateFields();
        if (!validateFields.isEmpty()) {
            hideProgressOverlay();
            AppUtils.showMessages(getActivity(), validateFields);
            return;
        }
        ServiceRequests.sendPaymentSms(createSignatureListener(), createErrorListener(), payment, getScreenTag());
    }


    private void submitSocialSecurityPayment(String idPayment, String email, String smsKey, String phone, String appBakSignature, String simKey) {
        ServiceRequests.submitSocialSecurityPayment(createResponseListener(), createErrorListener(), getScreenTag(), idPayment, email, smsKey, phone, appBakSignature, simKey);
    }

    public static PaymentDetailFragment newInstance(Bundle bundle) {
        PaymentDetailFragment fragment = new PaymentDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Ignores the result once the view is gone; an empty description falls back to the
     * unidentified text.
     */
    private void showDescription(String description) {
        if (getView() != null) {
            descriptionValueView.setText(TextUtils.isEmpty(description) ? getString(R.string.payment_entity_unidentified) : description);
        }
    }

    private void bindPaymentData() {
        if (getView() != null) {
            // When no scheduling date is set, the app's current time is used instead of the device
            // clock.
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
            // The formatted date is split on whitespace into three header values, the second
            // upper-cased in the app language's locale. Fewer than three tokens would make
            // split[2] throw.
            String[] split = DateUtils.formatDateLong(payment.getDataAgendamento() == null ? now.getTime() : payment.getDataAgendamento()).split("\\s");
            feeView = (MyTextView) binding.headerContainer.findViewById(R.id.header_value0);
            feeView.setText(split[0]);
            totalView = (MyTextView) binding.headerContainer.findViewById(R.id.header_value1);
            totalView.setText(split[1].toUpperCase(PrefsStore.getLanguage().getLocale()));
            descriptionView = (MyTextView) binding.headerContainer.findViewById(R.id.header_value2);
            descriptionView.setText(split[2]);
            descriptionView.setVisibility(View.VISIBLE);
            iconView = (ImageView) binding.bodyContainer.findViewById(R.id.icon);
            if (iconView != null) {
                iconView.setBackgroundResource(R.drawable.circle_red);
            }
            recipientView = (MyTextView) binding.headerContainer.findViewById(R.id.header_label1);
            messageView = (MyTextView) binding.headerContainer.findViewById(R.id.warning_message);
            // The recipient label depends on the type; service payments choose between two labels
            // by the purchase flag.
            switch (payment.getTipoPagamento()) {
                case TIPO_PAGAMENTO_SEG_SOCIAL:
                    recipientView.setText(R.string.payment_type_social_security2);
                    // With no taxes, social security uses the single-argument message with the
                    // combined amount; otherwise it uses the two-argument message with the amount
                    // and the taxes.
                    messageView.setSuffixStyle(false, 0);
                    if (payment.getTaxesSS().isEmpty()) {
                        messageView.setText(getString(R.string.payment_ss_succeeded, payment.getAmountTaxesSS()));
                        break;
                    } else {
                        messageView.setText(getString(R.string.payment_ss_succeeded2, payment.getAmountSS(), payment.getTaxesSS()));
                        break;
                    }
                case TIPO_PAGAMENTO_SERVICOS_GENERICO:
                case TIPO_PAGAMENTO_SERVICOS_COMPRAS:
                    if (payment.isCompras()) {
                        recipientView.setText(R.string.payment_type_social_security);
                    } else {
                        recipientView.setText(R.string.payment_type_others);
                    }
                    break;
                case TIPO_PAGAMENTO_ESTADO:
                    recipientView.setText(R.string.payment_type_government);
                    break;
            }
            if (payment != null) {
                // new BigDecimal requires getMontante to be a plain numeric string such as 12.5,
                // which formatAmountTwoDecimals then formats.
                String formatAmountTwoDecimals = AppUtils.formatAmountTwoDecimals(new BigDecimal(payment.getMontante()));
                senderView = (MyTextView) binding.headerContainer.findViewById(R.id.header_value3);
                senderView.setText(formatAmountTwoDecimals);
            }
            accountTypeView = (MyTextView) binding.headerContainer.findViewById(R.id.account_type_value);
            accountTypeView.setText(payment.getContaOrdenante().getSubTipo());
            accountNumberView = (MyTextView) binding.headerContainer.findViewById(R.id.account_number_value);
            accountNumberView.setText(payment.getContaOrdenante().getNumeroConta());
            descriptionValueView = (MyTextView) binding.headerContainer.findViewById(R.id.description_value);
            referenceValueView = (MyTextView) binding.headerContainer.findViewById(R.id.ref_multibanco_value);
            // Payments for today show the plain initial text; any other schedule type shows the
            // disclaimer with its highlighted part.
            if (payment.getScheduleType().equals(ScheduleType.SCHEDULE_TYPE_TODAY)) {
                binding.amountText.setVisibility(View.VISIBLE);
                binding.amountText.setText(getText(R.string.payment_initial));
            } else {
                highlightDateText();
            }
            List<RowViews.RowItem> itemList = new ArrayList<RowViews.RowItem>();
            switch (payment.getTipoPagamento()) {
                case TIPO_PAGAMENTO_SEG_SOCIAL:
                    descriptionValueView.setText(R.string.payment_description);
                    referenceValueView.setText(payment.getNiss());
                    itemList.add(new RowViews.RowItem(getString(R.string.nature), payment.getNaturezaPagamento().getDescricao(), false));
                    itemList.add(new RowViews.RowItem(getString(R.string.period), DateUtils.formatYearMonth(payment.getPeriodo()), false));
                    int i;
                    switch (payment.getTipoRemuneracao()) {
                        case TIPO_REMUNERACAO_HORARIA:
                            itemList.add(new RowViews.RowItem(getString(R.string.installment), String.valueOf(payment.getnDias()), false));
                            i = R.string.trabalhador_horario_parcial2;
                            break;
                        case TIPO_REMUNERACAO_INCOMPLETA:
                            itemList.add(new RowViews.RowItem(getString(R.string.work_days), String.valueOf(payment.getnDias()), false));
                            i = R.string.trabalhador_dias_incompleto2;
                            break;
                        default:
                            i = R.string.trabalhador_regime_normal2;
                            // In the normal regime, the contributory remuneration row is added
                            // only when the payment nature code is 03.
                            if (payment.getNaturezaPagamento().getCodigo().compareTo("03") == 0) {
                                itemList.add(new RowViews.RowItem(getString(R.string.contributory_remuneration), AppUtils.formatStringAmount(payment.getValorRemuneracaoEfectiva()), false));
                                break;
                            }
                            break;
                    }
                    itemList.add(new RowViews.RowItem(getString(R.string.laboral_regime), getString(i), false));
                    String nissPatronal = payment.getNissPatronal();
                    // The employer row is left out only when the value equals the empty string.
                    if (!"".equals(nissPatronal)) {
                        itemList.add(new RowViews.RowItem(getString(R.string.nif_empregador), nissPatronal, false));
                    }
                    break;

                case TIPO_PAGAMENTO_SERVICOS_GENERICO:
                case TIPO_PAGAMENTO_SERVICOS_COMPRAS:
                    Log.d(screenTag, "A preparar os dados para o slidingMenuContent");
                    descriptionValueView.setText(getString(R.string.payment_entity_unidentified));
                    referenceValueView.setText(payment.getEntidade());
                    itemList.add(new RowViews.RowItem(getString(R.string.reference), payment.getReferencia(), false));

                    // Missing names are shown as the unknown-description text and written back to
                    // the payment, so submitPayment and createReceiptInput send that text too. An
                    // empty final beneficiary name stores the text as the sub-trader name.
                    if (TextUtils.isEmpty(payment.getBeneficiaryFinalName())) {
                        itemList.add(new RowViews.RowItem(getString(R.string.beneficiario_final), getString(R.string.descricao_desconhecida), false));
                        payment.setSubTraderName(getString(R.string.descricao_desconhecida));
                    } else
                        itemList.add(new RowViews.RowItem(getString(R.string.beneficiario_final), payment.getBeneficiaryFinalName(), false));

                    if (TextUtils.isEmpty(payment.getPspBeneficiaryName())) {
                        itemList.add(new RowViews.RowItem(getString(R.string.subtraderName), getString(R.string.descricao_desconhecida), false));
                        payment.setPspBeneficiaryName(getString(R.string.descricao_desconhecida));
                    } else
                        itemList.add(new RowViews.RowItem(getString(R.string.subtraderName), payment.getPspBeneficiaryName(), false));

                    String valorOriginal = payment.getMontante();
                    String valorFormatado = "";
                    try {
                        // Parses the amount as a double and formats it with two decimals in the
                        // default locale: 12.5 becomes 12.50, or 12,50 where the comma is the
                        // decimal separator. A value that does not parse leaves the text empty, so
                        // the row shows only the euro sign.
                        double valorNumerico = Double.parseDouble(valorOriginal);

                        valorFormatado = String.format("%.2f", valorNumerico);
                        System.out.println("Valor original: " + valorOriginal);
                        System.out.println("Valor formatado: " + valorFormatado);
                    } catch (NumberFormatException e) {
                        System.err.println("Erro: A string não é um número válido. " + e.getMessage());
                    }
                    itemList.add(new RowViews.RowItem(getString(R.string.amount), valorFormatado + getString(R.string.euro), false));

                    // Scheduled payments show their formatted date; immediate ones show the label
                    // of the today schedule type.
                    String data = payment.isAgendada() ? DateUtils.formatSlashDateValue(payment.getDataAgendamento()) : ScheduleType.SCHEDULE_TYPE_TODAY.getLabel(requireActivity());
                    itemList.add(new RowViews.RowItem(getString(R.string.scheduling), data, false));
                    break;
                case TIPO_PAGAMENTO_ESTADO:
                    descriptionValueView.setText(R.string.payment_type_government);
                    referenceValueView.setText(payment.getReferencia());
                    break;
            }
            // State payments add no rows, so the collapsible sections are not populated for them.
            if (!itemList.isEmpty()) {
                emailSectionLayout = (LinearLayout) getView().findViewById(R.id.collapsible_content);
                smsSectionLayout = (LinearLayout) getView().findViewById(R.id.sms_collapsible_content);
                RowViews.populateCollapsible(getActivity(), emailSectionLayout, smsSectionLayout, itemList, true, true);
            }
            amountView = (MyTextView) binding.noteText.findViewById(R.id.checkbox_title);
            amountView.setText(R.string.Acceptedcondictionsandtermsofuse2);
            detailsLayout = (LinearLayout) binding.separator.findViewById(R.id.collapsible_layout);
            if (detailsLayout != null) {
                detailsLayout.setVisibility(View.GONE);
            }
            binding.actionButton.setOnClickListener(v -> onAttachClicked(v));
            // The overlay is hidden here. For service payments it is shown again while the entity
            // description is fetched, and the description listeners hide it when that request
            // ends.
            hideProgressOverlay();
            if (payment.getTipoPagamento() == PaymentType.TIPO_PAGAMENTO_SERVICOS_COMPRAS || payment.getTipoPagamento() == PaymentType.TIPO_PAGAMENTO_SERVICOS_GENERICO) {
                showProgressOverlay();
                ServiceRequests.fetchPaymentEntities(createDescriptionListener(), createDescriptionErrorListener(), payment.getEntidade(), getScreenTag());
            }
            bindFields();
        }
    }

    private void loadPaymentFromArguments() {
        // Needs both an activity and a view, because binding reaches into the inflated layout.
        if (getActivity() == null || getView() == null) {
            return;
        }
        showProgressOverlay();
        if (getArguments() != null) {
            // The payment travels as a Serializable extra under the payment key; without arguments
            // the field keeps its previous value.
            payment = (PagamentosDO) requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_PAYMENT_DO");
        }
        bindPaymentData();
        hideProgressOverlay();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The binding is replaced on a configuration change, so view lookups must always go
        // through the current binding.
        binding = (FormLayoutBinding) DataBindingUtil.inflate(layoutInflater, R.layout.form_layout, viewGroup, false);
        return binding.getRoot();
    }

    /**
     * Entity lookup failures only log or report the error and hide the overlay; the description
     * keeps the unidentified text set during binding.
     */
    protected BBVARequestListenerError createDescriptionErrorListener() {
        return new BBVARequestListenerError() {

            @Override
            public void onBBVAError(List<CodigoDescricao> list) {
                // Service-level errors are logged at debug level without telling the user.
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(list));
                hideProgressOverlay();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.handleRequestError(volleyError, getActivity(), screenTag);
                hideProgressOverlay();
            }
        };
    }

    /**
     * Builds the receipt input for the payment type from its hash and an empty second value, then
     * sets its amount from getMontante. Both service types share the same input class, which also
     * takes the beneficiary, sub-trader and propriety names. The cast requires a PagamentosDO, and
     * the local variable hides the field of the same name.
     */
    public void createReceiptInput(Serializable serializable) {
        PagamentosDO payment = (PagamentosDO) serializable;
        dravizoInput = null;
        switch (payment.getTipoPagamento()) {
            case TIPO_PAGAMENTO_SEG_SOCIAL:
                dravizoInput = new PagamentoSSDravizoInput(payment.getStrHash(), "");
                break;
            case TIPO_PAGAMENTO_SERVICOS_GENERICO:
                dravizoInput = new PagamentoServicosDravizoInput(payment.getStrHash(), "",
                        payment.getPspBeneficiaryName(), payment.getSubTraderName(), payment.getProprietyName());
                break;
            case TIPO_PAGAMENTO_ESTADO:
                dravizoInput = new PagamentoEstadoDravizoInput(payment.getStrHash(), "");
                break;
            case TIPO_PAGAMENTO_SERVICOS_COMPRAS:
                dravizoInput = new PagamentoServicosDravizoInput(payment.getStrHash(), "",
                        payment.getPspBeneficiaryName(), payment.getSubTraderName(), payment.getProprietyName());
                break;
        }
        dravizoInput.setValor(new BigDecimal(payment.getMontante()));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Loading waits until the view exists because bindPaymentData looks up views inside it.
        super.onViewCreated(view, bundle);
        loadPaymentFromArguments();
    }

    /**
     * The StateListener callbacks are left empty; progress in this screen is driven by the request
     * listeners.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void onOpen() {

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

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (getView() == null) {
            return;
        }
        // Rebuilds the layout in place. The parent of the confirm container is emptied, a fresh
        // binding is inflated without a parent and added, and loadPaymentFromArguments binds every
        // view again so no field keeps a reference to the discarded views.
        ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.confirm_container).getParent();
        viewGroup.removeAllViews();
        binding = (FormLayoutBinding) DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.form_layout, (ViewGroup) null, false);
        viewGroup.addView(binding.getRoot());
        loadPaymentFromArguments();
    }
}

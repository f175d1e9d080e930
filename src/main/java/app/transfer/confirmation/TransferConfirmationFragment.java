/*
 * Shows the review screen for a transfer that was built earlier, fetches its fees, and takes the
 * user through a one-time signature before the transfer is submitted. After the view exists, the
 * transfer object is read from the fragment arguments, the summary rows are bound, and a
 * commission request is sent. Its response fills the fee texts and amounts on the shared transfer
 * object and binds the rows a second time. Pressing the action button checks the terms box and
 * asks the server for a signature; the reply prepares the receipt input and opens a full-screen
 * dialog, and the text typed there goes into the final submit call. Every request shares one error
 * listener, and a configuration change inflates the layout again and repeats the whole load.
 */
package app.transfer.confirmation;

import app.analytics.ServiceRequests;
import app.dravizo.DravizoFragment;
import app.databinding.FormLayoutBinding;
import app.form.input.RowViews;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.transferencias.beans.ComissaoInput;
import com.rensatec.mobile.pt.transferencias.beans.ComissaoOutput;
import com.rensatec.mobile.pt.transferencias.beans.TransfBBVADravizoInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfInterDravizoInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfNacionalDravizoInput;
import com.rensatec.mobile.pt.transferencias.beans.TransferenciasDO;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.TransferType;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyCheckBox;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment responsible for presenting the transfer confirmation screen.
 * Displays details of the transfer before submission for final approval.
 */
public class TransferConfirmationFragment extends DravizoFragment implements StateListener {

    /**
     * The transfer being confirmed, read from the arguments in loadTransferData. Every bind,
     * request and receipt step reads it, and the commission listener writes the fee amounts back
     * into it before submission.
     */
    private TransferenciasDO transferData;
    /**
     * Set together with periodicityCode in bindTransferDetails: this is the label shown in the
     * type row, and the code is stored on the transfer.
     */
    private String periodicityLabel;
    private String periodicityCode;
    /**
     * Transfer code sent with the commission request: "EI" for type code "I" and "EN" for every
     * other type.
     */
    private String transferTypeCode = "";
    /**
     * Fee status wording that the commission listener appends to for the FF and FU commission
     * types, shown after the second fee notice.
     */
    private String statusText = "";
    /**
     * Holds "today" only when the schedule type is SCHEDULE_TYPE_TODAY, and only that value makes
     * bindTransferDetails add the commission and postage rows.
     */
    private String scheduleLabel = "";
    /**
     * Compact current time, captured only when an immediate transfer is instant and has a selected
     * hour; it is passed to submitTransfer and stays empty otherwise.
     */
    private String instantTime = "";
    private ComissaoOutput commission;
    /**
     * Formatted commission and postage lines, empty until the commission response arrives. The
     * first bind therefore shows empty fee values, and the rebind after the response shows the
     * amounts.
     */
    private String commissionText = "";
    private String portesText = "";
    /**
     * Decides whether the commission request sets a SWIFT field at all; requestCommission chooses
     * it by transfer type.
     */
    private Boolean swiftRequired = Boolean.FALSE;
    /**
     * Execution date text, built only for transfers that are neither own-account nor of the type
     * that shows just the motive row.
     */
    String dateDisplay = "";
    /**
     * Replaced on a configuration change. bindTransferDetails writes into its containers and
     * button, so it must point at the layout currently on screen.
     */
    FormLayoutBinding binding;

    /**
     * Uses TransferFormFragment's simple name as the screen tag, so logs and requests from this
     * screen carry that tag.
     */
    public TransferConfirmationFragment() {
        this.setScreenTag(TransferFormFragment.class.getSimpleName());
    }

    /**
     * Does nothing; it is only the target of the operations dialog's extra button.
     */
    private static void onDialogShown(Dialog dialog) {
    }

    /**
     * Formats a raw date string into "yyyy/MM/dd" format.
     */
    public static String formatDate(String dateString) {
        // The input pattern matches the text of Date.toString(), and it is parsed in English so
        // day and month names match whatever the device locale is. The output is year, month and
        // day separated by slashes.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", java.util.Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        // When the text does not match, null is returned, and bindTransferDetails then
        // concatenates "null" into the displayed date.
        try {
            Date date = sdf.parse(dateString);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ------------------------------------------------------------------
    // Commission calculation
    // ------------------------------------------------------------------

    /**
     * Calls the commission API with all transfer details to get the fees.
     */
    private void requestCommission(TransferenciasDO transferenciasDO) {
        ComissaoInput comissaoInput = new ComissaoInput();

        // Type code "I" sends "EI" with the beneficiary SWIFT, "B" sends "EN" and sets no SWIFT,
        // and any other code sends "EN" with an empty SWIFT string.
        if (transferenciasDO.getTipoTransferencia().getCode().equals("I")) {
            transferTypeCode = "EI";
            swiftRequired = Boolean.TRUE;
        } else if (transferenciasDO.getTipoTransferencia().getCode().equals("B")) {
            transferTypeCode = "EN";
            swiftRequired = Boolean.FALSE;
        } else {
            transferTypeCode = "EN";
            swiftRequired = Boolean.TRUE;
        }


        // The execution date is formatted with the locale from the current resources
        // configuration.
        String formattedDate = DateUtils.parseCtimeDate(transferenciasDO.getDataTransferencia(), this.getResources().getConfiguration().locale);

        comissaoInput.setValor(transferenciasDO.getMontante());
        comissaoInput.setContaBeneficiario(transferenciasDO.getContaBeneficiaria().getIban());
        comissaoInput.setDescBeneficiario(transferenciasDO.getDescritivoBeneficiario());
        comissaoInput.setNomeBeneficiario(transferenciasDO.getNomeBeneficiario());
        comissaoInput.setContaOrigem(transferenciasDO.getContaOrdenante().getNumeroConta());
        comissaoInput.setDescCliente(transferenciasDO.getDescritivoOrdenante());
        comissaoInput.setNomeCliente(transferenciasDO.getContaOrdenante().getNomeTitular());
        comissaoInput.setServiceType(transferenciasDO.getMotivo().getCodigo());
        comissaoInput.setTransferType(transferTypeCode);
        comissaoInput.setDataExecucao(formattedDate);
        comissaoInput.setUrgente(transferenciasDO.getUrgente());

        if (swiftRequired) {
            if (transferTypeCode.equals("EI")) {
                comissaoInput.setSwift(transferenciasDO.getSwift());
            } else {
                comissaoInput.setSwift("");
            }
        }

        // The overlay stays on screen until the commission listener or the shared error listener
        // hides it.
        showProgressOverlay();

        // A successful reply goes to createCommissionListener, which rebinds the screen; failures
        // go to the shared error listener.
        ServiceRequests.submitComission(
                comissaoInput,
                createCommissionListener(),
                createErrorListener(),
                getScreenTag());
    }

    /**
     * Maps the transfer's VOP outcome to a localized label. Any other outcome, null included,
     * gives an empty string, which hides the VOP row in bindTransferDetails and is still passed
     * as-is to submitTransfer.
     */
    private String vopSourceLabel() {
        if (transferData.getVopSourceType() == VopDialogHelper.VopOutcome.VOP_EUROPEU) {
            return getString(R.string.vop_source_europeu);
        } else if (transferData.getVopSourceType() == VopDialogHelper.VopOutcome.COP_BANCO_PORTUGAL) {
            return getString(R.string.vop_source_coop_portuguesa);
        } else if (transferData.getVopSourceType() == VopDialogHelper.VopOutcome.DIGITADO_INEXISTENTE) {
            return getString(R.string.vop_source_digitado_inexistente);
        } else if (transferData.getVopSourceType() == VopDialogHelper.VopOutcome.DIGITADO_PARCIAL) {
            return getString(R.string.vop_source_digitado_parcial_incompleto);
        } else if (transferData.getVopSourceType() == VopDialogHelper.VopOutcome.AGENDA_INEXISTENTE) {
            return getString(R.string.vop_source_agenda_inexistente);
        } else if (transferData.getVopSourceType() == VopDialogHelper.VopOutcome.AGENDA_PARCIAL) {
            return getString(R.string.vop_source_agenda_parcial_incompleto);
        } else if (transferData.getVopSourceType() == VopDialogHelper.VopOutcome.NOAP) {
            return getString(R.string.vop_source_noap);
        } else {
            return "";
        }
    }

    /**
     * Creates the listener for the signature request response.
     */
    private BBVARequestListenerJSON createSignatureListener() {
        // Only the array form of the reply is handled; an object reply is ignored, which leaves
        // the progress overlay from onConfirmClick showing.
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject jSONObject) {
            }

            @Override
            public void onResponse(JSONArray jSONArray) {
                if (jSONArray != null) {
                    String signature;
                    try {
                        // The signature is the "descricao" of the first array element. An empty
                        // array or a missing key throws JSONException, which ends in the default
                        // message.
                        signature = jSONArray.getJSONObject(0).getString("descricao");
                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }
                    // Stored on the transfer before prepareReceipt and the dialog, so the later
                    // submit carries it.
                    transferData.setSignature(signature);
                    prepareReceipt(transferData);
                    showOperationsDialog();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    // ------------------------------------------------------------------
    // Submission flow
    // ------------------------------------------------------------------

    private void showOperationsDialog() {
        // Hides the overlay left by onConfirmClick, then opens the full-screen dialog where the
        // user types the signature. Its submit button leads to onConfirmDialogAction.
        hideProgressOverlay();
        TransferConfirmationFragment self = this;
        DialogFactory.DialogBuilder options = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.transf_confirmar))
                .setMessage(getString(R.string.dialog_msg_signature));
        options.setExtraButton(dialog -> onDialogShown(dialog));
        options.addButton(dialog -> self.onConfirmDialogAction(dialog), getString(R.string.dialog_btn_submit));
        // Kept in progressDialog so the error listener can show codes inside this dialog or
        // dismiss it.
        progressDialog = DialogFactory.createDialog(getActivity(), options);
        progressDialog.show();
    }

    /**
     * Both buttons only dismiss. This dialog also replaces progressDialog, so a later error
     * display targets whichever dialog was created last.
     */
    private void showTermsDialog() {
        DialogFactory.DialogBuilder options = new DialogFactory.DialogBuilder(DialogFactory.DialogType.TERMOS_TRANSFERENCIAS)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.body_terms));
        options.setExtraButton(Dialog::dismiss);
        options.addButton(Dialog::dismiss, getString(R.string.button_done));
        progressDialog = DialogFactory.createDialog(this.getActivity(), options);
        progressDialog.show();
    }

    /**
     * Called when the user confirms the signature dialog. Validates the signature input
     * and submits the transfer.
     */
    private void onConfirmDialogAction(Dialog dialog) {
        // The field is looked up inside the dialog, so the dialog layout for this type must
        // contain forgot_security_input.
        String signatureInput = ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString();
        // With empty input, an information alert is attached to the open dialog and nothing is
        // sent.
        if (TextUtils.isEmpty(signatureInput)) {
            hideDialogBanner();
            AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions()
                    .addAlert(new AlertMessage(getString(R.string.message_enter_sign), AlertBuilder.AlertType.INFORMATION_ALERT))
                    .setDialog(dialog);
            AlertBuilder.showWithOptions(getActivity(), options);
        } else {
            // Own-account and international transfers have their proxy type cleared before it is
            // passed below.
            if (transferData.isMinhasTransferencias() || transferData.getTipoTransferencia() == TransferType.TRANSFER_INTERNACIONAL) {
                transferData.setBdpProxyType("");
            }

            // Submits with the typed signature, the optional email and phone, the VOP label and
            // instantTime. instantTime is empty unless the date row was built for an instant
            // transfer.
            ServiceRequests.submitTransfer(
                    createResponseListener(),
                    createErrorListener(),
                    transferData,
                    signatureInput,
                    getEmailIfChecked(),
                    getPhoneIfChecked(),
                    getScreenTag(),
                    transferData.getBdpProxyType(),
                    vopSourceLabel(),
                    instantTime);
        }
    }

    /**
     * Called when the user presses the confirm button. Requests the OTP signature.
     */
    private void onConfirmClick(View view) {
        // The overlay is shown before validation and hidden again if any message comes back, so it
        // remains only while the signature request is in flight.
        showProgressOverlay();
        List<String> list = validateFields();
        if (!list.isEmpty()) {
            hideProgressOverlay();
            AppUtils.showMessages(getActivity(), list);
        } else {
            // Success continues in createSignatureListener; failures go to the shared error
            // listener.
            ServiceRequests.submitTransferOtp(createSignatureListener(), createErrorListener(), transferData, getScreenTag());
        }
    }

    private void onTermsClick(View view) {
        showTermsDialog();
    }

    /**
     * Creates a new fragment instance with the given arguments.
     */
    public static TransferConfirmationFragment newInstance(Bundle bundle) {
        // The bundle must hold the serialized transfer under the key that loadTransferData reads.
        TransferConfirmationFragment transferConfirmationFragment = new TransferConfirmationFragment();
        transferConfirmationFragment.setArguments(bundle);
        return transferConfirmationFragment;
    }

    /**
     * Builds the header texts and the collapsible rows from transferData and wires the buttons. It
     * runs at load and again after the commission response, computing the whole row list from
     * scratch each time.
     */
    private void bindTransferDetails() {
        if (this.getView() == null || transferData == null) {
            // Do nothing. The fields are not available.
            return;
        }

        Calendar c = Calendar.getInstance();

        c.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());

        // The text from formatDateLong must split on whitespace into at least three parts: the
        // first goes to the hour view, the second to the date view and the third to the year view.
        // Fewer parts throw ArrayIndexOutOfBoundsException.
        String date = DateUtils.formatDateLong(transferData.getDataTransferencia());
        String[] dateParts = date.split("\\s");

        ((TextView) this.getView().findViewById(R.id.tv_hora_comp)).setText(dateParts[0]);
        ((TextView) this.getView().findViewById(R.id.tv_data_comp)).setText(dateParts[1]);
        MyTextView tvYear = (MyTextView) this.getView().findViewById(R.id.tv_ano_comp);
        tvYear.setText(dateParts[2]);
        tvYear.setVisibility(View.VISIBLE);
        ((TextView) this.getView().findViewById(R.id.tv_estado_comp)).setText(R.string.transf_confirmar);

        String montante = AppUtils.formatAmountTwoDecimals(transferData.getMontante());

        ((TextView) this.getView().findViewById(R.id.tv_valor_comp)).setText(montante);
        ((TextView) this.getView().findViewById(R.id.tv_nomeconta_comp)).setText(transferData.getContaOrdenante().getSubTipo());
        ((TextView) this.getView().findViewById(R.id.tv_detalhesconta_comp)).setText(transferData.getContaOrdenante().getIban());

        // Picks one of two logo drawables depending on isPrimaryBrand, if the icon view exists in
        // this layout.
        bankIcon = this.getView().findViewById(R.id.iv_conta_dravizo_operacao);
        if (bankIcon != null) {
            bankIcon.setBackgroundResource(
                    MyApp.getInstance().isPrimaryBrand() ? R.drawable.logo_bbva : R.drawable.logo_provincial);
        }


        List<RowViews.RowItem> collapsibleList = new ArrayList<>();
        // A count of zero means a one-off transfer. Type "B" gets code "1" (one-off) or "2"
        // (periodic), and any other type gets "3" or "4". For example, type "I" with three periods
        // gives "4" and the transf_per label.
        if (Integer.valueOf(transferData.getNumPeriodicidades()).equals(Integer.valueOf(0))) {
            periodicityLabel = getString(R.string.transf_type_unique);
            periodicityCode = "1";
            if (!Objects.equals(transferData.getTipoTransferencia().getCode(), "B")) {
                periodicityLabel = getString(R.string.transf_unic);
                periodicityCode = "3";
            }
        } else {
            periodicityLabel = getString(R.string.transf_periodica);
            periodicityCode = "2";
            if (!Objects.equals(transferData.getTipoTransferencia().getCode(), "B")) {
                periodicityLabel = getString(R.string.transf_per);
                periodicityCode = "4";
            }
        }

        // The chosen code is written onto the transfer, so the later requests that carry the
        // transfer include it.
        transferData.setTipoTransferenciaDesc(periodicityCode);

        collapsibleList.add(new RowViews.RowItem(getString(R.string.transf_type), periodicityLabel, false,
                RowViews.Orientation.VERTICAL));

        // The SWIFT and bank rows appear only when those values are non-empty.
        if (!TextUtils.isEmpty(transferData.getSwift())) {
            collapsibleList.add(new RowViews.RowItem(getString(R.string.label_swift), transferData.getSwift(), false));
        }
        if (!TextUtils.isEmpty(transferData.getBanco())) {
            collapsibleList.add(new RowViews.RowItem(getString(R.string.banco), transferData.getBanco(), false, RowViews.Orientation.VERTICAL));
        }

        // The motive row is built once and added at a different position in each branch below.
        RowViews.RowItem transferMotive = new RowViews.RowItem(getString(R.string.label_transfer_motive), transferData.getMotivo().getDescricao(), false);

        // Own-account transfers show the destination alias, falling back to its subtype. They show
        // the masked IBAN when it is non-empty and the raw IBAN otherwise.
        if (transferData.isMinhasTransferencias()) {
            InfoContaReduzidaOutput account = transferData.getContaBeneficiaria();
            String nomeConta = TextUtils.isEmpty(account.getAlias())
                    ? account.getSubTipo()
                    : account.getAlias();
            String iban = account.getIban();
            ((TextView) this.getView().findViewById(R.id.tv_ibanbancodestino)).setText(nomeConta);
            if (!transferData.getMaskedIBAN().equals("")) {
                ((TextView) this.getView().findViewById(R.id.tv_contadestino)).setText(transferData.getMaskedIBAN());
            } else {
                ((TextView) this.getView().findViewById(R.id.tv_contadestino)).setText(iban);
            }
            collapsibleList.add(transferMotive);
        } else {
            ((TextView) this.getView().findViewById(R.id.tv_ibanbancodestino)).setText(transferData.getNomeBeneficiario());
            // Other transfers show the beneficiary name, and the masked IBAN when it is non-empty,
            // otherwise the destination.
            if (!transferData.getMaskedIBAN().equals("")) {
                ((TextView) this.getView().findViewById(R.id.tv_contadestino)).setText(transferData.getMaskedIBAN());
            } else {
                ((TextView) this.getView().findViewById(R.id.tv_contadestino)).setText(transferData.getDestino());
            }

            String vopSourceLabel = vopSourceLabel();
            if (!vopSourceLabel.isEmpty()) {
                collapsibleList.add(new RowViews.RowItem(getString(R.string.label_vop_source), vopSourceLabel, false, RowViews.Orientation.VERTICAL));
            }

            // For the TransferType checked here only the motive row follows. Every other type adds
            // speed, execution date, motive and the ordering account holder, in that order.
            if (transferData.getTipoTransferencia() == TransferType.TRANSFER_BBVA) {
                collapsibleList.add(transferMotive);
            } else {
                String speed;
                // Immediate takes priority; otherwise an urgent flag of "S" gives Urgente and any
                // other value gives Normal.
                if (transferData.isImediata()) {
                    speed = "Imediata";
                } else {
                    speed = transferData.getUrgente().equals("S") ? "Urgente" : "Normal";
                }
                collapsibleList.add(new RowViews.RowItem(getString(R.string.label_transfer_speed), speed, false));
                // For an immediate transfer with a selected hour, an instant one shows the date,
                // "≈" and the current time and captures instantTime, while a non-instant one shows
                // the date and hour. An immediate transfer that is not for today always ends with
                // the date and hour, overriding the instant text, although instantTime stays set.
                if (speed.equals("Imediata")) {
                    if (transferData.getHourTimeSelected() != null) {
                        if (transferData.isInstantanea()) {
                            dateDisplay = formatDate(transferData.getDataTransferencia().toString()) + " ≈ " + AppUtils.getLisbonTimeFormatted();
                            this.instantTime = AppUtils.getLisbonTimeCompact();
                        } else {
                            dateDisplay = formatDate(transferData.getDataTransferencia().toString()) + " " + transferData.getHourTimeSelected();
                        }
                        if (transferData.isImediataButNotToday()) {
                            dateDisplay = formatDate(transferData.getDataTransferencia().toString()) + " " + transferData.getHourTimeSelected();
                        }
                    } else {
                        // With no selected hour, and for non-immediate speeds, only the date is
                        // shown.
                        dateDisplay = formatDate(transferData.getDataTransferencia().toString());
                    }
                } else {
                    dateDisplay = formatDate(transferData.getDataTransferencia().toString());
                }
                collapsibleList.add(new RowViews.RowItem(getString(R.string.date_exec_heading), dateDisplay, false,
                        RowViews.Orientation.HORIZONTAL));
                collapsibleList.add(transferMotive);
                collapsibleList.add(new RowViews.RowItem(getString(R.string.txt_title_receiver), transferData.getContaOrdenante().getNomeTitular(), false, RowViews.Orientation.VERTICAL));
            }
        }

        // scheduleLabel is reset on each bind only when a schedule type exists. The recurring
        // types add schedule, start date, end date and count rows, each only when its value is
        // present.
        if (transferData.getScheduleType() != null) {
            scheduleLabel = "";
            switch (transferData.getScheduleType()) {
                case SCHEDULE_TYPE_TODAY:
                    scheduleLabel = "today";
                    break;
                case SCHEDULE_TYPE_MONTHLY:
                case SCHEDULE_TYPE_ANNUAL:
                case SCHEDULE_TYPE_QUARTERLY:
                case SCHEDULE_TYPE_BIANNUAL:
                case SCHEDULE_TYPE_WEEKLY:
                    collapsibleList.add(new RowViews.RowItem(getString(R.string.schedule_type), transferData.getScheduleType().getLabel(requireActivity()), false,
                            RowViews.Orientation.VERTICAL));
                    if (transferData.getDataTransferencia() != null) {
                        collapsibleList.add(new RowViews.RowItem(getString(R.string.start_date), DateUtils.formatSlashDate(transferData.getDataTransferencia()), false,
                                RowViews.Orientation.VERTICAL));
                    }
                    if (transferData.getDataFimPeriodicidade() != null) {
                        collapsibleList.add(new RowViews.RowItem(getString(R.string.end_date), DateUtils.formatSlashDate(transferData.getDataFimPeriodicidade()), false,
                                RowViews.Orientation.VERTICAL));
                    }
                    // Zero and -1 both mean there is no count, so the periodicity row is skipped
                    // for them.
                    if (transferData.getNumPeriodicidades() != 0 && transferData.getNumPeriodicidades() != -1) {
                        collapsibleList.add(new RowViews.RowItem(getString(R.string.label_periodicity), String.valueOf(transferData.getNumPeriodicidades()), false,
                                RowViews.Orientation.VERTICAL));
                    }
                    break;
                default:
                    // No additional rows needed
                    break;
            }
        }

        collapsibleList.add(new RowViews.RowItem(getString(R.string.descritivo_ordenante), transferData.getDescritivoOrdenante(), false,
                RowViews.Orientation.VERTICAL));
        collapsibleList.add(new RowViews.RowItem(getString(R.string.descritivo_beneficiario), transferData.getDescritivoBeneficiario(), false,
                RowViews.Orientation.VERTICAL));
        // A transfer that is immediate but not for today shows only the third notice. A "today"
        // schedule shows a notice, the commission, the postage, and the second notice with
        // statusText appended. Any other case adds no fee rows.
        if (transferData.isImediataButNotToday()) {
            collapsibleList.add(new RowViews.RowItem(null, getString(R.string.label_fees_notice_3), false,
                    RowViews.Orientation.VERTICAL));
        } else if (Objects.equals(scheduleLabel, "today")) {
            collapsibleList.add(new RowViews.RowItem(null, getString(R.string.label_fees_notice), true,
                    RowViews.Orientation.VERTICAL));
            collapsibleList.add(new RowViews.RowItem(getString(R.string.label_commission), commissionText, false,
                    RowViews.Orientation.VERTICAL));
            collapsibleList.add(new RowViews.RowItem(getString(R.string.label_portes), portesText, false,
                    RowViews.Orientation.VERTICAL));
            collapsibleList.add(new RowViews.RowItem(null, getString(R.string.label_fees_notice_2) + statusText, false,
                    RowViews.Orientation.VERTICAL));
        }
        // Writes into the footer and body containers of the current binding, which is why
        // onConfigurationChanged replaces binding before reloading.
        RowViews.populateCollapsible(getActivity(), binding.footerContainer, binding.bodyContainer, collapsibleList, true, true);
        binding.noteText.setText(R.string.label_transf_email_sms);

        // setOnClickListener replaces any earlier listener, so rebinding leaves a single confirm
        // handler.
        binding.actionButton.setOnClickListener(this::onConfirmClick);

        this.getView().findViewById(R.id.tv_termostransferencia).setOnClickListener(this::onTermsClick);
        bindFields();

        AppLog.debug(this.screenTag, "AQUIII NO CONFIRMAR");
    }

    /**
     * Runs after the view is created and again after a configuration change. Without an activity
     * or a view it does nothing.
     */
    private void loadTransferData() {
        if (getActivity() == null || getView() == null) {
            // Do nothing. The fields are not available.
            return;
        }

        showProgressOverlay();

        this.transferData = (TransferenciasDO) this.requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSFER_DO");

        // Binding first fills the screen right away. The fee rows get their values once the
        // commission response triggers the second bind.
        bindTransferDetails();
        requestCommission(this.transferData);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container; the returned root is what becomes the
        // fragment's view.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.form_layout, viewGroup, false);
        return binding.getRoot();
    }

    /**
     * Creates the listener for the commission service response.
     */
    protected BBVARequestListenerJSON createCommissionListener() {
        // An array reply only logs a warning and does not hide the overlay.
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONArray jSONArray) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }

            @Override
            public void onResponse(JSONObject jSONObject) {
                // A null parse result hides the overlay and shows the default message, and no
                // rebind happens.
                commission = AppUtils.parseJsonObject(jSONObject, ComissaoOutput.class);
                hideProgressOverlay();

                if (commission == null) {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                } else {
                    // Exactly two fraction digits in the default locale's number format, so 1.5
                    // becomes "1.50" or "1,50" depending on the locale.
                    NumberFormat precoFormat = NumberFormat.getInstance();
                    precoFormat.setMaximumFractionDigits(2);
                    precoFormat.setMinimumFractionDigits(2);
                    precoFormat.setCurrency(Currency.getInstance("EUR"));

                    if (commission.getTipoComissao() != null) {
                        // Any commission type not exactly two characters long is cleared. "FF" and
                        // "FU" append their wording to statusText, which is never reset here, so
                        // every response adds to what is already there.
                        if (commission.getTipoComissao().length() != 2) {
                            commission.setTipoComissao("");
                        }
                        if (commission.getTipoComissao().equals("FF")) {
                            statusText += getString(R.string.label_fees_settle);
                        }
                        if (commission.getTipoComissao().equals("FU")) {
                            statusText += getString(R.string.label_fees_not_settle);
                        }
                    }

                    // If either tax rate is missing, the texts and amounts are set only when all
                    // four amounts are present, with the rates and type stored as empty strings.
                    // For example, commission 1.5 and tax 0.35 give "1.50 € + 0.35 € ". If an
                    // amount is missing, nothing is set and the fee rows stay empty.
                    if (commission.getTaxaImpostoComissao() == null || commission.getTaxaImpostoPortes() == null) {
                        if (commission.getValorComissao() != null && commission.getImpostoComissao() != null && commission.getValorPortes() != null && commission.getImpostoPortes() != null) {
                            commissionText = precoFormat.format(commission.getValorComissao()) + " € + " + precoFormat.format(commission.getImpostoComissao()) + " € ";
                            portesText = precoFormat.format(commission.getValorPortes()) + " € + " + precoFormat.format(commission.getImpostoPortes()) + " € ";
                            transferData.setValorComissao(commission.getValorComissao());
                            transferData.setImpostoComissao(commission.getImpostoComissao());
                            transferData.setImpostoPortes(commission.getImpostoPortes());
                            transferData.setTaxaImpostoComissao("");
                            transferData.setTaxaImpostoPortes("");
                            transferData.setValorPortes(commission.getValorPortes());
                            transferData.setTipoComissao("");
                        }
                    } else {
                        // With both rates present, each rate text follows its amounts, and every
                        // value, the commission type included, is copied onto the transfer for
                        // submission.
                        commissionText = precoFormat.format(commission.getValorComissao()) + " € + " + precoFormat.format(commission.getImpostoComissao()) + " € " + commission.getTaxaImpostoComissao();
                        portesText = precoFormat.format(commission.getValorPortes()) + " € + " + precoFormat.format(commission.getImpostoPortes()) + " € " + commission.getTaxaImpostoPortes();
                        transferData.setValorComissao(commission.getValorComissao());
                        transferData.setImpostoComissao(commission.getImpostoComissao());
                        transferData.setImpostoPortes(commission.getImpostoPortes());
                        transferData.setTaxaImpostoComissao(commission.getTaxaImpostoComissao());
                        transferData.setTaxaImpostoPortes(commission.getTaxaImpostoPortes());
                        transferData.setValorPortes(commission.getValorPortes());
                        transferData.setTipoComissao(commission.getTipoComissao());
                    }

                    // Rebinds so the fee rows show the new texts.
                    bindTransferDetails();

                }

            }
        };
    }

    @Override
    protected BBVARequestListenerError createErrorListener() {
        // Shared by the commission, signature and submit requests.
        return new BBVARequestListenerError() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is logged and handled, the dialog is dismissed, the default
                // message is shown and the overlay is hidden.
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                dismissDialog();
                AppUtils.showDefaultMessage(getActivity());
                hideProgressOverlay();
            }

            @Override
            public void onBBVAError(List<CodigoDescricao> errorCodes) {
                // Service error codes: they are logged and any banner in the dialog is hidden
                // before deciding where to show them.
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errorCodes));
                hideDialogBanner();

                // The dialog stays open when containsSpecialCode reports one of its codes, so the
                // codes can be shown inside it.
                if (!AppUtils.containsSpecialCode(errorCodes)) {
                    dismissDialog();
                }

                // When the first code equals CMM0200032, confirmLogout runs. Other codes are shown
                // on their own when progressDialog is null and inside progressDialog otherwise. A
                // null or empty list dismisses the dialog and shows the default message.
                if (errorCodes != null && !errorCodes.isEmpty()) {
                    if (progressDialog == null) {
                        if (errorCodes.get(0).getCodigo().equals("CMM0200032")) {
                            AppUtils.confirmLogout(requireActivity());
                        } else {
                            AppUtils.showCodeList(getActivity(), errorCodes);
                        }
                    } else {
                        if (errorCodes.get(0).getCodigo().equals("CMM0200032")) {
                            AppUtils.confirmLogout(requireActivity());
                        } else {
                            AppUtils.showCodeListDialog(getActivity(), errorCodes, progressDialog);
                        }
                    }
                } else {
                    dismissDialog();
                    AppUtils.showDefaultMessage(getActivity());
                }

                // The overlay is hidden on every path.
                hideProgressOverlay();
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Load only after the view is created, otherwise the fields are not
        // gonna be available.
        loadTransferData();
    }

    /**
     * These StateListener callbacks have no effect on this screen.
     */
    @Override
    public void onInit() {
    }

    /**
     * Prepares the object holding the transfer information that is necessary
     *
     * @param serializable information about the transfer made.
     */
    public void prepareReceipt(Serializable serializable) {
        // The argument must be a TransferenciasDO, or the cast throws ClassCastException.
        TransferenciasDO transferenciasDO = (TransferenciasDO) serializable;

        String strHash;
        // A null hash becomes an empty string.
        if (transferenciasDO.getStrHash() != null) {
            strHash = transferenciasDO.getStrHash();
        } else {
            strHash = "";
        }

        // The input class is chosen by transfer type: international, the type checked next, or
        // national for everything else. All three get the inherited transferId and an empty third
        // argument.
        if (transferenciasDO.getTipoTransferencia() == TransferType.TRANSFER_INTERNACIONAL) {
            this.dravizoInput = new TransfInterDravizoInput(transferId, strHash, "");
        } else if (transferenciasDO.getTipoTransferencia() == TransferType.TRANSFER_BBVA) {
            this.dravizoInput = new TransfBBVADravizoInput(transferId, strHash, "");
        } else {
            this.dravizoInput = new TransfNacionalDravizoInput(transferId, strHash, "");
        }
    }

    @Override
    public void onOpen() {
    }

    @Override
    @SuppressLint("InflateParams")
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // Without a view there is nothing to rebuild.
        if (this.getView() == null) return;

        // Recreates the view after configuration changes.
        ViewGroup parent = (ViewGroup) this.getView().findViewById(R.id.layout_dravizo_conta).getParent();
        // The parent of layout_dravizo_conta is emptied and given a freshly inflated form_layout,
        // so binding points at the new views before loadTransferData rebinds them and requests the
        // commission again.
        parent.removeAllViews();
        binding = DataBindingUtil.inflate(this.requireActivity().getLayoutInflater(), R.layout.form_layout, null, false);
        parent.addView(binding.getRoot());

        loadTransferData();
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
    protected List<String> validateFields() {
        // Adds the terms message to the inherited checks when the box is unchecked, and marks the
        // checkbox as being in error; onConfirmClick shows any resulting messages.
        List<String> result = super.validateFields();

        CheckBox termsCheckBox = requireView().findViewById(R.id.cb_terms_transferencias);
        if (!termsCheckBox.isChecked()) {
            result.add(getString(R.string.error_mandatory_field_terms));
            ((MyCheckBox) requireView().findViewById(R.id.cb_terms_transferencias)).setError(true);
        }
        return result;
    }

}

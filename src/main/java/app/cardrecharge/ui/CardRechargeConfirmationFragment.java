/*
 * Shows the confirmation screen for a card recharge and drives its SMS-signature step. When the
 * view is created, the recharge object and beneficiary name are read from the fragment arguments,
 * bound into the form layout, and the picker result launchers are registered. Tapping the action
 * button validates the fields and submits an SMS request. Its listener stores the returned
 * signature text on the recharge and opens a code-entry dialog. Confirming that dialog submits the
 * recharge schedule with the typed code and any checked e-mail or phone. A configuration change
 * re-inflates the layout and repeats the argument loading and binding.
 */
package app.cardrecharge.ui;

import androidx.activity.result.contract.ActivityResultContracts;
import app.dravizo.DravizoFragment;

import app.analytics.ServiceRequests;

import app.base.BaseActivity;

import app.databinding.FormLayoutBinding;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.carregamentoscartoes.beans.RecarregamentoCartaoDravizoInput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentosDO;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.form.input.RowViews;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardRechargeConfirmationFragment extends DravizoFragment implements StateListener {

    /**
     * Recharge being confirmed, read from the arguments in loadRechargeArguments. Its signature is
     * set once the SMS request answers.
     */
    private CarregamentosDO recharge;

    /**
     * Beneficiary name from the arguments, defaulting to "" when absent. It is only applied for
     * own-card recharges, through showBeneficiary.
     */
    private String beneficiaryName;

    /**
     * Replaced on every configuration change, so code must read this field each time rather than
     * keep an old reference to its views.
     */
    FormLayoutBinding binding;

    ActivityResultLauncher<Intent> emailPickerLauncher2;
    ActivityResultLauncher<Intent> smsPickerLauncher2;
    ActivityResultLauncher<Intent> generalPickerLauncher;

    public CardRechargeConfirmationFragment() {
        setScreenTag(CardRechargeConfirmationFragment.class.getSimpleName());
    }

    public static CardRechargeConfirmationFragment newInstance(Bundle args) {
        CardRechargeConfirmationFragment fragment = new CardRechargeConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void registerPickers() {
        emailPickerLauncher2 = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onEmailPicked2);

        smsPickerLauncher2 = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onSmsPicked2);

        generalPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onGeneralEmailPicked2);
    }

    /**
     * Casts the argument to CarregamentosDO, so any other type throws ClassCastException. It
     * builds the receipt input from the recharge hash and an empty second value.
     */
    public void setReceiptInput(Serializable param) {
        CarregamentosDO parameter = (CarregamentosDO) param;
        dravizoInput = new RecarregamentoCartaoDravizoInput(parameter.getStrHash(), "");
    }

    /**
     * Success listener for the SMS submission. Only an array reply is handled: the "descricao" of
     * its first element becomes the signature, and then the code dialog opens. A JSON parse
     * failure or a null array hides the overlay and shows the default message.
     */
    private BBVARequestListenerJSON createSignatureListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    String signature;
                    try {
                        signature = response.getJSONObject(0).getString("descricao");
                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }
                    recharge.setSignature(signature);
                    setReceiptInput(recharge);
                    showSignatureDialog();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    /**
     * No-op handler, so the dialog's extra button does nothing in this fragment.
     */
    private static void ignoreDialog(Dialog dialog) {
    }

    /**
     * Hides the overlay left on by onSignButtonClick before showing the full-screen dialog. The
     * confirm button routes to onSignatureEntered with the dialog itself, so the typed code can be
     * read from it.
     */
    private void showSignatureDialog() {
        hideProgressOverlay();
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.sign_operation))
                .setMessage(getString(R.string.sms_signature_info));

        builder.setExtraButton(CardRechargeConfirmationFragment::ignoreDialog);

        // Handles the confirm action
        builder.addButton(this::onSignatureEntered, getString(R.string.confirm));

        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();
    }

    private void onSmsPicked2(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            AppLog.debug(getScreenTag(), "SMS picker entered on ConfirmacaoCarregamentosCartaoFragament");
            handleSmsResult(result.getData());
        } else {
            AppLog.debug(getScreenTag(), "SMS picker canceled on ConfirmacaoCarregamentosCartaoFragament");
        }
    }

    private void onEmailPicked2(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            AppLog.debug(getScreenTag(), "Email picker entered on ConfirmacaoCarregamentosCartaoFragament");
            handleEmailResult(result.getData());
        } else {
            AppLog.debug(getScreenTag(), "Email picker canceled on ConfirmacaoCarregamentosCartaoFragament");
        }
    }

    /**
     * Passes the picked data to both the e-mail and the SMS handling.
     *
     * @param result The result returned from the picker.
     */
    private void onGeneralEmailPicked2(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            handleGeneralEmailResult(data);
            handleGeneralSmsResult(data);
        } else {
            AppLog.debug(getScreenTag(), "General email picker on ConfirmacaoCarregamentosCartaoFragament");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.form_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are loaded before the pickers are registered. Each picker result is handled by
        // its matching callback.
        loadRechargeArguments();
        registerPickers();
    }

    /**
     * Does nothing unless both the activity and the view exist, since binding writes into views
     * found through getView. The overlay is shown and then hidden around the binding.
     */
    private void loadRechargeArguments() {
        if (getActivity() == null || getView() == null) {
            return;
        }
        showProgressOverlay();

        recharge = (CarregamentosDO) requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARREGAMENTO_DO");
        beneficiaryName = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_BENEFICIARIO", "");
        bindRechargeDetails();
        hideProgressOverlay();
    }

    private void bindRechargeDetails() {
        if (getView() != null) {
            getView().findViewById(R.id.confirmation_checkbox_layout).setVisibility(View.GONE);
            // The long date is split on whitespace, and its first three parts go to day, month and
            // weekday. This relies on the formatted date having at least three parts; fewer would
            // throw ArrayIndexOutOfBoundsException.
            String[] items = DateUtils.formatDateLong(recharge.getDataCarregamento()).split("\\s");

            Log.d("TAG", Arrays.toString(items));

            ((MyTextView) getView().findViewById(R.id.confirmation_day)).setText(items[0]);
            ((MyTextView) getView().findViewById(R.id.confirmation_month)).setText(items[1]);

            descriptionView = getView().findViewById(R.id.confirmation_weekday);

            descriptionView.setText(items[2]);
            descriptionView.setVisibility(View.VISIBLE);

            ((MyTextView) getView().findViewById(R.id.confirmation_type)).setText(R.string.card_recharge);

            ImageView img = getView().findViewById(R.id.confirmation_image);
            if (img != null)
                img.setBackgroundResource(R.drawable.menu_card_recharge);

            String amount = AppUtils.formatStringAmount(recharge.getMontante());

            ((MyTextView) getView().findViewById(R.id.confirmation_amount)).setText(amount);

            ((MyTextView) getView().findViewById(R.id.confirmation_account_name_source)).setText(recharge.getContaOrdenante().getNomeTitular());
            ((MyTextView) getView().findViewById(R.id.confirmation_account_number_source)).setText(recharge.getContaOrdenante().getNumeroConta());

            // For another person's card the target name is the beneficiary name on the recharge.
            // For an own card it is the card description, or "" when there is no card.
            if (!recharge.isCartaoProprio()) {
                ((MyTextView) getView().findViewById(R.id.confirmation_account_name_target)).setText(recharge.getNomeBenef());
            } else
                ((MyTextView) getView().findViewById(R.id.confirmation_account_name_target)).setText(recharge.getCartao() != null ? recharge.getCartao().getDescritivo() : "");

            // Only the last four digits are shown. For example, "1234567890123456" becomes
            // "****3456". A number of four characters or fewer leaves the field unchanged.
            if (recharge.getCartao() != null && recharge.getCartao().getNumeroCartao().length() > 4) {
                String maskedCardNumber = "****" + recharge.getCartao().getNumeroCartao().substring(recharge.getCartao().getNumeroCartao().length() - 4);
                ((MyTextView) getView().findViewById(R.id.confirmation_account_number_target)).setText(maskedCardNumber);
            }

            List<RowViews.RowItem> periodRows = new ArrayList<>();

            // Period rows are built only for the four listed schedule types. A null or any other
            // schedule type leaves the list empty, so no collapsible section is added. Start date,
            // end date and repetitions are each added only when set; a count of 0 is omitted.
            if (recharge.getScheduleType() != null)
                switch (recharge.getScheduleType()) {
                    case SCHEDULE_TYPE_MONTHLY:
                    case SCHEDULE_TYPE_ANNUAL:
                    case SCHEDULE_TYPE_BIANNUAL:
                    case SCHEDULE_TYPE_WEEKLY:
                        periodRows.add(new RowViews.RowItem(getString(R.string.period), recharge.getScheduleType().getLabel(requireActivity()), false, RowViews.Orientation.VERTICAL));
                        if (recharge.getDataCarregamento() != null)
                            periodRows.add(new RowViews.RowItem(getString(R.string.start_date), DateUtils.formatSlashDate(recharge.getDataCarregamento()), false, RowViews.Orientation.VERTICAL));
                        if (recharge.getDataFimPeriodicidade() != null)
                            periodRows.add(new RowViews.RowItem(getString(R.string.end_date), DateUtils.formatSlashDate(recharge.getDataFimPeriodicidade()), false, RowViews.Orientation.VERTICAL));
                        if (recharge.getNumeroRecargas() != 0)
                            periodRows.add(new RowViews.RowItem(getString(R.string.repetitions), String.valueOf(recharge.getNumeroRecargas()), false, RowViews.Orientation.VERTICAL));
                        break;
                    //default not required
                }


            if (!periodRows.isEmpty()) {
                RowViews.populateCollapsible(getActivity(), binding.footerContainer, binding.bodyContainer, periodRows, true, true);
            }

            ((TextView) getView().findViewById(R.id.confirmation_footer_receipt)).setText(R.string.signature_sent);


            // The fragment becomes the activity's permission listener only when the host is a
            // BaseActivity. Any other host is ignored silently.
            try {
                ((BaseActivity) requireActivity()).permissionListener = this;
            } catch (ClassCastException ignored) {
            }


            binding.actionButton.setOnClickListener(this::onSignButtonClick);
        }


        bindFields();

        hideProgressOverlay();

        // For own-card recharges the target name is overwritten with the argument name.
        // showBeneficiary hides the overlay shown here.
        if (recharge != null && recharge.isCartaoProprio()) {
            showProgressOverlay();
            showBeneficiary(beneficiaryName);
        }
    }

    public void showBeneficiary(String value) {
        // The name is written unless this is an own card and the value is empty. So an own-card
        // recharge with beneficiary "" keeps the card description set during binding.
        if (!recharge.isCartaoProprio() || !TextUtils.isEmpty(value)) {
            MyTextView view = requireView().findViewById(R.id.confirmation_account_name_target);
            view.setText(value);
        }
        hideProgressOverlay();
    }

    /**
     * StateListener callbacks are accepted but have no effect on this screen.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onRefresh2() {

    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getView() == null) {
            return;
        }

        // Removes all views from the header container's parent, then adds a newly inflated root
        // there. It then reloads and rebinds the recharge into the new binding.
        ViewGroup parent = (ViewGroup) binding.headerContainer.getParent();
        parent.removeAllViews();
        binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.form_layout, null, false);
        parent.addView(binding.getRoot());

        loadRechargeArguments();
    }

    /**
     * The overlay stays on while the request runs. It is hidden here only when validation returns
     * errors, and otherwise by the signature listener or dialog.
     */
    private void onSignButtonClick(View view) {
        showProgressOverlay();
        List<String> errors = validateFields();
        if (errors.size() > 0) {
            hideProgressOverlay();
            AppUtils.showMessages(getActivity(), errors);
        } else {
            ServiceRequests.submitSmsRecharge(createSignatureListener(),
                    createErrorListener(),
                    recharge, getScreenTag());
        }
    }

    /**
     * The code is read from the code field of the dialog. An empty code shows an
     * alert inside the dialog and submits nothing. Otherwise e-mail and phone are sent only when
     * they are checked.
     */
    private void onSignatureEntered(Dialog dialog) {
        // Reads the code typed into the dialog's input field. The dialog stays open while the
        // schedule is submitted.
        String signature = ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString();
        if (TextUtils.isEmpty(signature)) {
            hideDialogBanner();
            AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions()
                    .addAlert(new AlertMessage(getString(R.string.error_registration_signature), AlertBuilder.AlertType.INFORMATION_ALERT))
                    .setDialog(dialog);
            AlertBuilder.showWithOptions(getActivity(), options);
        } else {
            //Confirm an operation
            ServiceRequests.submitRechargeSchedule(this.createResponseListener(), createErrorListener(), recharge,
                    signature, getEmailIfChecked(), getPhoneIfChecked(), getScreenTag());
        }
    }
}

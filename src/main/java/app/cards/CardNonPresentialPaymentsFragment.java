/*
 * Lets the user change one card's non-presential payment permission with a radio group and confirm
 * the change with an SMS code. bindViews preselects the radio matching the current permission mode
 * and disables that option; choosing another option sets the flag and timer to send and enables
 * save. Save first requests an operation key, then shows a full-screen dialog for the SMS code,
 * and the modify request goes out with that key and code. Until an update succeeds, back is
 * consumed with a generic error; afterwards it closes the activity.
 */
package app.cards;

import ui.alert.AlertMessage;
import ui.alert.AlertBuilder;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.ModificarAccoesPossiveisInput;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.analytics.ServiceRequests;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardNonPresentialPaymentsFragment extends AbstractCardFragment {

    /**
     * These card fields are static. newInstance sets them, and whichever instance is shown reads
     * them; newInstance also keeps them in arguments so a recreated instance restores them.
     */
    private static String cardNumber;

    private static String cardHolder;

    private static String cardSuffix;

    private static String permissionMode;

    private static Boolean alternateMode;

    RadioButton selectedOption;

    /**
     * Set by onRadioChecked from the selected label and sent by sendUpdate: "S", "N", or empty for
     * a label it does not know.
     */
    private String nonPresentialFlag;

    /**
     * Paired with the flag: 60 or 1440 for the timed options, 999999999 for the block-all and
     * allow-all options, 0 for an unknown label.
     */
    private Integer nonPresentialTimer;

    /**
     * Becomes true only in the success listener of the modify request; consumeBackPress uses it to
     * choose between blocking back and closing the activity.
     */
    private boolean finishOnBack = false;

    public CardNonPresentialPaymentsFragment() {
        setScreenTag(CardActionsFragment2.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only arguments holding the "permissionMode" key overwrite the static fields; otherwise
        // the values last set by newInstance remain.
        Bundle args = getArguments();
        if (args != null && args.containsKey("permissionMode")) {
            cardNumber = args.getString("cardNumber");
            cardHolder = args.getString("cardHolder");
            cardSuffix = args.getString("cardSuffix");
            permissionMode = args.getString("permissionMode");
            alternateMode = (Boolean) args.getSerializable("alternateMode");
        }
        // Set up views
        bindViews();
    }

    private void bindViews() {

        // Save stays disabled until the user checks an option, so by the time sendUpdate runs,
        // onRadioChecked has already chosen a flag and timer.
        saveButton.setEnabled(false);

        // Matching is case-sensitive and runs in order: "PERMITIDOS" checks child 0 and disables
        // non_pres_2, any mode containing "por" checks child 1 or 2, and "BLOQUEADOS" checks child
        // 3 and disables non_pres_1. Any other mode checks nothing and leaves all four enabled.
        if(permissionMode.equals("PERMITIDOS")) {
            radioGroupTwo.check(radioGroupTwo.getChildAt(0).getId());
            radioGroupTwo.findViewById(R.id.non_pres_2).setEnabled(false);
            radioGroupTwo.findViewById(R.id.non_pres_3).setEnabled(true);
            radioGroupTwo.findViewById(R.id.non_pres_4).setEnabled(true);
            radioGroupTwo.findViewById(R.id.non_pres_1).setEnabled(true);
        } else if(permissionMode.contains("por")){
            // alternateMode false checks child 1 and disables non_pres_3; true checks child 2 and
            // disables non_pres_4.
            if(!alternateMode){
                radioGroupTwo.check(radioGroupTwo.getChildAt(1).getId());
                radioGroupTwo.findViewById(R.id.non_pres_2).setEnabled(true);
                radioGroupTwo.findViewById(R.id.non_pres_3).setEnabled(false);
                radioGroupTwo.findViewById(R.id.non_pres_4).setEnabled(true);
            }else{
                radioGroupTwo.check(radioGroupTwo.getChildAt(2).getId());
                radioGroupTwo.findViewById(R.id.non_pres_2).setEnabled(true);
                radioGroupTwo.findViewById(R.id.non_pres_3).setEnabled(true);
                radioGroupTwo.findViewById(R.id.non_pres_4).setEnabled(false);
            }
            radioGroupTwo.findViewById(R.id.non_pres_1).setEnabled(true);
        }else if(permissionMode.equals("BLOQUEADOS")){
            radioGroupTwo.check(radioGroupTwo.getChildAt(3).getId());
            radioGroupTwo.findViewById(R.id.non_pres_2).setEnabled(true);
            radioGroupTwo.findViewById(R.id.non_pres_3).setEnabled(true);
            radioGroupTwo.findViewById(R.id.non_pres_4).setEnabled(true);
            radioGroupTwo.findViewById(R.id.non_pres_1).setEnabled(false);
        }else {
            radioGroupTwo.findViewById(R.id.non_pres_2).setEnabled(true);
            radioGroupTwo.findViewById(R.id.non_pres_3).setEnabled(true);
            radioGroupTwo.findViewById(R.id.non_pres_4).setEnabled(true);
            radioGroupTwo.findViewById(R.id.non_pres_1).setEnabled(true);
        }

        radioGroupTwo.setVisibility(View.VISIBLE);

        // The listener is attached after the preselection above, so that initial check does not
        // reach onRadioChecked and save stays disabled.
        radioGroupTwo.setOnCheckedChangeListener((group, checkedId) -> onRadioChecked(group, checkedId));


        MyTextView title = requireView().findViewById(R.id.card_title);

        if (cardHolder != null) {
            // The description is joined to the holder with no space in between, then a space and
            // the suffix: "Card ", "HOLDER" and "1234" give "Card HOLDER 1234".
            title.setText(String.format("%s%s %s", getString(R.string.unhide_description), cardHolder, cardSuffix));
        } else {
            title.setText(getString(R.string.unhide_description));
        }


        MyTextView alias = requireView().findViewById(R.id.alias_value);
        alias.setText(getString(R.string.actions_label_weak));
        titleView.setText(R.string.txt_top_description_non_pres);
        // Setup events
        saveButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * The key passed in is captured by the button callback and sent as the signature id when the
     * user confirms.
     */
    private void showConfirmationDialog(String chaveOperacoes) {

        final DialogFactory.DialogBuilder dialogBuilder =
                new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                        .setSize(DialogFactory.DialogSize.FULLSCREEN).setTitle("Pagamentos n\u00e3o presenciais")
                        .setMessage(getString(R.string.signature_operations_message));

        dialogBuilder.setExtraButton(CardNonPresentialPaymentsFragment::onExtraButtonClick);

        dialogBuilder.addButton(dialog -> validateCode(chaveOperacoes, dialog), getString(R.string.signature_operations_button));

        progressDialog = DialogFactory.createDialog(getActivity(), dialogBuilder);
        progressDialog.show();

        // The overlay shown by onConfirmClick is hidden only once the dialog is up, so the screen
        // stays covered while the key request is pending.
        hideProgressOverlay();
    }

    /**
     * Failures here use the silent listener. It shows a message and hides the progress overlay
     * shown by onConfirmClick.
     */
    private void loadAccessRules() {
        ServiceRequests.fetchAllowedActionsSms(
                createLoadListener(), createSilentErrorListener(),
                cardNumber, getScreenTag(), "PI");
    }

    /**
     * On success the overlay is hidden, a confirmation alert is shown in a dialog, save is
     * disabled again, and finishOnBack is set so the next back press closes the activity. A
     * JSONArray reply is only logged as unexpected.
     */
    private BBVARequestListenerJSON createUpdateListener() {

        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject object) {
                hideProgressOverlay();

                AlertBuilder.AlertOptions alertOptions = new AlertBuilder.AlertOptions()
                        .showInDialog();
                AlertMessage alertMessage =
                        new AlertMessage(getString(R.string.modify_permissions_success),
                                AlertBuilder.AlertType.CONFIRMATION);
                alertOptions.addAlert(alertMessage);
                AlertBuilder.showWithOptions(getActivity(), alertOptions);

                saveButton.setEnabled(false);
                finishOnBack = true;
                dismissDialog();
            }

            @Override
            public void onResponse(JSONArray array) {
                hideProgressOverlay();
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };

    }

    /**
     * Serves only the key request made by loadAccessRules; a usable array reply passes the key to
     * showConfirmationDialog, which hides the overlay.
     */
    private BBVARequestListenerJSON createLoadListener() {

        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject object) {

            }

            @Override
            public void onResponse(JSONArray array) {
                // Only the "descricao" of the first element is used as the key. A null or empty
                // array or a parse error hides the overlay and shows the default message instead of the
                // dialog.
                if (array != null && array.optJSONObject(0) != null) {
                    String chave_operacoes;
                    try {
                        chave_operacoes = array.optJSONObject(0).getString("descricao");
                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }

                    showConfirmationDialog(chave_operacoes);
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    private static void onExtraButtonClick(Dialog dialog) {
    }

    /**
     * Reads the code from the dialog's input field. An empty code shows a validation alert inside
     * the same dialog and sends nothing, so the dialog stays open for another try; otherwise the
     * key and code go to sendUpdate.
     */
    private void validateCode(String signatureId, Dialog dialog) {
        String smsCode = ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString();

        // Make sure the user didn't leave it empty
        if (TextUtils.isEmpty(smsCode)) {
            hideDialogBanner();
            AlertBuilder.AlertOptions alertOptions = new AlertBuilder.AlertOptions()
                    .addAlert(new AlertMessage(getString(R.string.signature_operations_field_validation),
                            AlertBuilder.AlertType.INFORMATION_ALERT)).setDialog(dialog);
            AlertBuilder.showWithOptions(getActivity(), alertOptions);
            return;
        }

        sendUpdate(signatureId, smsCode);
    }

    /**
     * Maps the checked button's displayed text to the flag and timer, so the labels must match
     * these strings exactly; 1440 and 60 are one day and one hour in minutes, matching their
     * labels. Any other text sets an empty flag and a zero timer, and save is enabled whenever a
     * button ends up checked.
     */
    private void onRadioChecked(final RadioGroup group, int checkedId) {

        selectedOption = (RadioButton) group.findViewById(checkedId);

        if(selectedOption.isChecked()){

            Log.i("Checked:", String.valueOf(selectedOption.getText()));

            switch (String.valueOf(selectedOption.getText())){
                case "Bloquear todos":{
                    nonPresentialFlag = "S";
                    nonPresentialTimer = 999999999;
                    break;
                }
                case "Permitir durante 1 dia":{
                    nonPresentialFlag = "S";
                    nonPresentialTimer = 1440;
                    break;
                }
                case "Permitir durante 1 hora":{
                    nonPresentialFlag = "S";
                    nonPresentialTimer = 60;
                    break;
                }
                case "Permitir todos":{
                    nonPresentialFlag = "N";
                    nonPresentialTimer = 999999999;
                    break;
                }
                default:{
                    nonPresentialFlag = "";
                    nonPresentialTimer = 0;
                    break;
                }
            }
            saveButton.setEnabled(true);
        }
    }

    /**
     * Starts the two-step confirmation: the key request goes out first, and its listeners later
     * hide the overlay shown here.
     */
    private void onConfirmClick(View view) {
        loadAccessRules();
        showProgressOverlay();
    }

    /**
     * The argument keys are the plain names "cardNumber", "cardHolder", "cardSuffix",
     * "permissionMode" and "alternateMode", which onViewCreated reads back.
     */
    public static CardNonPresentialPaymentsFragment newInstance(
            String cardNumber, String cardHolder, CardType cardType, String cardSuffix, String permissionMode, Boolean alternateMode) {
        CardNonPresentialPaymentsFragment fragment = new CardNonPresentialPaymentsFragment();
        CardNonPresentialPaymentsFragment.cardNumber = cardNumber;
        CardNonPresentialPaymentsFragment.cardHolder = cardHolder;
        CardNonPresentialPaymentsFragment.cardSuffix = cardSuffix;
        CardNonPresentialPaymentsFragment.permissionMode = permissionMode;
        CardNonPresentialPaymentsFragment.alternateMode = alternateMode;
        Bundle args = new Bundle();
        args.putString("cardNumber", cardNumber);
        args.putString("cardHolder", cardHolder);
        args.putString("cardSuffix", cardSuffix);
        args.putString("permissionMode", permissionMode);
        args.putSerializable("alternateMode", alternateMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for the modify request. Server codes are shown when present, an empty code list shows
     * the default message, and a network error is handled and then also shows the default message.
     * Each case hides the overlay and dismisses the dialog.
     */
    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {

            @Override
            public void onBBVAError(List<CodigoDescricao> codeList) {
                hideProgressOverlay();

                AppLog.debug(getScreenTag(), "Error retrieving information: "
                        + AppUtils.joinCodes(codeList));
                if (!codeList.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codeList);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }

                dismissDialog();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressOverlay();
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
                dismissDialog();

            }
        };
    }

    /**
     * Shows the same messages as the update listener and hides the overlay but never touches the
     * dialog.
     */
    protected BBVARequestListenerError createSilentErrorListener() {
        return new BBVARequestListenerError() {

            @Override
            public void onBBVAError(List<CodigoDescricao> codeList) {
                hideProgressOverlay();
                AppLog.debug(getScreenTag(), "Error retrieving information: "
                        + AppUtils.joinCodes(codeList));
                if (!codeList.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codeList);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressOverlay();
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * Only the card number, the non-presential flag and timer, the signature id and the SMS code
     * carry values; the other fields set here are empty strings. The overlay stays up until the
     * update or error listener hides it.
     */
    public void sendUpdate(
            String signatureId, String smsCode) {
        ModificarAccoesPossiveisInput request = new ModificarAccoesPossiveisInput();
        request.setNumeroCartao(cardNumber);
        request.setCashAdvanceATM("");
        request.setCashAdvanceATMPort("");
        request.setContactless("");
        request.setPagamentosNaoPresenciais(nonPresentialFlag);
        request.setPagamentosNaoPresenciaisTimer(nonPresentialTimer);
        request.setPagamentosPresenciais("");
        request.setPagamentosPresenciaisPort("");
        request.setActivarDesactivarCartao("");
        request.setSignatureId(signatureId);
        request.setChaveSMS(smsCode);

        showProgressOverlay();

        ServiceRequests.modifyAllowedActions(createUpdateListener(), createErrorListener(), request, getScreenTag());
    }

    /**
     * Returns true to consume the back press while no update has succeeded, showing a generic
     * error; after success it finishes the activity and returns false.
     */
    @Override
    public boolean consumeBackPress() {
        if (!finishOnBack) {
            AppUtils.showGenericError(getActivity());
            return true;
        } else {
            requireActivity().finish();
            return false;
        }
    }



    /**
     * Uses the same title text as the confirmation dialog; validate is called after the title,
     * custom view, close button and back-key handling are set.
     */
    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(this);
        config.setTitle("Pagamentos n\u00e3o presenciais");
        config.setCustomViewId(R.layout.view_partial_update_bar);
        config.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.useBackKeyForClose();
        config.validate();
        return config;
    }
}

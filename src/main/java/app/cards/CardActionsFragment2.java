/*
 * Lets the user activate or temporarily deactivate a card through a radio group and a signature
 * key dialog. bindViews copies the card data from the arguments into static fields, preselects a
 * radio by the card status and disables the option matching the current state. Changing the radio
 * sets `activationFlag` and enables save; save asks for the allowed actions, takes the first
 * entry's `descricao` as the signature position and opens the key dialog. Confirming with a
 * non-empty key sends a modify-actions request carrying only the card number, flag, position and
 * key, and a success shows a confirmation alert.
 */
package app.cards;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.ModificarAccoesPossiveisInput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.ServiceRequests;

public class CardActionsFragment2 extends AbstractCardFragment {

    /**
     * Set only by onRadioChanged; the activate response listener reads its text, which is safe
     * because save stays disabled until a radio change.
     */
    RadioButton selectedRadio;
    /**
     * "S", "N" or empty, derived from the checked radio's label and sent as the
     * activate/deactivate value.
     */
    private String activationFlag;
    /**
     * Static, so every instance shares these values; newInstance writes them and bindViews
     * overwrites them from the arguments.
     */
    private static String cardNumber;
    private static String cardName;
    private static String cardSubtype;

    private static String cardStatus;

    public CardActionsFragment2() {
        setScreenTag(CardActionsFragment2.class.getSimpleName());
    }

    private void bindViews() {
        Bundle args = getArguments();
        if (args != null) {
            cardNumber = args.getString("cardNumber");
            cardName = args.getString("cardName");
            cardSubtype = args.getString("cardSubtype");
            cardStatus = args.getString("cardStatus");
        }

        // Disabled until the user changes the radio, since the preselection below runs before the
        // listener is attached and leaves `selectedRadio` and `activationFlag` unset.
        saveButton.setEnabled(false);

        // The status is compared with the localized inactive-status string; any other status takes
        // the second branch.
        if (cardStatus.equals(getString(R.string.toast_card_inactive_status))) {
            radioGroupOne.check(radioGroupOne.getChildAt(0).getId());
            radioGroupOne.findViewById(R.id.deactivateCardRadioButton).setEnabled(false);
            radioGroupOne.findViewById(R.id.activateCardRadioButton).setEnabled(true);
        } else {
            radioGroupOne.check(radioGroupOne.getChildAt(1).getId());
            radioGroupOne.findViewById(R.id.activateCardRadioButton).setEnabled(false);
            radioGroupOne.findViewById(R.id.deactivateCardRadioButton).setEnabled(true);
        }

        radioGroupOne.setVisibility(View.VISIBLE);
        // Attached after check() so the preselection does not count as a user choice.
        radioGroupOne.setOnCheckedChangeListener((group, checkedId) -> onRadioChanged(group, checkedId));

        TextView cardNameView = requireView().findViewById(R.id.card_label);

        if (cardName != null) {
            // The title and a "%s %s" pattern are joined first, then name and subtype fill the
            // placeholders; a null subtype prints as "null".
            cardNameView.setText(String.format(getString(R.string.card_cancel_title) + " " + "%s %s", cardName, cardSubtype));
        } else {
            cardNameView.setText(getString(R.string.card_cancel_title));
        }

        MyTextView textView = requireView().findViewById(R.id.card_summary);
        textView.setText(getString(R.string.choose_card));

        titleView.setText(R.string.title_acoes_cartao_v2);

        saveButton.setOnClickListener(v -> onSubmitClick(v));
    }

    /**
     * The position text comes from the lookup response and is later sent as the signature id.
     */
    private void showActivationDialog(final String card_position) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.title_signature))
                .setMessage(getString(R.string.insert_key_positions));

        // The cancel button runs a no-op, and the overlay is already hidden below once the dialog
        // is up.
        builder.setExtraButton(dialog -> CardActionsFragment2.onDialogDismiss(dialog));
        builder.addButton(dialog -> onDialogConfirm(card_position, dialog), getString(R.string.space_validate));

        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();

        hideProgressOverlay();
    }

    private void performCardQuery() {
        // The literal "GL" is passed through to the request as given.
        ServiceRequests.fetchAllowedActionsSms(buildLookupResponseListener(),
                buildErrorListenerSimple(), cardNumber, getScreenTag(), "GL");
    }

    private BBVARequestListenerJSON buildActivateResponseListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                hideProgressOverlay();
                final AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions().showInDialog();
                options.addAlert(new AlertMessage(getString(R.string.toast_card_action_alert_success), AlertBuilder.AlertType.CONFIRMATION));
                AlertBuilder.showWithOptions(getActivity(), options);
                saveButton.setEnabled(false);
                // The label is matched against "Ativar Cartão"; a match re-enables the activate
                // button, anything else the deactivate button.
                if (String.valueOf(selectedRadio.getText()).equals("Ativar Cartão")) {
                    radioGroupOne.findViewById(R.id.activateCardRadioButton).setEnabled(true);
                } else {
                    radioGroupOne.findViewById(R.id.deactivateCardRadioButton).setEnabled(true);
                }
                dismissDialog();
            }

            @Override
            public void onResponse(JSONArray response) {
                hideProgressOverlay();
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private BBVARequestListenerJSON buildLookupResponseListener() {
        return new BBVARequestListenerJSON() {
            // The lookup is expected to answer with an array, so an object response is ignored and
            // the overlay stays up.
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    String description;

                    try {
                        // Only the first array element is read; an empty array or a missing key
                        // throws JSONException and ends with the default message.
                        description = response.getJSONObject(0).getString("descricao");
                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);

                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());

                        return;
                    }

                    showActivationDialog(description);
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    /**
     * Static no-op handed to the dialog's extra button.
     */
    private static void onDialogDismiss(Dialog dialog) {
    }

    private void onDialogConfirm(String position, Dialog dialog) {
        EditText sms = dialog.findViewById(R.id.forgot_security_input);

        String chaveSMS = sms.getText().toString();
        // An empty key shows an alert inside the open dialog and sends nothing.
        if (TextUtils.isEmpty(chaveSMS)) {
            hideDialogBanner();
            AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions()
                    .addAlert(new AlertMessage(getString(R.string.invalid_signature),
                            AlertBuilder.AlertType.INFORMATION_ALERT))
                    .setDialog(dialog);
            AlertBuilder.showWithOptions(getActivity(), options);
            return;
        }

        submitActivation(position, chaveSMS);
    }

    private void onRadioChanged(RadioGroup group, int checkedId) {
        selectedRadio = group.findViewById(checkedId);

        // Only a button that is now checked updates the flag and enables save.
        if (selectedRadio.isChecked()) {

            Log.i("Checked:", String.valueOf(selectedRadio.getText()));
            String getText = String.valueOf(selectedRadio.getText());

            // These literals must equal the radio labels exactly; any other label sends an empty
            // flag.
            if (getText.equals("Inativar temporariamente cartão")) {
                activationFlag = "S";
            } else if (getText.equals("Ativar Cartão")) {
                activationFlag = "N";
            } else {
                activationFlag = "";
            }

            saveButton.setEnabled(true);
        }
    }

    private void onSubmitClick(View v) {
        // The lookup is started first and the overlay shown after; its listeners hide it.
        performCardQuery();
        showProgressOverlay();
    }

    /**
     * Values go into static fields and are also kept in the fragment's arguments.
     */
    public static CardActionsFragment2 newInstance(String number, String name, CardType type, String subType, String status) {
        CardActionsFragment2 fragment = new CardActionsFragment2();

        CardActionsFragment2.cardNumber = number;
        CardActionsFragment2.cardName = name;
        CardActionsFragment2.cardSubtype = subType;
        CardActionsFragment2.cardStatus = status;

        Bundle args = new Bundle();
        args.putString("cardNumber", number);
        args.putString("cardName", name);
        args.putString("cardSubtype", subType);
        args.putString("cardStatus", status);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Used for the modify request, which runs while the key dialog is open, so both paths also
     * dismiss the dialog.
     */
    protected BBVARequestListenerError buildErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                hideProgressOverlay();

                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errors));

                if (!errors.isEmpty())
                    AppUtils.showCodeList(getActivity(), errors);
                else
                    AppUtils.showDefaultMessage(getActivity());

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
     * Used for the lookup, before any dialog exists, so it only hides the overlay and reports.
     */
    protected BBVARequestListenerError buildErrorListenerSimple() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                hideProgressOverlay();

                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errors));

                if (!errors.isEmpty())
                    AppUtils.showCodeList(getActivity(), errors);
                else
                    AppUtils.showDefaultMessage(getActivity());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressOverlay();

                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    public void submitActivation(final String position, final String sms) {
        // Every other action field is sent empty or zero, so only the card number, activation
        // flag, signature position and key carry values.
        ModificarAccoesPossiveisInput accInput = new ModificarAccoesPossiveisInput();
        accInput.setNumeroCartao(cardNumber);
        accInput.setCashAdvanceATM("");
        accInput.setCashAdvanceATMPort("");
        accInput.setContactless("");
        accInput.setPagamentosNaoPresenciais("");
        accInput.setPagamentosNaoPresenciaisTimer(0);
        accInput.setPagamentosPresenciais("");
        accInput.setPagamentosPresenciaisPort("");

        accInput.setActivarDesactivarCartao(this.activationFlag);

        accInput.setSignatureId(position);
        accInput.setChaveSMS(sms);

        showProgressOverlay();
        ServiceRequests.modifyAllowedActions(buildActivateResponseListener(), buildErrorListener(), accInput, getScreenTag());
    }

    @Override
    public boolean consumeBackPress() {
        // Back press is always consumed with a generic error, so this screen is left only through
        // its toolbar close.
        AppUtils.showGenericError(getActivity());

        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews();
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // The toolbar close button sits on the right and the back key closes it too; validate() is
        // called after all settings.
        ToolbarConfig toolbarConfig = new ToolbarConfig(this);
        toolbarConfig.setTitle(getString(R.string.title_signature));
        toolbarConfig.setCustomViewId(R.layout.sliding_menu_custom);
        toolbarConfig.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbarConfig.useBackKeyForClose();
        toolbarConfig.validate();

        return toolbarConfig;
    }
}

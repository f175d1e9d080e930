/*
 * Lets the user allow or block contactless payments on a card with two radio options, submitted
 * with a one-time key. bindViews checks one option and disables it according to whether
 * accessState equals the card_contactless_allowed string. Picking the other option sets
 * contactlessValue and enables save. Save fetches a signature with code "CL", shows a key dialog
 * from the returned "descricao", and on confirm sends ModificarAccoesPossiveisInput with only the
 * contactless field filled. On success the save listener re-enables one option. Card data is held
 * in static fields shared by every instance.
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

public class ContactlessPermissionsFragment extends AbstractCardFragment {

    private static String cardNumber;
    private static String cardDescription;
    private static String cardHolder;
    private static String accessState;
    /**
     * Set by onRadioChecked. The save listener reads its label afterwards.
     */
    RadioButton selectedRadio;
    /**
     * Written only by onRadioChecked, which is also the only place that enables save.
     */
    private String contactlessValue;

    public ContactlessPermissionsFragment() {
        // The tag is CardActionsFragment2's simple name, so logs and requests from this screen
        // report that name.
        setScreenTag(CardActionsFragment2.class.getSimpleName());
    }

    private void bindViews() {
        saveButton.setEnabled(false);
        // accessState must be non-null for equals. Matching the allowed-state resource checks
        // child 0 and disables the block id. Any other value checks child 1 and disables the
        // permit id.
        if (accessState.equals(getString(R.string.card_contactless_allowed))) {
            radioGroupFive.check(radioGroupFive.getChildAt(0).getId());
            radioGroupFive.findViewById(R.id.radio_contactless_block).setEnabled(false);
            radioGroupFive.findViewById(R.id.radio_contactless_permit).setEnabled(true);
        } else {
            radioGroupFive.check(radioGroupFive.getChildAt(1).getId());
            radioGroupFive.findViewById(R.id.radio_contactless_permit).setEnabled(false);
            radioGroupFive.findViewById(R.id.radio_contactless_block).setEnabled(true);
        }

        radioGroupFive.setVisibility(View.VISIBLE);
        // Attached after the programmatic check, so the preselection does not run onRadioChecked
        // and save stays disabled.
        radioGroupFive.setOnCheckedChangeListener(this::onRadioChecked);

        TextView cardDescriptionText = (MyTextView) requireView().findViewById(R.id.fragment_card_summary_card_description);
        if (cardDescription != null) {
            // The resource text has " %s %s" appended and is then used as a format string. A null
            // holder prints "null".
            cardDescriptionText.setText(String.format(getString(R.string.card_summary_card_description) + " %s %s", cardDescription, cardHolder));
        } else {
            cardDescriptionText.setText(getString(R.string.card_summary_card_description));
        }

        TextView statusText = (MyTextView) requireView().findViewById(R.id.fragment_card_actions_description);
        statusText.setText(getString(R.string.card_actions_description));

        titleView.setText(R.string.payments_warning_contactless);
        saveButton.setOnClickListener(this::onSaveClick);

    }

    /**
     * Builds the contactless key dialog. c is the "descricao" signature that the confirm lambda
     * passes on to submitChanges.
     */
    private void showAtmDialog(String c) {
        // Build dialog
        final DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.contactless_dialog_title))
                .setMessage(getString(R.string.dialog_otp_description));
        builder.setExtraButton(dialog -> onDialogShown(dialog));
        builder.addButton(dialog -> onDialogConfirm(c, dialog),
                getString(R.string.request_otp));
        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();

        hideProgressOverlay();
    }

    /**
     * Fetches the signature for action code "CL". It uses the silent error listener because no key
     * dialog is open yet.
     */
    private void sendRequest() {
        ServiceRequests.fetchAllowedActionsSms(createDescriptionListener(),
                createSilentErrorListener(), cardNumber, getScreenTag(), "CL");
    }


    private BBVARequestListenerJSON createSaveListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                hideProgressOverlay();
                final AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions()
                        .showInDialog();
                options.addAlert(new AlertMessage(getString(R.string.payments_operations_confirm_toast), AlertBuilder.AlertType.CONFIRMATION));
                AlertBuilder.showWithOptions(getActivity(), options);
                saveButton.setEnabled(false);
                if (String.valueOf(selectedRadio.getText()).equals("Permitir todos")) {
                    radioGroupFive.findViewById(R.id.radio_contactless_permit).setEnabled(true);
                } else {
                    radioGroupFive.findViewById(R.id.radio_contactless_block).setEnabled(true);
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

    private BBVARequestListenerJSON createDescriptionListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    String output;
                    try {

                        // An empty array throws JSONException here and takes the same error path
                        // as a missing "descricao" key.
                        JSONObject jo = response.getJSONObject(0);
                        output = jo.getString("descricao");

                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }
                    showAtmDialog(output);
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    /**
     * Extra-button handler that does nothing.
     */
    private static void onDialogShown(final Dialog dialog) {
    }

    /**
     * An empty key shows an information alert on the open dialog and returns, leaving the dialog
     * open for another try.
     */
    private void onDialogConfirm(String cardAllowedActions, final Dialog dialog) {
        final String keykey = ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString();
        if (TextUtils.isEmpty(keykey)) {
            hideDialogBanner();
            final AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions()
                    .addAlert(new AlertMessage(getString(R.string.dialog_otp_empty_key), AlertBuilder.AlertType.INFORMATION_ALERT))
                    .setDialog(dialog);
            AlertBuilder.showWithOptions(getActivity(), options);
            return;
        }
        submitChanges(cardAllowedActions, keykey);
    }

    private void onRadioChecked(RadioGroup group, int checked) {
        selectedRadio = group.findViewById(checked);
        if (selectedRadio.isChecked()) {
            Log.i("Checked:", String.valueOf(selectedRadio.getText()));
            switch (String.valueOf(selectedRadio.getText())) {
                case "Permitir todos":
                    contactlessValue = "N";
                    break;
                case "Bloquear todos":
                    contactlessValue = "S";
                    break;
                default:
                    contactlessValue = "";
                    break;
            }
            saveButton.setEnabled(true);
        }
    }

    private void onSaveClick(View v) {
        sendRequest();
        showProgressOverlay();
    }

    /**
     * The values go both to the class-wide statics and to the arguments. A later call to this
     * method overwrites the statics seen by every existing instance.
     */
    public static ContactlessPermissionsFragment newInstance(final String num, final String desc, final CardType type, final String holder, final String state) {
        final ContactlessPermissionsFragment fragment = new ContactlessPermissionsFragment();
        cardNumber = num;
        cardDescription = desc;
        cardHolder = holder;
        ContactlessPermissionsFragment.accessState = state;
        final Bundle args = new Bundle();
        args.putString("cardNumber", num);
        args.putString("cardDescription", desc);
        args.putString("cardHolder", holder);
        args.putString("accessState", state);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for the modify request. It shows the returned codes, or the default message when the
     * code list is empty, and dismisses the key dialog on both error paths.
     */
    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                hideProgressOverlay();
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codes));
                if (!codes.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codes);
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
     * Used for the signature fetch. It reports errors the same way as createErrorListener but
     * never calls dismissDialog.
     */
    protected BBVARequestListenerError createSilentErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                hideProgressOverlay();
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codes));
                if (!codes.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codes);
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
     * Only the contactless field carries a value. The cash-advance fields and the other action
     * fields are sent empty, and the timer is sent as 0.
     */
    public void submitChanges(final String cardAllowedActions, String key) {
        ModificarAccoesPossiveisInput modifyInput = new ModificarAccoesPossiveisInput();
        modifyInput.setNumeroCartao(cardNumber);
        modifyInput.setCashAdvanceATM("");
        modifyInput.setCashAdvanceATMPort("");
        modifyInput.setContactless(contactlessValue);
        modifyInput.setPagamentosNaoPresenciais("");
        modifyInput.setPagamentosNaoPresenciaisTimer(0);
        modifyInput.setPagamentosPresenciais("");
        modifyInput.setPagamentosPresenciaisPort("");
        modifyInput.setActivarDesactivarCartao("");
        modifyInput.setSignatureId(cardAllowedActions);
        modifyInput.setChaveSMS(key);

        showProgressOverlay();
        ServiceRequests.modifyAllowedActions(createSaveListener(), createErrorListener(),
                modifyInput, getScreenTag());
    }


    /**
     * Returning true consumes the back press, so the screen stays and a generic error is shown
     * instead.
     */
    @Override
    public boolean consumeBackPress() {
        AppUtils.showGenericError(getActivity());
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        // The arguments are read only when accessState is null, for example after the statics were
        // lost. Otherwise the statics from the latest newInstance call are used, even if this
        // instance's arguments differ.
        if (accessState == null && args != null) {
            cardNumber = args.getString("cardNumber");
            cardDescription = args.getString("cardDescription");
            cardHolder = args.getString("cardHolder");
            accessState = args.getString("accessState");
        }
        // bindViews reads accessState, so it runs after the optional restore.
        bindViews();
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(this);
        config.setTitle(getString(R.string.contactless_dialog_title));
        config.setCustomViewId(R.layout.toolbar_back);
        config.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.useBackKeyForClose();
        // validate runs after all setters, once the configuration is complete.
        config.validate();
        return config;
    }

}

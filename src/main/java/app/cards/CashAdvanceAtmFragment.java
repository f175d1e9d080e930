/*
 * Lets the user change a card's ATM cash-advance setting to one of three radio options and submit
 * it with a one-time key. bindViews preselects a radio from accessState and enables or disables
 * individual options. Picking an option sets cashAdvanceAtm and cashAdvanceAtmPort and enables
 * save. Save first fetches a signature with code "CA"; the description listener takes "descricao"
 * from the first array element and opens a full-screen key dialog. Confirming with a non-empty key
 * calls submitChanges, which sends ModificarAccoesPossiveisInput. The card data lives in static
 * fields, so every instance sees the last values written.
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

public class CashAdvanceAtmFragment extends AbstractCardFragment {
    /**
     * These are static. newInstance writes them on the class and in the arguments, and
     * onViewCreated restores them from the arguments.
     */
    private static String cardNumber;
    private static String cardDescription;
    private static String cardHolder;
    private static String accessState;
    /**
     * Set by onRadioChecked to the button the user last checked.
     */
    RadioButton selectedRadio;
    /**
     * Both values are written only by onRadioChecked. Save is enabled only there too, so a submit
     * always carries values from a user pick.
     */
    private String cashAdvanceAtm;
    private String cashAdvanceAtmPort;

    public CashAdvanceAtmFragment() {
        // The tag is CardActionsFragment2's simple name, so logs and requests from this screen
        // report that name.
        setScreenTag(CardActionsFragment2.class.getSimpleName());
    }

    private void bindViews() {

        saveButton.setEnabled(false);
        // A Java switch on a String throws NullPointerException when accessState is null. A value
        // matching none of the three cases preselects nothing and leaves every radio's enabled
        // state as the layout sets it.
        switch (accessState) {
            case "PERMITIDO": {
                // The preselection is by child position, while enabling is by view id. Each case
                // checks one child and disables exactly one of the three ids.
                radioGroupFour.check(radioGroupFour.getChildAt(0).getId());
                radioGroupFour.findViewById(R.id.radio_bloquear_portugal).setEnabled(false);
                radioGroupFour.findViewById(R.id.radio_bloquear).setEnabled(true);
                radioGroupFour.findViewById(R.id.radio_permitir).setEnabled(true);
                break;
            }
            case "PERMITIDO em Portugal": {
                radioGroupFour.check(radioGroupFour.getChildAt(1).getId());
                radioGroupFour.findViewById(R.id.radio_bloquear_portugal).setEnabled(true);
                radioGroupFour.findViewById(R.id.radio_bloquear).setEnabled(false);
                radioGroupFour.findViewById(R.id.radio_permitir).setEnabled(true);
                break;
            }
            case "BLOQUEADO": {
                radioGroupFour.check(radioGroupFour.getChildAt(2).getId());
                radioGroupFour.findViewById(R.id.radio_bloquear_portugal).setEnabled(true);
                radioGroupFour.findViewById(R.id.radio_bloquear).setEnabled(true);
                radioGroupFour.findViewById(R.id.radio_permitir).setEnabled(false);
                break;
            }
        }

        radioGroupFour.setVisibility(View.VISIBLE);
        // The listener is attached after the programmatic check above. That preselection therefore
        // does not run onRadioChecked, leaves the save button disabled and leaves both
        // cash-advance values unset.
        radioGroupFour.setOnCheckedChangeListener(this::onRadioChecked);

        TextView cardDescriptionText = (MyTextView) requireView().findViewById(R.id.fragment_card_summary_card_description);
        if (cardDescription != null) {
            // The resource text has " %s %s" appended and is then used as a format string.
            // Example: desc "Gold" and holder "X" give "<resource> Gold X". A null holder prints
            // "null".
            cardDescriptionText.setText(String.format(getString(R.string.card_summary_card_description) + " %s %s", cardDescription, cardHolder));
        } else {
            cardDescriptionText.setText(getString(R.string.card_summary_card_description));
        }

        TextView statusText = (MyTextView) requireView().findViewById(R.id.fragment_card_actions_description);
        statusText.setText(getString(R.string.card_actions_description));

        titleView.setText(R.string.payments_warning_cash_advance);
        saveButton.setOnClickListener(this::onSaveClick);

    }

    /**
     * c is the "descricao" signature. The confirm lambda captures it and later sends it as the
     * signature id. The dialog goes into the inherited progressDialog field. The overlay shown by
     * onSaveClick is hidden once the dialog is up.
     */
    private void showAtmDialog(String c) {
        // Build dialog
        final DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle("Cash-Advance - ATM")
                .setMessage(getString(R.string.dialog_otp_description));
        builder.setExtraButton(dialog -> onDialogShown(dialog));
        builder.addButton(dialog -> onDialogConfirm(c, dialog),
                getString(R.string.request_otp));
        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();

        hideProgressOverlay();
    }

    /**
     * Fetches the signature for action code "CA". It uses the silent error listener, which reports
     * errors without calling dismissDialog, because the key dialog is not open yet at this step.
     */
    private void sendRequest() {
        ServiceRequests.fetchAllowedActionsSms(createDescriptionListener(), createSilentErrorListener(),
                cardNumber, getScreenTag(), "CA");
    }


    /**
     * On success this shows a confirmation alert in a dialog, disables save until another radio
     * pick, and dismisses the key dialog. The radio enabled states are not changed here.
     */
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

                        // getJSONObject(0) throws JSONException on an empty array, so an empty
                        // array takes the catch path just like a missing "descricao" key does.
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
        return;
    }

    /**
     * An empty key shows an information alert attached to the open dialog and returns, so the
     * dialog stays open for another try. hideDialogBanner runs first so the new alert replaces any
     * earlier banner.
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
        // The isChecked guard means only the newly checked button acts. A RadioGroup also reports
        // the button being unchecked.
        selectedRadio = group.findViewById(checked);
        if (selectedRadio.isChecked()) {
            Log.i("Checked:", String.valueOf(selectedRadio.getText()));
            switch (String.valueOf(selectedRadio.getText())) {
                case "Permitir todos":
                    cashAdvanceAtm = "N";
                    cashAdvanceAtmPort = "N";
                    break;
                case "Permitir em Portugal e bloquear no estrangeiro":
                    cashAdvanceAtmPort = "S";
                    cashAdvanceAtm = "S";
                    break;
                case "Bloquear todos":
                    cashAdvanceAtm = "S";
                    cashAdvanceAtmPort = "N";
                    break;
                default:
                    cashAdvanceAtm = "";
                    cashAdvanceAtmPort = "";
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
     * The values are written both to the statics, which are live immediately, and to the
     * arguments, which survive recreation. Because the statics are class-wide, a later newInstance
     * call overwrites what an existing instance reads until that instance's onViewCreated reloads
     * its own arguments.
     */
    public static CashAdvanceAtmFragment newInstance(final String num, final String desc, final CardType type, final String holder, final String state) {
        final CashAdvanceAtmFragment fragment = new CashAdvanceAtmFragment();
        cardNumber = num;
        cardDescription = desc;
        cardHolder = holder;
        accessState = state;
        Bundle args = new Bundle();
        args.putString("cardNumber", num);
        args.putString("cardDescription", desc);
        args.putString("cardHolder", holder);
        args.putString("accessState", state);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for the modify request. Both error paths hide the overlay, show the returned codes or,
     * when the code list is empty, the default message, and then dismiss the key dialog.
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
     * Only the two cash-advance fields carry values. The other action fields are sent empty and
     * the timer as 0. cardAllowedActions is the "descricao" signature and key is what the user
     * typed.
     */
    public void submitChanges(final String cardAllowedActions, String key) {
        ModificarAccoesPossiveisInput modifyInput = new ModificarAccoesPossiveisInput();

        modifyInput.setNumeroCartao(cardNumber);
        modifyInput.setCashAdvanceATM(cashAdvanceAtm);
        modifyInput.setCashAdvanceATMPort(cashAdvanceAtmPort);
        modifyInput.setContactless("");
        modifyInput.setPagamentosNaoPresenciais("");
        modifyInput.setPagamentosNaoPresenciaisTimer(0);
        modifyInput.setPagamentosPresenciais("");
        modifyInput.setPagamentosPresenciaisPort("");
        modifyInput.setActivarDesactivarCartao("");
        modifyInput.setSignatureId(cardAllowedActions);
        modifyInput.setChaveSMS(key);

        // The overlay goes up before the request is sent. Every save and error callback hides it
        // again.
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
        Bundle args = getArguments();
        // The arguments overwrite the statics on every view creation. This instance's own values
        // therefore win over any written since by another newInstance call.
        if (args != null) {
            cardNumber = args.getString("cardNumber");
            cardDescription = args.getString("cardDescription");
            cardHolder = args.getString("cardHolder");
            accessState = args.getString("accessState");
        }
        // bindViews must run after the restore, because its switch reads accessState.
        bindViews();
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(this);
        config.setTitle("Cash-Advance - ATM");
        config.setCustomViewId(R.layout.toolbar_back);
        config.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.useBackKeyForClose();
        // validate runs after all setters, once the configuration is complete.
        config.validate();
        return config;
    }

}

/*
 * Logs in a returning user whose card number is already saved in AppPreferences, so only the PIN
 * is entered on the fragment_acesso_clientes_saved layout. bindLoginButton first shows the saved
 * client name and a "not me" link, then defers to the base binding. The link clears the stored
 * name, card number and saved user, re-enables error reporting, opens the general access screen
 * with the popin messages from the arguments, and finishes this activity. validateAndLogin checks
 * only the PIN and passes the stored card number to performLogin.
 */
package com.rensatec.mobile.pt.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rensatec.mobile.pt.AppPreferences;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.general.beans.PopinMessagesOutput;
import com.rensatec.mobile.pt.util.alert.AlertBuilder;
import com.rensatec.mobile.pt.util.alert.AlertMessage;
import app.navigation.IntentFactory;

import java.util.ArrayList;
import java.util.List;

public class SavedCardAccessFragment extends BaseAccessFragment {

    public SavedCardAccessFragment() {
        setScreenTag(SavedCardAccessFragment.class.getSimpleName());
    }

    public static SavedCardAccessFragment newInstance(Bundle args) {
        SavedCardAccessFragment fragment = new SavedCardAccessFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void bindLoginButton() {

        ((TextView) getView().findViewById(R.id.nomeUtilizador))
                .setText(AppPreferences.getClientName());

        ((TextView) getView().findViewById(R.id.nao_sou_name))
                .setText(getString(R.string.prefixo_no_me,
                        AppPreferences.getClientName()));

        // The "not me" handler resets all saved-user state before starting the general access
        // screen, so that screen starts without a remembered card.
        getView().findViewById(R.id.nao_sou_name).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AppPreferences.setClientName(null);
                        AppPreferences.setCardNumber(null);
                        AppPreferences.setErrorReportEnabled(true);
                        MyApp.getInstance().setSavedUser(null);

                        // The popin messages come from this fragment's own arguments and are
                        // forwarded unchanged; a missing key passes null.
                        PopinMessagesOutput popinMessages = (PopinMessagesOutput) getArguments()
                                .getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_POPIN_MESSAGES");

                        startActivity(IntentFactory.createGeneralAccessIntent(
                                SavedCardAccessFragment.this.getActivity(),
                                popinMessages));

                        getActivity().finish();
                    }
                });

        // The base implementation runs after the name views are filled, keeping the base
        // login-button wiring in place.
        super.bindLoginButton();
    }

    @Override
    protected void validateAndLogin() {
        EditText pin = ((EditText) getView().findViewById(R.id.pinCartao));
        pin.setError(null);

        // Unlike the card-entry screen, no card number is read or checked; the PIN checks mirror
        // that screen: empty gives an INFORMATION_ALERT, fewer than 6 chars an ERROR, e.g.
        // "12345".
        String pinCode = ((EditText) getView().findViewById(R.id.pinCartao)).getText()
                .toString();

        List<AlertMessage> alerts = new ArrayList<AlertMessage>();
        // Verificar se o PIN se encontra vazio ou não tem o número mínimo de
        // caracteres
        if (TextUtils.isEmpty(pinCode)) {
            alerts.add(new AlertMessage(getString(R.string.error_field_pinCartao_required), AlertBuilder.AlertType.INFORMATION_ALERT));
        } else if (pinCode.length() < 6) {
            alerts.add(new AlertMessage(getString(R.string.error_field_pin_number_too_short), AlertBuilder.AlertType.ERROR));
        }

        // Inicializar a performLogin
        performLogin(alerts, AppPreferences.getCardNumber(), pinCode);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stops before registering with MyApp if getActivity() or getView() is null.
        if (getActivity() == null || getView() == null) {
            return;
        }

        // The fragment is registered with MyApp before the buttons are bound, and only when both
        // activity and view exist.
        MyApp.getInstance().setLoginFragment(this);
        bindLoginButton();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_acesso_clientes_saved,
                container, false);
    }
}

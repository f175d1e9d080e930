package com.rensatec.mobile.pt.login.ui;

import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.android.volley.VolleyError;

import app.analytics.ServiceRequests;
import app.base.BaseFragment;
import app.base.PrefsStore;
import app.navigation.IntentFactory;
import app.util.pool.Pair2;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.general.beans.PopinMessagesOutput;
import com.rensatec.mobile.pt.login.beans.InitSessionOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.alert.AlertBuilder;
import com.rensatec.mobile.pt.util.alert.AlertMessage;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerString;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.RequestUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared part of the two login forms (card number and PIN, or PIN only for a saved client): the
 * login button, the login request, and the hand-over to the global position once the session has
 * started.
 */
public abstract class BaseAccessFragment extends BaseFragment {

    /**
     * Reads the form, collects the validation alerts and calls performLogin.
     */
    protected abstract void validateAndLogin();

    /**
     * The login button and the keyboard's done action on the PIN field both run validateAndLogin.
     */
    protected void bindLoginButton() {
        getView().findViewById(R.id.login_button).setOnClickListener(v -> validateAndLogin());

        ((EditText) getView().findViewById(R.id.pinCartao)).setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateAndLogin();
                return true;
            }
            return false;
        });
    }

    /**
     * With any validation alert, only the alerts are shown. Otherwise the login is sent: a saved
     * client goes through loginRequestWithPin with the stored client name, anyone else through
     * loginRequest. The device id is the Android id.
     */
    protected void performLogin(List<AlertMessage> alerts, String cardNumber, String pin) {
        if (!alerts.isEmpty()) {
            AlertBuilder.showBuilder(getActivity(), new AlertBuilder.Builder().setAlerts(alerts).withClearExisting().build());
            return;
        }

        AppUtils.hideKeyboard(requireActivity());
        showProgressOverlay();

        String codDevice = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String savedClient = PrefsStore.getClientName();
        if (TextUtils.isEmpty(savedClient)) {
            ServiceRequests.loginRequest(createLoginListener(cardNumber), createErrorListener(),
                    cardNumber, pin, getScreenTag(), null, codDevice);
        } else {
            ServiceRequests.loginRequestWithPin(createLoginListener(cardNumber), createErrorListener(),
                    cardNumber, pin, getScreenTag(), savedClient, codDevice);
        }
    }

    /**
     * Opens the global position with the login reply and the popin messages, and closes the login.
     */
    protected void proceedToHome(InitSessionOutput initSessionOutput, PopinMessagesOutput popupData) {
        List<String> lastAccess = initSessionOutput.getUltimoAcesso();
        String lastLoggedOn = (lastAccess == null || lastAccess.isEmpty()) ? null : TextUtils.join(" ", lastAccess);

        startActivity(IntentFactory.createPosicaoGlobalIntent(getActivity(),
                initSessionOutput.getPosicaoGlobal(), null, lastLoggedOn,
                initSessionOutput.getNumUnreadAlerts(), popupData,
                initSessionOutput.isPodeActivarCartoes()));
        getActivity().finish();
    }

    /**
     * The reply is the usual header/body JSON as a string. An error header goes to the error
     * listener; otherwise the body becomes the session, the client is remembered when the user
     * keeps the basic info saved, and the screen proceeds to home with the popin messages it was
     * opened with.
     */
    private BBVARequestListenerString createLoginListener(final String cardNumber) {
        return new BBVARequestListenerString() {
            @Override
            public void onResponse(String response) {
                if (!AppUtils.isFragmentAlive(BaseAccessFragment.this)) {
                    return;
                }
                Pair2<Boolean, List<CodigoDescricao>> errors = RequestUtils.checkForErrors(response,
                        getString(R.string.common_msg_GENERIC_ERROR));
                if (errors.first) {
                    createErrorListener().onBBVAError(errors.second);
                    return;
                }

                Object body = RequestUtils.extractBody(response, getScreenTag());
                InitSessionOutput initSessionOutput = MyApp.getInstance().getGsonBuilder().create()
                        .fromJson(String.valueOf(body), InitSessionOutput.class);
                MyApp.getInstance().setSession(initSessionOutput);

                if (PrefsStore.isBasicInfoSaved()) {
                    PrefsStore.saveClientName(initSessionOutput.getNomeCliente());
                    PrefsStore.setCardNumber(cardNumber);
                }

                hideProgressOverlay();
                PopinMessagesOutput popinMessages = getArguments() != null
                        ? (PopinMessagesOutput) getArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_POPIN_MESSAGES")
                        : null;
                proceedToHome(initSessionOutput, popinMessages);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
            }

            @Override
            public void onResponse(JSONArray jsonArray) {
            }
        };
    }

    private BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressOverlay();
                AppUtils.handleRequestError(error, getActivity(), getScreenTag());
                AppUtils.showDefaultMessage(getActivity());
            }

            @Override
            public void onBBVAError(List<CodigoDescricao> codigoDescricoes) {
                hideProgressOverlay();
                // A refused login empties the PIN so it is typed again.
                ((EditText) getView().findViewById(R.id.pinCartao)).setText("");
                AppUtils.showErrorMessages(getActivity(), codigoDescricoes);
            }
        };
    }
}

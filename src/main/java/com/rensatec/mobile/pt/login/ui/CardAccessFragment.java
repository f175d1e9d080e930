/*
 * Runs card-number-plus-PIN login on the fragment_acesso_clientes layout and hands the entered
 * values to the inherited performLogin. onActivityCreated registers the fragment with MyApp, wires
 * the login button and adds two listeners to the card field: one moves focus to the PIN field once
 * the card number reaches the configured maximum length, and one acts on the PIN field's clear
 * button when the card number becomes empty. validateAndLogin reads both fields fresh from the
 * view, collects at most one alert, and always ends in performLogin. proceedToHome blanks the card
 * field before the base class continues.
 */
package com.rensatec.mobile.pt.login.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.general.beans.PopinMessagesOutput;
import com.rensatec.mobile.pt.login.beans.InitSessionOutput;
import com.rensatec.mobile.pt.util.alert.AlertBuilder;
import com.rensatec.mobile.pt.util.alert.AlertMessage;
import com.rensatec.mobile.pt.widget.components.MyEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseAccessFragment for bindLoginButton, performLogin and proceedToHome, and overrides
 * the last of these.
 */
public class CardAccessFragment extends BaseAccessFragment {

    public CardAccessFragment() {
        setScreenTag(CardAccessFragment.class.getSimpleName());
    }

    public static CardAccessFragment newInstance(Bundle args) {
        CardAccessFragment fragment = new CardAccessFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void proceedToHome(InitSessionOutput initSessionOutput,
        PopinMessagesOutput popupData) {
        ((EditText) getView()
                .findViewById(R.id.numeroCartao)).setText("");
        super.proceedToHome(initSessionOutput, popupData);
    }

    @Override
    public void validateAndLogin() {

        EditText txtNrCartao = ((EditText) getView().findViewById(R.id.numeroCartao));
        // Earlier field errors are reset on both fields before the new check runs, so stale errors
        // do not survive a retry.
        txtNrCartao.setError(null);

        EditText pin = ((EditText) getView().findViewById(R.id.pinCartao));
        pin.setError(null);

        String nrCartao = ((EditText) getView().findViewById(R.id.numeroCartao))
                .getText().toString();
        String pinCode = ((EditText) getView().findViewById(R.id.pinCartao)).getText()
                .toString();

        // Because the checks form one if/else-if chain, at most one alert is added and the PIN is
        // examined only after the card number passes. For example, card "1234567" (7 chars) gives
        // only the card-invalid alert. A card of 8 chars with PIN "12345" gives only the
        // PIN-too-short alert, which is typed ERROR rather than INFORMATION_ALERT.
        List<AlertMessage> alerts = new ArrayList<AlertMessage>();
        // Verificar se o número do cartão se encontra vazio ou não tem o número
        // mínimo de caracteres
        if (TextUtils.isEmpty(nrCartao)) {
            alerts.add(new AlertMessage(getString(R.string.error_field_nCartao_required), AlertBuilder.AlertType.INFORMATION_ALERT));
        } else if (nrCartao.length() < 8 && !alerts
                .contains(R.string.error_credenciais_invalidas_31)) {
            alerts.add(new AlertMessage(getString(R.string.error_field_card_number_invalid),
                    AlertBuilder.AlertType.INFORMATION_ALERT));
        }

        // Verificar se o PIN se encontra vazio ou não tem o número mínimo de
        // caracteres
        else if (TextUtils.isEmpty(pinCode)) {
            alerts.add(new AlertMessage(getString(R.string.error_field_pinCartao_required), AlertBuilder.AlertType.INFORMATION_ALERT));
        } else if (pinCode.length() < 6) {
            alerts.add(new AlertMessage(getString(R.string.error_field_pin_number_too_short), AlertBuilder.AlertType.ERROR));
        }

        // Inicializar a performLogin
        performLogin(alerts, nrCartao, pinCode);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stops before registering with MyApp or binding listeners if getActivity() or getView() is null.
        if (getActivity() == null || getView() == null) {
            return;
        }

        MyApp.getInstance().setLoginFragment(this);
        bindLoginButton();

        // TextNumber Cartão Listener
        // Ao atingir o comprimento máximo, passar o foco para o campo do PIN
        MyEditText editText = (MyEditText) getView().findViewById(R.id.numeroCartao);

        // maxLength is final so the anonymous TextWatcher can capture it.
        final int maxLength = getResources().getInteger(R.integer.max_username_length);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // The length is compared with ==, so focus moves only when a change leaves the
                // text at exactly maxLength characters. Text that never lands on that exact length
                // does not trigger the move.
                if (editText.getText().toString().length() == maxLength) {
                    getView().findViewById(R.id.pinCartao).requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                // nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nothing
            }
        });

        // When the card number becomes empty, the PIN field is emptied as well and its clear icon
        // updated. Non-empty changes leave the PIN field untouched.
        editText.setActionsListener(new MyEditText.ActionsListener() {
            @Override
            public void onEmptyChanged(boolean isEmpty) {
                // This only calls updateClearButton(true) on the PIN view; the null check guards
                // against the PIN view being absent from the layout.
                if (isEmpty && getView().findViewById(R.id.pinCartao) != null) {
                    ((MyEditText) getView().findViewById(R.id.pinCartao))
                            .updateClearButton(isEmpty);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_acesso_clientes, container,
                false);
    }
}

/*
 * Lets the user pick a transaction-type filter for one card and returns it, with the card's
 * identity, in a result Intent. newInstance packs the card fields into arguments, and
 * onViewCreated reads them back, preferring a saved-state bundle. It then calls setupViews, which
 * wires the three toggles unless the card is a debit card. Click and checked-change listeners
 * write transactionType, and updateToggleButtons then checks the toggle that matches it. Enum
 * values travel as ordinals, so sender and receiver must share the same enum order.
 */
package app.filter.ui;

import vop.model.VopVerificationData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ProductType;
import com.rensatec.mobile.pt.util.TransactionType;

public class CardFilterFragment extends BaseFilterFragment {


    /**
     * Read from the EXTRA_CARD key with an empty-string default and passed back unchanged in the
     * result Intent.
     */
    protected String cardNumber;

    protected String holderName;

    protected String cardLabel;

    /**
     * Decides what the two typed toggles mean: credit cards map them to CREDITO and DEBITO, other
     * cards to RECARREGAMENTO and PAGAMENTO, and a CARTAO_DEBITO card hides the whole panel.
     */
    protected ProductType cardType;

    public CardFilterFragment() {
        super();
        setScreenTag(CardFilterFragment.class.getSimpleName());
    }

    /**
     * A ToggleButton flips its own checked state before its click listener runs, so clicking an
     * already-checked toggle would uncheck it; setting transactionType and calling
     * updateToggleButtons re-checks it and keeps one option selected.
     */
    private void onCreditClicked(View v) {
        if (cardType == ProductType.CARTAO_CREDITO) {
            transactionType = TransactionType.CREDITO;
        } else {
            transactionType = TransactionType.RECARREGAMENTO;
        }
        updateToggleButtons();
    }

    private void onDebitClicked(View v) {
        if (cardType == ProductType.CARTAO_CREDITO) {
            transactionType = TransactionType.DEBITO;
        } else {
            transactionType = TransactionType.PAGAMENTO;
        }
        updateToggleButtons();
    }

    private void onAllTypesClicked(View v) {
        transactionType = TransactionType.TODOS;
        updateToggleButtons();
    }

    /**
     * Reacts only when a toggle becomes checked, so the unchecks that updateToggleButtons makes on
     * the other toggles cannot overwrite the type just chosen.
     */
    private void onCreditChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (cardType == ProductType.CARTAO_CREDITO) {
                transactionType = TransactionType.CREDITO;
            } else {
                transactionType = TransactionType.RECARREGAMENTO;
            }
            updateToggleButtons();
        }
    }

    private void onDebitChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (cardType == ProductType.CARTAO_CREDITO) {
                transactionType = TransactionType.DEBITO;
            } else {
                transactionType = TransactionType.PAGAMENTO;
            }
            updateToggleButtons();
        }
    }

    private void onAllTypesChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            transactionType = TransactionType.TODOS;
            updateToggleButtons();
        }
    }

    /**
     * cardType must be non-null because its ordinal is stored. A null string is read back as an
     * empty string, since Bundle.getString with a default returns the default for null values.
     */
    public static CardFilterFragment newInstance(String cardNumber, String holderName, String cardLabel, ProductType cardType) {
        CardFilterFragment f = new CardFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardNumber);
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", holderName);
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", cardLabel);
        bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", cardType.ordinal());
        f.setArguments(bundle);
        return f;
    }

    private void updateToggleButtons() {
        ((ToggleButton) requireView().findViewById(R.id.unreadToggle)).setChecked(transactionType == TransactionType.CREDITO || transactionType == TransactionType.RECARREGAMENTO);
        ((ToggleButton) requireView().findViewById(R.id.readToggle)).setChecked(transactionType == TransactionType.DEBITO || transactionType == TransactionType.PAGAMENTO);
        ((ToggleButton) requireView().findViewById(R.id.allToggle)).setChecked(transactionType == TransactionType.TODOS);
    }

    /**
     * Receivers decode EXTRA_QUIERO_TYPE and EXTRA_TRANSACTION_TYPE with ProductType.values() and
     * TransactionType.values(). Both fields must be set, as ordinal() on null throws.
     */
    @Override
    public Intent buildResultIntent(VopVerificationData filter) {
        Intent in = new Intent();
        in.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardNumber);
        in.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", holderName);
        in.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", cardLabel);
        in.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter);
        in.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", cardType.ordinal());
        in.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", transactionType.ordinal());
        return in;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // No listeners are attached for debit cards, so transactionType keeps the value loaded in
        // onViewCreated.
        if (cardType == ProductType.CARTAO_DEBITO) {
            requireView().findViewById(R.id.rowTypeTransactionButtonPanel).setVisibility(View.GONE);
            return;
        }
        final ToggleButton unread = (ToggleButton) requireView().findViewById(R.id.unreadToggle);
        final ToggleButton read = (ToggleButton) requireView().findViewById(R.id.readToggle);
        final ToggleButton all = (ToggleButton) requireView().findViewById(R.id.allToggle);

        unread.setOnClickListener(this::onCreditClicked);
        read.setOnClickListener(this::onDebitClicked);
        all.setOnClickListener(this::onAllTypesClicked);
        // Syncing the toggles before the checked-change listeners are attached keeps this first
        // setChecked round from firing them.
        updateToggleButtons();
        unread.setOnCheckedChangeListener(this::onCreditChecked);
        read.setOnCheckedChangeListener(this::onDebitChecked);
        all.setOnCheckedChangeListener(this::onAllTypesChecked);


        // setTextOn and setTextOff get the same label as setText because a ToggleButton replaces
        // its text with one of them on every checked-state change.
        if (cardType == ProductType.CARTAO_RECARREGAVEL) {
            read.setText(R.string.filter_pagament);
            read.setTextOff(getString(R.string.filter_pagament));
            read.setTextOn(getString(R.string.filter_pagament));
            unread.setText(R.string.filter_recharge);
            unread.setTextOff(getString(R.string.filter_recharge));
            unread.setTextOn(getString(R.string.filter_recharge));
        }

    }

    /**
     * Uses the same keys as newInstance, so onViewCreated reads either bundle the same way.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Guardar estado del filtro
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardNumber);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", holderName);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", cardLabel);
        outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", cardType.ordinal());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Bundle parameters = savedInstanceState;
        if (null == parameters) {
            parameters = getArguments();
        }

        // setupViews runs only after the fields are loaded, because it branches on cardType.
        if ((getActivity() != null) && (getView() != null)) {
            showProgressOverlay();

            cardNumber = parameters.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", "");
            holderName = parameters.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            cardLabel = parameters.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", "");
            cardType = ProductType.values()[parameters.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductType.UNKNOWN.ordinal())];
            transactionType = TransactionType.values()[parameters.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionType.TODOS.ordinal())];
            // Defaults to the transactionType just loaded, so this line must follow the one above.
            originalTransactionType = TransactionType.values()[parameters.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE_ORIGINAL", transactionType.ordinal())];

            setupViews();
            hideProgressOverlay();
        }
    }
}

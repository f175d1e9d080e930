/*
 * Transaction filter screen for a card, built on AbstractFilterFragment, which supplies
 * transactionType, originalTransactionType, setupViews and the progress bar. The card number,
 * name, label and product category enter through the arguments set in newInstance. They are read
 * back in onActivityCreated from saved state or those arguments, saved again in
 * onSaveInstanceState, and echoed by buildResultIntent together with the chosen filter and
 * transaction type. For debit cards setupViews hides the transaction-type toggles. For other cards
 * it makes the credit, debit and all toggles act as a single choice, with the filter value picked
 * by card category. updateToggleStates rebuilds all three checked states from transactionType
 * after every change.
 */
package com.rensatec.mobile.pt.filters.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.model.LoanInfo;
import com.rensatec.mobile.pt.util.ProductCategory;
import com.rensatec.mobile.pt.util.TransactionFilter;

public class CardFilterFragment extends AbstractFilterFragment {

    protected String cardNumber;

    protected String accountName;

    protected String label;

    protected ProductCategory quieroType;

    public CardFilterFragment() {
        setScreenName(CardFilterFragment.class.getSimpleName());
    }

    public static CardFilterFragment newInstance(String cardNumber, String name, String label,
            ProductCategory quieroType) {
        CardFilterFragment fragment = new CardFilterFragment();

        Bundle extras = new Bundle();
        extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardNumber);
        extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", name);
        extras.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", label);
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", quieroType.ordinal());
        fragment.setArguments(extras);

        return fragment;
    }

    /**
     * The checked states depend only on transactionType. The credit toggle covers both CREDITO and
     * RECARREGAMENTO, and the debit toggle covers both DEBITO and PAGAMENTO. Any other value
     * leaves all three unchecked. getView() must be non-null here.
     */
    private void updateToggleStates() {
        ToggleButton toggleCredito = (ToggleButton) getView().findViewById(
                R.id.tipo_movimento_credito);
        toggleCredito
                .setChecked(transactionType == TransactionFilter.CREDITO
                        || transactionType == TransactionFilter.RECARREGAMENTO);

        ToggleButton toggleDebito = (ToggleButton) getView().findViewById(
                R.id.tipo_movimento_debito);

        toggleDebito
                .setChecked(transactionType == TransactionFilter.DEBITO
                        || transactionType == TransactionFilter.PAGAMENTO);

        ToggleButton toggleTodos = (ToggleButton) getView().findViewById(
                R.id.tipo_movimento_todos);

        toggleTodos.setChecked(transactionType == TransactionFilter.TODOS);
    }

    /**
     * Uses the same keys as newInstance, so onActivityCreated reads saved state and arguments the
     * same way.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardNumber);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", accountName);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", label);
        outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", quieroType.ordinal());

        super.onSaveInstanceState(outState);
    }

    /**
     * Enums travel as ordinals, so a receiver must map them back through values()[...] with the
     * same enum order.
     */
    @Override
    public Intent buildResultIntent(LoanInfo filter) {
        Intent filterResultIntent = new Intent()
                .putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardNumber)
                .putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", accountName)
                .putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", label)
                .putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter)
                .putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", quieroType.ordinal())
                .putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", transactionType.ordinal());
        return filterResultIntent;
    }

    /**
     * For debit cards the method returns after hiding the group, so no listeners are attached and
     * transactionType keeps its restored value.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        if (quieroType == ProductCategory.CARTAO_DEBITO) {
            getView().findViewById(R.id.tiposMovimentos).setVisibility(View.GONE);
            return;
        }

        ToggleButton toggleCredito = (ToggleButton) getView().findViewById(
                R.id.tipo_movimento_credito);
        ToggleButton toggleDebito = (ToggleButton) getView().findViewById(
                R.id.tipo_movimento_debito);
        ToggleButton toggleTodos = (ToggleButton) getView().findViewById(
                R.id.tipo_movimento_todos);
        // Only credit cards map to CREDITO and DEBITO. Every other category, UNKNOWN included,
        // maps to RECARREGAMENTO and PAGAMENTO. For example, tapping debit on a reloadable card
        // sets PAGAMENTO.
        toggleCredito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quieroType == ProductCategory.CARTAO_CREDITO) {
                    transactionType = TransactionFilter.CREDITO;
                } else {
                    transactionType = TransactionFilter.RECARREGAMENTO;
                }
                updateToggleStates();
            }
        });
        toggleDebito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quieroType == ProductCategory.CARTAO_CREDITO) {
                    transactionType = TransactionFilter.DEBITO;
                } else {
                    transactionType = TransactionFilter.PAGAMENTO;

                }
                updateToggleStates();
            }
        });
        toggleTodos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transactionType = TransactionFilter.TODOS;
                updateToggleStates();
            }
        });

        // The initial checks are applied before the checked-change listeners are attached, so this
        // first sync triggers none of them.
        updateToggleStates();
        // The isChecked guard makes the listener ignore unchecks, including those caused by
        // updateToggleStates clearing the other toggles. Tapping an already-checked toggle
        // unchecks it, and its click listener then re-applies the same type and checks it again.
        toggleCredito.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (quieroType == ProductCategory.CARTAO_CREDITO) {
                        transactionType = TransactionFilter.CREDITO;
                    } else {
                        transactionType = TransactionFilter.RECARREGAMENTO;
                    }
                    updateToggleStates();
                }
            }
        });

        toggleDebito.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (quieroType == ProductCategory.CARTAO_CREDITO) {
                        transactionType = TransactionFilter.DEBITO;
                    } else {
                        transactionType = TransactionFilter.PAGAMENTO;
                    }
                    updateToggleStates();
                }
            }
        });

        toggleTodos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    transactionType = TransactionFilter.TODOS;
                    updateToggleStates();
                }
            }
        });

        // ToggleButton swaps in its on or off text whenever its state changes, so both are set
        // along with the current text to keep the reloadable-card labels.
        if (quieroType == ProductCategory.CARTAO_RECARREGAVEL) {
            toggleDebito.setText(R.string.tipo_movimento_pagamento);
            toggleDebito.setTextOff(getString(R.string.tipo_movimento_pagamento));
            toggleDebito.setTextOn(getString(R.string.tipo_movimento_pagamento));

            toggleCredito.setText(R.string.tipo_movimento_carregamento);
            toggleCredito.setTextOff(getString(R.string.tipo_movimento_carregamento));
            toggleCredito.setTextOn(getString(R.string.tipo_movimento_carregamento));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (getActivity() == null || getView() == null) {
            return;
        }

        // The progress bar stays visible while the fields are restored and the views are wired.
        showProgressBar();

        cardNumber = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", "");
        accountName = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
        label = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", "");
        quieroType = ProductCategory.values()[savedInstanceState.getInt(
                "com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductCategory.UNKNOWN.ordinal())];
        transactionType = TransactionFilter.values()[savedInstanceState.getInt(
                "com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionFilter.TODOS.ordinal())];
        originalTransactionType = TransactionFilter.values()[savedInstanceState.getInt(
                "com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE_ORIGINAL", transactionType.ordinal())];

        setupViews();

        hideProgressBar();
    }
}

/*
 * Lets the user pick credit, debit or all through three toggle buttons that behave like a radio
 * group. The click handlers set transactionType and re-sync all three checked states, and the
 * check listeners also set the type when a button becomes checked. The base date and text handling
 * is used unchanged; because of this class, the base picker window is 180 days. The chosen type
 * goes into the result as an ordinal. onViewCreated restores the current and original types, so a
 * change of type alone passes submitFilter.
 */
package app.filter.ui;

import vop.model.VopVerificationData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.TransactionType;

public class TransactionTypeFilterFragment extends BaseFilterFragment {

    /**
     * Restored in onViewCreated and echoed back in the result intent.
     */
    protected String account;
    protected String name;

    public TransactionTypeFilterFragment() {
        setScreenTag(TransactionTypeFilterFragment.class.getSimpleName());
    }

    /**
     * Wired to the credit toggle, not the accept button; accept keeps the base listener.
     */
    private void onSearchClick(final View view) {
        this.transactionType = TransactionType.CREDITO;
        updateToggles();
    }

    private void onDebitoClick(final View view) {
        this.transactionType = TransactionType.DEBITO;
        updateToggles();
    }

    private void onTodosClick(final View view) {
        this.transactionType = TransactionType.TODOS;
        updateToggles();
    }

    /**
     * Acts only on becoming checked; an uncheck leaves transactionType as it was.
     */
    private void onCreditoChecked(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            this.transactionType = TransactionType.CREDITO;
        }
    }

    private void onDebitoChecked(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            this.transactionType = TransactionType.DEBITO;
        }
    }

    private void onTodosChecked(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            this.transactionType = TransactionType.TODOS;
        }
    }

    public static TransactionTypeFilterFragment newInstance(final String account,
                                                            final String name) {

        final TransactionTypeFilterFragment fragment = new TransactionTypeFilterFragment();
        final Bundle args = new Bundle();
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", account);
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes exactly the button matching transactionType checked. A ToggleButton flips its own
     * state before its click listener runs, so without this, tapping the already-checked button
     * would leave all three off. Example: type DEBITO, tap debit; it unchecks, the handler sets
     * DEBITO, and this re-checks it.
     */
    private void updateToggles() {
        final ToggleButton searchButton = requireView().findViewById(R.id.creditButton);
        final ToggleButton debitButton = requireView().findViewById(R.id.debitButton);
        final ToggleButton todosButton = requireView().findViewById(R.id.todosButton);

        searchButton.setChecked(this.transactionType == TransactionType.CREDITO);
        debitButton.setChecked(this.transactionType == TransactionType.DEBITO);
        todosButton.setChecked(this.transactionType == TransactionType.TODOS);
    }

    @Override
    public Intent buildResultIntent(final VopVerificationData filter) {
        final Intent result = new Intent();

        result.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", this.account);
        result.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", this.name);
        result.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter);
        result.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", this.transactionType.ordinal());

        return result;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Skips wiring the toggles when there is no view.
        if (getView() != null) {
            final ToggleButton searchButton = getView().findViewById(R.id.creditButton);
            final ToggleButton debitButton = getView().findViewById(R.id.debitButton);
            final ToggleButton todosButton = getView().findViewById(R.id.todosButton);

            searchButton.setOnClickListener(view -> TransactionTypeFilterFragment.this.onSearchClick(view));
            debitButton.setOnClickListener(view -> TransactionTypeFilterFragment.this.onDebitoClick(view));
            todosButton.setOnClickListener(view -> TransactionTypeFilterFragment.this.onTodosClick(view));

            // Initial states are set before the change listeners are attached, so this sync does
            // not trigger them.
            searchButton.setChecked(this.transactionType == TransactionType.CREDITO);
            debitButton.setChecked(this.transactionType == TransactionType.DEBITO);
            todosButton.setChecked(this.transactionType == TransactionType.TODOS);

            searchButton.setOnCheckedChangeListener((buttonView, isChecked) -> TransactionTypeFilterFragment.this.onCreditoChecked(buttonView, isChecked));
            debitButton.setOnCheckedChangeListener((buttonView, isChecked) -> TransactionTypeFilterFragment.this.onDebitoChecked(buttonView, isChecked));
            todosButton.setOnCheckedChangeListener((buttonView, isChecked) -> TransactionTypeFilterFragment.this.onTodosChecked(buttonView, isChecked));
        }
    }

    /**
     * Saves the strings; the base call stores both type ordinals.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", this.account);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", this.name);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle inState = savedInstanceState;

        if (inState == null) {
            inState = getArguments();
        }

        if (getActivity() != null && getView() != null) {
            showProgressOverlay();

            this.account = inState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", "");
            this.name = inState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");

            this.transactionType =
                    TransactionType.values()[inState.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE",
                            TransactionType.TODOS.ordinal())];

            this.originalTransactionType =
                    TransactionType.values()[inState.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE_ORIGINAL",
                            this.transactionType.ordinal())];

            // Builds the views after the types are restored, so the toggles start in the right
            // state.
            setupViews();
            hideProgressOverlay();
        }
    }
}

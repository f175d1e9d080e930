/*
 * Filters records by contract status: it hides the same unused widgets as the deposit filter and
 * replaces the base spinner's entries with "all types" followed by ContractStatus labels. The
 * spinner listener stores the chosen status in selectedProductType; onSaveInstanceState saves it
 * and onViewCreated restores it as an ordinal. Accept runs the inherited applyDateFilter, which
 * reads the spinner position, and then the shared submitFilter validation. The result intent
 * carries the status ordinal under the transaction-type key, along with the account and name.
 * onViewCreated also restores both transaction types, defaulting the original to the current one.
 */
package app.filter.ui;

import vop.model.VopVerificationData;

import app.ui.list.StringSpinnerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ContractStatus;
import com.rensatec.mobile.pt.util.TransactionType;
import com.rensatec.mobile.pt.widget.components.MyEditText;

import java.util.Arrays;
import java.util.List;

public class ProductTypeFilterFragment extends BaseFilterFragment {

    /**
     * Restored from arguments or saved state and echoed back in the result intent.
     */
    protected String account;
    protected String name;
    /**
     * ALL unless the user picks a spinner entry above 0.
     */
    private ContractStatus selectedProductType = ContractStatus.ALL;
    /**
     * Filled in setupViews; it is null before then, which the spinner listener checks for.
     */
    List<ContractStatus> productTypes;

    /**
     * Records the screen tag through setScreenTag.
     */
    public ProductTypeFilterFragment() {
        setScreenTag(ProductTypeFilterFragment.class.getSimpleName());
    }

    private void onSearchClick(final View view) {
        applyDateFilter();
    }

    /**
     * Arguments are used by onViewCreated only when no saved state exists.
     */
    public static ProductTypeFilterFragment newInstance(final String account, final String name) {
        final ProductTypeFilterFragment fragment = new ProductTypeFilterFragment();
        final Bundle args = new Bundle();
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", account);
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The status ordinal goes under the transaction-type extra key, so the caller must read that
     * key as a ContractStatus ordinal.
     */
    @Override
    public Intent buildResultIntent(final VopVerificationData filter) {
        final Intent result = new Intent();

        result.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", this.account);
        result.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", this.name);
        result.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter);
        result.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", this.selectedProductType.ordinal());

        return result;
    }

    @Override
    protected void setupViews() {
        // Runs the shared setup first; the listener and adapter below then replace the base ones.
        super.setupViews();

        requireView().findViewById(R.id.accept_button).setOnClickListener(view -> ProductTypeFilterFragment.this.onSearchClick(view));

        requireView().findViewById(R.id.counterpart_icon_field).setVisibility(View.GONE);
        requireView().findViewById(R.id.first_separator).setVisibility(View.GONE);
        requireView().findViewById(R.id.last_separator).setVisibility(View.GONE);
        requireView().findViewById(R.id.type_spinner_label).setVisibility(View.GONE);
        requireView().findViewById(R.id.second_layout).setVisibility(View.GONE);

        ((MyEditText) requireView().findViewById(R.id.counterpart_icon_field)).setInputType(
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        final Spinner spinner = (Spinner) requireView().findViewById(R.id.spinner);

        // Fixed order of ContractStatus values; spinner position p above 0 maps to
        // productTypes.get(p - 1).
        this.productTypes = Arrays.asList(ContractStatus.values());

        // Slot 0 holds the "all types" text, and each later slot shows the label of the status one
        // index lower.
        final String[] items = new String[this.productTypes.size()];

        items[0] = getString(com.rensatec.mobile.pt.R.string.filter_all_types);

        for (int index = 1; index < items.length; ++index) {

            items[index] = this.productTypes.get(index - 1).getLabel(getActivity());
        }

        final StringSpinnerAdapter adapter =
                new StringSpinnerAdapter(getActivity(),
                        android.R.layout.simple_spinner_item, items);

        spinner.setSelection(0);
        spinner.setAdapter(adapter);
        // Restores the spinner to the saved status: 0 for ALL, otherwise the status's list index
        // plus one.
        spinner.setSelection(this.selectedProductType == ContractStatus.ALL ? 0
                : this.productTypes.indexOf(this.selectedProductType) + 1);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> arg0, final View arg1, final int position,
                                       final long arg3) {
                // Picking index 0 resets the selection to ALL.
                if (position > 0) {
                    // The guard covers a selection event that arrives before productTypes has been
                    // filled.
                    if (ProductTypeFilterFragment.this.productTypes != null) {
                        ProductTypeFilterFragment.this.selectedProductType =
                                ProductTypeFilterFragment.this.productTypes.get(position - 1);
                    }
                } else {
                    ProductTypeFilterFragment.this.selectedProductType = ContractStatus.ALL;
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> arg0) {
            }
        });
    }

    /**
     * The status is saved under the contract-status key; the base call adds the transaction-type
     * ordinals.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", this.account);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", this.name);
        outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT_STATUS", this.selectedProductType.ordinal());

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
            this.selectedProductType =
                    ContractStatus.values()[inState.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT_STATUS",
                            ContractStatus.ALL.ordinal())];

            this.transactionType =
                    TransactionType.values()[inState.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE",
                            TransactionType.TODOS.ordinal())];

            // Defaults the original type to the restored current type, so on a fresh start the two
            // are equal.
            this.originalTransactionType =
                    TransactionType.values()[inState.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE_ORIGINAL",
                            this.transactionType.ordinal())];

            // Called after the fields are restored, so the spinner selection can reflect
            // selectedProductType.
            setupViews();
            hideProgressOverlay();
        }
    }
}

/*
 * Shows the conditions of one loan or leasing contract as a list. newInstance packs the contract
 * number, name, leasing flag, request path and a CondicoesEmprestimoOutput into the arguments.
 * onViewCreated reads them back, taking the saved state when there is one. fetchData turns the
 * output's participants and characteristics into header and detail rows and sets a message line.
 * onSaveInstanceState writes the same five keys that newInstance uses, so a recreated fragment
 * restores from either bundle in the same way.
 */
package app.loans;

import app.detail.rows.DetailRow;
import app.detail.rows.DetailRowFactory;
import app.ui.fragments.BaseListFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.emprestimos.beans.CondicoesEmprestimoOutput;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.ArrayList;
import java.util.List;

public class LoanConditionsFragment extends BaseListFragment {

    /**
     * Holds the output whose participant and characteristic lists fetchData renders; it is set in
     * onViewCreated and written back in onSaveInstanceState.
     */
    private CondicoesEmprestimoOutput details;
    private String contractNumber;
    private String contractName;
    private boolean leasing;
    /**
     * Request path chosen in newInstance from the leasing flag; this class only stores and saves
     * it.
     */
    private String requestPath;


    public LoanConditionsFragment() {
        setScreenTag(LoanConditionsFragment.class.getSimpleName());
    }

    public static LoanConditionsFragment newInstance(String contract, String name, boolean leasing, CondicoesEmprestimoOutput details) {
        Bundle args = new Bundle();
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contract);
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", name);
        args.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_LEASING", leasing);
        args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", details);
        // Leasing contracts get MyApp.LEASING_REQUEST_PATH and every other contract gets
        // MyApp.LOANS_REQUEST_PATH.
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_REQUEST_PATH", leasing ? MyApp.LEASING_REQUEST_PATH : MyApp.LOANS_REQUEST_PATH);
        LoanConditionsFragment fragment = new LoanConditionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void fetchData() {
        // Rows are built in display order: a holders section, then a conditions section. A section
        // whose list is empty gets neither its header nor any rows.
        List<DetailRow> items = new ArrayList<>();
        List<CodigoDescricao> l = details.getParticipantes();
        if (!l.isEmpty()) {
            // title
            items.add(DetailRowFactory.createHeaderRow(R.string.title_holders));
            for (CodigoDescricao i : l) {
                // Holder rows take the description first and the code second, with every ':'
                // removed from the code.
                items.add(DetailRowFactory.createTitularesRow(i.getDescricao(), i.getCodigo().replaceAll(":", "")));
            }
        }

        l = details.getCaracteristicas();
        if (!l.isEmpty()) {
            // title
            items.add(DetailRowFactory.createHeaderRow(R.string.title_details_conditions));
            for (CodigoDescricao i : l) {
                // Child rows use the code as the label and the description as the value, the
                // reverse of the holder rows. The code has its ':' removed, so "Rate:" becomes
                // "Rate".
                items.add(DetailRowFactory.createChildRow(i.getCodigo().replaceAll(":", ""), i.getDescricao()));
            }
        }

        // The whole list is replaced in one call once both sections are built, and the message
        // text is then set on the view's R.id.message field.
        adapter.setItems(items);
        ((TextView) requireView().findViewById(R.id.message)).setText(details.getMensagem());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contractNumber);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", contractName);
        outState.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_LEASING", leasing);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_REQUEST_PATH", requestPath);
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", details);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A saved state takes precedence over the creation arguments; both carry the same keys.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();

        // Only read the state while the fragment is attached and has a view
        if (getActivity() != null && getView() != null) {
            contractNumber = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", "");
            contractName = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            leasing = args.getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_LEASING", false);
            requestPath = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_REQUEST_PATH", "");
            details = (CondicoesEmprestimoOutput) args.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL");
            // These assignments come before super.onViewCreated, so screenTitle, inflater and the
            // restored fields are already set when the base class's onViewCreated runs.
            screenTitle = contractName;
            inflater = LayoutInflater.from(getActivity());
        }
        super.onViewCreated(view, savedInstanceState);
    }
}

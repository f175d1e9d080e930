/*
 * Shows a fund's conditions as one list, with a participants section, an optional related-account
 * section and a characteristics section, followed by a free-text message. The contract number,
 * fund name and serialized fund detail travel in a Bundle under three fixed keys. newInstance
 * writes that Bundle, onSaveInstanceState writes the same keys, and onViewCreated reads them back
 * before calling super. fetchData turns the stored detail into DetailRow items, hands them to the
 * adapter and fills the message view. When no detail is held, it changes nothing.
 */
package app.fund.ui;

import app.detail.rows.DetailRow;
import app.detail.rows.DetailRowFactory;

import app.ui.fragments.BaseListFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.detail.beans.ContaLinkOutput;
import com.rensatec.mobile.pt.fundos.beans.CondicoesFundoOutput;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import dashboard.menu.MenuFragment;

import java.util.ArrayList;
import java.util.List;

public class FundConditionsFragment extends BaseListFragment {
    private String contractNumber;
    private String fundName;
    /**
     * Read from the saved state or the arguments in onViewCreated, and possibly null if neither
     * carried it.
     */
    private CondicoesFundoOutput fundDetail;

    public FundConditionsFragment() {
        setScreenTag(FundConditionsFragment.class.getSimpleName());
    }

    /**
     * Creates a new instance of FundConditionsFragment with the required parameters.
     */
    public static FundConditionsFragment newInstance(String contractNumber,
                                                     String fundName,
                                                     CondicoesFundoOutput fundDetail) {
        FundConditionsFragment fragment = new FundConditionsFragment();

        // These key strings must match the ones read in onViewCreated and written in
        // onSaveInstanceState, or the values come back as defaults or null.
        Bundle args = new Bundle();
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contractNumber);
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", fundName);
        args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", fundDetail);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void fetchData() {
        List<DetailRow> rows = new ArrayList<>();
        // A null detail skips everything, so the adapter keeps its previous items and the message
        // view is not touched.
        if (fundDetail != null) {
            List<CodigoDescricao> participantList = fundDetail.getParticipantes();
            // An empty participant list adds no header, so no section appears at all.
            if (!participantList.isEmpty()) {
                rows.add(DetailRowFactory.createHeaderRow(R.string.title_participants));
                for (CodigoDescricao code : participantList) {
                    // Colons are stripped from the code before it becomes the row's second value,
                    // e.g. "12:34" turns into "1234".
                    rows.add(DetailRowFactory.createTitularesRow(code.getDescricao(), code.getCodigo()
                            .replaceAll(":", "")));
                }
            }

            // Optional line for the account related to the fund
            ContaLinkOutput contaLinkOutput = fundDetail.getContaLinkOutput();
            if (contaLinkOutput != null) {
                rows.add(DetailRowFactory.createHeaderRow(R.string.title_fund_related_account));
                // When isShow is true the row gets title, description and account number;
                // otherwise the title fills both text slots and no number is passed.
                if (contaLinkOutput.isShow()) {
                    rows.add(DetailRowFactory.createAccountRow(contaLinkOutput.getTitle(),
                            contaLinkOutput.getDescription(), contaLinkOutput.getNumeroConta()));
                } else {
                    rows.add(DetailRowFactory.createAccountRow(contaLinkOutput.getTitle(),
                            contaLinkOutput.getTitle(), null));
                }
            }

            List<CodigoDescricao> characteristicsList = fundDetail.getCaracteristicas();
            if (!characteristicsList.isEmpty()) {
                rows.add(DetailRowFactory.createHeaderRow(R.string.fund_characteristics_caption));
                for (CodigoDescricao code : characteristicsList) {
                    // Here the colon-stripped code comes first and the description second, the
                    // reverse of the participant rows.
                    rows.add(DetailRowFactory.createChildRow(code.getCodigo()
                            .replaceAll(":", ""), code.getDescricao()));
                }
            }

            // Each section shows only when present, and the adapter takes whichever are.
            adapter.setItems(rows);

            ((TextView) requireView().findViewById(R.id.message)).setText(
                    fundDetail.getMensagem());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Same three keys as the arguments Bundle, so onViewCreated can read either Bundle the
        // same way.
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contractNumber);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", fundName);
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", fundDetail);
        super.onSaveInstanceState(outState);
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.FUNDOS;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Saved state wins over the original arguments, so a recreated fragment uses the values
        // saved at its last onSaveInstanceState.
        Bundle params = savedInstanceState != null ? savedInstanceState : getArguments();
        if (getActivity() != null && getView() != null) {
            // A missing key yields an empty string rather than null.
            contractNumber = params.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", "");
            fundName = params.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            fundDetail = (CondicoesFundoOutput) params.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL");

            screenTitle = fundName;

            inflater = LayoutInflater.from(getActivity());
        }

        // The fields, screenTitle and inflater are all assigned before the base onViewCreated
        // runs, so it already sees them.
        super.onViewCreated(view, savedInstanceState);
    }

}

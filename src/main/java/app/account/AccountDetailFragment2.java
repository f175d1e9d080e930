/*
 * Shows one account's details as a list of rows: holders, characteristics, then a fixed block with
 * NIB, IBAN, BIC, copy actions and send options. newInstance packs the account id, name and
 * InfoContaOutput into the arguments. onViewCreated reads them back, preferring the saved state,
 * which onSaveInstanceState writes under the same three keys. fetchData then builds the rows from
 * detail, hands them to the inherited adapter and shows the detail's message text.
 */
package app.account;

import app.detail.rows.DetailRowFactory;

import app.ui.fragments.BaseListFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.InfoContaOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import dashboard.menu.MenuFragment;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailFragment2 extends BaseListFragment {
    /**
     * Account identifier, passed to the email row and combined with accountName to build the
     * screen title.
     */
    private String account;
    private String accountName;
    /**
     * Source of every row; it must be restored before fetchData runs, which reads it without a
     * null check.
     */
    private InfoContaOutput detail;

    public AccountDetailFragment2() {
        // The simple class name serves as the screen tag.
        setScreenTag(AccountDetailFragment2.class.getSimpleName());
    }

    @SuppressLint("SuspiciousIndentation")
    public static AccountDetailFragment2 newInstance(String account, String name, InfoContaOutput detail) {
        AccountDetailFragment2 fragment = new AccountDetailFragment2();
        Bundle b = new Bundle();
        // These three keys must match those read in onViewCreated and written in
        // onSaveInstanceState.
        b.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", account);
        b.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", name);
        b.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", detail);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The View argument is unused; the signature only fits the click callback passed as a method
     * reference in fetchData.
     */
    private void copyNib(View v) {
        AppUtils.copyToClipboard(requireActivity(), getString(R.string.lbl_nib), detail.getNib());
    }

    private void copyIban(View v) {
        AppUtils.copyToClipboard(requireActivity(), getString(R.string.lbl_iban), detail.getIban());
    }

    @Override
    protected void fetchData() {
        List rows = new ArrayList<>();

        List<CodigoDescricao> holders = detail.getTitulares();
        // The owner header is added only when there is at least one holder, so an empty list
        // leaves no bare heading.
        if (!holders.isEmpty()) {
            rows.add(DetailRowFactory.createHeaderRow(R.string.lbl_owner));
            for (CodigoDescricao holder : holders) {
                // Colons are stripped from the code, so "Titular:" shows as "Titular"; here the
                // description is passed first and the code second.
                rows.add(DetailRowFactory.createTitularesRow(holder.getDescricao(), holder.getCodigo().replaceAll(":", "")));
            }
        }

        List<CodigoDescricao> chars = detail.getCaracteristicas();
        if (!chars.isEmpty()) {
            rows.add(DetailRowFactory.createHeaderRow(R.string.hdr_detalhe));
            for (CodigoDescricao ch : chars) {
                // Here the code comes first and the description second, the reverse of the holder
                // rows.
                rows.add(DetailRowFactory.createChildRow(ch.getCodigo().replaceAll(":", ""), ch.getDescricao()));
            }
        }

        // This section is added whatever the two lists held.
        rows.add(DetailRowFactory.createHeaderRow(R.string.hdr_more_information));
        rows.add(DetailRowFactory.createActionRow(getString(R.string.lbl_nib), detail.getNib(), R.drawable.ic_copy, this::copyNib));
        rows.add(DetailRowFactory.createActionRow(getString(R.string.lbl_iban), detail.getIban(), R.drawable.ic_copy, this::copyIban));
        rows.add(DetailRowFactory.createChildRow(getString(R.string.lbl_bic), detail.getBic()));
        // Devices failing this check get no SMS row; the email row below is added regardless.
        if (AppUtils.isPhoneCapable()) {
            rows.add(DetailRowFactory.createSendSmsRow(getActivity(), detail.getNib(), detail.getIban(), detail.getBic()));
        }
        rows.add(DetailRowFactory.createSendEmailRow(getActivity(), account));

        adapter.setItems(rows);

        // requireView throws if the fragment has no view, so this must run while the view exists.
        TextView message = requireView().findViewById(R.id.message);
        message.setText(detail.getMensagem());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Same keys as newInstance, so onViewCreated can read either bundle the same way.
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", account);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", accountName);
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", detail);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Restore from saved state if present, otherwise from the fragment arguments
        Bundle b = savedInstanceState != null ? savedInstanceState : getArguments();
        // Without an activity or view the fields keep their previous values, null on a fresh
        // instance, and screenTitle is not set.
        if (getActivity() != null && getView() != null) {
            // A missing account or name falls back to an empty string rather than null.
            account = b.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", "");
            accountName = b.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            detail = (InfoContaOutput) b.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL");
            screenTitle = AppUtils.getAccountDisplayName(getActivity(), account, accountName);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        // Reports CONTAS as this screen's menu option.
        return MenuFragment.MenuOption.CONTAS;
    }
}

/*
 * Shows the details of one leasing contract as a single card row of seven text values. n0 reads
 * the contract id and name from the saved state or the arguments, shows seven loading
 * placeholders, then requests the leasing info. A parsed response goes to showInfo, which formats
 * the seven values and replaces the card. A failed parse replaces the card with seven
 * "unavailable" placeholders and shows a generic error dialog. onMoreInfo submits a loan request
 * whose parsed answer opens the loan conditions screen with request code 1013.
 */
package com.rensatec.mobile.pt.leasing.ui;

import android.os.Bundle;

import b.a.a.s;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.quiero.adapter.RowBase;
import com.rensatec.mobile.pt.quiero.adapter.RowFactory;
import com.rensatec.mobile.pt.emprestimos.beans.CondicoesEmprestimoOutput;
import com.rensatec.mobile.pt.leasing.beans.InfoLeasingOutput;
import com.rensatec.mobile.pt.quiero.ui.AbstractQuieroFragment;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.navigation.ScreenNavigator;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.NetworkRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeasingDetailFragment extends AbstractQuieroFragment {
    /**
     * Read in n0 from the saved state or the arguments, and empty when the key is missing. Sent
     * with both the info request and the loan request.
     */
    private String contractId;
    private String contractName;

    public LeasingDetailFragment() {
        setScreenName(LeasingDetailFragment.class.getSimpleName());
    }

    @Override
    public void onSecondaryRefresh() {
        // Nothing in this case
    }

    /**
     * Builds the listener for the info request. A non-null parse result is shown. A null result
     * leads to hideLoading, which shows the failure placeholders, and then to a generic error
     * dialog. Array responses are ignored.
     */
    private BBVARequestListenerJSON buildInfoListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                InfoLeasingOutput output = BbvaUtils.parseJsonObject(jsonObject, InfoLeasingOutput.class);
                if (output != null)
                    showInfo(output);
                else {
                    hideLoading();
                    BbvaUtils.showGenericErrorDialog(z());
                }
            }

            @Override
            public void onResponse(JSONArray jsonarray) {
                //Nothing to do here
            }
        };
    }

    /**
     * force is true from refresh and false on the first load in n0.
     */
    private void loadInfo(boolean force) {
        NetworkRequests.ServerRequests.getLeasings(buildInfoListener(), getDefaultErrorListener(), contractId, force, getScreenName());
    }

    /**
     * Stores both values in the arguments under the same keys that O0 writes and n0 reads back.
     */
    public static LeasingDetailFragment newInstance(String contractId, String contractName) {
        LeasingDetailFragment fragment = new LeasingDetailFragment();
        Bundle args = new Bundle();
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contractId);
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", contractName);
        fragment.u1(args);
        return fragment;
    }

    /**
     * On a parsed conditions response, opens the loan conditions screen with the contract id and
     * name, the flag true and request code 1013. On a failed parse it takes the same failure path
     * as the info listener, which replaces the detail card with "unavailable" placeholders.
     */
    private BBVARequestListenerJSON buildConditionsListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                CondicoesEmprestimoOutput output = BbvaUtils.parseJsonObject(jsonObject, CondicoesEmprestimoOutput.class);

                if (output != null)
                    ScreenNavigator.openLoanConditions(z(), contractId, contractName, true, output, 1013);
                else {
                    hideLoading();
                    BbvaUtils.showGenericErrorDialog(z());
                }
            }

            @Override
            public void onResponse(JSONArray jsonarray) {
                //Nothing to do here
            }
        };
    }

    @Override
    protected void onNewQuery() {
        //There is nothing to change here in this case
    }

    /**
     * Shows a single card row of seven loading labels while the request is running.
     */
    protected void showLoadingState() {
        List<RowBase> items = new ArrayList<>();
        items.add(buildItems(LoadState.LOADING, null));
        adapter.replaceItems(items, false);
    }

    /**
     * Always wraps the strings into exactly one card row. SUCCESS uses the given list as it is,
     * with no check on its size. FAIL and LOADING each fill seven identical labels, the same count
     * that showInfo produces. Any state not handled by the switch leaves the default empty list.
     */
    private RowBase buildItems(LoadState loadState, final List<String> values) {
        //Default list (in case something unexpected happens)
        List<String> items = new ArrayList<>();

        switch (loadState) {
            case SUCCESS:
                items = values;
                break;

            case FAIL:
                items.add(X(R.string.label_indisponivel));
                items.add(X(R.string.label_indisponivel));
                items.add(X(R.string.label_indisponivel));
                items.add(X(R.string.label_indisponivel));
                items.add(X(R.string.label_indisponivel));
                items.add(X(R.string.label_indisponivel));
                items.add(X(R.string.label_indisponivel));

                break;

            case LOADING:
                items.add(X(R.string.a_carregar));
                items.add(X(R.string.a_carregar));
                items.add(X(R.string.a_carregar));
                items.add(X(R.string.a_carregar));
                items.add(X(R.string.a_carregar));
                items.add(X(R.string.a_carregar));
                items.add(X(R.string.a_carregar));

                break;
        }

        return RowFactory.cardReferenceRow(items, this);
    }

    /**
     * Saves both fields under the argument keys, so a recreated fragment reads them in n0 from the
     * saved bundle.
     */
    @Override
    public void O0(Bundle outState) {
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contractId);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", contractName);
        super.O0(outState);
    }

    /**
     * Ignores all four flags and replaces the items field with a single more-info entry.
     */
    @Override
    protected void onApplyFilters(boolean showIssued, boolean showReceived, boolean showFutdated, boolean showCanceled) {
        items = new ArrayList<>();
        items.add(createMoreInfoItem());
    }

    @Override
    public void refresh() {
        loadInfo(true);
    }

    /**
     * A non-null saved state takes precedence over the arguments. If either z() or Z() returns
     * null, nothing is set up and no request is made. The loading card is placed before loadInfo
     * runs, so a row is visible while the request is pending.
     */
    @Override
    public void n0(Bundle savedInstanceState) {
        super.n0(savedInstanceState);
        Bundle bundle = savedInstanceState;

        if (savedInstanceState == null)
            bundle = E();

        // Set up in this order: refresh support, then the ids, the refresh indicator, the list,
        // the loading placeholders, and finally the non-forced request.
        if (z() != null && Z() != null) {
            enableRefresh();
            contractId = bundle.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", "");
            contractName = bundle.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");

            showRefreshing();
            setupListView();
            showLoadingState();
            loadInfo(false);
        }
    }

    /**
     * Uses buildErrorListener instead of the default error listener, so server errors are shown as
     * a list.
     */
    @Override
    protected void onMoreInfo() {
        NetworkRequests.ServerRequests.submitLoan(buildConditionsListener(), buildErrorListener(), contractId, MyApp.sessionInfo, getScreenName());
    }

    /**
     * Besides stopping the refresh indicator, replaces the card with seven "unavailable" labels.
     */
    @Override
    protected void hideLoading() {
        hideRefreshing();
        List<RowBase> rows = new ArrayList<>();
        rows.add(buildItems(LoadState.FAIL, null));
        adapter.replaceItems(rows, false);
    }

    /**
     * Builds the values in a fixed order: pending amount, total amount, associated account, term,
     * expiry date, next instalment date and next instalment amount. When output is null the card
     * is left unchanged, but refreshing still stops.
     */
    protected void showInfo(InfoLeasingOutput output) {
        if (output != null) {
            List<String> items = new ArrayList<>();
            // A missing amount object becomes the "unavailable" label. The account, the term and
            // the two dates are passed on without that fallback.
            items.add(output.getMontantePendente() != null ? BbvaUtils.formatAmount(output.getMontantePendente().getAmount(), output.getMontantePendente().getCurrencyCode()) : X(R.string.label_indisponivel));
            items.add(output.getMontanteTotal() != null ? BbvaUtils.formatAmount(output.getMontanteTotal().getAmount(), output.getMontanteTotal().getCurrencyCode()) : X(R.string.label_indisponivel));
            items.add(output.getContaAssociada());
            items.add(output.getPrazo());
            items.add(DateUtils.formatDisplayDate(output.getDataExpiracao()));
            items.add(DateUtils.formatDisplayDate(output.getDataProximaPrestacao()));
            items.add(output.getProximaPrestacao() != null ? BbvaUtils.formatAmount(output.getProximaPrestacao().getAmount(), output.getProximaPrestacao().getCurrencyCode()) : X(R.string.label_indisponivel));
            List<RowBase> rows = new ArrayList<>();
            rows.add(buildItems(LoadState.SUCCESS, items));
            adapter.replaceItems(rows, false);
            // With all flags true, onApplyFilters runs and adds the more-info entry.
            applyFilters(true, true, true, true);
        }

        hideRefreshing();
    }

    /**
     * Server errors are logged with their joined descriptions. A non-empty list is shown as a
     * list, and an empty list shows the generic dialog. A network error shows both the network
     * error and the generic dialog.
     */
    protected BBVARequestListenerError buildErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> listaErros) {
                AppLogger.debug(getScreenName(), "Error retrieving information: " + BbvaUtils.joinDescriptions(listaErros));
                if (!listaErros.isEmpty())
                    BbvaUtils.showErrorList(z(), listaErros);
                else
                    BbvaUtils.showGenericErrorDialog(z());
            }

            @Override
            public void onErrorResponse(s volleyError) {
                BbvaUtils.showNetworkError(volleyError, z(), screenName);
                BbvaUtils.showGenericErrorDialog(z());
            }
        };
    }
}

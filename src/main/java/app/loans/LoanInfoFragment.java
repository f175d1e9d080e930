/*
 * Shows a summary of one loan contract as a single seven-line list item and lets the user open the
 * contract's conditions. onViewCreated reads the contract number and name, adds a loading item and
 * calls loadInfo. The response listener parses an InfoEmprestimoOutput and hands it to showInfo; a
 * parse failure goes to hideProgress, which swaps in a failure item. onRefresh4 fetches the
 * conditions separately and, on success, navigates to the conditions screen. buildStateItems gives
 * the loading, success and failure items the same seven-line shape, so each replacement just swaps
 * the lines.
 */
package app.loans;

import app.navigation.FragmentNavigator;
import app.analytics.ServiceRequests;
import app.movement.BaseListItem;
import app.movement.ItemFactory;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.emprestimos.beans.CondicoesEmprestimoOutput;
import com.rensatec.mobile.pt.emprestimos.beans.InfoEmprestimoOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import quiero.BaseQuieroFragment;

public class LoanInfoFragment extends BaseQuieroFragment {

    /**
     * Read in onViewCreated and saved in onSaveInstanceState; it identifies the contract for both
     * the summary request and the conditions request.
     */
    private String contractNumber;
    private String contractName;

    public LoanInfoFragment() {
        setScreenTag(LoanInfoFragment.class.getSimpleName());
    }

    @Override
    protected void onRefresh4() {
        // Conditions are requested with MyApp.LOANS_REQUEST_PATH. Their success listener opens the
        // conditions screen instead of updating this list.
        ServiceRequests.fetchLoanDetails(createConditionsListener(), createConditionsErrorListener(), contractNumber, MyApp.LOANS_REQUEST_PATH, getScreenTag());
    }

    @Override
    protected void applyFilters(boolean isCpScreen, boolean isCtScreen, boolean isLoansFragment, boolean isInvestmentsFragment) {
        // The filter flags are ignored: the menu is rebuilt with exactly one action each time.
        menuItems = new ArrayList<>();
        menuItems.add(createFirstAction());
    }

    /**
     * Builds one two-line item from a list of strings. LOADING and FAIL repeat a single message
     * seven times so they fill the same slots as the seven values showInfo supplies for SUCCESS.
     */
    private BaseListItem buildStateItems(LoadState state, List<String> data) {
        List<String> message = new ArrayList<>();
        switch (state) {
            case LOADING:
                message.add(getString(R.string.popup_loading_message));
                message.add(getString(R.string.popup_loading_message));
                message.add(getString(R.string.popup_loading_message));
                message.add(getString(R.string.popup_loading_message));
                message.add(getString(R.string.popup_loading_message));
                message.add(getString(R.string.popup_loading_message));
                message.add(getString(R.string.popup_loading_message));
                break;
            case SUCCESS:
                // SUCCESS uses the caller's list as it is. The other states ignore the data
                // argument, which is why their callers pass null.
                message = data;
                break;
            case FAIL:
                message.add(getString(R.string.info_default_server_error));
                message.add(getString(R.string.info_default_server_error));
                message.add(getString(R.string.info_default_server_error));
                message.add(getString(R.string.info_default_server_error));
                message.add(getString(R.string.info_default_server_error));
                message.add(getString(R.string.info_default_server_error));
                message.add(getString(R.string.info_default_server_error));
                break;
        }
        return ItemFactory.createTwoLineItem(message, this);
    }

    @Override
    protected void onAddClicked() {
    }

    private BBVARequestListenerJSON createConditionsListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                CondicoesEmprestimoOutput details = AppUtils.parseJsonObject(response, CondicoesEmprestimoOutput.class);
                // A parsed conditions output opens the conditions screen with the leasing flag
                // false. A response that does not parse falls back to the failure item and the
                // default message.
                if (details != null) {
                    FragmentNavigator.openLoanConditionsScreen(getActivity(), contractNumber, contractName, false, details, 1013);
                } else {
                    hideProgress();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                // Only object responses are handled; an array is logged and otherwise ignored,
                // leaving the current list unchanged.
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private BBVARequestListenerJSON createInfoListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                InfoEmprestimoOutput details = AppUtils.parseJsonObject(response, InfoEmprestimoOutput.class);
                // A parsed summary replaces the loading item through showInfo. A null parse result
                // shows the failure item and the default message.
                if (details != null) {
                    showInfo(details);
                } else {
                    hideProgress();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    @Override
    public void loadMore() {
    }

    @Override
    protected void hideProgress() {
        // Stops the refresh indicator and replaces the list with the seven-line error item.
        stopSwipeRefresh();
        List<BaseListItem> list = new ArrayList<>();
        list.add(buildStateItems(LoadState.FAIL, null));
        adapter.replaceItems(list, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as newInstance so onViewCreated can read either bundle.
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contractNumber);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", contractName);
        super.onSaveInstanceState(outState);
    }

    protected void showInfo(InfoEmprestimoOutput details) {
        if (details != null) {
            // The seven lines come in this order: getMontantePendente, getMontanteTotal,
            // getContaAssociada, getPrazo, the formatted getDataExpiracao, the formatted
            // getDataProximaPrestacao and getProximaPrestacao. A missing amount becomes the
            // R.string.loading_error text, so the count stays at seven.
            List<String> l = new ArrayList<>();
            l.add(details.getMontantePendente() != null ? AppUtils.formatAmountWithUnit(details.getMontantePendente().getAmount(), details.getMontantePendente().getCurrencyCode()) : getString(R.string.loading_error));
            l.add(details.getMontanteTotal() != null ? AppUtils.formatAmountWithUnit(details.getMontanteTotal().getAmount(), details.getMontanteTotal().getCurrencyCode()) : getString(R.string.loading_error));
            l.add(details.getContaAssociada());
            l.add(details.getPrazo());
            l.add(DateUtils.formatTime(details.getDataExpiracao()));
            l.add(DateUtils.formatTime(details.getDataProximaPrestacao()));
            l.add(details.getProximaPrestacao() != null ? AppUtils.formatAmountWithUnit(details.getProximaPrestacao().getAmount(), details.getProximaPrestacao().getCurrencyCode()) : getString(R.string.loading_error));


            List<BaseListItem> list = new ArrayList<>();
            list.add(buildStateItems(LoadState.SUCCESS, l));
            // replaceItems drops the loading item that showLoading added instead of adding the
            // summary beside it.
            adapter.replaceItems(list, false);

            refreshView(true, true, true, true);
        }
        // The refresh indicator is stopped even when details is null; in that case the list is
        // left as it was.
        stopSwipeRefresh();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the summary with refresh set to true; the first load in
        // onViewCreated passes false.
        loadInfo(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated runs first here. The early return below then skips all setup when
        // the fragment has no activity or no view.
        super.onViewCreated(view, savedInstanceState);

        // A saved state wins over the creation arguments; both hold the contract number and name.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;

        if (getActivity() == null || getView() == null) {
            return;
        }
        enableSwipeRefresh();
        contractNumber = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", "");
        contractName = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");

        // The loading item is added after setupList and before the request starts, so the
        // response's replaceItems finds it there and replaces it.
        startSwipeRefresh();
        setupList();

        showLoading();
        loadInfo(false);
    }

    protected BBVARequestListenerError createConditionsErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codigoDescricoes) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codigoDescricoes));
                // A server error that carries codes shows them as a list; an empty code list falls
                // back to the default message.
                if (!codigoDescricoes.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codigoDescricoes);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network-level errors go to handleRequestError and are then followed by the
                // default message.
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }



    private void loadInfo(boolean refresh) {
        // Errors from this request go to createErrorListener, not to the conditions error listener
        // defined above.
        ServiceRequests.fetchLoans(createInfoListener(), createErrorListener(), contractNumber, refresh, getScreenTag());
    }

    protected void showLoading() {
        List<BaseListItem> list = new ArrayList<>();
        list.add(buildStateItems(LoadState.LOADING, null));
        // addItems appends rather than replaces, so the loading item joins whatever the list
        // already holds.
        adapter.addItems(list, false);
    }

    public static LoanInfoFragment newInstance(String contractNumber, String contractName) {
        Bundle bundle = new Bundle();
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contractNumber);
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", contractName);
        LoanInfoFragment fragment = new LoanInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}

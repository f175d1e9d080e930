/*
 * Shows one leasing contract's details as a single two-line list item, and can request the loan
 * conditions for that contract. onViewCreated reads the contract number and name from saved state
 * or arguments, shows seven placeholder rows and requests the leasing info. A parsed response is
 * formatted into seven values by showLeasingInfo. A failed parse replaces the rows with seven
 * error strings through hideProgress. onRefresh4 fetches loan conditions with the same contract
 * number and, on success, opens the conditions screen with request code 1013.
 */
package leasing;

import app.analytics.ServiceRequests;
import app.movement.BaseListItem;
import app.movement.ItemFactory;
import app.navigation.FragmentNavigator;
import quiero.BaseQuieroFragment;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.emprestimos.beans.CondicoesEmprestimoOutput;
import com.rensatec.mobile.pt.leasing.beans.InfoLeasingOutput;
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

public class LeasingFragment extends BaseQuieroFragment {
    /**
     * Sent with both requests and written to saved state; it is an empty string when the bundle
     * lacks the key.
     */
    private String contractNumber;
    /**
     * Used only for the conditions screen and for saved state.
     */
    private String contractName;

    public LeasingFragment() {
        setScreenTag(LeasingFragment.class.getSimpleName());
    }

    /**
     * A parsed conditions object goes straight to navigation with the stored number and name. A
     * null parse result shows error rows and the default message.
     */
    private BBVARequestListenerJSON createConditionsListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject object) {
                CondicoesEmprestimoOutput out = AppUtils.parseJsonObject(object, CondicoesEmprestimoOutput.class);
                if (out != null) {
                    FragmentNavigator.openLoanConditionsScreen(LeasingFragment.this.getActivity(), LeasingFragment.this.contractNumber, LeasingFragment.this.contractName, true, out, 1013);
                } else {
                    LeasingFragment.this.hideProgress();
                    AppUtils.showDefaultMessage(LeasingFragment.this.getActivity());
                }
            }

            // Array responses are ignored; only object responses drive this listener.
            @Override
            public void onResponse(JSONArray array) {
            }
        };
    }

    /**
     * A non-null parsed InfoLeasingOutput goes to showLeasingInfo; otherwise hideProgress shows
     * error rows and the default message appears.
     */
    private BBVARequestListenerJSON createLeasingInfoListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject object) {
                InfoLeasingOutput out = AppUtils.parseJsonObject(object, InfoLeasingOutput.class);
                if (out != null) {
                    LeasingFragment.this.showLeasingInfo(out);
                } else {
                    LeasingFragment.this.hideProgress();
                    AppUtils.showDefaultMessage(LeasingFragment.this.getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray array) {
            }
        };
    }

    /**
     * FAIL and LOADING ignore the given result and supply seven copies of the error or placeholder
     * string, matching the seven values showLeasingInfo produces. SUCCESS passes the caller's
     * result through unchanged. Any other state gives an empty list.
     */
    private BaseListItem buildItems(LoadState state, List<String> result) {
        List<String> twoLineItems = new ArrayList();
        switch (state) {
            case FAIL:
                twoLineItems.add(getString(R.string.loading_error));
                twoLineItems.add(getString(R.string.loading_error));
                twoLineItems.add(getString(R.string.loading_error));
                twoLineItems.add(getString(R.string.loading_error));
                twoLineItems.add(getString(R.string.loading_error));
                twoLineItems.add(getString(R.string.loading_error));
                twoLineItems.add(getString(R.string.loading_error));
                result = twoLineItems;
                break;
            case LOADING:
                twoLineItems.add(getString(R.string.loading_placeholder));
                twoLineItems.add(getString(R.string.loading_placeholder));
                twoLineItems.add(getString(R.string.loading_placeholder));
                twoLineItems.add(getString(R.string.loading_placeholder));
                twoLineItems.add(getString(R.string.loading_placeholder));
                twoLineItems.add(getString(R.string.loading_placeholder));
                twoLineItems.add(getString(R.string.loading_placeholder));
                result = twoLineItems;
                break;
            case SUCCESS:
                break;
            default:
                result = twoLineItems;
                break;
        }
        return ItemFactory.createTwoLineItem(result, this);
    }

    private void requestData(boolean isRefreshRequest) {
        // The flag is false on the first load and true when onRefresh() re-requests.
        ServiceRequests.fetchLeasings(createLeasingInfoListener(), createErrorListener(), this.contractNumber, isRefreshRequest, getScreenTag());
    }

    /**
     * onViewCreated reads these arguments when there is no saved state.
     */
    public static LeasingFragment newInstance(String contract, String name) {
        LeasingFragment fragment = new LeasingFragment();
        Bundle args = new Bundle();
        // These keys must match the ones written in onSaveInstanceState and read in onViewCreated, or restored values come
        // back empty.
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contract);
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ignores all four flags and rebuilds the menu with a single createFirstAction entry, dropping
     * any earlier items.
     */
    @Override
    protected void applyFilters(boolean includePending, boolean filterPresent, boolean filterYPlus, boolean filterYMinus) {
        this.menuItems = new ArrayList();
        this.menuItems.add(createFirstAction());
    }

    @Override
    protected void onAddClicked() {
    }

    /**
     * Uses the stored contract number and the leasing request path. The result goes to the
     * conditions listener and errors go to the conditions error listener.
     */
    @Override
    protected void onRefresh4() {
        ServiceRequests.fetchLoanDetails(createConditionsListener(), createConditionsErrorListener(), this.contractNumber, MyApp.LEASING_REQUEST_PATH, getScreenTag());
    }

    @Override
    public void loadMore() {
    }

    /**
     * Besides stopping the swipe spinner, this replaces the whole list with seven error rows. Both
     * JSON listeners use it to show a failed parse.
     */
    @Override
    protected void hideProgress() {
        stopSwipeRefresh();
        List<BaseListItem> items = new ArrayList();
        items.add(buildItems(LoadState.FAIL, null));
        adapter.replaceItems(items, false);
    }

    /**
     * The fields are written under the same keys that newInstance uses, before super saves the
     * rest of the state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", this.contractNumber);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", this.contractName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Adds values in a fixed order: getMontantePendente, getMontanteTotal, getContaAssociada,
     * getPrazo, the two formatted dates, then getProximaPrestacao. Each amount falls back to the
     * error string when its object is null. The two string values are added as returned.
     */
    protected void showLeasingInfo(InfoLeasingOutput leasingInfoOutput) {
        if (leasingInfoOutput != null) {
            List<String> result = new ArrayList();
            result.add(leasingInfoOutput.getMontantePendente() != null ? AppUtils.formatAmountWithUnit(leasingInfoOutput.getMontantePendente().getAmount(), leasingInfoOutput.getMontantePendente().getCurrencyCode()) : getString(R.string.loading_error));
            result.add(leasingInfoOutput.getMontanteTotal() != null ? AppUtils.formatAmountWithUnit(leasingInfoOutput.getMontanteTotal().getAmount(), leasingInfoOutput.getMontanteTotal().getCurrencyCode()) : getString(R.string.loading_error));
            result.add(leasingInfoOutput.getContaAssociada());
            result.add(leasingInfoOutput.getPrazo());
            result.add(DateUtils.formatTime(leasingInfoOutput.getDataExpiracao()));
            result.add(DateUtils.formatTime(leasingInfoOutput.getDataProximaPrestacao()));
            result.add(leasingInfoOutput.getProximaPrestacao() != null ? AppUtils.formatAmountWithUnit(leasingInfoOutput.getProximaPrestacao().getAmount(), leasingInfoOutput.getProximaPrestacao().getCurrencyCode()) : getString(R.string.loading_error));
            List<BaseListItem> items = new ArrayList();
            items.add(buildItems(LoadState.SUCCESS, result));
            adapter.replaceItems(items, false);
            refreshView(true, true, true, true);
        }
        // Also runs for a null input, which leaves the list unchanged but still stops the spinner.
        stopSwipeRefresh();
    }

    /**
     * Service errors are logged, then shown as a code list, or as the default message when the
     * list is empty. Network errors go to handleRequestError and then the default message. Unlike
     * a failed parse, neither path replaces the list rows or stops the spinner.
     */
    protected BBVARequestListenerError createConditionsErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                AppLog.debug(LeasingFragment.this.getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errors));
                if (errors.isEmpty()) {
                    AppUtils.showDefaultMessage(LeasingFragment.this.getActivity());
                } else {
                    AppUtils.showCodeList(LeasingFragment.this.getActivity(), errors);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleRequestError(error, LeasingFragment.this.getActivity(), LeasingFragment.this.screenTag);
                AppUtils.showDefaultMessage(LeasingFragment.this.getActivity());
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without saved state, the bundle from getArguments() is read with the same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        // Setup and the first request only run when both getActivity() and getView() are non-null. Otherwise the
        // contract fields stay null.
        if (getActivity() != null && getView() != null) {
            enableSwipeRefresh();
            // A missing key yields an empty string, so the request then goes out with an empty
            // contract number.
            this.contractNumber = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", "");
            this.contractName = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            startSwipeRefresh();
            setupList();
            // The placeholder rows stay until the leasing listener calls showLeasingInfo or
            // hideProgress.
            showLoading();
            requestData(false);
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the first load in onViewCreated, this passes true so the request is marked as a refresh.
        requestData(true);
    }

    /**
     * Swaps the adapter contents for one LOADING item made of seven placeholder strings.
     */
    protected void showLoading() {
        List<BaseListItem> items = new ArrayList();
        items.add(buildItems(LoadState.LOADING, null));
        adapter.replaceItems(items, false);
    }
}

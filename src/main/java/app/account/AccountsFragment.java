/*
 * Lists the user's accounts under a header that shows the aggregated available balance and its
 * currency code. The list is loaded when the view is created, on every pull-to-refresh, and after
 * an OK result from the screen started by onActionClicked. The parsed response is kept in
 * accounts, so a new view on the same instance redraws without fetching, and the same value is
 * handed to that launched screen.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.ContaOutput;
import com.rensatec.mobile.pt.contas.beans.ContasOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import app.navigation.IntentFactory;
import app.summary.item.AggregatedInfoItem;
import app.summary.item.ItemFactory;

import dashboard.menu.MenuFragment;

import listing.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.ServiceRequests;

public class AccountsFragment extends BaseListFragment {

    /**
     * Last parsed response. It is null until the first successful load, and onActionClicked passes
     * it as it is.
     */
    protected ContasOutput accounts;

    public AccountsFragment() {
        super();
        setScreenTag(AccountsFragment.class.getSimpleName());
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.CONTAS;
    }

    /**
     * The SUCCESS list holds the formatted amount and the currency code. FAIL replaces it with "no
     * data" and an empty string, LOADING with two loading labels, and any other state with an
     * empty list.
     */
    private AggregatedInfoItem buildStatusItem(LoadState loadState, List<String> portfolioValues) {

        List<String> templateData = new ArrayList<>();
        switch (loadState) {
            case FAIL:
                templateData.add(getString(R.string.message_no_data));
                templateData.add("");
                portfolioValues = templateData;
                break;
            case LOADING:
                templateData.add(getString(R.string.label_loading));
                templateData.add(getString(R.string.label_loading));
                portfolioValues = templateData;
                break;
            case SUCCESS:
                break;
            default:
                portfolioValues = templateData;
                break;
        }

        return ItemFactory.createPairHeaderItem(portfolioValues, this);
    }

    /**
     * Only an OK result reloads the list, with the progress indicator shown.
     */
    private void onEditorResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            loadAccounts(true);
        }
    }

    /**
     * Sets the shared static fields iconRes and currentMode from the bundle before creating the
     * fragment, so every instance sees the values from the most recent call. The menu option
     * travels as an ordinal and defaults to NONE.
     */
    public static AccountsFragment newInstance(Bundle intentData) {

        iconRes = R.string.title_accounts;

        currentMode = MenuFragment.MenuOption.values()[intentData.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", MenuFragment.MenuOption.NONE.ordinal())];
        setMode(currentMode);

        return new AccountsFragment();
    }

    /**
     * Failure layout: a "no data" header followed by the no-accounts message.
     */
    @Override
    protected void hideLoading() {
        stopSwipeRefresh();
        List<AggregatedInfoItem> values = new ArrayList<>();
        values.add(buildStatusItem(LoadState.FAIL, null));
        values.add(ItemFactory.createMessageItem(LoadState.FAIL, this, getString(R.string.message_no_accounts)));
        adapter.setItems(values);
    }

    @Override
    protected void onActionClicked() {
        activityLauncher.launch(IntentFactory.createGraphicContasIntent(getActivity(), accounts));
    }

    /**
     * Header values come from the aggregated available balance. A null response only stops the
     * swipe spinner.
     */
    protected void showAccounts() {

        if (accounts != null) {

            List<String> parts = new ArrayList<>();
            parts.add(AppUtils.formatAmountWithUnit(accounts.getSaldoDisponivel().getAmount(), accounts.getSaldoDisponivel().getCurrencyCode()));
            parts.add(accounts.getSaldoDisponivel().getCurrencyCode());

            List<AggregatedInfoItem> entries = new ArrayList<>();
            entries.add(buildStatusItem(LoadState.SUCCESS, parts));
            entries.addAll(buildAccountItems(accounts.getContas()));

            adapter.setItems(entries);
        }
        stopSwipeRefresh();
    }

    /**
     * A null parse result switches the list to the failure layout and shows the default message. A
     * JSONArray reply is only logged.
     */
    protected BBVARequestListenerJSON createAccountsListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {

                accounts = AppUtils.parseJsonObject(response, ContasOutput.class);
                if (accounts != null) {
                    showAccounts();

                } else {
                    hideLoading();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {

                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    protected List<AggregatedInfoItem> buildAccountItems(List<ContaOutput> accounts) {

        List<AggregatedInfoItem> entries = new ArrayList<>();

        // The vertical margin is read once in pixels and passed to each account item. A null or
        // empty list yields a single no-accounts message instead.
        int value = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);

        if (accounts != null && !accounts.isEmpty()) {

            for (ContaOutput account : accounts) {
                entries.add(ItemFactory.createAccountItem(account, this, value));
            }

        } else {
            entries.add(ItemFactory.createMessageItem(LoadState.FAIL, this, getString(R.string.message_no_accounts)));
        }

        return entries;
    }

    protected void loadAccounts(boolean showProgress) {
        ServiceRequests.fetchListC( createAccountsListener(), createErrorListener(), showProgress, screenTag);
    }

    /**
     * Registered in a field initializer so that registration happens before the fragment is
     * created, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onEditorResult);

    protected void showLoadingItems() {
        List<AggregatedInfoItem> entries = new ArrayList<>();
        entries.add(buildStatusItem(LoadState.LOADING, null));
        adapter.setItems(entries);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null || getView() == null) {
            return;
        }

        enableSwipeRefresh();
        setupList();
        startSwipeRefresh();

        if (accounts != null) {
            showAccounts();

        } else {
            showLoadingItems();
            loadAccounts(false);
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the first load in onViewCreated, refreshes show progress, and there is no guard
        // against overlapping requests.
        loadAccounts(true);
    }

}

/*
 * Lists the direct debits of one account, with paging, a type filter and a link to the account
 * details. onViewCreated restores the account, name, filter and type from saved state or
 * arguments. It then either redraws a list it already holds or shows a loading row and calls
 * requestDebits. That first page goes through createDebitListListener to showDebits, which
 * replaces the adapter's rows with a status row followed by debit rows. loadMore asks for the next
 * page using cursor values taken from lastPage, and createDebitsListener hands the reply to
 * showPage, which appends it. The filter screen started by onAddClicked reports back through
 * filterLauncher to onFilterResult, which reloads the fields, clears the adapter and requests the
 * first page again.
 */
package app.debits.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import app.analytics.DirectDebitRequests;
import app.analytics.ServiceRequests;
import app.movement.BaseListItem;
import app.movement.DebitItem;
import app.movement.ItemFactory;
import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;

import androidx.activity.result.contract.ActivityResultContracts;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.InfoContaOutput;
import com.rensatec.mobile.pt.debits.beans.DDOutput;
import com.rensatec.mobile.pt.debits.beans.ListaDDInput;
import com.rensatec.mobile.pt.debits.beans.ListaDDOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ContractStatus;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import dashboard.menu.MenuFragment;

import quiero.BaseQuieroFragment;

import vop.model.VopVerificationData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebitListFragment extends BaseQuieroFragment {

    /**
     * Sent as the account in every debit request and shown in the status row.
     */
    private String accountNumber;
    private String accountName;

    /**
     * Its code is sent as the debit type, its label heads the status row, and its ordinal is what
     * gets saved and restored.
     */
    private ContractStatus transactionType = ContractStatus.ALL;
    /**
     * Holds the first page from the last requestDebits reply, or null if that reply failed to
     * parse. A non-null value lets onViewCreated redraw without a new request.
     */
    private ListaDDOutput debitList;
    /**
     * The page whose cursor loadMore continues from. showDebits sets it to the first page and
     * showPage to each appended page.
     */
    private ListaDDOutput lastPage;

    /**
     * Raised by one for each appended page and copied into currentPage.
     */
    private int pageIndex = 0;

    /**
     * Assigned in registerFilterLauncher and used by onAddClicked; a result comes back through
     * onFilterResult.
     */
    ActivityResultLauncher<Intent> filterLauncher;

    public DebitListFragment() {
        setScreenTag(DebitListFragment.class.getSimpleName());
    }

    /**
     * The type in the arguments is always ALL. The filter key is written only for a non-null
     * filter, and a missing key reads back as null.
     */
    public static DebitListFragment newInstance(String accountNumber, String accountName, VopVerificationData filter) {
        DebitListFragment fragment = new DebitListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", accountNumber);
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", accountName);
        if (filter != null)
            bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter);
        bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", ContractStatus.ALL.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The cursor comes from the last page shown, so a first page must have loaded before this runs.
     */
    @Override
    public void loadMore() {
        ListaDDInput data = new ListaDDInput();
        data.setNumeroConta(accountNumber);
        data.setTipoDD(transactionType.getCode());
        // The last page's getUltimoCredor and getUltimoNumAutoriz go out with the account and
        // type, so this request continues from that page.
        data.setUltimoCredor(lastPage.getUltimoCredor());
        data.setUltimoNumAutoriz(lastPage.getUltimoNumAutoriz());
        // Unlike the first-page request, this one uses the retry error listener.
        DirectDebitRequests.fetchDirectDebits(data, createDebitsListener(), createRetryErrorListener(), getScreenTag());
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.CONTAS;
    }

    /**
     * A null or empty input gives a single FAIL info item. A null from createDebit is skipped, so
     * a non-empty input whose items all map to null gives an empty list.
     */
    protected List<BaseListItem> buildItems(List<DDOutput> objects) {
        List<BaseListItem> items = new ArrayList<>();
        if (objects != null && !objects.isEmpty()) {
            for (DDOutput item : objects) {
                DebitItem debit = ItemFactory.createDebit(item, this);
                if (debit != null)
                    items.add(debit);
            }
        } else {
            items.add(ItemFactory.createFundInfo(LoadState.FAIL, this));
        }
        return items;
    }

    @Override
    public void onRefresh() {
        requestDebits(true);
    }

    /**
     * Replaces all rows with a FAIL status row and a FAIL info row. The false goes in the same
     * slot that showDebits fills from getIndicePagina.
     */
    @Override
    protected void hideProgress() {
        stopSwipeRefresh();

        List<BaseListItem> items = new ArrayList<>();
        items.add(createStatusItem(LoadState.FAIL, null));
        items.add(ItemFactory.createFundInfo(LoadState.FAIL, this));
        adapter.replaceItems(items, false);
    }

    /**
     * Replaces all rows with one LOADING status row.
     */
    protected void showLoading() {
        List<BaseListItem> items = new ArrayList<>();
        items.add(createStatusItem(LoadState.LOADING, null));
        adapter.replaceItems(items, false);
    }

    private void showDebits() {
        // A null list only stops the refresh indicator and leaves the current rows.
        if (debitList == null) {
            stopSwipeRefresh();
            return;
        }

        // The status row gets three strings: the type label, the account number, and the name, or
        // the number again when the name is empty. With account "123" and name "" that is label,
        // "123", "123".
        List<String> meta = new ArrayList<>();
        meta.add(transactionType.getLabel(getContext()));
        meta.add(accountNumber);
        meta.add(TextUtils.isEmpty(accountName) ? accountNumber : accountName);

        // After a refresh, loadMore continues from this first page rather than an older one.
        lastPage = debitList;
        List<DDOutput> items = debitList.getListaDebitos();
        List<BaseListItem> list = new ArrayList<>();
        list.add(createStatusItem(LoadState.SUCCESS, meta));
        list.addAll(buildItems(items));
        // A null getIndicePagina counts as false.
        adapter.replaceItems(list, debitList.getIndicePagina() == null ? false : debitList.getIndicePagina().booleanValue());

        refreshView(false, false, false, false);
        stopSwipeRefresh();
    }

    /**
     * For the account details request: a parsed reply opens the account info screen with request
     * code 1007, and a null parse hides the overlay and shows the default message.
     */
    private BBVARequestListenerJSON createInfoListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject object) {
                InfoContaOutput info = AppUtils.parseJsonObject(object, InfoContaOutput.class);
                if (info != null) {
                    FragmentNavigator.openAccountInfoScreen(getContext(), accountNumber, accountName, info, 1007);
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray object) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * For the first page. The parse result is stored in debitList even when it is null, and a null
     * result puts the failure rows in place through hideProgress.
     */
    private BBVARequestListenerJSON createDebitListListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject object) {
                debitList = AppUtils.parseJsonObject(object, ListaDDOutput.class);
                if (debitList != null)
                    showDebits();
                else {
                    hideProgress();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray object) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Handles later pages. A failed parse only drops the adapter's load-more row, so the rows
     * already shown stay.
     */
    private BBVARequestListenerJSON createDebitsListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject object) {
                ListaDDOutput list = AppUtils.parseJsonObject(object, ListaDDOutput.class);
                if (list != null)
                    showPage(list);
                else {
                    adapter.removeLoadingItem(true);
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray object) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * pageIndex is raised before it is copied, so starting from 0 the first appended page sets
     * currentPage to 1. addItems appends instead of replacing, and more comes from getIndicePagina
     * with null read as false.
     */
    private void showPage(ListaDDOutput data) {
        boolean more = data.getIndicePagina() != null && data.getIndicePagina().booleanValue();
        currentPage = ++pageIndex;
        lastPage = data;
        List<BaseListItem> items = buildItems(data.getListaDebitos());
        adapter.addItems(items, more);
    }

    /**
     * The fragment passed in is not used. A new instance for the same account opens with no filter
     * and type ALL, keeping this screen's title.
     */
    @Override
    protected void openQuiero(BaseQuieroFragment quieroFragment) {
        DebitListFragment fragment = DebitListFragment.newInstance(accountNumber, accountName, null);
        fragment.setScreenTitle(getScreenTitle());
        super.openQuiero(fragment);
    }

    @Override
    protected void applyFilters(boolean showRegularAccounts, boolean showSavingsAccounts, boolean showEpocalsaAccounts, boolean showCreditCards) {
    }

    /**
     * The result of this screen comes back to onFilterResult through filterLauncher, which
     * onViewCreated or its early return must have registered.
     */
    @Override
    protected void onAddClicked() {
        Intent intent = IntentFactory.createDebitoDirectoFilterIntent(getContext(), accountNumber, accountName);
        filterLauncher.launch(intent);
    }

    /**
     * The reply is handled by createInfoListener.
     */
    @Override
    protected void onRefresh4() {
        ServiceRequests.fetchAccountDetails(createInfoListener(), createErrorListener(), accountNumber, getScreenTag());
    }

    /**
     * Every case gives a list of three strings. SUCCESS passes meta as it is, FAIL repeats
     * List_error three times, and LOADING repeats loading_list three times.
     */
    private BaseListItem createStatusItem(LoadState state, List<String> meta) {
        List<String> content = new ArrayList<>();
        switch (state) {
            case SUCCESS:
                content = meta;
                break;
            case FAIL:
                content.add(getString(R.string.List_error));
                content.add(getString(R.string.List_error));
                content.add(getString(R.string.List_error));
                break;
            case LOADING:
                content.add(getString(R.string.loading_list));
                content.add(getString(R.string.loading_list));
                content.add(getString(R.string.loading_list));
                break;
        }
        return ItemFactory.createCompactItem(content, this);
    }

    /**
     * Requests a first page only: no cursor fields are set, and refresh is passed through as
     * given.
     */
    private void requestDebits(boolean refresh) {
        ListaDDInput data = new ListaDDInput();
        data.setNumeroConta(accountNumber);
        data.setTipoDD(transactionType.getCode());
        DirectDebitRequests.fetchDirectDebitsFlagged(data, createDebitListListener(), createErrorListener(), refresh, screenTag);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", accountNumber);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", accountName);
        // presenter is saved under the filter key, so a restored screen reads it back as its
        // filter.
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", presenter);
        outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", transactionType.ordinal());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The super call runs first here, before any field is read.
        super.onViewCreated(view, savedInstanceState);
        Bundle data = savedInstanceState != null ? savedInstanceState : getArguments();
        // Without a context or view the fields stay as they are, but the launcher is still
        // registered so it exists.
        if (getContext() == null || getView() == null) {
            registerFilterLauncher(data);
            return;
        }

        setScreenTitle(getString(R.string.submenu2_option6));
        enableSwipeRefresh();

        accountNumber = data.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", "");
        accountName = data.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
        presenter = (VopVerificationData) data.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
        // An ordinal outside ContractStatus.values() throws here. A list already held keeps its type.
        if (debitList == null)
            transactionType = ContractStatus.values()[data.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", ContractStatus.ALL.ordinal())];
        // After the loading indicator is hidden and the list is set up, a held debitList is
        // redrawn; only when there is none is a loading row shown and the first page requested.
        hideLoading();

        setupList();
        refreshView(false, false, false, false);
        if (debitList != null)
            showDebits();
        else {
            showLoading();
            requestDebits(false);
        }

        // The bundle is captured here; onFilterResult reads the filter's result in its place.
        registerFilterLauncher(data);
    }

    /**
     * Each call registers a new launcher and replaces the field. The lambda keeps the bundle, but
     * onFilterResult overwrites it before reading.
     */
    private void registerFilterLauncher(Bundle data) {
        filterLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onFilterResult(data, result));
    }

    /**
     * Acts only on RESULT_OK with non-null data. The fields are reloaded from the filter's result
     * intent, not from the bundle captured at registration.
     */
    private void onFilterResult(Bundle data, ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            data = result.getData().getExtras();
            accountNumber = data.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", "");
            accountName = data.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            presenter = (VopVerificationData) data.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
            // An ordinal outside ContractStatus.values() throws here, as it does in onViewCreated.
            transactionType = ContractStatus.values()[data.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", ContractStatus.ALL.ordinal())];
            // Showing all types drops the filter
            if (transactionType == ContractStatus.ALL)
                presenter = null;

            // Rows for the old filter are cleared before the new first page is requested.
            // refreshView runs only when a filter is still set after the ALL check.
            adapter.clear();
            if (presenter != null)
                refreshView(false, false, false, false);
            requestDebits(true);
        }
    }
}

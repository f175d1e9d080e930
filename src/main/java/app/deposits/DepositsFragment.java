/*
 * Lists the deposits by group under a total balance, with an optional entry that opens the
 * new-deposit flow. onViewCreated shows one placeholder header and requests the list, unless a
 * parsed response is already held. The listener stores the response in deposits. showDeposits then
 * builds the header, the optional footer, and for each group a group row followed by its deposit
 * rows. A successful return from the new-deposit activity, or a swipe refresh, repeats the request
 * with the cache cleared.
 */
package app.deposits;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.depositos.beans.DepositoOutput;
import com.rensatec.mobile.pt.depositos.beans.DepositosOutput;
import com.rensatec.mobile.pt.depositos.beans.GrupoDepositosOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ServiceRequests;
import androidx.activity.result.contract.ActivityResultContracts;
import app.navigation.IntentFactory;

import app.summary.item.AggregatedInfoItem;
import app.summary.item.ItemFactory;

import dashboard.menu.MenuFragment;

import listing.BaseListFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This screen displays the deposits available.
 */
public class DepositsFragment extends BaseListFragment {
    /**
     * Kept across view rebuilds so onViewCreated can redraw without a request; it stays null until
     * a parse succeeds.
     */
    private DepositosOutput deposits = null;

    ActivityResultLauncher<Intent> resultLauncher;

    private BBVARequestListenerJSON createDepositsListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // A failed parse sets deposits to null, so the next view rebuild requests the list
                // again.
                deposits = AppUtils.parseJsonObject(response, DepositosOutput.class);

                if (deposits != null) {
                    showDeposits();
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

    private AggregatedInfoItem buildStatusItem(LoadState status, List<String> items) {
        final List<String> emojiItems = new ArrayList<>();
        // Unlike the detail screen, LOADING and FAIL each add one placeholder, matching the single
        // total that showDeposits passes for SUCCESS.
        switch (status) {
            case SUCCESS:
                emojiItems.addAll(items);
                break;
            case LOADING:
                emojiItems.add(getString(2131689498));
                break;
            case FAIL:
                emojiItems.add(getString(2131690208));
                break;
        }
        return ItemFactory.createSimpleHeaderItem(emojiItems, this);
    }

    private AggregatedInfoItem createFooterItem() {
        DepositsFragment fragment = this;
        return ItemFactory.createActionItem(this, 2131231073, 2131689937,
                2131689938, view -> fragment.openNewDeposit(view));
    }

    private void openNewDeposit(View view) {
        // Launched through resultLauncher, so a RESULT_OK return reloads the list.
        resultLauncher.launch(IntentFactory.createDepositSubscriptionIntent(getActivity(), null));
    }

    private void handleResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            // Any other result code leaves the list as it is.
            loadDeposits(true);
        }
    }

    /**
     * Creates a new instance of DepositsFragment.
     *
     * @param extras extras holding the menu option type
     * @return new instance of DepositsFragment
     */
    public static DepositsFragment newInstance(Bundle extras) {
        // These assignments run before the instance is made, and the new DepositsFragment keeps
        // them.
        iconRes = 2131689485;
        // The stored int indexes MenuOption.values() and defaults to NONE's ordinal when absent; a
        // value outside the range throws ArrayIndexOutOfBoundsException.
        currentMode = MenuFragment.MenuOption.values()[extras.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", MenuFragment.MenuOption.NONE.ordinal())];
        setMode(currentMode);

        return new DepositsFragment();
    }

    public DepositsFragment() {
        setScreenTag(DepositsFragment.class.getSimpleName());
    }

    /**
     * Requests the deposits remote.
     *
     * @param clearCache defines if the cache should or not be cleared
     */
    private void loadDeposits(boolean clearCache) {
        // The cache is cleared on refresh and after a new deposit; the first load keeps it.
        ServiceRequests.fetchListH(createDepositsListener(),
                createErrorListener(), clearCache, screenTag);
    }

    @Override
    protected void hideLoading() {
        // After stopping the refresh, this replaces the whole list with a fail header and a fail
        // message row.
        stopSwipeRefresh();

        List<AggregatedInfoItem> items = new ArrayList<>();

        items.add(buildStatusItem(LoadState.FAIL, null));
        items.add(ItemFactory.createMessageItem(LoadState.FAIL, this, getString(2131690247)));

        adapter.setItems(items);
    }

    protected void showDeposits() {
        if (deposits != null) {
            List<String> data = new ArrayList<>();
            List<AggregatedInfoItem> items = new ArrayList<>();

            // The header's only value is the total balance, formatted with two decimals.
            data.add(AppUtils.formatAmountTwoDecimals(deposits.getSaldoTotal()));

            items.add(buildStatusItem(LoadState.SUCCESS, data));

            // The new-deposit footer appears only when subscription is enabled app-wide, and it
            // sits between the header and the groups.
            if (MyApp.getInstance().isDepositSubscriptionEnabled()) {
                items.add(createFooterItem());
            }

            items.addAll(buildDepositItems(deposits));

            adapter.setItems(items);
        }

        stopSwipeRefresh();
    }

    protected List<AggregatedInfoItem> buildDepositItems(DepositosOutput response) {
        final List<AggregatedInfoItem> items = new ArrayList<>();
        // Every deposit row gets this same padding.
        final int padding = getResources().getDimensionPixelSize(R.dimen.spacing_medium);

        // getGrupoDepositos must return a list, not null, because it is iterated directly.
        for (GrupoDepositosOutput group : response.getGrupoDepositos()) {
            items.add(ItemFactory.createDepositGroupItem(group, this));

            for (DepositoOutput deposito : group.getDepositos()) {
                items.add(ItemFactory.createDepositItem(deposito, this, padding));
            }
        }

        // Happens only when there are no groups, since a group with no deposits still adds its own
        // row; for example, one empty group gives one group row and no message.
        if (items.isEmpty()) {
            items.add(ItemFactory.createMessageItem(LoadState.FAIL, this, getString(2131690247)));
        }
        return items;
    }

    protected void showLoadingState() {
        final List<AggregatedInfoItem> items = new ArrayList<>();

        items.add(buildStatusItem(LoadState.LOADING, null));

        adapter.setItems(items);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if ((getActivity() != null) && (getView() != null)) {
            enableSwipeRefresh();

            setupList();

            startSwipeRefresh();

            // A held response is redrawn without a request; otherwise the placeholder is shown and
            // the first load keeps the cache.
            if (deposits != null) {
                showDeposits();
            } else {
                showLoadingState();
                loadDeposits(false);
            }
        }

        // Registered on every onViewCreated call, after the first load has started, and even when
        // the activity or view check failed.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleResult(result));
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh always bypasses the cache.
        loadDeposits(true);
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.DEPOSITOS;
    }
}

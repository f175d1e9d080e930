/*
 * Lists the transfers returned by fetchPendingTransfers. When the view is created it enables swipe
 * refresh, then either reuses a reply already held in transfersResponse or requests one without a
 * loading indicator; a pull-to-refresh requests again with the indicator. The listener parses the
 * JSON object into ListTransferOutput, and populateTransfers turns each transfer into an item, or
 * into a single "no items" message when the list is null or empty. A reply that cannot be parsed
 * goes to hideLoading, which shows that same message, followed by a default alert.
 */
package app.transfer.confirmation;

import android.os.Bundle;
import android.view.View;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.transferencias.beans.DetalheTransferOutput;
import com.rensatec.mobile.pt.transferencias.beans.ListTransferOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import dashboard.menu.MenuFragment;

import app.analytics.ServiceRequests;
import app.summary.item.AggregatedInfoItem;
import app.summary.item.ItemFactory;

import listing.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferListFragment extends BaseListFragment {
    /**
     * Holds the last parsed reply on the instance, so a view recreated for the same instance
     * reuses it instead of making another request.
     */
    private ListTransferOutput transfersResponse;

    public TransferListFragment() {
        setScreenTag(this.getClass().getSimpleName());
    }

    private BBVARequestListenerJSON createTransfersListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // A failed parse stores null, which replaces any earlier reply.
                transfersResponse = AppUtils.parseJsonObject(response, ListTransferOutput.class);

                if (transfersResponse != null) {
                    populateTransfers();
                } else {
                    hideLoading();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                // Only object replies carry the list, so an array reply is just logged.
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private void loadTransfers(boolean showLoading) {
        ServiceRequests.fetchPendingTransfers(createTransfersListener(), createErrorListener(),
                showLoading, screenTag);
    }

    public static TransferListFragment newInstance(Bundle args) {
        // These are static and set before the instance is made, which keeps the title and
        // mode. The menu option is read as an ordinal and defaults to TRANSFERENCIAS; an
        // out-of-range value throws.
        iconRes = R.string.screen_options_balance;

        // An out-of-range ordinal makes the array index throw; a missing key falls back to
        // TRANSFERENCIAS.
        currentMode = MenuFragment.MenuOption.values()[args.getInt(
                "com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", MenuFragment.MenuOption.TRANSFERENCIAS.ordinal())];
        setMode(currentMode);

        return new TransferListFragment();
    }

    /**
     * Stops the swipe indicator and replaces the whole list with a single FAIL "no items" message.
     */
    @Override
    protected void hideLoading() {
        // Mostrar erro
        stopSwipeRefresh();

        List<AggregatedInfoItem> items = new ArrayList<>();
        items.add(ItemFactory.createMessageItem(LoadState.FAIL, this, getString(R.string.status_no_items)));

        adapter.setItems(items);
    }

    /**
     * With no reply the adapter keeps its items, but the swipe indicator is still stopped.
     */
    protected void populateTransfers() {
        // Adicionar todos os itens a lista
        if (transfersResponse != null) {
            adapter.setItems(buildTransferItems(transfersResponse.getListaTransferencias()));
        }

        stopSwipeRefresh();
    }

    protected List<AggregatedInfoItem> buildTransferItems(List<DetalheTransferOutput> transfers) {
        List<AggregatedInfoItem> items = new ArrayList<>();

        // The group divider size is read once and passed to every transfer item.
        final int groupDivider = getResources().getDimensionPixelSize(R.dimen.summary_item_group_divider);

        if (transfers != null && !transfers.isEmpty()) {

            for (final DetalheTransferOutput transfer : transfers) {
                items.add(ItemFactory.createTransferItem(transfer, this, groupDivider));
            }
        } else {
            items.add(ItemFactory.createMessageItem(LoadState.FAIL, this, getString(R.string.status_no_items)));
        }

        return items;
    }

    protected void showEmptyState() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null && getView() != null) {

            // Configurar suporte para actualizacao dos items
            enableSwipeRefresh();
            setupList();

            // The refresh indicator starts before data is loaded and keeps showing until
            // populateTransfers or hideLoading stops it.
            startSwipeRefresh();

            if (transfersResponse != null) {
                populateTransfers();
            } else {
                showEmptyState();
                loadTransfers(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadTransfers(true);
    }
}

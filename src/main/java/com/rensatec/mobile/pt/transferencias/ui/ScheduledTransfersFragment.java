/*
 * Loads the pending transfers, keeps the parsed response on the fragment, and turns it into list
 * items: one item per transfer, or a single "no scheduled transfers" item. n0 redraws from the
 * kept response if there is one; otherwise it calls clearState and makes a non-forced request.
 * Refresh and an OK result from another screen force a new request. newInstance sets static title
 * and product-type values before it creates the fragment.
 */
package com.rensatec.mobile.pt.transferencias.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.aggregatedinfo.AggregatedInfoFactory;
import com.rensatec.mobile.pt.aggregatedinfo.AggregatedInfoItem;
import com.rensatec.mobile.pt.aggregated.ui.AggregatedBaseFragment;
import com.rensatec.mobile.pt.menu.fragment.NavigationFragment.MenuSection;
import com.rensatec.mobile.pt.transferencias.beans.DetalheTransferOutput;
import com.rensatec.mobile.pt.transferencias.beans.ListTransferOutput;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.NetworkRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This fragment lists all the pending (programmed) transfers.
 */
public class ScheduledTransfersFragment extends AggregatedBaseFragment {
    /**
     * The last parsed response, replaced by each response, including by null when parsing fails. A
     * non-null value lets n0 redraw the list without a request.
     */
    private ListTransferOutput transferOutput;

    public ScheduledTransfersFragment() {
        setScreenName(ScheduledTransfersFragment.class.getSimpleName());
    }

    /**
     * A null parse result shows the failure item and a generic error dialog. An array response is
     * only logged.
     */
    private BBVARequestListenerJSON buildResponseListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                transferOutput = BbvaUtils.parseJsonObject(jsonObject, ListTransferOutput.class);
                if (transferOutput != null)
                    showTransfers();
                else {
                    onDataRefreshFailed();
                    BbvaUtils.showGenericErrorDialog(z());
                }
            }

            @Override
            public void onResponse(JSONArray jsonArray) {
                AppLogger.warning(screenName, "Unexpected response type: JSONArray");
            }
        };
    }

    private void loadTransfers(boolean forceRequest) {
        NetworkRequests.ServerRequests.listPendingTransfers(buildResponseListener(), createErrorListener(), forceRequest, screenName);
    }

    /**
     * The menu section index defaults to the TRANSFERENCIAS ordinal when the extra is missing. An
     * index outside the enum range throws ArrayIndexOutOfBoundsException.
     */
    public static ScheduledTransfersFragment newInstance(final Bundle extras) {
        titleResId = R.string.transferencia_transferencia_programadas_menu;
        int sectionIndex = extras.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", MenuSection.TRANSFERENCIAS.ordinal());
        productType = MenuSection.values()[sectionIndex];
        setProductType(productType);
        return new ScheduledTransfersFragment();
    }

    /**
     * Replaces the whole list with one failure item that says there are no scheduled transfers.
     */
    @Override
    protected void onDataRefreshFailed() {
        hideRefreshing();
        List<AggregatedInfoItem> items = new ArrayList<>();
        items.add(AggregatedInfoFactory.createProductItem(LoadState.FAIL, this, X(R.string.no_scheduled_transfers)));
        adapter.setItems(items);
    }

    /**
     * Stops refreshing even when there is no response to show.
     */
    protected void showTransfers() {
        if (transferOutput != null) {
            List<AggregatedInfoItem> items = buildItems(transferOutput.getListaTransferencias());
            adapter.setItems(items);
        }
        hideRefreshing();
    }

    @Override
    public void refresh() {
        loadTransfers(true);
    }

    @Override
    public void n0(Bundle savedInstanceState) {
        super.n0(savedInstanceState);
        if (z() != null && Z() != null) {
            enableRefresh();
            setupList();

            showRefreshing();
            if (transferOutput != null) {
                showTransfers();
            } else {
                clearState();
                loadTransfers(false);
            }
        }
    }

    /**
     * Runs before the first load. It does nothing in this class, and subclasses can override it.
     */
    protected void clearState() {
    }

    /**
     * Every transfer item gets the same small text size in pixels. For example, a list of three
     * transfers gives three items, while a null or empty list gives one failure item.
     */
    protected List<AggregatedInfoItem> buildItems(final List<DetalheTransferOutput> list) {
        List<AggregatedInfoItem> items = new ArrayList<>();
        int lblSmall = S().getDimensionPixelSize(R.dimen.text_size_xsmall);
        if (list == null || list.isEmpty())
            items.add(AggregatedInfoFactory.createProductItem(LoadState.FAIL, this, X(R.string.no_scheduled_transfers)));
        else
            for (DetalheTransferOutput dettet : list)
                items.add(AggregatedInfoFactory.createTransferItem(dettet, this, lblSmall));
        return items;
    }

    /**
     * Any RESULT_OK forces a reload, whatever the request code is.
     */
    @Override
    public void o0(int requestCode, int resultCode, Intent data) {
        super.o0(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
            loadTransfers(true);
    }
}

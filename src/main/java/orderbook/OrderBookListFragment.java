/*
 * Fragment that lists order books in a ListView with swipe-to-refresh. onViewCreated sets up the
 * adapter first and starts the refresh indicator, then either redraws books already held in
 * orderBooks or requests them; a swipe repeats the request with isRefresh set. The JSON array
 * response is parsed into LoadBookOutput objects, turned into rows by OrderRowFactory and pushed
 * into the adapter. A single failure message row stands in whenever nothing usable arrives, and
 * tapping a row calls attachInfo on it with the activity.
 */
package orderbook;

import adapters.OrderBookAdapter;

import app.base.BaseFragment;

import app.orderbook.rows.OrderRowBase;
import app.orderbook.rows.OrderRowFactory;

import app.analytics.ServiceRequests;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.LoadBookOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.ToolbarConfig.ToolbarLocation;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderBookListFragment extends BaseFragment {
    /**
     * Holds the last parsed response on the fragment, so a recreated view is filled without a new
     * request. It is null until the first response arrives.
     */
    private List<LoadBookOutput> orderBooks;
    private OrderBookAdapter adapter;

    public OrderBookListFragment() {
        setScreenTag(OrderBookListFragment.class.getSimpleName());
    }

    private BBVARequestListenerJSON createLoadListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onResponse(JSONArray response) {
                orderBooks = AppUtils.parseJsonArray(response, LoadBookOutput.class);
                // A non-empty parse result goes to showBooks; otherwise the failure row is shown.
                if (!orderBooks.isEmpty()) {
                    showBooks();
                    return;
                }
                showError();
                // If entries arrived but none parsed, for example three unreadable entries, the
                // default message is shown as well as the failure row. An empty array shows only
                // the failure row.
                if (response.length() != 0) {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    public static OrderBookListFragment newInstance() {
        return new OrderBookListFragment();
    }

    /**
     * Must run before showError or showBooks, because both write to adapter.
     */
    private void setupList() {
        ListView list = (ListView) getView().findViewById(R.id.list);
        OrderBookAdapter orderBookAdapter = new OrderBookAdapter(this);
        this.adapter = orderBookAdapter;
        list.setAdapter(orderBookAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the field at tap time, so the click uses whichever adapter setupList last
                // installed.
                OrderRowBase item = adapter.getItem(position);
                if (item != null) {
                    item.attachInfo(getActivity());
                }
            }
        });
    }

    @Override
    protected void showError() {
        // Replaces any rows with one failure message row, so the list never stays blank after a
        // failed load.
        stopSwipeRefresh();
        List<OrderRowBase> items = new ArrayList<>();
        items.add(OrderRowFactory.createMessageRow(LoadState.FAIL, this, getString(R.string.orderbook_zero_results)));
        OrderBookAdapter orderBookAdapter = adapter;
        orderBookAdapter.setItems(items);
    }

    protected void showBooks() {
        adapter.setItems(buildBookItems());
        stopSwipeRefresh();
    }

    /**
     * Turns each order book into a row and drops books for which the factory returns null.
     * Example: three books with one null row give two rows. If every row is null, the single
     * failure message row is returned instead, so the adapter never receives an empty list.
     */
    protected List<OrderRowBase> buildBookItems() {
        List<OrderRowBase> result = new ArrayList<>();
        if (!orderBooks.isEmpty()) {
            for (LoadBookOutput orderBook : orderBooks) {
                OrderRowBase row = OrderRowFactory.createOrderRow(this, orderBook);
                if (row != null) {
                    result.add(row);
                }
            }
        }
        if (result.isEmpty()) {
            result.add(OrderRowFactory.createMessageRow(LoadState.FAIL, this, getString(R.string.orderbook_zero_results)));
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.orderbook_list_fragment, container, false);
    }

    protected void loadBooks(boolean isRefresh) {
        // A fresh listener is created for each call, and screenTag is passed along with the
        // request.
        ServiceRequests.loadBook(createLoadListener(), getErrorListener(), isRefresh, screenTag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null && getView() != null) {
            enableSwipeRefresh();
            setupList();
            // The indicator starts before any loading; showBooks and showError both stop it.
            startSwipeRefresh();
            if (orderBooks != null) {
                showBooks();
            } else {
                loadBooks(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadBooks(true);
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // Builds the toolbar with the title text and a left back button that also answers the back
        // key. validate is called after all the setters.
        ToolbarConfig config = new ToolbarConfig(getActivity());
        config.setTitleResId(R.string.orderbook_cancel_modal_description);
        config.setCustomViewId(R.layout.toolbar_left_back_only);
        config.setBackButton(ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();
        config.validate();
        return config;
    }
}

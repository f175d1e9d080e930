/*
 * Shows the list of stock exchanges fetched from the server, with swipe-to-refresh. onViewCreated
 * sets up the list and its adapter. It then shows exchanges already loaded on this instance or
 * requests them. Each response replaces exchanges and rebuilds the rows, or shows a single failure
 * row. Tapping a row opens that row's detail.
 */
package stockmarket.exchanges;

import app.analytics.ServiceRequests;
import app.base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.ExchangeOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import market.rows.MarketRow;
import market.rows.MarketRowFactory;
import stockmarket.adapter.MarketRowAdapter;

public class ExchangeMarketsFragment extends BaseFragment {

	/**
	 * Last parsed list, kept on the instance so that a recreated view can show it without a new
	 * request.
	 */
	private List<ExchangeOutput> exchanges;
	/**
	 * Created in setupListView; showExchanges and showError both write to it, so the list view
	 * must be set up first.
	 */
	private MarketRowAdapter adapter;

	public ExchangeMarketsFragment() {
		setScreenTag(ExchangeMarketsFragment.class.getSimpleName());
	}

	private void showExchanges() {
		if(exchanges != null) {
			List<MarketRow> itemList = buildExchangeItems();
			adapter.setItems(itemList);
		}
		// The refresh spinner is stopped even when no exchanges have been loaded.
		stopSwipeRefresh();
	}

	private BBVARequestListenerJSON createExchangesListener() {
		return new BBVARequestListenerJSON() {

			@Override
			public void onResponse(JSONObject response) {
				// Nothing to do here
			}

			@Override
			public void onResponse(JSONArray response) {
				exchanges = AppUtils.parseJsonArray(response, ExchangeOutput.class);

				// An empty parse result shows the failure row. The default message appears only if
				// the array had elements, so 3 elements with none parsed show it, while an empty
				// array does not.
				if(!exchanges.isEmpty()) {
					showExchanges();
				} else {
					showError();
					if(response.length() != 0)
						AppUtils.showDefaultMessage(getActivity());
				}
			}
		};
	}

	private void loadExchanges(boolean showProgress) {
		// The first load passes false because the swipe spinner is already running; a user refresh
		// passes true. Errors go to the base fragment's listener.
		ServiceRequests.fetchExchanges(createExchangesListener(), getErrorListener(), showProgress, screenTag);
	}

	public static ExchangeMarketsFragment newInstance() {
		return new ExchangeMarketsFragment();
	}

	private void setupListView() {
		ListView exchangeList = (ListView) getView().findViewById(R.id.exchange_indexes_list);
		adapter = new MarketRowAdapter(this);
		exchangeList.setAdapter(adapter);
		exchangeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MarketRow item = adapter.getItem(position);
				// Rows for which getItem returns null have no detail to open.
				if(item != null)
					item.showDetail(getActivity());
			}
		});
	}

	@Override
	protected void showError() {
		stopSwipeRefresh();
		List<MarketRow> errorMessage = new ArrayList<>();
		errorMessage.add(MarketRowFactory.forMessage(LoadState.FAIL, this));
		adapter.setItems(errorMessage);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_exchange_indexes, container, false);
	}

	/**
	 * Builds the list rows for the loaded exchanges, or a single failure row when none
	 * could be built.
	 * @return List of items to display
	 */
	protected List<MarketRow> buildExchangeItems() {
		final List<MarketRow> itemList = new ArrayList<>();

		if(!exchanges.isEmpty()) {
			for(final ExchangeOutput exchange : exchanges) {
				final MarketRow marketRow = MarketRowFactory.forExchange(this, exchange);
				// Exchanges for which the factory returns null are skipped; if every one is
				// skipped, the FAIL row below is the only row.
				if(marketRow != null)
					itemList.add(marketRow);
			}
		}

		if(itemList.isEmpty()) {
			itemList.add(MarketRowFactory.forMessage(LoadState.FAIL, this));
		}

		return itemList;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if(getActivity() != null && getView() != null) {
			enableSwipeRefresh();

			setupListView();
			// The spinner starts before loading and is stopped by showExchanges or showError.
			startSwipeRefresh();

			if (exchanges != null) {
				showExchanges();
			} else {
				loadExchanges(false);
			}
		}
	}

	@Override
	public void onRefresh() {
		loadExchanges(true);
	}

	@Override
	public ToolbarConfig getSlidingConfig() {
		ToolbarConfig config = new ToolbarConfig(getActivity());
		config.setTitleResId(R.string.stocks_exchange_indexes);
		config.setCustomViewId(R.layout.toolbar_common);
		config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
		config.useBackKeyForBack();
		config.validate();
		return config;
	}
}

/*
 * Shows the quotes of one stock index or exchange as a list of summary rows and loads them from
 * the quotes service. onViewCreated reads the index and exchange from saved state or arguments,
 * builds the list adapter, sets the toolbar, then shows titles already held or starts a request.
 * Responses go to the listener from createTitlesListener. It stores the parsed titles and calls
 * showTitles, or calls showError. The shared adapter must exist before either of those runs. When
 * an index is present it takes priority over the exchange for both the toolbar title and the
 * request.
 */
package app.stockmarket.ui;

import adapters.SummaryRowAdapter;
import app.base.BaseFragment;
import app.favorites.FavoritesFragment;
import app.stockmarket.ui2.PortfolioFragment;
import app.stock.rows.SummaryRow;
import app.stock.rows.SummaryRowFactory;
import app.analytics.ServiceRequests;
import app.navigation.FragmentNavigator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.ExchangeOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.IndexOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.MercadoTitulosOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.TituloOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Representation of a list of titles
 */
public class ExchangeTitlesFragment extends BaseFragment {

    /** Titles model if any */
    protected List<TituloOutput> titles;

    /** Titles list adapter */
    protected SummaryRowAdapter adapter;

    /**
     * When non-null, the index wins over the exchange: the title comes from its description and
     * loadTitles fetches quotes by its id.
     */
    private IndexOutput index;
    private ExchangeOutput exchange;
    /**
     * Toolbar title read by getSlidingConfig, so it must be set before configureActionBar runs.
     */
    private String title;

    /** Create a new instance */
    public ExchangeTitlesFragment() {
        setScreenTag(ExchangeTitlesFragment.class.getSimpleName());
    }

    /**
     * Only the exchange is stored in the arguments, so a fragment built here has a null index and
     * loads its titles by exchange.
     */
    public static ExchangeTitlesFragment newInstance(ExchangeOutput exchange) {
        ExchangeTitlesFragment fragment = new ExchangeTitlesFragment();

        Bundle config = new Bundle();
        config.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_EXCHANGE", exchange);
        fragment.setArguments(config);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stock_titles, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Retrieve arguments
        Bundle config = savedInstanceState;
        // Saved state is preferred because onSaveInstanceState writes both the index and exchange
        // keys under the same names the arguments use.
        if (config == null) {
            config = getArguments();
        }

        // FavoritesFragment and PortfolioFragment instances skip all of this setup, including
        // showProgressOverlay, setupList and the first load.
        if (getActivity() == null || getView() == null || ((this instanceof FavoritesFragment) || (this instanceof PortfolioFragment))) {
            return;
        }
        showProgressOverlay();

        // If the index is null, the exchange must be non-null or reading its description throws a
        // NullPointerException.
        index = (IndexOutput) config.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_INDEX");
        exchange = (ExchangeOutput) config.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_EXCHANGE");
        title = (index != null ? index.getIndexDescr() : exchange.getExchangeDescr());

        // setupList must run before showTitles or loadTitles, because both of those paths write
        // into the adapter it creates.
        setupList();
        FragmentNavigator.configureActionBar(getActivity(), getSlidingConfig());

        // Update view with initial titles list if any
        if(titles != null)
            showTitles();
        else
            loadTitles(false);
    }

    @Override
    public void onSaveInstanceState(Bundle config) {
        config.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_INDEX", index);
        config.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_EXCHANGE", exchange);
        super.onSaveInstanceState(config);
    }

    /**
     * Passes forced=true so the request layer is asked for a fresh update rather than a cached
     * one.
     */
    @Override
    public void onRefresh() {
        // Reload titles
        loadTitles(true);
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(getActivity());
        config.setTitle(title);
        config.setCustomViewId(R.layout.app_toolbar_list);
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();
        config.validate();
        return config;
    }

    /**
     * Set up the content list
     */
    protected void setupList() {
        // The adapter is also stored in the field, which showTitles and showError later fill with
        // rows.
        ListView list = (ListView) getView().findViewById(R.id.stock_list);
        list.setAdapter(adapter = new SummaryRowAdapter(this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * Let the selected row handle the click
             */
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The click parameter named adapter hides the field, so the field is reached
                // through the outer instance; rows handle their own click via bindFooter.
                SummaryRow row = ExchangeTitlesFragment.this.adapter.getItem(position);
                if (row != null) {
                    row.bindFooter(getActivity());
                }
            }
        });
    }

    /**
     * Show the error view
     */
    @Override
    protected void showError() {
        // Replaces whatever the list showed with a single FAIL message row and removes the
        // progress overlay.
        hideProgressOverlay();
        List<SummaryRow> items = new ArrayList<SummaryRow>();
        items.add(SummaryRowFactory.createMessageRow(LoadState.FAIL, this, getString(R.string.stock_noresults)));
        adapter.setItems(items);
    }

    /**
     * Update the view with the titles list
     */
    protected void showTitles() {
        adapter.setItems(buildTitleItems());
        hideProgressOverlay();
    }

    /**
     * Fill the titles items collection with data
     * @return The list with elements
     */
    protected List<SummaryRow> buildTitleItems() {
        // Requires titles to be non-null. Titles for which the factory returns null are skipped.
        // For example, three titles that all yield null produce one "no results" message row
        // instead of an empty list.
        List<SummaryRow> rows = new ArrayList<SummaryRow>();
        // Add each title element
        if(!titles.isEmpty()) {
            for (TituloOutput titulo : titles) {
                SummaryRow row = SummaryRowFactory.createTitleRow(this, titulo);
                if(row != null)
                    rows.add(row);
            }
        }

        // Check for empty results
        if(rows.isEmpty())
            rows.add(SummaryRowFactory.createMessageRow(LoadState.FAIL, this, getString(R.string.stock_noresults)));

        return rows;
    }

    /**
     * Build the listener for the titles request
     */
    protected BBVARequestListenerJSON createTitlesListener() {
        // Only object responses update the screen; an array response leaves the list and the
        // progress overlay as they were.
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray jsonResponse) {}

            @Override
            public void onResponse(JSONObject jsonResponse) {
                MercadoTitulosOutput market = AppUtils.parseJsonObject(jsonResponse, MercadoTitulosOutput.class);
                // An empty or missing title list is treated as a failure. The error row is shown
                // and the default message is raised, so the stored titles are not replaced.
                if(market != null && market.getListaTitulos() != null && !market.getListaTitulos().isEmpty()) {
                    titles = market.getListaTitulos();
                    showTitles();
                }
                else {
                    showError();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

        };
    }

    /**
     * Load the titles
     * @param forced TRUE to force a update
     */
    protected void loadTitles(boolean forced) {
        // Both branches pass the base fragment's error listener and screenTag, so failures from
        // either request reach the same error handling.
        if(index != null) {
            ServiceRequests.fetchQuotesByIndex(createTitlesListener(), getErrorListener(), index.getIndexId(), forced, screenTag);
        }
        else {
            ServiceRequests.fetchQuotesByExchange(createTitlesListener(), getErrorListener(), exchange.getExchangeId(), forced, screenTag);
        }
    }
}

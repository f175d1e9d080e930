/*
 * Shows the detail of one stock quote and loads it from the quotes service. The quote is
 * identified by the name, exchange id, symbol and security type taken from a title. onViewCreated
 * restores those from saved state or arguments and fills the header with placeholder error text.
 * It then requests the quote through loadQuote. The listener stores the parsed quote in the shared
 * quote field and calls showQuote, which fills the header, the data rows, the custody rows and the
 * buy/sell actions. The listener calls showError when no quote could be built.
 */
package app.stockmarket.ui;

import app.base.BaseFragment;
import app.quote.QuoteFormatter;
import app.form.input.RowViews;
import app.form.input.RowViews.RowItem;
import app.navigation.IntentFactory;
import app.analytics.ServiceRequests;
import app.util.pool.Pair2;
import app.navigation.FragmentNavigator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.QuotesOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.TituloOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representation of a quote
 */
public class QuoteDetailFragment extends BaseFragment {

    /** Quote model. Can be null */
    private QuotesOutput quote;

    /**
     * Identity of the quote. These values are copied from the title in newInstance, kept across
     * recreation by onSaveInstanceState, and sent as the request keys in loadQuote.
     */
    private String name;
    private String exchangeId;
    private String symbol;
    private String securityType;

    /** Create a new instance */
    public QuoteDetailFragment() {
        setScreenTag(QuoteDetailFragment.class.getSimpleName());
    }

    /**
     * The title's display name becomes the toolbar title, and its exchange id, symbol and security
     * type become the request keys.
     */
    public static QuoteDetailFragment newInstance(TituloOutput stock) {
        QuoteDetailFragment fragment = new QuoteDetailFragment();

        Bundle config = new Bundle();
        config.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", stock.getDisplayName());
        config.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_MARKET_EXCHANGE_ID", stock.getExchangeId());
        config.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_SYMBOL", stock.getSymbol());
        config.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_SECURITY_TYPE", stock.getSecurityType());
        fragment.setArguments(config);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stock_quote_details, container, false);
    }

    /**
     * Protected hook that onViewCreated calls after reading the arguments and before the toolbar
     * is configured and the quote is loaded. It does nothing here.
     */
    protected void prepareData() {
        // Nothing to prepare
    }

    /**
     * Uses the same keys as newInstance so that onViewCreated can read either bundle the same way.
     */
    @Override
    public void onSaveInstanceState(Bundle config) {
        config.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", name);
        config.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_MARKET_EXCHANGE_ID", exchangeId);
        config.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_SYMBOL", symbol);
        config.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_SECURITY_TYPE", securityType);
        super.onSaveInstanceState(config);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Retrieve arguments
        Bundle config = savedInstanceState;
        // Saved state is preferred over the original arguments; both carry the same four string
        // keys.
        if (config == null) {
            config = getArguments();
        }

        // Returns before showProgressOverlay, so no progress indicator is started that nothing would
        // hide.
        if (getActivity() == null || getView() == null) {
            return;
        }
        showProgressOverlay();

        // These fields must be set before getSlidingConfig and loadQuote, which read name and the
        // three request keys.
        name = config.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME");
        exchangeId = config.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_MARKET_EXCHANGE_ID");
        symbol = config.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_SYMBOL");
        securityType = config.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_SECURITY_TYPE");

        // Prepare data
        prepareData();
        FragmentNavigator.configureActionBar(getActivity(), getSlidingConfig());

        // Load quote if any
        if(quote != null) {
            showQuote();
        }
        else {
            // Without a quote, the header shows the short error text as a placeholder and the
            // overlay stays up until the response calls showQuote or showError.
            showLoadFailure();
            loadQuote(false);
        }
    }

    /**
     * Passes forced=true so the request layer is asked for a fresh update of the same quote.
     */
    @Override
    public void onRefresh() {
        // Reload quote if any
        loadQuote(true);
    }

    /**
     * The toolbar title is the display name passed in, not the name returned in the quote.
     */
    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(getActivity());
        config.setTitle(name);
        config.setCustomViewId(R.layout.app_toolbar_list);
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();
        config.validate();
        return config;
    }

    /**
     * Show the error view
     */
    @Override
    protected void showError() {
        // Unlike showLoadFailure, this also hides the progress overlay, because it ends a request.
        // It writes the longer error text into every header field.
        hideProgressOverlay();

        String title = getString(R.string.stockmarket_load_data_error);
        ((ImageView)getView().findViewById(R.id.stock_quote_image)).setImageResource(R.drawable.variation_none);
        ((TextView)getView().findViewById(R.id.stock_quote_name)).setText(title);
        ((TextView)getView().findViewById(R.id.stock_quote_price)).setText(title);
        ((TextView)getView().findViewById(R.id.stock_quote_variation)).setText(title);
        ((TextView)getView().findViewById(R.id.stock_quote_date)).setText(title);
    }

    /**
     * Show the load failure view
     */
    protected void showLoadFailure() {
        // Leaves the progress overlay as it is, since it is shown while a request is still
        // pending.
        String title = getString(R.string.load_data_error_short);
        ((ImageView)getView().findViewById(R.id.stock_quote_image)).setImageResource(R.drawable.variation_none);
        ((TextView)getView().findViewById(R.id.stock_quote_name)).setText(title);
        ((TextView)getView().findViewById(R.id.stock_quote_price)).setText(title);
        ((TextView)getView().findViewById(R.id.stock_quote_variation)).setText(title);
        ((TextView)getView().findViewById(R.id.stock_quote_date)).setText(title);
    }

    /**
     * Update the view with the quote data
     */
    private void showQuote() {
        // With a null quote nothing is drawn and only the overlay is hidden.
        if(quote != null) {
            // Get rows to populate
            List<RowItem> items = new ArrayList<RowItem>();

            // Without a rounding value, prices are formatted with precision 4. A non-empty value
            // is parsed as an integer, so non-numeric text throws NumberFormatException.
            int precision = 4;
            if (!TextUtils.isEmpty(quote.getRoundPrice()))
                precision = Integer.parseInt( quote.getRoundPrice());

            String currencyId = quote.getCurrencyId();

            // Change indicator
            Valor variation = (quote.getVariationPx() != null ? new Valor() : null);
            // A Valor is built only when an absolute variation exists; otherwise null is passed
            // and the formatter gets only the percentage. The returned pair holds a drawable id,
            // used as the left icon, and the text shown.
            if(variation != null) {
                variation.setAmount(quote.getVariationPx());
                variation.setCurrencyCode(quote.getCurrencyId());
                variation.setRoundPrice(quote.getRoundPrice());
            }
            Pair2<Integer, String> variationData = QuoteFormatter.changeIndicator(variation, quote.getVariationPctg());

            // Variation indicator image
            int variationIndicator = R.drawable.variation_none;
            // A missing percentage counts as 0 and gives the neutral image. The bounds are strict:
            // 0.8 gives the up arrow, 1.5 exactly still gives the up arrow, 1.6 gives the up star,
            // and -0.5 exactly stays neutral.
            double variationPctg = (quote.getVariationPctg() != null ? quote.getVariationPctg().doubleValue() : 0);
            if(variationPctg > 1.5)
                variationIndicator = R.drawable.variation_star_up;
            else if(variationPctg > 0.5)
                variationIndicator = R.drawable.variation_arrow_up;
            else if(variationPctg < -1.5)
                variationIndicator = R.drawable.variation_star_down;
            else if(variationPctg < -0.5)
                variationIndicator = R.drawable.variation_arrow_down;

            // Set header fields
            ((ImageView)getView().findViewById(R.id.stock_quote_image)).setImageResource(variationIndicator);
            ((TextView)getView().findViewById(R.id.stock_quote_name)).setText(quote.getDisplayName());
            ((TextView)getView().findViewById(R.id.stock_quote_price)).setText(AppUtils.formatAmountFull(quote.getLastPx(), currencyId, precision));
            ((TextView)getView().findViewById(R.id.stock_quote_variation)).setText(variationData.second);
            ((TextView)getView().findViewById(R.id.stock_quote_variation)).setCompoundDrawablesWithIntrinsicBounds(variationData.first, 0, 0, 0);
            // Set the date
            ((TextView)getView().findViewById(R.id.stock_quote_date)).setText((quote.getLastDatetime() != null && !quote.getLastDatetime().isEmpty() ? DateUtils.formatDateParts(quote.getLastDatetime(), true, false) : ""));

            // Set the graphic onclick listener
            getView().findViewById(R.id.stock_quote_graphic_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the whole quote to the chart screen; the listener reads the field at
                    // click time, so it uses the latest loaded quote.
                    startActivity(IntentFactory.createGraphicQuoteDetailIntent(getActivity(), quote));
                }
            });

            // Set quote data
            items.add(new RowItem(getString(R.string.quote_data_buyPrice), AppUtils.formatAmountFull(quote.getAskPx(), currencyId, precision), false));
            // The buy-price row above shows the ask price, and this sell-price row shows the bid
            // price.
            items.add(new RowItem(getString(R.string.quote_data_sellPrice), AppUtils.formatAmountFull(quote.getBidPx(), currencyId, precision), false));
            items.add(new RowItem(getString(R.string.quote_data_closePrice), AppUtils.formatAmountFull(quote.getClosePx(), currencyId, precision), false));
            items.add(new RowItem(getString(R.string.quote_data_openPrice), AppUtils.formatAmountFull(quote.getOpenPx(), currencyId, precision), false));
            items.add(new RowItem(getString(R.string.quote_data_highPrice), AppUtils.formatAmountFull(quote.getHighPx(), currencyId, precision), false));
            items.add(new RowItem(getString(R.string.quote_data_lowPrice), AppUtils.formatAmountFull(quote.getLowPx(), currencyId, precision), false));
            items.add(new RowItem(getString(R.string.quote_data_avgPrice), AppUtils.formatAmountFull(quote.getAvgPx(), currencyId, precision), false));
            // Volume is added only when present, while every price row is always added. The
            // currency row shows the raw currency id.
            if(quote.getTotalVolumeTraded() != null)
                items.add(new RowItem(getString(R.string.quote_data_volume), quote.getTotalVolumeTraded().toString(), false));
            items.add(new RowItem(getString(R.string.quote_data_currency), currencyId, false));
            // Populate rows
            RowViews.populateCollapsible(getActivity(), (ViewGroup) getView().findViewById(R.id.stock_quote_data_rows_layout), null, items, false, true);

            // Set quantity data if any
            if(quote.getQtd() != null) {
                // Custody rows are only made visible here when a quantity is present. Nothing in
                // this method hides them again.
                View row = getView().findViewById(R.id.stock_quote_custody_held_row);
                ((TextView)row.findViewById(R.id.stock_data_field)).setText(R.string.quote_quantity_held);
                ((TextView)row.findViewById(R.id.stock_data_value)).setText(quote.getQtd().toString());
                row.setVisibility(View.VISIBLE);
            }
            // Set quantity available if any
            if(quote.getQtdDisponivel() != null) {
                View row = getView().findViewById(R.id.stock_quote_custody_available_row);
                ((TextView)row.findViewById(R.id.stock_data_field)).setText(R.string.quote_quantity_available);
                ((TextView)row.findViewById(R.id.stock_data_value)).setText(quote.getQtdDisponivel().toString());
                row.setVisibility(View.VISIBLE);
            }

            // Set quote buy action if any
            if(quote.getDisponivelComprar()) {
                // The buy and sell actions use separate rows of the layout with the same image and
                // label ids inside each row.
                View row = getView().findViewById(R.id.action_row);
                ((ImageView) row.findViewById(R.id.action_image)).setImageResource(R.drawable.ic_action_book);
                ((MyTextView) row.findViewById(R.id.action_label)).setText(getString(R.string.action_buy));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The last argument is false here and true for the sell action, which is
                        // what tells the trade screen the direction.
                        startActivity(IntentFactory.createTradeIntent(getActivity(), quote, null, false));
                    }
                });
                row.setVisibility(View.VISIBLE);
            }
            // Set quote sell action if any
            if(quote.getDisponivelVender() && (quote.getDossierOutput() != null && !quote.getDossierOutput().isEmpty())) {
                // Selling also needs a non-empty dossier list, in addition to the sell flag.
                View row = getView().findViewById(R.id.action_row2);
                ((ImageView) row.findViewById(R.id.action_image)).setImageResource(R.drawable.ic_action_book);
                ((MyTextView) row.findViewById(R.id.action_label)).setText(getString(R.string.action_sell));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(IntentFactory.createTradeIntent(getActivity(), quote, null, true));
                    }
                });
                row.setVisibility(View.VISIBLE);
            }
        }

        // Reached on both branches, so the overlay is removed whether or not a quote was drawn.
        hideProgressOverlay();
    }

    /**
     * Build the listener for the quote request
     */
    private BBVARequestListenerJSON createQuoteListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject jsonResponse) {
                // Check quote object is valid
                quote = AppUtils.parseJsonObject(jsonResponse, QuotesOutput.class);
                // The field is overwritten even with null, so a response that fails to parse
                // clears any earlier quote before the error view is shown.
                if(quote != null)
                    showQuote();
                else {
                    showError();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray jsonResponse) {
                boolean parseFailed = false;
                try {
                    // A null or empty array leaves the quote field unchanged. An earlier quote is
                    // then drawn again; without one, the error view is shown with no message
                    // popup.
                    if(jsonResponse != null && jsonResponse.length() > 0) {
                        quote = AppUtils.parseJsonObject(jsonResponse.getJSONObject(0), QuotesOutput.class);
                    }
                }
                catch (JSONException e) {
                    // Parse failures are only logged; parseFailed makes the popup appear below
                    // alongside the error view.
                    AppLog.debug(getScreenTag(), "Error parsing details: " + e.getMessage());
                    parseFailed = true;
                }

                // Check quote object is valid
                if(quote != null)
                    showQuote();
                else {
                    showError();
                    if(parseFailed)
                        AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    /**
     * Load the quote
     * @param forced TRUE to force a update
     */
    private void loadQuote(boolean forced) {
        // The request is keyed by exchange id, symbol and security type. Both the first load and a
        // refresh build a new listener that writes the same quote field.
        ServiceRequests.fetchQuotes(createQuoteListener(), getErrorListener(), exchangeId, symbol, securityType, forced, screenTag);
    }
}

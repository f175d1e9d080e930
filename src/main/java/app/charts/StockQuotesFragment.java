/*
 * Fetches price history for one exchange over a period chosen with toggles, and draws it as a
 * filled line chart. onViewCreated restores the period, currency, rounding digits, exchange id and
 * price range from the saved state or the arguments, wires the five toggles and calls loadQuotes.
 * A non-empty response stores the quotes and the min and max prices and calls renderChart, which
 * builds the dataset, axis range and marker and replaces the container's chart. Errors and empty
 * responses hide the progress overlay and show a message instead. The fragment also supplies
 * quotes to the marker and formats the axis values.
 */
package app.charts;

import app.databinding.ToggleGroupBinding;

import app.chart.ChartFactory;
import app.chart.BaseMarkerView;
import app.chart.PriceMarkerView;
import app.chart.TimeMarkerView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.GraphicsOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.GraphicsQuotesOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.QuotesOutput;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.Period;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyToggle;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

import app.chart.core.ValueFormatter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;

import app.util.pool.Pair2;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import app.analytics.ServiceRequests;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * QuoteSource lets the marker views map a chart entry back to its quote. ValueFormatter formats
 * the axis values with the currency and the rounding digits.
 */
public class StockQuotesFragment extends BaseFragment implements
        OnChartValueSelectedListener, PriceMarkerView.QuoteSource, ValueFormatter {

    /**
     * Set only from a non-empty response. Each entry's x index equals its position in this list,
     * which getQuote relies on.
     */
    private List<GraphicsQuotesOutput> quotes;
    private Period filter;
    private String currencyCode;
    /**
     * Digit count kept as a string and parsed in getFormattedValue. It must be a decimal integer,
     * or parseInt throws NumberFormatException.
     */
    private String roundPrice;
    private BigInteger exchangeId;
    /**
     * Not in the newInstance arguments, so they stay null until the first response sets them.
     * renderChart only runs after that has happened.
     */
    private BigDecimal minPrice;
    private BigDecimal maxPrice;

    ToggleGroupBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131492971, container, false);
        return binding.getRoot();
    }

    private void renderChart() {
        try {
            // IllegalStateException, which requireActivity() throws when the fragment is detached,
            // is caught and logged, and no chart is added. The overlay is hidden either way.
            ChartFactory.ChartBuilder chartBuilder = new ChartFactory.ChartBuilder()
                    .setNoDataText(getString(2131690625))
                    .setSelectionListener(this)
                    .setAxisMax(getAxisMax())
                    .setAxisMin(getAxisMin())
                    .setShowMarker(true)
                    .setMarkerView(createMarkerView())
                    .setValueFormatter(this);
            Pair2<ArrayList<String>, ArrayList<LineDataSet>> data = buildDataSets();
            chartBuilder.setXLabels(data.first);
            ViewGroup container = binding.container;
            LineChart chart = ChartFactory.createBarChart(getActivity(), chartBuilder,
                    data.second, filter);
            // Each render replaces the previous chart, so switching the period never stacks
            // charts.
            container.removeAllViews();
            container.addView(chart);
            chart.animateX(2500);

        } catch (IllegalStateException ie) {
            AppLog.debug(screenTag, ie.getMessage());
        }
        hideProgressOverlay();
    }

    // leaves headroom above the highest price
    private float getAxisMax() {
        // The range above the maximum equals the price spread. For example, min 10 and max 12 give
        // 12 + (12 − 10) = 14, so the line fills the lower half of the axis.
        return this.maxPrice.floatValue() + (this.maxPrice.floatValue() - this.minPrice.floatValue());
    }

    private float getAxisMin() {
        // The axis starts at the lowest price, so the lowest quote sits on the bottom edge.
        return this.minPrice.floatValue();
    }

    private BaseMarkerView createMarkerView() {
        BaseMarkerView markerView;
        // The DAY period uses the time marker and every other period uses the price marker. Both
        // get this fragment as their quote source.
        if (filter == Period.DAY) {
            markerView = new TimeMarkerView(getActivity(), 2131493014, this, 4, "EUR");
        } else {
            markerView = new PriceMarkerView(getActivity(), 2131493014, this, 4, "EUR");
        }
        return markerView;
    }

    private Pair2<ArrayList<String>, ArrayList<LineDataSet>> buildDataSets() {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();

        // One label and one entry per quote, with the entry's x index set to the list position i.
        for (int i = 0; i < quotes.size(); i++) {
            GraphicsQuotesOutput quote = quotes.get(i);
            String value;
            if (this.filter == Period.DAY) {
                value = quote.getEntryTime();
            } else {
                String name = DateUtils.getMonthName(quote.getEntryDate(), false);
                value = quote.getEntryDate().get(2) + " " + name;
            }
            xVals.add(value);
            yVals.add(new Entry(quote.getEntryPx().floatValue(), i));
        }

        LineDataSet dataset = new LineDataSet(yVals, "DataSet 1");
        dataset.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // Line, circles, fill and highlight share one color resource except the line itself.
        // Values are not drawn on the points.
        dataset.setColor(requireActivity().getResources().getColor(2131099648, null));
        dataset.setCircleColor(requireActivity().getResources().getColor(
                2131099775, null));
        dataset.setLineWidth(2f);
        dataset.setCircleRadius(4f);
        dataset.setFillAlpha(65);
        dataset.setFillColor(requireActivity().getResources().getColor(
                2131099775, null));
        dataset.setDrawFilled(true);
        dataset.setHighLightColor(requireActivity().getResources().getColor(
                2131099775, null));
        dataset.setDrawCubic(false);
        dataset.setDrawValues(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataset);

        return new Pair2<>(xVals, dataSets);
    }

    private BBVARequestListenerError createErrorListener() {
        // Service errors show the returned codes when there are any, and the generic message
        // otherwise. Transport errors go through handleRequestError and then show the generic
        // message.
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> joinableList) {
                AppLog.debug(getScreenTag(), "Error retrieving information: "
                        + AppUtils.joinCodes(joinableList));
                hideProgressOverlay();

                if (!joinableList.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), joinableList);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError vw) {
                AppUtils.handleRequestError(vw, getActivity(), screenTag);
                hideProgressOverlay();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    private BBVARequestListenerJSON createResponseListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                // not used
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // A null, empty or unparsable result leaves the previous chart in the container
                // and only shows the generic message.
                GraphicsOutput output = AppUtils.parseJsonObject(jsonObject, GraphicsOutput.class);
                if (output != null && output.getGraphicsQuotesOutput() != null
                        && !output.getGraphicsQuotesOutput().isEmpty()) {
                    // All three fields are set before renderChart, which reads the quotes, min and
                    // max.
                    quotes = output.getGraphicsQuotesOutput();
                    minPrice = output.getMinPx();
                    maxPrice = output.getMaxPx();
                    renderChart();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    private void onDayChecked(CompoundButton compoundButton, boolean isChecked) {
        // Each handler acts only on checking. The unchecked events that setFilter causes while
        // syncing the other toggles are ignored.
        if (isChecked) {
            setFilter(Period.DAY);
        }
    }

    private void onOneMonthChecked(CompoundButton compoundButton,
                                   boolean isChecked) {
        if (isChecked) {
            setFilter(Period.ONE_MONTH);
        }
    }

    private void onThreeMonthsChecked(CompoundButton compoundButton,
                                      boolean isChecked) {
        if (isChecked) {
            setFilter(Period.THREE_MONTHS);
        }
    }

    private void onSixMonthsChecked(CompoundButton compoundButton,
                                    boolean isChecked) {
        if (isChecked) {
            setFilter(Period.SIX_MONTHS);
        }
    }

    private void onOneYearChecked(CompoundButton compoundButton,
                                  boolean isChecked) {
        if (isChecked) {
            setFilter(Period.ONE_YEAR);
        }
    }

    private void loadQuotes() {
        // The overlay stays up until the response path, renderChart or the error listener hides
        // it.
        showProgressOverlay();
        ServiceRequests.fetchGraphicsQuotes(createResponseListener(), createErrorListener(),
                filter.getCode(), exchangeId, screenTag);
    }

    /**
     * Always opens on DAY. onViewCreated casts the exchange id back to BigInteger, so getSecurityExchangeId
     * must return one.
     */
    public static BaseFragment newInstance(QuotesOutput quote) {
        BaseFragment fragment = new StockQuotesFragment();
        Bundle args = new Bundle();
        // Minimum and maximum prices are not passed, so the first request supplies them.
        args.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUOTE_FILTER_VALUE", Period.DAY.ordinal());
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CURRENCY_CODE", quote.getCurrencyId());
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ROUND_PRICE", quote.getRoundPrice());
        args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_EXCHANGE", quote.getSecurityExchangeId());
        fragment.setArguments(args);
        return fragment;
    }

    private void setFilter(Period filter) {
        // Stops the loop that the setChecked calls below would start: the newly checked toggle
        // fires its listener, which calls setFilter with the same period and returns here.
        if (this.filter == filter) {
            return;
        }
        // Assigned before the toggles are synced, so the re-entrant call sees an equal filter.
        this.filter = filter;
        // The toggle-to-period mapping here must stay the same as in setupToggles. The fourth
        // toggle is THREE_MONTHS and the third is SIX_MONTHS.
        binding.firstToggle.setChecked(this.filter == Period.DAY);
        binding.secondToggle.setChecked(this.filter == Period.ONE_MONTH);
        binding.fourthToggle.setChecked(this.filter == Period.THREE_MONTHS);
        binding.thirdToggle.setChecked(this.filter == Period.SIX_MONTHS);
        binding.fifthToggle.setChecked(this.filter == Period.ONE_YEAR);
        this.loadQuotes();
    }

    /**
     * Each toggle is checked before its listener is attached, so the initial state starts no
     * request. onViewCreated then loads the quotes explicitly.
     */
    private void setupToggles() {
        View container = binding.leftContainer;
        MyToggle dayButton = (MyToggle) container.findViewById(R.id.first_toggle);
        dayButton.setChecked(this.filter == Period.DAY);
        dayButton.setOnCheckedChangeListener(this::onDayChecked);
        MyToggle oneMonthButton = (MyToggle) container.findViewById(R.id.second_toggle);
        oneMonthButton.setChecked(this.filter == Period.ONE_MONTH);
        oneMonthButton.setOnCheckedChangeListener(this::onOneMonthChecked);
        MyToggle threeMonthsButton = (MyToggle) container.findViewById(R.id.fourth_toggle);
        threeMonthsButton.setChecked(this.filter == Period.THREE_MONTHS);
        threeMonthsButton.setOnCheckedChangeListener(this::onThreeMonthsChecked);
        MyToggle sixMonthsButton = (MyToggle) container.findViewById(R.id.third_toggle);
        sixMonthsButton.setChecked(this.filter == Period.SIX_MONTHS);
        sixMonthsButton.setOnCheckedChangeListener(this::onSixMonthsChecked);
        CompoundButton oneYearButton = binding.fifthToggle;
        oneYearButton.setChecked(this.filter == Period.ONE_YEAR);
        oneYearButton.setOnCheckedChangeListener(this::onOneYearChecked);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex) {
        // not implemented listener
    }

    @Override
    public void onNothingSelected() {
        // not implemented listener
    }

    @Override
    public GraphicsQuotesOutput getQuote(Entry entry, int xIndex) {
        // Uses the entry's own x index rather than the xIndex parameter. This matches
        // buildDataSets, where the x index is the list position.
        return quotes.get(entry.getXIndex());
    }

    @Override
    public String getFormattedValue(float value) {
        // Defaults to 4 digits when roundPrice is null or empty.
        int digits = 4;
        if (!TextUtils.isEmpty(roundPrice)) {
            digits = Integer.parseInt(roundPrice);
        }
        // Float.toString keeps the short decimal form: 12.5f becomes "12.5", so BigDecimal holds
        // 12.5 and not the float's binary expansion.
        return AppUtils.formatAmountFull(new BigDecimal(Float.toString(value)), currencyCode, digits);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves every key that onViewCreated reads, including the price range, so a recreated
        // fragment starts with the same period and exchange.
        outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUOTE_FILTER_VALUE", filter.ordinal());
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CURRENCY_CODE", currencyCode);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ROUND_PRICE", roundPrice);
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_EXCHANGE", exchangeId);
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_MIN_PX", minPrice);
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_MAX_PX", maxPrice);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state takes priority over the arguments, so a recreated fragment keeps the period
        // it had.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        // If getActivity() or getView() is null, nothing is read and no request is sent.
        if (getActivity() == null || getView() == null) {
            return;
        }
        // When the key is absent, the DAY period is used.
        this.filter = Period.values()[args.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUOTE_FILTER_VALUE",
                Period.DAY.ordinal())];
        currencyCode = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CURRENCY_CODE");
        roundPrice = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ROUND_PRICE");
        exchangeId = (BigInteger) args.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_EXCHANGE");
        minPrice = (BigDecimal) args.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_MIN_PX");
        maxPrice = (BigDecimal) args.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_MAX_PX");


        // The toggles are set up first so that their initial checked state starts no request, and
        // loadQuotes then sends exactly one.
        setupToggles();
        this.loadQuotes();
    }
}

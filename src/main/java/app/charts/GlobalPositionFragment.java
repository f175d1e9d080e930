/*
 * Draws a pie chart with a legend from a serialized global position, and switches between a
 * two-slice totals view and a per-category breakdown of either side. onViewCreated reads the view
 * type and the data from the saved state or the arguments. initView then builds the color palette
 * and the legend adapter and calls loadGraph. loadGraph picks a series builder, sets up the left
 * toolbar button, creates the chart through ChartFactory and swaps it into the header container.
 * Selecting a slice in the totals view opens that side, and the toolbar button goes back to the
 * totals.
 */
package app.charts;

import app.databinding.ListPanelBinding;

import menu.MenuListAdapter;

import app.chart.ChartFactory;
import app.chart.ChartItem;
import app.chart.ChartSeries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.posicaoglobal.beans.PosicaoGlobalOutput;
import com.rensatec.mobile.pt.posicaoglobal.beans.RubricaOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.base.BaseFragment;

import app.util.pool.Pair2;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Passed to the chart builder as its selection listener, so slice taps arrive in onValueSelected.
 */
public class GlobalPositionFragment extends BaseFragment implements
        OnChartValueSelectedListener {

    /**
     * Ordinals are stored in the state bundle and used as indexes in onValueSelected(). PASSIVOS
     * and ACTIVOS sit at 0 and 1, the same order buildTodosData adds their slices, so reordering
     * changes what saved states and selections mean.
     */
    private enum GraphType {
        PASSIVOS, ACTIVOS, TODOS
    }

    /**
     * Source of every series. It is read in onViewCreated and written back in onSaveInstanceState.
     */
    private PosicaoGlobalOutput globalPosition;
    /**
     * Pairs of chart color and legend drawable, filled in initView before the first loadGraph.
     * buildTodosData uses entries 0 and 1, and buildChartData cycles through all of them.
     */
    private List<Pair2<Integer, Integer>> colors;
    private PieChart chart;
    /**
     * Created in initView before loadGraph, because showLegend feeds it on every graph change.
     */
    private MenuListAdapter legendAdapter;
    /**
     * Null until onViewCreated. loadGraph updates it on every switch, and onValueSelected and
     * onSaveInstanceState read it.
     */
    private GraphType graphType;

    ListPanelBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding supplies the header container for the chart, the legend list and the title
        // text.
        binding = DataBindingUtil.inflate(inflater, 2131493133, container, false);
        return binding.getRoot();
    }

    public GlobalPositionFragment() {
        // The screen tag is the tag that the log calls in this class use.
        this.setScreenTag(GlobalPositionFragment.class.getSimpleName());
    }

    private ChartSeries buildActivosData() {
        // The categories group is looked up with the same string resource that buildTodosData uses
        // for the activos total and label.
        return buildChartData(globalPosition.getRubricasGrafico(MyApp
                .getInstance().getString(2131689555)).getRubricas().iterator());

    }

    private ChartSeries buildTodosData() {
        // Builds exactly two slices: passivos at x index 0 and activos at x index 1. Each legend
        // item carries its total.
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<String> xLabel = new ArrayList<>();
        ArrayList<Integer> colorsList = new ArrayList<>();
        List<ChartItem> legend = new ArrayList<>();
        int xVal = 0;

        // A missing total throws NullPointerException. It is logged and finish() is called on
        // requireActivity(), but the series is still built from any entries added before the failure.
        try {

            // Passivos
            BigDecimal passivosTotal = globalPosition.getValorTotal(MyApp.getInstance().getString(
                    2131690346));
            // xVal is 0 here, so passivos takes the first palette color and the first x index.
            Pair2<Integer, Integer> passivosPair = colors.get(xVal);
            String passivosLabel = getString(2131690346);
            yVals1.add(new Entry(passivosTotal.floatValue(), xVal));
            xLabel.add(passivosLabel);
            colorsList.add(passivosPair.first);

            ChartItem passivosItem = new ChartItem();
            passivosItem.setLabel(passivosLabel);
            passivosItem.setValue(passivosTotal);
            passivosItem.setType(passivosPair.second);

            // A side gets a click listener only when its total is strictly positive. For example,
            // a total of 0 gives compareTo 0, so that legend entry cannot open an empty breakdown.
            if (passivosTotal.compareTo(new BigDecimal("0")) > 0) {
                passivosItem.setClickListener(this::onPassivosClick);
            }

            legend.add(passivosItem);

            // Activos
            BigDecimal activosTotal = globalPosition.getValorTotal(MyApp.getInstance().getString(
                    2131689555));
            // The pre-increment makes xVal 1, which matches the ACTIVOS ordinal that
            // onValueSelected maps the x index to.
            Pair2<Integer, Integer> activosPair = colors.get(++xVal);
            String activosLabel = getString(2131689555);
            yVals1.add(new Entry(activosTotal.floatValue(), xVal));
            xLabel.add(activosLabel);
            colorsList.add(activosPair.first);

            ChartItem activosItem = new ChartItem();
            activosItem.setLabel(activosLabel);
            activosItem.setValue(activosTotal);
            activosItem.setType(activosPair.second);

            if (activosTotal.compareTo(new BigDecimal("0")) > 0) {
                activosItem.setClickListener(this::onActivosClick);
            }

            legend.add(activosItem);

        } catch (NullPointerException npe) {
            AppLog.debug(screenTag, "Parametros invalidos");
            requireActivity().finish();
        }

        // colorsList runs parallel to yVals1, so slice i gets color i. Values are not drawn on the
        // slices and the slices have no gap between them.
        PieDataSet set = new PieDataSet(yVals1, "Dataset 1");
        set.setColors(colorsList);
        set.setDrawValues(false);
        set.setSliceSpace(0f);
        ChartSeries series = new ChartSeries();
        series.setLabels(xLabel);
        series.setDataSet(set);
        series.setItems(legend);
        return series;
    }

    private ChartSeries buildPasivosData() {
        return buildChartData(globalPosition.getRubricasGrafico(MyApp
                .getInstance().getString(2131690346)).getRubricas().iterator());
    }

    /**
     * Adds one slice and one legend item per category, in iterator order. The x index counts up
     * from 0, and the palette index wraps to the start.
     */
    private ChartSeries buildChartData(Iterator<RubricaOutput> rubricasIterator) {
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<String> xLabel = new ArrayList<>();
        ArrayList<Integer> colorsList = new ArrayList<>();
        List<ChartItem> legend = new ArrayList<>();
        int xVal = 0; // line position
        int clourVal = 0; // color position

        while (rubricasIterator.hasNext()) {
            RubricaOutput rubrica = rubricasIterator.next();
            BigDecimal val = rubrica.getValor();

            // Wraps the palette. With the ten colors set in initView, the 11th category finds
            // clourVal at 10, resets it to 0 and reuses the first color, and the 12th gets the
            // second.
            if (clourVal >= colors.size()) {
                clourVal = 0;
            }

            Pair2<Integer, Integer> pair = colors.get(clourVal);
            String label = rubrica.getNome();
            yVals1.add(new Entry(val.floatValue(), xVal));
            xLabel.add(label);
            colorsList.add(pair.first);

            ChartItem item = new ChartItem();
            item.setLabel(label);
            item.setValue(val);
            item.setType(pair.second);
            legend.add(item);

            ++xVal;
            ++clourVal;
        }

        PieDataSet set = new PieDataSet(yVals1, "Dataset 1");
        set.setColors(colorsList);
        set.setDrawValues(false);
        set.setSliceSpace(0f);
        ChartSeries series = new ChartSeries();
        series.setLabels(xLabel);
        series.setDataSet(set);
        series.setItems(legend);
        return series;
    }

    private void onPassivosClick(View view) {
        loadGraph(GraphType.PASSIVOS);
    }

    private void onActivosClick(View view) {
        loadGraph(GraphType.ACTIVOS);
    }

    /**
     * Both show-all handlers return to the totals view. They are set as the toolbar button action
     * in the two breakdown views.
     */
    private void onShowAllFromActivos(View view) {
        loadGraph(GraphType.TODOS);
    }

    private void onShowAllFromPasivos(View view) {
        loadGraph(GraphType.TODOS);
    }

    public static GlobalPositionFragment newInstance(Bundle args) {
        GlobalPositionFragment fragment = new GlobalPositionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showChart(PieChart chart) {
        // Keeps the chart reference that onValueSelected and the animation in loadGraph use, then
        // replaces whatever chart the header held before.
        this.chart = chart;
        ViewGroup parent = binding.headerContainer;
        parent.removeAllViews();
        parent.addView(this.chart);
    }

    private void showLegend(List<ChartItem> items, String title) {
        // The legend shows the items that ChartFactory returns, not the series items passed into
        // the builder.
        legendAdapter.setItems(items);
        binding.titleText.setText(title);
    }

    private void initView() {
        // loadGraph also hides the overlay, so the second hide below runs after the chart has
        // already been built.
        showProgressOverlay();
        // each entry pairs a chart color with its legend drawable
        colors = new ArrayList<>();
        colors.add(new Pair2<>(getResources().getColor(2131099769, null),
                2131231048));
        colors.add(new Pair2<>(getResources().getColor(2131099774, null),
                2131231053));
        colors.add(new Pair2<>(getResources().getColor(2131099773, null),
                2131231052));
        colors.add(new Pair2<>(getResources().getColor(2131099767, null),
                2131231046));
        colors.add(new Pair2<>(getResources().getColor(2131099766, null),
                2131231045));
        colors.add(new Pair2<>(getResources().getColor(2131099771, null),
                2131231050));
        colors.add(new Pair2<>(getResources().getColor(2131099770, null),
                2131231049));
        colors.add(new Pair2<>(getResources().getColor(2131099765, null),
                2131231044));
        colors.add(new Pair2<>(getResources().getColor(2131099768, null),
                2131231047));
        colors.add(new Pair2<>(getResources().getColor(2131099772, null),
                2131231051));
        // The adapter receives this fragment.
        legendAdapter = new MenuListAdapter(this);
        binding.itemList.setAdapter(legendAdapter);

        loadGraph(graphType);
        hideProgressOverlay();
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex) {
        // Clears the highlight and redraws, so a tapped slice does not stay highlighted across the
        // chart swap.
        chart.highlightValues(null);
        chart.invalidate();
        // Drilling in happens only from the totals view, where x index 0 maps to PASSIVOS and 1 to
        // ACTIVOS. Unlike the legend, this path does not check whether the total is positive.
        // Selections in the breakdown views are ignored.
        if (graphType == GraphType.TODOS) {
            loadGraph(GraphType.values()[e.getXIndex()]);
        }
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * type must be non-null, because a switch on a null enum throws NullPointerException. The
     * field is set first so onValueSelected() and onSaveInstanceState see the new type.
     */
    private void loadGraph(GraphType type) {
        this.graphType = type;
        String title = null;
        ChartFactory.ChartBuilder builder = new ChartFactory.ChartBuilder()
                .setNoDataText(getString(2131690625))
                .setSelectionListener(this);
        // The left toolbar button is configured on every load and applied after the switch.
        ToolbarConfig.ToolbarButtonBuilder buttonBuilder = new ToolbarConfig.ToolbarButtonBuilder(getActivity())
                .setButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        ChartSeries series = null;

        switch (graphType) {
            case PASSIVOS:
                series = buildPasivosData();
                buttonBuilder.setVisibility(View.VISIBLE);
                buttonBuilder.setClickListener(this::onShowAllFromPasivos);
                title = getString(2131690174);
                break;
            case ACTIVOS:
                series = buildActivosData();
                buttonBuilder.setVisibility(View.VISIBLE);
                buttonBuilder.setClickListener(this::onShowAllFromActivos);
                title = getString(2131690173);
                break;
            case TODOS:
                series = buildTodosData();
                // The totals view has nothing to return to, so the back button is hidden.
                buttonBuilder.setVisibility(View.GONE);
                title = getString(2131690172);
                break;
        }

        buttonBuilder.apply();

        // ChartFactory returns the built chart together with the legend items that showLegend
        // displays.
        builder.setXLabels(series.getLabels());
        builder.setEntries(series.getItems());
        Pair2<PieChart, List<ChartItem>> pair = ChartFactory
                .createPieChart(
                        getActivity(),
                        builder,
                        series.getDataSet()
                );

        showChart(pair.first);
        showLegend(pair.second, title);
        // Animates both axes over 1500 ms on the chart that showChart has just stored.
        chart.animateXY(1500, 1500);
        hideProgressOverlay();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are the ones onViewCreated reads, so a recreated fragment reopens on the same chart with
        // the same data.
        outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_GRAPHIC_TYPE", graphType.ordinal());
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_GLOBAL_POSITION",
                globalPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state takes priority over the arguments, so a recreated fragment restores its last
        // view rather than the first one.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        // If getActivity() or getView() is null, nothing is read and initView never runs.
        if (getActivity() == null || getView() == null) {
            return;
        }
        // When the key is absent, for example in arguments without a type, the totals view is
        // used.
        graphType = GraphType.values()[args.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_GRAPHIC_TYPE",
                GraphType.TODOS.ordinal())];
        globalPosition = (PosicaoGlobalOutput) args
                .getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_GLOBAL_POSITION");

        initView();
    }
}

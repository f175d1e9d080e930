/*
 * Shows a pie chart of the current titles' prices, with a scrollable legend beneath it. The titles
 * come from the app-wide MyApp instance in onViewCreated. setupView then builds the colour palette
 * and legend adapter, and after that initChart, because buildChartData reads the palette and
 * updateLegend fills the adapter. Colours cycle through the palette, and tapping a slice scrolls
 * the legend to the matching row. onDestroy clears the shared titles.
 */
package app.charts;

import app.databinding.ListPanelBinding;

import menu.MenuListAdapter;

import app.chart.ChartFactory;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.TituloOutput;

import app.chart.ChartSeries;
import app.chart.ChartItem;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;

import androidx.core.util.Pair;

import app.util.pool.Pair2;

public class PortfolioChartFragment extends BaseFragment implements OnChartValueSelectedListener {

  /**
   * Set in onCreateView, and read by setupView, attachChart, updateLegend and onValueSelected, so
   * those run only after the view is inflated.
   */
  ListPanelBinding binding;

  private List<TituloOutput> titles;

  private PieChart chart;

  /**
   * In each pair, first is the slice colour and second is the value stored as the legend
   * ChartItem's type.
   */
  private List<Pair<Integer, Integer>> colorPalette;

  private MenuListAdapter legendAdapter;

  public PortfolioChartFragment() {
    setScreenTag(PortfolioChartFragment.class.getSimpleName());
  }

  // Takes data and configure the chart creation
  private void initChart() {
    ChartSeries series = buildChartData();
    final ChartFactory.ChartBuilder builder = new ChartFactory.ChartBuilder()
        .setNoDataText(getString(2131690208))
        .setSelectionListener(this)
        .setXLabels(series.getLabels())
        .setEntries(series.getItems());

    final Pair2<PieChart, List<ChartItem>> chartAndData =
        ChartFactory.createPieChart(getActivity(), builder, series.getDataSet());

    chart = chartAndData.first;
    attachChart();
    updateLegend(chartAndData.second, 2131690626);
    chart.animateXY(1500, 1500);
    hideProgressOverlay();
  }

  // Creates chart data out of financial information
  private ChartSeries buildChartData() {
    // i is both the entry's x index and the fallback label, while j indexes the palette and wraps
    // separately.
    int i = 0;
    int j = 0;

    ArrayList<Entry> entries = new ArrayList<>();
    ArrayList<String> labels = new ArrayList<>();
    ArrayList<Integer> colors = new ArrayList<>();
    List<ChartItem> items = new ArrayList<>();

    for (TituloOutput title : titles) {
      final BigDecimal titlePrice = title.getCotacao();
      // With the ten palette entries, the eleventh title has j equal to 10, which resets to 0, so
      // it reuses the first colour.
      if (j >= colorPalette.size()) {
        j = 0;
      }
      final Pair<Integer, Integer> color = colorPalette.get(j);
      final String displayName = title.getDisplayName();
      // The x index i links this slice to its label and legend row, and onValueSelected reads it
      // back through getXIndex.
      entries.add(new Entry(titlePrice.floatValue(), i));
      // An empty display name falls back to the position, so the fourth title is labelled "3", yet
      // its ChartItem keeps the empty name.
      labels.add(!TextUtils.isEmpty(displayName) ? displayName : String.valueOf(i));
      colors.add(color.first);

      ChartItem chartItem = new ChartItem();
      chartItem.setLabel(displayName);
      chartItem.setValue(titlePrice);
      chartItem.setType(color.second);
      items.add(chartItem);
      ++i;
      ++j;
    }

    PieDataSet dataSet = new PieDataSet(entries, "Dataset 1");
    dataSet.setColors(colors);
    dataSet.setDrawValues(false);
    dataSet.setSliceSpace(0.0f);

    ChartSeries series = new ChartSeries();
    series.setLabels(labels);
    series.setDataSet(dataSet);
    series.setItems(items);
    return series;
  }

  public static PortfolioChartFragment newInstance(Bundle savedInstanceState) {
    final PortfolioChartFragment fragment = new PortfolioChartFragment();
    return fragment;
  }

  private void attachChart() {
    final ViewGroup container = binding.headerContainer;
    // Clearing first makes a rebuilt chart replace the old one instead of stacking beside it.
    container.removeAllViews();
    container.addView(chart);
  }

  private void updateLegend(List<ChartItem> items, int titleStringId) {
    legendAdapter.setItems(items);
    binding.titleText.setText(titleStringId);
  }

  private void setupView() {
    showProgressOverlay();
    final Resources resources = getResources();
    // Each entry pairs a chart colour with the drawable shown for it in the legend
    colorPalette = new ArrayList<>();
    colorPalette.add(new Pair<>(resources.getColor(2131099769, null), 2131231048));
    colorPalette.add(new Pair<>(resources.getColor(2131099774, null), 2131231053));
    colorPalette.add(new Pair<>(resources.getColor(2131099773, null), 2131231052));
    colorPalette.add(new Pair<>(resources.getColor(2131099767, null), 2131231046));
    colorPalette.add(new Pair<>(resources.getColor(2131099766, null), 2131231045));
    colorPalette.add(new Pair<>(resources.getColor(2131099771, null), 2131231050));
    colorPalette.add(new Pair<>(resources.getColor(2131099770, null), 2131231049));
    colorPalette.add(new Pair<>(resources.getColor(2131099765, null), 2131231044));
    colorPalette.add(new Pair<>(resources.getColor(2131099768, null), 2131231047));
    colorPalette.add(new Pair<>(resources.getColor(2131099772, null), 2131231051));

    // Created before initChart, since updateLegend sets the chart items on this adapter.
    legendAdapter = new MenuListAdapter(this);
    binding.itemList.setAdapter(legendAdapter);

    initChart();
    hideProgressOverlay();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, 2131493133, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The shared titles are cleared with the fragment; each new view reads them in onViewCreated.
    MyApp.getInstance().clearTitles();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Setup needs a context for getResources and getString, so a detached fragment skips it.
    if (getActivity() == null || getContext() == null) {
      return;
    }

    titles = MyApp.getInstance().getTitles();

    setupView();
  }

  @Override
  public void onValueSelected(Entry entry, int dataSetIndex) {
    // Clearing the highlight and redrawing leaves no slice marked after a tap; only the legend
    // scroll shows the selection.
    chart.highlightValues(null);
    chart.invalidate();

    int position = entry.getXIndex();
    // Clamps to the last legend row, so with 5 rows an x index of 7 scrolls to row 4.
    if (position >= legendAdapter.getCount()) {
      position = legendAdapter.getCount() - 1;
    }
    binding.itemList.smoothScrollToPosition(position);
  }

  @Override
  public void onNothingSelected() {
  }
}

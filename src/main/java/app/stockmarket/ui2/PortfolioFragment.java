/*
 * Shows one portfolio: a pie chart of its titles' quotes heading a list of title rows. The
 * portfolio code and short description come from the arguments, or from saved state after
 * recreation, and the code drives the portfolio value request. A parsed response is kept in
 * portfolio, and showTitles rebuilds the inherited titles list, the chart and every row from it.
 * Before data arrives the list holds a LOADING header, and on failure a FAIL header plus a message
 * row. Tapping a chart value stores the titles on the application object and starts the graphic
 * quotes screen.
 */
package app.stockmarket.ui2;

import app.analytics.ServiceRequests;
import app.chart.ChartFactory;
import app.chart.ChartSeries;
import app.navigation.IntentFactory;
import app.stock.rows.SummaryRow;
import app.stock.rows.SummaryRowFactory;
import app.stockmarket.ui.ExchangeTitlesFragment;
import app.util.pool.Pair2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans.CarteiraOutput;
import com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans.CcTitOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.TituloOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PortfolioFragment extends ExchangeTitlesFragment implements OnChartValueSelectedListener
{
  /**
   * Replaced by each showTitles call; until the first call it stays null, so earlier header rows
   * get a null chart.
   */
  private com.github.mikephil.charting.charts.PieChart chart;

  private CarteiraOutput portfolio;

  /**
   * Filled in setupList, which must run before buildChartData; the colors are used in turn by
   * index.
   */
  private List<Integer> chartColors;

  private BigInteger titleCode;

  private String dossier;

  public PortfolioFragment()
  {
    setScreenTag(PortfolioFragment.class.getSimpleName());
  }

  private ChartSeries buildChartData()
  {
    ArrayList<Entry> yVals1 = new ArrayList<>();
    ArrayList<String> xVals = new ArrayList<>();
    ArrayList<Integer> colors = new ArrayList<>();

    Integer color;
    String label;

    if (titles != null)
    {
      // i walks the titles and j walks the colors. With the ten colors from setupList, title 10
      // finds j == 10, which resets j to 0 and reuses the first color, title 11 gets the second,
      // and so on.
      for (int i = 0, j = 0; i < titles.size(); i++, j++)
      {
        TituloOutput title = titles.get(i);
        float quote = title.getCotacao().floatValue();

        if (j >= chartColors.size()) j = 0;
        color = chartColors.get(j);
        label = title.getDisplayName();

        // The x index of each entry is the title's list position, so entry i, its label and its
        // color all describe titles.get(i).
        yVals1.add(new Entry(quote, i));
        // A title with an empty display name is labelled with its position instead, for example
        // "3" for the fourth title.
        xVals.add(TextUtils.isEmpty(label) ? String.valueOf(i) : label);
        colors.add(color);
      }
    }

    // Building the chart data set
    PieDataSet dataSet = new PieDataSet(yVals1, "Dataset 1");
    dataSet.setColors(colors);
    dataSet.setDrawValues(false);
    dataSet.setSliceSpace(0f);

    ChartSeries data = new ChartSeries();
    data.setLabels(xVals);
    data.setDataSet(dataSet);

    return data;
  }

  private SummaryRow createStateItem(LoadState loadState, List<String> values)
  {
    List<String> labels = new ArrayList<>();

    // LOADING and FAIL give one localized label each and ignore values, so callers pass null for
    // them; SUCCESS uses values unchanged.
    switch (loadState)
    {
      case LOADING:
      {
        labels.add(getString(R.string.loading));
        break;
      }
      case FAIL:
      {
        labels.add(getString(R.string.player_no_chart_data));
        break;
      }
      case SUCCESS:
      {
        labels = values;
        break;
      }
    }

    return SummaryRowFactory.createPortfolioHeaderRow(labels, chart, this);
  }

  /**
   * Only the title code and short description travel in the arguments. onSaveInstanceState saves them under the
   * same keys, and onViewCreated reads them back from either source.
   */
  public static PortfolioFragment newInstance(CcTitOutput title)
  {
    PortfolioFragment fragment = new PortfolioFragment();

    Bundle arguments = new Bundle();
    arguments.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_CC_TIT_CODIGO",
        title.getCctitCodigo());
    arguments.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_DOSSIER",
        title.getDescricaoResumida());

    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  protected void showError()
  {
    // Ends the refresh spinner, then swaps the whole list for the FAIL header and an error message
    // row, dropping any earlier title rows.
    stopSwipeRefresh();

    List<SummaryRow> items = new ArrayList<>();
    items.add(createStateItem(LoadState.FAIL, null));
    items.add(SummaryRowFactory.createMessageRow(LoadState.FAIL, this, getString(R.string.user_platform)));

    adapter.setItems(items);
  }

  @Override
  protected void showTitles()
  {
    // The titles are always read again from the latest portfolio, so a refresh replaces both the
    // chart data and the rows.
    titles = portfolio.getListaTitulos();

    ChartSeries data = buildChartData();

    ChartFactory.ChartBuilder builder = new ChartFactory.ChartBuilder()
        .setNoDataText(getString(R.string.player_no_chart_data))
        .setSelectionListener(this);

    builder.setXLabels(data.getLabels());
    Pair2<com.github.mikephil.charting.charts.PieChart, ?> chartData = ChartFactory.createPieChart(getActivity(), builder, data.getDataSet());
    // Kept so createStateItem can attach it and onValueSelected can clear its selection.
    chart = chartData.first;

    List<String> headLabels = new ArrayList<>();
    // The header shows the portfolio's total valuation with two decimals.
    headLabels.add(AppUtils.formatAmountTwoDecimals(portfolio.getValorizacaoTotal()));

    List<SummaryRow> items = new ArrayList<>();
    items.add(createStateItem(LoadState.SUCCESS, headLabels));
    // The header row comes first and the title rows follow it.
    items.addAll(buildTitleItems());

    adapter.setItems(items);
    stopSwipeRefresh();
  }

  @Override
  protected List<SummaryRow> buildTitleItems()
  {
    List<SummaryRow> items = new ArrayList<>();

    // Unlike the list screen, no message row is added here: a portfolio without titles shows just
    // the header.
    if (titles != null && !titles.isEmpty())
    {
      for (TituloOutput title : titles)
      {
        SummaryRow titleItem = SummaryRowFactory.createTitleRow(this, title);
        if (titleItem != null)
        {
          items.add(titleItem);
        }
      }
    }
    return items;
  }

  @Override
  protected BBVARequestListenerJSON createTitlesListener()
  {
    return new BBVARequestListenerJSON()
    {
      @Override
      public void onResponse(JSONObject response)
      {
        // A response that cannot be parsed counts as a failure, which shows the error rows and the
        // default message.
        portfolio = AppUtils.parseJsonObject(response, CarteiraOutput.class);
        if (portfolio != null)
        {
          showTitles();
        }
        else
        {
          showError();
          AppUtils.showDefaultMessage(getActivity());
        }
      }

      @Override
      public void onResponse(JSONArray response)
      {
        // Empty
      }
    };
  }

  @Override
  protected void loadTitles(boolean blockUI)
  {
    // titleCode is set in onViewCreated, so this must not run before the view exists.
    ServiceRequests.fetchPortfolioValue(createTitlesListener(), getErrorListener(), titleCode, "", blockUI, screenTag);
  }

  @Override
  protected void setupList()
  {
    super.setupList();

    // Colors of the chart entries, reused in turn
    chartColors = new ArrayList<>();
    // Ten colors; buildChartData cycles through them when there are more titles.
    chartColors.add(getResources().getColor(R.color.color_7));
    chartColors.add(getResources().getColor(R.color.color_8));
    chartColors.add(getResources().getColor(R.color.color_5));
    chartColors.add(getResources().getColor(R.color.color_9));
    chartColors.add(getResources().getColor(R.color.color_0));
    chartColors.add(getResources().getColor(R.color.color_10));
    chartColors.add(getResources().getColor(R.color.color_1));
    chartColors.add(getResources().getColor(R.color.color_2));
    chartColors.add(getResources().getColor(R.color.color_3));
    chartColors.add(getResources().getColor(R.color.color_4));
  }

  protected void showLoadingState()
  {
    List<SummaryRow> items = new ArrayList<>();
    items.add(createStateItem(LoadState.LOADING, null));
    adapter.setItems(items);
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    // Uses the same keys as newInstance, so onViewCreated can read the code and description from
    // either bundle.
    outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_CC_TIT_CODIGO", titleCode);
    outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_DOSSIER", dossier);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    Bundle arguments;
    // After recreation the saved state replaces the arguments, since it holds the values under the
    // same keys.
    if (savedInstanceState == null)
    {
      arguments = getArguments();
    }
    else
    {
      arguments = savedInstanceState;
    }

    if (getActivity() == null || getView() == null) return;

    enableSwipeRefresh();

    titleCode = (BigInteger) arguments.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_CC_TIT_CODIGO");
    dossier = arguments.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_DOSSIER");

    // The list and colors must exist before showTitles or showLoadingState fills the adapter.
    setupList();
    startSwipeRefresh();

    // A portfolio kept from an earlier view is redrawn at once; otherwise a LOADING header shows
    // while the request runs without blocking the UI.
    if (portfolio != null)
    {
      showTitles();
    }
    else
    {
      showLoadingState();
      loadTitles(false);
    }
  }

  @Override
  public void onNothingSelected()
  {
    // Empty
  }

  @Override
  public void onRefresh()
  {
    loadTitles(true);
  }

  @Override
  public void onValueSelected(Entry entry, int index)
  {
    // Force unselect chart value
    chart.highlightValues(null);
    chart.invalidate();

    // Share the titles through the application, for the next screen
    MyApp.getInstance().setPortfolioTitles(titles);

    startActivity(IntentFactory.createGraphicQuotesIntent(getActivity()));
  }

  @Override
  public ToolbarConfig getSlidingConfig()
  {
    ToolbarConfig toolbar = new ToolbarConfig(getActivity());

    toolbar.setTitle(dossier);
    toolbar.setCustomViewId(R.layout.toolbar_header_simple);
    toolbar.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
    toolbar.useBackKeyForBack();

    toolbar.validate();

    return toolbar;
  }
}

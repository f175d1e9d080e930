/*
 * Robolectric tests that walk from a logged-in global position to each chart screen and read the
 * charts' data sets back, so the figures drawn from the bank server's seed data can be checked
 * number by number. Before each test, startServer obtains the server and the logged-in activity,
 * and every test starts from there. Navigation goes through AppDriver. chartIn then polls a view
 * tree until a chart of the wanted type carries data. Later screens are detected by waiting for a
 * different chart or data object than the one held before, not by a fixed delay. values, sum and
 * last turn a data set's entries into plain floats for the asserts.
 */
package com.rensatec.mobile.pt;

import static com.rensatec.mobile.pt.AppDriver.click;
import static com.rensatec.mobile.pt.AppDriver.clickRow;
import static com.rensatec.mobile.pt.AppDriver.fragment;
import static com.rensatec.mobile.pt.AppDriver.texts;
import static com.rensatec.mobile.pt.AppDriver.viewWithText;
import static com.rensatec.mobile.pt.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.rensatec.mobile.pt.graphics.ui.GraphicContasActivity;
import com.rensatec.mobile.pt.graphics.ui.GraphicGlobalPositionActivity;
import com.rensatec.mobile.pt.graphics.ui.GraphicQuoteDetailActivity;
import com.rensatec.mobile.pt.graphics.ui.GraphicQuotesActivity;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import app.chart.CombinedChartView;
import app.charts.MonthlyChartFragment;
import app.charts.PortfolioChartFragment;
import app.charts.StockQuotesFragment;
import app.home.HomeFragment;
import app.stockmarket.ui.ExchangeTitlesFragment;
import app.stockmarket.ui.QuoteDetailFragment;
import app.stockmarket.ui2.CcTitListFragment;
import app.stockmarket.ui2.PortfolioFragment;
import bank.BankServer;
import stockmarket.exchanges.ExchangeMarketsFragment;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    private BankServer server;
    private PosicaoGlobalActivity app;

    @Before
    public void startServer() {
        server = AppDriver.server();
        app = AppDriver.login();
    }

    /**
     * Accounts list → chart: 13 months of all accounts (credits, debits as negative bars in another
     * colour, average balance), the oldest month without movements; the filter → the savings
     * account alone, with one credit 61 days ago and no movement this month.
     */
    @Test
    public void monthlyChartOfAllAccountsAndOfOne() {
        AppDriver.openMenu(app, R.string.string_7f0f016e);
        waitUntil("the accounts", () -> texts(app).contains("Poupança"));
        // The toolbar's info panel button on the accounts screen is what starts the chart activity
        // that AppDriver.follow waits for next.
        click(app.getWindow().getDecorView().findViewById(R.id._toolbar_panel_info_1));
        GraphicContasActivity charts = AppDriver.follow(app, GraphicContasActivity.class);
        MonthlyChartFragment monthly = fragment(charts, MonthlyChartFragment.class);
        // The combined data holds two bar sets and one line set. Bar set 0 is credits, bar set 1
        // is debits, and line set 0 is the average balance, which is the layout assertMonth relies
        // on.
        CombinedData all = chartIn(monthly.getView(), CombinedChartView.class).getData();
        // Thirteen x values: the current month and the twelve before it, with index 0 the oldest
        // and index 12 the current month.
        assertEquals(13, all.getXValCount());
        // every seed movement is less than 13 months old: 5 400 + 430,25 + 500 in, 1 445 out
        assertEquals(6330.25f, sum(values(all.getBarData().getDataSetByIndex(0))), 0.01f);
        // Debits are stored as negative bar values, so their sum is −1 445 and not 1 445.
        assertEquals(-1445f, sum(values(all.getBarData().getDataSetByIndex(1))), 0.01f);
        // Only the colours tell the credit bars from the debit bars, so they must differ.
        assertNotEquals(all.getBarData().getDataSetByIndex(0).getColor(), all.getBarData().getDataSetByIndex(1).getColor());
        // a year ago nothing moved: the balance was today's 14 500 less the 4 885,25 since
        assertMonth(all, 0, 0f, 0f, 9614.75f);

        // This button opens the filter dialog. The shadow's latest dialog is taken as that dialog,
        // so no other dialog may open in between.
        click(monthly.getView().findViewById(R.id.primary_transition_button));
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner accounts = filter.findViewById(R.id.dialog_bank_account_select);
        // The account spinner has three items, and position 2 is the one the savings figures below
        // assume.
        assertEquals(3, accounts.getCount());
        accounts.setSelection(2);
        click(filter.findViewById(R.id.dialog_button_action));
        // The fragment replaces its data object when the filter applies, so waiting until the data
        // is no longer the same object as `all` marks the new chart.
        waitUntil("the savings account's chart", () -> chartIn(monthly.getView(), CombinedChartView.class).getData() != all);
        CombinedData savings = chartIn(monthly.getView(), CombinedChartView.class).getData();
        // this month: no movements, the balance stays at 12 000
        assertMonth(savings, 12, 0f, 0f, 12000f);
        // the month of the credit: 11 500 until the day before, 12 000 from that day
        LocalDate credit = LocalDate.now().minusDays(61);
        int days = credit.lengthOfMonth();
        // A day-weighted average over the credit's month. For example, a credit on day 10 of a
        // 30-day month gives (11 500 × 9 + 12 000 × 21) / 30 = 11 850.
        float average = (11500f * (credit.getDayOfMonth() - 1) + 12000f * (days - credit.getDayOfMonth() + 1)) / days;
        // The credit's month sits as many slots left of index 12 as it is months before now. Two
        // months back gives index 10; a credit in the current month would give 12.
        assertMonth(savings, 12 - (int) ChronoUnit.MONTHS.between(YearMonth.from(credit), YearMonth.now()), 500f, 0f, average);
    }

    /** Global position → chart: liabilities and assets; the assets slice → one slice a group. */
    @Test
    public void globalPositionChart() {
        // On the global position the same toolbar button opens the pie-chart activity instead.
        click(app.getWindow().getDecorView().findViewById(R.id._toolbar_panel_info_1));
        GraphicGlobalPositionActivity charts = AppDriver.follow(app, GraphicGlobalPositionActivity.class);
        app.charts.GlobalPositionFragment chart = fragment(charts, app.charts.GlobalPositionFragment.class);
        PieChart pie = chartIn(chart.getView(), PieChart.class);
        assertEquals(List.of("Passivos", "Ativos"), pie.getData().getXVals());
        // the cards (350,20 € on the credit card, 45,00 € on the prepaid one) and the credit
        assertEquals(List.of(128165.67f, 21000f), values(pie.getData().getDataSet()));

        ListView legend = chart.getView().findViewById(R.id.view_7f0900e4);
        // A legend row built by the adapter is clicked directly, because the row handles the tap
        // itself.
        click(legendRow(legend, "Ativos"));
        // Choosing a slice swaps in a new PieChart instance, so the wait compares identity with
        // the first one.
        waitUntil("the assets", () -> chartIn(chart.getView(), PieChart.class) != pie);
        PieChart assets = chartIn(chart.getView(), PieChart.class);
        assertEquals(List.of("Contas à ordem", "Depósitos a prazo", "Fundos"), assets.getData().getXVals());
        // The three groups add back to the assets slice: 14 500 + 5 000 + 1 500 = 21 000.
        assertEquals(List.of(14500f, 5000f, 1500f), values(assets.getData().getDataSet()));
        assertTrue(MarketsTest.rows(legend).toString(), MarketsTest.rows(legend).contains("14 500,00 €"));
    }

    /** A quote → its chart: the last session hour by hour, then one month of closes. */
    @Test
    public void quotePriceChartForAPeriod() {
        AppDriver.openMenu(app, R.string.string_7f0f04a1);
        click(viewWithText(fragment(app, HomeFragment.class).getView(), "Bolsas"));
        clickRow(fragment(app, ExchangeMarketsFragment.class).getView().findViewById(R.id.exchange_indexes_list), "Euronext Lisboa");
        clickRow(fragment(app, ExchangeTitlesFragment.class).getView().findViewById(R.id.stock_list), "Alfa Energia");
        QuoteDetailFragment quote = fragment(app, QuoteDetailFragment.class);
        // The detail screen must show the loaded quote before its chart image is tapped, so the
        // chart has a quote to draw.
        waitUntil("the quote", () -> texts(quote.getView()).contains("12,340 €"));
        click(quote.getView().findViewById(R.id.stock_quote_graphic_image));
        GraphicQuoteDetailActivity charts = AppDriver.follow(app, GraphicQuoteDetailActivity.class);
        StockQuotesFragment prices = fragment(charts, StockQuotesFragment.class);
        LineChart day = chartIn(prices.getView(), LineChart.class);
        // Eight session labels, hourly from 09:00, with the last one at 16:30 rather than on the
        // hour.
        assertEquals(List.of("09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:30"), day.getData().getXVals());
        // The session's last point must equal the price shown on the quote's detail, 12,340 €.
        assertEquals(12.34f, last(values(day.getData().getDataSetByIndex(0))), 0.001f);

        // The second toggle switches the period to one month and builds a new LineChart, detected
        // by identity below.
        click(prices.getView().findViewById(R.id.second_toggle));
        waitUntil("a month of closes", () -> chartIn(prices.getView(), LineChart.class) != day);
        LineChart month = chartIn(prices.getView(), LineChart.class);
        assertEquals(7, month.getData().getXValCount());
        assertEquals(List.of(12.02f, 11.95f, 12.08f, 12.21f, 12.16f, 12.10f, 12.34f), values(month.getData().getDataSetByIndex(0)));
    }

    /** A portfolio → a slice of its chart → the chart of its titles' prices with their legend. */
    @Test
    public void portfolioChart() {
        AppDriver.openMenu(app, R.string.string_7f0f04a1);
        click(viewWithText(fragment(app, HomeFragment.class).getView(), "Carteiras de títulos"));
        clickRow(fragment(app, CcTitListFragment.class).getView().findViewById(R.id.lv_content), "Carteira 7001");
        PortfolioFragment portfolio = fragment(app, PortfolioFragment.class);
        ListView holdings = portfolio.getView().findViewById(R.id.stock_list);
        waitUntil("the holdings", () -> MarketsTest.rows(holdings).contains("Omega Luxo"));
        // The pie sits in the list's header at adapter position 0. getView with a null convert
        // view builds a fresh view that has not been laid out, which is why tap sizes it first.
        View header = holdings.getAdapter().getView(0, null, holdings);
        PieChart pie = chartIn(header, PieChart.class);
        tap(pie);

        GraphicQuotesActivity charts = AppDriver.follow(app, GraphicQuotesActivity.class);
        PortfolioChartFragment chart = fragment(charts, PortfolioChartFragment.class);
        PieChart titles = chartIn(chart.getView(), PieChart.class);
        assertEquals(List.of("Alfa Energia", "Omega Luxo"), titles.getData().getXVals());
        // One slice per title, valued at the prices the legend shows below as "12,34 €" and
        // "612,40 €".
        assertEquals(List.of(12.34f, 612.4f), values(titles.getData().getDataSet()));
        List<String> legend = MarketsTest.rows(chart.getView().findViewById(R.id.view_7f0900e4));
        assertTrue(legend.toString(), legend.containsAll(List.of("Alfa Energia", "12,34 €", "Omega Luxo", "612,40 €")));
    }

    /** The credits, debits and average balance at an x index (0 the oldest month, 12 the current one). */
    private static void assertMonth(CombinedData data, int x, float credits, float debits, float average) {
        assertEquals(credits, data.getBarData().getDataSetByIndex(0).getEntries().get(x).getValue(), 0.001f);
        // Callers pass debits as a positive amount, and the bars hold it negated. A zero debit
        // compares −0 with 0, which passes within the delta.
        assertEquals(-debits, data.getBarData().getDataSetByIndex(1).getEntries().get(x).getValue(), 0.001f);
        assertEquals(average, data.getLineData().getDataSetByIndex(0).getEntries().get(x).getValue(), 0.01f);
    }

    /** The chart of that type that the view shows, once it shows one with data. */
    private static <T extends Chart<?>> T chartIn(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The list is cleared on each poll so one that matches several times does not collect
        // duplicates. Only the first chart found, in depth-first order, is checked and returned.
        waitUntil("a " + type.getSimpleName(), () -> {
            found.clear();
            find(root, type, found);
            return !found.isEmpty() && found.get(0).getData() != null;
        });
        // found.get(0) is safe here because the wait only ends once the list is non-empty.
        return found.get(0);
    }

    /**
     * Depth-first search that adds matching views to found. It does not look inside a view that
     * already matches, so a chart's own children are never searched.
     */
    private static <T> void find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** A row of a chart's legend, which takes the tap itself. */
    private static View legendRow(ListView legend, String label) {
        for (int i = 0; i < legend.getAdapter().getCount(); i++) {
            // Each row is built anew by the adapter, so the returned view is not the one on
            // screen. It is matched by any text that equals the label exactly.
            View row = legend.getAdapter().getView(i, null, legend);
            if (texts(row).contains(label)) {
                return row;
            }
        }
        // When no row matches, the failure lists every row's text to show what the legend held
        // instead.
        throw new AssertionError("no legend row " + label + " in " + MarketsTest.rows(legend));
    }

    /**
     * Entry values in the data set's order, which is the x order the tests compare against.
     */
    private static List<Float> values(DataSet<? extends Entry> set) {
        List<Float> out = new ArrayList<>();
        for (Entry e : set.getEntries()) {
            out.add(e.getValue());
        }
        return out;
    }

    private static float sum(List<Float> values) {
        float sum = 0;
        for (float v : values) {
            sum += v;
        }
        return sum;
    }

    private static float last(List<Float> values) {
        // An empty list throws IndexOutOfBoundsException here instead of returning a value.
        return values.get(values.size() - 1);
    }

    /** A finger on the chart, a little right of its centre (the first slice). */
    private static void tap(View chart) {
        // A view that was never laid out has zero width. It is measured and laid out at 400 × 400
        // px, so the tap lands at (210, 210).
        if (chart.getWidth() == 0) {
            chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            chart.layout(0, 0, 400, 400);
        }
        long now = SystemClock.uptimeMillis();
        float x = chart.getWidth() / 2f + 10;
        float y = chart.getHeight() / 2f + 10;
        // Down and up at the same point, 50 ms apart, so the chart reads a tap and not a drag.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the click handling the tap posted, so the next activity has
        // started before the caller follows it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

/*
 * Drives the markets area with Robolectric. Each test logs in through openMarkets and follows the
 * menu to the exchanges, a quote, the portfolios or the order book. It then checks the rendered
 * texts and what BankServer holds in its JSON state. The app field is set only in openMarkets, so
 * every test goes through it, directly or via openQuote, before touching the activity. Trading
 * tests go from the quote to the order form in TransactionActivity, then to the preview in
 * TransactionConfirmationActivity and the PIN, and finally read the order or e-mail the server
 * stored.
 */
package com.rensatec.mobile.pt;

import static com.rensatec.mobile.pt.AppDriver.click;
import static com.rensatec.mobile.pt.AppDriver.clickRow;
import static com.rensatec.mobile.pt.AppDriver.fragment;
import static com.rensatec.mobile.pt.AppDriver.texts;
import static com.rensatec.mobile.pt.AppDriver.viewWithText;
import static com.rensatec.mobile.pt.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.rensatec.mobile.pt.transaction.ui.TransactionActivity;
import com.rensatec.mobile.pt.transaction.ui.TransactionConfirmationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.favorites.FavoritesFragment;
import app.home.HomeFragment;
import app.stockmarket.ui.ExchangeTitlesFragment;
import app.stockmarket.ui.QuoteDetailFragment;
import app.stockmarket.ui2.CcTitListFragment;
import app.stockmarket.ui2.PortfolioFragment;
import app.stocks.confirm.TradeConfirmFragment;
import app.stocks.confirm.TradeOrderFragment;
import bank.BankServer;
import orderbook.OrderBookListFragment;
import orderbook.OrderDetailFragment;
import stockmarket.exchanges.ExchangeMarketsFragment;

@RunWith(RobolectricTestRunner.class)
public class MarketsTest {

    /**
     * Created before each test; tests read its state for orders, the customer's PIN and the
     * e-mails sent.
     */
    private BankServer server;
    /**
     * Null until openMarkets logs in; holds the position activity that every fragment lookup and
     * back press uses.
     */
    private PosicaoGlobalActivity app;

    /**
     * Only the server is set up here; logging in is left to openMarkets, so each test starts from
     * the markets menu.
     */
    @Before
    public void startServer() {
        server = AppDriver.server();
    }

    /** Menu Mercados → Bolsas → Euronext Lisboa: its titles; back home → favourites. */
    @Test
    public void exchangesTitlesAndFavourites() {
        HomeFragment home = openMarkets();
        click(viewWithText(home.getView(), "Bolsas"));
        ExchangeMarketsFragment exchanges = fragment(app, ExchangeMarketsFragment.class);
        ListView exchangeList = exchanges.getView().findViewById(R.id.exchange_indexes_list);
        clickRow(exchangeList, "Euronext Lisboa");
        // After the pick the exchange list still lists the other exchange.
        assertTrue(rows(exchangeList).contains("Euronext Paris"));

        ExchangeTitlesFragment titles = fragment(app, ExchangeTitlesFragment.class);
        ListView titleList = titles.getView().findViewById(R.id.stock_list);
        // Waiting on one title makes sure the list has loaded before the rows are copied and
        // checked.
        waitUntil("the titles of Lisboa", () -> rows(titleList).contains("Alfa Energia"));
        List<String> shown = rows(titleList);
        // rows passes each text through plain, so an amount grouped with a no-break space still
        // matches these literals.
        assertTrue(shown.toString(), shown.containsAll(List.of("Beta Telecomunicações", "Gama Retalho", "12,340 €")));
        // Omega Luxo is not a Lisboa title, yet the favourites below include it, which tells the
        // two lists apart.
        assertFalse(shown.contains("Omega Luxo"));

        // Two back presses leave the titles and then the exchanges, returning to home.
        back();
        back();
        // HomeFragment is looked up again after the back presses instead of reusing the earlier
        // reference.
        click(viewWithText(fragment(app, HomeFragment.class).getView(), "Títulos favoritos"));
        FavoritesFragment favourites = fragment(app, FavoritesFragment.class);
        ListView favouriteList = favourites.getView().findViewById(R.id.stock_list);
        waitUntil("the favourites", () -> rows(favouriteList).contains("Omega Luxo"));
        assertTrue(rows(favouriteList).contains("Alfa Energia"));
        // Gama Retalho is a Lisboa title that is not a favourite.
        assertFalse(rows(favouriteList).contains("Gama Retalho"));
    }

    /** A title of the exchange → its quote: price, variation, the quote's rows and what the customer holds. */
    @Test
    public void quoteDetail() {
        QuoteDetailFragment quote = openQuote("Alfa Energia");
        List<String> shown = texts(quote.getView());
        // 150 is the quantity held, the same 150 titles the portfolio test shows; these texts are
        // not passed through plain, unlike rows.
        assertTrue(shown.toString(), shown.containsAll(List.of("Alfa Energia", "12,340 €", "+0,240 € / +1,98%", "12,345 €", "12,100 €", "154230", "150")));
        assertTrue(shown.contains(app.getString(R.string.action_buy)));
        assertTrue(shown.contains(app.getString(R.string.action_sell)));
    }

    /** Carteiras de títulos → the portfolio: each holding with its value and the total. */
    @Test
    public void portfolioHoldingsAndValue() {
        HomeFragment home = openMarkets();
        click(viewWithText(home.getView(), "Carteiras de títulos"));
        CcTitListFragment accounts = fragment(app, CcTitListFragment.class);
        ListView accountList = accounts.getView().findViewById(R.id.lv_content);
        clickRow(accountList, "Carteira 7001");
        // After the pick the account list still shows the other portfolio.
        assertTrue(rows(accountList).contains("Carteira 7002"));

        PortfolioFragment portfolio = fragment(app, PortfolioFragment.class);
        ListView holdings = portfolio.getView().findViewById(R.id.stock_list);
        waitUntil("the holdings", () -> rows(holdings).contains("Omega Luxo"));
        // The total is 1 851,00 + 3 062,00 = 4 913,00 €.
        List<String> shown = rows(holdings);
        // 150 × 12,340 and 5 × 612,40; the header holds the total
        assertTrue(shown.toString(), shown.containsAll(List.of("Alfa Energia", "1 851,00 €", "3 062,00 €", "4 913,00 €", "150 títulos")));
        // Beta Telecomunicações is not among this portfolio's holdings.
        assertFalse(shown.contains("Beta Telecomunicações"));
    }

    /**
     * Quote → Comprar: the form shows the last price; a limit order 10% above it, valid for today's
     * session; the preview, the PIN, the warning accepted → the order waits in the book.
     */
    @Test
    public void buyWithWarningEntersTheBook() {
        QuoteDetailFragment quote = openQuote("Alfa Energia");
        click(viewWithText(quote.getView(), app.getString(R.string.action_buy)));
        TransactionActivity form = AppDriver.follow(app, TransactionActivity.class);
        View order = fragment(form, TradeOrderFragment.class).getView();
        // The form starts from the last price, the 12,340 € the quote showed.
        assertTrue(texts(order).toString(), texts(order).contains("12,340 €"));
        click(order.findViewById(R.id.view_7f0904f8));
        ((EditText) order.findViewById(R.id.view_7f0904f2)).setText("10");
        ((EditText) order.findViewById(R.id.view_7f0904fe)).setText("13,60");
        click(viewWithText(order, "Continuar"));

        TransactionConfirmationActivity confirm = AppDriver.follow(form, TransactionConfirmationActivity.class);
        View confirmation = fragment(confirm, TradeConfirmFragment.class).getView();
        // The preview's summary line begins with side, quantity and title; startsWith is used
        // because the line goes on.
        waitUntil("the preview", () -> texts(confirmation).stream().anyMatch(t -> t.startsWith("Compra de 10 Alfa Energia")));
        // The price typed as 13,60 shows with three decimals, as 13,600 €.
        assertTrue(texts(confirmation).toString(), texts(confirmation).containsAll(List.of("Compra Alfa Energia", "Carteira 7001", "Limitada", "13,600 €")));
        click(confirmation.findViewById(R.id.view_7f0900f8));
        // The customer's PIN from server state goes through the same entry helper used for SMS
        // codes.
        AppDriver.enterSmsCode(() -> server.state.getAsJsonObject("customer").get("pin").getAsString());
        // Continuar in the warning dialog lets the order go on.
        AppDriver.tapInDialog("Continuar");
        // The book already holds one order, the pending sale that orderBookDetailAndCancel cancels
        // at index 0. A size of 2 means this order was appended at index 1.
        waitUntil("the order in the book", () -> server.state.getAsJsonObject("markets").getAsJsonArray("orders").size() == 2);
        JsonObject sent = server.state.getAsJsonObject("markets").getAsJsonArray("orders").get(1).getAsJsonObject();
        assertEquals("ALFA", sent.get("symbol").getAsString());
        // The buy is side "1", against "2" for the sale in switchingTheFormToSellSendsASale.
        assertEquals("1", sent.get("side").getAsString());
        assertEquals(10, sent.get("orderQty").getAsInt());
        // toPlainString keeps the scale, so the price must arrive as 13.60, not 13.6.
        assertEquals("13.60", sent.get("price").getAsBigDecimal().toPlainString());
        // Status "0" for an order waiting in the book, against "4" once cancelled in
        // orderBookDetailAndCancel.
        assertEquals("0", sent.get("ordStatus").getAsString());
        // timeInForce "0" with no expireTime is the today's-session validity the javadoc
        // describes.
        assertEquals("0", sent.get("timeInForce").getAsString());
        assertFalse(sent.has("expireTime"));
    }

    /** Quote → Comprar at market (no limit price), sent with the PIN: its receipt by e-mail carries the last price. */
    @Test
    public void marketBuyReceiptCarriesTheLastPrice() {
        QuoteDetailFragment quote = openQuote("Alfa Energia");
        click(viewWithText(quote.getView(), app.getString(R.string.action_buy)));
        TransactionActivity form = AppDriver.follow(app, TransactionActivity.class);
        View order = fragment(form, TradeOrderFragment.class).getView();
        ((EditText) order.findViewById(R.id.view_7f0904f2)).setText("10");
        click(viewWithText(order, "Continuar"));

        TransactionConfirmationActivity confirm = AppDriver.follow(form, TransactionConfirmationActivity.class);
        View confirmation = fragment(confirm, TradeConfirmFragment.class).getView();
        waitUntil("the preview", () -> texts(confirmation).stream().anyMatch(t -> t.startsWith("Compra de 10 Alfa Energia")));
        click(confirmation.findViewById(R.id.view_7f0900f8));
        AppDriver.enterSmsCode(() -> server.state.getAsJsonObject("customer").get("pin").getAsString());
        // The receipt button shows only once the order has gone through.
        waitUntil("the receipt button", () -> confirmation.findViewById(R.id.view_7f090289).getVisibility() == View.VISIBLE);
        click(confirmation.findViewById(R.id.view_7f090289));
        // Picks the customer's address from the dialog's list.
        AppDriver.tapInDialog("maria.silva@example.com");
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.view_7f090350));
        // One e-mail in the server state means the receipt was sent once.
        waitUntil("the receipt sent", () -> server.state.getAsJsonArray("emailsSent").size() == 1);
        JsonObject receipt = server.state.getAsJsonArray("emailsSent").get(0).getAsJsonObject().getAsJsonObject("comprovativo");
        // stripTrailingZeros makes 12.340 and 12.34 compare equal; with no limit given, the value
        // is the last price, 12,340 € on the quote.
        assertEquals("12.34", receipt.get("valor").getAsBigDecimal().stripTrailingZeros().toPlainString());
    }

    /** The form sent without a quantity: the form says so and the confirmation does not open. */
    @Test
    public void orderWithoutQuantityIsRefusedByTheForm() {
        QuoteDetailFragment quote = openQuote("Gama Retalho");
        click(viewWithText(quote.getView(), app.getString(R.string.action_buy)));
        TransactionActivity form = AppDriver.follow(app, TransactionActivity.class);
        View order = fragment(form, TradeOrderFragment.class).getView();
        click(viewWithText(order, "Continuar"));
        String message = app.getString(R.string.amount_quantity_error);
        // The message passes whether it shows in the form or in a dialog.
        waitUntil("the form's message", () -> texts(form).contains(message) || AppDriver.dialogShows(message));
        // Drains every activity the form started; none may be the confirmation.
        for (Intent started; (started = org.robolectric.Shadows.shadowOf(form).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), TransactionConfirmationActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /** Quote → Comprar, then the form's Venda: the preview and the order sent are a sale. */
    @Test
    public void switchingTheFormToSellSendsASale() {
        QuoteDetailFragment quote = openQuote("Alfa Energia");
        click(viewWithText(quote.getView(), app.getString(R.string.action_buy)));
        TransactionActivity form = AppDriver.follow(app, TransactionActivity.class);
        View order = fragment(form, TradeOrderFragment.class).getView();
        click(order.findViewById(R.id.view_7f090503));
        click(order.findViewById(R.id.view_7f0904f8));
        ((EditText) order.findViewById(R.id.view_7f0904f2)).setText("10");
        ((EditText) order.findViewById(R.id.view_7f0904fe)).setText("12,40");
        click(viewWithText(order, "Continuar"));

        TransactionConfirmationActivity confirm = AppDriver.follow(form, TransactionConfirmationActivity.class);
        View confirmation = fragment(confirm, TradeConfirmFragment.class).getView();
        waitUntil("the preview", () -> texts(confirmation).stream().anyMatch(t -> t.startsWith("Venda de 10 Alfa Energia")));
        click(confirmation.findViewById(R.id.view_7f0900f8));
        AppDriver.enterSmsCode(() -> server.state.getAsJsonObject("customer").get("pin").getAsString());
        waitUntil("the order in the book", () -> server.state.getAsJsonObject("markets").getAsJsonArray("orders").size() == 2);
        // The order appended at index 1 is a sale, side "2".
        assertEquals("2", server.state.getAsJsonObject("markets").getAsJsonArray("orders").get(1).getAsJsonObject().get("side").getAsString());
    }

    /** Ordens → the pending sell → its rows → Anular ordem, confirmed with the PIN: the order is cancelled. */
    @Test
    public void orderBookDetailAndCancel() {
        HomeFragment home = openMarkets();
        click(viewWithText(home.getView(), "Ordens"));
        OrderBookListFragment book = fragment(app, OrderBookListFragment.class);
        ListView orders = book.getView().findViewById(R.id.list);
        clickRow(orders, "Venda Beta Telecomunicações");
        // Quantity, unit and status are separate texts within the rows.
        assertTrue(rows(orders).toString(), rows(orders).containsAll(List.of("200", "títulos", "Pendente")));

        OrderDetailFragment detail = fragment(app, OrderDetailFragment.class);
        click(detail.getView().findViewById(R.id.section_main));
        List<String> shown = texts(detail.getView());
        // Limit price 4,90 € and validity Dia as the detail shows them.
        assertTrue(shown.toString(), shown.containsAll(List.of("Euronext Lisboa", "Limitada", "4,90 €", "Dia", "Quantidade pendente")));
        click(viewWithText(detail.getView(), "Anular ordem"));
        // Sim confirms the cancellation before the PIN is asked for.
        AppDriver.tapInDialog("Sim");
        AppDriver.enterSmsCode(() -> server.state.getAsJsonObject("customer").get("pin").getAsString());
        waitUntil("the order cancelled", () -> texts(detail.getView()).contains("Anulada"));
        // The book's first order is this one, and "4" is its cancelled status.
        assertEquals("4", server.state.getAsJsonObject("markets").getAsJsonArray("orders").get(0).getAsJsonObject().get("ordStatus").getAsString());
        // The cancel action is gone once the order is cancelled.
        assertFalse(texts(detail.getView()).contains("Anular ordem"));
    }

    /**
     * Logs in afresh through openMarkets, then walks Bolsas and Euronext Lisboa to the title. It
     * waits until the title's own name shows on the quote, so the quote's data has loaded before
     * it is returned.
     */
    private QuoteDetailFragment openQuote(String title) {
        HomeFragment home = openMarkets();
        click(viewWithText(home.getView(), "Bolsas"));
        ExchangeMarketsFragment exchanges = fragment(app, ExchangeMarketsFragment.class);
        clickRow(exchanges.getView().findViewById(R.id.exchange_indexes_list), "Euronext Lisboa");
        ExchangeTitlesFragment titles = fragment(app, ExchangeTitlesFragment.class);
        clickRow(titles.getView().findViewById(R.id.stock_list), title);
        QuoteDetailFragment quote = fragment(app, QuoteDetailFragment.class);
        waitUntil("the quote", () -> texts(quote.getView()).contains(title));
        return quote;
    }

    /**
     * Assigns app, so anything reading app must come after this call; each call logs in again.
     */
    private HomeFragment openMarkets() {
        app = AppDriver.login();
        AppDriver.openMenu(app, R.string.string_7f0f04a1);
        return fragment(app, HomeFragment.class);
    }

    /** The back key. */
    private void back() {
        app.onBackPressed();
        // Idling the main looper runs the work the back press posted, so the next fragment lookup
        // sees the resulting screen.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The text with plain spaces for the no-break ones that amounts group thousands with. */
    static String plain(String text) {
        // Only U+00A0 and U+202F become plain spaces; any other whitespace is left as it is.
        return text.replace('\u00a0', ' ').replace('\u202f', ' ');
    }

    /** The texts of every row of a list. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // The adapter check in the loop condition yields an empty list before the data arrives, so
        // waitUntil predicates stay false instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row view is built anew through the adapter, so rows outside the visible area
            // are included.
            for (String text : texts(list.getAdapter().getView(i, null, list))) {
                out.add(plain(text));
            }
        }
        return out;
    }
}

/*
 * Robolectric tests for the deposit, loan and leasing screens, each starting from its own login at
 * the global position and checking both the texts shown and the bank server's state afterwards.
 * Transaction flows go from the form, to the confirmation, to the SMS code or PIN, to the receipt.
 * Once the receipt shows, balances are read from server.ledger and deposits from server.state.
 * follow and started find activities by draining Robolectric's queue of started intents, so each
 * call consumes what it reads past. select and readToTheEnd feed a spinner and the PDF viewer the
 * events their listeners act on, so the forms react as they would to a user.
 */
package com.rensatec.mobile.pt;

import static com.rensatec.mobile.pt.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.general.ui.PdfViewActivity;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.rensatec.mobile.pt.transaction.ui.TransactionActivity;
import com.rensatec.mobile.pt.transaction.ui.TransactionConfirmationActivity;
import com.rensatec.mobile.pt.widget.components.AmountEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.deposits.DepositConditionsFragment;
import app.deposits.DepositDetailFragment;
import app.deposits.DepositsFragment;
import app.loans.LoanConditionsFragment;
import app.loans.LoanInfoFragment;
import bank.BankServer;
import leasing.LeasingFragment;

/** Term deposits (list, detail, conditions, opening, mobilization), loans and leasings. */
@RunWith(RobolectricTestRunner.class)
public class DepositsTest {

    private BankServer server;

    @Before
    public void startServer() {
        // Only the server is obtained here. Every test logs in itself, because some need the
        // activity in hand from the start.
        server = AppDriver.server();
    }

    /** Menu Depósitos → the deposits by account with their total. */
    @Test
    public void listDeposits() {
        PosicaoGlobalActivity position = AppDriver.login();
        DepositsFragment list = openDeposits(position);
        AppDriver.waitUntil("the deposits", () -> rows(list).contains("Depósito 12 meses"));
        // The deposits are grouped under their account, and each group's total is checked among
        // the list's row texts.
        assertTrue(rows(list).toString(), rows(list).contains("Conta associada 000100001234567"));
        assertTrue(rows(list).toString(), rows(list).contains("5 000,00 €"));
    }

    /** The deposit → its figures and movements → Condições: holders, account and features. */
    @Test
    public void depositDetailAndConditions() {
        PosicaoGlobalActivity position = AppDriver.login();
        DepositDetailFragment detail = openDeposit(position);
        // The deposit's rate is one of the detail list's rows.
        assertTrue(rows(detail).toString(), rows(detail).contains("1,50%"));
        AppDriver.click(AppDriver.viewWithText(detail.getView(), "Condições"));
        DepositConditionsFragment conditions = AppDriver.fragment(position, DepositConditionsFragment.class);
        List<String> shown = texts(conditions.getView());
        assertTrue(shown.toString(), shown.contains("MARIA JOANA SILVA"));
        assertTrue(shown.toString(), shown.contains("Conta Ordenado"));
        assertTrue(shown.toString(), shown.contains("Depósito 12 meses"));
    }

    /**
     * Constituir depósito: the paying account, the product, its term and options, the amount; then
     * the three documents read to the end, the declaration and the PIN: the deposit exists and
     * its amount left the account.
     */
    @Test
    public void openTermDeposit() throws Exception {
        PosicaoGlobalActivity position = AppDriver.login();
        DepositsFragment list = openDeposits(position);
        // Opening a deposit is a row of the same list, not a separate menu entry.
        AppDriver.clickRow(list.getView().findViewById(R.id.full_list), "Constituir depósito");
        TransactionActivity form = AppDriver.follow(position, TransactionActivity.class);
        // Waiting for the first product's terms before touching any spinner means that reply
        // cannot come back late and reset the choices below.
        AppDriver.waitUntil("the first product's terms", () -> texts(form).contains("181 dias"));
        select(form, R.id.view_7f09052a, 2);
        // Picking another product fetches its terms again. The next wait makes sure the term and
        // option spinners hold that product's items before they are set.
        select(form, R.id.view_7f090360, 1);
        AppDriver.waitUntil("the second product's terms", () -> texts(form).contains("365 dias"));
        select(form, R.id.view_7f0901a7, 1);
        select(form, R.id.view_7f090230, 1);
        ((AmountEditText) form.findViewById(R.id.amountInput)).setText("2000");
        AppDriver.click(form.findViewById(R.id.view_7f0900f6));

        // The local follow keeps the controller, so the confirmation can be paused while the
        // document viewer is in front and resumed afterwards.
        ActivityController<TransactionConfirmationActivity> controller = follow(form, TransactionConfirmationActivity.class);
        TransactionConfirmationActivity confirm = controller.get();
        AppDriver.waitUntil("the documents", () -> texts(confirm).contains("Ficha de informação ao depositante"));
        assertTrue(texts(confirm).toString(), texts(confirm).contains("1,500 %"));
        // Every document is opened and read to its last page, one after the other, before the
        // declaration and confirm are tapped.
        for (String document : new String[] {"Condições gerais", "Ficha de informação normalizada", "Ficha de informação ao depositante"}) {
            AppDriver.click(AppDriver.viewWithText(confirm.getWindow().getDecorView(), document));
            // Pausing and resuming around the viewer mirrors the confirmation leaving the screen
            // and coming back.
            controller.pause();
            readToTheEnd(AppDriver.follow(confirm, PdfViewActivity.class));
            controller.resume();
        }
        AppDriver.click(confirm.findViewById(R.id.deposit_declaration_cb));
        AppDriver.click(confirm.findViewById(R.id.view_7f0900f8));
        // The code is read from the server's customer state only when the prompt asks for it,
        // since the supplier is a lambda.
        AppDriver.enterSmsCode(() -> server.state.getAsJsonObject("customer").get("pin").getAsString());
        AppDriver.waitUntil("the receipt", () -> confirm.findViewById(R.id.details_layout).getVisibility() == android.view.View.VISIBLE);

        // After the receipt the paying account's available balance must be 10 000,00, with the 2
        // 000 gone.
        assertEquals(new BigDecimal("10000.00"), server.ledger.account("000100007654321").get("saldoDisponivel").getAsBigDecimal());
        // The deposit just opened is read as the second entry of the server's deposits.
        JsonObject opened = server.state.getAsJsonArray("deposits").get(1).getAsJsonObject();
        assertEquals("Depósito a Prazo 12 meses", opened.get("descritivo").getAsString());
        // compareTo ignores scale, so a stored 2000.00 equals 2000. BigDecimal.equals would report
        // them unequal.
        assertEquals(0, new BigDecimal("2000").compareTo(opened.get("valor").getAsBigDecimal()));
    }

    /** A mistake the form checks: no maturity or interest option chosen; nothing is sent. */
    @Test
    public void depositFormWantsItsOptions() {
        PosicaoGlobalActivity position = AppDriver.login();
        DepositsFragment list = openDeposits(position);
        AppDriver.clickRow(list.getView().findViewById(R.id.full_list), "Constituir depósito");
        TransactionActivity form = AppDriver.follow(position, TransactionActivity.class);
        AppDriver.waitUntil("the product's terms", () -> texts(form).contains("181 dias"));
        // Only the first spinner is set, which leaves the maturity and interest options unchosen
        // on purpose.
        select(form, R.id.view_7f09052a, 1);
        ((AmountEditText) form.findViewById(R.id.amountInput)).setText("1000");
        AppDriver.click(form.findViewById(R.id.view_7f0900f6));
        AppDriver.waitUntil("the form's message", () -> CardsTest.screen(form).contains(form.getString(R.string.deposit_expiry_period)));
        assertTrue(CardsTest.screen(form), CardsTest.screen(form).contains(form.getString(R.string.deposit_expiry_option)));
        // started drains the intents it reads, so it is asked once and only after the form's
        // message is on screen.
        assertFalse(started(form, TransactionConfirmationActivity.class));
    }

    /** Mobilizar depósito: 1 000 € → the simulation → the SMS code → capital and net interest back in the account. */
    @Test
    public void mobilizeDeposit() throws Exception {
        PosicaoGlobalActivity position = AppDriver.login();
        DepositDetailFragment detail = openDeposit(position);
        AppDriver.click(AppDriver.viewWithText(detail.getView(), "Mobilizar depósito"));
        TransactionActivity form = AppDriver.follow(position, TransactionActivity.class);
        ((AmountEditText) form.findViewById(R.id.amountInput)).setText("1000");
        AppDriver.click(form.findViewById(R.id.view_7f0900f6));
        TransactionConfirmationActivity confirm = AppDriver.follow(form, TransactionConfirmationActivity.class);
        AppDriver.waitUntil("the simulation", () -> texts(confirm).contains("Juros líquidos"));
        // The value is the line after the "Juros líquidos" label. For example, "…Juros
        // líquidos\n7,39 €\n…" gives "7,39 €".
        String net = CardsTest.screen(confirm).split("Juros líquidos\n")[1].split("\n")[0];
        AppDriver.click(confirm.findViewById(R.id.view_7f0900f8));
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        AppDriver.waitUntil("the receipt", () -> confirm.findViewById(R.id.details_layout).getVisibility() == android.view.View.VISIBLE);

        // Portuguese formatting is undone: "1 234,56 €" loses its " €" and spaces, then the comma
        // becomes a dot, giving 1234.56.
        BigDecimal interest = new BigDecimal(net.replace(" €", "").replace(" ", "").replace(',', '.'));
        assertEquals(new BigDecimal("3500.00").add(interest), server.ledger.account("000100001234567").get("saldoDisponivel").getAsBigDecimal());
        // 1 000 of the 5 000 in the first deposit is taken out, leaving 4 000.
        assertEquals(0, new BigDecimal("4000").compareTo(server.state.getAsJsonArray("deposits").get(0).getAsJsonObject().get("valor").getAsBigDecimal()));
    }

    /** A mistake the form checks: more than the deposit holds; no simulation starts. */
    @Test
    public void mobilizationOverTheDepositIsRefused() {
        PosicaoGlobalActivity position = AppDriver.login();
        DepositDetailFragment detail = openDeposit(position);
        AppDriver.click(AppDriver.viewWithText(detail.getView(), "Mobilizar depósito"));
        TransactionActivity form = AppDriver.follow(position, TransactionActivity.class);
        ((AmountEditText) form.findViewById(R.id.amountInput)).setText("6000");
        AppDriver.click(form.findViewById(R.id.view_7f0900f6));
        // The expected message is looked up by its numeric resource id.
        AppDriver.waitUntil("the form's message", () -> CardsTest.screen(form).contains(form.getString(2131689657)));
        assertFalse(started(form, TransactionConfirmationActivity.class));
    }

    /** Global position → the loan's row → its summary → Condições; the leasing's row → its summary. */
    @Test
    public void loanAndLeasingFromTheGlobalPosition() {
        PosicaoGlobalActivity position = AppDriver.login();
        AppDriver.clickRow(position.findViewById(R.id.view_7f0901d0), "Crédito Habitação");
        LoanInfoFragment loan = AppDriver.fragment(position, LoanInfoFragment.class);
        AppDriver.waitUntil("the loan's summary", () -> rows(loan).contains("112 450,37 €"));
        assertTrue(rows(loan).toString(), rows(loan).contains("512,80 €"));
        AppDriver.click(AppDriver.viewWithText(loan.getView(), "Condições"));
        LoanConditionsFragment conditions = AppDriver.fragment(position, LoanConditionsFragment.class);
        assertTrue(texts(conditions.getView()).toString(), texts(conditions.getView()).contains("Euribor 12M + 1,00%"));

        // Two back presses pop the conditions and then the loan summary, returning to the global
        // position's list for the leasing row.
        position.onBackPressed();
        position.onBackPressed();
        AppDriver.clickRow(position.findViewById(R.id.view_7f0901d0), "Leasing Automóvel");
        LeasingFragment leasing = AppDriver.fragment(position, LeasingFragment.class);
        AppDriver.waitUntil("the leasing's summary", () -> rows(leasing).contains("15 320,10 €"));
        assertTrue(rows(leasing).toString(), rows(leasing).contains("421,35 €"));
    }

    private static DepositsFragment openDeposits(PosicaoGlobalActivity position) {
        AppDriver.openMenu(position, R.string.string_7f0f000d);
        return AppDriver.fragment(position, DepositsFragment.class);
    }

    private static DepositDetailFragment openDeposit(PosicaoGlobalActivity position) {
        DepositsFragment list = openDeposits(position);
        // The clicked row matches the label shown in the deposits list, and the wait below returns
        // once the detail's movements have loaded.
        AppDriver.clickRow(list.getView().findViewById(R.id.full_list), "Depósito 12 meses");
        DepositDetailFragment detail = AppDriver.fragment(position, DepositDetailFragment.class);
        AppDriver.waitUntil("the movements", () -> rows(detail).contains("Constituição do depósito"));
        return detail;
    }

    /**
     * The reader scrolls the document page by page to its last page, which the viewer's page
     * listener hears (the PDF view stand-in draws no pages to scroll), and taps the accept button,
     * which stays off until the last page.
     */
    static void readToTheEnd(PdfViewActivity viewer) {
        // The viewer must exist and have a file loaded before its page count means anything.
        AppDriver.waitUntil("the document", () -> viewer.findViewById(R.id.view_7f09033a) != null
                && ((PDFView) viewer.findViewById(R.id.view_7f09033a)).getFile() != null);
        try {
            PDFView pdf = viewer.findViewById(R.id.view_7f09033a);
            // The viewer keeps its page listener in a private field. Calling that listener
            // directly stands for a real page scroll.
            Field field = PDFView.class.getDeclaredField("onPageChangeListener");
            field.setAccessible(true);
            // The accept button must stay off on every page before the last. With three pages, the
            // button is checked before pages 1 and 2, then the listener hears 1 and 2, the last
            // zero-based page.
            for (int page = 1; page < pdf.getPageCount(); page++) {
                assertFalse("accept on page " + page + " of " + pdf.getPageCount(), viewer.findViewById(R.id.view_7f0900ab).isEnabled());
                ((OnPageChangeListener) field.get(pdf)).onPageChanged(page);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing listener field fails the test as an assertion, not an unchecked
            // reflection error.
            throw new AssertionError(e);
        }
        // The tap happens only after the last page has been reported, which is when the button
        // should be enabled.
        AppDriver.click(viewer.findViewById(R.id.view_7f0900ab));
    }

    /** AppDriver.follow, keeping the activity's controller (to pause and resume it around another screen). */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        ShadowActivity shadow = Shadows.shadowOf(from);
        Intent[] next = new Intent[1];
        AppDriver.waitUntil(type.getSimpleName() + " to be started", () -> {
            Intent i = shadow.getNextStartedActivity();
            // Intents for other activities, or with no component, are read and dropped on the way.
            // A later search cannot see them again.
            while (i != null && !type.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) {
                i = shadow.getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        });
        // The activity is built from the app's own intent, so its extras reach it. setup then runs
        // it through create, start, resume and the rest, like a launch.
        ActivityController<T> controller = Robolectric.buildActivity(type, next[0]);
        controller.setup();
        return controller;
    }

    /** Whether the activity has started one of that type. */
    static boolean started(Activity from, Class<? extends Activity> type) {
        // Every intent read is consumed, so a false answer leaves the queue empty and a second
        // call cannot find an earlier start.
        for (Intent i = Shadows.shadowOf(from).getNextStartedActivity(); i != null; i = Shadows.shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks a spinner's item as a tap would: one selection event, from the layout. (The one-argument
     * setSelection also calls the listener at once under Robolectric, so the deposit form asked
     * for a product twice and the late reply reset the options picked after the first.)
     */
    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position, false);
        // Idling the main looper lets the single selection event and its listener run before the
        // caller goes on.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every row of the screen's list, with the amounts' non-breaking spaces as plain ones. */
    static List<String> rows(androidx.fragment.app.Fragment f) {
        // Every screen these tests read puts its rows in a list with this id. A missing adapter
        // yields an empty list rather than an error.
        ListView list = f.getView().findViewById(R.id.full_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            for (String t : texts(list.getAdapter().getView(i, null, list))) {
                // Amounts use U+00A0 or U+202F as the thousands separator, so both become plain
                // spaces to match strings like "5 000,00 €".
                out.add(t.replace('\u00a0', ' ').replace('\u202f', ' '));
            }
        }
        return out;
    }
}

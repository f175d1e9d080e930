/*
 * Robolectric tests of the investment-fund screens, which drive the app through AppDriver against
 * an in-process BankServer and then check both the screens and the server's JSON state and ledger.
 * Each test logs in and reaches the fund whose contract number is FUND via openFund.
 * openSubscriptions and answerQuestionnaireAndOpenTheForm each start from openFund, and
 * signWithDocuments completes any order that reaches TransactionConfirmationActivity. fund()
 * returns the server's own record for that fund. Changes to that record are made before
 * AppDriver.login, so the app's replies carry them, and assertions read it afterwards.
 */
package com.rensatec.mobile.pt;

import static com.rensatec.mobile.pt.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.filters.ui.FilterActivity;
import com.rensatec.mobile.pt.general.ui.PdfViewActivity;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.rensatec.mobile.pt.transaction.ui.TransactionActivity;
import com.rensatec.mobile.pt.transaction.ui.TransactionConfirmationActivity;
import com.rensatec.mobile.pt.widget.components.AmountEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

import androidx.recyclerview.widget.RecyclerView;
import app.fund.ui.DetailFragment;
import app.fund.ui.FundConditionsFragment;
import app.fund.ui.FundDetailFragment;
import app.fund.ui.FundMovementFragment;
import app.fund.ui.FundsListFragment;
import app.fund.ui.QuestionnaireFragment;
import bank.BankServer;
import vop.model.VopVerificationData;

/** Investment funds: list, detail and conditions, cancelling a pending movement, subscribing, periodic subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {

    /**
     * Contract number that fund() matches against numeroContrato; every test reads or changes this
     * one fund record.
     */
    private static final String FUND = "000300002222222";

    private BankServer server;

    @Before
    public void startServer() {
        // Runs before each test, so every test works on the server that AppDriver.server() returns
        // at its start.
        server = AppDriver.server();
    }

    /** Menu Fundos → the funds held with their total. */
    @Test
    public void listFunds() {
        PosicaoGlobalActivity position = AppDriver.login();
        AppDriver.openMenu(position, R.string.string_7f0f0010);
        FundsListFragment list = AppDriver.fragment(position, FundsListFragment.class);
        // Rows arrive asynchronously, so the test waits for the fund's name before checking the
        // total, which is written with a space as the thousands separator and a comma for
        // decimals.
        AppDriver.waitUntil("the funds", () -> DepositsTest.rows(list).contains("Fundo Tesouraria"));
        assertTrue(DepositsTest.rows(list).toString(), DepositsTest.rows(list).contains("1 500,00 €"));
    }

    /** The fund → Pesquisar → Últimos 3 meses: the search starts three months back. */
    @Test
    public void periodFilterGoesBackTheMonthsItNames() {
        PosicaoGlobalActivity position = AppDriver.login();
        AppDriver.click(AppDriver.viewWithText(openFund(position).getView(), position.getString(R.string.action_search)));
        FilterActivity filter = AppDriver.follow(position, FilterActivity.class);
        AppDriver.select(filter.findViewById(R.id.sinceWhenSpinner), filter.getString(R.string.last_3_month));
        AppDriver.click(filter.findViewById(R.id.accept_button));
        // The filter hands its choice back in the result intent under this extra rather than to
        // the server, so the shadow's result intent is where the chosen period can be seen.
        VopVerificationData chosen = (VopVerificationData) org.robolectric.Shadows.shadowOf(filter).getResultIntent()
                .getSerializableExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
        // The comparison is made on local dates in the system zone; minusMonths clamps to a
        // month's last day, so a run on the 31st, three months after a 30-day month, expects the
        // 30th.
        assertEquals(java.time.LocalDate.now().minusMonths(3),
                chosen.getCreatedDate().toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDate());
    }

    /** The fund → its figures and movements → Condições; a pending movement → Anular subscrição with the PIN: the money is back. */
    @Test
    public void fundDetailAndCancelPendingMovement() throws Exception {
        PosicaoGlobalActivity position = AppDriver.login();
        FundDetailFragment detail = openFund(position);
        // The fund's figure uses four decimals in the same Portuguese format as amounts.
        assertTrue(DepositsTest.rows(detail).toString(), DepositsTest.rows(detail).contains("1 200,4802"));
        AppDriver.click(AppDriver.viewWithText(detail.getView(), "Condições"));
        FundConditionsFragment conditions = AppDriver.fragment(position, FundConditionsFragment.class);
        assertTrue(texts(conditions.getView()).toString(), texts(conditions.getView()).contains("Conta Ordenado"));
        // Going back returns to the detail fragment whose view is used next.
        position.onBackPressed();

        // This is the pending row that openFund waited for before returning.
        AppDriver.clickRow(detail.getView().findViewById(R.id.full_list), "Pendente");
        FundMovementFragment movement = AppDriver.fragment(position, FundMovementFragment.class);
        AppDriver.click(AppDriver.viewWithText(movement.getView(), "Anular subscrição"));
        AppDriver.tapInDialog(position.getString(R.string.confirm));
        // The customer's PIN from server state is what this flow accepts as its code.
        AppDriver.enterSmsCode(this::pin);
        // The receipt button shows only after the cancellation has finished, so the assertions
        // below see the server's updated ledger.
        AppDriver.waitUntil("the receipt button", () -> movement.getView().findViewById(R.id.btn_recibo).getVisibility() == View.VISIBLE);

        // The one-off test takes 300 from this account and leaves 2200.00, so it starts at
        // 2500.00; the cancelled subscription adds 250.00, giving 2750.00.
        assertEquals(new BigDecimal("2750.00"), server.ledger.account("000100001234567").get("saldoDisponivel").getAsBigDecimal());
        assertEquals(2, fund().getAsJsonArray("movimentos").size());
    }

    /** Condições of a fund with no account linked: its holder, its features and the notice still show. */
    @Test
    public void conditionsWithoutALinkedAccount() throws Exception {
        // Set before login so the app loads the fund without a linked account.
        fund().addProperty("contaLink", false);
        PosicaoGlobalActivity position = AppDriver.login();
        AppDriver.click(AppDriver.viewWithText(openFund(position).getView(), "Condições"));
        FundConditionsFragment conditions = AppDriver.fragment(position, FundConditionsFragment.class);
        // The holder's name, an identifier and the notice must all appear even with no linked
        // account.
        assertTrue(texts(conditions.getView()).toString(), texts(conditions.getView()).containsAll(java.util.List.of(
                "MARIA JOANA SILVA", "PTFUNDO00001", "Os fundos de investimento não têm capital garantido.")));
    }

    /**
     * Subscrever: the suitability questionnaire, then a one-off subscription of 300 €; its two
     * documents (PDFs) read to the end, the terms, the SMS code: the money left the account and
     * the subscription waits as a pending movement.
     */
    @Test
    public void subscribeOneOff() throws Exception {
        PosicaoGlobalActivity position = AppDriver.login();
        TransactionActivity form = answerQuestionnaireAndOpenTheForm(position);
        ((AmountEditText) form.findViewById(R.id.amountEditText)).setText("300");
        // Clicking view_7f0900f5 is the step that leads to TransactionConfirmationActivity; with a
        // refused amount, the form's message shows instead.
        AppDriver.click(form.findViewById(R.id.view_7f0900f5));
        signWithDocuments(form);

        // Two answers, one for each question answered in answerQuestionnaireAndOpenTheForm.
        assertEquals(2, server.state.getAsJsonObject("qce").getAsJsonArray("answers").size());
        // 2500.00 minus the 300 subscribed gives 2200.00.
        assertEquals(new BigDecimal("2200.00"), server.ledger.account("000100001234567").get("saldoDisponivel").getAsBigDecimal());
        JsonArray movements = fund().getAsJsonArray("movimentos");
        // The new pending subscription is the last movement in the list.
        JsonObject last = movements.get(movements.size() - 1).getAsJsonObject();
        assertEquals("Pendente", last.get("status").getAsString());
        // compareTo ignores scale, so 300 and 300.00 match, whereas equals would not treat them as
        // equal.
        assertEquals(0, new BigDecimal("300").compareTo(last.get("valor").getAsBigDecimal()));
    }

    /** Subscrever, periodic: quarterly, six subscriptions from the form's first date (tomorrow) → they end fifteen months later, as shown and as sent. */
    @Test
    public void periodicSubscriptionEndsAfterItsCount() {
        PosicaoGlobalActivity position = AppDriver.login();
        TransactionActivity form = answerQuestionnaireAndOpenTheForm(position);
        // Turning periodicity on is what makes the periodicity, type and number fields used below
        // take effect.
        form.findViewById(R.id.switchPeriodicity).performClick();
        AppDriver.select(form.findViewById(R.id.spinnerDaysOfWeek), "Trimestral");
        AppDriver.select(form.findViewById(R.id.transf_agendamento_prediodicity_type_spinner), "Número de subscrições");
        AppDriver.type(form.findViewById(R.id.transf_agendamento_number), "6");
        ((AmountEditText) form.findViewById(R.id.amountEditText)).setText("75");
        AppDriver.click(form.findViewById(R.id.view_7f0900f5));
        TransactionConfirmationActivity confirm = DepositsTest.follow(form, TransactionConfirmationActivity.class).get();
        AppDriver.waitUntil("the documents", () -> texts(confirm).contains("Prospeto"));
        // Quarterly from the start date, the six subscriptions fall at 0, 3, 6, 9, 12 and 15
        // months, so the sixth is (6 − 1) × 3 = 15 months after the first.
        java.time.LocalDate start = java.time.LocalDate.now().plusDays(1), end = start.plusMonths(15);
        // The confirmation shows dates as yyyy/MM/dd, while the server receives
        // LocalDate.toString's yyyy-MM-dd.
        java.time.format.DateTimeFormatter shown = java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd");
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(java.util.List.of(start.format(shown), end.format(shown))));
        // This reads the first entry of fundOrders, the order this test sent, and checks its end
        // date.
        assertEquals(end.toString(), server.state.getAsJsonObject("fundOrders").entrySet().iterator().next().getValue().getAsJsonObject().get("fim").getAsString());
    }

    /** A mistake the form checks: less than the fund's minimum; no order is sent. */
    @Test
    public void subscriptionUnderTheMinimumIsRefused() {
        PosicaoGlobalActivity position = AppDriver.login();
        TransactionActivity form = answerQuestionnaireAndOpenTheForm(position);
        ((AmountEditText) form.findViewById(R.id.amountEditText)).setText("10");
        AppDriver.click(form.findViewById(R.id.view_7f0900f5));
        // The expected message is looked up by its raw resource id.
        AppDriver.waitUntil("the form's message", () -> CardsTest.screen(form).contains(form.getString(2131690801)));
        assertFalse(DepositsTest.started(form, TransactionConfirmationActivity.class));
        // The absent fundOrders key shows that the server never received an order.
        assertFalse(server.state.has("fundOrders"));
    }

    /** Subscrições periódicas → the monthly subscription (its count to the end date shown) → a new amount → documents, SMS code: the subscription changed. */
    @Test
    public void changePeriodicSubscription() throws Exception {
        // it ends eleven months after the form's start (tomorrow at the latest): twelve subscriptions
        fund().getAsJsonArray("subscricoes").get(0).getAsJsonObject().addProperty("fim", java.time.LocalDate.now().plusDays(1).plusMonths(11).toString());
        PosicaoGlobalActivity position = AppDriver.login();
        DetailFragment list = openSubscriptions(position);
        // The monthly row opens the subscription form filled in with its current values.
        AppDriver.clickRow(list.getView().findViewById(R.id.full_list), "Mensal");
        TransactionActivity form = AppDriver.follow(position, TransactionActivity.class);
        // The test waits for the current amount of 100,00 to load before overwriting it.
        AppDriver.waitUntil("the subscription's amount", () -> texts(form).contains("100,00"));
        // This is the same raw-id dialog that answerQuestionnaireAndOpenTheForm dismisses after
        // the form opens.
        AppDriver.tapInDialog(form.getString(2131690132));
        ((AmountEditText) form.findViewById(R.id.amountEditText)).setText("150");
        // The form derives the count from the seeded end date; the test waits for it to show
        // before continuing.
        AppDriver.waitUntil("the count to the end date", () -> texts(form).contains("Número de subscrições:12"));
        AppDriver.click(form.findViewById(R.id.view_7f0900f5));
        signWithDocuments(form);

        JsonObject subscription = fund().getAsJsonArray("subscricoes").get(0).getAsJsonObject();
        assertEquals(0, new BigDecimal("150").compareTo(subscription.get("valor").getAsBigDecimal()));
        // The periodicity keeps M01, the monthly row's code, while only the amount changes.
        assertEquals("M01", subscription.get("periodicidade").getAsString());
    }

    /** Subscrições periódicas → Apagar on the monthly subscription → the PIN: it is gone. */
    @Test
    public void cancelPeriodicSubscription() throws Exception {
        PosicaoGlobalActivity position = AppDriver.login();
        DetailFragment list = openSubscriptions(position);
        ListView rows = list.getView().findViewById(R.id.full_list);
        // Row 0 is built through the adapter rather than found among the ListView's laid-out
        // children, and its overflow button is clicked.
        AppDriver.click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.button_overflow));
        AppDriver.tapInDialog(position.getString(R.string.dialog_delete_order_confirm_message));
        AppDriver.enterSmsCode(this::pin);
        // The no-recurring-movements text replaces the removed row once the deletion completes.
        AppDriver.waitUntil("the empty list", () -> DepositsTest.rows(list).contains(position.getString(R.string.txt_nao_existem_movimentos_recorrentes)));
        assertEquals(0, fund().getAsJsonArray("subscricoes").size());
    }

    /**
     * This PIN serves as the code in the flows that use enterSmsCode(this::pin); signing flows use
     * server.lastSmsCode instead.
     */
    private String pin() {
        return server.state.getAsJsonObject("customer").get("pin").getAsString();
    }

    /**
     * Gson returns the stored object itself, so changes made here alter the server's state. If no
     * fund matches, it throws AssertionError naming FUND instead of returning null.
     */
    private JsonObject fund() throws Exception {
        for (com.google.gson.JsonElement e : server.state.getAsJsonArray("funds")) {
            if (FUND.equals(e.getAsJsonObject().get("numeroContrato").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no fund " + FUND);
    }

    /**
     * Returns only after the "Pendente" movement shows; callers rely on the movements having
     * loaded and on that row being present.
     */
    private static FundDetailFragment openFund(PosicaoGlobalActivity position) {
        AppDriver.openMenu(position, R.string.string_7f0f0010);
        FundsListFragment list = AppDriver.fragment(position, FundsListFragment.class);
        AppDriver.clickRow(list.getView().findViewById(R.id.full_list), "Fundo Tesouraria");
        FundDetailFragment detail = AppDriver.fragment(position, FundDetailFragment.class);
        AppDriver.waitUntil("the fund's movements", () -> DepositsTest.rows(detail).contains("Pendente"));
        return detail;
    }

    /**
     * Builds on openFund, then waits until the monthly subscription row has loaded.
     */
    private static DetailFragment openSubscriptions(PosicaoGlobalActivity position) {
        FundDetailFragment detail = openFund(position);
        AppDriver.click(AppDriver.viewWithText(detail.getView(), "Subscrições periódicas"));
        DetailFragment list = AppDriver.fragment(position, DetailFragment.class);
        AppDriver.waitUntil("the subscriptions", () -> DepositsTest.rows(list).contains("Mensal"));
        return list;
    }

    /** Subscrever → the questionnaire, one answer to each question → the subscription form, past its notice. */
    private static TransactionActivity answerQuestionnaireAndOpenTheForm(PosicaoGlobalActivity position) {
        FundDetailFragment detail = openFund(position);
        AppDriver.click(AppDriver.viewWithText(detail.getView(), "Subscrever"));
        // A dialog accepted with btn_ok comes before the questionnaire.
        AppDriver.tapInDialog(position.getString(R.string.btn_ok));
        QuestionnaireFragment questions = AppDriver.fragment(position, QuestionnaireFragment.class);
        // Options load asynchronously, so the test waits for the first answer text before clicking
        // it.
        AppDriver.waitUntil("the questions", () -> texts(questions.getView()).contains("c) Avançado"));
        AppDriver.click(AppDriver.viewWithText(questions.getView(), "c) Avançado"));
        ((RecyclerView) questions.getView().findViewById(R.id.view_7f090390)).scrollToPosition(2);
        AppDriver.waitUntil("the second question", () -> texts(questions.getView()).contains("b) Entre 1 e 5 anos"));
        AppDriver.click(AppDriver.viewWithText(questions.getView(), "b) Entre 1 e 5 anos"));
        // view_7f0900b6 is clicked after both answers; a dialog accepted with
        // fundDetailDialogAccept then leads to the form.
        AppDriver.click(questions.getView().findViewById(R.id.view_7f0900b6));
        AppDriver.tapInDialog(position.getString(R.string.fundDetailDialogAccept));
        TransactionActivity form = AppDriver.follow(position, TransactionActivity.class);
        AppDriver.tapInDialog(form.getString(2131690132));
        return form;
    }

    /** The order's confirmation: each document read to the end, the terms ticked, the SMS code; returns once the receipt shows. */
    private void signWithDocuments(Activity form) {
        // The controller is kept so that the confirmation's lifecycle can be driven by hand around
        // each PDF.
        ActivityController<TransactionConfirmationActivity> controller = DepositsTest.follow(form, TransactionConfirmationActivity.class);
        TransactionConfirmationActivity confirm = controller.get();
        AppDriver.waitUntil("the documents", () -> texts(confirm).contains("Prospeto"));
        // Both documents are opened in this order and read to the end before the terms are ticked.
        for (String document : new String[] {"Informações Fundamentais", "Prospeto"}) {
            AppDriver.click(AppDriver.viewWithText(confirm.getWindow().getDecorView(), document));
            // Pausing before the PDF viewer and resuming after mirrors the lifecycle the
            // confirmation goes through while PdfViewActivity is in front.
            controller.pause();
            DepositsTest.readToTheEnd(AppDriver.follow(confirm, PdfViewActivity.class));
            controller.resume();
        }
        AppDriver.click(confirm.findViewById(R.id.check_fund_term));
        // After the terms are ticked, view_7f0900f8 is clicked, which leads to the SMS code step.
        AppDriver.click(confirm.findViewById(R.id.view_7f0900f8));
        // The code is the last one the server generated, not the customer's PIN.
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        // The details layout marks the receipt, so server state read after this method returns
        // includes the order.
        AppDriver.waitUntil("the receipt", () -> confirm.findViewById(R.id.details_layout).getVisibility() == View.VISIBLE);
    }
}

/*
 * Drives the accounts area end to end under Robolectric against the stub bank. Each test gets a
 * freshly reset server, logs in through the real screens and navigates to the account list or one
 * account. It then asserts on the texts the window shows, joined one per line with grouping spaces
 * made plain. Tests seed the server's ledger before opening screens and read back what it
 * recorded, such as the last SMS code and sent e-mails. The static helpers at the end scroll lists
 * one row at a time, tap rows by their text and open the filter and operations screens.
 */
package com.rensatec.mobile.pt;

import static com.rensatec.mobile.pt.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.contas.ui.OperacoesContaActivity;
import com.rensatec.mobile.pt.filters.ui.FilterActivity;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.rensatec.mobile.pt.transaction.ui.TransactionActivity;
import com.rensatec.mobile.pt.util.TransactionCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.account.NibIbanDialog;
import app.cardrecharge.ui.PendingRechargesFragment;
import app.debits.ui.DebitDetailFragment;
import app.debits.ui.DebitListFragment;
import app.transfer.confirmation.PendingTransfersFragment;

import bank.BankServer;

/**
 * Robolectric gives every test a new application; AppDriver.server clears the static state that
 * would otherwise carry over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Reset before each test; tests change its ledger and read its recorded SMS codes and e-mails.
     */
    private BankServer server;

    @Before
    public void startServer() {
        // Must run before any screen is launched, because login reads the seed customer's card and
        // PIN from this server.
        server = AppDriver.server();
    }

    /** Menu Contas → each account with its available balance, and the total. */
    @Test
    public void accountsListShowsBalances() {
        PosicaoGlobalActivity position = openAccounts();
        String shown = shown(position);
        // The total is the sum of the two balances asserted below: 2 500,00 + 12 000,00 = 14
        // 500,00.
        assertTrue(shown, shown.contains("Saldo disponível total (EUR)\n14 500,00 €"));
        assertTrue(shown, shown.contains("Conta Ordenado\nConta à Ordem\n2 500,00 €"));
        assertTrue(shown, shown.contains("Poupança\nConta Poupança\n12 000,00 €"));
    }

    /**
     * An account's movements, newest first, a transfer made elsewhere among them; scrolling to the
     * end brings the next page; a movement opens its detail.
     */
    @Test
    public void movementsPageByPageAndDetail() throws BankServer.BankError {
        // Booked before the account is opened so the first page already holds it: 2 500,00 −
        // 120,00 = 2 380,00 available.
        server.ledger.move("000100001234567", new BigDecimal("-120.00"), "Transferência para João");
        PosicaoGlobalActivity position = openAccount("Conta Ordenado");
        String shown = shown(position);
        assertTrue(shown, shown.contains("Saldo disponível\n2 380,00 €"));
        // The list is located through a row it shows rather than by id, and is reused for
        // scrolling below.
        ListView list = listShowing(position, "Transferência para João");
        scrollTo(position, list, "Seguro Automóvel");
        // Even after the next page loads, the movement from 120 days ago stays out, since only the
        // older-history test reaches it.
        assertFalse(shown(position), texts(position).contains("Devolução IRS"));

        // The selection is set again on each attempt because loaded pages can re-lay out the list
        // and move it.
        AppDriver.waitUntil("the top of the list", () -> {
            list.setSelection(0);
            return texts(position).contains("Levantamento Multibanco");
        });
        tapRow(position, "Levantamento Multibanco");
        AppDriver.waitUntil("the movement's detail", () -> texts(position).contains("Local: Lisboa"));
        shown = shown(position);
        // The withdrawal's balance after is still 2 500,00 because the 120,00 transfer was booked
        // later.
        assertTrue(shown, shown.contains("Levantamento Multibanco\nDébito\nMontante\n-40,00 €\nSaldo após o movimento\n2 500,00 €"));
    }

    /**
     * The filter screen: debits only, with "supermercado" in the description, in the last two
     * weeks → only that movement; an amount range whose maximum is below its minimum is refused on
     * the form.
     */
    @Test
    public void filterSearchesMovements() {
        PosicaoGlobalActivity position = openAccount("Conta Ordenado");
        FilterActivity filter = openFilter(position);
        ((EditText) filter.findViewById(R.id.valueInfoPanel)).setText("100");
        ((EditText) filter.findViewById(R.id.maxTransactionValuePanel)).setText("50");
        AppDriver.click(filter.findViewById(R.id.accept_button));
        // A minimum of 100 with a maximum of 50 is refused on the form, and the screen stays open
        // for correction.
        assertTrue(shown(filter), texts(filter).contains(filter.getString(R.string.error_num1_greater_num2)));
        assertFalse(filter.isFinishing());

        ((EditText) filter.findViewById(R.id.valueInfoPanel)).setText("");
        ((EditText) filter.findViewById(R.id.maxTransactionValuePanel)).setText("");
        AppDriver.click(filter.findViewById(R.id.debitButton));
        ((EditText) filter.findViewById(R.id.queryEditText)).setText("supermercado");
        ((Spinner) filter.findViewById(R.id.sinceWhenSpinner)).setSelection(4);
        AppDriver.click(filter.findViewById(R.id.accept_button));
        assertTrue(filter.isFinishing());
        // Robolectric delivers no activity result by itself; the filter's own intent stands as the
        // request.
        AppDriver.returnResult(filter, position, filter.getIntent());
        AppDriver.waitUntil("the movements found", () -> texts(position).contains("Compra Supermercado"));
        String shown = shown(position);
        assertFalse(shown, shown.contains("Levantamento Multibanco"));
        // Exactly one such row, so the filtered reload did not append to the earlier list.
        assertEquals(shown, 1, Collections.frequency(texts(position), "Compra Supermercado"));
    }

    /** History older than 90 days (its picker turned with the phone once): the app asks for the SMS code; an empty code is refused, the right one opens it. */
    @Test
    public void olderHistoryThroughSms() {
        PosicaoGlobalActivity position = openAccount("Conta Ordenado");
        FilterActivity filter = openFilter(position);
        ((Spinner) filter.findViewById(R.id.sinceWhenSpinner)).setSelection(7);
        // The looper runs so the screen can react to the new period before its date field is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.click(filter.findViewById(R.id.view_7f0901bd));
        // The rotation happens while the date picker opened by the tap is up; the picker must not
        // come back showing on the new activity.
        filter = AppDriver.recreate(filter);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // From 125 to 100 days ago, a range older than 90 days, which makes the app ask for the
        // SMS code.
        pickDate(filter.findViewById(R.id.view_7f0901bd), LocalDate.now().minusDays(125));
        pickDate(filter.findViewById(R.id.view_7f0901bc), LocalDate.now().minusDays(100));
        AppDriver.click(filter.findViewById(R.id.accept_button));
        AppDriver.returnResult(filter, position, filter.getIntent());

        AppDriver.waitUntil("the SMS code dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.forgot_security_input) != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        AppDriver.click(sms.findViewById(R.id.btn_pin_id));
        // Confirming with an empty field shows the empty-input message in the dialog instead of
        // sending.
        assertTrue(texts(sms.getWindow().getDecorView()).contains(position.getString(R.string.text_service_status_empty)));

        ((EditText) sms.findViewById(R.id.forgot_security_input)).setText(server.lastSmsCode);
        AppDriver.click(sms.findViewById(R.id.btn_pin_id));
        AppDriver.waitUntil("the movement of 120 days ago", () -> texts(position).contains("Devolução IRS"));
        String shown = shown(position);
        // The 125-to-100-days range leaves out recent movements such as the cash withdrawal.
        assertFalse(shown, shown.contains("Oficina Auto"));
        assertFalse(shown, shown.contains("Levantamento Multibanco"));

        // confirmed once in this session: a refresh asks no new code
        String code = server.lastSmsCode;
        AppDriver.pullToRefresh(position.findViewById(R.id.swipe_container));
        AppDriver.waitUntil("the movements again", () -> texts(position).contains("Devolução IRS"));
        // An unchanged lastSmsCode shows the refresh triggered no new SMS.
        assertEquals(code, server.lastSmsCode);
    }

    /** The NIB/IBAN dialog closed before the bank answers, then opened again and the screen rotated: it shows the IBAN each time. */
    @Test
    public void accountInfoDialogClosedEarlyAndRotated() {
        PosicaoGlobalActivity position = openAccount("Poupança");
        // The test thread holds the server's monitor across both taps, so the first dialog is
        // dismissed before any reply is processed.
        synchronized (server) {
            // the bank answers only once the dialog is closed
            AppDriver.click(position.findViewById(R.id.icon_more));
            AppDriver.click(AppDriver.fragment(position, NibIbanDialog.class).getView().findViewById(R.id.button_positive));
        }
        AppDriver.click(position.findViewById(R.id.icon_more));
        NibIbanDialog dialog = AppDriver.fragment(position, NibIbanDialog.class);
        // The second dialog still gets its IBAN, so the late reply to the closed one broke
        // nothing.
        AppDriver.waitUntil("the IBAN", () -> texts(dialog.getView()).contains("PT50003500010000765432155"));
        // After recreation the fragment manager restores the dialog; the lookup finds the new
        // instance.
        NibIbanDialog again = AppDriver.fragment(AppDriver.recreate(position), NibIbanDialog.class);
        AppDriver.waitUntil("the IBAN after the rotation", () -> texts(again.getView()).contains("PT50003500010000765432155"));
    }

    /** Taps a date field and picks the date in its calendar. */
    private static void pickDate(View field, LocalDate date) {
        AppDriver.click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 and LocalDate's from 1: March is 3 − 1 = 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        AppDriver.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * The header's NIB/IBAN dialog copies the IBAN; the account's data (holders, characteristics,
     * NIB, IBAN, BIC) share as text, and the NIB goes by e-mail (a malformed address is refused).
     */
    @Test
    public void accountInfoCopyShareAndEmail() {
        PosicaoGlobalActivity position = openAccount("Poupança");
        AppDriver.click(position.findViewById(R.id.icon_more));
        AppDriver.waitUntil("the NIB and IBAN", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("PT50003500010000765432155"));
        Dialog nib = ShadowDialog.getLatestDialog();
        AppDriver.click(AppDriver.viewWithText(nib.getWindow().getDecorView(), "Copiar IBAN"));
        ClipboardManager clipboard = (ClipboardManager) position.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied IBAN is the first item of the clipboard's primary clip.
        assertEquals("PT50003500010000765432155", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AppDriver.click(AppDriver.viewWithText(position.getWindow().getDecorView(), position.getString(R.string.action_refresh)));
        // The owner label appearing marks the account-data screen as loaded.
        AppDriver.waitUntil("the account's data", () -> texts(position).contains(position.getString(R.string.lbl_owner)));
        String shown = shown(position);
        assertTrue(shown, shown.contains("Titulares\nMARIA JOANA SILVA\n1º Titular\nJOSE CARLOS SILVA\n2º Titular"));
        assertTrue(shown, shown.contains("Tipo de conta\nConta Poupança"));
        // The data screen is scrolled until its send-mail row shows, bringing NIB, IBAN and BIC
        // into view.
        scrollTo(position, position.findViewById(R.id.view_7f090164), position.getString(R.string.sendMail));
        shown = shown(position);
        assertTrue(shown, shown.contains("NIB\n003500010000765432155\nIBAN\nPT50003500010000765432155\nBIC/SWIFT\nBANKPTPL"));

        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "com.example.messages";
        messages.activityInfo.name = "Share";
        // Gives the plain-text ACTION_SEND intent a matching activity in Robolectric's package
        // manager, so the share has a target to start.
        shadowOf(position.getPackageManager()).addResolveInfoForIntent(share, messages);
        AppDriver.click(AppDriver.viewWithText(position.getWindow().getDecorView(), position.getString(R.string.sendSMS)));
        // The started intent is read directly for EXTRA_TEXT, so the text sent is checked without
        // any share app running.
        Intent sent = shadowOf(position).getNextStartedActivity();
        assertTrue(String.valueOf(sent), sent.getStringExtra(Intent.EXTRA_TEXT).contains("IBAN: PT50003500010000765432155"));

        Dialog mail = openNibEmail(position);
        AppDriver.click(mail.findViewById(R.id.view_7f0903b3));
        ((EditText) mail.findViewById(R.id.view_7f09032f)).setText("maria.silva");
        // An address without a domain is typed, then send is tapped.
        AppDriver.click(mail.findViewById(R.id.view_7f090350));
        assertTrue(shown(position), texts(position).contains(position.getString(R.string.error_msg_0007)));
        // No sentEmails key means the refused address produced no request to the server.
        assertFalse(server.state.has("sentEmails"));

        mail = openNibEmail(position);
        // This time an address the dialog lists is picked instead of typed.
        AppDriver.click(AppDriver.viewWithText(mail.getWindow().getDecorView(), "maria.silva@example.com"));
        AppDriver.click(mail.findViewById(R.id.view_7f090350));
        AppDriver.waitUntil("the e-mail sent", () -> texts(position).contains(position.getString(R.string.generic_content_email_success)));
        // The server stores sent e-mails in order; "para" is the recipient and "texto" the body.
        JsonObject sentMail = server.state.getAsJsonArray("sentEmails").get(0).getAsJsonObject();
        assertEquals("maria.silva@example.com", sentMail.get("para").getAsString());
        assertTrue(sentMail.get("texto").getAsString().contains("NIB: 003500010000765432155"));
    }

    /** Taps the info screen's "send NIB by e-mail" row; returns the dialog once the addresses show. */
    private static Dialog openNibEmail(PosicaoGlobalActivity position) {
        AppDriver.click(AppDriver.viewWithText(position.getWindow().getDecorView(), position.getString(R.string.sendMail)));
        AppDriver.waitUntil("the e-mail addresses", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("maria.silva@example.com"));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The account's operations: every row the account allows, each opening its operation (a form
     * of its category, or a list screen on the global position once the menu closes).
     */
    @Test
    public void operationsMenuOpensEachOperation() {
        PosicaoGlobalActivity position = openAccount("Conta Ordenado");
        OperacoesContaActivity menu = openOperations(position);
        ListView rows = menu.findViewById(R.id.action_list);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row is rendered fresh with no recycled view, so rows scrolled off screen are
            // counted too.
            entries.addAll(texts(rows.getAdapter().getView(i, null, rows)));
        }
        assertEquals(List.of("Nova transferência", "Transferências agendadas", "Pagamento de serviços", "Pagamento ao Estado",
                "Pagamento à Segurança Social", "Carregamento de telemóvel", "Carregamento de cartão pré-pago",
                "Carregamentos agendados", "Débitos diretos", "Constituir depósito a prazo"), entries);

        // Each entry holds a row title, the category the form must open with, and an optional
        // boolean extra that must be true.
        Object[][] forms = {
                {"Nova transferência", TransactionCategory.TRANSFERENCIA, null},
                {"Pagamento de serviços", TransactionCategory.PAGAMENTO, "com.rensatec.mobile.pt.intent.extra.EXTRA_SERVICE"},
                {"Pagamento ao Estado", TransactionCategory.PAGAMENTO, "com.rensatec.mobile.pt.intent.extra.EXTRA_ESTADO"},
                {"Pagamento à Segurança Social", TransactionCategory.PAGAMENTO, "com.rensatec.mobile.pt.intent.extra.EXTRA_SSOCIAL"},
                {"Carregamento de telemóvel", TransactionCategory.CARREGAMENTO, null},
                {"Carregamento de cartão pré-pago", TransactionCategory.CARREGAMENTO_CARTOES, null},
                {"Constituir depósito a prazo", TransactionCategory.DEPOSIT_SUBSCRIPTION, null}};
        for (Object[] form : forms) {
            // Relaunched from the same intent for each row, since a tap finishes the menu.
            OperacoesContaActivity again = AppDriver.launch(OperacoesContaActivity.class, menu.getIntent());
            AppDriver.clickRow(again.findViewById(R.id.action_list), (String) form[0]);
            assertTrue(again.isFinishing());
            Intent started = shadowOf(again).getNextStartedActivity();
            assertEquals(TransactionActivity.class.getName(), started.getComponent().getClassName());
            // The extra carries the category's ordinal; the default of −1 makes a missing extra
            // fail.
            assertEquals(form[0].toString(), ((TransactionCategory) form[1]).ordinal(),
                    started.getIntExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", -1));
            // The form is tied to the account the menu was opened from.
            assertEquals("000100001234567", started.getStringExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT"));
            if (form[2] != null) {
                assertTrue(form[0].toString(), started.getBooleanExtra((String) form[2], false));
            }
        }

        // These rows open a list screen on the global position instead of a form.
        Object[][] lists = {
                {"Transferências agendadas", PendingTransfersFragment.class},
                {"Carregamentos agendados", PendingRechargesFragment.class},
                {"Débitos diretos", DebitListFragment.class}};
        for (Object[] list : lists) {
            OperacoesContaActivity again = AppDriver.launch(OperacoesContaActivity.class, menu.getIntent());
            AppDriver.clickRow(again.findViewById(R.id.action_list), (String) list[0]);
            // Ending the menu resumes the global position, where the chosen fragment must then
            // show.
            AppDriver.close(again, position);
            AppDriver.fragment(position, (Class<? extends Fragment>) list[1]);
        }
    }

    /** The account's direct debits, a page at a time as the list scrolls down, and one debit's detail. */
    @Test
    public void directDebitsPageByPageAndDetail() {
        PosicaoGlobalActivity position = openAccount("Conta Ordenado");
        OperacoesContaActivity menu = openOperations(position);
        AppDriver.clickRow(menu.findViewById(R.id.action_list), "Débitos diretos");
        AppDriver.close(menu, position);
        View debits = AppDriver.fragment(position, DebitListFragment.class).getView();
        AppDriver.waitUntil("the direct debits", () -> texts(debits).contains("ELETRICIDADE DO SUL SA"));
        ListView list = listShowing(position, "ELETRICIDADE DO SUL SA");
        // Scrolling to a later debit pulls in further pages; the inactive status seen there comes
        // from a loaded page.
        scrollTo(position, list, "REVISTAS E JORNAIS SA");
        assertTrue(shown(position), texts(debits).contains("Inativo"));
        // This debit lies beyond the pages loaded so far.
        assertFalse(shown(position), texts(debits).contains("CONDOMINIO RUA DAS FLORES"));

        AppDriver.waitUntil("the insurer's debit", () -> {
            // Reselected on each attempt for the same reason as the movements list: rows can shift
            // while pages arrive.
            list.setSelection(3);
            return texts(debits).contains("SEGUROS ATLANTICO SA");
        });
        AppDriver.click(AppDriver.viewWithText(debits, "SEGUROS ATLANTICO SA"));
        View detail = AppDriver.fragment(position, DebitDetailFragment.class).getView();
        // The amount's grouping space is a non-breaking one; replacing it lets "210,00 €" match as
        // plain text.
        String shown = String.join("\n", texts(detail)).replace('\u00a0', ' ');
        assertTrue(shown, shown.contains("SEGUROS ATLANTICO SA\nAutorização 000047474747"));
        assertTrue(shown, shown.contains("Periodicidade\nAnual"));
        assertTrue(shown, shown.contains("Data de assinatura\n2020/10/05"));
        assertTrue(shown, shown.contains("Montante máximo\n210,00 €"));
    }

    /** Taps the account's "operations" action and returns the menu once it shows. */
    private static OperacoesContaActivity openOperations(PosicaoGlobalActivity position) {
        AppDriver.click(AppDriver.viewWithText(position.getWindow().getDecorView(), position.getString(R.string.account_detail_options)));
        OperacoesContaActivity menu = AppDriver.follow(position, OperacoesContaActivity.class);
        // A non-null adapter marks the operations as loaded.
        AppDriver.waitUntil("the operations", () -> ((ListView) menu.findViewById(R.id.action_list)).getAdapter() != null);
        return menu;
    }

    /** Opens the account's filter screen from its actions. */
    private static FilterActivity openFilter(PosicaoGlobalActivity position) {
        AppDriver.click(AppDriver.viewWithText(position.getWindow().getDecorView(), position.getString(R.string.action_search)));
        FilterActivity filter = AppDriver.follow(position, FilterActivity.class);
        // The accept button existing marks the filter's form as built.
        AppDriver.waitUntil("the filter", () -> filter.findViewById(R.id.accept_button) != null);
        return filter;
    }

    /** The texts the screen shows, one a line, with the amounts' grouping spaces as plain spaces. */
    static String shown(Activity activity) {
        // Number formats group digits with a non-breaking or narrow non-breaking space; both
        // become plain spaces so "14 500,00 €" matches the literals.
        return String.join("\n", texts(activity)).replace('\u00a0', ' ').replace('\u202f', ' ');
    }

    /** Logs in and opens the side menu's Contas. */
    private static PosicaoGlobalActivity openAccounts() {
        PosicaoGlobalActivity position = AppDriver.login();
        // The entry is found by its title string resource.
        AppDriver.openMenu(position, R.string.string_7f0f016e);
        AppDriver.waitUntil("the accounts", () -> texts(position).contains("Poupança"));
        return position;
    }

    /** openAccounts(), then the account's row, until its movements show. */
    private static PosicaoGlobalActivity openAccount(String alias) {
        PosicaoGlobalActivity position = openAccounts();
        tapRow(position, alias);
        // The search action appears with the account's movement screen, so it marks that screen as
        // ready.
        AppDriver.waitUntil("the movements", () -> texts(position).contains(position.getString(R.string.action_search)));
        return position;
    }

    /** Scrolls the list down by one row: the next row comes in at the bottom. */
    static void scrollDown(ListView list) {
        // Selects the row after the last visible one, clamped to the last row: with rows 0–5 of 20
        // visible it selects 6, and at row 19 it stays there.
        list.setSelection(Math.min(list.getLastVisiblePosition() + 1, list.getAdapter().getCount() - 1));
        // Idling lets the list lay out and any page request it triggers go out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list down until a row with this text shows. */
    static void scrollTo(Activity activity, ListView list, String text) {
        // Each attempt moves one row, so a list that loads by page fetches more as its end comes
        // into view; the wait times out if the text never appears.
        AppDriver.waitUntil("a row \"" + text + "\"", () -> {
            scrollDown(list);
            return texts(activity).contains(text);
        });
    }

    /** The list that shows a row with this text. */
    static ListView listShowing(Activity activity, String text) {
        View v = AppDriver.viewWithText(activity.getWindow().getDecorView(), text);
        // Climbs from the matching text view through its parents to the enclosing ListView.
        while (!(v instanceof ListView)) {
            v = (View) v.getParent();
        }
        return (ListView) v;
    }

    /** Taps the row of a list that shows this text. */
    static void tapRow(Activity activity, String text) {
        View v = AppDriver.viewWithText(activity.getWindow().getDecorView(), text);
        // Climbs to the row view that is the AdapterView's direct child, since getPositionForView
        // and performItemClick work on row views.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        // Runs what the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

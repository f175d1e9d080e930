package com.rensatec.mobile.pt;

import static com.rensatec.mobile.pt.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bank.BankServer;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    private BankServer server;

    @Before
    public void startServer() {
        server = AppDriver.server();
    }

    /** Waits until the activity's window or a dialog over it shows the text (fails with what the window shows). */
    static void shows(android.app.Activity activity, String text) {
        try {
            AppDriver.waitUntil(text, () -> texts(activity).contains(text) || AppDriver.dialogShows(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" among " + texts(activity));
        }
    }

    /** The window's texts, one a line, with the amounts' non-breaking spaces as plain ones. */
    static String screen(android.app.Activity activity) {
        return String.join("\n", texts(activity)).replace('\u00a0', ' ').replace('\u202f', ' ');
    }

    /** The first list in the view tree. */
    static android.widget.AbsListView list(android.view.View view) {
        if (view instanceof android.widget.AbsListView) {
            return (android.widget.AbsListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.AbsListView found = list(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in and opens the side menu's Cartões; returns the global position showing the card list. */
    static PosicaoGlobalActivity openCards() {
        PosicaoGlobalActivity position = AppDriver.login();
        AppDriver.openMenu(position, R.string.string_7f0f0006);
        shows(position, "Cartão Pré-pago");
        return position;
    }

    /** From the card list, opens the detail of the card shown with this name. */
    static void openCard(PosicaoGlobalActivity position, String name) {
        AppDriver.clickRow(list(AppDriver.fragment(position, app.cards.CardsFragment.class).getView()), name);
    }

    /** Menu Cartões → the debit, prepaid and credit groups, each card with its balance. */
    @Test
    public void listsCardsByGroup() {
        PosicaoGlobalActivity position = openCards();
        String shown = screen(position);
        assertTrue(shown, shown.contains("Cartões de débito\nCartão Débito\n2 500,00 €"));
        assertTrue(shown, shown.contains("Cartões pré-pagos\nCartão Pré-pago\n45,00 €"));
        assertTrue(shown, shown.contains("Cartões de crédito\nCartão Crédito\n350,20 €"));
        assertTrue(shown, shown.contains("Cartão Crédito Gold\nAtivar cartão"));
    }

    /** A card's detail: its balances and latest movements, the next page at the list's end, then its conditions. */
    @Test
    public void cardDetailShowsSummaryMovementsAndConditions() {
        PosicaoGlobalActivity position = openCards();
        openCard(position, "Cartão Crédito");
        shows(position, "Restaurante O Lagar");
        String shown = screen(position);
        assertTrue(shown, shown.contains("Saldo utilizado\n350,20 €\nSaldo disponível\n1 649,80 €"));
        assertTrue(shown, shown.contains("-42,50 €"));
        android.widget.AbsListView rows = list(AppDriver.fragment(position, app.cards.CreditCardFragment.class).getView());
        AppDriver.waitUntil("the next page of movements, at the list's end", () -> {
            java.util.List<String> all = new java.util.ArrayList<>();
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                all.addAll(texts(rows.getAdapter().getView(i, null, (android.view.ViewGroup) rows)));
            }
            return all.contains("Cinema Avenida");
        });
        AppDriver.click(AppDriver.viewWithText(position.getWindow().getDecorView(), "Condições"));
        shows(position, "Limite de crédito");
    }

    /** Consultar PIN → SMS code → the PIN, which the server sends encrypted with the app's key, shows decrypted. */
    @Test
    public void viewPinAfterSmsCode() {
        PosicaoGlobalActivity position = openCards();
        openCard(position, "Cartão Crédito");
        shows(position, "Restaurante O Lagar");
        AppDriver.click(AppDriver.viewWithText(position.getWindow().getDecorView(), "Consultar PIN"));
        typeSmsCode();
        AppDriver.tapInDialog("Confirmar");
        AppDriver.waitUntil("the PIN", () -> AppDriver.dialogShows("1357"));
    }

    /** A wrong SMS code is refused: no PIN, the bank's message instead. */
    @Test
    public void wrongSmsCodeIsRefused() {
        PosicaoGlobalActivity position = openCards();
        openCard(position, "Cartão Crédito");
        shows(position, "Restaurante O Lagar");
        AppDriver.click(AppDriver.viewWithText(position.getWindow().getDecorView(), "Consultar PIN"));
        typeCode(() -> server.lastSmsCode.equals("000000") ? "111111" : "000000");
        AppDriver.tapInDialog("Confirmar");
        shows(position, "O código SMS introduzido não é válido.");
        assertFalse(AppDriver.dialogShows("1357"));
    }

    /** A card waiting for activation: tap it in the list, confirm with its PIN; then its receipt by e-mail. */
    @Test
    public void activateCardWithReceipt() {
        PosicaoGlobalActivity position = openCards();
        openCard(position, "Cartão Crédito Gold");
        com.rensatec.mobile.pt.cartoes.ui.ActivarCartaoActivity activation =
                AppDriver.follow(position, com.rensatec.mobile.pt.cartoes.ui.ActivarCartaoActivity.class);
        AppDriver.click(AppDriver.viewWithText(activation.getWindow().getDecorView(), "Ativar cartão"));
        typeCode("9753");
        AppDriver.tapInDialog("Aceitar");
        shows(activation, "Operação efetuada com sucesso.");
        assertEquals("ACTIVE", card("4000555566667777").get("estado").getAsString());
        AppDriver.click(AppDriver.viewWithText(activation.getWindow().getDecorView(), "Enviar comprovativo por e-mail"));
        AppDriver.tapInDialog("maria.silva@example.com");
        AppDriver.tapInDialog("Enviar");
        AppDriver.waitUntil("the receipt sent", () -> server.state.getAsJsonArray("cardReceipts").toString().contains("\"enviadoPara\":\"maria.silva@example.com\""));
    }

    /** Cancel a card from its detail: reasons list, the card's PIN, the bank's notice; the card leaves the list. */
    @Test
    public void cancelCardWithReason() {
        PosicaoGlobalActivity position = openCards();
        openCard(position, "Cartão Crédito");
        shows(position, "Restaurante O Lagar");
        AppDriver.click(AppDriver.viewWithText(position.getWindow().getDecorView(), "Cancelar cartão"));
        com.rensatec.mobile.pt.cartoes.ui.CancelarCartaoActivity cancel =
                AppDriver.follow(position, com.rensatec.mobile.pt.cartoes.ui.CancelarCartaoActivity.class);
        android.widget.Spinner reasons = cancel.findViewById(R.id.view_7f0902bb);
        AppDriver.waitUntil("the reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);
        reasons.setSelection(1);
        AppDriver.click(AppDriver.viewWithText(cancel.getWindow().getDecorView(), "Cancelar cartão"));
        typeCode("1357");
        AppDriver.tapInDialog("Validar");
        shows(cancel, "O Cartão Crédito foi cancelado (Roubo).");
        assertEquals("CANCELLED", card("4000987698769876").get("estado").getAsString());
    }

    /** Card permissions: block the card for a while, cash advance, contactless, in-person and online payments, each through its SMS step; the list shows the new states, after a rotation too. */
    @Test
    public void changeCardPermissions() {
        PosicaoGlobalActivity position = openCards();
        changePermission(position, "Estado do cartão", "Inativar temporariamente cartão", "Validar");
        changePermission(position, "Levantamentos a crédito (cash advance)", "Permitir em Portugal e bloquear no estrangeiro", "Confirmar");
        changePermission(position, "Pagamentos contactless", "Bloquear todos", "Confirmar");
        changePermission(position, "Pagamentos presenciais", "Bloquear todos", "Aceitar");
        changePermission(position, "Pagamentos não presenciais", "Permitir durante 1 hora", "Confirmar");
        assertEquals("{\"activarDesactivarCartao\":\"S\",\"cashAdvanceATM\":\"S\",\"cashAdvanceATMPort\":\"S\",\"contactless\":\"S\","
                + "\"pagamentosNaoPresenciais\":\"S\",\"pagamentosPresenciais\":\"S\",\"pagamentosPresenciaisPort\":\"N\"}",
                permissionStates().toString());
        android.widget.AbsListView rows = openPermissions(position);
        AppDriver.waitUntil("the permissions", () -> rows.getAdapter() != null);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            shown.addAll(texts(rows.getAdapter().getView(i, null, rows)));
        }
        assertEquals(java.util.Arrays.asList("Estado do cartão", "Inativo temporariamente", "Pagamentos não presenciais", "PERMITIDOS por 01h00",
                "Pagamentos presenciais", "BLOQUEADOS", "Levantamentos a crédito (cash advance)", "PERMITIDO em Portugal",
                "Pagamentos contactless", "BLOQUEADOS"), shown);
        shows(AppDriver.recreate(position), "Inativo temporariamente");
    }

    /** A wrong SMS code on the card's state change: the bank's message, and the form is not left under the loading overlay. */
    @Test
    public void wrongSmsCodeOnPermissionChangeFreesTheForm() {
        PosicaoGlobalActivity position = openCards();
        AppDriver.clickRow(openPermissions(position), "Estado do cartão");
        AppDriver.waitUntil("the form", () -> AppDriver.fragment(position, app.cards.AbstractCardFragment.class).getView().isShown());
        android.view.View form = AppDriver.fragment(position, app.cards.AbstractCardFragment.class).getView();
        AppDriver.click(AppDriver.viewWithText(form, "Inativar temporariamente cartão"));
        AppDriver.click(AppDriver.viewWithText(form, "Guardar"));
        typeCode(() -> server.lastSmsCode.equals("000000") ? "111111" : "000000");
        AppDriver.tapInDialog("Validar");
        shows(position, "O código SMS introduzido não é válido.");
        assertEquals(android.view.View.GONE, position.findViewById(R.id.loading).getVisibility());
    }

    /** The credit card's permissions as the server keeps them (without the online payments' timer). */
    private com.google.gson.JsonObject permissionStates() {
        com.google.gson.JsonObject p = card("4000987698769876").getAsJsonObject("permissoes").deepCopy();
        p.remove("naoPresenciaisIni");
        p.remove("naoPresenciaisFim");
        return p;
    }

    /** Side menu Cartões → Cartão Crédito → Permissões do cartão; returns the permissions list. */
    private android.widget.AbsListView openPermissions(PosicaoGlobalActivity position) {
        AppDriver.openMenu(position, R.string.string_7f0f0006);
        openCard(position, "Cartão Crédito");
        shows(position, "Restaurante O Lagar");
        AppDriver.click(AppDriver.viewWithText(position.getWindow().getDecorView(), "Permissões do cartão"));
        return list(AppDriver.fragment(position, app.cards.CardActionsFragment3.class).getView());
    }

    /** Opens the permission's form from the list, picks the option, saves and confirms with the SMS code. */
    private void changePermission(PosicaoGlobalActivity position, String permission, String option, String confirm) {
        String before = permissionStates().toString();
        AppDriver.clickRow(openPermissions(position), permission);
        AppDriver.waitUntil("the form", () -> AppDriver.fragment(position, app.cards.AbstractCardFragment.class).getView().isShown());
        android.view.View form = AppDriver.fragment(position, app.cards.AbstractCardFragment.class).getView();
        AppDriver.click(AppDriver.viewWithText(form, option));
        AppDriver.click(AppDriver.viewWithText(form, "Guardar"));
        typeSmsCode();
        AppDriver.tapInDialog(confirm);
        AppDriver.waitUntil(permission + " changed", () -> !permissionStates().toString().equals(before));
        AppDriver.waitUntil("the code dialog to close", () -> codeField() == null);
    }

    /** Prepaid card → its operations → top up now from an account (a lone comma first asks for the amount): the SMS step, then the account pays and the card's balance grows, in the global position too. */
    @Test
    public void topUpPrepaidCardNow() {
        PosicaoGlobalActivity position = openCards();
        openCard(position, "Cartão Pré-pago");
        shows(position, "Compra Online Loja");
        AppDriver.click(AppDriver.viewWithText(position.getWindow().getDecorView(), "Operações do cartão"));
        com.rensatec.mobile.pt.cartoes.ui.OperacoesCartaoActivity operations =
                AppDriver.follow(position, com.rensatec.mobile.pt.cartoes.ui.OperacoesCartaoActivity.class);
        AppDriver.clickRow(list(operations.getWindow().getDecorView()), "Carregar cartão");
        com.rensatec.mobile.pt.transaction.ui.TransactionActivity form =
                AppDriver.follow(operations, com.rensatec.mobile.pt.transaction.ui.TransactionActivity.class);
        android.widget.Spinner accounts = form.findViewById(R.id.view_7f090112);
        AppDriver.waitUntil("the accounts", () -> accounts.getAdapter() != null && accounts.getAdapter().getCount() == 3);
        accounts.setSelection(1);
        // a lone comma has no amount in it: the form asks for one instead of failing
        ((com.rensatec.mobile.pt.widget.components.AmountEditText) form.findViewById(R.id.amountInput)).setText(",");
        AppDriver.click(AppDriver.viewWithText(form.getWindow().getDecorView(), "Continuar"));
        shows(form, "Indique o montante.");
        ((com.rensatec.mobile.pt.widget.components.AmountEditText) form.findViewById(R.id.amountInput)).setText("20");
        AppDriver.click(AppDriver.viewWithText(form.getWindow().getDecorView(), "Continuar"));
        com.rensatec.mobile.pt.transaction.ui.TransactionConfirmationActivity confirmation =
                AppDriver.follow(form, com.rensatec.mobile.pt.transaction.ui.TransactionConfirmationActivity.class);
        shows(confirmation, "Carregamento de cartão pré-pago");
        assertTrue(screen(confirmation), screen(confirmation).contains("20,00 €\nMARIA JOANA SILVA\n000100001234567\nCartão Pré-pago\n****3333"));
        AppDriver.click(confirmation.findViewById(R.id.view_7f0900f8));
        typeSmsCode();
        AppDriver.tapInDialog("Confirmar");
        shows(confirmation, "Operação realizada com sucesso.");
        assertEquals(65, card("5000111122223333").get("saldo").getAsBigDecimal().intValue());
        assertEquals(2480, server.ledger.accounts().get(0).getAsJsonObject().get("saldoDisponivel").getAsBigDecimal().intValue());
        // the global position's cards: 350,20 € on the credit card and now 65,00 € on the prepaid one
        AppDriver.openMenu(position, 2131690396);
        AppDriver.pullToRefresh(position.findViewById(R.id.swipe_container));
        AppDriver.waitUntil("the cards' total", () -> MarketsTest.rows(position.findViewById(R.id.view_7f0901d0)).contains("415,20 €"));
        // the menu's load and the refresh both ask for the position: the other reply may still come
        AppDriver.waitForReplies();
    }

    /**
     * Account → operations → card top-up, to another customer's card typed in (its holder shows),
     * monthly three times: the periods check, the SMS step, then it waits among the pending ones.
     */
    @Test
    public void scheduleMonthlyTopUp() {
        PosicaoGlobalActivity position = AppDriver.login();
        com.rensatec.mobile.pt.transaction.ui.TransactionActivity form = AppDriver.follow(
                openAccountOperation(position, "Carregamento de cartão pré-pago"), com.rensatec.mobile.pt.transaction.ui.TransactionActivity.class);
        android.widget.Spinner accounts = form.findViewById(R.id.view_7f090112);
        AppDriver.waitUntil("the form", () -> accounts.getAdapter() != null && accounts.getSelectedItemPosition() == 1);
        AppDriver.click(form.findViewById(R.id.cartaoForaLista));
        ((android.widget.EditText) form.findViewById(R.id.cardNumber)).setText("5000444455556666");
        AppDriver.waitUntil("the card's holder", () -> "ANTONIO MIGUEL COSTA".equals(((android.widget.EditText) form.findViewById(R.id.cardHolder)).getText().toString()));
        ((com.rensatec.mobile.pt.widget.components.AmountEditText) form.findViewById(R.id.amountInput)).setText("25");
        AppDriver.click(form.findViewById(R.id.switchPeriodicity));
        ((android.widget.Spinner) form.findViewById(R.id.transf_agendamento_prediodicity_type_spinner)).setSelection(1);
        AppDriver.waitUntil("the count field", () -> form.findViewById(R.id.transf_agendamento_number).isShown());
        ((android.widget.EditText) form.findViewById(R.id.transf_agendamento_number)).setText("3");
        AppDriver.click(AppDriver.viewWithText(form.getWindow().getDecorView(), "Continuar"));
        com.rensatec.mobile.pt.transaction.ui.TransactionConfirmationActivity confirmation =
                AppDriver.follow(form, com.rensatec.mobile.pt.transaction.ui.TransactionConfirmationActivity.class);
        shows(confirmation, "ANTONIO MIGUEL COSTA");
        assertTrue(screen(confirmation), screen(confirmation).contains("Periodicidade\nMensal") && screen(confirmation).contains("Número de carregamentos\n3"));
        AppDriver.click(confirmation.findViewById(R.id.view_7f0900f8));
        typeSmsCode();
        AppDriver.tapInDialog("Confirmar");
        shows(confirmation, "Operação realizada com sucesso.");
        com.google.gson.JsonObject scheduled = server.state.getAsJsonArray("recharges").get(1).getAsJsonObject();
        assertEquals("5000444455556666", scheduled.get("numeroCartao").getAsString());
        assertEquals("M", scheduled.get("tipoPeriodicidade").getAsString());
        assertEquals(3, scheduled.get("numeroPeriodicidades").getAsInt());
        assertEquals(2500, server.ledger.accounts().get(0).getAsJsonObject().get("saldoDisponivel").getAsBigDecimal().intValue());
    }

    /** Account → operations → pending top-ups: the scheduled one is listed; cancelling it asks for the access PIN and removes it. */
    @Test
    public void pendingTopUpListedAndCancelled() {
        PosicaoGlobalActivity position = AppDriver.login();
        AppDriver.close(openAccountOperation(position, "Carregamentos agendados"), position);
        android.view.View pending = AppDriver.fragment(position, app.cardrecharge.ui.PendingRechargesFragment.class).getView();
        AppDriver.waitUntil("the pending top-up", () -> texts(pending).contains("Carregamento do cartão ****3333"));
        assertTrue(texts(pending).toString(), String.join("\n", texts(pending)).replace('\u00a0', ' ')
                .contains("Carregamento do cartão ****3333\n20,00 €\nMensal\n05\nJAN."));
        AppDriver.click(AppDriver.viewWithText(pending, "Apagar"));
        AppDriver.tapInDialog("Apagar");
        typeCode(server.state.getAsJsonObject("customer").get("pin").getAsString());
        AppDriver.tapInDialog("Confirmar");
        shows(position, "O carregamento de 20.00 EUR foi cancelado.");
        assertEquals(0, server.state.getAsJsonArray("recharges").size());
        AppDriver.waitUntil("the list without it", () -> !texts(pending).contains("Carregamento do cartão ****3333"));
    }

    /** A pending top-up opens in its form, filled in; a new amount, the SMS step, and the pending top-up has it. */
    @Test
    public void editScheduledTopUp() {
        com.rensatec.mobile.pt.transaction.ui.TransactionActivity form = openPendingTopUp();
        assertTrue(screen(form), screen(form).contains("Mesada\nData da operação\nMensal\nData do primeiro carregamento\n2027/01/05"));
        ((com.rensatec.mobile.pt.widget.components.AmountEditText) form.findViewById(R.id.amountInput)).setText("30");
        AppDriver.click(AppDriver.viewWithText(form.getWindow().getDecorView(), "Continuar"));
        com.rensatec.mobile.pt.transaction.ui.TransactionConfirmationActivity confirmation =
                AppDriver.follow(form, com.rensatec.mobile.pt.transaction.ui.TransactionConfirmationActivity.class);
        shows(confirmation, "30,00 €");
        AppDriver.click(confirmation.findViewById(R.id.view_7f0900f8));
        typeSmsCode();
        AppDriver.tapInDialog("Confirmar");
        shows(confirmation, "Operação realizada com sucesso.");
        com.google.gson.JsonObject edited = server.state.getAsJsonArray("recharges").get(0).getAsJsonObject();
        assertEquals("R0001", edited.get("idRecarga").getAsString());
        assertEquals(30, edited.get("valor").getAsInt());
        assertEquals(6, edited.get("numeroPeriodicidades").getAsInt());
    }

    /** A pending one-off top-up, which comes without a period, is listed and opens in its form on its date. */
    @Test
    public void oneOffPendingTopUpOpensInItsForm() {
        server.state.getAsJsonArray("recharges").get(0).getAsJsonObject().addProperty("tipoPeriodicidade", "E");
        com.rensatec.mobile.pt.transaction.ui.TransactionActivity form = openPendingTopUp();
        assertTrue(screen(form), screen(form).contains("Mesada\nData da operação\n2027/01/05\nData do carregamento\n2027/01/05"));
    }

    /** Carregamentos agendados → the pending top-up of card ****3333: its form, filled in. */
    static com.rensatec.mobile.pt.transaction.ui.TransactionActivity openPendingTopUp() {
        PosicaoGlobalActivity position = AppDriver.login();
        AppDriver.close(openAccountOperation(position, "Carregamentos agendados"), position);
        android.view.View pending = AppDriver.fragment(position, app.cardrecharge.ui.PendingRechargesFragment.class).getView();
        AppDriver.clickRow(list(pending), "Carregamento do cartão ****3333");
        com.rensatec.mobile.pt.transaction.ui.TransactionActivity form =
                AppDriver.follow(position, com.rensatec.mobile.pt.transaction.ui.TransactionActivity.class);
        AppDriver.waitUntil("the top-up's amount", () -> "20".equals(
                ((com.rensatec.mobile.pt.widget.components.AmountEditText) form.findViewById(R.id.amountInput)).getText().toString()));
        return form;
    }

    /** Opens the first account's operations from the side menu and taps the entry; returns the operations menu. */
    static com.rensatec.mobile.pt.contas.ui.OperacoesContaActivity openAccountOperation(PosicaoGlobalActivity position, String entry) {
        AppDriver.openMenu(position, R.string.string_7f0f016e);
        AppDriver.clickRow(list(position.getWindow().getDecorView()), "Conta Ordenado");
        shows(position, position.getString(R.string.account_detail_options));
        AppDriver.click(AppDriver.viewWithText(position.getWindow().getDecorView(), position.getString(R.string.account_detail_options)));
        com.rensatec.mobile.pt.contas.ui.OperacoesContaActivity menu = AppDriver.follow(position, com.rensatec.mobile.pt.contas.ui.OperacoesContaActivity.class);
        AppDriver.clickRow(menu.findViewById(R.id.action_list), entry);
        return menu;
    }

    /** The server's state of a card. */
    com.google.gson.JsonObject card(String number) {
        for (com.google.gson.JsonElement e : server.state.getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("numeroCartao").getAsString().equals(number)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no card " + number);
    }

    /** Types into the code field of the dialog that opened last (PIN or SMS code), once it opens. */
    static void typeCode(java.util.function.Supplier<String> code) {
        AppDriver.waitUntil("the code dialog", () -> codeField() != null);
        codeField().setText(code.get());
    }

    static void typeCode(String code) {
        typeCode(() -> code);
    }

    /** Types the SMS code the customer's phone shows. */
    void typeSmsCode() {
        typeCode(() -> server.lastSmsCode);
    }

    /** The code field of the dialog shown last, if that dialog is open and has one not yet typed in. */
    static android.widget.EditText codeField() {
        java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        android.app.Dialog last = dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
        android.widget.EditText field = last != null && last.isShowing() ? last.findViewById(R.id.forgot_security_input) : null;
        return field != null && field.getText().length() == 0 ? field : null;
    }
}

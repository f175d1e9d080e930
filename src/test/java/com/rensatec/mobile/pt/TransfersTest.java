package com.rensatec.mobile.pt;

import static com.rensatec.mobile.pt.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.rensatec.mobile.pt.transaction.ui.TransactionActivity;
import com.rensatec.mobile.pt.transaction.ui.TransactionConfirmationActivity;
import com.rensatec.mobile.pt.widget.components.AmountEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import bank.BankServer;

/** Transfers from the side menu: the form, its beneficiary checks, the confirmation with its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {

    private BankServer server;

    @Before
    public void startServer() {
        // Android tells a spinner's listener of a selection on the next layout, and not at all
        // while the spinner is hidden; Robolectric's shadow would call it on every setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = AppDriver.server();
    }

    @After
    public void realSpinnersOff() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Side menu → Transferências → new transfer: the form, once the customer's accounts show. */
    private TransactionActivity openForm() {
        PosicaoGlobalActivity position = AppDriver.login();
        AppDriver.openMenu(position, R.string.string_7f0f0500);
        AppDriver.clickRow(position.findViewById(R.id.action_list), position.getString(R.string.screen_options_transfer));
        TransactionActivity form = AppDriver.follow(position, TransactionActivity.class);
        AppDriver.waitUntil("the transfer form", () -> ((Spinner) form.findViewById(R.id.view_7f090374)).getAdapter() != null);
        return form;
    }

    /** Source account, amount and the two descriptions, as every transfer needs them. */
    private static void fill(TransactionActivity form, String amount) {
        AppDriver.select(form.findViewById(R.id.view_7f090374), "Conta Ordenado");
        ((AmountEditText) form.findViewById(R.id.amountInput)).setText(amount);
        AppDriver.type(form.findViewById(R.id.transfer_reference_edittext), "PRENDA");
        AppDriver.type(form.findViewById(R.id.transfer_recipient_edittext), "MARIA SILVA");
    }

    /**
     * Another account: the own-accounts switch off, the beneficiary panel opened, the IBAN typed;
     * waits until the form has checked it with the bank (the transfer type shows).
     */
    private static void typeIban(TransactionActivity form, String iban) {
        form.findViewById(R.id.type_switch).performClick();
        AppDriver.click(form.findViewById(R.id.panel_header_2));
        AppDriver.finishAnimations(form.getWindow().getDecorView());
        AppDriver.type(form.findViewById(R.id.transfer_nib_edittext), iban);
    }

    private static void waitForBeneficiaryCheck(TransactionActivity form) {
        AppDriver.waitUntil("the beneficiary check", () -> form.findViewById(R.id.view_7f090509).getVisibility() == View.VISIBLE);
    }

    /** The form's confirm button, then the confirmation screen once it has its commission (when it has one). */
    private static TransactionConfirmationActivity confirmForm(TransactionActivity form) {
        AppDriver.click(form.findViewById(R.id.view_7f0900f8));
        TransactionConfirmationActivity confirmation = AppDriver.follow(form, TransactionConfirmationActivity.class);
        AppDriver.waitUntil("the confirmation", () -> texts(confirmation).contains("Tipo de transferência")
                && confirmation.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        return confirmation;
    }

    /** Accepts the terms, asks for the SMS code and types the one the phone shows. */
    private void sign(TransactionConfirmationActivity confirmation) {
        ((CheckBox) confirmation.findViewById(R.id.cb_terms_transferencias)).setChecked(true);
        AppDriver.click(confirmation.findViewById(R.id.view_7f0900f8));
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
    }

    private static void waitForResult(TransactionConfirmationActivity confirmation) {
        AppDriver.waitUntil("the transfer's result", () -> confirmation.findViewById(R.id.details_layout).getVisibility() == View.VISIBLE);
    }

    private BigDecimal balance(String account) {
        for (com.google.gson.JsonElement e : server.ledger.accounts()) {
            if (e.getAsJsonObject().get("numeroConta").getAsString().equals(account)) {
                return e.getAsJsonObject().get("saldoDisponivel").getAsBigDecimal();
            }
        }
        throw new AssertionError(account);
    }

    /** Between own accounts: the savings account is credited with what the current account is debited. */
    @Test
    public void transferBetweenOwnAccountsCreditsTheOtherOne() {
        TransactionActivity form = openForm();
        fill(form, "100,50");
        AppDriver.select(form.findViewById(R.id.bank_account_spinner), "Poupança");
        TransactionConfirmationActivity confirmation = confirmForm(form);
        sign(confirmation);
        waitForResult(confirmation);

        assertEquals(new BigDecimal("2399.50"), balance("000100001234567"));
        assertEquals(new BigDecimal("12100.50"), balance("000100007654321"));
    }

    /**
     * To another bank's IBAN: the holder's name comes from the IBAN, the bank's SWIFT shows on the
     * confirmation with the commission; the current account pays amount and commission, and the
     * bank records the transfer sent.
     */
    @Test
    public void transferToAnotherBankNamesTheBeneficiaryAndChargesTheCommission() {
        TransactionActivity form = openForm();
        fill(form, "200,00");
        typeIban(form, "PT50003300004567890123437");
        AppDriver.waitUntil("the holder's name", () -> "ANTONIO MANUEL PEREIRA".equals(
                ((EditText) form.findViewById(R.id.transfer_account_name)).getText().toString()));
        waitForBeneficiaryCheck(form);
        TransactionConfirmationActivity confirmation = confirmForm(form);
        String shown = texts(confirmation).toString();
        assertTrue(shown, shown.contains("ALFAPTPL") && shown.contains("0.50 € + 0.02 € 4%"));
        sign(confirmation);
        waitForResult(confirmation);

        assertEquals(new BigDecimal("2299.48"), balance("000100001234567"));
        JsonObject sent = server.state.getAsJsonArray("sentTransfers").get(0).getAsJsonObject();
        assertEquals("PT50003300004567890123437", sent.get("iban").getAsString());
        assertEquals("ANTONIO MANUEL PEREIRA", sent.get("nomeBeneficiario").getAsString());
    }

    /** The whole balance to another bank: with the commission it is more than the account has, and the bank refuses it. */
    @Test
    public void transferAboveTheBalanceGetsTheBanksError() {
        TransactionActivity form = openForm();
        fill(form, "2500,00");
        typeIban(form, "PT50003300004567890123437");
        waitForBeneficiaryCheck(form);
        TransactionConfirmationActivity confirmation = confirmForm(form);
        sign(confirmation);
        AppDriver.waitUntil("the bank's error", () -> AppDriver.dialogShows("Saldo insuficiente para realizar a operação.")
                || texts(confirmation).contains("Saldo insuficiente para realizar a operação."));

        assertEquals(new BigDecimal("2500.00"), balance("000100001234567"));
        assertEquals(0, server.state.getAsJsonArray("sentTransfers").size());
    }

    /** An IBAN with a wrong check digit: the bank's check refuses it and the form says so. */
    @Test
    public void ibanWithAWrongCheckDigitIsRefused() {
        TransactionActivity form = openForm();
        fill(form, "10,00");
        typeIban(form, "PT50003300004567890123438");
        form.findViewById(R.id.transfer_account_name).requestFocus();
        AppDriver.waitUntil("the refusal", () -> AppDriver.dialogShows("O IBAN indicado não é válido.")
                || texts(form).contains("O IBAN indicado não é válido."));
        AppDriver.click(form.findViewById(R.id.view_7f0900f8));
        assertEquals(0, server.state.getAsJsonArray("sentTransfers").size());
    }

    /**
     * Abroad, with part of the holder's name typed: the payee-name check finds a close match and
     * asks which name to use (and waits for a choice); with the bank's, the transfer goes out as an
     * international one.
     */
    @Test
    public void closeNameMatchAbroadAsksWhichNameToUse() {
        TransactionActivity form = openForm();
        fill(form, "300,00");
        typeIban(form, "ES9121000418450200051332");
        AppDriver.type(form.findViewById(R.id.transfer_account_name), "LUCIA GARCIA");
        waitForBeneficiaryCheck(form);
        AppDriver.click(form.findViewById(R.id.view_7f0900f8));
        AppDriver.waitUntil("the name check's question", () -> AppDriver.dialogShows(form.getString(R.string.confirmation_vop_dialog_cancel_button)));
        Dialog question = ShadowDialog.getLatestDialog();
        // confirmed before a name is chosen, the question stays open and waits for a choice
        AppDriver.tapInDialog(form.getString(R.string.confirmation_vop_dialog_cancel_button));
        assertTrue(question.isShowing());
        question.findViewById(R.id.dialog_vop_bank_name_radiobtn).performClick();
        assertTrue(question.findViewById(R.id.dialog_vop_btn_confirm).isEnabled());
        AppDriver.tapInDialog(form.getString(R.string.confirmation_vop_dialog_cancel_button));
        assertEquals("LUCIA FERNANDEZ GARCIA", ((EditText) form.findViewById(R.id.transfer_account_name)).getText().toString());

        TransactionConfirmationActivity confirmation = confirmForm(form);
        assertTrue(texts(confirmation).contains(form.getString(R.string.vop_source_europeu)));
        sign(confirmation);
        waitForResult(confirmation);
        assertEquals(new BigDecimal("2190.64"), balance("000100001234567"));
        assertEquals("I", server.state.getAsJsonArray("sentTransfers").get(0).getAsJsonObject().get("tipoTransfer").getAsString());
    }

    /**
     * A periodic transfer (monthly, three times): the bank keeps it with the pending transfers
     * and moves no money yet.
     */
    @Test
    public void periodicTransferIsKeptWithThePendingOnes() {
        TransactionActivity form = openForm();
        fill(form, "50,00");
        typeIban(form, "PT50003300004567890123437");
        waitForBeneficiaryCheck(form);
        AppDriver.click(form.findViewById(R.id.panel_header_4));
        AppDriver.finishAnimations(form.getWindow().getDecorView());
        form.findViewById(R.id.switchPeriodicity).performClick();
        AppDriver.select(form.findViewById(R.id.transf_agendamento_prediodicity_type_spinner), "Número de transferências");
        AppDriver.type(form.findViewById(R.id.transf_agendamento_number), "3");
        TransactionConfirmationActivity confirmation = confirmForm(form);
        sign(confirmation);
        waitForResult(confirmation);

        assertEquals(new BigDecimal("2500.00"), balance("000100001234567"));
        JsonObject kept = server.state.getAsJsonArray("scheduledTransfers").get(1).getAsJsonObject();
        assertEquals("PT50003300004567890123437", kept.get("iban").getAsString());
        assertEquals(3, kept.getAsJsonObject("periodo").get("numeroPeriodicidades").getAsInt());
    }

    /**
     * By the beneficiary's phone number: the bank's directory gives the account (shown masked) and
     * the holder's name, and the transfer goes to that account.
     */
    @Test
    public void transferByPhoneNumberFindsTheAccount() {
        TransactionActivity form = openForm();
        fill(form, "25,00");
        form.findViewById(R.id.type_switch).performClick();
        AppDriver.click(form.findViewById(R.id.panel_header_2));
        AppDriver.finishAnimations(form.getWindow().getDecorView());
        form.findViewById(R.id.view_7f09047e).performClick();
        AppDriver.select(form.findViewById(R.id.view_7f09052c), "Telemóvel");
        AppDriver.finishAnimations(form.getWindow().getDecorView());
        AppDriver.type(form.findViewById(R.id.view_7f090161), "+351912345678");
        AppDriver.waitUntil("the account of the phone", () -> "ANTONIO MANUEL PEREIRA".equals(
                ((EditText) form.findViewById(R.id.transfer_account_name)).getText().toString()));
        assertEquals("PT500033XXXXXXXXXXXXX3437", ((EditText) form.findViewById(R.id.transfer_nib_edittext)).getText().toString());
        waitForBeneficiaryCheck(form);
        TransactionConfirmationActivity confirmation = confirmForm(form);
        sign(confirmation);
        waitForResult(confirmation);

        assertEquals("PT50003300004567890123437", server.state.getAsJsonArray("sentTransfers").get(0).getAsJsonObject().get("iban").getAsString());
    }

    /** The receipt of a transfer by e-mail: to one of the customer's addresses, which the bank records. */
    @Test
    public void receiptOfATransferGoesByEmail() {
        TransactionActivity form = openForm();
        fill(form, "10,00");
        AppDriver.select(form.findViewById(R.id.bank_account_spinner), "Poupança");
        TransactionConfirmationActivity confirmation = confirmForm(form);
        sign(confirmation);
        waitForResult(confirmation);
        AppDriver.click(confirmation.findViewById(R.id.details_layout));
        AppDriver.waitUntil("the e-mail addresses", () -> AppDriver.dialogShows("maria.silva@example.com"));
        AppDriver.tapInDialog("maria.silva@example.com");
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.view_7f090350));
        AppDriver.waitUntil("the receipt sent", () -> texts(confirmation).contains(confirmation.getString(R.string.label_sendToEmail_success)));

        JsonObject mail = server.state.getAsJsonArray("emailsSent").get(0).getAsJsonObject();
        assertEquals("maria.silva@example.com", mail.get("email").getAsString());
        assertEquals("transferencia", mail.getAsJsonObject("comprovativo").get("tipo").getAsString());
    }

    /**
     * Side menu → Transferências → pending transfers: the scheduled transfer opens in the form with
     * its stored values and the beneficiary locked; with a new amount, confirmed with the SMS code,
     * the bank updates that transfer and adds none.
     */
    @Test
    public void pendingTransferIsEditedFromTheList() {
        PosicaoGlobalActivity position = AppDriver.login();
        AppDriver.openMenu(position, R.string.string_7f0f0500);
        AppDriver.clickRow(position.findViewById(R.id.action_list), "Transferências pendentes");
        android.widget.AbsListView list = AppDriver.list(AppDriver.fragment(position, app.transfer.confirmation.TransferListFragment.class).getView());
        AppDriver.clickRow(list, "ANTONIO MANUEL PEREIRA");
        TransactionActivity form = AppDriver.follow(position, TransactionActivity.class);
        waitForBeneficiaryCheck(form);
        EditText iban = form.findViewById(R.id.transfer_nib_edittext);
        EditText name = form.findViewById(R.id.transfer_account_name);
        assertEquals("PT50003300004567890123437", iban.getText().toString());
        assertEquals("ANTONIO MANUEL PEREIRA", name.getText().toString());
        assertTrue(!iban.isEnabled() && !name.isEnabled());
        assertEquals("RENDA GARAGEM", ((EditText) form.findViewById(R.id.transfer_reference_edittext)).getText().toString());
        assertEquals("2027/02/01", ((EditText) form.findViewById(R.id.transf_agendamento_date)).getText().toString());
        Spinner monthly = form.findViewById(R.id.spinnerDaysOfWeek);
        assertTrue(monthly.getVisibility() == View.VISIBLE && monthly.getSelectedItem() == com.rensatec.mobile.pt.util.ScheduleType.SCHEDULE_TYPE_MONTHLY);
        AmountEditText amount = form.findViewById(R.id.amountInput);
        assertEquals("75,00", amount.getText().toString());
        amount.setText("80,00");
        TransactionConfirmationActivity confirmation = confirmForm(form);
        sign(confirmation);
        waitForResult(confirmation);

        assertEquals(1, server.state.getAsJsonArray("scheduledTransfers").size());
        JsonObject kept = server.state.getAsJsonArray("scheduledTransfers").get(0).getAsJsonObject();
        assertEquals("AG0001", kept.get("transferId").getAsString());
        assertEquals(new BigDecimal("80.00"), kept.getAsJsonObject("valor").get("amount").getAsBigDecimal().setScale(2));
        assertEquals(new BigDecimal("2500.00"), balance("000100001234567"));
    }

    /** Account → operations → scheduled transfers: cancelling one asks for the PIN, and the bank removes it. */
    @Test
    public void scheduledTransferIsCancelledWithThePin() {
        PosicaoGlobalActivity position = AppDriver.login();
        AppDriver.openMenu(position, R.string.string_7f0f016e);
        AppDriver.clickRow(AppDriver.list(position.getWindow().getDecorView()), "Conta Ordenado");
        AppDriver.waitUntil("the account", () -> texts(position).contains(position.getString(R.string.account_detail_options)));
        AppDriver.click(AppDriver.viewWithText(position.getWindow().getDecorView(), position.getString(R.string.account_detail_options)));
        com.rensatec.mobile.pt.contas.ui.OperacoesContaActivity menu = AppDriver.follow(position, com.rensatec.mobile.pt.contas.ui.OperacoesContaActivity.class);
        AppDriver.clickRow(menu.findViewById(R.id.action_list), "Transferências agendadas");
        AppDriver.close(menu, position);
        View pending = AppDriver.fragment(position, app.transfer.confirmation.PendingTransfersFragment.class).getView();
        AppDriver.waitUntil("the scheduled transfer", () -> texts(pending).contains("ANTONIO MANUEL PEREIRA"));
        AppDriver.click(AppDriver.viewWithText(pending, "Apagar"));
        AppDriver.tapInDialog(position.getString(R.string.dialog_delete_order_confirm_message));
        AppDriver.waitUntil("the PIN dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.forgot_security_input) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.forgot_security_input))
                .setText(server.state.getAsJsonObject("customer").get("pin").getAsString());
        AppDriver.tapInDialog(position.getString(R.string.account_cancel));
        AppDriver.waitUntil("the cancellation", () -> texts(position).contains("A transferência para ANTONIO MANUEL PEREIRA de 75.00 EUR foi anulada."));
        assertEquals(0, server.state.getAsJsonArray("scheduledTransfers").size());
    }

    /** Personal data → transfers to a phone: the associations screen, once it shows. */
    private com.rensatec.mobile.pt.proxylookup.ui.ProxyLookupActivity openAssociations(String phoneIban) {
        PosicaoGlobalActivity position = AppDriver.login();
        if (phoneIban != null) {
            server.state.getAsJsonObject("customerProxy").addProperty("ibanTelemovel", phoneIban);
        }
        AppDriver.showMenu(position);
        AppDriver.click(position.getSideMenuFragment().getView().findViewById(R.id.ivUserImage));
        app.contacts.PersonalDataFragment hub = AppDriver.fragment(position, app.contacts.PersonalDataFragment.class);
        AppDriver.clickRow(hub.getView().findViewById(R.id.action_list), position.getString(R.string.menu_documentos_option));
        com.rensatec.mobile.pt.proxylookup.ui.ProxyLookupActivity lookup =
                AppDriver.follow(position, com.rensatec.mobile.pt.proxylookup.ui.ProxyLookupActivity.class);
        androidx.recyclerview.widget.RecyclerView list = lookup.findViewById(R.id.view_7f090445);
        AppDriver.waitUntil("the associations", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(lookup).contains(lookup.getString(R.string.string_7f0f03b1));
        });
        return lookup;
    }

    /** Taps the view that shows this text on the screen. */
    private static void tap(android.app.Activity activity, String text) {
        AppDriver.click(AppDriver.viewWithText(activity.getWindow().getDecorView(), text));
    }

    /** The associate button shows the data unmasked once the SMS code is typed. */
    private void unmask(android.app.Activity lookup) {
        tap(lookup, lookup.getString(R.string.string_7f0f03b1));
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        AppDriver.waitUntil("the unmasked data", () -> texts(lookup).contains("234567890"));
    }

    /**
     * Phone number and tax id have no account; after the SMS code shows the data unmasked, the
     * customer associates the phone number with an account, with another SMS code.
     */
    @Test
    public void phoneNumberIsAssociatedWithAnAccount() {
        com.rensatec.mobile.pt.proxylookup.ui.ProxyLookupActivity lookup = openAssociations(null);
        unmask(lookup);
        tap(lookup, lookup.getString(R.string.string_7f0f03b0));
        AppDriver.waitUntil("the accounts", () -> AppDriver.dialogShows("PT50003500010000123456764"));
        AppDriver.tapInDialog("PT50003500010000123456764");
        AppDriver.tapInDialog(lookup.getString(R.string.string_7f0f03aa));
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        AppDriver.waitUntil("the association", () -> texts(lookup).contains("PT500035XXXXXXXXXXXXX6764"));

        assertEquals("PT50003500010000123456764", server.state.getAsJsonObject("customerProxy").get("ibanTelemovel").getAsString());
    }

    /** A phone number associated with an account: deleting the association takes an SMS code, and the bank removes it. */
    @Test
    public void phoneNumberAssociationIsDeleted() {
        com.rensatec.mobile.pt.proxylookup.ui.ProxyLookupActivity lookup = openAssociations("PT50003500010000123456764");
        unmask(lookup);
        tap(lookup, lookup.getString(R.string.string_7f0f01ae));
        tap(lookup, lookup.getString(R.string.delete_label));
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        AppDriver.waitUntil("the association gone", () -> server.state.getAsJsonObject("customerProxy").get("ibanTelemovel").isJsonNull()
                && texts(lookup).contains(lookup.getString(R.string.string_7f0f0429)));
    }

    /** With no account that the customer can operate, associating the phone number says there is none to associate. */
    @Test
    public void phoneNumberHasNoAccountToAssociate() {
        com.rensatec.mobile.pt.proxylookup.ui.ProxyLookupActivity lookup = openAssociations(null);
        for (com.google.gson.JsonElement account : server.state.getAsJsonArray("accounts")) {
            account.getAsJsonObject().addProperty("podeOperar", false);
        }
        unmask(lookup);
        tap(lookup, lookup.getString(R.string.string_7f0f03b0));
        AppDriver.waitUntil("no account to associate", () -> AppDriver.dialogShows(lookup.getString(R.string.string_7f0f0426)));
    }

    /** A phone number whose association is still pending: deleting it takes one SMS code, and no code dialog stays open. */
    @Test
    public void pendingPhoneNumberAssociationIsDeleted() {
        com.rensatec.mobile.pt.proxylookup.ui.ProxyLookupActivity lookup = openAssociations("PT50003500010000123456764");
        server.state.getAsJsonObject("customerProxy").addProperty("estadoTelemovel", "PC");
        tap(lookup, lookup.getString(R.string.string_7f0f03b1));
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        AppDriver.waitUntil("the pending association", () -> texts(lookup).contains(lookup.getString(R.string.string_7f0f01ae)));
        tap(lookup, lookup.getString(R.string.string_7f0f01ae));
        tap(lookup, lookup.getString(R.string.delete_label));
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        AppDriver.waitUntil("the association gone", () -> server.state.getAsJsonObject("customerProxy").get("ibanTelemovel").isJsonNull()
                && texts(lookup).contains(lookup.getString(R.string.string_7f0f0429)));
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && d.findViewById(R.id.forgot_security_input) != null));
    }

    /** A phone number associated with an account: changing the account takes the account chooser and an SMS code. */
    @Test
    public void phoneNumberAssociationMovesToAnotherAccount() {
        com.rensatec.mobile.pt.proxylookup.ui.ProxyLookupActivity lookup = openAssociations("PT50003500010000123456764");
        unmask(lookup);
        tap(lookup, lookup.getString(R.string.string_7f0f03b8));
        AppDriver.waitUntil("the accounts", () -> AppDriver.dialogShows("PT50003500010000765432155"));
        AppDriver.tapInDialog("PT50003500010000765432155");
        AppDriver.tapInDialog(lookup.getString(R.string.string_7f0f03aa));
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        AppDriver.waitUntil("the new account", () -> "PT50003500010000765432155".equals(
                server.state.getAsJsonObject("customerProxy").get("ibanTelemovel").getAsString()));
    }
}

package com.rensatec.mobile.pt;

import static com.rensatec.mobile.pt.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonArray;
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
import java.time.LocalDate;
import java.util.List;

import bank.BankServer;

/** Payments (services, State, social security) and mobile phone top-ups, from the side menu's payments. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    private BankServer server;

    @Before
    public void startServer() {
        // As in TransfersTest: spinners tell their listeners as Android does.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = AppDriver.server();
    }

    @After
    public void realSpinnersOff() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Side menu → Pagamentos → the entry; the form once the customer's accounts show. */
    private TransactionActivity openForm(String entry, int accountSpinner) {
        PosicaoGlobalActivity position = AppDriver.login();
        AppDriver.openMenu(position, R.string.string_7f0f033d);
        AppDriver.clickRow(position.findViewById(R.id.action_list), entry);
        TransactionActivity form = AppDriver.follow(position, TransactionActivity.class);
        AppDriver.waitUntil("the form", () -> ((Spinner) form.findViewById(accountSpinner)).getAdapter() != null);
        AppDriver.select(form.findViewById(accountSpinner), "Conta Ordenado");
        return form;
    }

    /** Opens a panel of the form by its header and lets it unfold. */
    private static void openPanel(TransactionActivity form, int header) {
        AppDriver.click(form.findViewById(header));
        AppDriver.finishAnimations(form.getWindow().getDecorView());
    }

    /** The confirmation: its confirm button, the SMS code, and the result. */
    private TransactionConfirmationActivity confirmWithSms(TransactionActivity form) {
        AppDriver.click(form.findViewById(R.id.view_7f0900f8));
        TransactionConfirmationActivity confirmation = AppDriver.follow(form, TransactionConfirmationActivity.class);
        AppDriver.waitUntil("the confirmation", () -> confirmation.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        AppDriver.click(confirmation.findViewById(R.id.view_7f0900f8));
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        AppDriver.waitUntil("the payment's result", () -> confirmation.findViewById(R.id.details_layout).getVisibility() == View.VISIBLE);
        return confirmation;
    }

    private BigDecimal balance() {
        return server.ledger.accounts().get(0).getAsJsonObject().get("saldoDisponivel").getAsBigDecimal();
    }

    /** A services payment: the entity's name shows as it is typed; the confirmation names the final beneficiary that the bank holds for the entity; the account pays the amount. */
    @Test
    public void servicesPaymentDebitsTheAccount() {
        TransactionActivity form = openForm("Pagamento de serviços", R.id.transaction_account_origin_spinner);
        openPanel(form, R.id.panel_header_2);
        AppDriver.type(form.findViewById(R.id.pagamento_entities_code_substitute), "21000");
        AppDriver.waitUntil("the entity's name", () -> texts(form).contains("Entidade: Eletricidade Exemplo, S.A."));
        AppDriver.type(form.findViewById(R.id.pagamento_reference_field), "123456789");
        AppDriver.waitUntil("the final beneficiary's lookup", () -> form.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        openPanel(form, R.id.panel_header_3);
        ((AmountEditText) form.findViewById(R.id.amountInput)).setText("62,15");
        List<String> shown = texts(confirmWithSms(form));
        assertEquals("Eletricidade Exemplo, S.A.", shown.get(shown.indexOf("Beneficiário final") + 1));

        assertEquals(new BigDecimal("2437.85"), balance());
        JsonObject payment = server.state.getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals("servicos", payment.get("tipo").getAsString());
    }

    /** A services payment scheduled for tomorrow, above the balance: it goes on to be kept for its date, and the account is not debited today. */
    @Test
    public void scheduledServicesPaymentAboveTheBalanceIsKeptForItsDate() {
        TransactionActivity form = openForm("Pagamento de serviços", R.id.transaction_account_origin_spinner);
        openPanel(form, R.id.panel_header_2);
        AppDriver.type(form.findViewById(R.id.pagamento_entities_code_substitute), "21000");
        AppDriver.type(form.findViewById(R.id.pagamento_reference_field), "123456789");
        AppDriver.waitUntil("the final beneficiary's lookup", () -> form.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        AppDriver.click(form.findViewById(R.id.view_7f090343));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        AppDriver.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        openPanel(form, R.id.panel_header_3);
        ((AmountEditText) form.findViewById(R.id.amountInput)).setText("3000,00");
        confirmWithSms(form);

        assertEquals(new BigDecimal("2500.00"), balance());
        assertEquals(tomorrow.toString(), server.state.getAsJsonArray("payments").get(0).getAsJsonObject().get("dataExecucao").getAsString());
    }

    /** A State payment: a 14-digit reference is the form's error; fixed through the panel headers, the 15-digit one goes on and the account pays it. */
    @Test
    public void statePaymentDebitsTheAccount() {
        TransactionActivity form = openForm("Pagamento ao Estado", R.id.transaction_account_origin_spinner);
        openPanel(form, R.id.panel_header_2);
        AppDriver.type(form.findViewById(R.id.pagamento_reference_field), "16123456789012");
        openPanel(form, R.id.panel_header_3);
        ((AmountEditText) form.findViewById(R.id.amountInput)).setText("120,00");
        AppDriver.click(form.findViewById(R.id.view_7f0900f8));
        AppDriver.waitUntil("the form's error", () -> texts(form).contains("A referência não é válida."));
        openPanel(form, R.id.panel_header_3);
        AppDriver.type(form.findViewById(R.id.pagamento_reference_field), "161234567890123");
        confirmWithSms(form);

        assertEquals(new BigDecimal("2380.00"), balance());
        assertEquals("estado", server.state.getAsJsonArray("payments").get(0).getAsJsonObject().get("tipo").getAsString());
    }

    /** The social security form: number, nature (from the bank's catalogue) and month. */
    private TransactionActivity fillSocialSecurity(String number) {
        TransactionActivity form = openForm("Pagamento à Segurança Social", R.id.transaction_account_origin_spinner);
        openPanel(form, R.id.panel_header_2);
        AppDriver.type(form.findViewById(R.id.transaction_ss_number_field), number);
        AppDriver.select(form.findViewById(R.id.transaction_sspayment_nature_spinner), "01 - Contribuições de trabalhador independente");
        AppDriver.click(form.findViewById(R.id.transf_agendamento_date));
        AppDriver.waitUntil("the month picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        AppDriver.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return form;
    }

    /** A social security payment: the bank calculates the amount first, then the account pays it. */
    @Test
    public void socialSecurityPaymentIsCalculatedThenPaid() {
        TransactionActivity form = fillSocialSecurity("12345678902");
        AppDriver.click(form.findViewById(R.id.view_7f0900f8));
        AppDriver.waitUntil("the calculated amount", () -> texts(form).toString().contains("Valor calculado: 108.98 €"));
        confirmWithSms(form);

        assertEquals(new BigDecimal("2391.02"), balance());
        assertEquals("segurancasocial", server.state.getAsJsonArray("payments").get(0).getAsJsonObject().get("tipo").getAsString());
    }

    /** Days of an incomplete remuneration entered after a calculation: the next submit asks the bank again instead of confirming. */
    @Test
    public void socialSecurityRemunerationChangedAfterTheCalculationIsCalculatedAgain() {
        TransactionActivity form = fillSocialSecurity("12345678902");
        AppDriver.select(form.findViewById(R.id.transaction_sspayment_nature_spinner), "03 - Serviço doméstico");
        ((AmountEditText) form.findViewById(R.id.advanced_amount_field)).setText("500,00");
        AppDriver.click(form.findViewById(R.id.view_7f0900f8));
        AppDriver.waitUntil("the calculated amount", () -> texts(form).toString().contains("Valor calculado: 141.5"));
        AppDriver.click(form.findViewById(R.id.view_7f0904da));
        AppDriver.type(form.findViewById(R.id.pagamento_dias_vencimento_field), "10");
        AppDriver.click(form.findViewById(R.id.view_7f0900f8));
        AppDriver.waitUntil("a second calculation", () -> server.state.getAsJsonArray("ssQueries").size() == 2);
    }

    /** Thirty days of an incomplete remuneration, the most the form allows, reach the bank and are calculated. */
    @Test
    public void socialSecurityIncompleteRemunerationOfThirtyDaysIsCalculated() {
        TransactionActivity form = fillSocialSecurity("12345678902");
        AppDriver.click(form.findViewById(R.id.view_7f0904da));
        AppDriver.type(form.findViewById(R.id.pagamento_dias_vencimento_field), "30");
        AppDriver.click(form.findViewById(R.id.view_7f0900f8));
        AppDriver.waitUntil("the calculated amount", () -> texts(form).toString().contains("Valor calculado: 108.98 €"));
    }

    /** With no natures in the bank's catalogue, a submit asks for the nature instead of crashing. */
    @Test
    public void socialSecurityWithoutACatalogueAsksForTheNature() {
        server.state.add("ssCatalogue", new JsonArray());
        TransactionActivity form = openForm("Pagamento à Segurança Social", R.id.transaction_account_origin_spinner);
        openPanel(form, R.id.panel_header_2);
        AppDriver.click(form.findViewById(R.id.view_7f0900f8));
        AppDriver.waitUntil("the form's error", () -> texts(form).toString().contains("Escolha a natureza do pagamento."));
    }

    /** A nature is told by its code: code 03, whose text has no "03", shows the amount and the NISS fields. */
    @Test
    public void socialSecurityNatureIsToldByItsCode() {
        server.state.getAsJsonArray("ssCatalogue").get(1).getAsJsonObject().addProperty("descNaturezaPagamento", "Serviço doméstico");
        TransactionActivity form = openForm("Pagamento à Segurança Social", R.id.transaction_account_origin_spinner);
        openPanel(form, R.id.panel_header_2);
        AppDriver.select(form.findViewById(R.id.transaction_sspayment_nature_spinner), "Serviço doméstico");
        assertEquals(View.VISIBLE, form.findViewById(R.id.ercService_IBAN).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.advanced_amount_field).getVisibility());
    }

    /** A social security number with a wrong check digit: the form itself refuses it, and asks the bank nothing. */
    @Test
    public void socialSecurityNumberWithAWrongCheckDigitIsRefused() {
        TransactionActivity form = fillSocialSecurity("12345678903");
        AppDriver.click(form.findViewById(R.id.view_7f0900f8));
        AppDriver.waitUntil("the form's error", () -> texts(form).contains("O número de identificação da Segurança Social não é válido."));
        assertEquals(0, server.state.getAsJsonArray("ssQueries").size());
    }

    /**
     * A mobile phone top-up: operator, number and one of its amounts; the confirmation shows them
     * (and no terms to accept); the account pays it.
     */
    @Test
    public void mobileTopUpDebitsTheAccount() {
        TransactionActivity form = openForm("Carregamento de telemóvel", R.id.view_7f09052a);
        openPanel(form, R.id.panel_header_2);
        AppDriver.select(form.findViewById(R.id.view_7f090360), "Operadora Beta");
        AppDriver.type(form.findViewById(R.id.pagamento_dias_vencimento_field), "912345678");
        openPanel(form, R.id.panel_header_3);
        AppDriver.select(form.findViewById(R.id.view_7f090352), "30,00 €");
        AppDriver.click(form.findViewById(R.id.view_7f0900f6));
        TransactionConfirmationActivity confirmation = AppDriver.follow(form, TransactionConfirmationActivity.class);
        AppDriver.waitUntil("the confirmation", () -> confirmation.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        String shown = CardsTest.screen(confirmation);
        assertTrue(shown, shown.contains("30,00 €\nConta à Ordem\n000100001234567\nOperadora Beta\n912345678"));
        assertFalse(shown, shown.contains(confirmation.getString(R.string.label_accept_terms)));
        AppDriver.click(confirmation.findViewById(R.id.view_7f0900f8));
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        AppDriver.waitUntil("the top-up's result", () -> confirmation.findViewById(R.id.details_layout).getVisibility() == View.VISIBLE);

        assertEquals(new BigDecimal("2470.00"), balance());
        assertEquals("912345678", server.state.getAsJsonArray("topUps").get(0).getAsJsonObject().get("referencia").getAsString());
    }
}

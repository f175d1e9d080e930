/*
 * Part of the bank server stand-in: payments and mobile phone top-ups (payments.json). The
 * entity lookup and its final beneficiary, the social security catalogue and the calculation of a
 * social security payment (the days of an incomplete remuneration checked), the SMS step and the
 * payment itself (services, State, social security), which debits the account in the ledger with
 * a movement (or is kept for its execution date when scheduled); the operators of the top-ups with
 * their amounts, and the top-up, which debits the account too (or is kept for its date when
 * scheduled).
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.MyApp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.UUID;

final class PaymentsEndpoints {

    private PaymentsEndpoints() {
    }

    static void register(BankServer s) {
        s.seed("payments.json");
        s.post(MyApp.URL_PAYMENT_ENTITY, call -> entity(s, call.str("entidade")));
        s.post(MyApp.URL_SUB_TRADER_PAYMENT_INFO, call -> subTrader(s, call.str("entidade"), call.str("referencia")));
        s.post(MyApp.URL_PLAIN_ENDPOINT_D, call -> s.state.getAsJsonArray("ssCatalogue"));
        s.post(MyApp.URL_SOCIAL_SECURITY_QUERY, call -> ssQuery(s, call.body()));
        s.post(MyApp.URL_OPERATION_CONTACTS, call -> "PAGSER".equals(call.str("tipo"))
                ? s.state.getAsJsonArray("paymentContacts") : s.state.getAsJsonArray("topUpContacts"));
        for (String url : new String[]{MyApp.URL_PAYMENT_SERVICES_SMS, MyApp.URL_PAYMENT_STATE_SMS, MyApp.URL_TOP_UP_SMS}) {
            s.post(url, call -> TransfersEndpoints.smsStep(s, call.str("numeroConta")));
        }
        s.post(MyApp.URL_PAYMENT_SOCIAL_SECURITY_SMS, call -> TransfersEndpoints.smsStep(s, null));
        s.post(MyApp.URL_PAYMENT_SERVICES, call -> servicesPayment(s, call.body()));
        s.post(MyApp.URL_PAYMENT_STATE, call -> statePayment(s, call.body()));
        s.post(MyApp.URL_SOCIAL_SECURITY_PAYMENT, call -> ssPayment(s, call.body()));
        s.post(MyApp.URL_PLAIN_ENDPOINT_E, call -> topUpStart(s));
        s.post(MyApp.URL_TOP_UP, call -> topUp(s, call.body()));
    }

    /** The accounts that may make this kind of operation ("pagamAutorizado", "carregAutorizado"). */
    static JsonArray accountsAllowing(BankServer s, String flag) {
        JsonArray accounts = new JsonArray();
        for (JsonElement e : s.ledger.accounts()) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has(flag) || a.get(flag).getAsBoolean()) {
                accounts.add(TransfersEndpoints.accountOutput(a, null));
            }
        }
        return accounts;
    }

    private static JsonObject findEntity(BankServer s, String code) throws BankServer.BankError {
        for (JsonElement e : s.state.getAsJsonArray("paymentEntities")) {
            if (e.getAsJsonObject().get("codigo").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new BankServer.BankError("entity_not_found", "A entidade indicada não existe.");
    }

    /** CodigoDescricao: the entity's name. */
    private static JsonObject entity(BankServer s, String code) throws BankServer.BankError {
        JsonObject e = findEntity(s, code);
        JsonObject o = new JsonObject();
        o.add("codigo", e.get("codigo"));
        o.add("descricao", e.get("descricao"));
        return o;
    }

    /** SubTraderPaymentInfoOutput: who finally receives a payment to this entity and reference. */
    private static JsonObject subTrader(BankServer s, String code, String reference) throws BankServer.BankError {
        if (reference == null || !reference.matches("\\d{9}")) {
            throw new BankServer.BankError("PAG02", "A referência tem 9 algarismos.");
        }
        JsonObject e = findEntity(s, code);
        JsonObject o = new JsonObject();
        o.add("pspBeneficiario", e.get("pspBeneficiario"));
        o.add("nomeSubComerciante", e.get("nomeSubComerciante"));
        o.add("nomeProprietarioPagamento", e.get("nomeProprietarioPagamento"));
        return o;
    }

    /**
     * Debits the account with a movement (or, with a later execution date, keeps the payment for
     * that date without debiting it now), keeps the payment and replies GucOutput.
     */
    private static JsonObject pay(BankServer s, String kind, String account, BigDecimal amount, String description, JsonObject in)
            throws BankServer.BankError {
        if (amount == null || amount.signum() <= 0) {
            throw new BankServer.BankError("PAG03", "O montante do pagamento não é válido.");
        }
        String date = str(in, "dataExecucao");
        boolean later = date != null && LocalDate.parse(date.substring(0, 10)).isAfter(LocalDate.now());
        if (!later) {
            s.ledger.move(s.ledger.account(account).get("numeroConta").getAsString(), amount.negate(), description);
        }
        String id = "PG" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        JsonObject p = new JsonObject();
        p.addProperty("paymentId", id);
        p.addProperty("tipo", kind);
        p.addProperty("numeroConta", account);
        p.addProperty("valor", amount);
        p.addProperty("descricao", description);
        p.addProperty("data", LocalDate.now().toString());
        if (later) {
            p.addProperty("dataExecucao", date.substring(0, 10));
        }
        s.state.getAsJsonArray("payments").add(p);
        JsonObject out = new JsonObject();
        out.addProperty("paymentId", id);
        out.addProperty("strHash", TransfersEndpoints.Receipts.issue(s, kind, id, in));
        out.addProperty("data", LocalDate.now().toString());
        return out;
    }

    /** A services payment: a known entity, a 9-digit reference, the SMS code. */
    private static JsonObject servicesPayment(BankServer s, JsonObject in) throws BankServer.BankError {
        s.checkSms(str(in, "signatureId"), str(in, "chaveSms"));
        JsonObject e = findEntity(s, str(in, "entidade"));
        if (str(in, "referencia") == null || !str(in, "referencia").matches("\\d{9}")) {
            throw new BankServer.BankError("PAG02", "A referência tem 9 algarismos.");
        }
        return pay(s, "servicos", str(in, "numeroConta"), in.get("valor").getAsBigDecimal(),
                "Pag. serviços " + e.get("descricao").getAsString() + " ref. " + str(in, "referencia"), in);
    }

    /** A State payment: a 15-digit reference, the SMS code. */
    private static JsonObject statePayment(BankServer s, JsonObject in) throws BankServer.BankError {
        s.checkSms(str(in, "signatureId"), str(in, "chaveSms"));
        if (str(in, "referencia") == null || !str(in, "referencia").matches("\\d{15}")) {
            throw new BankServer.BankError("PAG04", "A referência de um pagamento ao Estado tem 15 algarismos.");
        }
        return pay(s, "estado", str(in, "numeroConta"), in.get("valor").getAsBigDecimal(),
                "Pag. ao Estado ref. " + str(in, "referencia"), in);
    }

    /**
     * ConsultaPagamentoSSOutput: the amount of a social security contribution (a rate of the
     * remuneration, or of the base of its nature), kept until it is paid.
     */
    private static JsonObject ssQuery(BankServer s, JsonObject in) throws BankServer.BankError {
        String nature = str(in, "naturezaPagamento");
        JsonObject rate = s.state.getAsJsonObject("ssRates").getAsJsonObject(nature == null ? "" : nature);
        if (rate == null) {
            throw new BankServer.BankError("SS01", "Natureza de pagamento desconhecida.");
        }
        s.ledger.account(str(in, "numeroConta"));
        String days = str(in, "unidadePagamento");
        if ("2".equals(str(in, "tipoRemuneracao"))
                && (days == null || !days.matches("\\d{3}") || Integer.parseInt(days) < 1 || Integer.parseInt(days) > 30)) {
            throw new BankServer.BankError("SS04", "Os dias de trabalho são de 1 a 30.");
        }
        BigDecimal base = rate.has("base") ? rate.get("base").getAsBigDecimal()
                : new BigDecimal(str(in, "remuneracaoMensalEfectiva") == null ? "0" : str(in, "remuneracaoMensalEfectiva").replace(',', '.'));
        if (base.signum() <= 0) {
            throw new BankServer.BankError("SS02", "Indique o valor da remuneração.");
        }
        BigDecimal amount = base.multiply(rate.get("taxa").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
        JsonObject q = new JsonObject();
        q.addProperty("identificadorPagamento", "SS" + UUID.randomUUID().toString().substring(0, 8).toUpperCase());
        q.addProperty("numeroConta", str(in, "numeroConta"));
        q.addProperty("naturezaPagamento", nature);
        q.addProperty("numeroSegurancaSocial", str(in, "numeroSegurancaSocial"));
        q.addProperty("periodo", str(in, "periodoPagamentoAnoMes"));
        q.addProperty("valorPagamento", amount.toPlainString());
        q.addProperty("valorPagamentoCalculadoSS", amount);
        q.addProperty("valorJuros", BigDecimal.ZERO.setScale(2));
        q.addProperty("referenciaPagamento", str(in, "numeroSegurancaSocial") + str(in, "periodoPagamentoAnoMes"));
        q.addProperty("strHash", UUID.randomUUID().toString().replace("-", ""));
        q.addProperty("moeda", "EUR");
        q.addProperty("nomeEntidade", "Segurança Social");
        q.addProperty("estadoPagamento", 0);
        s.state.getAsJsonArray("ssQueries").add(q);
        return q;
    }

    /** Pays a calculated social security contribution, with the SMS code. */
    private static JsonObject ssPayment(BankServer s, JsonObject in) throws BankServer.BankError {
        s.checkSms(str(in, "signatureId"), str(in, "chaveSms"));
        JsonArray queries = s.state.getAsJsonArray("ssQueries");
        for (int i = 0; i < queries.size(); i++) {
            JsonObject q = queries.get(i).getAsJsonObject();
            if (q.get("identificadorPagamento").getAsString().equals(str(in, "identificadorPagamento"))) {
                queries.remove(i);
                return pay(s, "segurancasocial", q.get("numeroConta").getAsString(), q.get("valorPagamentoCalculadoSS").getAsBigDecimal(),
                        "Pag. Segurança Social " + q.get("numeroSegurancaSocial").getAsString() + " " + q.get("periodo").getAsString(), q);
            }
        }
        throw new BankServer.BankError("SS03", "O pagamento indicado não foi calculado ou já foi pago.");
    }

    /** InfoCarregamentosInicialOutput: the accounts and the operators with their amounts. */
    private static JsonObject topUpStart(BankServer s) {
        JsonObject o = new JsonObject();
        o.add("listaInfoConta", accountsAllowing(s, "carregAutorizado"));
        o.add("listaCarregamentos", s.state.getAsJsonArray("topUpOperators"));
        return o;
    }

    /** A top-up of a mobile phone: an operator of the list, a 9-digit number, the SMS code. */
    private static JsonObject topUp(BankServer s, JsonObject in) throws BankServer.BankError {
        s.checkSms(str(in, "signatureId"), str(in, "chaveSms"));
        JsonObject operator = null;
        for (JsonElement e : s.state.getAsJsonArray("topUpOperators")) {
            if (e.getAsJsonObject().get("entidadeId").getAsString().equals(str(in, "entidade"))) {
                operator = e.getAsJsonObject();
            }
        }
        if (operator == null) {
            throw new BankServer.BankError("CAR01", "O operador indicado não existe.");
        }
        if (str(in, "referencia") == null || !str(in, "referencia").matches("9\\d{8}")) {
            throw new BankServer.BankError("CAR02", "O número de telemóvel não é válido.");
        }
        JsonObject t = in.deepCopy();
        t.remove("chaveSms");
        t.remove("signatureId");
        s.state.getAsJsonArray("topUps").add(t);
        if ("S".equals(str(in, "agendamento")) && LocalDate.parse(str(in, "dataInicial").substring(0, 10)).isAfter(LocalDate.now())) {
            JsonObject out = new JsonObject();
            out.addProperty("strHash", TransfersEndpoints.Receipts.issue(s, "carregamento", str(in, "referencia"), in));
            return out;
        }
        JsonObject out = pay(s, "carregamento", str(in, "numeroConta"), in.get("valor").getAsBigDecimal(),
                "Carreg. " + operator.get("descricao").getAsString() + " " + str(in, "referencia"), in);
        out.addProperty("carregamentoTlmNome", operator.get("descricao").getAsString());
        return out;
    }

    private static String str(JsonObject o, String name) {
        return TransfersEndpoints.str(o, name);
    }
}

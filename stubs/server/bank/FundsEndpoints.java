/*
 * Part of the bank server stand-in: investment funds (funds.json). The funds list, a fund's
 * detail, movements and conditions read the state; a pending movement can be cancelled with the
 * PIN (its money goes back to the account). Subscribing goes through the suitability
 * questionnaire (layout, last answers, registration), a quote of the order with its documents
 * (served as PDFs), an SMS code and the order itself: a one-off subscription takes the money from
 * the account at once and shows as a pending movement; a periodic one is kept among the fund's
 * subscriptions, which can be listed, changed and cancelled.
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.MyApp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Base64;

final class FundsEndpoints {

    private static final int PAGE = 10;

    private FundsEndpoints() {
    }

    static void register(BankServer s) {
        s.seed("funds.json");
        s.post(MyApp.URL_LISTING_WITHOUT_INPUT, call -> list(s));
        s.post(MyApp.URL_FUND, call -> info(s, fund(s, call.str("numeroContrato"))));
        s.post(MyApp.URL_FUND_MOVEMENTS, call -> movements(fund(s, call.str("numeroContrato")),
                call.body().has("indiceMovs") ? call.body().get("indiceMovs").getAsInt() : 0));
        s.post(MyApp.URL_FUND_CONDITIONS, call -> conditions(s, fund(s, call.str("numeroContracto"))));
        s.post(MyApp.URL_CANCEL_FUND_MOVEMENT, call -> cancelMovement(s, call));
        s.post(MyApp.URL_FUND_INITIAL_INFO, call -> initialInfo(s, fund(s, call.str("contaFundo"))));
        s.post(MyApp.URL_QCE_LAYOUT, call -> qceLayout(s));
        s.post(MyApp.URL_QCE_VALIDATE, call -> qceLastAnswers(s));
        s.post(MyApp.URL_QCE_REGISTER, call -> qceRegister(s, call));
        s.post(MyApp.URL_SUBSCRIBE_FUND, call -> quote(s, call, null));
        s.post(MyApp.URL_MODIFY_RECURRING_SUBSCRIPTION, call -> quote(s, call, subscription(s, call.str("numeroContrato"), reference(call))));
        s.post(MyApp.URL_FUND_PERIODICITY, call -> schedule(call));
        s.post(MyApp.URL_FUND_SUBSCRIPTION_SMS, call -> sms(s));
        s.post(MyApp.URL_RECURRING_FUND_SUBSCRIPTION_SMS, call -> sms(s));
        s.post(MyApp.URL_SUBMIT_FUND_SUBSCRIPTION, call -> submit(s, call));
        s.post(MyApp.URL_SUBMIT_RECURRING_FUND_SUBSCRIPTION, call -> submit(s, call));
        s.post(MyApp.URL_FUND_DOCUMENT, call -> document(s, call));
        s.post(MyApp.URL_FUND_SUBSCRIPTIONS, call -> subscriptions(s, call));
        s.post(MyApp.URL_CANCEL_RECURRING_FUND_MOVEMENT, call -> cancelSubscription(s, call));
    }

    // ---- funds: list, detail, movements, conditions

    private static JsonArray funds(BankServer s) {
        return s.state.getAsJsonArray("funds");
    }

    private static JsonObject fund(BankServer s, String contract) throws BankServer.BankError {
        for (JsonElement e : funds(s)) {
            if (e.getAsJsonObject().get("numeroContrato").getAsString().equals(contract)) {
                return e.getAsJsonObject();
            }
        }
        throw new BankServer.BankError("FD01", "Fundo inexistente.");
    }

    /** The fund's value: its units at the last quote. */
    static BigDecimal balance(JsonObject f) {
        return f.get("unidades").getAsBigDecimal().multiply(f.get("cotacao").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
    }

    /** FundosOutput: the funds held and their total. */
    private static JsonObject list(BankServer s) {
        JsonArray rows = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : funds(s)) {
            JsonObject f = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("tipoFundo", f.get("tipoFundo"));
            row.add("displayName", f.get("nome"));
            row.add("numeroContrato", f.get("numeroContrato"));
            row.add("isin", f.get("isin"));
            row.add("titulos", f.get("unidades"));
            row.add("balance", DepositsEndpoints.valor(balance(f)));
            row.add("balanceCurrency", DepositsEndpoints.valor(balance(f)));
            row.addProperty("balanceType", "EUR");
            row.add("formaContratacao", f.get("formaContratacao"));
            row.add("contaAssociadaFundo", f.get("contaAssociada"));
            rows.add(row);
            total = total.add(balance(f));
        }
        JsonObject out = new JsonObject();
        out.addProperty("saldoTotal", total);
        out.add("listaFundos", rows);
        return out;
    }

    /** InfoFundoOutput, with the first page of movements. */
    private static JsonObject info(BankServer s, JsonObject f) throws BankServer.BankError {
        JsonObject out = new JsonObject();
        out.add("contracto", f.get("numeroContrato"));
        out.add("nomeFundo", f.get("nome"));
        out.add("nomeFundoShort", f.get("nomeCurto"));
        out.add("estado", f.get("estado"));
        out.add("saldo", DepositsEndpoints.valor(balance(f)));
        out.add("disponivelAnular", f.get("disponivelAnular"));
        out.add("disponivelSubscrever", f.get("disponivelSubscrever"));
        out.add("sicav", f.get("sicav"));
        out.add("unidadesParticipacao", f.get("unidades"));
        out.add("upsSubscricao", f.get("unidades"));
        out.addProperty("upsResgate", 0);
        out.addProperty("upsGarantia", 0);
        out.add("dataContractacao", DepositsEndpoints.date(f.get("dataContratacao").getAsString()));
        out.add("formaContratacao", f.get("formaContratacao"));
        out.add("indQce", f.get("indQce"));
        out.add("dataCotacao", DepositsEndpoints.date(f.get("dataCotacao").getAsString()));
        out.add("dataUltimoCambio", DepositsEndpoints.date(f.get("dataCotacao").getAsString()));
        out.addProperty("ultimoCambio", 1);
        out.add("cotacao", DepositsEndpoints.valor(f.get("cotacao").getAsBigDecimal()));
        out.addProperty("titular", s.ledger.account(f.get("contaAssociada").getAsString()).getAsJsonArray("titulares").get(0).getAsString());
        out.addProperty("forceImpress", false);
        JsonObject page = movements(f, 0);
        out.add("movs", page.get("movimentos"));
        out.add("indicePagina", page.get("indicePagina"));
        out.add("numeroMaxMovimentos", page.get("numeroMaxMovimentos"));
        out.add("isin", f.get("isin"));
        out.add("numeroContaAssociada", f.get("contaAssociada"));
        out.addProperty("testId", "CONHEXPA");
        return out;
    }

    /** MovimentosOutput: a page of movements, newest first, from the offset asked. */
    private static JsonObject movements(JsonObject f, int from) {
        JsonArray all = f.getAsJsonArray("movimentos");
        JsonArray rows = new JsonArray();
        for (int i = all.size() - 1 - from; i >= 0 && rows.size() < PAGE; i--) {
            JsonObject m = all.get(i).getAsJsonObject();
            boolean pending = "Pendente".equals(m.get("status").getAsString());
            JsonObject row = new JsonObject();
            row.add("valor", DepositsEndpoints.valor(m.get("valor").getAsBigDecimal()));
            row.add("descricao", m.get("descricao"));
            row.addProperty("unidadesParticipacao", pending ? BigDecimal.ZERO : m.get("unidades").getAsBigDecimal());
            row.addProperty("cotas", pending ? BigDecimal.ZERO : m.get("cotas").getAsBigDecimal());
            row.add("status", m.get("status"));
            row.add("reference", m.get("reference"));
            row.addProperty("disponivelCancelar", pending);
            row.add("dataOperacao", DepositsEndpoints.date(m.get("data").getAsString()));
            row.add("dataValor", DepositsEndpoints.date(m.get("data").getAsString()));
            row.addProperty("strHash", "FM" + m.get("reference").getAsString());
            rows.add(row);
        }
        int next = from + rows.size();
        JsonObject out = new JsonObject();
        out.add("movimentos", rows);
        out.addProperty("indicePagina", next < all.size() ? next : 0);
        out.addProperty("numeroMaxMovimentos", PAGE);
        return out;
    }

    /** CondicoesFundoOutput: holders, the account of the fund (unless its contaLink is false) and its features. */
    private static JsonObject conditions(BankServer s, JsonObject f) throws BankServer.BankError {
        JsonObject account = s.ledger.account(f.get("contaAssociada").getAsString());
        JsonArray holders = new JsonArray();
        JsonArray names = account.getAsJsonArray("titulares");
        for (int i = 0; i < names.size(); i++) {
            holders.add(DepositsEndpoints.pair((i + 1) + ".º Titular:", names.get(i).getAsString()));
        }
        JsonObject link = new JsonObject();
        link.add("alias", account.get("alias"));
        link.add("description", account.get("descritivo"));
        link.add("numeroConta", account.get("numeroConta"));
        link.addProperty("show", true);
        JsonArray features = new JsonArray();
        features.add(DepositsEndpoints.pair("Fundo:", f.get("nome").getAsString()));
        features.add(DepositsEndpoints.pair("Tipo:", f.get("tipoFundo").getAsString()));
        features.add(DepositsEndpoints.pair("ISIN:", f.get("isin").getAsString()));
        features.add(DepositsEndpoints.pair("Unidades de participação:", f.get("unidades").getAsBigDecimal().toPlainString()));
        features.add(DepositsEndpoints.pair("Última cotação:", f.get("cotacao").getAsBigDecimal().toPlainString() + " EUR"));
        features.add(DepositsEndpoints.pair("Data de contratação:", f.get("dataContratacao").getAsString()));
        JsonObject out = new JsonObject();
        out.add("participantes", holders);
        if (!f.has("contaLink") || f.get("contaLink").getAsBoolean()) {
            out.add("contaLink", link);
        }
        out.add("caracteristicas", features);
        out.addProperty("mensagem", "Os fundos de investimento não têm capital garantido.");
        return out;
    }

    /** With the PIN, a pending subscription is withdrawn and its money goes back to the account. */
    private static JsonObject cancelMovement(BankServer s, BankServer.Call call) throws BankServer.BankError {
        checkPin(s, call);
        JsonObject f = fund(s, call.str("numeroConta"));
        JsonArray all = f.getAsJsonArray("movimentos");
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("reference").getAsLong() == reference(call) && "Pendente".equals(m.get("status").getAsString())) {
                s.ledger.move(f.get("contaAssociada").getAsString(), m.get("valor").getAsBigDecimal(), "Anulação subscrição " + f.get("nome").getAsString());
                all.remove(e);
                JsonObject out = new JsonObject();
                out.addProperty("strHash", "FC" + reference(call));
                return out;
            }
        }
        throw new BankServer.BankError("FD02", "O movimento já não pode ser anulado.");
    }

    // ---- subscribing: the fund's data, the questionnaire, the quote, the SMS code, the order

    /** InfoFundosInicialOutput: the fund to subscribe, the periodicities, the account that pays. */
    private static JsonObject initialInfo(BankServer s, JsonObject f) throws BankServer.BankError {
        JsonObject row = new JsonObject();
        row.add("alias", f.get("nome"));
        row.add("numeroFundo", f.get("numeroContrato"));
        row.add("isin", f.get("isin"));
        row.add("minValor", DepositsEndpoints.valor(f.get("minValor").getAsBigDecimal()));
        row.add("maxValor", DepositsEndpoints.valor(f.get("maxValor").getAsBigDecimal()));
        JsonArray funds = new JsonArray();
        funds.add(row);
        JsonObject a = s.ledger.account(f.get("contaAssociada").getAsString());
        JsonObject account = new JsonObject();
        account.add("alias", a.get("alias"));
        account.addProperty("nomeTitular", a.getAsJsonArray("titulares").get(0).getAsString());
        account.add("numeroConta", a.get("numeroConta"));
        account.add("iban", a.get("iban"));
        account.add("subTipo", a.get("descritivo"));
        account.add("saldoDisp", DepositsEndpoints.valor(a.get("saldoDisponivel").getAsBigDecimal()));
        account.add("saldoAutorizado", DepositsEndpoints.valor(a.get("saldoDisponivel").getAsBigDecimal()));
        account.addProperty("ordenante", true);
        JsonObject out = new JsonObject();
        out.add("listaInfoFundo", funds);
        out.add("listaPeriodicidades", s.state.get("fundPeriodicities"));
        out.add("conta", account);
        return out;
    }

    /** QCELayoutOutput: an introduction, then each question followed by its answers. */
    private static JsonObject qceLayout(BankServer s) {
        JsonArray rows = new JsonArray();
        rows.add(qceRow(0, 0, "", "Responda às questões seguintes para avaliarmos a adequação do investimento.", false));
        JsonArray questions = s.state.getAsJsonObject("qce").getAsJsonArray("questions");
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            int id = q.get("id").getAsInt();
            rows.add(qceRow(id, 0, id + ".", q.get("text").getAsString(), true));
            JsonArray answers = q.getAsJsonArray("answers");
            for (int i = 0; i < answers.size(); i++) {
                rows.add(qceRow(id, i + 1, (char) ('a' + i) + ")", answers.get(i).getAsString(), true));
            }
        }
        JsonObject out = new JsonObject();
        out.add("listaRepostasLayout", rows);
        out.addProperty("templateCode", "CONHEXPA");
        out.addProperty("templateVersion", 1);
        out.addProperty("totalQuestions", questions.size());
        out.addProperty("totalRecords", rows.size());
        out.addProperty("nextPage", false);
        return out;
    }

    private static JsonObject qceRow(int issue, int answer, String preText, String text, boolean force) {
        JsonObject row = new JsonObject();
        row.addProperty("issueID", issue);
        row.addProperty("issueQuestionID", answer);
        row.addProperty("questionType", "SINGLE");
        row.addProperty("answerType", "SINGLE");
        row.addProperty("forceQuestion", force);
        row.addProperty("idLevel", 1);
        row.addProperty("preText", preText);
        row.addProperty("text", text);
        return row;
    }

    /** QCEValidarOutput: the questionnaire is (re)answered, starting from the last answers given. */
    private static JsonObject qceLastAnswers(BankServer s) {
        JsonObject qce = s.state.getAsJsonObject("qce");
        JsonObject out = new JsonObject();
        out.addProperty("testIndicator", true);
        out.add("listaRespostasQCE", qce.get("answers"));
        out.addProperty("lastTestResult", qce.getAsJsonArray("answers").isEmpty() ? "" : "Adequado");
        return out;
    }

    /** QCERegistarOutput: one answer to each question is kept; the customer's funds open to subscription. */
    private static JsonObject qceRegister(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject qce = s.state.getAsJsonObject("qce");
        JsonArray answers = call.body().has("listaRespostasQCE") ? call.body().getAsJsonArray("listaRespostasQCE") : new JsonArray();
        for (JsonElement q : qce.getAsJsonArray("questions")) {
            boolean answered = false;
            for (JsonElement a : answers) {
                answered |= !a.isJsonNull() && a.getAsJsonObject().get("issueID").getAsInt() == q.getAsJsonObject().get("id").getAsInt()
                        && a.getAsJsonObject().get("issueAnswerID").getAsInt() > 0;
            }
            if (!answered) {
                throw new BankServer.BankError("QCE01", "Responda a todas as questões.");
            }
        }
        qce.add("answers", answers);
        for (JsonElement f : funds(s)) {
            f.getAsJsonObject().addProperty("indQce", "S");
        }
        JsonObject out = new JsonObject();
        out.add("documentList", new JsonArray());
        out.addProperty("testDate", LocalDate.now().toString());
        out.addProperty("testId", "CONHEXPA");
        out.addProperty("testResult", "Adequado");
        return out;
    }

    private static JsonObject orders(BankServer s) {
        if (!s.state.has("fundOrders")) {
            s.state.add("fundOrders", new JsonObject());
            s.state.addProperty("fundNextReference", 3001);
        }
        return s.state.getAsJsonObject("fundOrders");
    }

    /**
     * SubscreverFundoOutput: the order is checked and kept under a new reference, with the
     * documents to read. A change of a periodic subscription keeps that subscription's reference.
     */
    private static JsonObject quote(BankServer s, BankServer.Call call, JsonObject existing) throws BankServer.BankError {
        JsonObject f = fund(s, call.str("numeroContrato"));
        BigDecimal amount = call.body().get("valor").getAsBigDecimal();
        if (amount.compareTo(f.get("minValor").getAsBigDecimal()) < 0 || amount.compareTo(f.get("maxValor").getAsBigDecimal()) > 0) {
            throw new BankServer.BankError("FD03", "O montante deve estar entre " + DepositsEndpoints.amount(f.get("minValor").getAsBigDecimal())
                    + " e " + DepositsEndpoints.amount(f.get("maxValor").getAsBigDecimal()) + " EUR.");
        }
        String periodicity = call.str("periodicidade") == null ? "" : call.str("periodicidade");
        String account = call.str("numeroConta") != null ? call.str("numeroConta") : f.get("contaAssociada").getAsString();
        if (periodicity.isEmpty() && s.ledger.account(account).get("saldoDisponivel").getAsBigDecimal().compareTo(amount) < 0) {
            throw new BankServer.BankError("SL01", "Saldo insuficiente para realizar a operação.");
        }
        JsonObject orders = orders(s);
        long reference;
        if (existing != null) {
            reference = existing.get("reference").getAsLong();
        } else {
            reference = s.state.get("fundNextReference").getAsLong();
            s.state.addProperty("fundNextReference", reference + 1);
        }
        JsonObject order = new JsonObject();
        order.add("fundo", f.get("numeroContrato"));
        order.addProperty("conta", account);
        order.addProperty("valor", amount);
        order.addProperty("periodicidade", periodicity);
        order.add("inicio", call.body().get("dataInicioPeriodicidade"));
        order.add("fim", call.body().get("dataFimPeriodicidade"));
        order.add("vezes", call.body().get("numPeriodicidades"));
        order.addProperty("alteracao", existing != null);
        orders.add(String.valueOf(reference), order);
        JsonArray documents = new JsonArray();
        for (JsonElement d : s.state.getAsJsonArray("fundDocuments")) {
            JsonObject doc = new JsonObject();
            doc.add("idDocumento", d.getAsJsonObject().get("idDocumento"));
            doc.add("nomeDocumento", d.getAsJsonObject().get("nomeDocumento"));
            documents.add(doc);
        }
        String today = LocalDate.now().toString();
        JsonObject out = new JsonObject();
        out.add("cotacao", DepositsEndpoints.valor(f.get("cotacao").getAsBigDecimal()));
        out.addProperty("modelo", periodicity.isEmpty() ? "Subscrição pontual" : "Subscrição periódica");
        out.addProperty("printId", "P" + reference);
        out.addProperty("referencia", reference);
        out.addProperty("taxaCambio", 1);
        out.add("taxaComissao", DepositsEndpoints.valor(BigDecimal.ZERO));
        out.add("dataCotacao", DepositsEndpoints.date(f.get("dataCotacao").getAsString()));
        out.add("dataSubscricao", DepositsEndpoints.date(today));
        out.add("dataConfirmacao", DepositsEndpoints.date(today));
        out.add("dataLiquidacao", DepositsEndpoints.date(LocalDate.now().plusDays(1).toString()));
        out.addProperty("status", "Pendente");
        out.add("formaContratacao", f.get("formaContratacao"));
        out.add("mensagens", new JsonArray());
        out.add("listaDocumentos", documents);
        if (existing != null) {
            out.add("nrSubscricoes", call.body().get("numPeriodicidades"));
            out.add("dataProxSubscricao", DepositsEndpoints.date(LocalDate.now().plusDays(1).toString()));
        }
        return out;
    }

    /**
     * The schedule of a periodic subscription: from the start date every 1, 3, 6 or 12 months
     * (codes M01...M12), up to an end date or for a number of times; the reply gives both.
     */
    private static JsonObject schedule(BankServer.Call call) throws BankServer.BankError {
        String code = call.str("periodicidade");
        if (code == null || !code.matches("M\\d\\d")) {
            throw new BankServer.BankError("FD06", "Periodicidade não disponível.");
        }
        int months = Integer.parseInt(code.substring(1));
        LocalDate start = LocalDate.parse(call.str("dataInicioPeriodicidade").substring(0, 10));
        int count = 0;
        LocalDate last = start;
        if (call.str("dataFimPeriodicidade") != null) {
            LocalDate end = LocalDate.parse(call.str("dataFimPeriodicidade").substring(0, 10));
            for (LocalDate d = start; !d.isAfter(end); d = d.plusMonths(months)) {
                count++;
                last = d;
            }
        } else {
            count = call.body().get("numPeriodicidades").getAsInt();
            last = start.plusMonths((long) months * Math.max(0, count - 1));
        }
        if (count < 2) {
            throw new BankServer.BankError("FD07", "Uma subscrição periódica tem pelo menos duas subscrições.");
        }
        JsonObject out = new JsonObject();
        out.addProperty("numPeriodicidades", count);
        out.add("dataFimPeriodicidade", DepositsEndpoints.date(last.toString()));
        return out;
    }

    /** Sends the SMS code; the reply's first entry carries the signature id in its description. */
    private static JsonArray sms(BankServer s) {
        JsonArray out = new JsonArray();
        out.add(DepositsEndpoints.pair("signatureId", s.sendSms()));
        return out;
    }

    /**
     * With the SMS code, the order is carried out: a one-off subscription takes the money from the
     * account and shows as a pending movement; a periodic one joins (or changes) the fund's
     * subscriptions, which take their amount on their dates.
     */
    private static JsonObject submit(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonElement o = orders(s).get(call.str("referencia"));
        if (o == null) {
            throw new BankServer.BankError("FD04", "A ordem expirou. Repita a operação.");
        }
        s.checkSms(call.str("signatureId"), call.str("chaveSms"));
        orders(s).remove(call.str("referencia"));
        JsonObject order = o.getAsJsonObject();
        JsonObject f = fund(s, order.get("fundo").getAsString());
        long reference = Long.parseLong(call.str("referencia"));
        if (order.get("periodicidade").getAsString().isEmpty()) {
            s.ledger.move(order.get("conta").getAsString(), order.get("valor").getAsBigDecimal().negate(), "Subscrição " + f.get("nome").getAsString());
            JsonObject m = new JsonObject();
            m.addProperty("reference", reference);
            m.addProperty("data", LocalDate.now().toString());
            m.addProperty("descricao", "Subscrição");
            m.add("valor", order.get("valor"));
            m.addProperty("status", "Pendente");
            f.getAsJsonArray("movimentos").add(m);
        } else {
            JsonObject sub = order.get("alteracao").getAsBoolean() ? subscription(s, f.get("numeroContrato").getAsString(), reference) : new JsonObject();
            sub.addProperty("reference", reference);
            sub.add("valor", order.get("valor"));
            sub.add("periodicidade", order.get("periodicidade"));
            sub.add("inicio", order.get("inicio"));
            sub.add("fim", order.get("fim"));
            sub.add("vezes", order.get("vezes"));
            sub.addProperty("estado", "ACTIVA");
            if (!order.get("alteracao").getAsBoolean()) {
                f.getAsJsonArray("subscricoes").add(sub);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("strHash", "FS" + reference);
        out.addProperty("fundoErro", false);
        return out;
    }

    /** DocumentoOutput: one of the order's documents, as a PDF in base64. */
    private static JsonObject document(BankServer s, BankServer.Call call) throws BankServer.BankError {
        for (JsonElement e : s.state.getAsJsonArray("fundDocuments")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("idDocumento").getAsString().equals(call.str("documentId"))) {
                JsonObject out = new JsonObject();
                out.add("idDocumento", d.get("idDocumento"));
                out.add("nomeDocumento", d.get("nomeDocumento"));
                out.addProperty("documento", Base64.getEncoder().encodeToString(PublicEndpoints.pdf(d.getAsJsonArray("paginas"))));
                return out;
            }
        }
        throw new BankServer.BankError("DOC01", "Documento inexistente.");
    }

    // ---- a fund's periodic subscriptions: list and cancel

    private static long reference(BankServer.Call call) {
        return call.body().get("referencia").getAsLong();
    }

    private static JsonObject subscription(BankServer s, String contract, long reference) throws BankServer.BankError {
        for (JsonElement e : fund(s, contract).getAsJsonArray("subscricoes")) {
            if (e.getAsJsonObject().get("reference").getAsLong() == reference) {
                return e.getAsJsonObject();
            }
        }
        throw new BankServer.BankError("FD05", "Subscrição periódica inexistente.");
    }

    /** ListarSubscricoesOutput: the customer's periodic subscriptions of the fund, a page at a time. */
    private static JsonObject subscriptions(BankServer s, BankServer.Call call) throws BankServer.BankError {
        if (!s.state.getAsJsonObject("customer").get("clientNumber").getAsString().equals(call.str("idClient"))) {
            throw new BankServer.BankError("CL01", "Cliente inexistente.");
        }
        JsonObject f = fund(s, call.str("numeroContrato"));
        int page = Integer.parseInt(call.str("pagina"));
        int size = Integer.parseInt(call.str("numeroResultados"));
        JsonArray all = f.getAsJsonArray("subscricoes");
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            JsonObject sub = all.get(i).getAsJsonObject();
            String label = "";
            for (JsonElement p : s.state.getAsJsonArray("fundPeriodicities")) {
                if (p.getAsJsonObject().get("codigo").getAsString().equals(sub.get("periodicidade").getAsString())) {
                    label = p.getAsJsonObject().get("descricao").getAsString();
                }
            }
            JsonObject period = new JsonObject();
            period.add("dataInicial", DepositsEndpoints.date(sub.get("inicio").getAsString()));
            period.add("dataFinal", DepositsEndpoints.date(sub.get("fim").getAsString()));
            period.addProperty("numeroPeriodicidades", sub.get("vezes").isJsonNull() ? 0 : sub.get("vezes").getAsInt());
            period.addProperty("periodicidadeDesc", label);
            period.add("periodicidadeTipo", sub.get("periodicidade"));
            JsonObject row = new JsonObject();
            row.add("periodico", DepositsEndpoints.pair(sub.get("periodicidade").getAsString(), label));
            row.add("fundoDesc", f.get("nome"));
            row.add("estado", sub.get("estado"));
            row.add("valor", DepositsEndpoints.valor(sub.get("valor").getAsBigDecimal()));
            row.add("periodicidade", period);
            row.add("dataProxSubsc", DepositsEndpoints.date(nextDate(sub).toString()));
            row.add("contaFundo", f.get("numeroContrato"));
            row.add("reference", sub.get("reference"));
            row.addProperty("modificado", true);
            row.addProperty("cancelado", false);
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("detalhes", rows);
        out.addProperty("totalPaginas", Math.max(1, (all.size() + size - 1) / size));
        out.addProperty("numeroResultados", all.size());
        return out;
    }

    /** The first date of the subscription's schedule from tomorrow on. */
    private static LocalDate nextDate(JsonObject sub) {
        LocalDate date = LocalDate.parse(sub.get("inicio").getAsString());
        int months = Integer.parseInt(sub.get("periodicidade").getAsString().substring(1));
        while (!date.isAfter(LocalDate.now())) {
            date = date.plusMonths(months);
        }
        return date;
    }

    /** With the PIN, a periodic subscription is cancelled: no further amounts are taken. */
    private static JsonObject cancelSubscription(BankServer s, BankServer.Call call) throws BankServer.BankError {
        checkPin(s, call);
        JsonObject f = fund(s, call.str("numeroConta"));
        JsonObject sub = subscription(s, call.str("numeroConta"), reference(call));
        f.getAsJsonArray("subscricoes").remove(sub);
        return DepositsEndpoints.pair("0", "Subscrição periódica cancelada.");
    }

    private static void checkPin(BankServer s, BankServer.Call call) throws BankServer.BankError {
        if (!s.state.getAsJsonObject("customer").get("pin").getAsString().equals(call.str("pinAcesso"))) {
            throw new BankServer.BankError("PIN01", "O PIN introduzido não está correto.");
        }
    }
}

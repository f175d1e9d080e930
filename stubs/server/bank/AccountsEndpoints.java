/*
 * Part of the bank server stand-in: the customer's accounts (the ledger, accounts.json), their
 * movements (paged, filtered by type, period, amount and text; history older than 90 days only
 * after an SMS code), the account details (IBAN, NIB, BIC, holders), the NIB sent by e-mail, the
 * customer's e-mail addresses and the direct debits of an account (debits.json).
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.MyApp;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class AccountsEndpoints {

    /** Movements a page holds. */
    static final int PAGE = 5;
    /** Direct debits a page holds. */
    static final int DEBITS_PAGE = 4;
    /** How far back the movements go without an SMS code. */
    static final int RECENT_DAYS = 90;
    /** The code the app sends, once the customer confirmed an SMS in this session, instead of asking again. */
    static final String CONFIRMED = "AE9999";

    private AccountsEndpoints() {
    }

    static void register(BankServer s) {
        s.seed("debits.json");
        s.post(MyApp.URL_LIST_C, call -> accounts(s));
        s.post(MyApp.URL_ACCOUNT_MOVEMENTS, call -> movements(s, call, false));
        s.post(MyApp.URL_ACCOUNT_MOVEMENTS_PAGE, call -> movements(s, call, false));
        s.post(MyApp.URL_SECONDARY_MOVEMENTS, call -> movements(s, call, true));
        s.post(MyApp.URL_SECONDARY_MOVEMENTS_PAGE, call -> movements(s, call, true));
        s.post(MyApp.URL_MOVEMENTS_SMS, call -> movementsSms(s, call));
        s.post(MyApp.URL_ACCOUNT_DETAIL, call -> details(s, call.str("numeroConta")));
        s.post(MyApp.URL_INFO, call -> sendNib(s, call));
        s.post(MyApp.URL_PLAIN_ENDPOINT_F, call -> s.state.getAsJsonObject("customerEmails"));
        s.post(MyApp.URL_DIRECT_DEBITS, call -> debits(s, call));
    }

    /** ContasOutput: every account with its available balance, and their total. */
    private static JsonObject accounts(BankServer s) {
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : s.ledger.accounts()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("descritivo", a.get("alias").getAsString());
            c.addProperty("numeroConta", a.get("numeroConta").getAsString());
            c.addProperty("subTipo", a.get("descritivo").getAsString());
            c.add("valor", a.get("saldoDisponivel"));
            list.add(c);
            total = total.add(a.get("saldoDisponivel").getAsBigDecimal());
        }
        JsonObject out = new JsonObject();
        out.add("contas", list);
        out.add("saldoDisponivel", valor(total, "EUR"));
        return out;
    }

    /**
     * DetalheContaOutput with one page of MovimentosOutput. The paging cursor is the number of
     * movements already sent (sequencia); indicePagina names the next page and stays as asked
     * when there is none. The primary service keeps to the last 90 days; the secondary one reaches
     * further back once the SMS code (or, later in the same session, the confirmed marker) is good.
     */
    private static JsonObject movements(BankServer s, BankServer.Call call, boolean older) throws BankServer.BankError {
        JsonObject a = s.ledger.account(call.str("numeroConta"));
        LocalDate today = LocalDate.now();
        LocalDate from = call.str("dataIni") == null ? null : LocalDate.parse(call.str("dataIni"));
        LocalDate to = call.str("dataFim") == null ? null : LocalDate.parse(call.str("dataFim"));
        if (older) {
            String code = call.str("chaveSms");
            boolean confirmed = s.state.has("historyConfirmed") && s.session.equals(s.state.get("historyConfirmed").getAsString());
            if (!(confirmed && CONFIRMED.equals(code))) {
                s.checkSms(call.str("signatureId"), code);
                s.state.addProperty("historyConfirmed", s.session);
            }
        } else if (from == null || from.isBefore(today.minusDays(RECENT_DAYS))) {
            from = today.minusDays(RECENT_DAYS);
        }
        String type = call.str("tipoMovimento");
        String text = call.str("referencia");
        BigDecimal min = call.body().has("valorIni") ? call.body().get("valorIni").getAsBigDecimal() : null;
        BigDecimal max = call.body().has("valorFim") ? call.body().get("valorFim").getAsBigDecimal() : null;

        String currency = a.get("moeda").getAsString();
        List<JsonObject> all = sorted(a);
        BigDecimal balance = a.get("saldoContabilistico").getAsBigDecimal();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : all) {
            BigDecimal amount = m.get("valor").getAsBigDecimal();
            LocalDate date = date(m);
            boolean keep = (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to))
                    && ofType(m, amount, type)
                    && (text == null || m.get("descricao").getAsString().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT)))
                    && (min == null || amount.abs().compareTo(min) >= 0) && (max == null || amount.abs().compareTo(max) <= 0);
            if (keep) {
                found.add(movement(m, date, amount, balance, currency));
            }
            balance = balance.subtract(amount);
        }

        int page = call.body().has("indicePagina") ? call.body().get("indicePagina").getAsInt() : 0;
        int start = call.body().has("sequencia") ? Math.min(call.body().get("sequencia").getAsInt(), found.size()) : 0;
        int end = Math.min(start + PAGE, found.size());
        JsonArray list = new JsonArray();
        for (JsonObject m : found.subList(start, end)) {
            list.add(m);
        }
        JsonObject pageOut = new JsonObject();
        pageOut.addProperty("indicePagina", end < found.size() ? page + 1 : page);
        pageOut.add("movimentos", list);
        pageOut.addProperty("ultimaSeqMovimento", end);
        if (end > start) {
            pageOut.add("ultimaDataMovimento", found.get(end - 1).get("dataOperacao"));
        }

        JsonObject out = new JsonObject();
        out.add("alias", a.get("alias"));
        out.add("moeda", a.get("moeda"));
        out.add("saldoDisponivel", a.get("saldoDisponivel"));
        out.add("saldoContabilistico", a.get("saldoContabilistico"));
        out.add("saldoAutorizado", a.get("saldoAutorizado"));
        for (String flag : new String[]{"transfAutorizado", "pagamAutorizado", "carregAutorizado", "podeOperar",
                "constituicaoDepositoAutorizado", "subscricaoFundoAutorizado"}) {
            out.add(flag, a.get(flag));
        }
        out.addProperty("numeroMaxMovimentos", PAGE);
        out.add("movimentos", pageOut);
        return out;
    }

    /** The account's movements, newest first (a later entry first on the same day). */
    private static List<JsonObject> sorted(JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("movimentos")) {
            list.add(0, e.getAsJsonObject());
        }
        list.sort(Comparator.comparing(AccountsEndpoints::date).reversed());
        return list;
    }

    /** A movement's date: "data" (ISO) as the ledger writes it, or "dias" (days before today) in the seed. */
    static LocalDate date(JsonObject m) {
        return m.has("data") ? LocalDate.parse(m.get("data").getAsString()) : LocalDate.now().minusDays(m.get("dias").getAsLong());
    }

    /** C credits, D debits, P payments, R top-ups, T (or none) all. */
    private static boolean ofType(JsonObject m, BigDecimal amount, String type) {
        if (type == null || type.isEmpty() || "T".equals(type)) {
            return true;
        }
        if ("C".equals(type) || "D".equals(type)) {
            return amount.signum() == ("C".equals(type) ? 1 : -1);
        }
        return m.has("tipo") && type.equals(m.get("tipo").getAsString());
    }

    /** MovimentoOutput; balance is the account's balance after the movement. */
    private static JsonObject movement(JsonObject m, LocalDate date, BigDecimal amount, BigDecimal balance, String currency) {
        JsonObject out = new JsonObject();
        out.add("dataOperacao", parts(date));
        out.add("dataValor", parts(date));
        out.add("descricao1", m.get("descricao"));
        out.addProperty("descricao2", amount.signum() < 0 ? "Débito" : "Crédito");
        out.add("valor", valor(amount, currency));
        out.add("saldo", valor(balance, currency));
        JsonArray details = new JsonArray();
        details.add("Data valor: " + date.getDayOfMonth() + "-" + date.getMonthValue() + "-" + date.getYear());
        details.add("Descrição: " + m.get("descricao").getAsString());
        if (m.has("detalhes")) {
            details.addAll(m.getAsJsonArray("detalhes"));
        }
        out.addProperty("indicadorDetalhe", true);
        out.add("detalhes", details);
        return out;
    }

    /** A date as the app's beans carry it: ["yyyy", "MM", "dd"]. */
    static JsonArray parts(LocalDate date) {
        JsonArray out = new JsonArray();
        out.add(String.valueOf(date.getYear()));
        out.add(String.format("%02d", date.getMonthValue()));
        out.add(String.format("%02d", date.getDayOfMonth()));
        return out;
    }

    static JsonObject valor(BigDecimal amount, String currency) {
        JsonObject v = new JsonObject();
        v.addProperty("amount", amount);
        v.addProperty("currencyCode", currency);
        return v;
    }

    /** The SMS for the older history: a code to the customer's phone; the reply carries its signature id. */
    private static JsonArray movementsSms(BankServer s, BankServer.Call call) throws BankServer.BankError {
        s.ledger.account(call.str("contaOrigem"));
        JsonObject msg = new JsonObject();
        msg.addProperty("codigo", "SMS");
        msg.addProperty("descricao", s.sendSms());
        JsonArray out = new JsonArray();
        out.add(msg);
        return out;
    }

    /** InfoContaOutput: identifiers, holders and characteristics of an account. */
    private static JsonObject details(BankServer s, String account) throws BankServer.BankError {
        JsonObject a = s.ledger.account(account);
        JsonArray holders = new JsonArray();
        int n = 1;
        for (JsonElement h : a.getAsJsonArray("titulares")) {
            JsonObject holder = new JsonObject();
            holder.addProperty("codigo", (n++) + "º Titular:");
            holder.add("descricao", h);
            holders.add(holder);
        }
        JsonObject out = new JsonObject();
        out.add("iban", a.get("iban"));
        out.add("nib", a.get("nib"));
        out.add("bic", a.get("bic"));
        out.add("titulares", holders);
        out.add("caracteristicas", a.get("caracteristicas"));
        out.addProperty("mensagem", "Os dados da conta servem para receber transferências e débitos diretos.");
        return out;
    }

    /** Sends the account's NIB and IBAN to the e-mail address given; the mail is kept in state.sentEmails. */
    private static JsonObject sendNib(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject a = s.ledger.account(call.str("numeroConta"));
        String email = call.str("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new BankServer.BankError("EM01", "O endereço de e-mail não é válido.");
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("para", email);
        mail.addProperty("assunto", "NIB da conta " + a.get("numeroConta").getAsString());
        mail.addProperty("texto", "NIB: " + a.get("nib").getAsString() + "\nIBAN: " + a.get("iban").getAsString()
                + "\nBIC: " + a.get("bic").getAsString());
        if (!s.state.has("sentEmails")) {
            s.state.add("sentEmails", new JsonArray());
        }
        s.state.getAsJsonArray("sentEmails").add(mail);
        return new JsonObject();
    }

    /**
     * ListaDDOutput: the account's direct debits of a state (tipoDD, empty for all), ordered by
     * creditor and authorisation, a page after the cursor (ultimoCredor, ultimoNumAutoriz).
     */
    private static JsonObject debits(BankServer s, BankServer.Call call) throws BankServer.BankError {
        String account = s.ledger.account(call.str("numeroConta")).get("numeroConta").getAsString();
        String state = call.str("tipoDD");
        String lastCreditor = call.str("ultimoCredor");
        String lastAuth = call.str("ultimoNumAutoriz");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("directDebits")) {
            JsonObject d = e.getAsJsonObject();
            if (account.equals(d.get("numeroConta").getAsString())
                    && (state == null || state.isEmpty() || state.equals(d.get("tipoDebitosDirecto").getAsString()))) {
                found.add(d);
            }
        }
        Comparator<JsonObject> order = Comparator.comparing((JsonObject d) -> d.get("credor").getAsString())
                .thenComparing(d -> d.get("numAutoriz").getAsString());
        found.sort(order);
        int start = 0;
        if (lastCreditor != null && lastAuth != null) {
            while (start < found.size() && (found.get(start).get("credor").getAsString() + "\u0000" + found.get(start).get("numAutoriz").getAsString())
                    .compareTo(lastCreditor + "\u0000" + lastAuth) <= 0) {
                start++;
            }
        }
        int end = Math.min(start + DEBITS_PAGE, found.size());
        JsonArray list = new JsonArray();
        for (JsonObject d : found.subList(start, end)) {
            JsonObject out = d.deepCopy();
            out.remove("numeroConta");
            list.add(out);
        }
        JsonObject out = new JsonObject();
        out.addProperty("indicePagina", end < found.size());
        out.add("listaDebitos", list);
        if (end > start) {
            out.add("ultimoCredor", found.get(end - 1).get("credor"));
            out.add("ultimoNumAutoriz", found.get(end - 1).get("numAutoriz"));
        }
        return out;
    }
}

/*
 * Part of the bank server stand-in: term deposits, loans and leasings (deposits.json). The
 * deposits list, detail, movements and conditions read the state; opening a deposit quotes the
 * chosen product (confirm), then contracts it with the customer's PIN, taking the money from the
 * chosen account of the ledger; mobilizing a deposit simulates the interest, sends an SMS code and,
 * with that code, returns the capital and the net interest to the deposit's account. Loans and
 * leasings are read-only contracts with their conditions.
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.MyApp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class DepositsEndpoints {

    /** Where the documents of a deposit product are served (plain GETs). */
    static final String DOCUMENTS = MyApp.SERVER_URL + "deposits/documents/";
    private static final int PAGE = 10;
    private static final BigDecimal TAX = new BigDecimal("0.28");
    private static final BigDecimal MINIMUM_MOBILIZATION = new BigDecimal("100.00");

    private DepositsEndpoints() {
    }

    static void register(BankServer s) {
        s.seed("deposits.json");
        s.post(MyApp.URL_LIST_H, call -> list(s));
        s.post(MyApp.URL_DEPOSITS, call -> info(s, deposit(s, call.str("numeroConta"))));
        s.post(MyApp.URL_DEPOSIT_MOVEMENTS, call -> movements(deposit(s, call.str("numeroConta")), call.body().has("indicePagina") ? call.body().get("indicePagina").getAsInt() : 0));
        s.post(MyApp.URL_DEPOSIT_CONDITIONS, call -> conditions(s, deposit(s, call.str("numeroDeposito"))));
        s.post(MyApp.URL_DEPOSIT_TYPES, call -> types(s));
        s.post(MyApp.URL_OPEN_DEPOSIT, call -> catalogue(type(s, call.str("produto"), call.str("subProduto"))));
        s.post(MyApp.URL_CONFIRM_DEPOSIT, call -> confirm(s, call));
        s.post(MyApp.URL_CONTRACT_DEPOSIT, call -> contract(s, call));
        s.post(MyApp.URL_SIMULATE_DEPOSIT, call -> simulate(s, call, deposit(s, call.str("contaDeposito"))));
        s.post(MyApp.URL_MOBILIZATION_SMS, call -> mobilizationSms(s, call));
        s.post(MyApp.URL_MOBILIZE_DEPOSIT, call -> mobilize(s, call));
        s.post(MyApp.URL_LOANS, call -> contractInfo(s, contract(s, "loans", call.str("numeroContracto")), "intervenientes"));
        s.post(MyApp.LOANS_REQUEST_PATH, call -> contractConditions(s, contract(s, "loans", call.str("numeroContracto"))));
        s.post(MyApp.URL_LEASINGS, call -> contractInfo(s, contract(s, "leasings", call.str("numeroContracto")), "intervinientes"));
        s.post(MyApp.LEASING_REQUEST_PATH, call -> contractConditions(s, contract(s, "leasings", call.str("numeroContracto"))));
        s.get(DOCUMENTS + "*", call -> {
            JsonElement pages = s.state.getAsJsonObject("depositDocuments").get(call.path.substring(call.path.lastIndexOf('/') + 1));
            if (pages == null) {
                throw new BankServer.BankError("DOC01", "Documento inexistente.");
            }
            return new BankServer.Reply("application/pdf", PublicEndpoints.pdf(pages.getAsJsonArray()));
        });
    }

    // ---- deposits: list, detail, movements, conditions

    private static JsonArray deposits(BankServer s) {
        return s.state.getAsJsonArray("deposits");
    }

    private static JsonObject deposit(BankServer s, String number) throws BankServer.BankError {
        for (JsonElement e : deposits(s)) {
            if (e.getAsJsonObject().get("numeroConta").getAsString().equals(number)) {
                return e.getAsJsonObject();
            }
        }
        throw new BankServer.BankError("DP01", "Depósito inexistente.");
    }

    /** DepositosOutput: the deposits grouped by the account they belong to, and their total. */
    private static JsonObject list(BankServer s) {
        JsonArray groups = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : deposits(s)) {
            JsonObject d = e.getAsJsonObject();
            String account = d.get("contaAssociada").getAsString();
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (g.getAsJsonObject().get("numeroConta").getAsString().equals(account)) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("numeroConta", account);
                group.add("depositos", new JsonArray());
                groups.add(group);
            }
            JsonObject row = new JsonObject();
            row.addProperty("alias", d.get("alias").getAsString());
            row.add("dataExpiracao", date(d.get("dataExpiracao").getAsString()));
            row.addProperty("descritivo", d.get("descritivo").getAsString());
            row.addProperty("numeroConta", d.get("numeroConta").getAsString());
            row.addProperty("tipo", d.get("tipo").getAsString());
            row.add("valor", valor(d.get("valor").getAsBigDecimal()));
            group.getAsJsonArray("depositos").add(row);
            total = total.add(d.get("valor").getAsBigDecimal());
        }
        JsonObject out = new JsonObject();
        out.add("grupoDepositos", groups);
        out.addProperty("saldoTotal", total);
        return out;
    }

    /** InfoDepositoOutput, with the first page of movements. */
    private static JsonObject info(BankServer s, JsonObject d) {
        BigDecimal amount = d.get("valor").getAsBigDecimal();
        JsonObject out = new JsonObject();
        out.addProperty("contaAssociada", d.get("contaAssociada").getAsString());
        out.addProperty("contaDeposito", d.get("numeroConta").getAsString());
        out.add("dataExpiracao", date(d.get("dataExpiracao").getAsString()));
        out.addProperty("descricao", d.get("descritivo").getAsString());
        out.addProperty("descricaoMoeda", d.get("moeda").getAsString());
        out.addProperty("disponivelMobilizacao", d.get("disponivelMobilizacao").getAsBoolean());
        out.addProperty("idSequencia", d.get("idSequencia").getAsString());
        out.add("movimentos", movements(d, 0));
        out.addProperty("taxa", rate(d.get("taxa").getAsBigDecimal()));
        out.add("valorCativo", valor(BigDecimal.ZERO));
        out.add("valorMinimoMobilizacao", d.get("valorMinimoMobilizacao"));
        out.add("valorMobilizado", valor(amount));
        out.add("valorTotal", valor(amount));
        out.addProperty("vigencia", d.get("vigencia").getAsString());
        return out;
    }

    /** MovimentosDepositoOutput: one page, newest first, with the balance after each movement. */
    private static JsonObject movements(JsonObject d, int page) {
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonElement e : d.getAsJsonArray("movimentos")) {
            JsonObject m = e.getAsJsonObject();
            balance = balance.add(m.get("valor").getAsBigDecimal());
            JsonObject row = new JsonObject();
            row.add("dataOperacao", date(m.get("data").getAsString()));
            row.add("dataValor", date(m.get("data").getAsString()));
            row.addProperty("descricao1", m.get("descricao").getAsString());
            row.add("valor", valor(m.get("valor").getAsBigDecimal()));
            row.add("saldo", valor(balance));
            rows.add(0, row);
        }
        JsonArray out = new JsonArray();
        for (int i = page * PAGE; i < rows.size() && i < (page + 1) * PAGE; i++) {
            out.add(rows.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("indicePagina", rows.size() > (page + 1) * PAGE ? page + 1 : 0);
        reply.add("movimentos", out);
        reply.add("ultimaDataMovimento", out.isEmpty() ? new JsonArray() : out.get(out.size() - 1).getAsJsonObject().get("dataOperacao"));
        reply.addProperty("ultimaSeqMovimento", String.valueOf(Math.min(rows.size(), (page + 1) * PAGE)));
        return reply;
    }

    /** CondicoesOutput: holders, the account the deposit belongs to, and its features. */
    private static JsonObject conditions(BankServer s, JsonObject d) throws BankServer.BankError {
        JsonObject account = s.ledger.account(d.get("contaAssociada").getAsString());
        JsonObject out = new JsonObject();
        out.add("participantes", holders(account));
        JsonObject link = new JsonObject();
        link.addProperty("alias", account.get("alias").getAsString());
        link.addProperty("description", account.get("descritivo").getAsString());
        link.addProperty("numeroConta", account.get("numeroConta").getAsString());
        link.addProperty("show", true);
        out.add("contaLink", link);
        JsonArray features = new JsonArray();
        features.add(pair("Produto:", d.get("descritivo").getAsString()));
        features.add(pair("Montante:", amount(d.get("valor").getAsBigDecimal()) + " " + d.get("moeda").getAsString()));
        features.add(pair("Taxa anual nominal bruta:", rate(d.get("taxa").getAsBigDecimal()) + "%"));
        features.add(pair("Prazo:", d.get("vigencia").getAsString()));
        features.add(pair("Data de constituição:", d.get("dataInicio").getAsString()));
        features.add(pair("Data de vencimento:", d.get("dataExpiracao").getAsString()));
        features.add(pair("Pagamento de juros:", d.get("liquidacaoJuros").getAsString()));
        features.add(pair("Vencimento:", d.get("renovacao").getAsString()));
        out.add("caracteristicas", features);
        out.addProperty("mensagem", d.get("disponivelMobilizacao").getAsBoolean()
                ? "Este depósito permite mobilização antecipada, com perda dos juros do período em curso."
                : "Este depósito não permite mobilização antecipada.");
        return out;
    }

    // ---- opening a deposit: types, a type's catalogue, the quote, the contract

    /** ListaDepositoPrazoOutput: the accounts that can pay and the products on offer. */
    private static JsonObject types(BankServer s) {
        JsonArray accounts = new JsonArray();
        for (JsonElement e : s.ledger.accounts()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("alias", a.get("alias").getAsString());
            row.addProperty("nomeTitular", a.getAsJsonArray("titulares").get(0).getAsString());
            row.addProperty("numeroConta", a.get("numeroConta").getAsString());
            row.addProperty("iban", a.get("iban").getAsString());
            row.addProperty("subTipo", a.get("descritivo").getAsString());
            row.add("saldoDisp", valor(a.get("saldoDisponivel").getAsBigDecimal()));
            row.add("saldoAutorizado", valor(a.get("saldoDisponivel").getAsBigDecimal()));
            row.addProperty("ordenante", true);
            accounts.add(row);
        }
        JsonArray products = new JsonArray();
        for (JsonElement e : s.state.getAsJsonArray("depositTypes")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("nome", t.get("nome"));
            row.add("produto", t.get("produto"));
            row.add("subProduto", t.get("subProduto"));
            products.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("listaContas", accounts);
        out.add("listaDepositos", products);
        out.add("valorMinimo", s.state.get("depositMinimum"));
        return out;
    }

    private static JsonObject type(BankServer s, String product, String subProduct) throws BankServer.BankError {
        for (JsonElement e : s.state.getAsJsonArray("depositTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("produto").getAsString().equals(product) && t.get("subProduto").getAsString().equals(subProduct)) {
                return t;
            }
        }
        throw new BankServer.BankError("DP02", "Produto de depósito inexistente.");
    }

    /** CatalogoDetalheOutput: the terms a product is sold with. */
    private static JsonObject catalogue(JsonObject t) {
        JsonArray list = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("catalogo")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.add("valorMin", valor(c.get("valorMin").getAsBigDecimal()));
            c.add("valorMax", valor(c.get("valorMax").getAsBigDecimal()));
            c.addProperty("indiceAbertoExpiracao", true);
            c.addProperty("indiceAbertoLiquidacao", true);
            c.remove("taxa");
            list.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("catalogoDepositoLista", list);
        out.add("produto", t.get("produto"));
        out.add("subProduto", t.get("subProduto"));
        return out;
    }

    private static JsonObject term(JsonObject t, int days) throws BankServer.BankError {
        for (JsonElement e : t.getAsJsonArray("catalogo")) {
            if (e.getAsJsonObject().get("diasVencimento").getAsInt() == days) {
                return e.getAsJsonObject();
            }
        }
        throw new BankServer.BankError("DP03", "Prazo não disponível para este produto.");
    }

    /** DadosConfirmacaoOutput: the rate and maturity of the amount and term asked, under a quote hash. */
    private static JsonObject confirm(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject t = type(s, call.str("produto"), call.str("subProduto"));
        int days = call.body().get("diasVencimento").getAsInt();
        JsonObject c = term(t, days);
        BigDecimal amount = call.body().get("valor").getAsBigDecimal();
        if (amount.compareTo(c.get("valorMin").getAsBigDecimal()) < 0 || amount.compareTo(c.get("valorMax").getAsBigDecimal()) > 0) {
            throw new BankServer.BankError("DP04", "O montante deve estar entre " + amount(c.get("valorMin").getAsBigDecimal())
                    + " e " + amount(c.get("valorMax").getAsBigDecimal()) + " EUR.");
        }
        String hash = UUID.randomUUID().toString();
        JsonObject quote = new JsonObject();
        quote.add("produto", t.get("produto"));
        quote.add("subProduto", t.get("subProduto"));
        quote.addProperty("diasVencimento", days);
        quote.addProperty("valor", amount);
        quote.add("taxa", c.get("taxa"));
        quotes(s).add(hash, quote);
        JsonObject out = new JsonObject();
        out.add("dataExpiracao", date(LocalDate.now().plusDays(days).toString()));
        out.addProperty("strHash", hash);
        out.add("taxa", c.get("taxa"));
        out.addProperty("urlCondicoesGerais", documentUrl("condicoes-gerais.pdf"));
        out.addProperty("urlFichaInformativa", documentUrl("ficha-informativa.pdf"));
        out.addProperty("urlFichaInformacaoDepositante", documentUrl("ficha-depositante.pdf"));
        return out;
    }

    /**
     * A document's address as the reply gives it. The app turns an address written "http://" into
     * "https://" before it downloads it; this stand-in serves plain HTTP on the loopback, so it
     * writes the scheme in capitals, which is the same address (schemes ignore case).
     */
    private static String documentUrl(String name) {
        return "HTTP" + DOCUMENTS.substring("http".length()) + name;
    }

    private static JsonObject quotes(BankServer s) {
        if (!s.state.has("depositQuotes")) {
            s.state.add("depositQuotes", new JsonObject());
        }
        return s.state.getAsJsonObject("depositQuotes");
    }

    /** ContratacaoDepositoOutput: with the PIN, the quoted deposit is opened and paid from the account. */
    private static JsonObject contract(BankServer s, BankServer.Call call) throws BankServer.BankError {
        if (!s.state.getAsJsonObject("customer").get("pin").getAsString().equals(call.str("pin"))) {
            throw new BankServer.BankError("PIN01", "O PIN introduzido não está correto.");
        }
        JsonElement quote = call.str("strHash") == null ? null : quotes(s).remove(call.str("strHash"));
        if (quote == null) {
            throw new BankServer.BankError("DP05", "A simulação expirou. Repita a operação.");
        }
        JsonObject q = quote.getAsJsonObject();
        BigDecimal amount = call.body().get("valor").getAsBigDecimal();
        if (amount.compareTo(q.get("valor").getAsBigDecimal()) != 0) {
            throw new BankServer.BankError("DP06", "Os dados do depósito não correspondem à simulação.");
        }
        JsonObject t = type(s, q.get("produto").getAsString(), q.get("subProduto").getAsString());
        JsonObject c = term(t, q.get("diasVencimento").getAsInt());
        String account = call.str("conta");
        int next = 1;
        for (JsonElement e : deposits(s)) {
            next = Math.max(next, Integer.parseInt(e.getAsJsonObject().get("idSequencia").getAsString()) + 1);
        }
        String number = String.format("0002%011d", 1111111 + next);
        String description = t.get("nome").getAsString();
        s.ledger.move(account, amount.negate(), "Constituição " + description);
        LocalDate today = LocalDate.now();
        LocalDate end = today.plusDays(q.get("diasVencimento").getAsInt());
        JsonObject d = new JsonObject();
        d.addProperty("numeroConta", number);
        d.addProperty("descritivo", description);
        d.addProperty("alias", description);
        d.add("tipo", t.get("produto"));
        d.add("produto", t.get("produto"));
        d.add("subProduto", t.get("subProduto"));
        d.addProperty("contaAssociada", s.ledger.account(account).get("numeroConta").getAsString());
        d.addProperty("valor", amount);
        d.addProperty("moeda", "EUR");
        d.add("taxa", q.get("taxa"));
        d.addProperty("vigencia", q.get("diasVencimento").getAsInt() + " dias");
        d.addProperty("dataInicio", today.toString());
        d.addProperty("dataExpiracao", end.toString());
        d.addProperty("idSequencia", String.valueOf(next));
        d.addProperty("disponivelMobilizacao", true);
        d.addProperty("valorMinimoMobilizacao", MINIMUM_MOBILIZATION);
        d.addProperty("liquidacaoJuros", c.get("liquidacaoInteresses").getAsString());
        d.addProperty("renovacao", call.str("opcaoVencimento") != null ? call.str("opcaoVencimento") : "");
        JsonArray moves = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("data", today.toString());
        m.addProperty("descricao", "Constituição do depósito");
        m.addProperty("valor", amount);
        moves.add(m);
        d.add("movimentos", moves);
        deposits(s).add(d);
        syncPosition(s);
        JsonObject out = new JsonObject();
        out.addProperty("conta", d.get("contaAssociada").getAsString());
        out.addProperty("contaDeposito", number);
        out.add("dataExpiracao", date(end.toString()));
        out.add("dataProximaLiquidacao", date(end.toString()));
        out.addProperty("idSequencia", next);
        out.addProperty("prazoVencimento", d.get("vigencia").getAsString());
        out.add("taxa", q.get("taxa"));
        out.addProperty("titular", s.ledger.account(account).getAsJsonArray("titulares").get(0).getAsString());
        out.add("valor", valor(amount));
        out.addProperty("strHash", "DC" + number);
        return out;
    }

    // ---- mobilizing a deposit: simulation, SMS code, mobilization

    /** DepositoSimulacaoOutput: the interest earned so far on the amount, less the tax withheld. */
    private static JsonObject simulate(BankServer s, BankServer.Call call, JsonObject d) throws BankServer.BankError {
        BigDecimal amount = call.body().get("valor").getAsBigDecimal();
        BigDecimal balance = d.get("valor").getAsBigDecimal();
        if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
            throw new BankServer.BankError("DP07", "O montante a mobilizar não pode exceder o saldo do depósito.");
        }
        long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(d.get("dataInicio").getAsString()), LocalDate.now()));
        BigDecimal rate = d.get("taxa").getAsBigDecimal();
        BigDecimal gross = amount.multiply(rate).multiply(BigDecimal.valueOf(days))
                .divide(new BigDecimal("36500"), 2, RoundingMode.HALF_UP);
        BigDecimal tax = gross.multiply(TAX).setScale(2, RoundingMode.HALF_UP);
        String account = d.get("contaAssociada").getAsString();
        JsonObject out = new JsonObject();
        out.add("balanco", valor(balance));
        out.addProperty("cabecalho", d.get("descritivo").getAsString());
        out.addProperty("contaCapital", account);
        out.addProperty("contaJuros", account);
        out.add("dataExpiracao", date(d.get("dataExpiracao").getAsString()));
        out.addProperty("diasLiquidados", days);
        out.add("saldoMobilizacao", valor(balance.subtract(amount)));
        out.add("subProduto", d.get("subProduto"));
        out.add("taxaAplicada", d.get("taxa"));
        out.add("taxaBruta", valor(gross));
        out.add("taxaJuros", valor(tax));
        out.add("taxaLiquida", valor(gross.subtract(tax)));
        out.add("valor", valor(amount));
        return out;
    }

    /** Sends the SMS code; the reply's first entry carries the signature id in its description. */
    private static JsonArray mobilizationSms(BankServer s, BankServer.Call call) {
        JsonArray out = new JsonArray();
        out.add(pair("signatureId", s.sendSms()));
        return out;
    }

    /** DepositoMobilizacaoOutput: with the SMS code, the capital and the net interest go back to the account. */
    private static JsonObject mobilize(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject d = deposit(s, call.str("contaDeposito"));
        JsonObject simulation = simulate(s, call, d);
        s.checkSms(call.str("signatureId"), call.str("chaveSms"));
        BigDecimal amount = call.body().get("valor").getAsBigDecimal();
        BigDecimal net = simulation.getAsJsonObject("taxaLiquida").get("amount").getAsBigDecimal();
        String account = d.get("contaAssociada").getAsString();
        s.ledger.move(account, amount, "Mobilização " + d.get("descritivo").getAsString());
        if (net.signum() > 0) {
            s.ledger.move(account, net, "Juros " + d.get("descritivo").getAsString());
        }
        BigDecimal left = d.get("valor").getAsBigDecimal().subtract(amount);
        if (left.signum() == 0) {
            deposits(s).remove(d);
        } else {
            d.addProperty("valor", left);
            JsonObject m = new JsonObject();
            m.addProperty("data", LocalDate.now().toString());
            m.addProperty("descricao", "Mobilização antecipada");
            m.addProperty("valor", amount.negate());
            d.getAsJsonArray("movimentos").add(m);
        }
        syncPosition(s);
        JsonObject out = new JsonObject();
        out.addProperty("contaCapital", account);
        out.addProperty("contaJuros", account);
        out.add("dataExpiracao", simulation.get("dataExpiracao"));
        out.add("saldoMobilizacao", valor(left));
        out.add("subProduto", simulation.get("subProduto"));
        out.add("taxaBruta", simulation.get("taxaBruta"));
        out.add("taxaJuros", simulation.get("taxaJuros"));
        out.add("taxaLiquida", simulation.get("taxaLiquida"));
        out.add("valor", valor(amount));
        out.addProperty("strHash", "DM" + d.get("numeroConta").getAsString() + "-" + d.getAsJsonArray("movimentos").size());
        return out;
    }

    /** The deposits group of the global position follows the deposits. */
    private static void syncPosition(BankServer s) {
        for (JsonElement g : s.state.getAsJsonArray("globalPosition")) {
            for (JsonElement agg : g.getAsJsonObject().getAsJsonArray("produtos")) {
                if ("depositos".equals(agg.getAsJsonObject().get("id").getAsString())) {
                    JsonArray rows = new JsonArray();
                    for (JsonElement e : deposits(s)) {
                        JsonObject d = e.getAsJsonObject();
                        JsonObject p = new JsonObject();
                        p.add("label", d.get("descritivo"));
                        p.add("numeroConta", d.get("numeroConta"));
                        p.add("tipoDeposito", d.get("tipo"));
                        p.add("titular", holderName(s, d.get("contaAssociada").getAsString()));
                        p.add("valor", d.get("valor"));
                        p.addProperty("ordem", rows.size() + 1);
                        rows.add(p);
                    }
                    agg.getAsJsonObject().add("produtos", rows);
                }
            }
        }
    }

    // ---- loans and leasings

    private static JsonObject contract(BankServer s, String kind, String number) throws BankServer.BankError {
        for (JsonElement e : s.state.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("contracto").getAsString().equals(number)) {
                return e.getAsJsonObject();
            }
        }
        throw new BankServer.BankError("CR01", "Contrato inexistente.");
    }

    /** InfoEmprestimoOutput / InfoLeasingOutput (the two spell the parties' field differently). */
    private static JsonObject contractInfo(BankServer s, JsonObject c, String partiesField) throws BankServer.BankError {
        JsonObject out = new JsonObject();
        out.add("contaAssociada", c.get("contaAssociada"));
        out.add("contracto", c.get("contracto"));
        out.add("produto", c.get("produto"));
        out.add("prazo", c.get("prazo"));
        out.add("dataExpiracao", date(c.get("dataExpiracao").getAsString()));
        out.add("dataProximaPrestacao", date(c.get("dataProximaPrestacao").getAsString()));
        out.add("montanteTotal", valor(c.get("montanteTotal").getAsBigDecimal()));
        out.add("montantePendente", valor(c.get("montantePendente").getAsBigDecimal()));
        out.add("proximaPrestacao", valor(c.get("proximaPrestacao").getAsBigDecimal()));
        out.add("parametros", c.get("parametros"));
        out.add(partiesField, holders(s.ledger.account(c.get("contaAssociada").getAsString())));
        return out;
    }

    /** CondicoesEmprestimoOutput: holders, features and a note. */
    private static JsonObject contractConditions(BankServer s, JsonObject c) throws BankServer.BankError {
        JsonObject out = new JsonObject();
        out.add("participantes", holders(s.ledger.account(c.get("contaAssociada").getAsString())));
        out.add("caracteristicas", c.get("caracteristicas"));
        out.add("mensagem", c.get("mensagem"));
        return out;
    }

    // ---- shapes

    private static JsonArray holders(JsonObject account) {
        JsonArray out = new JsonArray();
        JsonArray names = account.getAsJsonArray("titulares");
        for (int i = 0; i < names.size(); i++) {
            out.add(pair(i == 0 ? "1.º Titular:" : (i + 1) + ".º Titular:", names.get(i).getAsString()));
        }
        return out;
    }

    static JsonElement holderName(BankServer s, String account) {
        for (JsonElement e : s.ledger.accounts()) {
            if (e.getAsJsonObject().get("numeroConta").getAsString().equals(account)) {
                return e.getAsJsonObject().getAsJsonArray("titulares").get(0);
            }
        }
        return s.state.getAsJsonObject("customer").get("nomeCliente");
    }

    static JsonObject pair(String code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("codigo", code);
        o.addProperty("descricao", description);
        return o;
    }

    /** A Valor: amount and currency. */
    static JsonObject valor(BigDecimal amount) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", amount);
        o.addProperty("currencyCode", "EUR");
        return o;
    }

    /** A date as the app's beans carry it: ["2027", "06", "15"]. */
    static JsonArray date(String iso) {
        JsonArray out = new JsonArray();
        for (String part : iso.split("-")) {
            out.add(part);
        }
        return out;
    }

    /** An amount as the bank writes it, e.g. 1.234,50. */
    static String amount(BigDecimal value) {
        return String.format(java.util.Locale.GERMANY, "%,.2f", value);
    }

    private static String rate(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString().replace('.', ',');
    }
}

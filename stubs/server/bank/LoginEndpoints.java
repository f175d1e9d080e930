/*
 * Part of the bank server stand-in: the sign-in (a plain stand-in that accepts the card number and
 * PIN of the data file, login.json, and refuses others), the session it issues, the global
 * position (the groups of the data file, with the accounts of the ledger and the cards, funds and
 * credit that their lists read), the client's popin messages and the start-up data.
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.rensatec.mobile.pt.MyApp;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

final class LoginEndpoints {

    private LoginEndpoints() {
    }

    static void register(BankServer s) {
        s.seed("login.json");
        String login = MyApp.getInstance().getLoginUrl();
        s.open(login);
        s.open(MyApp.URL_STARTUP);
        s.post(login, call -> signIn(s, call));
        s.post(MyApp.URL_SUMMARY_LIST, call -> globalPosition(s));
        s.post(MyApp.URL_USER_POPIN_MESSAGES, call -> s.state.getAsJsonArray("userPopinMessages"));
        s.post(MyApp.URL_STARTUP, call -> startup(s));
        s.get(MyApp.URL_STARTUP_SHARED, call -> {
            JsonObject reply = new JsonObject();
            JsonObject head = new JsonObject();
            head.addProperty("temErro", false);
            head.add("msgs", new JsonArray());
            reply.add("header", head);
            reply.add("body", startup(s));
            return StartEndpoints.json(reply);
        });
    }

    /** The form's card number (username) and PIN (password) against the customer's. */
    private static JsonObject signIn(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject customer = s.state.getAsJsonObject("customer");
        if (!customer.get("cardNumber").getAsString().equals(call.str("username"))
                || !customer.get("pin").getAsString().equals(call.str("password"))) {
            throw new BankServer.BankError("LOGIN01", "Os dados de acesso não estão corretos. Verifique o número do cartão e o PIN.");
        }
        s.session = UUID.randomUUID().toString();
        JsonObject reply = customer.getAsJsonObject("products").deepCopy();
        reply.addProperty("nomeCliente", customer.get("nomeCliente").getAsString());
        reply.addProperty("perfil", customer.get("perfil").getAsString());
        reply.add("alertasNaoLidos", customer.get("alertasNaoLidos"));
        reply.add("nrInteraccoes", customer.get("nrInteraccoes"));
        reply.add("ultimoAcesso", customer.get("lastAccess"));
        reply.add("dataSistema", now());
        reply.add("posicaoGlobal", globalPosition(s));
        reply.addProperty("sessionId", s.session);
        customer.add("lastAccess", now());
        return reply;
    }

    /** The product groups, accounts first from the ledger; each group's total is the sum of its products. */
    static JsonObject globalPosition(BankServer s) {
        JsonArray groups = new JsonArray();
        JsonArray chart = new JsonArray();
        JsonArray accounts = new JsonArray();
        for (JsonElement e : s.ledger.accounts()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject p = new JsonObject();
            p.addProperty("label", a.get("alias").getAsString());
            p.addProperty("descricao", a.get("descritivo").getAsString());
            p.addProperty("numeroConta", a.get("numeroConta").getAsString());
            p.addProperty("titular", a.getAsJsonArray("titulares").get(0).getAsString());
            p.add("valor", a.get("saldoDisponivel"));
            p.addProperty("ordem", accounts.size() + 1);
            accounts.add(p);
        }
        JsonObject aggregate = new JsonObject();
        aggregate.addProperty("id", "contas");
        aggregate.addProperty("label", "");
        aggregate.add("produtos", accounts);
        JsonArray aggregates = new JsonArray();
        aggregates.add(aggregate);
        JsonObject accountsGroup = new JsonObject();
        accountsGroup.addProperty("nome", "Contas à ordem");
        accountsGroup.addProperty("ordem", 1);
        accountsGroup.add("produtos", aggregates);
        groups.add(accountsGroup);
        for (JsonElement g : s.state.getAsJsonArray("globalPosition")) {
            JsonObject group = g.deepCopy().getAsJsonObject();
            for (JsonElement agg : group.getAsJsonArray("produtos")) {
                JsonArray rows = products(s, agg.getAsJsonObject().get("id").getAsString());
                if (rows != null) {
                    agg.getAsJsonObject().add("produtos", rows);
                }
            }
            groups.add(group);
        }
        for (JsonElement g : groups) {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement agg : g.getAsJsonObject().getAsJsonArray("produtos")) {
                for (JsonElement p : agg.getAsJsonObject().getAsJsonArray("produtos")) {
                    total = total.add(p.getAsJsonObject().get("valor").getAsBigDecimal());
                }
            }
            g.getAsJsonObject().addProperty("valorTotal", total);
        }
        // The chart (app.charts.GlobalPositionFragment): assets and liabilities, one item a group;
        // what the cards owe and the credit are liabilities.
        for (String side : new String[]{"Ativos", "Passivos"}) {
            JsonArray items = new JsonArray();
            BigDecimal sideTotal = BigDecimal.ZERO;
            for (JsonElement g : groups) {
                String id = g.getAsJsonObject().getAsJsonArray("produtos").get(0).getAsJsonObject().get("id").getAsString();
                if (side.equals("Passivos") == (id.equals("cartoes") || id.equals("credito"))) {
                    JsonObject item = new JsonObject();
                    item.add("nome", g.getAsJsonObject().get("nome"));
                    item.add("valor", g.getAsJsonObject().get("valorTotal"));
                    items.add(item);
                    sideTotal = sideTotal.add(g.getAsJsonObject().get("valorTotal").getAsBigDecimal());
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("nome", side);
            c.add("rubricas", items);
            c.addProperty("valorTotal", sideTotal);
            chart.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("grupoProdutosActivos", groups);
        out.add("dadosGrafico", chart);
        return out;
    }

    /**
     * The products of a group from the state that its list reads: the cards not cancelled, each
     * with its balance; the funds, each at the value of its units; the loans and leasings, each
     * with what is still owed. Null for the other groups (the deposits follow their own).
     */
    private static JsonArray products(BankServer s, String id) {
        JsonArray rows = new JsonArray();
        if (id.equals("cartoes")) {
            for (JsonElement e : s.state.getAsJsonArray("cards")) {
                JsonObject c = e.getAsJsonObject();
                if (!"CANCELLED".equals(c.get("estado").getAsString())) {
                    JsonObject p = product(rows, c.get("descritivo"), c.get("numeroCartao"), c.get("titular"), c.get("saldo"));
                    p.add("tipo", c.get("tipo"));
                    p.add("estado", c.get("estado"));
                }
            }
        } else if (id.equals("fundos")) {
            for (JsonElement e : s.state.getAsJsonArray("funds")) {
                JsonObject f = e.getAsJsonObject();
                product(rows, f.get("nome"), f.get("numeroContrato"), DepositsEndpoints.holderName(s, f.get("contaAssociada").getAsString()),
                        new JsonPrimitive(FundsEndpoints.balance(f))).add("isin", f.get("isin"));
            }
        } else if (id.equals("credito")) {
            for (String[] kind : new String[][]{{"loans", "E"}, {"leasings", "L"}}) {
                for (JsonElement e : s.state.getAsJsonArray(kind[0])) {
                    JsonObject c = e.getAsJsonObject();
                    product(rows, c.get("produto"), c.get("contracto"), DepositsEndpoints.holderName(s, c.get("contaAssociada").getAsString()),
                            c.get("montantePendente")).addProperty("tipo", kind[1]);
                }
            }
        } else {
            return null;
        }
        return rows;
    }

    private static JsonObject product(JsonArray rows, JsonElement label, JsonElement number, JsonElement holder, JsonElement value) {
        JsonObject p = new JsonObject();
        p.add("label", label);
        p.add("numeroConta", number);
        p.add("titular", holder);
        p.add("valor", value);
        p.addProperty("ordem", rows.size() + 1);
        rows.add(p);
        return p;
    }

    /** What the public start reads: the server's date and the bank's contacts. */
    private static JsonObject startup(BankServer s) {
        JsonObject data = s.state.getAsJsonObject("structure").getAsJsonObject("data");
        JsonObject out = new JsonObject();
        out.add("dataSistema", now());
        out.add("telefoneSede", data.get("telefoneSede"));
        out.add("email", data.get("email"));
        return out;
    }

    /** Date and time as the app shows them, e.g. ["15-12-2026", "10:05"]. */
    private static JsonArray now() {
        LocalDateTime t = LocalDateTime.now();
        JsonArray out = new JsonArray();
        out.add(t.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        out.add(t.format(DateTimeFormatter.ofPattern("HH:mm")));
        return out;
    }
}

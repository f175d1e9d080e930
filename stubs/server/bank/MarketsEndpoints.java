/*
 * Part of the bank server stand-in: markets (markets.json). The exchanges and their securities
 * with the last session's prices, the customer's favourites, the securities portfolios (each
 * settles in one account of the ledger) with their holdings, and the order book. An order is
 * previewed, then sent with the customer's PIN; a limit far from the last price is put to the
 * customer as a warning first. Orders wait in the book (the stand-in has no matching engine) until
 * cancelled; pending sells reserve their quantity and pending buys their estimated amount. An
 * order's receipt is e-mailed with the data the app sends for it.
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.MyApp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class MarketsEndpoints {

    /** Commission of an order: 0.25% of its value, at least 5 EUR. */
    static final BigDecimal FEE_RATE = new BigDecimal("0.0025");
    static final BigDecimal FEE_MIN = new BigDecimal("5.00");
    /** A limit this far from the last price (as a fraction) is put to the customer first. */
    static final BigDecimal WARNING_DEVIATION = new BigDecimal("0.05");

    private MarketsEndpoints() {
    }

    static void register(BankServer s) {
        s.seed("markets.json");
        s.post(MyApp.URL_EXCHANGES, call -> markets(s).getAsJsonArray("exchanges").deepCopy());
        s.post(MyApp.URL_QUOTES_BY_EXCHANGE, call -> titles(s, "exchangeId", exchange(s, call.str("exchangeId")).get("exchangeId").getAsString()));
        s.post(MyApp.URL_QUOTES_BY_INDEX, call -> titles(s, "indexId", index(s, call.str("indexId")).get("indexId").getAsString()));
        s.post(MyApp.URL_FAVORITE_QUOTES, call -> favourites(s));
        s.post(MyApp.URL_QUOTES, call -> quote(s, security(s, call.str("exchangeId"), call.str("symbol"))));
        s.post(MyApp.URL_CC_TIT, call -> portfolioAccounts(s));
        s.post(MyApp.URL_PORTFOLIO_VALUE, call -> portfolioValue(s, portfolio(s, call.str("cctitCodigo"))));
        s.post(MyApp.URL_LOAD_BOOK, call -> book(s));
        s.post(MyApp.URL_LOAD_ORDER, call -> bookEntry(s, order(s, call.str("ordBookKey"))));
        s.post(MyApp.URL_SIMPLE_ORDER_B, call -> preview(s, call.body(), true));
        s.post(MyApp.URL_SIMPLE_ORDER_C, call -> preview(s, call.body(), false));
        s.post(MyApp.URL_SIMPLE_ORDER, call -> send(s, call.body(), true));
        s.post(MyApp.URL_SIMPLE_ORDER_ALT, call -> send(s, call.body(), false));
        s.post(MyApp.URL_CANCEL_ORDER, call -> cancel(s, call));
        s.post(MyApp.URL_ORDER_RECEIPT, call -> receipt(s, call.body()));
    }

    /** The receipt of an order, sent to the address it names with the order's data as the app gives them. */
    private static JsonObject receipt(BankServer s, JsonObject in) {
        JsonObject sent = new JsonObject();
        sent.add("email", in.get("email"));
        sent.add("comprovativo", in);
        s.state.getAsJsonArray("emailsSent").add(sent);
        JsonObject out = new JsonObject();
        out.add("email", in.get("email"));
        return out;
    }

    static JsonObject markets(BankServer s) {
        return s.state.getAsJsonObject("markets");
    }

    /* ------------------------------------------------------------------ lookups */

    private static JsonObject find(JsonArray list, String field, String value, String code, String message) throws BankServer.BankError {
        for (JsonElement e : list) {
            if (value != null && e.getAsJsonObject().has(field) && value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new BankServer.BankError(code, message);
    }

    static JsonObject exchange(BankServer s, String id) throws BankServer.BankError {
        return find(markets(s).getAsJsonArray("exchanges"), "exchangeId", id, "MK01", "Bolsa inexistente.");
    }

    static JsonObject index(BankServer s, String id) throws BankServer.BankError {
        return find(markets(s).getAsJsonArray("indexes"), "indexId", id, "MK02", "Índice inexistente.");
    }

    static JsonObject security(BankServer s, String exchangeId, String symbol) throws BankServer.BankError {
        JsonObject sec = security(s, symbol);
        if (exchangeId != null && !exchangeId.equals(sec.get("exchangeId").getAsString())) {
            throw new BankServer.BankError("MK03", "Título inexistente nesta bolsa.");
        }
        return sec;
    }

    static JsonObject security(BankServer s, String symbol) throws BankServer.BankError {
        return find(markets(s).getAsJsonArray("securities"), "symbol", symbol, "MK03", "Título inexistente.");
    }

    /** The security with this exchange id (the number the price chart asks by). */
    static JsonObject securityByExchangeId(BankServer s, String securityExchangeId) throws BankServer.BankError {
        return find(markets(s).getAsJsonArray("securities"), "securityExchangeId", securityExchangeId, "MK03", "Título inexistente.");
    }

    static JsonObject portfolio(BankServer s, String cctitCodigo) throws BankServer.BankError {
        return find(markets(s).getAsJsonArray("portfolios"), "cctitCodigo", cctitCodigo, "MK04", "Carteira inexistente.");
    }

    static JsonObject order(BankServer s, String ordBookKey) throws BankServer.BankError {
        return find(markets(s).getAsJsonArray("orders"), "ordBookKey", ordBookKey, "MK05", "Ordem inexistente.");
    }

    private static BigDecimal num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsBigDecimal() : null;
    }

    /** Quantity of a security held in a portfolio. */
    static BigDecimal held(JsonObject portfolio, String symbol) {
        for (JsonElement h : portfolio.getAsJsonArray("holdings")) {
            if (symbol.equals(h.getAsJsonObject().get("symbol").getAsString())) {
                return h.getAsJsonObject().get("qtd").getAsBigDecimal();
            }
        }
        return BigDecimal.ZERO;
    }

    private static boolean pending(JsonObject order) {
        return "0".equals(order.get("ordStatus").getAsString());
    }

    /** Held quantity less what pending sells of that portfolio reserve. */
    static BigDecimal available(BankServer s, JsonObject portfolio, String symbol) {
        BigDecimal qty = held(portfolio, symbol);
        for (JsonElement e : markets(s).getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (pending(o) && "2".equals(o.get("side").getAsString()) && symbol.equals(o.get("symbol").getAsString())
                    && portfolio.get("cctitCodigo").getAsString().equals(o.get("cctitCodigo").getAsString())) {
                qty = qty.subtract(o.get("orderQty").getAsBigDecimal());
            }
        }
        return qty;
    }

    /** The account's available balance less what pending buys settling in it reserve. */
    static BigDecimal availableFunds(BankServer s, JsonObject portfolio) throws BankServer.BankError {
        String account = portfolio.get("numeroConta").getAsString();
        BigDecimal funds = s.ledger.account(account).get("saldoDisponivel").getAsBigDecimal();
        for (JsonElement e : markets(s).getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (pending(o) && "1".equals(o.get("side").getAsString())
                    && account.equals(portfolio(s, o.get("cctitCodigo").getAsString()).get("numeroConta").getAsString())) {
                funds = funds.subtract(total(s, o));
            }
        }
        return funds;
    }

    /* ------------------------------------------------------------------ quotes */

    private static BigDecimal variationPx(JsonObject sec) {
        return sec.get("lastPx").getAsBigDecimal().subtract(sec.get("closePx").getAsBigDecimal());
    }

    private static BigDecimal variationPctg(JsonObject sec) {
        return variationPx(sec).multiply(new BigDecimal(100)).divide(sec.get("closePx").getAsBigDecimal(), 2, RoundingMode.HALF_UP);
    }

    /** A security as a row of a list (TituloOutput). */
    static JsonObject title(JsonObject sec) {
        JsonObject t = new JsonObject();
        t.add("symbol", sec.get("symbol"));
        t.add("displayName", sec.get("displayName"));
        t.add("exchangeId", sec.get("exchangeId"));
        t.add("securityType", sec.get("securityType"));
        t.add("securityExchangeId", sec.get("securityExchangeId"));
        t.add("divisa", sec.get("currencyId"));
        t.add("roundPrice", sec.get("roundPrice"));
        t.add("cotacao", sec.get("lastPx"));
        t.addProperty("variationPx", variationPx(sec));
        t.addProperty("variationPctg", variationPctg(sec));
        t.add("lastDatetime", sec.get("lastDatetime"));
        return t;
    }

    private static JsonObject titles(BankServer s, String field, String value) {
        JsonArray list = new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : markets(s).getAsJsonArray("securities")) {
            JsonObject sec = e.getAsJsonObject();
            if (sec.has(field) && value.equals(sec.get(field).getAsString())) {
                found.add(sec);
            }
        }
        found.sort((a, b) -> a.get("displayName").getAsString().compareTo(b.get("displayName").getAsString()));
        for (JsonObject sec : found) {
            list.add(title(sec));
        }
        JsonObject out = new JsonObject();
        out.add("listaTitulos", list);
        return out;
    }

    private static JsonObject favourites(BankServer s) throws BankServer.BankError {
        JsonArray list = new JsonArray();
        for (JsonElement symbol : markets(s).getAsJsonArray("favourites")) {
            list.add(title(security(s, symbol.getAsString())));
        }
        JsonObject out = new JsonObject();
        out.add("listaTitulos", list);
        return out;
    }

    /** The quote of a security (QuotesOutput), with the customer's portfolios and what each holds of it. */
    static JsonObject quote(BankServer s, JsonObject sec) throws BankServer.BankError {
        JsonObject q = new JsonObject();
        for (String f : new String[]{"symbol", "displayName", "exchangeId", "securityType", "isinCode", "titCodigo",
                "currencyId", "securityExchangeId", "lastPx", "closePx", "openPx", "highPx", "lowPx", "bidPx", "askPx",
                "avgPx", "totalVolumeTraded", "lastDatetime"}) {
            q.add(f, sec.get(f));
        }
        q.addProperty("roundPrice", sec.get("roundPrice").getAsString());
        // the order form's header reads the price from warPrecoEmissao: for a share, its last price
        q.addProperty("warPrecoEmissao", sec.get("lastPx").getAsBigDecimal().toPlainString());
        q.addProperty("securityDescr", sec.get("displayName").getAsString());
        q.addProperty("variationPx", variationPx(sec));
        q.addProperty("variationPctg", variationPctg(sec));
        JsonObject exchange = exchange(s, sec.get("exchangeId").getAsString());
        q.add("praCodigo", exchange.get("praCodigo"));
        q.add("exchangeMnemonicaWeb", exchange.get("mnemonicaWeb"));
        String symbol = sec.get("symbol").getAsString();
        JsonArray dossiers = new JsonArray();
        JsonArray forSale = new JsonArray();
        BigDecimal qtd = BigDecimal.ZERO;
        BigDecimal qtdDisponivel = BigDecimal.ZERO;
        for (JsonElement e : markets(s).getAsJsonArray("portfolios")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.add("cctitCodigo", p.get("cctitCodigo"));
            d.add("descricaoResumida", p.get("descricaoResumida"));
            d.add("isDefault", p.get("isDefault"));
            d.addProperty("qtd", held(p, symbol));
            d.addProperty("qtdDisponivel", available(s, p, symbol));
            dossiers.add(d);
            if (held(p, symbol).signum() > 0) {
                forSale.add(d.deepCopy());
            }
            qtd = qtd.add(held(p, symbol));
            qtdDisponivel = qtdDisponivel.add(available(s, p, symbol));
        }
        q.add("listaDossiers", dossiers);
        q.add("listaDossiersVenda", forSale);
        q.addProperty("disponivelComprar", true);
        q.addProperty("disponivelVender", forSale.size() > 0);
        if (qtd.signum() > 0) {
            q.addProperty("qtd", qtd);
            q.addProperty("qtdDisponivel", qtdDisponivel);
        }
        return q;
    }

    /* ------------------------------------------------------------------ portfolios */

    private static JsonArray portfolioAccounts(BankServer s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : markets(s).getAsJsonArray("portfolios")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            for (String f : new String[]{"cctitCodigo", "cctitIdentifUnico", "descricaoResumida", "descricaoDetalhada"}) {
                c.add(f, p.get(f));
            }
            out.add(c);
        }
        return out;
    }

    /** The holdings of a portfolio at the last prices (CarteiraOutput). */
    static JsonObject portfolioValue(BankServer s, JsonObject portfolio) throws BankServer.BankError {
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement h : portfolio.getAsJsonArray("holdings")) {
            JsonObject sec = security(s, h.getAsJsonObject().get("symbol").getAsString());
            BigDecimal qtd = h.getAsJsonObject().get("qtd").getAsBigDecimal();
            if (qtd.signum() == 0) {
                continue;
            }
            BigDecimal value = qtd.multiply(sec.get("lastPx").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
            JsonObject t = title(sec);
            t.addProperty("qtd", qtd);
            t.addProperty("valorizacao", value);
            list.add(t);
            total = total.add(value);
        }
        JsonObject out = new JsonObject();
        out.add("listaTitulos", list);
        out.addProperty("valorizacaoTotal", total);
        return out;
    }

    /* ------------------------------------------------------------------ orders */

    private static final String[] ORD_TYPES = {"", "Mercado", "Limitada", "", "Stop limitada"};

    /** Estimated value of an order: quantity at its limit, or at the last price for a market order. */
    static BigDecimal value(BankServer s, JsonObject order) throws BankServer.BankError {
        BigDecimal px = num(order, "price");
        if (px == null) {
            px = security(s, order.get("symbol").getAsString()).get("lastPx").getAsBigDecimal();
        }
        return px.multiply(order.get("orderQty").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal fee(BigDecimal value) {
        return value.multiply(FEE_RATE).setScale(2, RoundingMode.HALF_UP).max(FEE_MIN);
    }

    /** What a buy takes from the account (value and commission). */
    static BigDecimal total(BankServer s, JsonObject order) throws BankServer.BankError {
        BigDecimal value = value(s, order);
        return value.add(fee(value));
    }

    static String money(BigDecimal amount) {
        DecimalFormat f = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "PT")));
        return f.format(amount) + " EUR";
    }

    /** The order the request describes, checked against the portfolio, the security and the account. */
    private static JsonObject orderFrom(BankServer s, JsonObject in, boolean buy) throws BankServer.BankError {
        JsonObject portfolio = portfolio(s, in.has("cctitCodigo") ? in.get("cctitCodigo").getAsString() : null);
        JsonObject sec = security(s, in.has("exDestination") ? in.get("exDestination").getAsString() : null,
                in.has("symbol") ? in.get("symbol").getAsString() : null);
        BigDecimal qty;
        try {
            qty = new BigDecimal(in.get("orderQty").getAsString());
        } catch (RuntimeException e) {
            throw new BankServer.BankError("OR01", "Quantidade inválida.");
        }
        if (qty.signum() <= 0 || qty.stripTrailingZeros().scale() > 0) {
            throw new BankServer.BankError("OR01", "Quantidade inválida.");
        }
        String ordType = in.has("ordType") ? in.get("ordType").getAsString() : "1";
        BigDecimal price = num(in, "price");
        BigDecimal stopPx = num(in, "stopPx");
        if (!ordType.equals("1") && (price == null || price.signum() <= 0)) {
            throw new BankServer.BankError("OR02", "Indique o preço limite.");
        }
        if (ordType.equals("4") && (stopPx == null || stopPx.signum() <= 0)) {
            throw new BankServer.BankError("OR02", "Indique o preço de ativação.");
        }
        JsonObject order = new JsonObject();
        order.add("cctitCodigo", portfolio.get("cctitCodigo"));
        order.add("symbol", sec.get("symbol"));
        order.addProperty("side", buy ? "1" : "2");
        order.addProperty("ordType", ordType);
        if (!ordType.equals("1")) {
            order.addProperty("price", price);
        }
        if (ordType.equals("4")) {
            order.addProperty("stopPx", stopPx);
        }
        order.addProperty("orderQty", qty);
        order.addProperty("cumQty", 0);
        boolean day = !in.has("dia") || in.get("dia").getAsBoolean();
        if (!day && in.has("expireTime") && !in.get("expireTime").isJsonNull()) {
            LocalDate expiry = LocalDate.parse(in.get("expireTime").getAsString());
            if (expiry.isBefore(LocalDate.now())) {
                throw new BankServer.BankError("OR03", "A data de validade já passou.");
            }
            order.addProperty("timeInForce", "6");
            order.addProperty("expireTime", expiry.toString());
        } else {
            order.addProperty("timeInForce", "0");
        }
        String symbol = sec.get("symbol").getAsString();
        if (!buy && available(s, portfolio, symbol).compareTo(qty) < 0) {
            throw new BankServer.BankError("OR04", "A carteira " + portfolio.get("descricaoResumida").getAsString()
                    + " só tem " + available(s, portfolio, symbol).toPlainString() + " títulos " + symbol + " disponíveis.");
        }
        if (buy && availableFunds(s, portfolio).compareTo(total(s, order)) < 0) {
            throw new BankServer.BankError("SL01", "Saldo insuficiente na conta " + portfolio.get("numeroConta").getAsString()
                    + " para a ordem (" + money(total(s, order)) + ").");
        }
        return order;
    }

    /** The warning an order raises, or null: a limit more than 5% away from the last price. */
    private static String warning(BankServer s, JsonObject order) throws BankServer.BankError {
        BigDecimal price = num(order, "price");
        if (price == null) {
            return null;
        }
        BigDecimal last = security(s, order.get("symbol").getAsString()).get("lastPx").getAsBigDecimal();
        BigDecimal deviation = price.subtract(last).abs().divide(last, 4, RoundingMode.HALF_UP);
        if (deviation.compareTo(WARNING_DEVIATION) <= 0) {
            return null;
        }
        return "O preço limite afasta-se " + deviation.multiply(new BigDecimal(100)).setScale(1, RoundingMode.HALF_UP)
                .toPlainString().replace('.', ',') + "% da última cotação (" + last.toPlainString().replace('.', ',') + ").";
    }

    private static JsonObject reply(String codigo, String confirmSeq, String description, boolean warning, boolean impede) {
        JsonObject out = new JsonObject();
        out.addProperty("codigo", codigo);
        out.addProperty("confirmSeq", confirmSeq);
        out.addProperty("errorDescription", description);
        out.addProperty("hasWarning", warning);
        out.addProperty("impede", impede);
        return out;
    }

    /** The preview: what the order will cost or yield, and its warning if any. Nothing is kept. */
    private static JsonObject preview(BankServer s, JsonObject in, boolean buy) throws BankServer.BankError {
        JsonObject order = orderFrom(s, in, buy);
        BigDecimal value = value(s, order);
        String text = (buy ? "Compra" : "Venda") + " de " + order.get("orderQty").getAsString() + " "
                + security(s, order.get("symbol").getAsString()).get("displayName").getAsString()
                + ": valor estimado " + money(value) + ", comissão " + money(fee(value)) + ".";
        String warning = warning(s, order);
        return reply("0", null, warning == null ? text : text + " " + warning, warning != null, false);
    }

    /**
     * Sends an order with the PIN. An order with a warning is held under a confirmation sequence
     * until the customer accepts it (operation "S") or turns it down ("R").
     */
    private static JsonObject send(BankServer s, JsonObject in, boolean buy) throws BankServer.BankError {
        JsonObject markets = markets(s);
        String confirmSeq = in.has("confirmSeq") && !in.get("confirmSeq").isJsonNull() ? in.get("confirmSeq").getAsString() : null;
        if (confirmSeq != null) {
            JsonObject held = markets.has("awaiting") ? markets.getAsJsonObject("awaiting") : new JsonObject();
            if (!held.has(confirmSeq)) {
                throw new BankServer.BankError("OR05", "A ordem a confirmar já não existe.");
            }
            JsonObject order = held.remove(confirmSeq).getAsJsonObject();
            if ("R".equals(in.get("operation").getAsString())) {
                return reply("8", null, "A ordem não foi enviada.", false, true);
            }
            orderFrom(s, in, buy);
            return place(s, order);
        }
        checkPin(s, in.has("pinAcesso") && !in.get("pinAcesso").isJsonNull() ? in.get("pinAcesso").getAsString() : null);
        JsonObject order = orderFrom(s, in, buy);
        String warning = warning(s, order);
        if (warning != null) {
            if (!markets.has("awaiting")) {
                markets.add("awaiting", new JsonObject());
            }
            int n = markets.has("nextConfirm") ? markets.get("nextConfirm").getAsInt() : 1;
            markets.addProperty("nextConfirm", n + 1);
            String seq = "CS" + n;
            markets.getAsJsonObject("awaiting").add(seq, order);
            return reply("0", seq, warning + " Pretende enviar a ordem?", true, false);
        }
        return place(s, order);
    }

    private static JsonObject place(BankServer s, JsonObject order) {
        JsonObject markets = markets(s);
        int n = markets.get("nextOrder").getAsInt();
        markets.addProperty("nextOrder", n + 1);
        order.addProperty("orderId", String.valueOf(n));
        order.addProperty("ordBookKey", "OB" + n);
        order.addProperty("ordStatus", "0");
        LocalDateTime t = LocalDateTime.now();
        JsonArray session = new JsonArray();
        for (int part : new int[]{t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(), t.getSecond()}) {
            session.add(String.valueOf(part));
        }
        order.add("sessionId", session);
        markets.getAsJsonArray("orders").add(order);
        return reply("0", order.get("orderId").getAsString(), "Ordem " + n + " enviada.", false, false);
    }

    static void checkPin(BankServer s, String pin) throws BankServer.BankError {
        if (pin == null || !pin.equals(s.state.getAsJsonObject("customer").get("pin").getAsString())) {
            throw new BankServer.BankError("PIN01", "O PIN introduzido não está correto.");
        }
    }

    private static JsonObject cancel(BankServer s, BankServer.Call call) throws BankServer.BankError {
        checkPin(s, call.str("pinAcesso"));
        JsonObject order = order(s, call.str("ordBookKey"));
        if (!pending(order)) {
            throw new BankServer.BankError("OR06", "A ordem já não pode ser anulada.");
        }
        order.addProperty("ordStatus", "4");
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("ordStatus", "4");
        return out;
    }

    /** The book, newest first. */
    private static JsonArray book(BankServer s) throws BankServer.BankError {
        JsonArray out = new JsonArray();
        JsonArray orders = markets(s).getAsJsonArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            out.add(bookEntry(s, orders.get(i).getAsJsonObject()));
        }
        return out;
    }

    private static final String[] STATUS = {"Pendente", "Parcialmente executada", "Executada", "", "Anulada"};

    /** An order as the book shows it (LoadBookOutput). */
    static JsonObject bookEntry(BankServer s, JsonObject o) throws BankServer.BankError {
        JsonObject sec = security(s, o.get("symbol").getAsString());
        JsonObject b = new JsonObject();
        boolean buy = "1".equals(o.get("side").getAsString());
        String status = o.get("ordStatus").getAsString();
        b.add("ordBookKey", o.get("ordBookKey"));
        b.add("orderId", o.get("orderId"));
        b.add("side", o.get("side"));
        b.addProperty("sideDesc", buy ? "Compra" : "Venda");
        b.add("displayName", sec.get("displayName"));
        b.addProperty("exchangeDesc", exchange(s, sec.get("exchangeId").getAsString()).get("exchangeDescr").getAsString());
        b.add("currency", sec.get("currencyId"));
        b.add("ordType", o.get("ordType"));
        b.addProperty("ordTypeDesc", ORD_TYPES[Integer.parseInt(o.get("ordType").getAsString())]);
        b.add("lastPx", o.has("price") ? o.get("price") : sec.get("lastPx"));
        b.add("stopPx", o.get("stopPx"));
        b.addProperty("avgPx", 0);
        b.add("orderQty", o.get("orderQty"));
        b.add("cumQty", o.get("cumQty"));
        b.addProperty("leavesQty", "0".equals(status) ? o.get("orderQty").getAsBigDecimal().subtract(o.get("cumQty").getAsBigDecimal()) : BigDecimal.ZERO);
        b.addProperty("lastShares", 0);
        b.addProperty("ordStatus", status);
        b.addProperty("ordStatusDesc", STATUS[Integer.parseInt(status)]);
        b.add("timeInForce", o.get("timeInForce"));
        b.addProperty("timeInForceDesc", "6".equals(o.get("timeInForce").getAsString())
                ? o.get("expireTime").getAsString().replace("-", "") : "Dia");
        b.addProperty("haltReason", "0");
        b.add("sessionId", o.get("sessionId"));
        b.addProperty("disponivelCancelar", "0".equals(status));
        return b;
    }
}

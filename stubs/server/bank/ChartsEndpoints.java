/*
 * Part of the bank server stand-in: chart data. The monthly credits, debits and average balance
 * of one account or of all accounts, worked out from the ledger's movements (accounts.json, dated
 * as AccountsEndpoints.date reads them), and the price history of a security (markets.json) over
 * a period of its last session.
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.MyApp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

final class ChartsEndpoints {

    private ChartsEndpoints() {
    }

    static void register(BankServer s) {
        s.post(MyApp.URL_GRAPH_ACCOUNT, call -> months(s, List.of(s.ledger.account(call.str("numeroConta"))), months(call)));
        s.post(MyApp.URL_GRAPH_GLOBAL, call -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement a : s.ledger.accounts()) {
                all.add(a.getAsJsonObject());
            }
            return months(s, all, months(call));
        });
        s.post(MyApp.URL_GRAPHICS_QUOTES, call -> quoteHistory(
                MarketsEndpoints.securityByExchangeId(s, call.str("securityExchangeId")), call.str("period")));
    }

    private static int months(BankServer.Call call) throws BankServer.BankError {
        String meses = call.str("meses");
        int n = meses == null ? 0 : Integer.parseInt(meses);
        if (n < 1 || n > 24) {
            throw new BankServer.BankError("GR01", "Período inválido.");
        }
        return n;
    }

    /**
     * One entry a month, the current month first, back n months: the credits, the debits and the
     * average of the day-end balances (up to today in the current month) of the accounts. A day's
     * balance is today's book balance less the movements after that day.
     */
    static JsonArray months(BankServer s, List<JsonObject> accounts, int n) {
        LocalDate today = LocalDate.now();
        JsonArray out = new JsonArray();
        for (int i = 0; i < n; i++) {
            YearMonth month = YearMonth.from(today).minusMonths(i);
            LocalDate last = month.atEndOfMonth().isAfter(today) ? today : month.atEndOfMonth();
            BigDecimal credits = BigDecimal.ZERO;
            BigDecimal debits = BigDecimal.ZERO;
            BigDecimal balances = BigDecimal.ZERO;
            for (JsonObject a : accounts) {
                for (JsonElement e : a.getAsJsonArray("movimentos")) {
                    JsonObject m = e.getAsJsonObject();
                    BigDecimal v = m.get("valor").getAsBigDecimal();
                    if (YearMonth.from(AccountsEndpoints.date(m)).equals(month)) {
                        if (v.signum() > 0) {
                            credits = credits.add(v);
                        } else {
                            debits = debits.subtract(v);
                        }
                    }
                }
                for (LocalDate d = month.atDay(1); !d.isAfter(last); d = d.plusDays(1)) {
                    balances = balances.add(balanceAt(a, d));
                }
            }
            int days = last.getDayOfMonth();
            JsonObject info = new JsonObject();
            JsonArray date = new JsonArray();
            date.add(String.valueOf(month.getYear()));
            date.add(String.valueOf(month.getMonthValue()));
            date.add("1");
            info.add("data", date);
            info.add("totalCredito", valor(credits));
            info.add("totaldebito", valor(debits));
            info.add("saldoMedio", valor(balances.divide(new BigDecimal(days), 2, RoundingMode.HALF_UP)));
            out.add(info);
        }
        return out;
    }

    /** The account's book balance at the end of a day. */
    static BigDecimal balanceAt(JsonObject account, LocalDate day) {
        BigDecimal balance = account.get("saldoContabilistico").getAsBigDecimal();
        for (JsonElement e : account.getAsJsonArray("movimentos")) {
            JsonObject m = e.getAsJsonObject();
            if (AccountsEndpoints.date(m).isAfter(day)) {
                balance = balance.subtract(m.get("valor").getAsBigDecimal());
            }
        }
        return balance;
    }

    private static JsonObject valor(BigDecimal amount) {
        JsonObject v = new JsonObject();
        v.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP));
        v.addProperty("currencyCode", "EUR");
        return v;
    }

    /**
     * The prices of a security for a period ("" the last session hour by hour; "1m", "3m", "6m",
     * "1y" the closes since that long before the last session), with their lowest and highest.
     */
    static JsonObject quoteHistory(JsonObject sec, String period) throws BankServer.BankError {
        JsonArray lastDt = sec.getAsJsonArray("lastDatetime");
        LocalDate session = LocalDate.of(lastDt.get(0).getAsInt(), lastDt.get(1).getAsInt(), lastDt.get(2).getAsInt());
        JsonArray points = new JsonArray();
        if (period == null || period.isEmpty()) {
            for (JsonElement e : sec.getAsJsonArray("intraday")) {
                points.add(point(sec, session, e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsBigDecimal()));
            }
        } else {
            int count = Integer.parseInt(period.substring(0, period.length() - 1));
            LocalDate from = period.endsWith("y") ? session.minusYears(count) : session.minusMonths(count);
            for (JsonElement e : sec.getAsJsonArray("daily")) {
                LocalDate day = LocalDate.parse(e.getAsJsonArray().get(0).getAsString());
                if (!day.isBefore(from)) {
                    points.add(point(sec, day, null, e.getAsJsonArray().get(1).getAsBigDecimal()));
                }
            }
        }
        if (points.isEmpty()) {
            throw new BankServer.BankError("GR02", "Não há cotações de " + sec.get("displayName").getAsString() + " para o período.");
        }
        BigDecimal min = null;
        BigDecimal max = null;
        for (JsonElement p : points) {
            BigDecimal px = p.getAsJsonObject().get("entryPx").getAsBigDecimal();
            min = min == null || px.compareTo(min) < 0 ? px : min;
            max = max == null || px.compareTo(max) > 0 ? px : max;
        }
        JsonObject out = new JsonObject();
        out.add("graphicsQuotesOutput", points);
        out.addProperty("minPx", min);
        out.addProperty("maxPx", max);
        return out;
    }

    private static JsonObject point(JsonObject sec, LocalDate day, String time, BigDecimal px) {
        JsonObject p = new JsonObject();
        JsonArray date = new JsonArray();
        date.add(String.valueOf(day.getYear()));
        date.add(String.valueOf(day.getMonthValue()));
        date.add(String.valueOf(day.getDayOfMonth()));
        p.add("entryDate", date);
        p.addProperty("entryTime", time);
        p.addProperty("entryPx", px);
        p.add("symbol", sec.get("symbol"));
        p.add("exchangeId", sec.get("exchangeId"));
        p.add("securityType", sec.get("securityType"));
        return p;
    }
}

/*
 * Part of the bank server stand-in: the customer's accounts (accounts.json), shared by every part
 * that moves money. A movement changes the balances and is listed with the account's movements.
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;

public final class Ledger {

    private final BankServer server;

    Ledger(BankServer server) {
        this.server = server;
    }

    public JsonArray accounts() {
        return server.state.getAsJsonArray("accounts");
    }

    /** The account with this number, IBAN or NIB. */
    public JsonObject account(String id) throws BankServer.BankError {
        for (JsonElement e : accounts()) {
            JsonObject a = e.getAsJsonObject();
            if (id != null && (id.equals(a.get("numeroConta").getAsString()) || id.equals(a.get("iban").getAsString())
                    || id.equals(a.get("nib").getAsString()))) {
                return a;
            }
        }
        throw new BankServer.BankError("CT01", "Conta inexistente.");
    }

    /** Adds a movement of the amount (negative takes money out); no account goes below zero. */
    public void move(String id, BigDecimal amount, String description) throws BankServer.BankError {
        JsonObject a = account(id);
        BigDecimal balance = a.get("saldoDisponivel").getAsBigDecimal().add(amount);
        if (balance.signum() < 0) {
            throw new BankServer.BankError("SL01", "Saldo insuficiente para realizar a operação.");
        }
        a.addProperty("saldoDisponivel", balance);
        a.addProperty("saldoContabilistico", a.get("saldoContabilistico").getAsBigDecimal().add(amount));
        JsonObject m = new JsonObject();
        m.addProperty("data", LocalDate.now().toString());
        m.addProperty("descricao", description);
        m.addProperty("valor", amount);
        a.getAsJsonArray("movimentos").add(m);
    }
}

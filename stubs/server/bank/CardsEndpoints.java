/*
 * Part of the bank server stand-in: the customer's cards (cards.json). The card list and detail
 * (summary, movements, conditions), the PIN shown on the phone (sent encrypted with the public key
 * the app sends), activation, cancellation with its reasons, the card permissions each behind an
 * SMS code, the e-mailed receipts, and prepaid card top-ups: one-off ones move money in the ledger
 * at once, scheduled ones wait in the pending list until cancelled.
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.MyApp;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class CardsEndpoints {

    /** Movements a page of the card detail lists. */
    static final int PAGE = 5;
    /** A permission's consult value ("S" or "N") and the card state values it is stored in. */
    private static final String[] PERMISSIONS = {"activarDesactivarCartao", "cashAdvanceATM", "cashAdvanceATMPort", "contactless",
            "pagamentosNaoPresenciais", "pagamentosPresenciais", "pagamentosPresenciaisPort"};

    private CardsEndpoints() {
    }

    static void register(BankServer s) {
        s.seed("cards.json");
        s.post(MyApp.URL_CARDS, call -> cards(s));
        s.post(MyApp.URL_CARD_SUMMARY, call -> summary(s, call));
        s.post(MyApp.URL_CARD_MOVEMENTS, call -> movements(s, call));
        s.post(MyApp.URL_CARD_DETAIL_ALT, call -> conditions(s, call));
        s.post(MyApp.URL_CARD_DETAIL, call -> holder(s, call));
        s.post(MyApp.URL_CARD_PIN_SMS, call -> sms(s, usable(s, call.str("numeroCartao"))));
        s.post(MyApp.URL_CARD_PIN, call -> pin(s, call));
        s.post(MyApp.URL_ACTIVATE_CARD, call -> activate(s, call));
        s.post(MyApp.URL_SIMPLE_LIST, call -> s.state.getAsJsonArray("cardCancelReasons"));
        s.post(MyApp.URL_CANCEL_CARD, call -> cancel(s, call));
        s.post(MyApp.URL_CARD_HASH, call -> receipt(s, call));
        s.post(MyApp.URL_RECHARGE_HASH, call -> receipt(s, call));
        s.post(MyApp.URL_CARD_ACTIONS, call -> permissions(usable(s, call.str("numeroCartao"))));
        s.post(MyApp.URL_CARD_ACTIONS_SMS, call -> sms(s, usable(s, call.str("numeroCartao"))));
        s.post(MyApp.URL_MODIFY_CARD_ACTIONS, call -> modifyPermissions(s, call));
        s.post(MyApp.URL_SIMPLE_LIST_ALT, call -> rechargeStart(s));
        s.post(MyApp.URL_PLAIN_ENDPOINT_I, call -> s.state.getAsJsonArray("rechargeContacts"));
        s.post(MyApp.URL_RECHARGE_SMS, call -> {
            prepaid(s, call.str("numeroCartaoRecarreg"));
            s.ledger.account(call.str("numeroConta"));
            return sms(s, null);
        });
        s.post(MyApp.URL_RECHARGE_PERIODICITY, call -> rechargePeriods(call));
        s.post(MyApp.URL_CARD_RECHARGE, call -> recharge(s, call));
        s.post(MyApp.URL_RECHARGE_LIST, call -> pendingRecharges(s, call));
        s.post(MyApp.URL_CANCEL_RECHARGE, call -> cancelRecharge(s, call));
    }

    // ---- cards

    /** One of the customer's cards, cancelled ones too (their detail still shows). */
    static JsonObject card(BankServer s, String number) throws BankServer.BankError {
        for (JsonElement e : s.state.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("numeroCartao").getAsString().equals(number)) {
                return c;
            }
        }
        throw new BankServer.BankError("CRT01", "Cartão inexistente.");
    }

    /** A card an operation may act on: not cancelled. */
    static JsonObject usable(BankServer s, String number) throws BankServer.BankError {
        JsonObject c = card(s, number);
        if ("CANCELLED".equals(c.get("estado").getAsString())) {
            throw new BankServer.BankError("CRT05", "O cartão está cancelado.");
        }
        return c;
    }

    private static JsonObject valor(BigDecimal amount) {
        JsonObject v = new JsonObject();
        v.addProperty("amount", amount);
        v.addProperty("currencyCode", "EUR");
        return v;
    }

    /** What a card holds for its customer: the prepaid balance, the credit used, the debit card's account balance. */
    private static BigDecimal balance(BankServer s, JsonObject c) throws BankServer.BankError {
        return "D".equals(c.get("tipo").getAsString())
                ? s.ledger.account(c.get("numeroConta").getAsString()).get("saldoDisponivel").getAsBigDecimal()
                : c.get("saldo").getAsBigDecimal();
    }

    private static JsonObject cards(BankServer s) throws BankServer.BankError {
        JsonObject out = new JsonObject();
        String[][] groups = {{"D", "debitos"}, {"C", "creditos"}, {"R", "recarregaveis"}};
        for (String[] g : groups) {
            JsonArray list = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : s.state.getAsJsonArray("cards")) {
                JsonObject c = e.getAsJsonObject();
                if (!g[0].equals(c.get("tipo").getAsString()) || "CANCELLED".equals(c.get("estado").getAsString())) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("numeroCartao", c.get("numeroCartao"));
                item.add("descritivo", c.get("descritivo"));
                item.add("estado", c.get("estado"));
                item.add("valor", valor(balance(s, c)));
                item.add("minValor", c.get("minValor"));
                item.add("maxValor", c.get("maxValor"));
                list.add(item);
                total = total.add(balance(s, c));
            }
            JsonObject group = new JsonObject();
            group.add("cartoes", list);
            group.addProperty("saldoDisponivel", total);
            out.add(g[1], group);
        }
        return out;
    }

    private static JsonObject accountLink(BankServer s, JsonObject c) throws BankServer.BankError {
        JsonObject account = s.ledger.account(c.get("numeroConta").getAsString());
        JsonObject link = new JsonObject();
        link.add("alias", account.get("alias"));
        link.add("description", account.get("descritivo"));
        link.add("numeroConta", account.get("numeroConta"));
        link.addProperty("show", true);
        return link;
    }

    private static JsonObject summary(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject c = card(s, call.str("numeroCartao"));
        String type = c.get("tipo").getAsString();
        JsonObject features = new JsonObject();
        features.add("contaDO", c.get("numeroConta"));
        features.add("contaLink", accountLink(s, c));
        features.add("limite", c.get("limite"));
        features.addProperty("saldo", balance(s, c));
        features.addProperty("saldoDisponivel", "C".equals(type)
                ? c.get("limite").getAsBigDecimal().subtract(c.get("saldo").getAsBigDecimal()) : balance(s, c));
        features.add("entidade", c.get("entidade"));
        features.add("referencia", c.get("referencia"));
        features.add("tipoDescricao", c.get("tipoDescricao"));
        features.addProperty("tipoValor", "EUR");
        JsonObject page = page(c, call, 0);
        JsonObject out = new JsonObject();
        out.add("caracteristicas", features);
        out.add("movimentos", page.get("movimentos"));
        out.add("descUltMov", page.get("descUltMov"));
        out.add("paginaId", page.get("paginaId"));
        out.addProperty("numeroMaxMovimentos", PAGE);
        out.addProperty("podeCarregar", "R".equals(type));
        out.addProperty("podeCancelar", true);
        return out;
    }

    private static JsonObject movements(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject c = card(s, call.str("numeroCartao"));
        String from = call.str("descUltMov");
        return page(c, call, from == null || from.isEmpty() ? 0 : Integer.parseInt(from));
    }

    /**
     * One page of the card's movements that pass the filter, newest first; descUltMov is where the
     * next page starts and paginaId says that there is one (the list then shows its load-more row).
     */
    private static JsonObject page(JsonObject c, BankServer.Call call, int from) {
        String type = call.str("tipoMovimento");
        String start = call.str("dataInicial");
        String end = call.str("dataFinal");
        String text = call.str("descMov");
        BigDecimal min = call.body().has("valorInicial") ? call.body().get("valorInicial").getAsBigDecimal() : null;
        BigDecimal max = call.body().has("valorFinal") ? call.body().get("valorFinal").getAsBigDecimal() : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("movimentos")) {
            JsonObject m = e.getAsJsonObject();
            BigDecimal value = m.get("valor").getAsBigDecimal();
            String date = m.get("data").getAsString();
            if (("C".equals(type) && value.signum() < 0) || ("D".equals(type) && value.signum() > 0)
                    || (start != null && date.compareTo(start) < 0) || (end != null && date.compareTo(end) > 0)
                    || (text != null && !m.get("descricao").getAsString().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT)))
                    || (min != null && value.abs().compareTo(min) < 0) || (max != null && value.abs().compareTo(max) > 0)) {
                continue;
            }
            found.add(m);
        }
        found.sort((a, b) -> b.get("data").getAsString().compareTo(a.get("data").getAsString()));
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE); i++) {
            JsonObject m = found.get(i);
            JsonArray date = dateParts(m.get("data").getAsString());
            JsonObject out = new JsonObject();
            out.add("dataOperacao", date);
            out.add("dataValor", date);
            out.add("descricao1", m.get("descricao"));
            out.add("valor", valor(m.get("valor").getAsBigDecimal()));
            list.add(out);
        }
        JsonObject page = new JsonObject();
        page.add("movimentos", list);
        page.addProperty("descUltMov", String.valueOf(from + PAGE));
        page.addProperty("paginaId", from + PAGE < found.size());
        return page;
    }

    static JsonArray dateParts(String isoDate) {
        JsonArray parts = new JsonArray();
        for (String p : isoDate.split("-")) {
            parts.add(p);
        }
        return parts;
    }

    private static JsonObject conditions(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject c = card(s, call.str("numeroCartao"));
        JsonObject out = new JsonObject();
        out.addProperty("mensagem", "Condições em vigor para o " + c.get("descritivo").getAsString() + ".");
        out.add("caracteristicas", c.getAsJsonArray("condicoes"));
        out.add("contaLink", accountLink(s, c));
        out.add("participantes", new JsonArray());
        return out;
    }

    /** The holder of a prepaid card, the customer's own or another's (the top-up's beneficiary). */
    private static JsonObject holder(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject out = new JsonObject();
        out.add("descricao", prepaid(s, call.str("numeroCartao")).get("titular"));
        return out;
    }

    /** An SMS step: sends the code and replies [{codigo, descricao: signature id}]. */
    private static JsonArray sms(BankServer s, JsonObject card) {
        JsonObject signature = new JsonObject();
        signature.addProperty("codigo", "SMS");
        signature.addProperty("descricao", s.sendSms());
        JsonArray out = new JsonArray();
        out.add(signature);
        return out;
    }

    // ---- the PIN

    /**
     * The card's PIN as the app's decryption reads it: index, version "01", then RSA/PKCS1 (with the
     * app's public key, modulus in hex, exponent 65537) of a 16-byte 3DES key, then RSA/PKCS1 of the
     * PIN block encrypted with DESede/CBC/NoPadding, zero IV and the key expanded to 24 bytes;
     * uppercase hex, 1028 characters.
     */
    private static JsonObject pin(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject c = usable(s, call.str("numeroCartao"));
        s.checkSms(call.str("signatureId"), call.str("chaveSms"));
        String pin = c.get("pin").getAsString();
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(call.str("publicKey"), 16), BigInteger.valueOf(65537)));
            byte[] desKey = new byte[16];
            new SecureRandom().nextBytes(desKey);
            byte[] expanded = new byte[24];
            System.arraycopy(desKey, 0, expanded, 0, 16);
            System.arraycopy(desKey, 0, expanded, 16, 8);
            String block = ("0" + pin.length() + pin + "FFFFFFFFFFFFFF").substring(0, 16);
            Cipher des = Cipher.getInstance("DESede/CBC/NoPadding");
            des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(expanded)),
                    new IvParameterSpec(new byte[8]));
            byte[] data = des.doFinal(HexFormat.of().parseHex(block));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, key);
            byte[] first = rsa.doFinal(desKey);
            rsa.init(Cipher.ENCRYPT_MODE, key);
            byte[] second = rsa.doFinal(data);
            JsonObject out = new JsonObject();
            out.addProperty("pin", ("00" + "01" + HexFormat.of().formatHex(first) + HexFormat.of().formatHex(second)).toUpperCase(Locale.ROOT));
            out.addProperty("pinSize", String.valueOf(pin.length()));
            return out;
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new BankServer.BankError("PIN01", "Não foi possível obter o PIN do cartão.");
        }
    }

    // ---- activation, cancellation, receipts

    private static void checkPin(JsonObject c, String pin) throws BankServer.BankError {
        if (!c.get("pin").getAsString().equals(pin)) {
            throw new BankServer.BankError("PIN02", "O PIN introduzido não está correto.");
        }
    }

    private static JsonObject activate(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject c = usable(s, call.str("numeroCartao"));
        if (!"ACTIVATION_PENDING".equals(c.get("estado").getAsString())) {
            throw new BankServer.BankError("CRT02", "O cartão já se encontra ativo.");
        }
        checkPin(c, call.str("pin"));
        c.addProperty("estado", "ACTIVE");
        JsonObject out = new JsonObject();
        out.addProperty("strHash", receiptHash(s, "Ativação do " + c.get("descritivo").getAsString()));
        return out;
    }

    private static JsonObject cancel(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject c = usable(s, call.str("numeroCartao"));
        checkPin(c, call.str("pin"));
        String reason = null;
        for (JsonElement e : s.state.getAsJsonArray("cardCancelReasons")) {
            if (e.getAsJsonObject().get("codigo").getAsString().equals(call.str("razao"))) {
                reason = e.getAsJsonObject().get("descricao").getAsString();
            }
        }
        if (reason == null) {
            throw new BankServer.BankError("CRT03", "Indique o motivo do cancelamento.");
        }
        c.addProperty("estado", "CANCELLED");
        c.addProperty("motivoCancelamento", reason);
        JsonObject out = new JsonObject();
        out.addProperty("aviso", "O " + c.get("descritivo").getAsString() + " foi cancelado (" + reason + ").");
        out.addProperty("informacao", "Cancelado em " + LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")) + ".");
        out.addProperty("maisInformacao", "Se tiver pagamentos periódicos associados a este cartão, indique ao comerciante os dados de um novo cartão.");
        out.addProperty("strHash", receiptHash(s, "Cancelamento do " + c.get("descritivo").getAsString()));
        return out;
    }

    /** Keeps a receipt the customer can have sent by e-mail; returns its hash. */
    private static String receiptHash(BankServer s, String what) {
        JsonObject r = new JsonObject();
        r.addProperty("strHash", UUID.randomUUID().toString());
        r.addProperty("descricao", what);
        s.state.getAsJsonArray("cardReceipts").add(r);
        return r.get("strHash").getAsString();
    }

    /** Sends a kept receipt to the e-mail address given. */
    private static JsonObject receipt(BankServer s, BankServer.Call call) throws BankServer.BankError {
        String email = call.str("email");
        if (email == null || !email.contains("@")) {
            throw new BankServer.BankError("EML01", "Endereço de e-mail inválido.");
        }
        for (JsonElement e : s.state.getAsJsonArray("cardReceipts")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("strHash").getAsString().equals(call.str("strHash"))) {
                r.addProperty("enviadoPara", email);
                JsonObject out = new JsonObject();
                out.addProperty("codigo", "OK");
                out.addProperty("descricao", "Comprovativo enviado para " + email + ".");
                return out;
            }
        }
        throw new BankServer.BankError("EML02", "Comprovativo inexistente.");
    }

    // ---- permissions

    /** The card's permissions; a non-presential permission for a while shows its minutes left and expires into a block. */
    private static JsonObject permissions(JsonObject c) {
        JsonObject p = c.getAsJsonObject("permissoes");
        JsonObject out = new JsonObject();
        for (String name : PERMISSIONS) {
            out.add(name, p.get(name));
        }
        if (p.has("naoPresenciaisFim")) {
            long left = (p.get("naoPresenciaisFim").getAsLong() - System.currentTimeMillis() + 59999) / 60000;
            if (left > 0) {
                out.add("pagamentosNaoPresenciaisIniTimer", p.get("naoPresenciaisIni"));
                out.addProperty("pagamentosNaoPresenciaisEndTimer", p.get("naoPresenciaisFim").getAsString());
                out.addProperty("pagamentosNaoPresenciaisMinTimer", left);
            } else {
                p.remove("naoPresenciaisFim");
                p.remove("naoPresenciaisIni");
            }
        }
        return out;
    }

    /** Sets the permissions the request carries (the others come empty), once its SMS code checks. */
    private static JsonObject modifyPermissions(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject c = usable(s, call.str("numeroCartao"));
        s.checkSms(call.str("signatureId"), call.str("chaveSms"));
        JsonObject p = c.getAsJsonObject("permissoes");
        for (String name : PERMISSIONS) {
            String value = call.str(name);
            if ("S".equals(value) || "N".equals(value)) {
                p.addProperty(name, value);
            }
        }
        String flag = call.str("pagamentosNaoPresenciais");
        if ("S".equals(flag) || "N".equals(flag)) {
            p.remove("naoPresenciaisFim");
            p.remove("naoPresenciaisIni");
            int minutes = call.body().get("pagamentosNaoPresenciaisTimer").getAsInt();
            if ("S".equals(flag) && minutes > 0 && minutes <= 1440) {
                p.addProperty("naoPresenciaisIni", String.valueOf(System.currentTimeMillis()));
                p.addProperty("naoPresenciaisFim", System.currentTimeMillis() + minutes * 60000L);
            }
        }
        return permissions(c);
    }

    // ---- prepaid card top-ups

    /** A prepaid card the customer may top up: one of theirs or another customer's. */
    private static JsonObject prepaid(BankServer s, String number) throws BankServer.BankError {
        for (JsonElement e : s.state.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("numeroCartao").getAsString().equals(number) && "R".equals(c.get("tipo").getAsString())
                    && "ACTIVE".equals(c.get("estado").getAsString())) {
                return c;
            }
        }
        for (JsonElement e : s.state.getAsJsonArray("otherPrepaidCards")) {
            if (e.getAsJsonObject().get("numeroCartao").getAsString().equals(number)) {
                return e.getAsJsonObject();
            }
        }
        throw new BankServer.BankError("CRT04", "O cartão indicado não é um cartão pré-pago válido.");
    }

    private static JsonObject rechargeStart(BankServer s) throws BankServer.BankError {
        JsonArray cards = new JsonArray();
        for (JsonElement e : s.state.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if ("R".equals(c.get("tipo").getAsString()) && "ACTIVE".equals(c.get("estado").getAsString())) {
                JsonObject card = new JsonObject();
                card.add("numeroCartao", c.get("numeroCartao"));
                card.add("descritivo", c.get("descritivo"));
                card.add("valor", valor(c.get("saldo").getAsBigDecimal()));
                cards.add(card);
            }
        }
        JsonArray accounts = new JsonArray();
        for (JsonElement e : s.ledger.accounts()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject account = new JsonObject();
            account.add("alias", a.get("alias"));
            account.add("numeroConta", a.get("numeroConta"));
            account.add("subTipo", a.get("descritivo"));
            account.add("iban", a.get("iban"));
            account.add("nomeTitular", a.getAsJsonArray("titulares").get(0));
            account.add("saldoDisp", valor(a.get("saldoDisponivel").getAsBigDecimal()));
            account.add("saldoAutorizado", valor(a.get("saldoDisponivel").getAsBigDecimal()));
            account.addProperty("minValor", 5);
            account.addProperty("maxValor", 500);
            account.addProperty("ordenante", true);
            accounts.add(account);
        }
        JsonObject out = new JsonObject();
        out.add("cartoes", cards);
        out.add("contas", accounts);
        out.add("periodicidadesRecarga", s.state.getAsJsonArray("rechargePeriodicities").deepCopy());
        return out;
    }

    /** The top-ups a periodic top-up makes (monthly "M" or weekly "S"): their number and the last one's date. */
    private static JsonObject rechargePeriods(BankServer.Call call) throws BankServer.BankError {
        String code = call.str("periodicidade");
        if (!"M".equals(code) && !"S".equals(code)) {
            throw new BankServer.BankError("REC03", "Periodicidade inválida.");
        }
        LocalDate start = LocalDate.parse(call.str("dataInicioPeriodicidade").substring(0, 10));
        String endText = call.str("dataFimPeriodicidade");
        int count = 0;
        LocalDate last = start;
        if (endText != null && !endText.isEmpty()) {
            LocalDate end = LocalDate.parse(endText.substring(0, 10));
            for (LocalDate d = start; !d.isAfter(end); d = "M".equals(code) ? start.plusMonths(count) : start.plusWeeks(count)) {
                last = d;
                count++;
            }
        } else {
            count = call.body().get("numPeriodicidades").getAsInt();
            last = "M".equals(code) ? start.plusMonths(count - 1L) : start.plusWeeks(count - 1L);
        }
        if (count < 2) {
            throw new BankServer.BankError("REC04", "Um carregamento periódico tem pelo menos dois carregamentos.");
        }
        JsonObject out = new JsonObject();
        out.addProperty("numPeriodicidades", count);
        out.add("dataFimPeriodicidade", dateParts(last.toString()));
        return out;
    }

    /**
     * A top-up, once its SMS code checks: for today ("E" and today's date) the account pays and the
     * card's balance grows; otherwise it waits as pending ("PE") for its date. An idRecarga replaces
     * that pending top-up.
     */
    private static JsonObject recharge(BankServer s, BankServer.Call call) throws BankServer.BankError {
        s.checkSms(call.str("signatureId"), call.str("chaveSms"));
        JsonObject card = prepaid(s, call.str("numeroCartaoRecarreg"));
        String account = call.str("numeroConta");
        BigDecimal amount = call.body().get("valor").getAsBigDecimal();
        BigDecimal min = card.has("minValor") ? card.get("minValor").getAsBigDecimal() : BigDecimal.ONE;
        BigDecimal max = card.has("maxValor") ? card.get("maxValor").getAsBigDecimal() : amount;
        if (amount.compareTo(min) < 0 || amount.compareTo(max) > 0) {
            throw new BankServer.BankError("REC01", "O montante do carregamento deve estar entre " + min + " e " + max + " EUR.");
        }
        String date = call.str("dataRecarga");
        String periodicity = call.str("periodicidade");
        JsonObject out = new JsonObject();
        if ((periodicity == null || "E".equals(periodicity)) && date.compareTo(LocalDate.now().toString()) <= 0
                && call.str("idRecarga") == null) {
            s.ledger.move(account, amount.negate(), "Carregamento cartão ****" + last4(card));
            card.addProperty("saldo", card.get("saldo").getAsBigDecimal().add(amount));
            if (card.has("movimentos")) {
                JsonObject m = new JsonObject();
                m.addProperty("data", LocalDate.now().toString());
                m.addProperty("descricao", "Carregamento");
                m.addProperty("valor", amount);
                card.getAsJsonArray("movimentos").add(m);
            }
            out.addProperty("strHash", receiptHash(s, "Carregamento do cartão ****" + last4(card)));
            return out;
        }
        s.ledger.account(account);
        JsonObject r = new JsonObject();
        String id = call.str("idRecarga");
        if (id != null) {
            pending(s, id);
            removeRecharge(s, id);
        }
        r.addProperty("idRecarga", id != null ? id : "R" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT));
        r.addProperty("numeroConta", account);
        r.add("numeroCartao", card.get("numeroCartao"));
        r.addProperty("descricaoBenef", call.str("benefDesc"));
        r.addProperty("valor", amount);
        r.addProperty("dataExecucao", date.substring(0, 10));
        r.addProperty("tipoPeriodicidade", periodicity == null ? "E" : periodicity);
        r.addProperty("numeroPeriodicidades", call.body().has("numeroRecargas") ? call.body().get("numeroRecargas").getAsInt() : 1);
        r.addProperty("estado", "PE");
        s.state.getAsJsonArray("recharges").add(r);
        out.addProperty("strHash", receiptHash(s, "Carregamento agendado do cartão ****" + last4(card)));
        return out;
    }

    private static String last4(JsonObject card) {
        String n = card.get("numeroCartao").getAsString();
        return n.substring(n.length() - 4);
    }

    private static JsonObject pending(BankServer s, String id) throws BankServer.BankError {
        for (JsonElement e : s.state.getAsJsonArray("recharges")) {
            if (e.getAsJsonObject().get("idRecarga").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new BankServer.BankError("REC02", "Carregamento inexistente.");
    }

    private static void removeRecharge(BankServer s, String id) {
        JsonArray list = s.state.getAsJsonArray("recharges");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("idRecarga").getAsString().equals(id)) {
                list.remove(i);
                return;
            }
        }
    }

    /**
     * The pending top-ups paid from the account (all accounts when none is given), in pages of
     * PAGE; indicePagina: more follow. A one-off top-up ("E") comes without its period.
     */
    private static JsonObject pendingRecharges(BankServer s, BankServer.Call call) throws BankServer.BankError {
        String account = call.str("numeroConta");
        int from = call.body().has("ultimoRegisto") && !call.body().get("ultimoRegisto").isJsonNull()
                ? call.body().get("ultimoRegisto").getAsInt() : 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("recharges")) {
            JsonObject r = e.getAsJsonObject();
            if ((account == null || account.isEmpty() || account.equals(r.get("numeroConta").getAsString()))
                    && (call.str("estado") == null || call.str("estado").equals(r.get("estado").getAsString()))) {
                found.add(r);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE); i++) {
            JsonObject r = found.get(i);
            JsonObject period = new JsonObject();
            period.add("periodicidadeTipo", r.get("tipoPeriodicidade"));
            period.add("numeroPeriodicidades", r.get("numeroPeriodicidades"));
            period.add("dataInicial", dateParts(r.get("dataExecucao").getAsString()));
            LocalDate first = LocalDate.parse(r.get("dataExecucao").getAsString());
            long times = r.get("numeroPeriodicidades").getAsLong() - 1;
            String type = r.get("tipoPeriodicidade").getAsString();
            period.add("dataFinal", dateParts(("M".equals(type) ? first.plusMonths(times) : "S".equals(type) ? first.plusWeeks(times) : first).toString()));
            period.add("numeroPeriodicidadesEmFalta", r.get("numeroPeriodicidades"));
            JsonObject out = new JsonObject();
            out.add("idRecarga", r.get("idRecarga"));
            out.add("numeroConta", r.get("numeroConta"));
            out.add("numeroCartao", r.get("numeroCartao"));
            out.add("descricaoBenef", r.get("descricaoBenef"));
            out.add("titularCartao", prepaid(s, r.get("numeroCartao").getAsString()).get("titular"));
            out.addProperty("isCartaoCliente", prepaid(s, r.get("numeroCartao").getAsString()).has("tipo"));
            out.add("valor", valor(r.get("valor").getAsBigDecimal()));
            out.add("dataExecucao", dateParts(r.get("dataExecucao").getAsString()));
            out.add("estado", r.get("estado"));
            out.add("tipoPeriodicidade", r.get("tipoPeriodicidade"));
            out.add("numeroPeriodicidades", r.get("numeroPeriodicidades"));
            if (!"E".equals(type)) {
                out.add("periodo", period);
            }
            list.add(out);
        }
        JsonObject out = new JsonObject();
        out.add("recarregamentos", list);
        out.addProperty("ultimoRegisto", from + PAGE);
        out.addProperty("indicePagina", from + PAGE < found.size());
        return out;
    }

    /** Cancels a pending top-up; the customer confirms with their access PIN. */
    private static JsonObject cancelRecharge(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject r = pending(s, call.str("idRecarga"));
        if (!s.state.getAsJsonObject("customer").get("pin").getAsString().equals(call.str("pin"))) {
            throw new BankServer.BankError("PIN02", "O PIN introduzido não está correto.");
        }
        removeRecharge(s, r.get("idRecarga").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("codigo", "OK");
        out.addProperty("descricao", "O carregamento de " + r.get("valor").getAsString() + " EUR foi cancelado.");
        return out;
    }
}

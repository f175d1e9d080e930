/*
 * Part of the bank server stand-in: transfers (transfers.json). The form's start data (the
 * customer's accounts from the ledger, the motives, the limits), the beneficiary checks (IBAN
 * validation with its check digits, the holder's name and the bank's SWIFT from the IBAN, the
 * payee-name verification, the phone/tax id lookup), the commission, the SMS step and the
 * transfer itself: an immediate one debits the source account in the ledger and credits the
 * destination when it is one of the customer's own accounts (otherwise it is recorded as sent); a
 * scheduled or periodic one is kept with the pending transfers, which can be listed, edited and
 * cancelled.
 * Also the customer's own phone number / tax id associations with an account (shown masked until
 * an SMS code unmasks them; added and removed with an SMS code), and the receipts by e-mail.
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.MyApp;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class TransfersEndpoints {

    private static final Map<String, Integer> IBAN_LENGTHS = Map.of("PT", 25, "ES", 24, "DE", 22, "FR", 27, "IT", 27, "GB", 22);

    private TransfersEndpoints() {
    }

    static void register(BankServer s) {
        s.seed("transfers.json");
        s.post(MyApp.URL_INITIAL_TRANSFER, call -> initial(s, call.str("tipo")));
        s.post(MyApp.URL_PLAIN_ENDPOINT, call -> s.state.getAsJsonArray("transferContacts"));
        s.post(MyApp.URL_PLAIN_ENDPOINT_G, call -> counter());
        s.post(MyApp.URL_PROXY_LOOKUP, call -> proxyLookup(s, call.str("identificadorCliente")));
        s.post(MyApp.URL_IBAN_NAME, call -> ibanName(s, call.str("iban")));
        s.post(MyApp.URL_SWIFT_FROM_IBAN, call -> swift(s, checkedIban(call.str("valor")), true));
        s.post(MyApp.URL_VALIDATE_ACCOUNT, call -> validate(s, call.str("numeroConta")));
        s.post(MyApp.URL_VOP_VERIFICATION, call -> verifyName(s, call.str("iban"), call.str("name")));
        s.post(MyApp.URL_COMMISSION, call -> commission(s, call.str("contaBeneficiario"), call.str("urgente"),
                call.body().get("valor").getAsBigDecimal()));
        s.post(MyApp.URL_TRANSFER_PERIODICITY, call -> periodicity(call.body()));
        for (String url : new String[]{MyApp.URL_TRANSFER_SMS_INTERNAL, MyApp.URL_TRANSFER_SMS_NATIONAL, MyApp.URL_TRANSFER_SMS_INTERNATIONAL}) {
            s.post(url, call -> smsStep(s, call.str("contaOrigem")));
        }
        for (String url : new String[]{MyApp.URL_TRANSFER_INTERNAL, MyApp.URL_TRANSFER_NATIONAL, MyApp.URL_TRANSFER_INTERNATIONAL}) {
            s.post(url, call -> transfer(s, call.body()));
        }
        s.post(MyApp.URL_PENDING_TRANSFERS, call -> pending(s, null));
        s.post(MyApp.URL_TRANSFER_LIST_SECONDARY, call -> pending(s, call.str("numeroConta")));
        s.post(MyApp.URL_CANCEL_TRANSFER, call -> cancel(s, call.str("transferId"), call.str("pin")));
        Receipts.register(s);
        s.post(MyApp.URL_PROXY_ASSOCIATIONS, call -> associations(s, call.str("accao")));
        s.post(MyApp.URL_PROXY_UNMASK_SMS, call -> smsStep(s, null));
        s.post(MyApp.URL_PROXY_UNMASK, call -> unmask(s, call.body()));
        s.post(MyApp.URL_PROXY_ADD_ASSOCIATION_SMS, call -> smsStep(s, null));
        s.post(MyApp.URL_PROXY_DELETE_ASSOCIATION_SMS, call -> smsStep(s, null));
        s.post(MyApp.URL_PROXY_ADD_ASSOCIATION, call -> associate(s, call.body(), true));
        s.post(MyApp.URL_PROXY_DELETE_ASSOCIATION, call -> associate(s, call.body(), false));
    }

    // ---------------------------------------------------------------- start data

    /**
     * InfoTransfInicialOutput: the customer's accounts (sources and own destinations), motives,
     * limits. Payments and top-ups ("P") ask the same, and get the accounts that may pay.
     */
    static JsonObject initial(BankServer s, String type) {
        JsonObject limits = s.state.getAsJsonObject("transferLimits");
        JsonArray accounts = new JsonArray();
        for (JsonElement e : s.ledger.accounts()) {
            accounts.add(accountOutput(e.getAsJsonObject(), limits));
        }
        JsonObject out = new JsonObject();
        out.add("listaInfoConta", "T".equals(type) ? accounts : PaymentsEndpoints.accountsAllowing(s, "pagamAutorizado"));
        out.add("listaInfoContaBBVADestino", accounts.deepCopy());
        out.add("listaServicosTransf", s.state.getAsJsonArray("transferServices"));
        out.add("valorMinimoTransf", limits.get("minimo"));
        out.add("valorMaximoTransf", limits.get("maximo"));
        out.add("horaTransf", limits.get("horaTransf"));
        out.add("horaUrgente", limits.get("horaUrgente"));
        out.addProperty("urgente", true);
        out.addProperty("hoje", true);
        return out;
    }

    /** An account of the ledger as InfoContaReduzidaOutput. */
    static JsonObject accountOutput(JsonObject a, JsonObject limits) {
        JsonObject o = new JsonObject();
        o.add("numeroConta", a.get("numeroConta"));
        o.add("iban", a.get("iban"));
        o.add("alias", a.get("alias"));
        o.add("subTipo", a.get("descritivo"));
        o.add("nomeTitular", a.getAsJsonArray("titulares").get(0));
        o.add("saldoDisp", money(a.get("saldoDisponivel").getAsBigDecimal()));
        o.add("saldoAutorizado", money(a.get("saldoDisponivel").getAsBigDecimal()));
        if (limits != null) {
            o.add("minValor", limits.get("minimo"));
            o.add("maxValor", limits.get("maximo"));
        }
        o.addProperty("ordenante", true);
        return o;
    }

    static JsonObject money(BigDecimal amount) {
        JsonObject v = new JsonObject();
        v.addProperty("amount", amount);
        v.addProperty("currencyCode", "EUR");
        return v;
    }

    /** BdPCounterOutput: the customer may still search the directory by IBAN and by phone. */
    private static JsonObject counter() {
        JsonObject o = new JsonObject();
        o.addProperty("canSearchByIBAN", true);
        o.addProperty("canSearchByPhone", true);
        return o;
    }

    // ---------------------------------------------------------------- beneficiary checks

    /** The IBAN without spaces, in capitals, refused unless its length and check digits are right. */
    static String checkedIban(String raw) throws BankServer.BankError {
        String iban = raw == null ? "" : raw.replace(" ", "").toUpperCase(Locale.ROOT);
        if (iban.matches("\\d{21}")) {
            iban = "PT50" + iban;
        }
        Integer length = iban.length() > 4 ? IBAN_LENGTHS.get(iban.substring(0, 2)) : null;
        if (length == null || length != iban.length() || !iban.matches("[A-Z]{2}\\d{2}[A-Z0-9]+")) {
            throw new BankServer.BankError("TRF01", "O IBAN indicado não é válido.");
        }
        StringBuilder digits = new StringBuilder();
        for (char c : (iban.substring(4) + iban.substring(0, 4)).toCharArray()) {
            digits.append(Character.digit(c, 36));
        }
        if (new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() != 1) {
            throw new BankServer.BankError("TRF01", "O IBAN indicado não é válido.");
        }
        return iban;
    }

    /** The bank of an IBAN: this bank, one of the banks of the data file, or none. */
    static JsonObject bankOf(BankServer s, String iban) {
        JsonObject own = s.state.getAsJsonObject("bank");
        if (iban.startsWith("PT") && iban.substring(4).startsWith(own.get("codigo").getAsString())) {
            return own;
        }
        for (JsonElement e : s.state.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (iban.startsWith(b.get("pais").getAsString()) && iban.substring(4).startsWith(b.get("codigo").getAsString())) {
                return b;
            }
        }
        return null;
    }

    /** "B" (this bank), "N" (another Portuguese bank) or "I" (abroad). */
    static String transferType(BankServer s, String iban) {
        if (bankOf(s, iban) == s.state.getAsJsonObject("bank")) {
            return "B";
        }
        return iban.startsWith("PT") ? "N" : "I";
    }

    /** The holder's name: of an account of the ledger or of the directory of the data file. */
    static String holder(BankServer s, String iban) {
        for (JsonElement e : s.ledger.accounts()) {
            if (e.getAsJsonObject().get("iban").getAsString().equals(iban)) {
                return e.getAsJsonObject().getAsJsonArray("titulares").get(0).getAsString();
            }
        }
        for (JsonElement e : s.state.getAsJsonArray("holders")) {
            if (e.getAsJsonObject().get("iban").getAsString().equals(iban)) {
                return e.getAsJsonObject().get("nome").getAsString();
            }
        }
        return null;
    }

    /** SwiftFromIbanOutput (with ips) or SwiftOutput: the bank's SWIFT and name. */
    private static JsonObject swift(BankServer s, String iban, boolean withIps) throws BankServer.BankError {
        JsonObject bank = bankOf(s, iban);
        if (bank == null) {
            throw new BankServer.BankError("TRF02", "Não foi possível obter o código SWIFT do banco do IBAN indicado.");
        }
        JsonObject o = new JsonObject();
        o.add("swift", bank.get("swift"));
        o.add("nomeBanco", bank.get("nomeBanco"));
        o.add("nomePais", bank.get("nomePais"));
        if (withIps) {
            o.add("ips", bank.get("ips"));
        }
        return o;
    }

    /** TransfValidaContaOutput: the transfer type the IBAN gives, with its bank and holder. */
    private static JsonObject validate(BankServer s, String account) throws BankServer.BankError {
        String iban = checkedIban(account);
        JsonObject o = new JsonObject();
        o.addProperty("tipoTransf", transferType(s, iban));
        o.addProperty("iban", iban);
        o.addProperty("nomeTitular", holder(s, iban));
        if (bankOf(s, iban) != null) {
            o.add("swift", swift(s, iban, false));
        }
        return o;
    }

    /** NomeIBANOutput: the holder's name of a Portuguese IBAN (confirmation of payee). */
    private static JsonObject ibanName(BankServer s, String raw) throws BankServer.BankError {
        String iban = checkedIban(raw);
        String name = holder(s, iban);
        if (name == null) {
            throw new BankServer.BankError("E_COP_GENERIC_PSP_DEST_CODE_1", "O nome do titular da conta não está disponível.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("idPedido", UUID.randomUUID().toString());
        o.addProperty("nomeTitular", name);
        return o;
    }

    /** MobileNIPCIBANOutput: the account associated with a phone number or tax id. */
    static JsonObject proxyLookup(BankServer s, String id) throws BankServer.BankError {
        String key = id == null ? "" : id.replace(" ", "");
        for (JsonElement e : s.state.getAsJsonArray("proxies")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("identificador").getAsString().equalsIgnoreCase(key)) {
                JsonObject o = new JsonObject();
                o.addProperty("idPedido", UUID.randomUUID().toString());
                o.add("iban", p.get("iban"));
                o.add("nomeTitular", p.get("nome"));
                return o;
            }
        }
        throw new BankServer.BankError("E_SPL_GENERIC_PSP_1", "Não existe nenhuma conta associada a este identificador.");
    }

    /**
     * VerificationVopOutput: the name typed against the holder's. Equal words give MTCH; the same
     * words but one or the typed ones all among the holder's give CMTC with the holder's name;
     * others NMTC; an account without a known holder NOAP.
     */
    private static JsonObject verifyName(BankServer s, String raw, String name) throws BankServer.BankError {
        String holder = holder(s, checkedIban(raw));
        JsonObject o = new JsonObject();
        if (holder == null) {
            o.addProperty("nameMatch", "NOAP");
            return o;
        }
        Set<String> typed = words(name);
        Set<String> real = words(holder);
        if (typed.equals(real)) {
            o.addProperty("nameMatch", "MTCH");
        } else if (!typed.isEmpty() && real.containsAll(typed)) {
            o.addProperty("nameMatch", "CMTC");
            o.addProperty("matchedName", holder);
        } else {
            o.addProperty("nameMatch", "NMTC");
        }
        o.addProperty("idMatchBeneficiario", UUID.randomUUID().toString());
        return o;
    }

    private static Set<String> words(String name) {
        String plain = Normalizer.normalize(name == null ? "" : name, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        Set<String> out = new HashSet<>(Arrays.asList(plain.toUpperCase(Locale.ROOT).trim().split("\\s+")));
        out.remove("");
        return out;
    }

    // ---------------------------------------------------------------- commission and periodicity

    /** The fee of a transfer to this account: by its type (and urgency) from the data file, plus stamp duty. */
    static JsonObject commission(BankServer s, String account, String urgent, BigDecimal amount) throws BankServer.BankError {
        JsonObject table = s.state.getAsJsonObject("commissions");
        String type = transferType(s, checkedIban(account));
        JsonObject row = table.getAsJsonObject("N".equals(type) && "S".equals(urgent) ? "NU" : type);
        BigDecimal tax = table.get("taxaImposto").getAsBigDecimal();
        BigDecimal fee = row.get("valorComissao").getAsBigDecimal();
        BigDecimal postage = row.get("valorPortes").getAsBigDecimal();
        JsonObject o = new JsonObject();
        o.addProperty("codMoeda", "EUR");
        o.addProperty("valorComissao", fee);
        o.addProperty("impostoComissao", fee.multiply(tax).setScale(2, RoundingMode.HALF_UP));
        o.addProperty("valorPortes", postage);
        o.addProperty("impostoPortes", postage.multiply(tax).setScale(2, RoundingMode.HALF_UP));
        String rate = tax.movePointRight(2).stripTrailingZeros().toPlainString() + "%";
        o.addProperty("taxaImpostoComissao", rate);
        o.addProperty("taxaImpostoPortes", rate);
        o.addProperty("tipoComissao", "FF");
        return o;
    }

    static BigDecimal totalFee(JsonObject commission) {
        return commission.get("valorComissao").getAsBigDecimal().add(commission.get("impostoComissao").getAsBigDecimal())
                .add(commission.get("valorPortes").getAsBigDecimal()).add(commission.get("impostoPortes").getAsBigDecimal());
    }

    /** Months between executions for a periodicity code (ScheduleType codes). */
    private static int months(String code) throws BankServer.BankError {
        switch (code == null ? "" : code) {
            case "M": case "M01": return 1;
            case "T": case "Q": case "M03": return 3;
            case "X": case "M06": return 6;
            case "A": case "M12": return 12;
            default: throw new BankServer.BankError("TRF05", "Periodicidade inválida.");
        }
    }

    /** PeriodicidadeValOutput: how many executions up to the end date, or the last date of so many. */
    private static JsonObject periodicity(JsonObject in) throws BankServer.BankError {
        int step = months(str(in, "periodicidade"));
        LocalDate start = LocalDate.parse(str(in, "dataInicioPeriodicidade").substring(0, 10));
        int count;
        LocalDate last;
        if (str(in, "dataFimPeriodicidade") != null) {
            LocalDate end = LocalDate.parse(str(in, "dataFimPeriodicidade").substring(0, 10));
            count = 0;
            last = start;
            for (LocalDate d = start; !d.isAfter(end); d = d.plusMonths(step)) {
                count++;
                last = d;
            }
        } else {
            count = in.get("numPeriodicidades").getAsInt();
            last = start.plusMonths((long) step * (count - 1));
        }
        if (count < 2) {
            throw new BankServer.BankError("TRF06", "Uma transferência periódica tem pelo menos duas execuções.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("numPeriodicidades", count);
        o.add("dataFimPeriodicidade", date(last));
        return o;
    }

    static JsonArray date(LocalDate d) {
        JsonArray a = new JsonArray();
        a.add(String.valueOf(d.getYear()));
        a.add(String.format("%02d", d.getMonthValue()));
        a.add(String.format("%02d", d.getDayOfMonth()));
        return a;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().trim().isEmpty() ? null : e.getAsString();
    }

    // ---------------------------------------------------------------- SMS step and transfer

    /** The SMS step of an operation: a code to the customer's phone, the signature id back as [{descricao}]. */
    static JsonArray smsStep(BankServer s, String account) throws BankServer.BankError {
        if (account != null) {
            s.ledger.account(account);
        }
        JsonObject sig = new JsonObject();
        sig.addProperty("codigo", "SMS");
        sig.addProperty("descricao", s.sendSms());
        JsonArray out = new JsonArray();
        out.add(sig);
        return out;
    }

    /**
     * Checks the SMS code, then moves the money now (a transfer for today) or keeps the transfer
     * with the pending ones (a later date or a periodic one). With the id of a pending transfer
     * (an edit) it takes that one's place. Replies GucOutput.
     */
    private static JsonObject transfer(BankServer s, JsonObject in) throws BankServer.BankError {
        s.checkSms(str(in, "signatureId"), str(in, "chaveSms"));
        JsonObject source = s.ledger.account(str(in, "contaOrigem"));
        String iban = checkedIban(str(in, "contaBeneficiario"));
        BigDecimal amount = in.get("valor").getAsBigDecimal();
        if (amount.signum() <= 0) {
            throw new BankServer.BankError("TRF03", "O montante da transferência não é válido.");
        }
        String type = transferType(s, iban);
        String name = str(in, "nomeBeneficiario") != null ? str(in, "nomeBeneficiario") : holder(s, iban);
        String start = str(in, "dataInicioPeriodicidade");
        String exec = str(in, "dataExecucao");
        LocalDate date = exec != null ? LocalDate.parse(exec.substring(0, 10)) : LocalDate.now();
        JsonArray pending = s.state.getAsJsonArray("scheduledTransfers");
        int edited = str(in, "transferId") != null ? pendingIndex(s, str(in, "transferId"), "alterada") : -1;
        String id = edited >= 0 ? str(in, "transferId") : type + Long.toString(System.nanoTime() % 100000000L, 36).toUpperCase(Locale.ROOT);
        if (start != null || date.isAfter(LocalDate.now())) {
            JsonObject kept = scheduled(s, in, id, type, iban, name, start != null ? LocalDate.parse(start.substring(0, 10)) : date);
            if (edited >= 0) {
                pending.set(edited, kept);
            } else {
                pending.add(kept);
            }
        } else {
            BigDecimal fee = totalFee(commission(s, iban, str(in, "urgente"), amount));
            if (source.get("saldoDisponivel").getAsBigDecimal().compareTo(amount.add(fee)) < 0) {
                throw new BankServer.BankError("SL01", "Saldo insuficiente para realizar a operação.");
            }
            String description = str(in, "descCliente") != null ? str(in, "descCliente") : "TRF " + name;
            s.ledger.move(source.get("numeroConta").getAsString(), amount.negate(), description);
            if (fee.signum() > 0) {
                s.ledger.move(source.get("numeroConta").getAsString(), fee.negate(), "Comissão de transferência");
            }
            JsonObject own = ownAccount(s, iban);
            if (own != null) {
                String credit = str(in, "descBeneficiario") != null ? str(in, "descBeneficiario") : "TRF " + str(in, "nomeCliente");
                s.ledger.move(iban, amount, credit);
            } else {
                JsonObject sent = new JsonObject();
                sent.addProperty("transferId", id);
                sent.addProperty("tipoTransfer", type);
                sent.addProperty("contaSaida", source.get("numeroConta").getAsString());
                sent.addProperty("iban", iban);
                sent.addProperty("nomeBeneficiario", name);
                sent.addProperty("valor", amount);
                sent.addProperty("comissao", fee);
                sent.addProperty("data", date.toString());
                s.state.getAsJsonArray("sentTransfers").add(sent);
            }
            if (edited >= 0) {
                pending.remove(edited);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("transferId", id);
        out.addProperty("strHash", Receipts.issue(s, "transferencia", id, in));
        out.addProperty("data", date.toString());
        return out;
    }

    private static JsonObject ownAccount(BankServer s, String iban) {
        try {
            return s.ledger.account(iban);
        } catch (BankServer.BankError e) {
            return null;
        }
    }

    /** A pending transfer as DetalheTransferOutput. */
    private static JsonObject scheduled(BankServer s, JsonObject in, String id, String type, String iban, String name, LocalDate first)
            throws BankServer.BankError {
        JsonObject t = new JsonObject();
        t.addProperty("transferId", id);
        t.addProperty("tipoTransfer", type);
        t.addProperty("situacao", "PE");
        t.addProperty("origem", "AG");
        t.addProperty("contaSaida", str(in, "contaOrigem"));
        t.addProperty("iban", iban);
        t.addProperty("nib", iban.startsWith("PT") ? iban.substring(4) : iban);
        t.addProperty("pais", iban.substring(0, 2));
        t.addProperty("nomeBeneficiario", name);
        t.addProperty("beneficiarioDescricao", str(in, "descBeneficiario"));
        t.addProperty("descricao", str(in, "descCliente"));
        t.addProperty("tipoServico", str(in, "serviceType"));
        for (JsonElement e : s.state.getAsJsonArray("transferServices")) {
            if (e.getAsJsonObject().get("codigo").getAsString().equals(str(in, "serviceType"))) {
                t.add("tipoServicoDescricao", e.getAsJsonObject().get("descricao"));
            }
        }
        t.add("valor", money(in.get("valor").getAsBigDecimal()));
        t.add("dataExecucao", date(first));
        t.addProperty("urgente", "S".equals(str(in, "urgente")));
        t.addProperty("contaCliente", ownAccount(s, iban) != null);
        JsonObject bank = bankOf(s, iban);
        if (bank != null) {
            t.add("swift", bank.get("swift"));
        }
        t.addProperty("podeAnularManutencao", true);
        t.addProperty("podeEditarManutencao", true);
        if (str(in, "dataInicioPeriodicidade") != null) {
            JsonObject body = new JsonObject();
            body.addProperty("periodicidade", str(in, "periodicidade"));
            body.addProperty("dataInicioPeriodicidade", str(in, "dataInicioPeriodicidade"));
            if (str(in, "dataFimPeriodicidade") != null) {
                body.addProperty("dataFimPeriodicidade", str(in, "dataFimPeriodicidade"));
            } else {
                body.add("numPeriodicidades", in.get("numPeriodicidades"));
            }
            JsonObject calc = periodicity(body);
            JsonObject p = new JsonObject();
            p.addProperty("periodicidadeTipo", str(in, "periodicidade"));
            p.add("dataInicial", date(first));
            p.add("dataFinal", calc.get("dataFimPeriodicidade"));
            p.add("numeroPeriodicidades", calc.get("numPeriodicidades"));
            p.add("numeroPeriodicidadesEmFalta", calc.get("numPeriodicidades"));
            t.add("periodo", p);
            t.add("transferenciasRestantes", calc.get("numPeriodicidades"));
        }
        return t;
    }

    // ---------------------------------------------------------------- pending transfers

    /** ListTransferOutput: the pending transfers, of one source account or all. */
    private static JsonObject pending(BankServer s, String account) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.state.getAsJsonArray("scheduledTransfers")) {
            if (account == null || account.equals(e.getAsJsonObject().get("contaSaida").getAsString())) {
                list.add(e);
            }
        }
        JsonObject o = new JsonObject();
        o.add("listaTransferencias", list);
        o.addProperty("indicePagina", false);
        return o;
    }

    /**
     * Where a pending transfer is in the list; an edit or cancel ("alterada", "anulada") of one that
     * is not there is refused.
     */
    private static int pendingIndex(BankServer s, String id, String change) throws BankServer.BankError {
        JsonArray list = s.state.getAsJsonArray("scheduledTransfers");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("transferId").getAsString().equals(id)) {
                return i;
            }
        }
        throw new BankServer.BankError("TRF04", "A transferência indicada não existe ou já não pode ser " + change + ".");
    }

    /** Removes a pending transfer, once the customer's PIN confirms it; replies CodigoDescricao. */
    private static JsonObject cancel(BankServer s, String id, String pin) throws BankServer.BankError {
        if (pin == null || !pin.equals(s.state.getAsJsonObject("customer").get("pin").getAsString())) {
            throw new BankServer.BankError("PIN01", "O PIN indicado não está correto.");
        }
        JsonObject t = s.state.getAsJsonArray("scheduledTransfers").remove(pendingIndex(s, id, "anulada")).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("codigo", Receipts.issue(s, "anulacao", id, t));
        o.addProperty("descricao", "A transferência para " + t.get("nomeBeneficiario").getAsString() + " de "
                + t.getAsJsonObject("valor").get("amount").getAsBigDecimal().setScale(2) + " EUR foi anulada.");
        return o;
    }

    // ---------------------------------------------------------------- phone / tax id associations

    /**
     * GetMobileNIPCIBANOutput: the customer's phone number and tax id with the accounts they are
     * associated with in the directory ("C": masked, with the hash that unmasks them; "L": the
     * accounts that can be associated, those the customer can operate, the associated ones with
     * state "A"; no list when there are none).
     */
    private static JsonObject associations(BankServer s, String action) {
        JsonObject p = s.state.getAsJsonObject("customerProxy");
        JsonObject o = proxyView(s, p, true);
        if ("L".equals(action)) {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.ledger.accounts()) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("podeOperar").getAsBoolean()) {
                    continue;
                }
                for (boolean nif : new boolean[]{false, true}) {
                    JsonObject as = new JsonObject();
                    as.add("iban", a.get("iban"));
                    as.add("numeroConta", a.get("numeroConta"));
                    as.addProperty("nif", nif);
                    as.addProperty("identificadorCliente", p.get(nif ? "nif" : "telemovel").getAsString());
                    boolean active = a.get("iban").getAsString().equals(str(p, nif ? "ibanNif" : "ibanTelemovel"));
                    as.addProperty("indicadorProxy", active);
                    if (active) {
                        as.addProperty("codEstadoAssociacao", "A");
                    }
                    list.add(as);
                }
            }
            if (list.size() > 0) {
                o.add("listaAssoc", list);
            }
        }
        String hash = UUID.randomUUID().toString().replace("-", "");
        p.addProperty("strHash", hash);
        o.addProperty("strHash", hash);
        return o;
    }

    private static JsonObject proxyView(BankServer s, JsonObject p, boolean masked) {
        JsonObject o = new JsonObject();
        String phone = p.get("telemovel").getAsString();
        String nif = p.get("nif").getAsString();
        o.addProperty("telemovelAssociado", masked ? phone.substring(0, 6) + "XXX" + phone.substring(phone.length() - 3) : phone);
        o.addProperty("nif", masked ? nif.substring(0, 2) + "XXXX" + nif.substring(6) : nif);
        o.addProperty("isNif", false);
        o.add("nomeAssociado", p.get("nome"));
        for (boolean isNif : new boolean[]{false, true}) {
            String iban = str(p, isNif ? "ibanNif" : "ibanTelemovel");
            if (iban != null) {
                o.addProperty(isNif ? "codEstadoAssociacaoNIF" : "codEstadoAssociacaoMobile",
                        str(p, isNif ? "estadoNif" : "estadoTelemovel"));
                o.addProperty(isNif ? "ibanAssociacaoNIF" : "ibanAssociacaoMobile",
                        masked ? iban.replaceAll("(?<=.{8}).(?=.{4})", "X") : iban);
            }
        }
        o.addProperty("podeModificar", true);
        o.addProperty("podeModificarMobile", true);
        o.addProperty("podeModificarNIF", true);
        o.addProperty("podeEliminar", true);
        o.addProperty("podeEliminarMobile", true);
        o.addProperty("podeEliminarNIF", true);
        return o;
    }

    /** The unmasked view, once the SMS code and the hash of the last view are right. */
    private static JsonObject unmask(BankServer s, JsonObject in) throws BankServer.BankError {
        s.checkSms(str(in, "signatureId"), str(in, "chaveSms"));
        JsonObject p = s.state.getAsJsonObject("customerProxy");
        if (str(in, "strHash") == null || !str(in, "strHash").equals(str(p, "strHash"))) {
            throw new BankServer.BankError("E_SPL_GENERIC_PSP_1", "Os dados pedidos já não estão disponíveis.");
        }
        return proxyView(s, p, false);
    }

    /**
     * Associates (or removes the association of) the customer's tax id ("nif": true) or phone
     * number with one of the customer's accounts, once the SMS code is right.
     */
    private static JsonObject associate(BankServer s, JsonObject in, boolean add) throws BankServer.BankError {
        s.checkSms(str(in, "signatureId"), str(in, "chaveSms"));
        JsonObject p = s.state.getAsJsonObject("customerProxy");
        String key = in.has("nif") && in.get("nif").getAsBoolean() ? "ibanNif" : "ibanTelemovel";
        if (add) {
            String iban = str(in, "iban") == null ? null : str(in, "iban").replace(" ", "");
            p.addProperty(key, s.ledger.account(iban).get("iban").getAsString());
        } else {
            p.add(key, com.google.gson.JsonNull.INSTANCE);
        }
        return proxyView(s, p, true);
    }

    /**
     * Receipts of operations: each operation issues a hash that names its receipt; the e-mail
     * step (the app's send*Hash requests of transfers, payments and top-ups) checks the
     * hash and the address and records the receipt as sent to it.
     */
    static final class Receipts {

        private Receipts() {
        }

        static void register(BankServer s) {
            for (String url : new String[]{MyApp.URL_TRANSFER_HASH, MyApp.URL_PAYMENT_HASH, MyApp.URL_SERVICE_PAYMENT_HASH,
                    MyApp.URL_SOCIAL_SECURITY_HASH, MyApp.URL_TOP_UP_HASH}) {
                s.post(url, call -> send(s, call.str("strHash"), call.str("email")));
            }
        }

        /** Keeps the operation's data under a new hash and returns the hash. */
        static String issue(BankServer s, String kind, String id, JsonObject data) {
            String hash = UUID.randomUUID().toString().replace("-", "");
            JsonObject r = new JsonObject();
            r.addProperty("tipo", kind);
            r.addProperty("id", id);
            r.addProperty("data", LocalDate.now().toString());
            r.add("operacao", data.deepCopy());
            s.state.getAsJsonObject("receipts").add(hash, r);
            return hash;
        }

        private static JsonObject send(BankServer s, String hash, String email) throws BankServer.BankError {
            JsonObject receipts = s.state.getAsJsonObject("receipts");
            if (hash == null || !receipts.has(hash)) {
                throw new BankServer.BankError("REC01", "O comprovativo pedido não existe.");
            }
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new BankServer.BankError("REC02", "O endereço de e-mail não é válido.");
            }
            JsonObject sent = new JsonObject();
            sent.addProperty("email", email);
            sent.addProperty("strHash", hash);
            sent.add("comprovativo", receipts.get(hash));
            s.state.getAsJsonArray("emailsSent").add(sent);
            JsonObject o = new JsonObject();
            o.addProperty("email", email);
            return o;
        }
    }
}

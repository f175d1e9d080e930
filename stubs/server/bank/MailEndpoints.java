/*
 * Part of the bank server stand-in: secure mail (mail.json). The conversation with the account
 * manager (its messages, read page by page, and the customer's new ones), the messages'
 * attachments (kept as base64), and the interactions of each box (022 in progress, 023 to sign,
 * 000 the history): their detail, with the protected data masked until the customer confirms the
 * interaction's SMS code, and their answer (accept or reject, with that code), archive, delete.
 * The mailbox's counters are counted from all of these.
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.MyApp;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

final class MailEndpoints {

    private static final int PAGE = 20;

    private MailEndpoints() {
    }

    static void register(BankServer s) {
        s.seed("mail.json");
        s.post(MyApp.URL_CLIENT, call -> counters(s));
        s.post(MyApp.URL_CONVERSATION_DETAIL, call -> conversation(s, call.str("dataUltMensagem")));
        s.post(MyApp.URL_SEND_CORRESPONDENCE, call -> send(s, call.str("descritivo")));
        s.post(MyApp.URL_DOWNLOAD_ATTACHMENT, call -> document(s, call));
        s.post(MyApp.URL_DOWNLOAD_ATTACHMENT_COPY, call -> document(s, call));
        s.post(MyApp.URL_CLIENT_INTERACTIONS, call -> box(s, call.str("tipoInteraccao")));
        s.post(MyApp.URL_INTERACTION, call -> detail(s, interaction(s, call.str("idInteraccao"))));
        s.post(MyApp.URL_SECURE_MAIL_SMS, call -> {
            JsonObject i = interaction(s, call.str("idInteraccao"));
            JsonArray sig = ProfileEndpoints.signature(s);
            i.addProperty("smsKey", s.lastSmsCode);
            i.addProperty("jaSMS", true);
            return sig;
        });
        s.post(MyApp.URL_UNMASK_INTERACTION, call -> {
            JsonObject i = interaction(s, call.body().getAsJsonObject("interaccao").get("idInteraccao").getAsString());
            s.checkSms(call.str("signatureId"), call.str("chaveSms"));
            i.addProperty("unmasked", true);
            return detail(s, i);
        });
        s.post(MyApp.URL_UPDATE_INTERACTION, call -> update(s, call));
    }

    private static JsonObject mail(BankServer s) {
        return s.state.getAsJsonObject("mail");
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).toString();
    }

    /** "2026-12-14T09:30:00" as the app's date list: [yyyy, MM, dd, HH, mm, ss, SSS]. */
    static JsonArray dateList(String iso) {
        JsonArray out = new JsonArray();
        for (String part : iso.split("[-T:]")) {
            out.add(part);
        }
        out.add("000");
        return out;
    }

    private static JsonObject code(String codigo, int count) {
        JsonObject c = new JsonObject();
        c.addProperty("codigo", codigo);
        c.addProperty("descricao", String.valueOf(count));
        return c;
    }

    /** The counters [021 unread manager messages, 022 operations in progress, 023 operations to sign]. */
    private static JsonArray counters(BankServer s) {
        int unread = 0;
        for (JsonElement e : mail(s).getAsJsonArray("conversation")) {
            JsonObject m = e.getAsJsonObject();
            if ("G".equals(m.get("origem").getAsString()) && !m.get("lida").getAsBoolean()) {
                unread++;
            }
        }
        int inProgress = 0;
        int toSign = 0;
        for (JsonElement e : mail(s).getAsJsonArray("interactions")) {
            JsonObject i = e.getAsJsonObject();
            String state = i.getAsJsonObject("estado").get("codigo").getAsString();
            if ("022".equals(i.get("pasta").getAsString()) && "PL".equals(state)) {
                inProgress++;
            }
            if ("023".equals(i.get("pasta").getAsString()) && "PE".equals(state)) {
                toSign++;
            }
        }
        JsonArray out = new JsonArray();
        out.add(code("021", unread));
        out.add(code("022", inProgress));
        out.add(code("023", toSign));
        return out;
    }

    /**
     * ListaConversacoesOutput, oldest first: the latest page of messages, or the page before the
     * message dated dataUltMensagem; dataUltMensagem of the reply is the oldest message sent when
     * older ones remain. Reading marks the manager's messages read.
     */
    private static JsonObject conversation(BankServer s, String before) {
        JsonArray all = mail(s).getAsJsonArray("conversation");
        int end = all.size();
        if (before != null && !before.isEmpty()) {
            String key = before.length() >= 19 ? before.substring(0, 19) : before;
            end = 0;
            while (end < all.size() && all.get(end).getAsJsonObject().get("data").getAsString().compareTo(key) < 0) {
                end++;
            }
        }
        int start = Math.max(0, end - PAGE);
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject m = all.get(i).getAsJsonObject();
            m.addProperty("lida", true);
            JsonObject out = m.deepCopy();
            out.add("dataMensagem", dateList(m.get("data").getAsString()));
            out.remove("data");
            out.remove("lida");
            page.add(out);
        }
        JsonObject out = new JsonObject();
        out.addProperty("descendente", false);
        out.add("conversacoes", page);
        if (start > 0) {
            out.add("dataUltMensagem", dateList(all.get(start).getAsJsonObject().get("data").getAsString()));
        }
        return out;
    }

    /** CorrespondenciaInput: the customer's message joins the conversation. */
    private static JsonObject send(BankServer s, String text) throws BankServer.BankError {
        if (text == null || text.isBlank()) {
            throw new BankServer.BankError("MAIL01", "Escreva a mensagem que quer enviar.");
        }
        JsonObject m = new JsonObject();
        m.addProperty("origem", "C");
        m.addProperty("mensagem", text);
        m.addProperty("data", now());
        m.add("anexos", new JsonArray());
        m.addProperty("lida", true);
        mail(s).getAsJsonArray("conversation").add(m);
        JsonObject out = new JsonObject();
        out.addProperty("codigo", "OK");
        out.addProperty("descricao", "A sua mensagem foi enviada.");
        return out;
    }

    /** DocumentoOutput: the attachment idDoc, as base64 (in couteudo, as the app spells it). */
    private static JsonObject document(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonElement doc = mail(s).getAsJsonObject("documents").get(call.str("idDoc"));
        if (doc == null) {
            throw new BankServer.BankError("MAIL02", "O documento pedido não existe.");
        }
        JsonObject out = new JsonObject();
        out.add("couteudo", doc.getAsJsonObject().get("conteudo"));
        return out;
    }

    private static JsonObject interaction(BankServer s, String id) throws BankServer.BankError {
        return ProfileEndpoints.find(mail(s).getAsJsonArray("interactions"), "idInteraccao", id, false);
    }

    /** InteraccoesClienteOutput: the box's interactions, grouped by operation, and the box's notes. */
    private static JsonObject box(BankServer s, String box) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : mail(s).getAsJsonArray("interactions")) {
            JsonObject i = e.getAsJsonObject();
            if (!i.get("pasta").getAsString().equals(box)) {
                continue;
            }
            JsonObject group = groups.computeIfAbsent(i.get("grupo").getAsString(), name -> {
                JsonObject g = new JsonObject();
                g.addProperty("grupo", name);
                g.add("operativa", i.getAsJsonObject("tipoOperacao").get("tipoOperacao"));
                g.add("resumo", new JsonArray());
                return g;
            });
            JsonObject summary = new JsonObject();
            summary.add("idInteraccao", i.get("idInteraccao"));
            summary.add("titulo", i.get("titulo"));
            summary.add("estado", i.get("estado"));
            summary.add("dataInicio", dateList(i.get("inicio").getAsString()));
            summary.add("validade", dateList(i.get("validade").getAsString()));
            group.getAsJsonArray("resumo").add(summary);
        }
        JsonObject out = mail(s).getAsJsonObject("notes").deepCopy();
        JsonArray types = new JsonArray();
        groups.values().forEach(types::add);
        out.add("tipoOperativa", types);
        return out;
    }

    /** InteraccaoOutput: the protected data stays masked until the interaction's SMS code unmasked it. */
    private static JsonObject detail(BankServer s, JsonObject i) {
        JsonObject out = i.deepCopy();
        boolean masked = i.get("infoSensivel").getAsBoolean() && !(i.has("unmasked") && i.get("unmasked").getAsBoolean());
        for (JsonElement d : out.getAsJsonObject("tipoOperacao").getAsJsonArray("dados")) {
            JsonObject data = d.getAsJsonObject();
            if (masked && data.get("mask").getAsBoolean()) {
                data.addProperty("valor", ProfileEndpoints.mask(data.get("valor").getAsString()));
            }
        }
        out.add("tipoInteraccao", i.get("tipo"));
        out.add("dataInicio", dateList(i.get("inicio").getAsString()));
        if (i.has("dataDoEstado")) {
            out.add("dataEstado", dateList(i.get("dataDoEstado").getAsString()));
        }
        for (String internal : new String[] {"tipo", "inicio", "validade", "dataDoEstado", "pasta", "grupo", "titulo", "smsKey", "unmasked"}) {
            out.remove(internal);
        }
        return out;
    }

    /**
     * InteraccaoActInput: "AC" accepts and "RE" rejects, confirmed with the interaction's SMS code
     * (sent in pin); "AR" archives it into the history, "EL" deletes it, "NL" leaves it as it is
     * (marked unread).
     */
    private static JsonObject update(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject i = interaction(s, call.str("idInteraccao"));
        String action = call.str("estado");
        switch (action == null ? "" : action) {
            case "AC":
            case "RE":
                if (!i.has("smsKey") || !i.get("smsKey").getAsString().equals(call.str("pin"))) {
                    throw new BankServer.BankError("SMS01", "O código SMS introduzido não é válido.");
                }
                JsonObject state = new JsonObject();
                state.addProperty("codigo", action);
                state.addProperty("descricao", "AC".equals(action) ? "Aceite" : "Rejeitada");
                for (JsonElement c : i.getAsJsonArray("clientes")) {
                    JsonObject client = c.getAsJsonObject();
                    if (client.getAsJsonObject("cliente").get("codigo").getAsString().equals(call.str("nrCliente"))) {
                        client.add("estado", state.deepCopy());
                    }
                }
                i.add("estado", state);
                i.addProperty("dataDoEstado", now());
                i.remove("smsKey");
                break;
            case "AR":
                i.addProperty("pasta", "000");
                break;
            case "EL":
                ProfileEndpoints.find(mail(s).getAsJsonArray("interactions"), "idInteraccao", call.str("idInteraccao"), true);
                break;
            case "NL":
                break;
            default:
                throw new BankServer.BankError("MAIL03", "A ação pedida não é válida.");
        }
        JsonObject out = new JsonObject();
        out.addProperty("codigo", "OK");
        out.addProperty("descricao", "A operação foi atualizada.");
        return out;
    }
}

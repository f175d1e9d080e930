/*
 * Part of the bank server stand-in: the customer's profile and photo, own phones and e-mails,
 * saved beneficiaries and service-payment contacts, third-party (TPP) consents, the privacy and
 * marketing (GDPR) answers and the notifications, all kept in the state (seeded from profile.json).
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.MyApp;

final class ProfileEndpoints {

    private ProfileEndpoints() {
    }

    static void register(BankServer s) {
        s.seed("profile.json");
        s.post(MyApp.URL_NOTIFICATION_LIST, call -> profile(s));
        s.post(MyApp.URL_LIST_E, call -> gdprAnswered(s));
        s.post(MyApp.URL_PROFILE_IMAGE, call -> uploadPhoto(s, call));
        s.post(MyApp.URL_UPLOAD_IMAGE, call -> deletePhoto(s, call));
        s.post(MyApp.URL_NOTIFICATION_COUNT, call -> thumbnail(s));
        s.post(MyApp.URL_PLAIN_ENDPOINT_B, call -> s.state.getAsJsonArray("countryPrefixes"));
        s.post(MyApp.URL_PHONES, call -> ownContacts(s, true));
        s.post(MyApp.URL_PLAIN_ENDPOINT_H, call -> signature(s));
        s.post(MyApp.URL_UPDATE_CONTACTS, call -> signature(s));
        s.post(MyApp.URL_UNMASK_DATA, call -> {
            s.checkSms(call.str("signatureId"), call.str("chaveSms"));
            return ownContacts(s, false);
        });
        s.post(MyApp.URL_CONTACTS, call -> saveOwnContacts(s, call));
        s.post(MyApp.URL_TRANSFER_LIST, call -> s.state.getAsJsonArray("beneficiaries"));
        s.post(MyApp.URL_ADD_USER_CONTACT, call -> saveBeneficiary(s, call, null));
        s.post(MyApp.URL_MODIFY_CONTACT, call -> saveBeneficiary(s, call, call.str("contactId")));
        s.post(MyApp.URL_DELETE_USER_CONTACT, call -> {
            checkPin(s, call);
            find(s.state.getAsJsonArray("beneficiaries"), "contactoId", call.str("contactoId"), true);
            return done("O contacto foi apagado.");
        });
        s.post(MyApp.URL_LIST_G, call -> s.state.getAsJsonArray("serviceContacts"));
        s.post(MyApp.URL_PLAIN_ENDPOINT_C, call -> s.state.getAsJsonArray("serviceTypes"));
        s.post(MyApp.URL_ADD_PAYMENT_CONTACT, call -> saveServiceContact(s, call, null));
        s.post(MyApp.URL_MODIFY_SERVICE_CONTACT, call -> saveServiceContact(s, call, call.str("pagamentoServicoId")));
        s.post(MyApp.URL_DELETE_SERVICE_CONTACT, call -> {
            checkPin(s, call);
            find(s.state.getAsJsonArray("serviceContacts"), "pagamentoServicoId", call.str("pagamentoServicoId"), true);
            return done("O contacto de serviço foi apagado.");
        });
        s.post(MyApp.URL_CONSENTS, call -> {
            JsonObject out = new JsonObject();
            out.add("listaTpps", s.state.getAsJsonArray("tpps"));
            return out;
        });
        s.post(MyApp.URL_SUBMIT_CONSENTS, call -> revokeTpp(s, call.str("tppId")));
        s.post(MyApp.URL_LIST_A, call -> gdprAnswers(s));
        s.post(MyApp.URL_GDPR_CONSENT, call -> saveGdpr(s, call));
        s.post(MyApp.URL_NOTIFICATIONS, call -> notifications(s, call));
        s.post(MyApp.URL_UPDATE_NOTIFICATIONS, call -> updateNotification(s, call));
    }

    static JsonObject profileState(BankServer s) {
        return s.state.getAsJsonObject("profile");
    }

    /** PerfilOutput: the customer's name and number, and the photo with its code. */
    private static JsonObject profile(BankServer s) {
        JsonObject customer = s.state.getAsJsonObject("customer");
        JsonObject photo = profileState(s).getAsJsonObject("photo");
        JsonObject out = photo.deepCopy();
        out.addProperty("nome", customer.get("nomeCliente").getAsString());
        out.addProperty("idClient", customer.get("clientNumber").getAsString());
        return out;
    }

    /** RespondeuGDPROutput: "S" once the customer has answered the privacy questions; no answer for one never asked (no flag). */
    private static JsonObject gdprAnswered(BankServer s) {
        JsonObject out = new JsonObject();
        JsonElement answered = s.state.getAsJsonObject("gdpr").get("answered");
        if (answered != null) {
            out.addProperty("respondeuGDPR", answered.getAsBoolean() ? "S" : "N");
        }
        return out;
    }

    /** PerfilImagemInput {imagem base64, formato} replaces the photo under a new code. */
    private static JsonObject uploadPhoto(BankServer s, BankServer.Call call) throws BankServer.BankError {
        String image = call.str("imagem");
        if (image == null || image.isBlank()) {
            throw new BankServer.BankError("IMG01", "A imagem enviada está vazia.");
        }
        JsonObject profile = profileState(s);
        int code = profile.get("nextImageCode").getAsInt();
        profile.addProperty("nextImageCode", code + 1);
        JsonObject photo = new JsonObject();
        photo.addProperty("imagem", image.replaceAll("\\s", ""));
        photo.addProperty("codigoImagem", code);
        photo.addProperty("nomeImagem", "perfil" + code + "." + call.str("formato"));
        photo.addProperty("caminhoImagem", "/perfil/" + photo.get("nomeImagem").getAsString());
        profile.add("photo", photo);
        return photoReply(photo);
    }

    /** ImagemInput {codigoImagem} deletes the photo with that code. */
    private static JsonObject deletePhoto(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject profile = profileState(s);
        JsonElement code = call.body().get("codigoImagem");
        if (code == null || code.isJsonNull() || code.getAsInt() != profile.getAsJsonObject("photo").get("codigoImagem").getAsInt()) {
            throw new BankServer.BankError("IMG02", "A fotografia indicada não existe.");
        }
        JsonObject none = new JsonObject();
        none.addProperty("codigoImagem", -1);
        profile.add("photo", none);
        return photoReply(none);
    }

    private static JsonObject photoReply(JsonObject photo) {
        JsonObject out = photo.deepCopy();
        out.remove("imagem");
        return out;
    }

    /** ImagemPequenaOutput: the menu's thumbnail, the stored photo. */
    private static JsonObject thumbnail(BankServer s) {
        JsonObject out = new JsonObject();
        out.add("imagem", profileState(s).getAsJsonObject("photo").get("imagem"));
        return out;
    }

    /** ContactoUtilizadorOutput: the customer's own phones and e-mails, masked unless an SMS step unmasked them. */
    private static JsonObject ownContacts(BankServer s, boolean masked) {
        JsonObject out = s.state.getAsJsonObject("ownContacts").deepCopy();
        if (masked) {
            for (String field : new String[] {"telefoneCasa", "telefoneMovel", "telefoneTrabalho", "emailCasa", "emailTrabalho"}) {
                JsonElement v = out.get(field);
                if (v != null && !v.isJsonNull()) {
                    out.addProperty(field, mask(v.getAsString()));
                }
            }
        }
        return out;
    }

    /** Keeps the first two and the last two characters (of an e-mail: the first two and the domain). */
    static String mask(String value) {
        int at = value.indexOf('@');
        int keepEnd = at >= 0 ? value.length() - at : 2;
        if (value.length() <= 2 + keepEnd) {
            return value;
        }
        return value.substring(0, 2) + "*".repeat(value.length() - 2 - keepEnd) + value.substring(value.length() - keepEnd);
    }

    /** An SMS step: sends a code and answers [{codigo, descricao: signature id}]. */
    static JsonArray signature(BankServer s) {
        JsonObject sig = new JsonObject();
        sig.addProperty("codigo", "signatureId");
        sig.addProperty("descricao", s.sendSms());
        JsonArray out = new JsonArray();
        out.add(sig);
        return out;
    }

    /**
     * ContactosInput, confirmed by the SMS code: opcao "T" saves the phones with their prefixes,
     * "E" the e-mails. A masked value (with "*") is one the customer left as shown; an empty one
     * removes it. The time stamp must be the one the customer read.
     */
    private static JsonObject saveOwnContacts(BankServer s, BankServer.Call call) throws BankServer.BankError {
        s.checkSms(call.str("signatureId"), call.str("chaveSms"));
        JsonObject contacts = s.state.getAsJsonObject("ownContacts");
        if (!contacts.get("timeStamp").getAsString().equals(call.str("timeStamp"))) {
            throw new BankServer.BankError("CONT01", "Os seus contactos foram alterados entretanto. Volte a abrir o ecrã.");
        }
        String[][] fields = "E".equals(call.str("opcao"))
                ? new String[][] {{"emailCasa", "emailCasa"}, {"emailTrabalho", "emailTrabalho"}}
                : new String[][] {{"telefoneCasa", "telefoneCasa"}, {"prefixoCasa", "prefixoCasaTelefone"},
                        {"telefoneMovel", "telefoneMovel"}, {"prefixoMovel", "prefixoTelefoneMovel"},
                        {"telefoneTrabalho", "telefoneTrabalho"}, {"prefixoTrabalho", "prefixoTelefoneTrabalho"}};
        for (String[] f : fields) {
            String value = call.str(f[0]);
            if (value == null || value.isEmpty()) {
                contacts.remove(f[1]);
            } else if (!value.contains("*")) {
                contacts.addProperty(f[1], value);
            }
        }
        if (call.str("contactoPref") != null) {
            contacts.addProperty("contactoPreferencial", Integer.parseInt(call.str("contactoPref")));
        }
        contacts.addProperty("timeStamp", java.time.LocalDateTime.now().toString());
        return new JsonObject();
    }

    /** The customer's PIN, which confirms the changes to saved contacts. */
    static void checkPin(BankServer s, BankServer.Call call) throws BankServer.BankError {
        if (!s.state.getAsJsonObject("customer").get("pin").getAsString().equals(call.str("pin"))) {
            throw new BankServer.BankError("PIN01", "O PIN introduzido não está correto.");
        }
    }

    /** The element of the list whose field has that value (removed from the list when asked). */
    static JsonObject find(JsonArray list, String field, String value, boolean remove) throws BankServer.BankError {
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i).getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                if (remove) {
                    list.remove(i);
                }
                return o;
            }
        }
        throw new BankServer.BankError("NF01", "O registo indicado não existe.");
    }

    /** The bank's confirmation, as CodigoDescricao. */
    static JsonObject done(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("codigo", "0");
        out.addProperty("descricao", message);
        return out;
    }

    /**
     * A beneficiary (ContactoUtilizadorInput, or ModificarContactoInput with contactId): name,
     * alias, birth date and its entries (IBAN, card, e-mail or phone, each with an alias where it
     * has one). An entry with a record id changes that entry, or removes it when it comes empty; an
     * IBAN must be a valid one. The birth date comes as "yyyy-MM-dd" and is kept as [yyyy, MM, dd].
     */
    private static JsonObject saveBeneficiary(BankServer s, BankServer.Call call, String contactId) throws BankServer.BankError {
        checkPin(s, call);
        String name = call.str("nome");
        if (name == null || name.isBlank()) {
            throw new BankServer.BankError("CTT01", "Indique o nome do contacto.");
        }
        JsonArray list = s.state.getAsJsonArray("beneficiaries");
        JsonObject contact;
        if (contactId == null) {
            contact = new JsonObject();
            contact.addProperty("contactoId", "C" + nextId(s));
            contact.add("contactos", new JsonArray());
            list.add(contact);
        } else {
            contact = find(list, "contactoId", contactId, false);
        }
        contact.addProperty("nomeContacto", name);
        contact.addProperty("aliasContacto", call.str("alias") == null || call.str("alias").isEmpty() ? name : call.str("alias"));
        if (call.str("dataNascimento") != null) {
            JsonArray date = new JsonArray();
            for (String part : call.str("dataNascimento").split("-")) {
                date.add(part);
            }
            contact.add("dataNascimento", date);
        }
        JsonArray entries = contact.getAsJsonArray("contactos");
        JsonElement sent = call.body().get("contacto");
        for (JsonElement e : sent == null || sent.isJsonNull() ? new JsonArray() : sent.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject entry = new JsonObject();
            for (String field : new String[] {"iban", "aliasIban", "cartao", "aliasCartao", "email", "telefone"}) {
                if (in.has(field) && !in.get(field).isJsonNull() && !in.get(field).getAsString().isEmpty()) {
                    entry.addProperty(field, field.equals("iban") ? TransfersEndpoints.checkedIban(in.get(field).getAsString()) : in.get(field).getAsString());
                }
            }
            if (in.has("recordId") && !in.get("recordId").isJsonNull()) {
                JsonObject old = find(entries, "recordId", in.get("recordId").getAsString(), entry.size() == 0);
                for (String field : entry.keySet()) {
                    old.add(field, entry.get(field));
                }
            } else if (entry.size() > 0) {
                entry.addProperty("recordId", "R" + nextId(s));
                entries.add(entry);
            }
        }
        return done(contactId == null ? "O contacto foi criado." : "O contacto foi alterado.");
    }

    private static int nextId(BankServer s) {
        JsonObject profile = profileState(s);
        int id = profile.get("nextId").getAsInt();
        profile.addProperty("nextId", id + 1);
        return id;
    }

    /**
     * A service-payment contact (ContactoUtilizadorPagInput, or ModificarContactoServInput with
     * pagamentoServicoId): alias, a 5-digit entity, the reference and the service type (a new one
     * names it, a change keeps it).
     */
    private static JsonObject saveServiceContact(BankServer s, BankServer.Call call, String id) throws BankServer.BankError {
        checkPin(s, call);
        String entity = call.str("entidade");
        if (entity == null || !entity.matches("\\d{5}")) {
            throw new BankServer.BankError("SRV01", "A entidade tem de ter 5 algarismos.");
        }
        JsonArray list = s.state.getAsJsonArray("serviceContacts");
        JsonObject contact;
        if (id == null) {
            contact = new JsonObject();
            contact.addProperty("pagamentoServicoId", "S" + nextId(s));
            String type = call.str("tipoServico");
            contact.addProperty("tipoServico", type);
            for (JsonElement t : s.state.getAsJsonArray("serviceTypes")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(type)) {
                    contact.add("descritivo", t.getAsJsonObject().get("descricao"));
                }
            }
            list.add(contact);
        } else {
            contact = find(list, "pagamentoServicoId", id, false);
        }
        contact.addProperty("alias", call.str("alias"));
        contact.addProperty("entidade", entity);
        contact.addProperty("referencia", call.str("referencia"));
        if (call.str("subTipo") != null) {
            contact.addProperty("subTipoServico", Integer.parseInt(call.str("subTipo")));
        }
        return done(id == null ? "O contacto de serviço foi criado." : "O contacto de serviço foi alterado.");
    }

    /** Revokes every consent that the third party (tppId) holds: their type becomes "R". */
    private static JsonObject revokeTpp(BankServer s, String tppId) throws BankServer.BankError {
        JsonObject tpp = find(s.state.getAsJsonArray("tpps"), "id", tppId, false);
        for (JsonElement customer : tpp.getAsJsonArray("customerList")) {
            for (JsonElement consent : customer.getAsJsonObject().getAsJsonArray("consentList")) {
                JsonObject type = new JsonObject();
                type.addProperty("id", "R");
                type.addProperty("description", "Revogado");
                consent.getAsJsonObject().add("type", type);
                consent.getAsJsonObject().addProperty("modifiedDate", java.time.LocalDate.now().toString());
            }
        }
        tpp.addProperty("active", false);
        return done("O acesso de " + tpp.get("name").getAsString() + " foi revogado.");
    }

    /** The privacy answers: each flag, and the date it was given (dates in the input as yyyy-MM-dd). */
    private static final String[][] GDPR = {
        {"indMarkBBVA", "dataInicioMarkBBVA"}, {"indBancaTelefonica", "dtInicioBancaTelefonica"},
        {"indEmail", "dtInicioEmail"}, {"indSms", "dtInicioSms"}, {"indCorreio", "dtInicioCorreio"},
        {"indGrupoBBVA", "dtInicioGrupoBBVA"}, {"indQualidade", "dtInicioQualidade"},
        {"indConsentGDPR", "dtInicioConsentGDPR"}};

    /** GDPRConsentGetOutput: the answers given (none before the first), the dates as [yyyy, MM, dd]. */
    private static JsonObject gdprAnswers(BankServer s) {
        JsonObject out = s.state.getAsJsonObject("gdpr").getAsJsonObject("answers").deepCopy();
        out.addProperty("numeroCliente", s.state.getAsJsonObject("customer").get("clientNumber").getAsString());
        return out;
    }

    /** GDPRConsentInput: every flag must be "S" or "N"; the answers replace the previous ones. */
    private static JsonObject saveGdpr(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonObject answers = new JsonObject();
        for (String[] f : GDPR) {
            String flag = call.str(f[0]);
            if (!"S".equals(flag) && !"N".equals(flag)) {
                throw new BankServer.BankError("GDPR01", "Responda a todas as questões de privacidade.");
            }
            answers.addProperty(f[0], flag);
            JsonArray date = new JsonArray();
            for (String part : call.str(f[1]).split("-")) {
                date.add(part);
            }
            answers.add(f[1], date);
        }
        JsonObject gdpr = s.state.getAsJsonObject("gdpr");
        gdpr.add("answers", answers);
        gdpr.addProperty("answered", true);
        return gdprAnswers(s);
    }

    private static final int NOTIFICATIONS_PAGE = 10;

    /**
     * NotificacoesOutput: the notifications of the alert type asked (tipoAlerta, "T" for all) and
     * read state (tipo: "N" unread, "S" read, "T" all), a page from indiceMov on; indiceMov of the
     * reply is where the next page starts, indicePag whether one follows.
     */
    private static JsonObject notifications(BankServer s, BankServer.Call call) {
        String type = call.str("tipoAlerta");
        String read = call.str("tipo");
        JsonArray matching = new JsonArray();
        for (JsonElement e : s.state.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if ((type == null || "T".equals(type) || type.equals(n.get("tipoAlerta").getAsString()))
                    && (read == null || "T".equals(read) || read.equals(n.get("indLeitura").getAsString()))) {
                matching.add(n);
            }
        }
        int from = call.str("indiceMov") == null ? 0 : Integer.parseInt(call.str("indiceMov"));
        JsonArray page = new JsonArray();
        for (int i = from; i < matching.size() && page.size() < NOTIFICATIONS_PAGE; i++) {
            page.add(matching.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("listaNotificacoes", page);
        out.addProperty("indiceMov", from + page.size());
        out.addProperty("indicePag", from + page.size() < matching.size());
        return out;
    }

    /**
     * SetNotificacoesInput: the notification (its code in tipoAlerta, its timeStamp) is deleted
     * (indEliminacao "S") or marked read or unread (indLeitura "S"/"N").
     */
    private static JsonObject updateNotification(BankServer s, BankServer.Call call) throws BankServer.BankError {
        JsonArray list = s.state.getAsJsonArray("notifications");
        for (int i = 0; i < list.size(); i++) {
            JsonObject n = list.get(i).getAsJsonObject();
            if (n.get("codigoAlerta").getAsString().equals(call.str("tipoAlerta")) && n.get("timeStamp").getAsString().equals(call.str("timeStamp"))) {
                if ("S".equals(call.str("indEliminacao"))) {
                    list.remove(i);
                    return done("A notificação foi apagada.");
                }
                if (call.str("indLeitura") != null && !call.str("indLeitura").isEmpty()) {
                    n.addProperty("indLeitura", call.str("indLeitura"));
                }
                return done("A notificação foi atualizada.");
            }
        }
        throw new BankServer.BankError("NOT01", "A notificação indicada não existe.");
    }
}

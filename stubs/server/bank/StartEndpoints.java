/*
 * Part of the bank server stand-in: what the app's start reads (structure link, structure,
 * legal terms file, popin messages).
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.MyApp;

import java.nio.charset.StandardCharsets;

final class StartEndpoints {

    /** Public files (legal terms, branches, price list...) live under this address. */
    static final String PUBLIC = MyApp.SERVER_URL + "public";

    private StartEndpoints() {
    }

    static void register(BankServer s) {
        s.seed("start.json");
        s.get(MyApp.structureLinkUrl, call -> {
            JsonObject link = new JsonObject();
            link.addProperty("body", MyApp.SERVER_URL + "structure");
            return json(link);
        });
        s.get("structure", call -> json(structure(s.state.getAsJsonObject("structure"))));
        s.get(PUBLIC + "/*", call -> {
            String name = call.path.substring(call.path.lastIndexOf('/') + 1);
            JsonObject data = s.state.getAsJsonObject("structure").getAsJsonObject("data");
            return name.equals(data.get("legalTermsFilename").getAsString())
                    ? BankServer.Reply.text("text/html; charset=utf-8", s.state.get("legalTerms").getAsString(), StandardCharsets.UTF_8)
                    : null;
        });
        s.open(MyApp.URL_POPIN_MESSAGES);
        s.post(MyApp.URL_POPIN_MESSAGES, call -> {
            JsonObject out = new JsonObject();
            out.add("mensagens", s.state.getAsJsonArray("popinMessages"));
            return out;
        });
    }

    /** The structure as the app reads it: versions keyed by version name, each with EI and PR environments. */
    private static JsonObject structure(JsonObject seed) {
        JsonObject data = seed.getAsJsonObject("data").deepCopy();
        data.addProperty("initialURL", PUBLIC);
        // The price list is the one address the app takes as it comes, not joined to initialURL.
        data.addProperty("urlPrecario", PUBLIC + "/" + data.get("urlPrecario").getAsString());
        JsonObject appVersion = new JsonObject();
        appVersion.add("Android", seed.getAsJsonObject("android"));
        data.add("appVersion", appVersion);
        JsonArray environments = new JsonArray();
        for (String env : new String[]{"EI", "PR"}) {
            JsonObject wrapped = new JsonObject();
            wrapped.add("data", data);
            JsonObject entry = new JsonObject();
            entry.add(env, wrapped);
            environments.add(entry);
        }
        JsonObject version = new JsonObject();
        version.add("structure_environments", environments);
        JsonObject versions = new JsonObject();
        versions.add(seed.get("version").getAsString(), version);
        JsonArray list = new JsonArray();
        list.add(versions);
        JsonObject content = new JsonObject();
        content.add("structure_versions", list);
        JsonObject out = new JsonObject();
        out.addProperty("structure_app", "android");
        out.add("structure_content", content);
        return out;
    }

    static BankServer.Reply json(JsonObject o) {
        return BankServer.Reply.text("application/json; charset=utf-8", o.toString(), StandardCharsets.UTF_8);
    }
}

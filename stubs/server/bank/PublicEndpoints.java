/*
 * Part of the bank server stand-in: the public files and the channels' manager info. The branches
 * file (a JSON array, in ISO-8859-1 as the bank publishes it), the price list PDF and the release
 * notes page are plain GETs under StartEndpoints.PUBLIC, at the names the structure gives; the
 * account manager's details are a POST that needs the session.
 */
package bank;

import com.google.gson.JsonArray;
import com.rensatec.mobile.pt.MyApp;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class PublicEndpoints {

    static final String BRANCHES = StartEndpoints.PUBLIC + "/agencias.json";
    static final String PRICE_LIST = StartEndpoints.PUBLIC + "/precario.pdf";
    static final String RELEASE_NOTES = StartEndpoints.PUBLIC + "/news.html";

    private PublicEndpoints() {
    }

    static void register(BankServer s) {
        s.seed("public.json");
        s.get(BRANCHES, call -> {
            s.state.addProperty("branchesServed", s.state.get("branchesServed").getAsInt() + 1);
            return BankServer.Reply.text("application/json; charset=ISO-8859-1", s.state.getAsJsonArray("branches").toString(), StandardCharsets.ISO_8859_1);
        });
        s.get(PRICE_LIST, call -> new BankServer.Reply("application/pdf", pdf(s.state.getAsJsonArray("priceListPages"))));
        s.get(RELEASE_NOTES, call -> BankServer.Reply.text("text/html; charset=utf-8", s.state.get("releaseNotes").getAsString(), StandardCharsets.UTF_8));
        s.post(MyApp.URL_LIST_F, call -> s.state.getAsJsonObject("manager"));
    }

    /** A small valid PDF document with one page of text for each entry. */
    static byte[] pdf(JsonArray pages) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < pages.size(); i++) {
            String text = pages.get(i).getAsString().replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            String content = "BT /F1 18 Tf 72 770 Td (" + text + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + content.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + content + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        write(out, table + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}

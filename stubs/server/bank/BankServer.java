/*
 * Stand-in for the bank's server, which can't be had: a small working replacement on the JDK's
 * HTTP server, on this machine's loopback. It answers what the app sends (POST
 * {"header":{...},"body":{...}} to a MyApp.URL_* address, a few plain GETs) from its own state,
 * seeded from small data files beside it (one a part, named by the part's register()). Each part
 * registers its endpoints in its own file, listed in registerAll().
 */
package bank;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rensatec.mobile.pt.MyApp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class BankServer {

    /** A POST endpoint: gets the request's body, returns the reply's body (a bean, JsonElement or null). */
    public interface Handler {
        Object handle(Call call) throws BankError;
    }

    /** A GET endpoint: returns the reply as it goes on the wire. */
    public interface GetHandler {
        Reply handle(Call call) throws BankError;
    }

    /** What a request brought. */
    public static final class Call {
        public final JsonObject header;
        public final JsonElement body;
        public final String path;
        public final String query;

        Call(JsonObject header, JsonElement body, String path, String query) {
            this.header = header;
            this.body = body;
            this.path = path;
            this.query = query;
        }

        public JsonObject body() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        public String str(String name) {
            JsonElement e = body().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** An error the bank reports in the reply's header. */
    public static final class BankError extends Exception {
        public final String code;

        public BankError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A plain reply: content type and bytes. */
    public static final class Reply {
        final String contentType;
        final byte[] bytes;

        public Reply(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Reply text(String contentType, String text, Charset charset) {
            return new Reply(contentType, text.getBytes(charset));
        }
    }

    public static final Gson GSON = new Gson();
    private static BankServer running;

    private final HttpServer http;
    private final Map<String, Handler> posts = new ConcurrentHashMap<>();
    private final Map<String, GetHandler> gets = new ConcurrentHashMap<>();
    private final List<String> seeds = new ArrayList<>();
    /** POST endpoints that need no session (the start, the sign-in). */
    private final Set<String> open = ConcurrentHashMap.newKeySet();
    /** The session id that the sign-in issued, or null; other POSTs must carry it in header.sessionId. */
    public volatile String session;
    /** The paths the app asked for since the last reset, in order. */
    public final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The bank's state, read from the data files and changed by the requests. */
    public JsonObject state = new JsonObject();
    /** The customer's accounts, which every part that moves money uses. */
    public final Ledger ledger = new Ledger(this);

    private BankServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        registerAll();
        reset();
        http.start();
    }

    /**
     * Starts the server on the app's configured address, once per class loader; later calls reset
     * its state. Robolectric gives each test configuration its own class loader: the server that
     * another one started is stopped first (through a JDK type, which both loaders share).
     */
    public static synchronized BankServer start() {
        try {
            if (running == null) {
                Object other = System.getProperties().get("bank.server.stop");
                if (other instanceof Runnable) {
                    ((Runnable) other).run();
                }
                running = new BankServer(URI.create(MyApp.SERVER_URL).getPort());
                System.getProperties().put("bank.server.stop", (Runnable) BankServer::stop);
            } else {
                running.reset();
            }
            return running;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void stop() {
        running.http.stop(0);
        running = null;
    }

    /** Every part's endpoints, registered here. */
    private void registerAll() {
        seed("accounts.json");
        StartEndpoints.register(this);
        LoginEndpoints.register(this);
        PublicEndpoints.register(this);
        AccountsEndpoints.register(this);
        ProfileEndpoints.register(this);
        MailEndpoints.register(this);
        CardsEndpoints.register(this);
        DepositsEndpoints.register(this);
        FundsEndpoints.register(this);
        TransfersEndpoints.register(this);
        PaymentsEndpoints.register(this);
        MarketsEndpoints.register(this);
        ChartsEndpoints.register(this);
    }

    /** SMS codes sent, by signature id; the last one, as the customer's phone would show it. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public volatile String lastSmsCode;
    private final Random random = new Random();

    /** Sends an SMS code for an operation and returns its signature id. */
    public String sendSms() {
        String signatureId = Long.toHexString(random.nextLong());
        lastSmsCode = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(signatureId, lastSmsCode);
        return signatureId;
    }

    /** Checks the code typed for a signature id; a code is good once. */
    public void checkSms(String signatureId, String code) throws BankError {
        if (signatureId == null || code == null || !code.equals(smsCodes.get(signatureId))) {
            throw new BankError("SMS01", "O código SMS introduzido não é válido.");
        }
        smsCodes.remove(signatureId);
    }

    /** Names a data file (beside this class) whose top-level entries seed the state. */
    public void seed(String file) {
        seeds.add(file);
    }

    /** Reloads the seed data. */
    public synchronized void reset() {
        state = new JsonObject();
        session = null;
        calls.clear();
        for (String file : seeds) {
            try (InputStream in = BankServer.class.getResourceAsStream(file)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    state.add(e.getKey(), e.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void post(String url, Handler handler) {
        posts.put(path(url), handler);
    }

    /** Marks a POST endpoint as one that answers without a session. */
    public void open(String url) {
        open.add(path(url));
    }

    /** A GET endpoint; a url ending in "/*" serves every file of that folder that has no endpoint of its own. */
    public void get(String url, GetHandler handler) {
        gets.put(path(url), handler);
    }

    /** The path of a MyApp URL (or a path as it is). */
    public static String path(String url) {
        String p = url.startsWith("http") ? URI.create(url).getPath() : url;
        return p.startsWith("/") ? p : "/" + p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] in = exchange.getRequestBody().readAllBytes();
        calls.add(path);
        Reply reply;
        try {
            synchronized (this) {
                GetHandler get = gets.containsKey(path) ? gets.get(path) : gets.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
                if ("GET".equals(exchange.getRequestMethod()) && get != null) {
                    reply = get.handle(new Call(new JsonObject(), JsonNull.INSTANCE, path, query));
                } else if (posts.containsKey(path)) {
                    reply = envelope(posts.get(path), new String(in, StandardCharsets.UTF_8), path, query);
                } else {
                    reply = null;
                }
            }
        } catch (BankError e) {
            reply = json(error(e));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(error(new BankError("500", String.valueOf(e))));
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(200, reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    /** A POST without the current session gets the bank's HTML login page, as the real one does. */
    private Reply envelope(Handler handler, String request, String path, String query) throws BankError {
        JsonObject header = new JsonObject();
        JsonElement body = JsonNull.INSTANCE;
        if (!request.isEmpty() && !request.startsWith("{")) {
            body = form(request);
        } else if (!request.isEmpty()) {
            JsonObject o = JsonParser.parseString(request).getAsJsonObject();
            if (o.has("header") && o.get("header").isJsonObject()) {
                header = o.getAsJsonObject("header");
            }
            if (o.has("body")) {
                body = o.get("body");
            }
        }
        JsonElement sessionId = header.get("sessionId");
        if (!open.contains(path) && (session == null || sessionId == null || sessionId.isJsonNull() || !session.equals(sessionId.getAsString()))) {
            return Reply.text("text/html", LOGIN_PAGE, StandardCharsets.UTF_8);
        }
        Object result = handler.handle(new Call(header, body, path, query));
        JsonObject reply = new JsonObject();
        JsonObject head = new JsonObject();
        head.addProperty("temErro", false);
        head.add("msgs", new JsonArray());
        reply.add("header", head);
        reply.add("body", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        return json(reply);
    }

    private static final String LOGIN_PAGE = "<html><body><form method=\"post\" action=\"/login\">"
            + "<INPUT TYPE=\"HIDDEN\" NAME=\"login-form-type\" VALUE=\"pwd\"></form></body></html>";

    /** The fields of a form-encoded body (the sign-in), as a JSON object of strings. */
    private static JsonObject form(String request) {
        JsonObject fields = new JsonObject();
        for (String pair : request.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            fields.addProperty(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static JsonObject error(BankError e) {
        JsonObject msg = new JsonObject();
        msg.addProperty("codigo", e.code);
        msg.addProperty("descricao", e.getMessage());
        JsonArray msgs = new JsonArray();
        msgs.add(msg);
        JsonObject head = new JsonObject();
        head.addProperty("temErro", true);
        head.add("msgs", msgs);
        JsonObject reply = new JsonObject();
        reply.add("header", head);
        reply.add("body", JsonNull.INSTANCE);
        return reply;
    }

    private static Reply json(JsonObject o) {
        return Reply.text("application/json; charset=utf-8", o.toString(), StandardCharsets.UTF_8);
    }
}

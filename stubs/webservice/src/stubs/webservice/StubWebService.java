/*
 * Stand-in for the hospital group's web service, for the app's tests and the start command (the
 * real service can't be had). It answers the endpoints of services/Services.java over plain HTTP on
 * 127.0.0.1, from the data set stubs/webservice/data.json, and keeps per-account state (tokens,
 * favourites, alert subscriptions, indicator positions) while it runs.
 *
 * Use: StubWebService server = StubWebService.start();
 *      System.setProperty(Services.ENDPOINT_PROPERTY, server.baseUrl()); ... server.stop();
 * Accounts: directora / 1234 (favourites, alerts), invitado / 1234 (nothing: empty states).
 *
 * Conventions (see ../shared/service-contract.md beside the repository):
 * - Every reply is a JSON array. Errors are [{"code":N}].
 * - Bad log in or bad refresh token: HTTP 200 [{"code":401}]. A refresh token stays valid until
 *   revokeRefreshTokens() (the app's two main-screen refreshes may both renew with the same one).
 * - Missing, unknown or expired token: HTTP 401 [{"code":401}], except /DetalleHospital, which
 *   answers HTTP 200 [{"code":401}] (the app revalidates there only on a code in the body).
 * - Toggles answer [{"code":200}]; an unknown hospital or contact gives [{"code":404}].
 * - Images: GET /img/<name>.png is a solid-colour PNG; names starting with "roto" give 404.
 */
package stubs.webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubWebService {
    /** Class path resource of the data set (app/pom.xml adds it as a test resource). */
    public static final String DATA_RESOURCE = "stubs/webservice/data.json";

    private static final int[] COLOURS = {0x2E7D32, 0xC2185B, 0x1565C0, 0xEF6C00, 0x6A1B9A, 0x00838F};

    private final JsonObject data;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();      // access token -> session
    private final Map<String, Account> refreshTokens = new HashMap<>(); // refresh token -> account
    private final Map<String, Reply> nextReplies = new HashMap<>();     // path -> one-off reply
    private final List<String> requests = new ArrayList<>();
    private long accessTokenLifetimeMillis = 24L * 60 * 60 * 1000;
    private HttpServer server;
    private final Object gate = new Object();
    private boolean held;
    private ExecutorService executor;

    private record Reply(int status, String type, byte[] body) {}

    private record Session(Account account, long expiresAt) {}

    /** One account and its state. Indicator keys are "TYPE/parent_id/indicator_id". */
    private static class Account {
        String login, password, name;
        Set<String> favouriteHospitals, favouriteContacts, alerted;
        List<String> favouriteIndicators; // in order: position = index + 1
        JsonArray alerts;
    }

    public StubWebService(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.login = str(o, "login");
            a.password = str(o, "password");
            a.name = str(o, "name");
            a.favouriteHospitals = new LinkedHashSet<>(strings(o, "favourite_hospitals"));
            a.favouriteContacts = new LinkedHashSet<>(strings(o, "favourite_contacts"));
            a.alerted = new LinkedHashSet<>(strings(o, "alerted_indicators"));
            a.favouriteIndicators = strings(o, "favourite_indicators");
            a.alerts = o.has("alerts") ? o.getAsJsonArray("alerts") : new JsonArray();
            accounts.put(a.login, a);
        }
    }

    /** Starts on a free port of 127.0.0.1 with the default data set. */
    public static StubWebService start() throws IOException {
        return start(0);
    }

    public static StubWebService start(int port) throws IOException {
        StubWebService s = new StubWebService(loadDefaultData());
        s.listen(port);
        return s;
    }

    /** The data set: the class path resource, else the file from the worktree root or from app/. */
    public static JsonObject loadDefaultData() throws IOException {
        InputStream in = StubWebService.class.getClassLoader().getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            Path p = Path.of(DATA_RESOURCE);
            in = Files.newInputStream(Files.exists(p) ? p : Path.of("..", DATA_RESOURCE));
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One request at a time, in the order they arrive, so replies keep the order of requests.
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stub-webservice");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The endpoint for the app's Services, e.g. "http://127.0.0.1:41234/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Makes every access token issued so far invalid (HTTP 401); refresh tokens still work. */
    public synchronized void expireAccessTokens() {
        sessions.clear();
    }

    /** Makes every refresh token issued so far refused ([{"code":401}]), as after a revocation. */
    public synchronized void revokeRefreshTokens() {
        refreshTokens.clear();
    }

    /** Lifetime of access tokens issued from now on. */
    public synchronized void setAccessTokenLifetime(long millis) {
        accessTokenLifetimeMillis = millis;
    }

    /** Issues tokens for an account without a request: {access_token, refresh_token}. */
    public synchronized String[] issueTokens(String login) {
        Account a = accounts.get(login);
        if (a == null) throw new IllegalArgumentException("unknown account " + login);
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        sessions.put(access, new Session(a, System.currentTimeMillis() + accessTokenLifetimeMillis));
        refreshTokens.put(refresh, a);
        return new String[]{access, refresh};
    }

    /** The next request to path (e.g. "/ListadoTerritorios") gets this HTTP status and [{"code":status}]. */
    public synchronized void failNext(String path, int httpStatus) {
        nextReplies.put(path, json(httpStatus, codes(httpStatus)));
    }

    /** The next request to path gets HTTP 200 with this body, e.g. "[]" or "[{\"code\":500}]". */
    public synchronized void replyNext(String path, String jsonBody) {
        nextReplies.put(path, new Reply(200, "application/json; charset=UTF-8", jsonBody.getBytes(StandardCharsets.UTF_8)));
    }

    /** Holds every request until {@link #release()}; they are then answered in arrival order. */
    public void hold() {
        synchronized (gate) {
            held = true;
        }
    }

    public void release() {
        synchronized (gate) {
            held = false;
            gate.notifyAll();
        }
    }

    private void awaitRelease() {
        synchronized (gate) {
            while (held) {
                try {
                    gate.wait();
                } catch (InterruptedException e) { // stopping
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Requests received so far, as "METHOD /path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public static void main(String[] args) throws Exception {
        StubWebService s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            awaitRelease();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
                reply = nextReplies.remove(path);
                if (reply == null) reply = route(path, query, body);
            }
        } catch (IllegalArgumentException | IllegalStateException | JsonParseException e) { // missing parameter, bad JSON
            reply = json(400, codes(400));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, codes(500));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply route(String path, Map<String, String> q, String body) {
        if (path.startsWith("/img/")) return image(path.substring(5));
        if (path.equals("/login")) return login(body);
        Session session = sessions.get(q.get("token"));
        if (session != null && session.expiresAt() < System.currentTimeMillis()) {
            sessions.remove(q.get("token"));
            session = null;
        }
        if (session == null) return json(path.equals("/DetalleHospital") ? 200 : 401, codes(401));
        Account a = session.account();
        switch (path) {
            case "/ListadoTerritorios": return ok(regions());
            case "/HospitalesTerritorio": return ok(hospitals(a, need(q, "territorio_id")));
            case "/DetalleHospital": return hospitalDetail(a, need(q, "hospital_id"));
            case "/Favorito": return toggle(a.favouriteHospitals, find("hospitals", need(q, "hospital_id")));
            case "/ListadoContactos": return ok(contacts(a));
            case "/ContactoFavorito": return toggle(a.favouriteContacts, find("contacts", need(q, "contacto_id")));
            case "/Glosario": return ok(data.getAsJsonArray("glossary"));
            case "/ListadoIDsIndicadores": return ok(data.getAsJsonArray("mini_indicators"));
            case "/ListadoIndicadoresGrupo": return ok(indicators(a, "GRP", "1"));
            case "/ListadoIndicadoresTerritorio": return ok(indicators(a, "TER", need(q, "territorio_id")));
            case "/ListadoIndicadoresHospital": return ok(indicators(a, "CNT", need(q, "hospital_id")));
            case "/ListadoIndicadoresFavoritos": {
                JsonArray list = new JsonArray();
                for (String key : a.favouriteIndicators) list.add(indicator(a, key));
                return ok(list);
            }
            case "/IndicadorFavoritoGrupo": return toggleFavourite(a, key("GRP", "1", need(q, "indicador_id")));
            case "/IndicadorFavoritoTerritorio":
                return toggleFavourite(a, key("TER", need(q, "territorio_id"), need(q, "indicador_id")));
            case "/IndicadorFavoritoHospital":
                return toggleFavourite(a, key("CNT", need(q, "hospital_id"), need(q, "indicador_id")));
            case "/SubscribirseAlertas": {
                String key = key(need(q, "indicador_type"), need(q, "parent_id"), need(q, "indicador_id"));
                if (!a.alerted.remove(key)) a.alerted.add(key);
                return ok(codes(200));
            }
            case "/EditarPosicionIndicador": {
                // position is the 0-based place the app's grid moved the indicator to.
                String key = key(need(q, "indicator_type"), need(q, "parent_id"), need(q, "indicator_id"));
                int position = Integer.parseInt(need(q, "position"));
                if (!a.favouriteIndicators.remove(key)) return ok(codes(404));
                a.favouriteIndicators.add(Math.max(0, Math.min(position, a.favouriteIndicators.size())), key);
                return ok(codes(200));
            }
            case "/AlertasDelUsuario": {
                JsonArray list = new JsonArray();
                for (JsonElement e : a.alerts) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("parent_name", parentName(str(o, "indicator_type"), str(o, "parent_id")));
                    list.add(o);
                }
                return ok(list);
            }
            default: return json(404, codes(404));
        }
    }

    private Reply login(String body) {
        JsonObject b = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
        Account a;
        if (str(b, "login") != null) {
            a = accounts.get(str(b, "login"));
            if (a != null && !a.password.equals(str(b, "password"))) a = null;
        } else {
            a = str(b, "refresh_token") == null ? null : refreshTokens.get(str(b, "refresh_token"));
        }
        if (a == null) return ok(codes(401));
        String[] tokens = issueTokens(a.login);
        JsonObject user = new JsonObject();
        user.addProperty("name", a.name);
        user.addProperty("access_token", tokens[0]);
        user.addProperty("refresh_token", tokens[1]);
        JsonArray list = new JsonArray();
        list.add(user);
        return ok(list);
    }

    // ---- replies built from the data set and the account's state ----

    private JsonArray regions() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("regions")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            int n = 0;
            for (JsonElement h : data.getAsJsonArray("hospitals"))
                if (str(o, "id").equals(str(h.getAsJsonObject(), "region_id"))) n++;
            o.addProperty("number_of_hospitals", n);
            list.add(o);
        }
        return list;
    }

    private JsonArray hospitals(Account a, String regionId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("hospitals"))
            if (regionId.equals(str(e.getAsJsonObject(), "region_id"))) list.add(hospital(a, e.getAsJsonObject()));
        return list;
    }

    /** List form: no images or indicators. */
    private JsonObject hospital(Account a, JsonObject h) {
        JsonObject o = h.deepCopy();
        o.remove("region_id");
        o.remove("images");
        o.addProperty("is_favourite", a.favouriteHospitals.contains(str(h, "id")));
        if (str(h, "thumbnail") != null) o.addProperty("thumbnail", imageUrl(str(h, "thumbnail")));
        return o;
    }

    private Reply hospitalDetail(Account a, String id) {
        JsonObject h = find("hospitals", id);
        if (h == null) return ok(codes(404));
        JsonObject o = hospital(a, h);
        JsonObject images = new JsonObject();
        int i = 1;
        for (JsonElement e : h.getAsJsonArray("images")) images.addProperty(String.valueOf(i++), imageUrl(e.getAsString()));
        o.add("images", images);
        o.add("indicators", indicators(a, "CNT", id));
        JsonArray list = new JsonArray();
        list.add(o);
        return ok(list);
    }

    private JsonArray contacts(Account a) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("contacts")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("is_favorite", a.favouriteContacts.contains(str(o, "id")));
            for (JsonElement p : o.getAsJsonArray("phones")) {
                JsonObject phone = p.getAsJsonObject();
                JsonObject h = find("hospitals", str(phone, "center_id"));
                phone.addProperty("center_name", h == null ? null : str(h, "name"));
                phone.addProperty("territory_id", h == null ? null : str(h, "region_id"));
            }
            list.add(o);
        }
        return list;
    }

    /** Every indicator with a value entry (null = unavailable) for this type and parent. */
    private JsonArray indicators(Account a, String type, String parentId) {
        JsonArray list = new JsonArray();
        JsonObject values = data.getAsJsonObject("indicator_values").getAsJsonObject(type).getAsJsonObject(parentId);
        if (values != null) for (String id : values.keySet()) list.add(indicator(a, key(type, parentId, id)));
        return list;
    }

    private JsonObject indicator(Account a, String key) {
        String[] k = key.split("/", 3);
        JsonObject o = new JsonObject();
        o.addProperty("id", k[2]);
        JsonObject mini = find("mini_indicators", k[2]);
        if (mini != null) for (String f : new String[]{"name", "description", "graphic_representation", "value_representation"})
            o.add(f, mini.get(f));
        JsonObject values = data.getAsJsonObject("indicator_values").getAsJsonObject(k[0]);
        values = values == null ? null : values.getAsJsonObject(k[1]);
        JsonElement value = values == null ? null : values.get(k[2]);
        boolean available = value != null && !value.isJsonNull();
        if (available) o.add("numeric_value", value);
        o.addProperty("parent_id", k[1]);
        o.addProperty("indicator_type", k[0]);
        o.addProperty("isAlerted", a.alerted.contains(key));
        o.addProperty("isFavorite", a.favouriteIndicators.contains(key));
        o.addProperty("position", a.favouriteIndicators.indexOf(key) + 1);
        o.addProperty("isAvailable", available);
        return o;
    }

    private Reply toggle(Set<String> favourites, JsonObject item) {
        if (item == null) return ok(codes(404));
        if (!favourites.remove(str(item, "id"))) favourites.add(str(item, "id"));
        return ok(codes(200));
    }

    /** Added at the end, or removed (later ones move up). */
    private Reply toggleFavourite(Account a, String key) {
        if (!a.favouriteIndicators.remove(key)) a.favouriteIndicators.add(key);
        return ok(codes(200));
    }

    private String parentName(String type, String parentId) {
        if ("GRP".equalsIgnoreCase(type)) return "Grupo";
        JsonObject parent = find("TER".equalsIgnoreCase(type) ? "regions" : "hospitals", parentId);
        return parent == null ? parentId : str(parent, "name");
    }

    private String imageUrl(String name) {
        return name.contains("://") ? name : baseUrl() + "img/" + name + ".png";
    }

    /** A 96x64 solid-colour PNG, the colour picked from the name. */
    private static Reply image(String file) {
        if (!file.endsWith(".png") || file.startsWith("roto"))
            return new Reply(404, "text/plain", "no existe".getBytes(StandardCharsets.UTF_8));
        int rgb = COLOURS[Math.floorMod(file.hashCode(), COLOURS.length)], w = 96, h = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            pixels.write(0); // filter: none
            for (int x = 0; x < w; x++) {
                pixels.write(rgb >> 16);
                pixels.write(rgb >> 8);
                pixels.write(rgb);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            pixels.writeTo(z);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return new Reply(200, "image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        out.writeBytes(ByteBuffer.allocate(4).putInt(content.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(content);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- helpers ----

    private JsonObject find(String listName, String id) {
        for (JsonElement e : data.getAsJsonArray(listName))
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    private static String key(String type, String parentId, String id) {
        return type.toUpperCase() + "/" + parentId + "/" + id;
    }

    private static String need(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null) throw new IllegalArgumentException("missing " + name);
        return v;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<String> strings(JsonObject o, String name) {
        List<String> list = new ArrayList<>();
        if (o.has(name)) for (JsonElement e : o.getAsJsonArray(name)) list.add(e.getAsString());
        return list;
    }

    private static JsonArray codes(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        JsonArray list = new JsonArray();
        list.add(o);
        return list;
    }

    private static Reply ok(JsonElement body) {
        return json(200, body);
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}

// Stand-in for the app's backend, used by tests and the start command: a small in-memory HTTP
// server (JDK HttpServer + Gson) that answers the endpoints the app calls (NorrirenApiService,
// GeocodingService and the auction-events stream) from in-memory state. This file holds
// start/stop, routing, request/response helpers, bearer-token auth and the test hooks; the
// endpoints live in one *Routes file per area, state in Store, seed data in Seed.
package com.norriren.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The constructor seeds the Store and lets each AREAS entry register its routes through get, post,
 * put and delete, before binding an HttpServer to a free loopback port backed by a daemon thread
 * pool. dispatch checks the trimmed path against every route. Of the routes matching the request
 * method, it picks the one with the fewest captures, builds a Req and runs the handler inside
 * synchronized(store) after store.tick, unless the route is streaming. A null result becomes an
 * empty 200 and a non-Resp result becomes JSON. HttpError keeps its status, parse and state errors
 * become 400, and anything else becomes 500. The test hooks take the same lock.
 */
public final class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Every area registers its endpoints here; adding an area means adding one entry. */
    private static final List<Consumer<StandInServer>> AREAS = List.of(
            AuthRoutes::register,
            ProfileRoutes::register,
            PropertyRoutes::register,
            GeocodingRoutes::register,
            AgencyRoutes::register,
            BidRoutes::register,
            FavoriteRoutes::register,
            UploadRoutes::register,
            RegistrationRoutes::register,
            ConsentRoutes::register,
            SubscriptionRoutes::register,
            CommissionerRoutes::register,
            AdminRoutes::register);

    final AuctionEvents events = new AuctionEvents();
    final Store store = new Store(events);
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private StandInServer() throws IOException {
        Seed.seed(store);
        AREAS.forEach(area -> area.accept(this));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts a seeded server on a free loopback port. */
    public static StandInServer start() {
        try {
            return new StandInServer();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stand-in server", e);
        }
    }

    /** Base URL without trailing slash, e.g. http://127.0.0.1:43123 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        events.closeAll();
        http.stop(0);
        pool.shutdownNow();
    }

    /** Start command: runs the stand-in until killed and prints its URL. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- test hooks

    /** The last reset token issued by forgot-password for this e-mail, or null. */
    public String resetTokenFor(String email) {
        synchronized (store) {
            return store.lastResetTokenByEmail.get(email.trim().toLowerCase());
        }
    }

    /** Makes a bearer token expired (api/auth/me then answers 401; a refresh token still works). */
    public void expireToken(String token) {
        synchronized (store) {
            Store.Session s = store.sessions.get(token);
            if (s != null) s.expiresAt = Instant.now().minusSeconds(1);
        }
    }

    /** The billing step that is not rebuilt here: marks the agency's current plan paid and active for a month. */
    public void markSubscriptionPaid(long agencyId) {
        synchronized (store) {
            Store.Agency a = store.agencies.get(agencyId);
            if (a == null || a.subscription == null) throw new IllegalStateException("No subscription for agency " + agencyId);
            a.subscription.paid = true;
            a.subscription.startDate = Instant.now();
            a.subscription.endDate = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).plusMonths(1).toInstant();
        }
    }

    /** Issues a bearer token for the account, as a successful login would (no password check). */
    public String tokenFor(String username) {
        synchronized (store) {
            return store.issueSession(requireAccount(username).id).token;
        }
    }

    /** Clears a login lock and the failure count. */
    public void unlockAccount(String username) {
        synchronized (store) {
            Store.Account a = requireAccount(username);
            a.lockedUntil = null;
            a.failedLogins = 0;
        }
    }

    public Long findUserId(String username) {
        synchronized (store) {
            Store.Account a = store.findLogin(username);
            return a == null ? null : a.id;
        }
    }

    /** The user as api/auth/me would answer it, or null. */
    public Map<String, Object> findUser(String username) {
        synchronized (store) {
            Store.Account a = store.findLogin(username);
            return a == null ? null : store.userJson(a);
        }
    }

    public boolean isUserEnabled(String username) {
        synchronized (store) {
            return requireAccount(username).enabled;
        }
    }

    public List<String> pushTokensOf(String username) {
        synchronized (store) {
            return new ArrayList<>(requireAccount(username).pushTokens);
        }
    }

    /** The agency record owned by this AGENCY login, or null. */
    public Long agencyIdOf(String username) {
        synchronized (store) {
            Store.Agency a = store.agencyOfUser(requireAccount(username).id);
            return a == null ? null : a.id;
        }
    }

    /** Id of the (last created) property with exactly this title, or null. */
    public Long findPropertyId(String title) {
        synchronized (store) {
            Long found = null;
            for (Store.Property p : store.properties.values()) if (title.equals(p.title())) found = p.id;
            return found;
        }
    }

    public String propertyStatus(long propertyId) {
        synchronized (store) {
            store.tick(Instant.now());
            return property(propertyId).status;
        }
    }

    public Double propertyCurrentPrice(long propertyId) {
        synchronized (store) {
            return property(propertyId).currentPrice;
        }
    }

    public String supervisionStatus(long propertyId) {
        synchronized (store) {
            return property(propertyId).supervisionStatus;
        }
    }

    /** The property as GET api/properties/{id} would answer it to an anonymous caller. */
    public String propertyJson(long propertyId) {
        synchronized (store) {
            return GSON.toJson(store.propertyJson(property(propertyId), null));
        }
    }

    public int bidCount(long propertyId) {
        synchronized (store) {
            return store.bidsOf(propertyId).size();
        }
    }

    public int viewCount(long propertyId) {
        synchronized (store) {
            return property(propertyId).views.size();
        }
    }

    /** Status of this user's latest registration for the property (PENDING/APPROVED/REJECTED), or null. */
    public String registrationStatus(String username, long propertyId) {
        synchronized (store) {
            Store.Registration r = store.registrationOf(requireAccount(username).id, propertyId);
            return r == null ? null : r.status;
        }
    }

    public int unreadNotificationCount(String commissionerUsername) {
        synchronized (store) {
            Store.Commissioner c = store.commissionerOfUser(requireAccount(commissionerUsername).id);
            if (c == null) return 0;
            return (int) store.notifications.values().stream().filter(n -> n.commissionerId == c.id && !n.read).count();
        }
    }

    /** Pushes an SSE event to everyone listening on the property's auction-events stream. */
    public void pushAuctionEvent(long propertyId, String event, String data) {
        events.publish(propertyId, event, data);
    }

    /** Number of open auction-events streams for the property (lets a test wait until it is connected). */
    public int auctionEventListeners(long propertyId) {
        return events.listeners(propertyId);
    }

    private Store.Account requireAccount(String username) {
        Store.Account a = store.findLogin(username);
        if (a == null) throw new IllegalArgumentException("No account " + username);
        return a;
    }

    private Store.Property property(long id) {
        Store.Property p = store.properties.get(id);
        if (p == null) throw new IllegalArgumentException("No property " + id);
        return p;
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        /** Returns a Resp, null (200, empty body) or any object, sent as JSON with status 200. */
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;
        boolean plainErrors;
        boolean streaming;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            String p = trimSlashes(path);
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(p);
            StringBuilder re = new StringBuilder();
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(p.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(p.substring(last)));
            pattern = Pattern.compile(re.toString());
        }

        /** Errors on this route are sent as plain text (the app shows the raw body). */
        Route plainErrors() {
            plainErrors = true;
            return this;
        }

        /** The handler writes the response itself and runs without the state lock (SSE). */
        Route streaming() {
            streaming = true;
            return this;
        }
    }

    Route get(String path, Handler h) { return add("GET", path, h); }
    Route post(String path, Handler h) { return add("POST", path, h); }
    Route put(String path, Handler h) { return add("PUT", path, h); }
    Route delete(String path, Handler h) { return add("DELETE", path, h); }

    private Route add(String method, String path, Handler h) {
        Route r = new Route(method, path, h);
        routes.add(r);
        return r;
    }

    private void dispatch(HttpExchange ex) {
        Route route = null;
        try {
            String path = trimSlashes(ex.getRequestURI().getPath());
            Matcher matcher = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                // Literal segments win over captures: api/properties/search beats api/properties/{id}.
                if (r.method.equals(ex.getRequestMethod()) && (route == null || r.names.size() < route.names.size())) {
                    route = r;
                    matcher = m;
                }
            }
            if (route == null) throw new HttpError(pathKnown ? 405 : 404, pathKnown ? "Méthode non permise" : "Ressource introuvable");
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < route.names.size(); i++) params.put(route.names.get(i), matcher.group(i + 1));
            Req req = new Req(this, ex, path, params, ex.getRequestBody().readAllBytes());
            Object result;
            if (route.streaming) {
                result = route.handler.handle(req);
            } else {
                synchronized (store) {
                    store.tick(Instant.now());
                    result = route.handler.handle(req);
                }
            }
            if (result != Resp.STREAMED) {
                send(ex, result == null ? Resp.empty(200) : result instanceof Resp ? (Resp) result : Resp.json(200, result));
            }
        } catch (HttpError e) {
            send(ex, route != null && route.plainErrors ? Resp.text(e.status, e.getMessage()) : Resp.error(e.status, e.getMessage()));
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            send(ex, Resp.error(400, "Requête invalide : " + e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, Resp.error(500, "Erreur interne : " + e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Resp resp) {
        try {
            resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            if (resp.contentType != null) ex.getResponseHeaders().set("Content-Type", resp.contentType);
            boolean empty = resp.body == null || resp.body.length == 0;
            ex.sendResponseHeaders(resp.status, empty ? -1 : resp.body.length);
            if (!empty) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(resp.body);
                }
            }
        } catch (IOException ignored) {
            // client went away
        }
    }

    static String trimSlashes(String p) {
        int s = 0, e = p.length();
        while (s < e && p.charAt(s) == '/') s++;
        while (e > s && p.charAt(e - 1) == '/') e--;
        return p.substring(s, e);
    }

    // ---------------------------------------------------------------- request / response

    static final class Req {
        final StandInServer server;
        final Store store;
        final HttpExchange ex;
        final String path;
        final Map<String, String> params;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;

        Req(StandInServer server, HttpExchange ex, String path, Map<String, String> params, byte[] body) {
            this.server = server;
            this.store = server.store;
            this.ex = ex;
            this.path = path;
            this.params = params;
            this.body = body;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    query.merge(k, v, (a, b) -> a + "," + b);
                }
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** A path capture (the path is already decoded). */
        String param(String name) {
            return params.get(name);
        }

        /** A numeric path capture; anything else answers 404. */
        long id(String name) {
            try {
                return Long.parseLong(params.get(name));
            } catch (NumberFormatException e) {
                throw new HttpError(404, "Ressource introuvable");
            }
        }

        /** Query parameter, null when absent or blank. */
        String q(String name) {
            String v = query.get(name);
            return v == null || v.isBlank() ? null : v.trim();
        }

        Double qDouble(String name) {
            String v = q(name);
            if (v == null) return null;
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new HttpError(400, "Paramètre " + name + " invalide : " + v);
            }
        }

        Integer qInt(String name, Integer dflt) {
            Double d = qDouble(name);
            return d == null ? dflt : Integer.valueOf(d.intValue());
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The JSON body as an object (empty object when there is no body). */
        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(s);
            if (!e.isJsonObject()) throw new HttpError(400, "Un objet JSON est attendu");
            return e.getAsJsonObject();
        }

        /** Multipart parts with this field name. */
        List<Part> parts(String field) {
            List<Part> out = new ArrayList<>();
            for (Part p : Part.parse(header("Content-Type"), body)) if (field.equals(p.name)) out.add(p);
            return out;
        }

        /** The caller from the bearer token, or null (no, unknown, expired token or disabled account). */
        Store.Account user() {
            String auth = header("Authorization");
            if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
            return store.accountForToken(auth.substring(7).trim(), Instant.now());
        }

        Store.Account requireUser() {
            Store.Account a = user();
            if (a == null) throw new HttpError(401, "Authentification requise");
            return a;
        }

        Store.Account requireRole(Store.Role... roles) {
            Store.Account a = requireUser();
            if (!Arrays.asList(roles).contains(a.role)) throw new HttpError(403, "Accès refusé pour le rôle " + a.role);
            return a;
        }
    }

    static final class Resp {
        static final Resp STREAMED = new Resp(0, null, null);
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp json(int status, Object o) {
            return new Resp(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Resp error(int status, String message) {
            return json(status, map("message", message));
        }

        static Resp text(int status, String s) {
            return new Resp(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Resp empty(int status) {
            return new Resp(status, null, null);
        }
    }

    /** Thrown by handlers to refuse a request: answers {"message": ...} (or plain text on plainErrors routes). */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name, filename, contentType;
        byte[] data;

        static List<Part> parse(String contentType, byte[] body) {
            List<Part> parts = new ArrayList<>();
            Matcher bm = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (bm == null || !bm.find()) throw new HttpError(400, "Corps multipart attendu");
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delim, start);
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headerEnd < 0 || headerEnd > next) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                Part p = new Part();
                p.name = find(headers, "[;\\s]name=\"([^\"]*)\"");
                p.filename = find(headers, "filename=\"([^\"]*)\"");
                p.contentType = find(headers, "(?i)content-type:\\s*([^\\r\\n]+)");
                p.data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                parts.add(p);
                pos = next;
            }
            return parts;
        }

        private static String find(String s, String regex) {
            Matcher m = Pattern.compile(regex).matcher(s);
            return m.find() ? m.group(1).trim() : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    /** An ordered map from alternating keys and values; null values are left out of the JSON. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return s.isBlank() ? null : s.trim();
    }

    static Double dbl(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null) return null;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "Champ " + key + " invalide : " + s);
        }
    }

    static Long lng(JsonObject o, String key) {
        Double d = dbl(o, key);
        return d == null ? null : d.longValue();
    }
}

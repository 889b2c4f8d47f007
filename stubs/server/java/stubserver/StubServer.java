/*
 * Stand-in for the school's API server (not available): a JSON store on loopback.
 * Data file: an object whose keys are "METHOD /path/" documents, plus "accounts" (username,
 * password, user, optional token) for /jwt-token-auth/ and optional "open" (path prefixes served
 * without a token); an account with a token may hold "METHOD /path/" documents of its own, served
 * to requests with its token before the shared ones. GET returns a document, filtered by query
 * parameters that name item fields and by a chat's before=/after=/chat_id= message ids; POST
 * appends to a list (or a page's "results") with a new id;
 * PUT/PATCH/DELETE on /path/<id>/ change or remove that item (rule 7); a "METHOD /path/" document answers
 * that call. Other requests need "Authorization: jwt <token>". A multipart POST to / is a qiniu form
 * upload. Rules of a document:
 * 1. A key may hold a query: "GET /path/?name=value" answers a request to /path/ whose query (or,
 *    but for GET, posted fields) holds name=value (each pair given), before the path's own document.
 * 2. Its strings may name parts of the request, filled in as it is answered: {body.NAME} (a posted
 *    JSON or form field), {query.NAME}, {user.NAME} (a field of the token's account user, e.g.
 *    {user.pk}), {now} (the request's time, as 2026-12-16T09:30:00Z) and {id} (a new id: one above
 *    the highest id in the "keep" list, else one above the last it gave). A string that is only one
 *    such name takes that value's own JSON type; NAME may be dotted (body.student.id).
 * 3. It may hold "keep": a target (rule 4): the filled answer, without the rules' fields, is appended to
 *    that list before it is sent, so the next load lists it; "kept": "NAME" keeps only that part of the
 *    answer (e.g. "data"). A POST that keeps is answered with 201.
 * 4. A target is a document's key (filled as rule 2), optionally followed by a space and a dotted path
 *    into it ("GET /path/ data.results.id={body.id}"); a step NAME=VALUE picks the items of the list
 *    reached so far (an array, or a page's "results") whose NAME equals VALUE, each value of a VALUE
 *    that fills to an array; a number steps into an array. A target's list is the array it reaches,
 *    else that document's or object's "results".
 * 5. It may hold "change": a list of {"pick": target, "merge": {fields, filled}, "move": target,
 *    "drop": true}, done before the answer is filled: the fields are merged into each picked item (one
 *    that fills to null is left as it was), which is then moved to the list of the "move" target, or
 *    dropped from its list.
 * 6. An object {"pick": target} in it is answered as what the target picks (one item, or a list of
 *    several; of a list of targets, the first that picks any); a document that picks nothing is
 *    answered with 404.
 * 7. PUT, like PATCH, changes only the fields it sends; PUT, PATCH and DELETE on /path/<id>/ change
 *    the item in its list and the "GET /path/<id>/" document where there is one.
 * 8. A dotted name may step into an array by index ({body.items.0.name}).
 * 9. A step of a key's path that is only * matches any one step, after the exact keys; {path.N}
 *    names the request path's step N, from 0 ({path.2} of /api/leave/42/approve/ is 42).
 * Every request is logged and served back at GET /__requests.
 * Run: java -cp gson.jar:<classes> stubserver.StubServer <data.json> [port, 0 = any]
 */
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {

    private static final String TOKEN_PATH = "/jwt-token-auth/";
    private static final String LOG_PATH = "/__requests";
    private static final Pattern PART = Pattern.compile("\\{((?:body|query|user|path)\\.[^{}]+|now|id)}");

    private final JsonObject docs;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<String> open = new ArrayList<>();
    private final JsonArray requests = new JsonArray();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** The account whose token the request being answered carries, or null. */
    private JsonObject account;
    /** The last {id} given. */
    private long lastId;
    private HttpServer server;
    private ExecutorService executor;

    private StubServer(JsonObject data) {
        docs = data;
        JsonElement openPaths = data.remove("open");
        if (openPaths != null) {
            for (JsonElement path : openPaths.getAsJsonArray()) {
                open.add(path.getAsString());
            }
        }
        for (JsonElement account : accounts()) {
            JsonObject item = account.getAsJsonObject();
            if (item.has("token")) {
                tokens.put(item.get("token").getAsString(), item);
            }
        }
    }

    public static StubServer start(File data, int port) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
            return start(reader, port);
        }
    }

    /** Serves data on the loopback address; port 0 takes any free port. */
    public static StubServer start(Reader data, int port) throws IOException {
        StubServer stub = new StubServer(new JsonParser().parse(data).getAsJsonObject());
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", stub);
        stub.executor = Executors.newCachedThreadPool();
        stub.server.setExecutor(stub.executor);
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StubServer <data.json> [port]");
            System.exit(2);
        }
        StubServer stub = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(stub.getUrl());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL, for example to save as the app's debug server address. */
    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A copy of the request log, oldest first, as GET /__requests serves it. */
    public synchronized JsonArray getRequests() {
        return requests.deepCopy();
    }

    /** The bytes of a qiniu upload by key, or null. */
    public synchronized byte[] getUpload(String key) {
        return uploads.get(key);
    }

    private JsonArray accounts() {
        JsonElement accounts = docs.get("accounts");
        return accounts == null ? new JsonArray() : accounts.getAsJsonArray();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readAll(exchange.getRequestBody());
            Map<String, String> query = decodeForm(exchange.getRequestURI().getRawQuery());
            Map<String, byte[]> files = new LinkedHashMap<>();
            JsonObject form = parseForm(contentType, raw, files);
            synchronized (this) {
                if (!(method.equals("GET") && path.equals(LOG_PATH))) {
                    log(exchange, method, path, raw, form, files);
                }
                account = account(exchange);
                answer(exchange, method, path, query, raw, form, files);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error("detail", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, String method, String path, Map<String, String> query,
                        byte[] raw, JsonObject form, Map<String, byte[]> files) throws IOException {
        if (method.equals("GET") && path.equals(LOG_PATH)) {
            send(exchange, 200, requests);
        } else if (method.equals("POST") && path.equals("/") && files.containsKey("file")) {
            qiniuUpload(exchange, form, files.get("file"));
        } else if (method.equals("POST") && trim(path).equals(trim(TOKEN_PATH))) {
            issueToken(exchange, form != null ? form : parseJson(raw));
        } else if (!authorized(exchange, path)) {
            send(exchange, 401, error("detail", "Authentication credentials were not provided."));
        } else {
            JsonObject posted = form != null ? form : parseBody(raw);
            Map<String, String> pairs = new HashMap<>(query);
            for (Map.Entry<String, JsonElement> field : posted.entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    pairs.putIfAbsent(field.getKey(), field.getValue().getAsString());
                }
            }
            JsonElement action = method.equals("GET") ? null : doc(method, path, pairs);
            if (action != null) {
                boolean keeps = method.equals("POST") && action.isJsonObject() && action.getAsJsonObject().has("keep");
                send(exchange, keeps ? 201 : 200, fill(action, path, query, posted));
            } else if (method.equals("GET")) {
                JsonElement doc = doc("GET", path, query);
                JsonElement answer = doc != null ? filter(fill(doc, path, query, new JsonObject()), query) : item(path);
                if (answer == null || answer.isJsonNull()) {
                    send(exchange, 404, error("detail", "Not found."));
                } else {
                    send(exchange, 200, answer);
                }
            } else if (method.equals("POST")) {
                JsonArray list = list(doc("GET", path));
                if (list == null) {
                    send(exchange, 404, error("detail", "Not found."));
                } else {
                    JsonObject body = form != null ? form : parseJson(raw);
                    body.addProperty("id", nextId(list));
                    list.add(body);
                    recount(doc("GET", path));
                    send(exchange, 201, body);
                }
            } else {
                changeItem(exchange, method, path, form != null ? form : parseJson(raw));
            }
        }
    }

    /** The document filled in from the request (rule 2) after its changes (rule 5), and kept in its "keep" list (rule 3). */
    private JsonElement fill(JsonElement doc, String path, Map<String, String> query, JsonElement body) {
        JsonObject request = new JsonObject();
        request.add("body", body);
        request.add("query", new GsonBuilder().create().toJsonTree(query));
        request.add("path", new GsonBuilder().create().toJsonTree(trim(path).substring(1).split("/")));
        request.add("user", account != null ? account.get("user") : null);
        request.addProperty("now", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        request.addProperty("id", lastId + 1);
        JsonObject rules = new JsonObject();
        JsonElement answer = doc;
        if (doc.isJsonObject()) {
            answer = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : doc.getAsJsonObject().entrySet()) {
                (entry.getKey().matches("keep|kept|change") ? rules : answer.getAsJsonObject())
                        .add(entry.getKey(), entry.getValue());
            }
        }
        for (JsonElement change : rules.has("change") ? rules.getAsJsonArray("change") : new JsonArray()) {
            change(change.getAsJsonObject(), request);
        }
        List<JsonElement> kept = new ArrayList<>();
        if (rules.has("keep")) {
            pick(rules.get("keep").getAsString(), request, kept, new ArrayList<>());
        }
        if (!kept.isEmpty() && list(kept.get(0)) != null) {
            request.addProperty("id", nextId(list(kept.get(0))));
        }
        answer = fill(answer, request);
        for (JsonElement target : kept) {
            if (list(target) != null) {
                list(target).add(rules.has("kept") ? part(answer, rules.get("kept").getAsString()) : answer.deepCopy());
                recount(target);
            }
        }
        return answer;
    }

    /** Rule 5: merges the change's fields into the items it picks, then moves them to its "move" list or drops them. */
    private void change(JsonObject change, JsonObject request) {
        List<JsonElement> items = new ArrayList<>();
        List<JsonElement> holders = new ArrayList<>();
        pick(change.get("pick").getAsString(), request, items, holders);
        List<JsonElement> to = new ArrayList<>();
        if (change.has("move")) {
            pick(change.get("move").getAsString(), request, to, new ArrayList<>());
        }
        for (int i = 0; i < items.size(); i++) {
            JsonElement item = items.get(i);
            if (change.has("merge") && item.isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : fill(change.get("merge"), request).getAsJsonObject().entrySet()) {
                    if (!field.getValue().isJsonNull()) {
                        item.getAsJsonObject().add(field.getKey(), field.getValue());
                    }
                }
            }
            if ((change.has("drop") || !to.isEmpty()) && holders.get(i) != null) {
                JsonArray list = list(holders.get(i));
                for (int at = 0; at < list.size(); at++) {
                    if (list.get(at) == item) {
                        list.remove(at);
                        break;
                    }
                }
                recount(holders.get(i));
                if (!to.isEmpty() && list(to.get(0)) != null) {
                    list(to.get(0)).add(item);
                    recount(to.get(0));
                }
            }
        }
    }

    /**
     * Rule 4: adds to items what target picks, and to holders, for each, what holds it in its list (or null).
     */
    private void pick(String target, JsonObject request, List<JsonElement> items, List<JsonElement> holders) {
        String[] parts = target.split(" ", 3);
        String[] url = text(fill(new JsonPrimitive(parts[1]), request)).split("\\?", 2);
        JsonElement doc = doc(parts[0], url[0], decodeForm(url.length > 1 ? url[1] : null));
        if (doc == null) {
            return;
        }
        items.add(doc);
        holders.add(null);
        for (String step : parts.length > 2 ? parts[2].split("\\.(?![^{]*})") : new String[0]) {
            List<JsonElement> from = new ArrayList<>(items);
            items.clear();
            holders.clear();
            int eq = step.indexOf('=');
            for (JsonElement node : from) {
                if (eq > 0 && list(node) != null) {
                    JsonArray values = each(fill(new JsonPrimitive(step.substring(eq + 1)), request));
                    for (JsonElement item : list(node)) {
                        for (JsonElement wanted : values) {
                            if (item.isJsonObject() && text(item.getAsJsonObject().get(step.substring(0, eq))).equals(text(wanted))) {
                                items.add(item);
                                holders.add(node);
                                break;
                            }
                        }
                    }
                } else if (child(node, step) != null) {
                    items.add(child(node, step));
                    holders.add(node.isJsonArray() ? node : null);
                }
            }
        }
    }

    /** An array's items, or a single value as the one item of an array. */
    private static JsonArray each(JsonElement value) {
        if (value.isJsonArray()) {
            return value.getAsJsonArray();
        }
        JsonArray one = new JsonArray();
        one.add(value);
        return one;
    }

    /** The field of an object, or the item of an array at a numeric index (rule 8); else null. */
    private static JsonElement child(JsonElement node, String key) {
        if (node != null && node.isJsonObject()) {
            return node.getAsJsonObject().get(key);
        }
        if (node != null && node.isJsonArray() && key.matches("\\d+") && Integer.parseInt(key) < node.getAsJsonArray().size()) {
            return node.getAsJsonArray().get(Integer.parseInt(key));
        }
        return null;
    }

    /** A copy of element whose strings have their {names} filled in from request. */
    private JsonElement fill(JsonElement element, JsonObject request) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(fill(item, request));
            }
            return copy;
        }
        JsonElement pick = element.isJsonObject() && element.getAsJsonObject().size() == 1
                ? element.getAsJsonObject().get("pick") : null;
        if (pick != null) {
            List<JsonElement> items = new ArrayList<>();
            for (JsonElement target : each(pick)) {
                if (items.isEmpty()) {
                    pick(target.getAsString(), request, items, new ArrayList<>());
                }
            }
            JsonArray picked = new JsonArray();
            for (JsonElement item : items) {
                picked.add(item.deepCopy());
            }
            return items.size() == 1 ? picked.get(0) : items.isEmpty() ? JsonNull.INSTANCE : picked;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), fill(entry.getValue(), request));
            }
            return copy;
        }
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            return element;
        }
        Matcher matcher = PART.matcher(element.getAsString());
        if (matcher.matches()) {
            return part(request, matcher.group(1));
        }
        StringBuffer text = new StringBuffer();
        matcher.reset();
        while (matcher.find()) {
            matcher.appendReplacement(text, Matcher.quoteReplacement(text(part(request, matcher.group(1)))));
        }
        return new JsonPrimitive(matcher.appendTail(text).toString());
    }

    /** The value a dotted name stands for in request, or JSON null. */
    private JsonElement part(JsonElement request, String name) {
        if (name.equals("id")) {
            lastId = request.getAsJsonObject().get("id").getAsLong();
        }
        JsonElement value = request;
        for (String key : name.split("\\.")) {
            value = child(value, key);
        }
        return value == null ? JsonNull.INSTANCE : value.deepCopy();
    }

    private void changeItem(HttpExchange exchange, String method, String path, JsonObject body)
            throws IOException {
        JsonObject item = item(path);
        JsonElement detail = doc("GET", path);
        if (item == null && (detail == null || !detail.isJsonObject())) {
            send(exchange, 404, error("detail", "Not found."));
            return;
        }
        if (method.equals("DELETE")) {
            if (item != null) {
                list(doc("GET", parent(path))).remove(item);
                recount(doc("GET", parent(path)));
            }
            for (JsonObject source : sources()) {
                source.remove("GET " + trim(path));
                source.remove("GET " + trim(path) + "/");
            }
            send(exchange, 204, null);
            return;
        }
        for (JsonElement changed : new JsonElement[] {item, detail}) {
            for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                if (changed != null && changed.isJsonObject() && !entry.getKey().equals("id")) {
                    changed.getAsJsonObject().add(entry.getKey(), entry.getValue());
                }
            }
        }
        send(exchange, 200, item != null ? item : detail);
    }

    private void issueToken(HttpExchange exchange, JsonObject credentials) throws IOException {
        for (JsonElement account : accounts()) {
            JsonObject item = account.getAsJsonObject();
            if (text(item.get("username")).equals(text(credentials.get("username")))
                    && text(item.get("password")).equals(text(credentials.get("password")))) {
                String token = item.has("token") ? item.get("token").getAsString() : UUID.randomUUID().toString();
                tokens.put(token, item);
                JsonObject answer = new JsonObject();
                answer.addProperty("token", token);
                answer.add("user", item.has("user") ? item.get("user") : new JsonObject());
                send(exchange, 200, answer);
                return;
            }
        }
        send(exchange, 400, error("non_field_errors", "Unable to log in with provided credentials."));
    }

    private void qiniuUpload(HttpExchange exchange, JsonObject form, byte[] file) throws IOException {
        String hash = sha1(file);
        String key = form.has("key") ? form.get("key").getAsString() : hash;
        uploads.put(key, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", hash);
        // A returnBody in the token's put policy is answered instead, with $(key) and $(etag) filled in.
        String[] token = text(form.get("token")).split(":");
        JsonObject policy = token.length == 3 ? parseJson(Base64.getUrlDecoder().decode(token[2])) : new JsonObject();
        exchange.getResponseHeaders().set("X-Reqid", hash);
        send(exchange, 200, !policy.has("returnBody") ? answer : new JsonParser().parse(
                policy.get("returnBody").getAsString().replace("$(key)", key).replace("$(etag)", hash)));
    }

    private boolean authorized(HttpExchange exchange, String path) {
        for (String prefix : open) {
            if (path.startsWith(prefix)) {
                return true;
            }
        }
        return tokens.containsKey(token(exchange));
    }

    /** The token of the request's "Authorization: jwt <token>" header, or "". */
    private static String token(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.regionMatches(true, 0, "jwt ", 0, 4) ? header.substring(4).trim() : "";
    }

    private JsonObject account(HttpExchange exchange) {
        String token = token(exchange);
        for (JsonElement item : accounts()) {
            if (!token.isEmpty() && token.equals(text(item.getAsJsonObject().get("token")))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The document keyed with method, path and a query whose pairs the request holds (rule 1), else doc(method, path), else one whose key's * steps match any (rule 9). */
    private JsonElement doc(String method, String path, Map<String, String> query) {
        String[] asked = (method + " " + trim(path)).split("/");
        JsonElement any = null;
        for (JsonObject source : sources()) {
            for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
                String[] key = entry.getKey().split("\\?", 2);
                String[] steps = trim(key[0]).split("/");
                boolean same = steps.length == asked.length;
                for (int i = 0; same && i < steps.length; i++) {
                    same = steps[i].equals(asked[i]) || steps[i].equals("*");
                }
                if (same && key.length > 1 && query.entrySet().containsAll(decodeForm(key[1]).entrySet())) {
                    return entry.getValue();
                }
                if (same && key.length == 1 && any == null && key[0].contains("*")) {
                    any = entry.getValue();
                }
            }
        }
        JsonElement doc = doc(method, path);
        return doc != null ? doc : any;
    }

    /** The account's documents, then the shared ones. */
    private JsonObject[] sources() {
        return account != null ? new JsonObject[] {account, docs} : new JsonObject[] {docs};
    }

    /** The document for method and path, keyed with or without a trailing slash, the account's first; or null. */
    private JsonElement doc(String method, String path) {
        String key = method + " " + trim(path);
        if (account != null && (account.has(key) || account.has(key + "/"))) {
            return account.has(key) ? account.get(key) : account.get(key + "/");
        }
        return docs.has(key) ? docs.get(key) : docs.get(key + "/");
    }

    private static String trim(String path) {
        return path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
    }

    private static String parent(String path) {
        String trimmed = trim(path);
        return trimmed.substring(0, trimmed.lastIndexOf('/') + 1);
    }

    /** The item of /list/<id>/ in the list served at GET /list/, or null. */
    private JsonObject item(String path) {
        String trimmed = trim(path);
        String id = trimmed.substring(trimmed.lastIndexOf('/') + 1);
        JsonArray list = list(doc("GET", parent(path)));
        if (list != null) {
            for (JsonElement element : list) {
                if (element.isJsonObject() && id.equals(text(element.getAsJsonObject().get("id")))) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A list document, or the "results" of a page document; else null. */
    private static JsonArray list(JsonElement doc) {
        if (doc != null && doc.isJsonArray()) {
            return doc.getAsJsonArray();
        }
        if (doc != null && doc.isJsonObject() && doc.getAsJsonObject().has("results")) {
            return doc.getAsJsonObject().getAsJsonArray("results");
        }
        return null;
    }

    /** Keeps a page's "count" equal to its number of results. */
    private static void recount(JsonElement page) {
        if (page.isJsonObject() && list(page) != null && page.getAsJsonObject().has("count")) {
            page.getAsJsonObject().addProperty("count", list(page).size());
        }
    }

    private static long nextId(JsonArray list) {
        long max = 0;
        for (JsonElement element : list) {
            JsonElement id = element.isJsonObject() ? element.getAsJsonObject().get("id") : null;
            if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                max = Math.max(max, id.getAsLong());
            }
        }
        return max + 1;
    }

    /**
     * Keeps the items whose fields equal every query parameter that names a field of some item, and of
     * a chat only the messages it asks for, as the server pages it: before=<id> (or chat_id=<id>) those
     * older than the id, after=<id> (or chat_id=<id>&only_new=True) those newer.
     */
    private static JsonElement filter(JsonElement doc, Map<String, String> query) {
        JsonArray list = list(doc);
        if (list == null || query.isEmpty()) {
            return doc;
        }
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            for (JsonElement element : list) {
                if (element.isJsonObject() && element.getAsJsonObject().has(entry.getKey())) {
                    fields.put(entry.getKey(), entry.getValue());
                }
            }
        }
        JsonArray kept = new JsonArray();
        for (JsonElement element : list) {
            boolean match = element.isJsonObject();
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                match = match && entry.getValue().equals(text(element.getAsJsonObject().get(entry.getKey())));
            }
            if (match && paged(element.getAsJsonObject(), query)) {
                kept.add(element);
            }
        }
        if (doc.isJsonArray()) {
            return kept;
        }
        JsonObject page = doc.getAsJsonObject().deepCopy();
        page.add("results", kept);
        if (page.has("count")) {
            page.addProperty("count", kept.size());
        }
        return page;
    }

    /** Whether the item's id lies before the query's before=/chat_id= and after its after=/chat_id=&only_new. */
    private static boolean paged(JsonObject item, Map<String, String> query) {
        String chat = query.get("chat_id");
        String before = chat != null && !query.containsKey("only_new") ? chat : query.get("before");
        String after = chat != null && query.containsKey("only_new") ? chat : query.get("after");
        return (before == null || item.get("id").getAsLong() < Long.parseLong(before))
                && (after == null || item.get("id").getAsLong() > Long.parseLong(after));
    }

    private static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private void log(HttpExchange exchange, String method, String path, byte[] raw, JsonObject form,
                     Map<String, byte[]> files) {
        JsonObject entry = new JsonObject();
        entry.addProperty("method", method);
        entry.addProperty("path", path);
        entry.addProperty("query", exchange.getRequestURI().getRawQuery());
        JsonObject headers = new JsonObject();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.addProperty(header.getKey(), header.getValue().get(0));
        }
        entry.add("headers", headers);
        if (form != null) {
            JsonObject logged = form.deepCopy();
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                logged.addProperty(file.getKey(), "<" + file.getValue().length + " bytes>");
            }
            entry.add("body", logged);
        } else {
            entry.addProperty("body", new String(raw, StandardCharsets.UTF_8));
        }
        requests.add(entry);
    }

    private static JsonObject parseJson(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    /** A posted JSON object, or an empty object when the body is none. */
    private static JsonObject parseBody(byte[] raw) {
        try {
            return parseJson(raw);
        } catch (JsonParseException | IllegalStateException e) {
            return new JsonObject();
        }
    }

    /** Form fields of an urlencoded or multipart body (file parts go to files); null otherwise. */
    private static JsonObject parseForm(String contentType, byte[] raw, Map<String, byte[]> files) {
        if (contentType == null) {
            return null;
        }
        JsonObject form = new JsonObject();
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, String> entry : decodeForm(new String(raw, StandardCharsets.UTF_8)).entrySet()) {
                form.addProperty(entry.getKey(), entry.getValue());
            }
            return form;
        }
        if (!contentType.startsWith("multipart/form-data") || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(raw, delimiter, headerStart);
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(raw, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
            System.arraycopy(raw, headerEnd + 4, content, 0, content.length);
            String name = attribute(headers, "name");
            if (name != null && attribute(headers, "filename") != null) {
                files.put(name, content);
            } else if (name != null) {
                form.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return form;
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf("; " + name + "=\"");
        if (at < 0) {
            return null;
        }
        int begin = at + name.length() + 4;
        return headers.substring(begin, headers.indexOf('"', begin));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> decodeForm(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject error(String key, String message) {
        JsonObject error = new JsonObject();
        if (key.equals("non_field_errors")) {
            JsonArray messages = new JsonArray();
            messages.add(new JsonPrimitive(message));
            error.add(key, messages);
        } else {
            error.addProperty(key, message);
        }
        return error;
    }

    private static void send(HttpExchange exchange, int code, JsonElement body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        // Written as "key": value, as the school's server writes it: some screens look for that text.
        byte[] bytes = new GsonBuilder().serializeNulls().setPrettyPrinting().create().toJson(body)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

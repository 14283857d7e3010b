/*
 * Stand-in for the app's HTTP backend (part: core). The app (util/Urls.java) talks to a server
 * that cannot be had; this small replacement is written from the app's callers only: the Urls
 * constants, the parameters each screen sends and the beans / JSONObject reads that parse replies.
 *
 * How it fits together:
 * - Routing is by the path after the base URL, exactly as Urls composes it, e.g.
 *   "Hall/api/loginVerify" (use the prefixes below: HALL + "loginVerify"). GET and POST are both
 *   accepted everywhere; a path nobody registered answers 404.
 * - Each module has one file, e.g. AccountEndpoints.java, with a static
 *   register(BackendServer server) that calls server.on(path, call -> reply) per endpoint, and
 *   one line in registerModules() below. A new module adds its file and that one line.
 * - A handler gets a Call (call.param("userId"), call.fields(), call.uploads(), call.store) and
 *   returns the reply: any object (Map, List, bean) is sent as JSON with Gson, a Reply is sent
 *   as is (text, HTML, status). ok(..) / fail(..) build the common {errorCode "1"/"0",
 *   errorMessage} replies; map(..) builds any other object.
 * - Records live in the Store (named tables, see Store.java), seeded from /backend-data.json on
 *   the class path (stubs/server/data/backend-data.json); a module adds its own top-level key
 *   (table) to that file.
 * - Files of multipart parts are saved in a temp folder and served at GET upload/<name> (also at
 *   buildsx/upload/<name>, since the app prefixes stored portrait paths with B_Url + "buildsx").
 *   Records keep the path "/upload/<name>"; fileUrl(path) gives the full address that the app
 *   loads directly. Seeded files come from /upload/<name> on the class path.
 * - Counts shown in the inbox are named counters (counter(group, name, c)); a module that owns
 *   the counted records registers or replaces them.
 * - Requests are handled one at a time on the server's dispatcher thread, so handlers need no
 *   locking of their own.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    public static final String HALL = "Hall/api/";
    public static final String SERVICE = "service/api/";
    public static final String DATADEPOT = "datadepot/api/";
    public static final String BUILDSX = "buildsx/api/";
    public static final String SUPERVISION = "supervision/api/";
    public static final String HEALTH = "api/";
    public static final String BYX = "byxenvironment/api/";
    public static final String CATERING = "catering/api/";

    /** The setting Urls.B_Url is read from. */
    public static final String URL_PROPERTY = "backend.url";
    /** Set to the base URL once a stand-in runs in this JVM (shared by all class loaders). */
    public static final String RUNNING_PROPERTY = "backend.standin.url";
    public static final String DATA_RESOURCE = "/backend-data.json";

    /** One endpoint: reads the call, returns the reply object (see the comment at the top). */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** Counts records for one inbox row of one user. */
    public interface Counter {
        int count(Map<String, Object> user);
    }

    public final Store store = new Store();
    private final Map<String, Endpoint> routes = new LinkedHashMap<String, Endpoint>();
    private final Map<String, Map<String, Counter>> counters = new LinkedHashMap<String, Map<String, Counter>>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private File uploadDir;
    private int uploadCount;
    private String baseUrl;

    public BackendServer() throws IOException {
        reset();
        // Tests start each case from the seed: POST standin/reset puts every record back.
        on("standin/reset", call -> {
            reset();
            return ok("reset");
        });
    }

    /** Loads the seed records again and lets every module prepare them. */
    private void reset() throws IOException {
        InputStream data = BackendServer.class.getResourceAsStream(DATA_RESOURCE);
        if (data == null) {
            throw new IOException(DATA_RESOURCE + " is not on the class path");
        }
        store.clear();
        store.load(data);
        registerModules();
    }

    private void registerModules() {
        AccountEndpoints.register(this);
        HomeEndpoints.register(this);
        MarketEndpoints.register(this);
        LostFoundEndpoints.register(this);
        CampusInfoEndpoints.register(this);
        CateringEndpoints.register(this);
        PersonalEndpoints.register(this);
        HygieneEndpoints.register(this);
        SupervisionEndpoints.register(this);
        ConsultingEndpoints.register(this);
        DormAffairsEndpoints.register(this);
        RepairEndpoints.register(this);
        RepairStatisticsEndpoints.register(this);
        DormitoryEndpoints.register(this);
        WindowEndpoints.register(this);
    }

    /** Serves the endpoint at the path after the base URL (a later call for the same path replaces it). */
    public void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Registers (or replaces) the counter of a named row in a group, kept in registration order. */
    public void counter(String group, String name, Counter counter) {
        Map<String, Counter> rows = counters.get(group);
        if (rows == null) {
            rows = new LinkedHashMap<String, Counter>();
            counters.put(group, rows);
        }
        rows.put(name, counter);
    }

    public Map<String, Counter> counters(String group) {
        Map<String, Counter> rows = counters.get(group);
        return rows == null ? new LinkedHashMap<String, Counter>() : rows;
    }

    /** Listens on 127.0.0.1 at the port (0 = any free one) and returns the base URL, ending in "/". */
    public synchronized String start(int port) throws IOException {
        uploadDir = Files.createTempDirectory("backend-upload").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The full address of a stored path such as "/upload/a.png"; null for an empty path. */
    public String fileUrl(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Saves an uploaded file under a new unique name and returns that name. */
    synchronized String saveUpload(String fileName, byte[] content) throws IOException {
        uploadCount++;
        String clean = new File(fileName).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        String name = System.currentTimeMillis() + "_" + uploadCount + "_" + clean;
        Files.write(new File(uploadDir, name).toPath(), content);
        return name;
    }

    /** {errorCode "1", errorMessage}: the success reply the app's JSONObject reads check for. */
    public static Map<String, Object> ok(String message) {
        return map("errorCode", "1", "errorMessage", message);
    }

    /** {errorCode "0", errorMessage}: the failure reply. */
    public static Map<String, Object> fail(String message) {
        return map("errorCode", "0", "errorMessage", message);
    }

    /** A reply object from key, value pairs, in that order. */
    public static Map<String, Object> map(Object... keyValues) {
        return Store.record(keyValues);
    }

    /** The records as a list of {id, name}, the shape of the app's pickers. */
    public static List<Object> idNames(List<Map<String, Object>> records) {
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> record : records) {
            rows.add(map("id", Store.str(record, "id"), "name", Store.str(record, "name")));
        }
        return rows;
    }

    /** The current time as the app shows times, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Object reply;
            Endpoint endpoint = routes.get(path);
            if (endpoint != null) {
                reply = endpoint.handle(Call.read(this, exchange, path));
            } else if (path.matches("(buildsx/)?upload/[^/]+")) {
                reply = file(path.substring(path.lastIndexOf('/') + 1));
            } else {
                reply = Reply.status(404, "Not Found: " + path);
            }
            send(exchange, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, Reply.status(500, "Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private Reply file(String name) throws IOException {
        byte[] content = null;
        File saved = new File(uploadDir, name);
        if (saved.isFile()) {
            content = Files.readAllBytes(saved.toPath());
        } else {
            InputStream in = BackendServer.class.getResourceAsStream("/upload/" + name);
            if (in != null) {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                    content = bytes.toByteArray();
                } finally {
                    in.close();
                }
            }
        }
        if (content == null) {
            return Reply.status(404, "Not Found: upload/" + name);
        }
        String type = URLConnection.guessContentTypeFromName(name);
        return new Reply(200, type == null ? "application/octet-stream" : type, content);
    }

    private void send(HttpExchange exchange, Object reply) throws IOException {
        Reply raw;
        if (reply instanceof Reply) {
            raw = (Reply) reply;
        } else if (reply instanceof String) {
            raw = Reply.text((String) reply);
        } else {
            raw = new Reply(200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(raw.body);
            out.close();
        }
    }

    /**
     * For tests: starts one stand-in per JVM on a free port, points the "backend.url" setting at
     * it and returns its base URL. Robolectric sandboxes may load this class again, so the running
     * server is remembered in a System property, which every class loader shares.
     */
    public static synchronized String startOnce() {
        synchronized (System.getProperties()) {
            String running = System.getProperty(RUNNING_PROPERTY);
            if (running == null) {
                try {
                    running = new BackendServer().start(0);
                } catch (IOException e) {
                    throw new IllegalStateException("backend stand-in did not start", e);
                }
                System.setProperty(RUNNING_PROPERTY, running);
            }
            System.setProperty(URL_PROPERTY, running);
            return running;
        }
    }

    /** Standalone: java backend.BackendServer PORT (0 = any free port); prints the base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = new BackendServer();
        System.out.println(server.start(port));
        System.out.flush();
    }
}

/*
 * Stand-in for the club's PHP server, which can't be had. A small HTTP server on this machine's
 * loopback that answers the scripts ApiUrl names from the data it keeps: the seed files in
 * stubs/data/seed, each read on first use, and what the app posts. Each area of the app has its own
 * script class (SignInScripts, MemberScripts, ...), registered in the constructor.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=clubserver.ClubServer -Dexec.classpathScope=compile
 *        [-Dclub.port=PORT]
 * It prints the serveradd value to give the app.
 */
package clubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ClubServer {

    /** The path every script stands under, as in the app's default serveradd. */
    public static final String ROOT = "/club_app";

    /** One script: computes its answer from the request's fields. */
    public interface Script {
        /** Returns the body: a String (JSON, sent as such) or a byte[] (a picture). */
        Object answer(Request request) throws Exception;
    }

    /** What a script sees of one request. */
    public static class Request {
        public final String method;
        /** GET query and form or multipart body fields, by name. */
        public final Map<String, String> params;
        /** Multipart file fields, by name. */
        public final Map<String, byte[]> files;
        /** The address this server was reached at, ending in ROOT. */
        public final String base;

        Request(String method, Map<String, String> params, Map<String, byte[]> files, String base) {
            this.method = method;
            this.params = params;
            this.files = files;
            this.base = base;
        }

        /** A field, or "" when it was not sent. */
        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private static ClubServer running;

    private final Map<String, Script> scripts = new HashMap<>();
    /** The club's data, by seed file name (without .json). */
    public final Map<String, JSONArray> tables = new HashMap<>();
    /** Pictures the server serves under ROOT/images/, by file name. */
    public final Map<String, byte[]> images = new HashMap<>();
    private HttpServer http;

    public ClubServer() throws IOException {
        SignInScripts.register(this);
        MemberScripts.register(this);
        EditScripts.register(this);
        EventScripts.register(this);
        VoteScripts.register(this);
        GameScripts.register(this);
        AccountScripts.register(this);
    }

    /** Makes script (a path under ROOT, such as "memberid.php") answer with s. */
    public void add(String script, Script s) {
        scripts.put(script, s);
    }

    /** The rows of one table, read from stubs/data/seed/NAME.json on first use and kept after. */
    public JSONArray table(String name) throws Exception {
        JSONArray rows = tables.get(name);
        if (rows == null) {
            rows = new JSONArray(read("seed/" + name + ".json"));
            tables.put(name, rows);
            if (name.equals("members")) {
                GameScripts.thisWeek(rows);
            }
        }
        return rows;
    }

    /** The rows of a table whose field holds value, as a list; every row when value is null. */
    public List<JSONObject> rows(String table, String field, String value) throws Exception {
        JSONArray all = table(table);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (value == null || row.getString(field).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The answer {"success":..,"message":..}, in that order. */
    public static JSONObject answer(Object success, String message) throws Exception {
        return new JSONObject().put("success", success).put("message", message);
    }

    /** {key: rows}, or the app's own empty answer {"items":[]} when there are none. */
    public static String list(String key, JSONArray rows) throws Exception {
        return rows.length() == 0 ? "{\"items\":[]}" : new JSONObject().put(key, rows).toString();
    }

    /** The server's clock, in the form the app reads (yyyy-MM-dd HH:mm:ss). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The server's today, the date of now(). */
    public static LocalDate today() {
        return LocalDate.parse(now().substring(0, 10));
    }

    /** The address of a picture kept under name (a seed picture or an uploaded one). */
    public String imageUrl(Request r, String name) {
        return r.base + "/images/" + name;
    }

    /** A picture of the seed, read from stubs/data/images on first use. */
    byte[] image(String name) throws IOException {
        byte[] data = images.get(name);
        if (data == null) {
            InputStream in = ClubServer.class.getResourceAsStream("/images/" + name);
            if (in == null) {
                return null;
            }
            data = in.readAllBytes();
            images.put(name, data);
        }
        return data;
    }

    private static String read(String resource) throws IOException {
        InputStream in = ClubServer.class.getResourceAsStream("/" + resource);
        if (in == null) {
            throw new IOException("missing " + resource);
        }
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(ROOT + "/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The one server of a test run, started on the port of the serveradd property. A server
     * that another class loader of the same run started already holds the port, and serves.
     */
    public static synchronized ClubServer startForTests() throws IOException {
        if (running == null) {
            String serveradd = System.getProperty("serveradd");
            int port = Integer.parseInt(serveradd.replaceAll("^.*:(\\d+)/.*$", "$1"));
            ClubServer server = new ClubServer();
            try {
                server.start(port);
            } catch (BindException already) {
                // served by the run's first server
            }
            running = server;
        }
        return running;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ROOT.length() + 1);
        int status = 200;
        byte[] body;
        String type = "text/html; charset=UTF-8";
        try {
            if (path.startsWith("images/")) {
                body = image(path.substring("images/".length()));
                // Android's URL.getContent gives a stream for any picture; the JVM only for this type.
                type = "application/octet-stream";
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
            } else {
                Script script = scripts.get(path);
                if (script == null) {
                    status = 404;
                    body = ("no script " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    Object answer;
                    Request r = request(ex);
                    synchronized (this) {
                        answer = script.answer(r);
                    }
                    if (answer instanceof byte[]) {
                        body = (byte[]) answer;
                        type = "application/octet-stream";
                    } else {
                        body = answer.toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request request(HttpExchange ex) throws Exception {
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, params);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
            form(new String(body, StandardCharsets.UTF_8), params);
        } else if (body.length > 0 && type.contains("json")) {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.get(key).toString());
            }
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        return new Request(ex.getRequestMethod(), params, files, "http://" + host + ROOT);
    }

    private static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into its text fields and its files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("club.port", 8080);
        new ClubServer().start(port);
        System.out.println("Club server stand-in on loopback. Give the app: -Dserveradd=http://127.0.0.1:" + port + ROOT);
    }
}

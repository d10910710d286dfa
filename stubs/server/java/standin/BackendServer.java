// Stand-in for the club's backend, which can't be had: the server that serves its documents and scripts; written from the app's calls.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the club's backend, which can't be had: one server for every .example host the app
 * names (a hosts file sends them to 127.0.0.1), on http port 80 and https port 443. It serves the
 * documents under stubs/server/data and keeps accounts, bets, likes and the posted stats in memory.
 * Replies of the account scripts are "OK|fields" or the reason alone.
 */
public class BackendServer {

    public static final String SEP = "|";

    /** Posted forms, by script name ("send_data", "user_stats", "test"...), for whoever looks. */
    public final Map<String, List<Map<String, String>>> received = Collections.synchronizedMap(new LinkedHashMap<>());
    /** What user_add.php tells a device: how many pages the sign-up takes. */
    public volatile String signUpPages = "2";
    /** Bodies served as they are, by request path, in place of the documents (a test's changes). */
    public final Map<String, byte[]> replies = new ConcurrentHashMap<>();

    private final Path data;
    private final Accounts accounts = new Accounts();
    private final Predictions predictions;
    private final Gallery gallery;
    private final List<HttpServer> servers = new ArrayList<>();

    public BackendServer(Path data) {
        this.data = data;
        this.predictions = new Predictions(data, accounts);
        this.gallery = new Gallery(data);
    }

    /** Listens on 127.0.0.1:httpPort and, with a key store, on 127.0.0.1:httpsPort. */
    public BackendServer start(int httpPort, int httpsPort, Path keyStore, String password) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        servers.add(http);
        if (keyStore != null) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore, password.toCharArray())));
            servers.add(https);
        }
        for (HttpServer server : servers) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newFixedThreadPool(8));
            server.start();
        }
        return this;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    private static SSLContext sslContext(Path keyStore, char[] password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore.toFile())) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.startsWith("/esports/service/") || path.equals("/test.php")) {
                String script = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
                received.computeIfAbsent(script, k -> Collections.synchronizedList(new ArrayList<>())).add(form);
                String reply = script(script, form);
                if (reply != null) {
                    send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8), contentType(script.equals("sportsradar") ? ".html" : ".txt"));
                    return;
                }
            } else {
                byte[] body = replies.containsKey(path) ? replies.get(path) : document(path);
                if (body != null) {
                    send(exchange, 200, body, contentType(path));
                    return;
                }
            }
            send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** A .gz path is the document without .gz, gzipped here; the app unzips it itself. */
    private byte[] document(String path) throws IOException {
        boolean gzip = path.endsWith(".gz");
        Path file = resolve(gzip ? path.substring(0, path.length() - 3) : path);
        if (file == null) {
            return null;
        }
        byte[] bytes = Files.readAllBytes(file);
        return gzip ? gzip(bytes) : bytes;
    }

    /** The file at the path, or the only file there with that name and an extension added. */
    private Path resolve(String path) throws IOException {
        Path file = data.resolve(path.substring(1)).normalize();
        if (!file.startsWith(data)) {
            return null;
        }
        if (Files.isRegularFile(file)) {
            return file;
        }
        Path dir = file.getParent();
        if (dir == null || !Files.isDirectory(dir)) {
            return null;
        }
        try (var list = Files.list(dir)) {
            return list.filter(f -> f.getFileName().toString().startsWith(file.getFileName() + ".")).findFirst().orElse(null);
        }
    }

    private String script(String script, Map<String, String> form) throws IOException {
        switch (script) {
            case "user_add":
                return "OK" + SEP + accounts.device(form.get("user_d")) + SEP + signUpPages;
            case "user_login":
                return "2".equals(form.get("action")) ? accounts.facebookLogin(form) : accounts.login(form);
            case "user_register":
                return accounts.register(form);
            case "password_recovery":
                return accounts.recover(form.get("email"));
            case "send_data":
                return "OK" + SEP + "Gracias por su mensaje, " + form.get("name") + ". Le responderemos a " + form.get("email") + ".";
            case "user_nickname":
                return accounts.nickName(form.get("user_r"), form.get("nick"));
            case "news_counter":
                return "OK" + SEP + accounts.countView(form.get("news_id"));
            case "send_token":
            case "user_stats":
            case "user_impressions":
            case "test":
                return "OK";
            case "user_common":
                return predictions.handle(form);
            case "gallery_user_like":
                return gallery.handle(form);
            case "sportsradar":
                Path page = resolve("/esports/service/sportsradar_" + form.get("wn") + ".html");
                return page == null ? null : Files.readString(page).replace("{match}", predictions.describe(form.get("match")));
            default:
                return null;
        }
    }

    static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(bytes);
        }
        return out.toByteArray();
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        if (path.endsWith(".gz")) return "application/octet-stream";
        return "text/plain; charset=utf-8";
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** java standin.BackendServer [dataDir [keyStore password]]: serves until killed. */
    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data").toAbsolutePath().normalize();
        Path keyStore = args.length > 2 ? Paths.get(args[1]) : null;
        new BackendServer(data).start(80, 443, keyStore, args.length > 2 ? args[2] : null);
        System.out.println("Stand-in backend on 127.0.0.1:80" + (keyStore != null ? " and :443" : "") + ", data " + data);
    }
}

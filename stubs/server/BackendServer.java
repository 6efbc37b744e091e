// Stand-in for the app's backend (www.app.example) and the other hosts the code names: answers the app's API
// paths with JSON from stubs/server/data, answers writes with the success shape the app checks, holds which
// users are followed and which articles liked, answers pictures, and prints each request.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A request for /api/web/a/b (on any host) is answered with data/a/b.post.json (the method's own answer) or
 * data/a/b.json; when there is neither, the last segment (an id) is tried as "_": data/a/_.json. A request
 * parameter may choose its own answer: data/a/b.post.name=value.json or data/a/b.name=value.json, tried first,
 * for each parameter in the order the request gives them. A page of the site is data/a/b.html. A write (POST, PUT,
 * DELETE) with no data file of its own is answered {"ret":0,"msg":"ok"}; a read with none is a 404. The same
 * request follows and unfollows a user (user/follow, v2/user/follow with userId), and likes and unlikes an article
 * (article/like, v2/article/like with aid): it flips the one named and its msg tells which, as the app reads it.
 * At the start the users that data/user/follows.json lists are followed and no article is liked. Any path
 * ending in a picture's extension is answered with a small one-colour image, so that the data files can name
 * pictures. It listens for http on 127.0.0.1:80 and, with the key store that the system property
 * backend.keyStore names (password "backend"), for https on 127.0.0.1:443.
 */
public class BackendServer {

    private static final String API = "/api/web/";
    private static final String SUCCESS = "{\"ret\":0,\"msg\":\"ok\"}";
    private static final String[] PICTURES = {".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp"};

    private final File dataDir;
    private final PrintStream log;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Map<String, String>> parameters = new ConcurrentHashMap<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Set<String> followed = ConcurrentHashMap.newKeySet();
    private final Set<String> liked = ConcurrentHashMap.newKeySet();
    private final AtomicInteger received = new AtomicInteger();
    private final AtomicInteger answered = new AtomicInteger();
    private volatile long lastAnswer;
    private HttpServer server;
    private HttpsServer secure;

    public BackendServer(File dataDir, PrintStream log) {
        this.dataDir = dataDir;
        this.log = log;
        startFollows();
    }

    /** Listens on 127.0.0.1:80 and 443, where the hosts file points the hosts that the code names. */
    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this::handle);
        server.start();
        String keyStore = System.getProperty("backend.keyStore");
        if (keyStore != null) {
            secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(keyStore))));
            secure.createContext("/", this::handle);
            secure.start();
        }
        return this;
    }

    public void stop() {
        server.stop(0);
        if (secure != null) {
            secure.stop(0);
        }
    }

    private static SSLContext sslContext(File keyStore) throws IOException {
        char[] password = "backend".toCharArray();
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Answers the API path (as after /api/web/, e.g. "app/version") with this JSON instead of its data file. */
    public void answer(String path, String json) {
        answers.put(path, json);
    }

    /** Back to the data files, and to the follows and likes of the start. */
    public void reset() {
        answers.clear();
        requests.clear();
        parameters.clear();
        startFollows();
    }

    private void startFollows() {
        liked.clear();
        followed.clear();
        try {
            String follows = new String(Files.readAllBytes(new File(dataDir, "user/follows.json").toPath()), StandardCharsets.UTF_8);
            Matcher user = Pattern.compile("\\{\"id\":(\\d+)").matcher(follows);
            while (user.find()) {
                followed.add(user.group(1));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether every request received has been answered, the latest at least {@code quietMillis} ago. */
    public boolean answeredAll(long quietMillis) {
        return answered.get() == received.get() && System.currentTimeMillis() - lastAnswer >= quietMillis;
    }

    /** The request lines seen so far: method, path and parameters. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The parameters (query and form, decoded, by name) of the latest request for this path, e.g. "/api/web/pay/order"; null if none came. */
    public Map<String, String> parameters(String path) {
        return parameters.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = readAll(exchange.getRequestBody());
        String params = join(query, body);
        String line = method + " " + path + (params.isEmpty() ? "" : " " + decode(params));
        Map<String, String> named = parse(params);
        parameters.put(path, named);
        requests.add(line);
        received.incrementAndGet();
        if (log != null) {
            log.println("[backend] " + line);
        }
        try {
            if (isPicture(path)) {
                send(exchange, 200, "image/png", image(path));
                return;
            }
            String rest = path.startsWith(API) ? path.substring(API.length()) : null;
            String given = rest != null ? answers.get(rest) : null;
            String flipped = rest != null && given == null ? flip(rest, named) : null;
            File data = rest != null ? dataFile(rest, method.toLowerCase(), named) : null;
            if (given != null) {
                send(exchange, 200, "application/json; charset=utf-8", given.getBytes(StandardCharsets.UTF_8));
            } else if (flipped != null) {
                send(exchange, 200, "application/json; charset=utf-8",
                        ("{\"ret\":0,\"msg\":\"" + flipped + "\"}").getBytes(StandardCharsets.UTF_8));
            } else if (data != null) {
                String type = data.getName().endsWith(".html") ? "text/html" : "application/json";
                send(exchange, 200, type + "; charset=utf-8", Files.readAllBytes(data.toPath()));
            } else if (!"GET".equals(method)) {
                send(exchange, 200, "application/json; charset=utf-8", SUCCESS.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "application/json; charset=utf-8",
                        "{\"ret\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
            lastAnswer = System.currentTimeMillis();
            answered.incrementAndGet();
        }
    }

    /** For a follow or like request, flips the user or article that it names and gives the msg; else null. */
    private String flip(String rest, Map<String, String> params) {
        if (rest.equals("user/follow") || rest.equals("v2/user/follow")) {
            return flip(followed, params.get("userId")) ? "followSuccess" : "success";
        }
        if (rest.equals("article/like") || rest.equals("v2/article/like")) {
            return flip(liked, params.get("aid")) ? "like success" : "cancel like success";
        }
        return null;
    }

    /** Adds the id if it is missing, else removes it; whether it is there now. */
    private static synchronized boolean flip(Set<String> ids, String id) {
        String key = String.valueOf(id);
        if (ids.remove(key)) {
            return false;
        }
        ids.add(key);
        return true;
    }

    private File dataFile(String rest, String method, Map<String, String> params) {
        while (rest.endsWith("/")) {
            rest = rest.substring(0, rest.length() - 1);
        }
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            names.add(rest + "." + method + "." + param.getKey() + "=" + param.getValue() + ".json");
            names.add(rest + "." + param.getKey() + "=" + param.getValue() + ".json");
        }
        int slash = rest.lastIndexOf('/');
        String byId = (slash < 0 ? "" : rest.substring(0, slash + 1)) + "_";
        for (String name : new String[]{rest + "." + method, rest, byId + "." + method, byId}) {
            names.add(name + ".json");
        }
        names.add(rest + ".html");
        for (String name : names) {
            File file = new File(dataDir, name);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static boolean isPicture(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : PICTURES) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static String join(String query, String body) {
        if (query == null || query.isEmpty()) {
            return body;
        }
        return body.isEmpty() ? query : query + "&" + body;
    }

    private static Map<String, String> parse(String params) {
        Map<String, String> named = new LinkedHashMap<>();
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!name.isEmpty()) {
                named.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return named;
    }

    private static String decode(String params) {
        try {
            return URLDecoder.decode(params, "UTF-8");
        } catch (Exception e) {
            return params;
        }
    }

    /** A 16x16 PNG in one colour taken from the path, so different pictures look different. */
    private static byte[] image(String path) throws IOException {
        int rgb = path.hashCode() & 0xFFFFFF | 0x404040;
        int side = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < side; y++) {
            raw.write(0);
            for (int x = 0; x < side; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[8192];
        int len = deflater.deflate(buf);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) side, 0, 0, 0, (byte) side, 8, 2, 0, 0, 0});
        byte[] idat = new byte[len];
        System.arraycopy(buf, 0, idat, 0, len);
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(png, data.length);
        png.write(t);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xFF);
        out.write(v >>> 8 & 0xFF);
        out.write(v & 0xFF);
    }
}

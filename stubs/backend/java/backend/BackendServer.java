/*
 * Stand-in for the DreamCloud web backend (the server at R.string.server_url), run on this machine.
 * It serves what the app reads from that backend: the audio list of datamgr.HttpService.getAudios
 * (GET /, the model.Music JSON, from data/audios.json), the audio and picture files (GET /files/<name>),
 * the privacy and shop pages (GET /privacy.html, /shop.html), and it takes feedback (POST /feedback,
 * form fields content and contact). Its folder is the system property backend.dir (default
 * "stubs/backend", relative to the working directory). Only the JDK is used.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /** Fields of the audio list that hold a file name; they are sent as absolute URLs. */
    private static final Pattern FILE_FIELD = Pattern.compile(
            "(\"(?:audioMusic|audioVoice|audioBkg|audioMix|audioAlarm|picBkgUrl|picCoverUrl)\"\\s*:\\s*\")([^\"]*)\"");
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("png", "image/png");
        TYPES.put("html", "text/html; charset=utf-8");
        TYPES.put("json", "application/json; charset=utf-8");
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataFile;
    private final Path filesDir;
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(int port) throws IOException {
        Path dir = Paths.get(System.getProperty("backend.dir", "stubs/backend")).toAbsolutePath();
        dataFile = dir.resolve("data/audios.json");
        filesDir = dir.resolve("files").normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts serving on port (0 = any free port) and returns the running server. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The feedback received so far, one map of form fields (content, contact) per POST. */
    public List<Map<String, String>> getFeedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/") && method.equals("GET")) {
                sendAudioList(ex);
            } else if (path.startsWith("/files/") && method.equals("GET")) {
                sendFile(ex, path.substring("/files/".length()));
            } else if ((path.equals("/privacy.html") || path.equals("/shop.html")) && method.equals("GET")) {
                sendFile(ex, path.substring(1));
            } else if (path.equals("/feedback") && method.equals("POST")) {
                takeFeedback(ex);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void sendAudioList(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "localhost:" + getPort();
        }
        String json = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        Matcher m = FILE_FIELD.matcher(json);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String url = "http://" + host + "/files/" + m.group(2);
            m.appendReplacement(out, Matcher.quoteReplacement(m.group(1) + url + "\""));
        }
        m.appendTail(out);
        send(ex, 200, TYPES.get("json"), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        Path file = filesDir.resolve(name).normalize();
        if (!file.startsWith(filesDir) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        send(ex, 200, TYPES.getOrDefault(ext, "application/octet-stream"), Files.readAllBytes(file));
    }

    private void takeFeedback(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        feedback.add(fields);
        System.out.println("backend stand-in: feedback " + fields);
        send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Serves on port 8765 (or args[0]) until the process is killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        BackendServer backend = start(port);
        System.out.println("backend stand-in serving on http://localhost:" + backend.getPort() + "/");
    }
}

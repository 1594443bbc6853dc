// Stand-in for the app's backend (channel sync, launch metadata), not the real service: a small HTTP
// server on 127.0.0.1 that answers each GET with the data file at the same path under its data
// folder (stubs/backend/data), "<path>.json" when the path names no file; a query "?url=<link>"
// (the link lookup) names the file "<path>/<last segment of the link>.json"; a POST of a GraphQL
// request (sign-out) names "<path>/<operation name>/<variable userId>.json"; a path with no file is
// answered by the file "any.json" of its folder when there is one (the project data request, POST
// /api/projects/<md5>); from its k-th request on, a file is answered by "<name>.<k>.json" beside it
// when there is one. A file under the folder "private" is answered 401 to a request without an
// Authorization header (a sign-in is needed first); a file with an "updated_at" is answered 304 to a
// request whose If-Modified-Since is not older than it. Anything else is a 404.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    public static final int PORT = 18080;

    public final HttpServer server;
    public final File dataDir;
    /** Requests answered so far, by file. */
    public final java.util.Map<String, Integer> hits = new java.util.concurrent.ConcurrentHashMap<>();

    public Backend(int port, File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/", this::answer);
    }

    public Backend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (query != null && query.startsWith("url=")) {
            String link = query.substring(4).replaceAll("[?#].*$", "").replaceAll("/+$", "");
            path += "/" + link.substring(link.lastIndexOf('/') + 1);
        }
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher operation = Pattern.compile("(?:mutation|query)\\s+(\\w+)").matcher(body);
            Matcher user = Pattern.compile("(?<!\\$)userId[\\\\\"]*\\s*:\\s*[\\\\\"]*([\\w-]+)").matcher(body);
            path += "/" + (operation.find() ? operation.group(1) : "") + "/" + (user.find() ? user.group(1) : "");
        }
        if (path.startsWith("/private/") && exchange.getRequestHeaders().getFirst("Authorization") == null) {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        File file = new File(dataDir, path).getCanonicalFile();
        if (!file.isFile()) {
            file = new File(file.getPath() + ".json");
        }
        if (!file.isFile()) {
            file = new File(file.getParentFile(), "any.json");
        }
        // From its k-th request on, a file is answered by "<name>.<k>.json" beside it when there is
        // one (a channel whose publication has a newer version at a later sync).
        int count = hits.merge(file.getPath(), 1, Integer::sum);
        for (int k = count; k > 1; k--) {
            File later = new File(file.getPath().replaceAll("\\.json$", "." + k + ".json"));
            if (later.isFile()) {
                file = later;
                break;
            }
        }
        // Only files inside the data folder are served.
        byte[] body = file.isFile() && file.getPath().startsWith(dataDir.getPath())
                ? Files.readAllBytes(file.toPath()) : null;
        // A file with an "updated_at" is answered 304 (not modified) to a request whose
        // If-Modified-Since is not older (a data schema that the viewer holds already).
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        Matcher updated = Pattern.compile("\"updated_at\"\\s*:\\s*\"([^\"]+)\"").matcher(body != null ? new String(body, StandardCharsets.UTF_8) : "");
        if (since != null && updated.find() && !ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().isBefore(Instant.parse(updated.group(1)))) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Runs the stand-in until the process is stopped: java stubs/backend/Backend.java [port] [dataDir] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend/data");
        new Backend(port, data).start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/ serving " + data.getAbsolutePath());
    }
}

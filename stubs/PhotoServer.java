/*
 * Stand-in for the app's server, which can't be had here: a small working replacement written from
 * the app's callers (ApiService, ApiClient, PhotoAdapter), on the JDK alone, keeping photos in memory.
 *
 *   java stubs/PhotoServer.java [port]    (8080 by default, the port of server_base_url)
 *
 * POST api/upload.php       multipart part "photo": kept for the request's token; 400 without it
 * GET  api/photos.php       {"photos":[{id, size, taken_at, url}]}: the token's photos, oldest first
 * GET  api/photo.php?id=ID  the photo's bytes; 404 unless the id is one of the token's photos
 * Every call needs "Authorization: Bearer <token>" with a token that isn't empty, or answers 401.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public final class PhotoServer {

    private static final class Photo {
        final String id;
        final byte[] bytes;
        final long takenAt;

        Photo(String id, byte[] bytes, long takenAt) {
            this.id = id;
            this.bytes = bytes;
            this.takenAt = takenAt;
        }

        String json() {
            return "{\"id\":\"" + id + "\",\"size\":" + bytes.length + ",\"taken_at\":" + takenAt
                    + ",\"url\":\"api/photo.php?id=" + id + "\"}";
        }
    }

    private interface Handler {
        void handle(HttpExchange exchange, List<Photo> photos) throws IOException;
    }

    // The server's one dispatcher thread handles every exchange, so these need no lock.
    private final Map<String, List<Photo>> photosByToken = new HashMap<>();
    private int lastId;
    private final HttpServer server;

    public PhotoServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/upload.php", exchange -> serve(exchange, this::upload));
        server.createContext("/api/photos.php", exchange -> serve(exchange, this::list));
        server.createContext("/api/photo.php", exchange -> serve(exchange, this::photo));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new PhotoServer(port);
        System.out.println("Stub photo server on http://localhost:" + port + "/");
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange, Handler handler) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            if (token.isEmpty()) {
                send(exchange, 401, "text/plain", "no token");
                return;
            }
            handler.handle(exchange, photosByToken.computeIfAbsent(token, t -> new ArrayList<>()));
        } finally {
            exchange.close();
        }
    }

    private void upload(HttpExchange exchange, List<Photo> photos) throws IOException {
        byte[] bytes = part(exchange.getRequestHeaders().getFirst("Content-Type"),
                exchange.getRequestBody().readAllBytes(), "photo");
        if (bytes == null) {
            send(exchange, 400, "text/plain", "no photo part");
            return;
        }
        Photo photo = new Photo(String.valueOf(++lastId), bytes, System.currentTimeMillis() / 1000);
        photos.add(photo);
        send(exchange, 200, "application/json", photo.json());
    }

    private void list(HttpExchange exchange, List<Photo> photos) throws IOException {
        StringJoiner items = new StringJoiner(",", "{\"photos\":[", "]}");
        for (Photo photo : photos) {
            items.add(photo.json());
        }
        send(exchange, 200, "application/json", items.toString());
    }

    private void photo(HttpExchange exchange, List<Photo> photos) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        for (String param : String.valueOf(query).split("&")) {
            for (Photo photo : photos) {
                if (param.equals("id=" + photo.id)) {
                    send(exchange, 200, "image/jpeg", photo.bytes);
                    return;
                }
            }
        }
        send(exchange, 404, "text/plain", "no such photo");
    }

    /** The body of the multipart/form-data part with that name, or null when there is none. */
    private static byte[] part(String contentType, byte[] body, String name) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // A CRLF before the body makes the first delimiter look like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int headers = start + delimiter.length + 2;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers);
            int next = indexOf(data, delimiter, headers);
            if (headersEnd < 0 || next < headersEnd) {
                return null;
            }
            String head = new String(data, headers, headersEnd - headers, StandardCharsets.ISO_8859_1);
            if (head.contains("; name=\"" + name + "\"")) {
                return Arrays.copyOfRange(data, headersEnd + 4, next);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}

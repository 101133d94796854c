// Stands in for the Free Music Archive web API (freemusicarchive.org: api/get/genres.json,
// api/get/albums.json, api/get/tracks.json, recent.json, featured.json and each track's page),
// which is gone. It serves the data in data.json on 127.0.0.1 for the tests and the start command.
package stub.archive;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small HTTP server with the archive's list answers ({"page", "total_pages", "dataset"} or
 * "aTracks" for recent and featured) and an HTML page per track holding its download link.
 */
public class ArchiveApiServer {
    private final HttpServer server;
    private final List<JsonObject> genres;
    private final List<JsonObject> albums;
    private final List<JsonObject> tracks;
    private final List<JsonObject> recent = new ArrayList<>();
    private final List<JsonObject> featured = new ArrayList<>();
    /** Track pages by their path on this server (the data's relative track_url). */
    private final Map<String, JsonObject> trackPages = new HashMap<>();

    private ArchiveApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        genres = list(data, "genres");
        albums = list(data, "albums");
        tracks = list(data, "tracks");
        for (JsonObject track : tracks) {
            String path = track.get("track_url").getAsString();
            trackPages.put(path, track);
            // The answers carry the page's absolute address, as the live API did.
            track.addProperty("track_url", baseUrl() + path);
            if (track.has("featured") && track.get("featured").getAsBoolean()) {
                featured.add(track);
            }
        }
        recent.addAll(tracks);
        recent.sort(Comparator.comparing((JsonObject t) -> t.get("track_date_created").getAsString()).reversed());
    }

    public static ArchiveApiServer start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            InputStreamReader in = new InputStreamReader(
                    ArchiveApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8);
            ArchiveApiServer api = new ArchiveApiServer(server, new Gson().fromJson(in, JsonObject.class));
            in.close();
            server.createContext("/", api::handle);
            server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Each track's track_file (relative, as the API gives it) with its duration in ms. */
    public Map<String, Integer> trackFileDurations() {
        Map<String, Integer> durations = new LinkedHashMap<>();
        for (JsonObject track : tracks) {
            String[] minSec = track.get("track_duration").getAsString().split(":");
            int ms = (Integer.parseInt(minSec[0]) * 60 + Integer.parseInt(minSec[1])) * 1000;
            durations.put(track.get("track_file").getAsString(), ms);
        }
        return durations;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());

        JsonObject page = trackPages.get(path);
        if (page != null) {
            send(exchange, 200, "text/html", "<html><body><h1>" + page.get("track_title").getAsString()
                    + "</h1>\n<a href=\"https://freemusicarchive.org/music/download/"
                    + page.get("track_id").getAsString() + "\">Download</a>\n</body></html>\n");
            return;
        }

        List<JsonObject> items;
        String listName = "dataset";
        switch (path) {
            case "api/get/genres.json":
                items = genres;
                break;
            case "api/get/albums.json":
                items = filter(albums, "genre_handle", query.get("genre_handle"));
                break;
            case "api/get/tracks.json":
                items = filter(tracks, "album_handle", query.get("album_handle"));
                break;
            case "recent.json":
                items = recent;
                listName = "aTracks";
                break;
            case "featured.json":
                items = featured;
                listName = "aTracks";
                break;
            default:
                sendError(exchange, 404, "not found");
                return;
        }
        if (query.get("api_key") == null) {
            sendError(exchange, 401, "api_key missing");
            return;
        }
        int pageNumber = positive(query.get("page"));
        int limit = positive(query.get("limit"));
        if (pageNumber < 1 || limit < 1) {
            sendError(exchange, 400, "page and limit must be positive whole numbers");
            return;
        }

        String sortBy = query.get("sort_by");
        if (sortBy != null) {
            items = new ArrayList<>(items);
            items.sort(Comparator.comparing((JsonObject o) -> o.has(sortBy) ? o.get(sortBy).getAsString() : ""));
        }
        long from = (long) (pageNumber - 1) * limit;
        JsonArray dataset = new JsonArray();
        for (long i = from; i < items.size() && i < from + limit; i++) {
            dataset.add(items.get((int) i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page", String.valueOf(pageNumber));
        answer.addProperty("total_pages", Math.max(1, (items.size() + limit - 1) / limit));
        answer.add(listName, dataset);
        send(exchange, 200, "application/json", answer.toString());
    }

    private static List<JsonObject> list(JsonObject data, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> filter(List<JsonObject> items, String field, String value) {
        if (value == null) {
            return items;
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject item : items) {
            if (value.equals(item.get(field).getAsString())) {
                matching.add(item);
            }
        }
        return matching;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** The value as a positive whole number, or 0 when it is missing or not one. */
    private static int positive(String value) {
        if (value == null || !value.matches("[0-9]{1,9}")) {
            return 0;
        }
        return Integer.parseInt(value);
    }

    private static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        send(exchange, status, "application/json", error.toString());
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

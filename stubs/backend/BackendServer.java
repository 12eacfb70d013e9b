/*
 * Replacement for the app's backend at http://backend.example/ (the real server can't be had
 * here): plain Java on 127.0.0.1 serving the three form-encoded POSTs of GarageApi. Every reply
 * is computed from garages.json beside this file, as {"Success": bool, "Data": {...}}.
 * The app keeps its URL; the JVM's proxy settings http.proxyHost/http.proxyPort point it here.
 * Start alone: mvn -B -q compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.args=8080
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public class BackendServer {
    public static final Path DATA_FILE = Paths.get("stubs", "backend", "garages.json");

    private final JsonObject data;
    private final HttpServer server;

    public BackendServer(Path dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves DATA_FILE on the port, or on a free one for 0. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(DATA_FILE, port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend on http://127.0.0.1:" + backend.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange.getRequestBody());
        JsonObject reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/api/v1/garages/geolist":
                reply = reply(true, "Garages", garages(form));
                break;
            case "/api/v1/brandsandgaragetype/list":
                reply = reply(true, "Brands", page(list("Brands"), form));
                reply.getAsJsonObject("Data").add("GarageTypes", page(list("GarageTypes"), form));
                break;
            case "/api/v1/garages/select":
                JsonObject garage = find(form.get("GaragesId"));
                reply = reply(garage != null, "Garage", garage == null ? null : describe(garage));
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Garages of the chosen brands and types ("|"-joined ids, empty = any). With Lat and Long each
     * gets its DISTANCE in km, those past a Distance limit other than "0" are left out, and the
     * nearest come first.
     */
    private JsonArray garages(Map<String, String> form) {
        Set<String> brands = ids(form.get("BrandId"));
        Set<String> types = ids(form.get("GarageType"));
        boolean located = form.containsKey("Lat") && form.containsKey("Long");
        double limit = form.containsKey("Distance") ? Double.parseDouble(form.get("Distance")) : 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list("Garages")) {
            JsonObject garage = element.getAsJsonObject();
            if ((!brands.isEmpty() && !brands.contains(garage.get("BrandId").getAsString()))
                    || (!types.isEmpty() && !types.contains(garage.get("GarageTypeId").getAsString()))) {
                continue;
            }
            JsonObject out = describe(garage);
            if (located) {
                double km = distanceKm(Double.parseDouble(form.get("Lat")), Double.parseDouble(form.get("Long")),
                        garage.get("GarageLat").getAsDouble(), garage.get("GarageLong").getAsDouble());
                if (limit > 0 && km > limit) {
                    continue;
                }
                out.addProperty("DISTANCE", km);
            }
            found.add(out);
        }
        if (located) {
            found.sort(Comparator.comparingDouble(garage -> garage.get("DISTANCE").getAsDouble()));
        }
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        return page(all, form);
    }

    /** The garage as the app reads it: its own fields with its brand's and type's names. */
    private JsonObject describe(JsonObject garage) {
        JsonObject out = new JsonObject();
        for (String key : Arrays.asList("GaragesId", "GarageName", "GarageLat", "GarageLong", "GarageAddress", "GarageMobile")) {
            if (garage.has(key)) {
                out.add(key, garage.get(key));
            }
        }
        out.add("BrandName", name("Brands", "BrandId", "BrandName", garage.get("BrandId")));
        out.add("GarageTypeName", name("GarageTypes", "GarageTypeId", "GarageTypeName", garage.get("GarageTypeId")));
        return out;
    }

    private JsonElement name(String listKey, String idKey, String nameKey, JsonElement id) {
        for (JsonElement element : list(listKey)) {
            if (element.getAsJsonObject().get(idKey).equals(id)) {
                return element.getAsJsonObject().get(nameKey);
            }
        }
        return null;
    }

    private JsonObject find(String garageId) {
        for (JsonElement element : list("Garages")) {
            if (element.getAsJsonObject().get("GaragesId").getAsString().equals(garageId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray list(String key) {
        return data.getAsJsonArray(key);
    }

    /** Page page_current (1-based) of page_size items; a page past the end is empty. */
    private static JsonArray page(JsonArray items, Map<String, String> form) {
        int size = Integer.parseInt(form.get("page_size"));
        int first = (Integer.parseInt(form.get("page_current")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(first, 0); i < Math.min(first + size, items.size()); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static JsonObject reply(boolean success, String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        JsonObject reply = new JsonObject();
        reply.addProperty("Success", success);
        reply.add("Data", data);
        return reply;
    }

    private static Set<String> ids(String joined) {
        Set<String> ids = new HashSet<>();
        if (joined != null) {
            for (String id : joined.split("\\|")) {
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /** Great-circle distance on a sphere of the Earth's mean radius. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> parseForm(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (Scanner scanner = new Scanner(body, "UTF-8")) {
            String text = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }
}

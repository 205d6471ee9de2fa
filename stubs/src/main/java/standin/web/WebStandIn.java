// Stand-in for Mojang's profile API, its skin server and the flag server: a small local HTTP server for runs and tests here.
package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.UUID;
import java.util.stream.Stream;

public class WebStandIn {
    private final Path folder;
    private final HttpServer server;

    private WebStandIn(Path folder, HttpServer server) {
        this.folder = folder;
        this.server = server;
    }

    public static WebStandIn start(Path folder) throws IOException {
        return start(folder, 0);
    }

    public static WebStandIn start(Path folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        WebStandIn web = new WebStandIn(folder.toAbsolutePath(), server);
        server.createContext("/", web::handle);
        server.start();
        return web;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the mod's SkinFetcher, SkinTextureManager and FlagTextureManager at this server. */
    public WebStandIn applySettings() {
        System.setProperty("sarosplushie.profilesUrl", baseUrl());
        System.setProperty("sarosplushie.sessionUrl", baseUrl());
        System.setProperty("sarosplushie.flagUrl", baseUrl() + "/flags/%s.png");
        System.setProperty("sarosplushie.skinHost", "127.0.0.1");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/users/profiles/minecraft/")) {
                Path skin = findSkin(path.substring("/users/profiles/minecraft/".length()), false);
                if (skin == null) {
                    send(ex, 204, null, null);
                } else {
                    JsonObject json = new JsonObject();
                    json.addProperty("id", idOf(nameOf(skin)));
                    json.addProperty("name", nameOf(skin));
                    sendJson(ex, json);
                }
            } else if (path.startsWith("/session/minecraft/profile/")) {
                Path skin = findSkin(path.substring("/session/minecraft/profile/".length()), true);
                if (skin == null) send(ex, 204, null, null);
                else sendJson(ex, profile(skin));
            } else if (path.startsWith("/skins/")) {
                sendFile(ex, "skins", path.substring("/skins/".length()));
            } else if (path.startsWith("/flags/")) {
                sendFile(ex, "flags", path.substring("/flags/".length()));
            } else {
                send(ex, 404, null, null);
            }
        }
    }

    // Session profile with the base64 "textures" property, as Mojang's session server answers
    private JsonObject profile(Path skin) {
        String name = nameOf(skin);
        JsonObject skinJson = new JsonObject();
        // Skin URLs name the PNG file on this server, whereas Mojang's point to its texture host
        // by a hash.
        skinJson.addProperty("url", baseUrl() + "/skins/" + skin.getFileName());
        if (isSlim(skin)) {
            JsonObject meta = new JsonObject();
            meta.addProperty("model", "slim");
            skinJson.add("metadata", meta);
        }
        JsonObject textures = new JsonObject();
        textures.add("SKIN", skinJson);
        JsonObject value = new JsonObject();
        // The decoded payload holds only profileName and textures, without the timestamp and
        // profileId that Mojang includes, and the property carries no signature.
        value.addProperty("profileName", name);
        value.add("textures", textures);
        JsonObject property = new JsonObject();
        property.addProperty("name", "textures");
        property.addProperty("value", Base64.getEncoder().encodeToString(
                value.toString().getBytes(StandardCharsets.UTF_8)));
        JsonArray properties = new JsonArray();
        properties.add(property);
        JsonObject json = new JsonObject();
        json.addProperty("id", idOf(name));
        json.addProperty("name", name);
        json.add("properties", properties);
        return json;
    }

    // Skin file whose name (or id) matches, case-insensitive; files are read on each request
    private Path findSkin(String key, boolean byId) throws IOException {
        Path dir = folder.resolve("skins");
        if (!Files.isDirectory(dir)) return null;
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.getFileName().toString().endsWith(".png")).sorted()
                    .filter(p -> (byId ? idOf(nameOf(p)) : nameOf(p)).equalsIgnoreCase(key))
                    .findFirst().orElse(null);
        }
    }

    private static boolean isSlim(Path skin) {
        return skin.getFileName().toString().endsWith(".slim.png");
    }

    private static String nameOf(Path skin) {
        String file = skin.getFileName().toString();
        return file.substring(0, file.length() - (isSlim(skin) ? ".slim.png" : ".png").length());
    }

    private static String idOf(String name) {
        // Ids are name-based UUIDs of the lowercased name, so a name always maps to the same id,
        // unlike Mojang's, which are account UUIDs not derived from the name.
        return UUID.nameUUIDFromBytes(name.toLowerCase().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private void sendFile(HttpExchange ex, String dir, String file) throws IOException {
        Path p = folder.resolve(dir).resolve(file).normalize();
        if (file.contains("/") || !p.startsWith(folder.resolve(dir)) || !Files.isRegularFile(p)) {
            send(ex, 404, null, null);
        } else {
            send(ex, 200, "image/png", Files.readAllBytes(p));
        }
    }

    private static void sendJson(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (body == null || body.length == 0) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Usage: WebStandIn <folder> [port] — serves until killed. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("Usage: WebStandIn <folder> [port]");
            System.exit(2);
        }
        WebStandIn web = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(web.baseUrl());
    }
}

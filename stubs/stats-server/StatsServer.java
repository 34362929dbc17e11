/*
 * Stand-in for the game statistics server (not the real server): a plain HTTP server on
 * 127.0.0.1 that takes ServerHelper's form posts to the seven .php endpoints, keeps each post as a
 * row of that endpoint's table in memory, prints the endpoint and its fields on one line and
 * answers with the row it stored. Any other path gets 404.
 *
 * Run: java stubs/stats-server/StatsServer.java PORT
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatsServer {

    static final String[] ENDPOINTS = {"insertHand", "insertCards", "insertWinner", "insertCalled",
            "insertReported", "issues", "insertFullVersionUser"};

    static final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        for (String endpoint : ENDPOINTS) {
            tables.put(endpoint, new ArrayList<>());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StatsServer::handle);
        server.start();
        System.out.println("stats server stand-in on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.startsWith("/") && path.endsWith(".php") ? path.substring(1, path.length() - 4) : "";
        List<Map<String, String>> table = tables.get(endpoint);
        if (table == null || !exchange.getRequestMethod().equals("POST")) {
            answer(exchange, 404, "not found: " + path);
            return;
        }
        Map<String, String> row = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            row.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        synchronized (table) {
            table.add(row);
            System.out.println(endpoint + " #" + table.size() + " " + row);
        }
        answer(exchange, 200, row.toString());
    }

    static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = (text + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

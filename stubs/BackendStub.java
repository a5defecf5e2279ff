/*
 * Stand-in for the shop's API server, which is not part of this code and cannot be had: a small
 * HTTP server on this machine that answers the app's form POSTs from a JSON data file (catalogue,
 * customers, notifications, saving plans), computing each answer from the request.
 *
 * Start it by hand (after one `mvn -B test`, which fetches Gson):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar stubs/BackendStub.java [data.json]
 * It listens on localhost:8765, where MyConfig.URL and MyConfig.SAVINGS_URL point.
 */
package com.jalrabex.store.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendStub {
    public static final int PORT = 8765;
    /** Notifications per page of get_notifications. */
    static final int PAGE = 50;

    private final JsonObject data;

    BackendStub(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/backend.json"), PORT);
        System.out.println("Backend stand-in listening on http://localhost:" + PORT + "/");
    }

    public static HttpServer start(Path dataFile, int port) throws IOException {
        BackendStub stub = new BackendStub(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        boolean appKnown = data.get("api_key").getAsString().equals(form.get("api_key"))
                && data.get("api_secret").getAsString().equals(form.get("api_secret"));
        JsonObject customer = appKnown ? customer(form) : null;
        String path = exchange.getRequestURI().getPath();
        JsonElement answer;
        if (path.equals("/store/get_category_list_new")) {
            JsonObject category = new JsonObject();
            category.addProperty("status", String.valueOf(appKnown));
            category.addProperty("login", String.valueOf(customer != null));
            if (appKnown) {
                category.add("data", data.get("categories"));
            }
            answer = category;
        } else if (!appKnown || customer == null && !path.equals("/savings/get_saving_plans")) {
            send(exchange, 403, "{\"message\":\"Unknown app or customer\"}");
            return;
        } else if (path.equals("/store/get_notifications")) {
            answer = notifications(customer, Integer.parseInt(form.getOrDefault("limit", "0")));
        } else if (path.equals("/savings/get_saving_switches")) {
            JsonObject switches = new JsonObject();
            switches.add("has_kyc", customer.get("has_kyc"));
            switches.add("spc_has_online_signup", customer.get("spc_has_online_signup"));
            answer = switches;
        } else if (path.equals("/savings/get_saving_plans")) {
            answer = plans(customer, form.getOrDefault("flag", ""));
        } else {
            send(exchange, 404, "{\"message\":\"No such endpoint\"}");
            return;
        }
        send(exchange, 200, answer.toString());
    }

    /** The customer whose cs_id, api_cust_key and api_token all match the request, or null. */
    private JsonObject customer(Map<String, String> form) {
        for (JsonElement element : data.getAsJsonArray("customers")) {
            JsonObject customer = element.getAsJsonObject();
            if (customer.get("cs_id").getAsString().equals(form.get("cs_id"))
                    && customer.get("api_cust_key").getAsString().equals(form.get("api_cust_key"))
                    && customer.get("api_token").getAsString().equals(form.get("api_token"))) {
                return customer;
            }
        }
        return null;
    }

    /** The customer's notifications, newest first, PAGE of them from the offset. */
    private JsonObject notifications(JsonObject customer, int offset) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("notifications")) {
            if (element.getAsJsonObject().get("cn_c_id").equals(customer.get("cs_id"))) {
                own.add(element.getAsJsonObject());
            }
        }
        own.sort(Comparator.comparing((JsonObject n) -> n.get("cn_created").getAsString()).reversed());
        JsonArray page = new JsonArray();
        own.subList(Math.min(offset, own.size()), Math.min(offset + PAGE, own.size())).forEach(page::add);
        JsonObject answer = new JsonObject();
        answer.add("data", page);
        return answer;
    }

    /** flag 11: the plans on offer; 1 or 2: the customer's accounts, each joined with its plan. */
    private JsonArray plans(JsonObject customer, String flag) {
        JsonArray offered = data.getAsJsonArray("plans");
        if (flag.equals("11")) {
            return offered;
        }
        JsonArray accounts = new JsonArray();
        if ((flag.equals("1") || flag.equals("2")) && customer != null) {
            for (JsonElement element : customer.getAsJsonArray("accounts")) {
                JsonObject account = element.getAsJsonObject().deepCopy();
                for (JsonElement plan : offered) {
                    if (plan.getAsJsonObject().get("sp_id").equals(account.get("sp_id"))) {
                        plan.getAsJsonObject().entrySet().forEach(e -> account.add(e.getKey(), e.getValue()));
                    }
                }
                accounts.add(account);
            }
        }
        return accounts;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

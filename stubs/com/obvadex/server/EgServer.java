/*
 * Stand-in for the EgSDK server (not part of this project, and not reachable here), on a free loopback
 * port: it answers each command of the posted JSON array from its input and from what it was given.
 * 902 role report, 1201 order, 1001 messages, api 50015 config; any other command gets code 0.
 */
package com.obvadex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class EgServer {

    private final HttpServer server;
    private final JSONArray messages = new JSONArray();
    private final List<JSONObject> seen = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private String configData;
    private JSONObject configKeys;
    private int orders;

    public EgServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to set as the system property eg.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A message that cmd 1001 hands out. */
    public synchronized void addMessage(JSONObject message) {
        messages.put(message);
    }

    /** The config that api 50015 hands out; without one it answers code 0. */
    public synchronized void setConfig(String data, JSONObject keys) {
        configData = data;
        configKeys = keys;
    }

    /** Each command posted so far. */
    public synchronized List<JSONObject> seen() {
        return new ArrayList<>(seen);
    }

    /** Each answer given so far. */
    public synchronized List<String> answers() {
        return new ArrayList<>(answers);
    }

    /** The path of each request so far. */
    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            paths.add(exchange.getRequestURI().getPath());
        }
        byte[] reply;
        int status = 200;
        try {
            reply = answer(new JSONArray(read(exchange.getRequestBody()))).getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = 400;
            reply = e.getMessage().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private synchronized String answer(JSONArray commands) throws JSONException {
        JSONArray reply = new JSONArray();
        for (int i = 0; i < commands.length(); i++) {
            JSONObject command = commands.getJSONObject(i);
            seen.add(command);
            int cmd = command.has("cmd") ? command.getInt("cmd") : command.optInt("api");
            JSONObject out = new JSONObject().put("cmd", cmd).put("code", 0).put("message", "");
            switch (cmd) {
                case 902:
                    boolean complete = !command.optString("role").isEmpty() && !command.optString("serverid").isEmpty();
                    out.put("code", complete ? 1 : 0).put("message", complete ? "" : "角色或区服为空");
                    break;
                case 1201:
                    order(command, out);
                    break;
                case 1001:
                    out.put("code", 1).put("data", messages);
                    break;
                case 50015:
                    if (configData == null) {
                        out.put("message", "没有配置");
                    } else {
                        out.put("code", 1).put("data", configData).put("keylist", hex(configKeys.toString()));
                    }
                    break;
                default:
                    out.put("message", "unknown cmd " + cmd);
            }
            reply.put(out);
        }
        answers.add(reply.toString());
        return reply.toString();
    }

    private void order(JSONObject command, JSONObject out) throws JSONException {
        int money = command.optInt("money");
        if (money <= 0) {
            out.put("message", "金额必须大于0");
            return;
        }
        String orderId = "EG" + (++orders);
        String payData = "orderid=" + orderId + "&apporderid=" + command.optString("apporderid") + "&money=" + money
                + "&currency=" + command.optString("currency");
        out.put("code", 1).put("data", new JSONObject().put("orderid", orderId).put("channelorderid", "")
                .put("paydata", payData).put("ext", command.optString("ext")).put("flag", ""));
    }

    private static String hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}

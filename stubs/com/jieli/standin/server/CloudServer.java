/*
 * Stand-in for the maker's web services (product data and pictures, OTA messages and firmware
 * files, the feedback form), on 127.0.0.1. It serves the data files in the directory named by the
 * system property standin.cloud (default stubs/cloud):
 * GET /product?vid=&uid=&pid= (a product of products.json, its picture paths made absolute),
 * GET /picture/NAME.png (a generated placeholder picture),
 * GET /ota?authKey=&projectCode=&type=[&md5=] ({version, explain, url} from ota.json),
 * GET /firmware/NAME (a file of firmware/), POST /feedback (form kept in memory, see getFeedbacks()).
 * Refusals are answered with an HTTP error status and a plain text message.
 */
package com.jieli.standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class CloudServer {
    private HttpServer mServer;
    private JSONArray mProducts;
    private JSONObject mOtaMessages;
    private File mDataDir;
    private final List<Map<String, String>> mFeedbacks = new ArrayList<>();

    /**
     * Starts serving on the port (0 picks a free one) and returns the port in use.
     */
    public int start(int port) throws IOException {
        mDataDir = new File(System.getProperty("standin.cloud", "stubs/cloud"));
        try {
            mProducts = new JSONArray(readText(new File(mDataDir, "products.json")));
            mOtaMessages = new JSONObject(readText(new File(mDataDir, "ota.json")));
        } catch (JSONException e) {
            throw new IOException("Bad cloud data: " + e.getMessage(), e);
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/product", this::handleProduct);
        mServer.createContext("/picture/", this::handlePicture);
        mServer.createContext("/ota", this::handleOta);
        mServer.createContext("/firmware/", this::handleFirmware);
        mServer.createContext("/feedback", this::handleFeedback);
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    /**
     * The feedback forms received so far, oldest first (fields feedbackContent and feedbackPhone).
     */
    public synchronized List<Map<String, String>> getFeedbacks() {
        return new ArrayList<>(mFeedbacks);
    }

    private void handleProduct(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        try {
            for (int i = 0; i < mProducts.length(); i++) {
                JSONObject product = mProducts.getJSONObject(i);
                if (String.valueOf(product.getInt("vid")).equals(query.get("vid"))
                        && String.valueOf(product.getInt("uid")).equals(query.get("uid"))
                        && String.valueOf(product.getInt("pid")).equals(query.get("pid"))) {
                    JSONObject answer = new JSONObject(product.toString());
                    JSONObject pictures = answer.optJSONObject("pictures");
                    if (pictures != null) {
                        for (Iterator<String> it = pictures.keys(); it.hasNext(); ) {
                            String kind = it.next();
                            pictures.put(kind, absoluteUrl(exchange, pictures.getString(kind)));
                        }
                    }
                    send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        } catch (JSONException e) {
            sendText(exchange, 500, "Bad product data: " + e.getMessage());
            return;
        }
        sendText(exchange, 404, "Unknown product");
    }

    private void handlePicture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/picture/".length());
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, name.hashCode() & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(exchange, 200, "image/png", out.toByteArray());
    }

    private void handleOta(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String projectCode = query.get("projectCode");
        JSONObject message = projectCode == null ? null : mOtaMessages.optJSONObject(projectCode);
        if (message == null) {
            sendText(exchange, 404, "No firmware for project " + projectCode);
        } else if (!message.optString("authKey").equals(query.get("authKey"))) {
            sendText(exchange, 403, "Wrong authKey for project " + projectCode);
        } else {
            try {
                JSONObject answer = new JSONObject()
                        .put("version", message.getString("version"))
                        .put("explain", message.optString("explain"))
                        .put("url", absoluteUrl(exchange, message.optString("url")));
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                sendText(exchange, 500, "Bad OTA data: " + e.getMessage());
            }
        }
    }

    private void handleFirmware(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/firmware/".length());
        File file = new File(mDataDir, "firmware/" + name);
        if (!name.matches("[\\w.-]+") || !file.isFile()) {
            sendText(exchange, 404, "No such file");
            return;
        }
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private void handleFeedback(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            sendText(exchange, 405, "POST only");
            return;
        }
        byte[] body = readAll(exchange);
        Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
        synchronized (this) {
            mFeedbacks.add(form);
        }
        sendText(exchange, 200, "OK");
    }

    private static String absoluteUrl(HttpExchange exchange, String path) {
        if (!path.startsWith("/")) return path;
        return "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + path;
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int index = pair.indexOf('=');
            String key = index < 0 ? pair : pair.substring(0, index);
            String value = index < 0 ? "" : pair.substring(index + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = exchange.getRequestBody().read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    private static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void sendText(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}

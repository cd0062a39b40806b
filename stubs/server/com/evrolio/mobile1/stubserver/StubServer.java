/*
 * Answers the app's HTTP calls on the loopback interface from one JSON tree held in memory, so a
 * reply reflects only the data file and whatever earlier calls in the same run changed in that
 * tree. Calls that write, such as registration, adding, updating or deleting trader offers,
 * subscriptions, feedback and the view count bumped by each trader-details call, edit only that
 * tree. reset() discards all of those changes by reloading the file, so nothing outlasts a reset
 * or a restart. Before building each answer, the handler also keeps every request's decoded
 * parameters under its call name for posted().
 */
package com.evrolio.mobile1.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's PHP web server (stubs/, see the README): serves every call the app makes
 * under http://127.0.0.1:PORT/mobile/ (Constants.URL_MAIN) and /origin/ (Constants.URL_Original),
 * answering from the data in stubs/server/data.json, and a placeholder PNG for any
 * /images/NAME.png. Fields that the app decrypts with utils.MCrypt are sent encrypted the same way.
 */
public class StubServer {

    private static final String KEY = "evrolioMobile1Ky";
    private static final String IV = "evrolioMobile1Iv";
    private static final Pattern NUMBER = Pattern.compile("^\\s*([0-9]+(\\.[0-9]+)?)");
    private static StubServer shared;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final String base;
    private final Map<String, List<Map<String, String>>> posted = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private JsonObject data;

    /** The server of this JVM, started on a free port, with the app's address setting pointed at it. */
    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                shared = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("mobile1.url_main", shared.mainUrl());
            System.setProperty("mobile1.url_original", shared.originalUrl());
        }
        return shared;
    }

    /** Standalone start: port args[0] (default 8080, 0 for a free one), prints the main URL. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.mainUrl());
        Thread.currentThread().join();
    }

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        // the dispatcher thread takes the daemon state of the thread that starts it
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Data back to the file, received parameters forgotten. */
    public synchronized void reset() {
        String file = System.getProperty("mobile1.server_data", "stubs/server/data.json");
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        data.add("subscriptions", new JsonArray());
        data.add("feedback", new JsonArray());
        posted.clear();
    }

    public String mainUrl() {
        return base + "mobile/";
    }

    public String originalUrl() {
        return base + "origin/";
    }

    public String imageUrl(String name) {
        return base + "images/" + name + ".png";
    }

    /** The parameters (query and form body) of each request of a call such as "userFeedback.php", in order. */
    public synchronized List<Map<String, String>> posted(String call) {
        List<Map<String, String>> list = posted.get(call);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            Object reply = null;
            if (path.startsWith("/images/")) {
                reply = png(path.substring(8));
                type = "image/png";
            } else if (path.startsWith("/mobile/") || path.startsWith("/origin/")) {
                String call = path.substring(8);
                Map<String, String> p = params(ex);
                synchronized (this) {
                    posted.computeIfAbsent(call, k -> new ArrayList<>()).add(p);
                    reply = answer(call, p);
                }
                if (reply instanceof byte[]) {
                    type = "application/vnd.android.package-archive";
                }
            }
            if (reply == null) {
                status = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                out = reply instanceof byte[] ? (byte[]) reply : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Query and form-body parameters; tolerates "&&" and empty parts. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            parse(body.toString("UTF-8"), p);
        }
        return p;
    }

    private static void parse(String raw, Map<String, String> p) throws IOException {
        if (raw == null) {
            return;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            p.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private Object answer(String call, Map<String, String> p) throws Exception {
        String country = p.getOrDefault("country_id", "");
        switch (call) {
            case "getCountryList.php":
                return countries();
            case "fetch_all_mobiles.php":
                return suggestions(p.getOrDefault("name", ""));
            case "getMobileSearch.php":
                return brandsReply(named(p.getOrDefault("searchname", "")), country);
            case "getMobiles.php":
                return brandsReply(ofBrand(p.getOrDefault("title_id", "")), country);
            case "getMobilesBudget.php":
                return brandsReply(budget(p, country), country);
            case "dataphpjsongroup.php":
                return groups(country);
            case "mobilelimits.php":
                return limits(country);
            case "getMobileDetails.php":
                return details(p.getOrDefault("mob_id", ""), country);
            case "getMobileOffersImages.php":
                return slides();
            case "getMobileTraders.php":
                return phoneTraders(p.getOrDefault("mob_id", ""), country);
            case "getTraderDetails.php":
                return traderDetails(p.getOrDefault("mob_id", ""), country, p.getOrDefault("trader_id", ""));
            case "getPostsByC.php":
                return posts(country);
            case "getTraderMobilesLists.php":
                return traderList(p.getOrDefault("trader_id", ""), country);
            case "UserRegistration.php":
                return register(p);
            case "UserLogin.php":
                return login(p.getOrDefault("Email", ""), p.getOrDefault("Password", ""));
            case "forgetPasswordByEmail.php":
                // No message is sent here. The reply depends only on whether the address matches a
                // stored user, compared ignoring case and surrounding spaces.
                return user(p.getOrDefault("Email", "")) == null
                        ? result(true, "This e-mail is not registered")
                        : result(false, "Your password was sent to your e-mail");
            case "SendTraderSubscriptionRequest.php":
                return store("subscriptions", p, "trader_name", "Please enter your name", "Your request was sent");
            case "userFeedback.php":
                return store("feedback", p, "message", "Please write your message", "Thank you for your feedback");
            case "SendAddMobileMarkets.php":
                return addOffer(p);
            case "SendUpdateMobileMarkets.php":
                return updateOffer(p);
            case "SendDeleteMobileMarkets.php":
                return deleteOffer(p);
            case "updates/VersionNormal.json":
                return version("normal");
            case "updates/VersionForced.json":
                return version("forced");
            default:
                if (call.startsWith("download/")) {
                    // Any path under download/ gets the same 2048 filler bytes under the
                    // package-archive type, whatever file it names. These bytes are not an
                    // installable package; they are only a body of known size to fetch.
                    byte[] apk = new byte[2048];
                    Arrays.fill(apk, (byte) 'A');
                    return apk;
                }
                return null;
        }
    }

    // ---- catalogue ----

    private Map<String, Object> countries() throws Exception {
        List<Object> list = new ArrayList<>();
        for (JsonObject c : all("countries")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("country_id", enc(s(c, "id")));
            m.put("engname", enc(s(c, "engname")));
            m.put("arabname", s(c, "arabname"));
            m.put("image", image(s(c, "image")));
            list.add(m);
        }
        return one("countryselect", list);
    }

    private List<Object> suggestions(String text) {
        List<Object> list = new ArrayList<>();
        for (JsonObject ph : named(text)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mob_id", s(ph, "id"));
            m.put("name", s(ph, "name"));
            m.put("image", image(s(ph, "image")));
            list.add(m);
        }
        return list;
    }

    private List<JsonObject> named(String text) {
        String t = text.trim().toLowerCase();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ph : all("phones")) {
            if (s(ph, "name").toLowerCase().contains(t)) {
                list.add(ph);
            }
        }
        return list;
    }

    private List<JsonObject> ofBrand(String brand) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ph : all("phones")) {
            if (s(ph, "brand").equals(brand.trim())) {
                list.add(ph);
            }
        }
        return list;
    }

    /** Phones priced in the country, inside every given range and of the type (1, 2 or 3; others match all). */
    private List<JsonObject> budget(Map<String, String> p, String country) {
        String type = p.getOrDefault("type", "").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ph : all("phones")) {
            String price = price(ph, country);
            if (price.isEmpty()
                    || !inside(Double.parseDouble(price), p.get("minprice"), p.get("maxprice"))
                    || !inside(number(s(ph, "size")), p.get("minscreen"), p.get("maxscreen"))
                    || !inside(number(s(ph, "ram")), p.get("minram"), p.get("maxram"))
                    || !inside(number(s(ph, "battery")), p.get("minbattery"), p.get("maxbattery"))) {
                continue;
            }
            if (type.matches("[123]") && !type.equals(s(ph, "type"))) {
                continue;
            }
            list.add(ph);
        }
        return list;
    }

    private static boolean inside(double value, String min, String max) {
        Double lo = parse(min);
        Double hi = parse(max);
        return (lo == null || value >= lo) && (hi == null || value <= hi);
    }

    private static Double parse(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The leading number of a value such as 6.1" or 4000mAh. */
    private static double number(String value) {
        Matcher m = NUMBER.matcher(value);
        return m.find() ? Double.parseDouble(m.group(1)) : 0;
    }

    private Map<String, Object> brandsReply(List<JsonObject> phones, String country) throws Exception {
        return one("mobilesbrands", items(phones, country));
    }

    private List<Object> items(List<JsonObject> phones, String country) throws Exception {
        List<Object> list = new ArrayList<>();
        for (JsonObject ph : phones) {
            String price = price(ph, country);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mob_id", enc(s(ph, "id")));
            m.put("name", enc(s(ph, "name")));
            m.put("image", image(s(ph, "image")));
            m.put("price", price.isEmpty() ? "" : enc(price));
            m.put("currency_symbol", enc(currency(country)));
            specs(ph, m);
            m.put("available", ph.get("available").getAsInt());
            m.put("new", ph.get("new").getAsInt());
            m.put("recordsnum", String.valueOf(phones.size()));
            list.add(m);
        }
        return list;
    }

    private void specs(JsonObject ph, Map<String, Object> m) {
        for (String k : new String[]{"size", "camera", "ram", "battery", "sizedetail", "cameradetail", "ramdetail", "batterydetail"}) {
            m.put(k, s(ph, k));
        }
    }

    private Map<String, Object> groups(String country) throws Exception {
        List<Object> list = new ArrayList<>();
        for (JsonObject b : all("brands")) {
            List<JsonObject> phones = ofBrand(s(b, "id"));
            if (!phones.isEmpty()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("title_id", s(b, "id"));
                g.put("title", s(b, "title"));
                g.put("mobiles", items(phones, country));
                list.add(g);
            }
        }
        return one("allmobiles", list);
    }

    /** Min and max of each range over the phones priced in the country. */
    private Map<String, Object> limits(String country) {
        String[][] ranges = {{"price"}, {"ram"}, {"size"}, {"camera"}, {"battery"}};
        Map<String, Object> m = new LinkedHashMap<>();
        boolean any = false;
        for (String[] r : ranges) {
            double lo = Double.MAX_VALUE;
            double hi = -Double.MAX_VALUE;
            for (JsonObject ph : all("phones")) {
                String price = price(ph, country);
                if (!price.isEmpty()) {
                    double v = r[0].equals("price") ? Double.parseDouble(price) : number(s(ph, r[0]));
                    lo = Math.min(lo, v);
                    hi = Math.max(hi, v);
                    any = true;
                }
            }
            m.put("min" + r[0], plain(lo));
            m.put("max" + r[0], plain(hi));
        }
        m.put("currency_symbol", currency(country));
        return one("mobileslimit", any ? list(m) : new ArrayList<>());
    }

    private Map<String, Object> details(String mobId, String country) throws Exception {
        JsonObject ph = find("phones", "id", mobId);
        if (ph == null) {
            return one("mobileinfo", new ArrayList<>());
        }
        String price = price(ph, country);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", enc(s(ph, "name")));
        m.put("image", image(s(ph, "image")));
        m.put("price", price.isEmpty() ? "0" : enc(price));
        m.put("currency_symbol", currency(country));
        m.put("available", ph.get("available").getAsInt());
        specs(ph, m);
        JsonObject own = ph.getAsJsonObject("specs");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("specdefaults").entrySet()) {
            m.put(e.getKey(), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : own.entrySet()) {
            m.put(e.getKey(), e.getValue().getAsString());
        }
        m.put("vrimage", text(s(ph, "vrimage")));
        return one("mobileinfo", list(m));
    }

    private Map<String, Object> slides() {
        JsonObject sl = data.getAsJsonObject("slides");
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 1; i <= 15; i++) {
            m.put("image" + i, image(s(sl, "image" + i)));
        }
        for (int i = 1; i <= 15; i++) {
            m.put("txtoffer" + i, text(s(sl, "txtoffer" + i)));
        }
        return one("offersimages", list(m));
    }

    private Map<String, Object> posts(String country) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : all("posts")) {
            if (s(post, "country_id").equals(country)) {
                found.add(post);
            }
        }
        found.sort((a, b) -> s(b, "timestamp").compareTo(s(a, "timestamp")));
        List<Object> list = new ArrayList<>();
        for (JsonObject post : found) {
            JsonArray imgs = post.getAsJsonArray("images");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("post_id", s(post, "post_id"));
            m.put("text", s(post, "text"));
            for (int i = 0; i < 5; i++) {
                m.put("image" + (i + 1), i < imgs.size() ? image(imgs.get(i).getAsString()) : "");
            }
            for (String k : new String[]{"timestamp", "username", "user_id", "mob_id", "status"}) {
                m.put(k, s(post, k));
            }
            m.put("currency_symbol", currency(country));
            list.add(m);
        }
        return one("usedmobiles", list);
    }

    private Map<String, Object> version(String which) {
        JsonObject v = data.getAsJsonObject("updates").getAsJsonObject(which);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version_code", v.get("version_code").getAsInt());
        m.put("content", s(v, "content"));
        // The link always points back at this server's download path, and no URL is read from the
        // data file, so an update always fetches the filler bytes served under download/.
        m.put("url", mainUrl() + "download/mobile1.apk");
        return m;
    }

    // ---- traders and their listings ----

    private List<JsonObject> offers(String traderId, String mobId, String country) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all("offers")) {
            if ((traderId == null || s(o, "trader_id").equals(traderId)) && (mobId == null || s(o, "mob_id").equals(mobId))
                    && s(o, "country_id").equals(country)) {
                list.add(o);
            }
        }
        return list;
    }

    private Map<String, Object> phoneTraders(String mobId, String country) {
        List<Object> list = new ArrayList<>();
        for (JsonObject o : offers(null, mobId, country)) {
            JsonObject t = find("traders", "id", s(o, "trader_id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("trader_id", s(t, "id"));
            m.put("trader_name", s(t, "name"));
            m.put("trader_logo", image(s(t, "logo")));
            m.put("price", s(o, "price"));
            m.put("trader_address", s(t, "address"));
            m.put("trader_phone", s(t, "phone"));
            m.put("trader_email", s(t, "email"));
            m.put("gifts", s(o, "gifts"));
            m.put("colors", s(o, "colors"));
            m.put("longitude", s(t, "longitude"));
            m.put("latitude", s(t, "latitude"));
            m.put("trader_facebook", s(t, "facebook"));
            m.put("colorsnum", s(o, "colorsnum"));
            m.put("currency_symbol", currency(country));
            list.add(m);
        }
        return one("mobiletraders", list);
    }

    /** One offer with its trader's contacts; each call counts a view. */
    private Map<String, Object> traderDetails(String mobId, String country, String traderId) {
        List<Object> list = new ArrayList<>();
        for (JsonObject o : offers(traderId, mobId, country)) {
            // The raised count lives only in the in-memory tree, so it falls back to the file's
            // value at the next reset().
            o.addProperty("views", String.valueOf(Integer.parseInt(s(o, "views")) + 1));
            JsonObject t = find("traders", "id", traderId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("trader_name", s(t, "name"));
            m.put("trader_logo", image(s(t, "logo")));
            m.put("price", s(o, "price"));
            m.put("trader_address", s(t, "address"));
            m.put("trader_phone", s(t, "phone"));
            m.put("trader_phone2", s(t, "phone2"));
            m.put("whatsapp", s(t, "whatsapp"));
            m.put("trader_email", s(t, "email"));
            m.put("trader_facebook", s(t, "facebook"));
            m.put("trader_brand", s(t, "brand"));
            for (String k : new String[]{"gifts", "colors"}) {
                m.put(k, s(o, k));
            }
            m.put("longitude", s(t, "longitude"));
            m.put("latitude", s(t, "latitude"));
            m.put("views", s(o, "views"));
            m.put("warranty", s(o, "warranty"));
            list.add(m);
        }
        return one("mobilesellerdetails", list);
    }

    private Map<String, Object> traderList(String traderId, String country) {
        List<Object> list = new ArrayList<>();
        JsonObject t = find("traders", "id", traderId);
        for (JsonObject o : offers(traderId, null, country)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mob_id", s(o, "mob_id"));
            m.put("mob_name", s(find("phones", "id", s(o, "mob_id")), "name"));
            m.put("trader_id", traderId);
            m.put("trader_name", s(t, "name"));
            m.put("trader_logo", image(s(t, "logo")));
            for (String k : new String[]{"price", "gifts", "colors", "colorsnum"}) {
                m.put(k, s(o, k));
            }
            m.put("currency_symbol", currency(country));
            m.put("warranty", s(o, "warranty"));
            list.add(m);
        }
        return one("mobilestraderlist", list);
    }

    private static String traderOf(Map<String, String> p) {
        return p.getOrDefault("trader_id", "");
    }

    private Map<String, Object> addOffer(Map<String, String> p) {
        String trader = traderOf(p);
        String mob = p.getOrDefault("mob_id", "");
        String country = p.getOrDefault("country_id", "");
        if (find("traders", "id", trader) == null || find("phones", "id", mob) == null) {
            return result(true, "Unknown trader or mobile");
        }
        if (!offers(trader, mob, country).isEmpty()) {
            return result(true, "This mobile is already in your list");
        }
        JsonObject o = new JsonObject();
        o.addProperty("trader_id", trader);
        o.addProperty("mob_id", mob);
        o.addProperty("country_id", country);
        o.addProperty("views", "0");
        fill(o, p);
        data.getAsJsonArray("offers").add(o);
        return result(false, "The mobile was added to your list");
    }

    private Map<String, Object> updateOffer(Map<String, String> p) {
        List<JsonObject> found = offers(traderOf(p), p.getOrDefault("mob_id", ""), p.getOrDefault("country_id", ""));
        if (found.isEmpty()) {
            return result(true, "This mobile is not in your list");
        }
        fill(found.get(0), p);
        return result(false, "The mobile was updated");
    }

    private static void fill(JsonObject o, Map<String, String> p) {
        for (String k : new String[]{"price", "gifts", "colors", "colorsnum", "warranty"}) {
            o.addProperty(k, p.getOrDefault(k, k.equals("colorsnum") ? "0" : ""));
        }
    }

    private Map<String, Object> deleteOffer(Map<String, String> p) {
        List<JsonObject> found = offers(traderOf(p), p.getOrDefault("mob_id", ""), p.getOrDefault("country_id", ""));
        if (found.isEmpty()) {
            return result(true, "This mobile is not in your list");
        }
        data.getAsJsonArray("offers").remove(found.get(0));
        return result(false, "The mobile was deleted");
    }

    // ---- users ----

    private JsonObject user(String email) {
        for (JsonObject u : all("users")) {
            if (s(u, "email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String email = p.getOrDefault("Email", "");
        if (email.trim().isEmpty() || p.getOrDefault("Password", "").isEmpty()) {
            return result(true, "Please enter your e-mail and password");
        }
        if (user(email) != null) {
            return result(true, "Email Exists Please Login");
        }
        int id = 0;
        for (JsonObject u : all("users")) {
            id = Math.max(id, Integer.parseInt(s(u, "id")));
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(id + 1));
        u.addProperty("email", email.trim());
        u.addProperty("password", p.get("Password"));
        u.addProperty("username", p.getOrDefault("Username", ""));
        u.addProperty("group", "3");
        u.addProperty("trader_id", "0");
        u.addProperty("phone", p.getOrDefault("Phone", ""));
        u.addProperty("country", p.getOrDefault("Country", ""));
        data.getAsJsonArray("users").add(u);
        Map<String, Object> m = result(false, "Registered successfully");
        m.put("ids", s(u, "id"));
        return m;
    }

    private Map<String, Object> login(String email, String password) {
        JsonObject u = user(email);
        if (u == null || !s(u, "password").equals(password)) {
            return result(true, "Wrong email or password");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", false);
        for (String k : new String[]{"id", "username", "group", "trader_id"}) {
            m.put(k, s(u, k));
        }
        return m;
    }

    /** Stores the request when its required field is filled. */
    private Map<String, Object> store(String where, Map<String, String> p, String required, String missing, String done) {
        if (p.getOrDefault(required, "").trim().isEmpty()) {
            return result(true, missing);
        }
        // Nothing else is done with the request: its decoded parameters are only appended to this
        // in-memory array, which reset() empties again.
        data.getAsJsonArray(where).add(gson.toJsonTree(p));
        return result(false, done);
    }

    // ---- helpers ----

    private List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject o : all(name)) {
            if (s(o, key).equals(value.trim())) {
                return o;
            }
        }
        return null;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String price(JsonObject phone, String country) {
        return s(phone.getAsJsonObject("prices"), country.trim());
    }

    private String currency(String country) {
        return s(find("countries", "id", country), "currency");
    }

    private String image(String name) {
        return name.isEmpty() ? "" : imageUrl(name);
    }

    private String text(String value) {
        return value.replace("{images}", base + "images/");
    }

    private static String plain(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static List<Object> list(Object item) {
        List<Object> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    private static Map<String, Object> result(boolean error, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", error);
        m.put("message", message);
        return m;
    }

    /** AES/CBC/PKCS5 with the app's key and IV, as lower-case hex (what MCrypt.decrypt reads). */
    static String enc(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(plain.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A small solid square, its colour taken from the name so that different images look different. */
    private synchronized byte[] png(String file) throws IOException {
        byte[] bytes = images.get(file);
        if (bytes == null) {
            float hue = (file.hashCode() & 0xffff) / 65536f;
            int rgb = Color.HSBtoRGB(hue, 0.6f, 0.8f);
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 48; y++) {
                for (int x = 0; x < 48; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            bytes = out.toByteArray();
            images.put(file, bytes);
        }
        return bytes;
    }
}

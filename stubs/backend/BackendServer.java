/*
 * Stand-in for the app's PHP back end, which is a game's server and is not rebuilt: a small HTTP
 * server on this machine's loopback that keeps its state in memory (users, OTPs, balances, wallet
 * entries, payment methods, markets, rates, results and bids) and answers each endpoint that the
 * app calls from the request and that state. Tests and the start command run it in-process and
 * point APIClient at it through the "brisarel.baseUrl" system property.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** One endpoint: answers a request with a JSON object. */
    public interface Endpoint {
        Map<String, Object> answer(Request request);
    }

    /** The fields of a form, multipart or JSON request; a missing field reads as "". */
    public static class Request {
        public final Map<String, String> fields = new HashMap<>();
        public JsonObject json;

        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    /** A market of kind "main", "starline" or "gali"; it runs until its close time today. */
    public static class Market {
        public String gameId, kind, name, openTime, closeTime, result = "";
        /** Declared results by date ("dd-MM-yyyy"): the open and the close panna (a starline market's
         *  panna, a gali market's jodi, in the first), "" until declared. */
        public final Map<String, String[]> declared = new LinkedHashMap<>();

        public boolean running() {
            return new SimpleDateFormat("HH:mm").format(new Date()).compareTo(closeTime) < 0;
        }
    }

    /** A bid of a user on a market; status "pending" until its market's result settles it. */
    public static class Bid {
        public String userId, gameId, type, session, digit, date, status = "pending";
        public int points, won;
    }

    public static class User {
        public String userId, name, mobile, email, password, mpin, otp = "";
        public boolean verified;
        /** False once the server has ended the session: loginCheck then refuses. */
        public boolean active = true;
        public int balance;
        public final List<Map<String, Object>> wallet = new ArrayList<>();
        /** The UPI numbers and the bank account that the save calls keep ("" until saved). */
        public String paytmNo = "", phonepayNo = "", googlepayNo = "";
        public String accountHolderName = "", accountNumber = "", ifscCode = "", bankName = "";
    }

    /** The answers by endpoint file name; a test removes one to have the server answer 404. */
    public final Map<String, Endpoint> endpoints = new HashMap<>();
    final Random random = new Random();
    private final HttpServer http;
    private int nextUserId = 1;

    public final Map<String, User> users = new LinkedHashMap<>();
    /** The values that loginCheck gives every user beside the balance. */
    public final Map<String, Object> settings = new LinkedHashMap<>();
    public final List<Market> markets = new ArrayList<>();
    public final List<String> banners = new ArrayList<>();
    public final List<Bid> bids = new ArrayList<>();
    /** What a winning point pays, by game type. */
    public final Map<String, Integer> rates = new LinkedHashMap<>();
    public String supportMobile = "9000000001";
    public String supportWhatsapp = "9000000002";
    public String howToPlay = "Pick a running market, choose a game, enter your digit or panna and points, add the bid and submit.";
    /** The UPI id that receives deposits (upilist). */
    public String upiId = "brisarel.pay@upi";

    public BackendServer() throws IOException {
        settings.put("maintainence_status", "0");
        settings.put("App_maintainence_msg", "The app is under maintenance. Please come back later.");
        settings.put("bettingStatus", "1");
        settings.put("maxWithdrawal", 10000);
        settings.put("minWithdrawal", 500);
        settings.put("maxBidAmount", "10000");
        settings.put("minBidAmount", "10");
        settings.put("maxDeposite", "50000");
        settings.put("minDeposite", "100");
        settings.put("maxTransfer", "5000");
        settings.put("min_transfer", "100");
        settings.put("transferStatus", "1");
        settings.put("withdrawOpenTime", "00:00:00");
        settings.put("withdrawCloseTime", "23:59:59");
        settings.put("app_share_content", "Play with Brisarel: https://brisarel.example/app");
        settings.put("app_link", "https://brisarel.example/app");
        AccountRoutes.register(this);
        GameRoutes.register(this);
        InfoRoutes.register(this);
        WalletRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        banners.add(url() + "banner/1.png");
        banners.add(url() + "banner/2.png");
        // One closed market, one before its open time and one between its open and close times.
        long hour = 3600000L, now = System.currentTimeMillis();
        addMarket("main", "Sunrise", time(now - 2 * hour), time(now - hour));
        addMarket("main", "Evening", time(now + hour), time(now + 3 * hour));
        addMarket("main", "Noon", time(now - hour), time(now + 2 * hour));
        addMarket("starline", "Star Dawn", time(now - hour), time(now - hour));
        addMarket("starline", "Star Day", time(now + hour), time(now + hour));
        addMarket("gali", "Desawar", time(now - 2 * hour), time(now - hour));
        addMarket("gali", "Gali", time(now - hour), time(now + 2 * hour));
        String[] types = {"Single Digit", "Jodi Digit", "Single Panna", "Double Panna", "Triple Panna",
                "Half Sangam", "Full Sangam", "Left Digit", "Right Digit", "Gali Jodi"};
        int[] pays = {9, 90, 140, 280, 600, 1000, 10000, 9, 9, 90};
        for (int i = 0; i < types.length; i++) {
            rates.put(types[i], pays[i]);
        }
    }

    /** The base URL for APIClient, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized User addUser(String name, String mobile, String email, String password, String mpin) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.name = name;
        user.mobile = mobile;
        user.email = email;
        user.password = password;
        user.mpin = mpin;
        users.put(user.userId, user);
        return user;
    }

    /** "HH:mm" of the instant, kept within today. */
    static String time(long millis) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        String today = day.format(new Date());
        String other = day.format(new Date(millis));
        return other.compareTo(today) < 0 ? "00:00" : other.compareTo(today) > 0 ? "23:59"
                : new SimpleDateFormat("HH:mm").format(new Date(millis));
    }

    public synchronized Market addMarket(String kind, String name, String openTime, String closeTime) {
        Market market = new Market();
        market.gameId = String.valueOf(markets.size() + 1);
        market.kind = kind;
        market.name = name;
        market.openTime = openTime;
        market.closeTime = closeTime;
        markets.add(market);
        return market;
    }

    public Market market(String gameId) {
        for (Market market : markets) {
            if (market.gameId.equals(gameId)) {
                return market;
            }
        }
        return null;
    }

    static String today() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    /** Takes the points off the user's balance and records the bid for today. */
    public synchronized Bid placeBid(User user, Market market, String type, String session, String digit, int points) {
        Bid bid = new Bid();
        bid.userId = user.userId;
        bid.gameId = market.gameId;
        bid.type = type;
        bid.session = session;
        bid.digit = digit;
        bid.points = points;
        bid.date = today();
        bids.add(bid);
        move(user, -points, type + " bid on " + market.name);
        return bid;
    }

    /**
     * Declares today's result of a market: the open or close panna of a main market (by session),
     * a starline market's panna, or a gali market's two-digit jodi. Today's bids on it that the
     * result decides are settled; a match is credited at its type's rate.
     */
    public synchronized void declareResult(Market market, String session, String value) {
        String[] day = market.declared.computeIfAbsent(today(), date -> new String[] {"", ""});
        day[session.equals("close") ? 1 : 0] = value;
        market.result = market.kind.equals("gali") ? day[0]
                : day[0] + "-" + GameRoutes.digit(day[0]) + GameRoutes.digit(day[1]) + (day[1].isEmpty() ? "" : "-" + day[1]);
        for (Bid bid : bids) {
            String winning = GameRoutes.winning(bid, day);
            if (bid.gameId.equals(market.gameId) && bid.date.equals(today()) && bid.status.equals("pending") && !winning.isEmpty()) {
                bid.status = winning.equals(bid.digit) ? "won" : "lost";
                if (bid.status.equals("won")) {
                    bid.won = bid.points * rates.get(bid.type);
                    move(users.get(bid.userId), bid.won, "Won " + bid.type + " on " + market.name);
                }
            }
        }
    }

    public User byMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** The verified user with this id whose session stands, or null. */
    public User session(String userId) {
        User user = users.get(userId);
        return user != null && user.verified && user.active ? user : null;
    }

    /** Adds amount to the balance (a negative amount takes it off) and records a wallet entry. */
    public synchronized void move(User user, int amount, String remark) {
        user.balance += amount;
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("remark", remark);
        entry.put("amount", String.valueOf(Math.abs(amount)));
        entry.put("date", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
        entry.put("balanceType", amount >= 0 ? "plus" : "minus");
        user.wallet.add(0, entry);
    }

    String newOtp() {
        return String.format("%04d", random.nextInt(10000));
    }

    static Map<String, Object> reply(boolean status, String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", status);
        out.put("msg", msg);
        return out;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(path.substring(path.lastIndexOf('/') + 1));
        byte[] out;
        int code = 200;
        if (path.startsWith("/banner/")) {
            out = GameRoutes.bannerImage(path);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(code, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
            return;
        }
        if (endpoint == null) {
            code = 404;
            out = "{\"status\":false,\"msg\":\"Not found\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            out = new Gson().toJson(endpoint.answer(parse(type, body))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    static Request parse(String type, String body) {
        Request request = new Request();
        if (type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
                if (name.find()) {
                    request.fields.put(name.group(1), part.substring(split + 4, part.length() - 2));
                }
            }
        } else if (type.startsWith("application/json")) {
            request.json = new JsonParser().parse(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : request.json.entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    request.fields.put(field.getKey(), field.getValue().getAsString());
                }
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                request.fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return request;
    }
}

/*
 * Part of the back-end stand-in (see BackendServer): the markets, the banners, the rates, bids and
 * their histories, and the charts built from the declared results.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class GameRoutes {

    static void register(BackendServer server) {
        server.endpoints.put("gameListkalyanmilan.php", request -> markets(server, "main", "gameList"));
        server.endpoints.put("kalyansliderListmilan.php", request -> banners(server));
        server.endpoints.put("milankalyanstarlineGameList.php", request -> markets(server, "starline", "gameList"));
        server.endpoints.put("galiDisawarGameList.php", request -> markets(server, "gali", "gameList"));
        server.endpoints.put("gameRateListmilankalyan.php", request -> rates(server));
        server.endpoints.put("kalyanmilanbidHistory.php", request -> history(server, request, false));
        server.endpoints.put("kalyanwinHistorymilan.php", request -> history(server, request, true));
        server.endpoints.put("pannaChartmilankalyan.php", request -> chart(server, request));
        server.endpoints.put("kalyanmilanstartlinePannaChart.php", request -> chart(server, request));
        server.endpoints.put("galiDisawarJodiChart.php", request -> chart(server, request));
        String[][] bidPaths = {{"milankalyansingleDigitBid-v2.php", "Single Digit"}, {"milankalyanjodiDigitBid-v2.php", "Jodi Digit"},
                {"singlePannaBidmilankalyan-v2.php", "Single Panna"}, {"milankalyandoublePannaBid-v2.php", "Double Panna"},
                {"kalyantriplePannaBid-v2milan.php", "Triple Panna"}, {"milankalyanhalfSangamBid-v2.php", "Half Sangam"},
                {"milankalyanfullSangamBid-v2.php", "Full Sangam"}, {"galiLeftBid-v2.php", "Left Digit"},
                {"galiRightBid-v2.php", "Right Digit"}, {"galiJodiBid-v2.php", "Gali Jodi"}};
        for (String[] path : bidPaths) {
            server.endpoints.put(path[0], request -> bid(server, request, path[1]));
        }
    }

    /** A JSON body {"userId","gameId","bids":[{"session","digit","points"}]}: all placed, or none. */
    static Map<String, Object> bid(BackendServer server, BackendServer.Request request, String type) {
        BackendServer.User user = server.session(request.get("userId"));
        BackendServer.Market market = server.market(request.get("gameId"));
        if (user == null) {
            return BackendServer.reply(false, "Please login again");
        }
        if (market == null || !market.running()) {
            return BackendServer.reply(false, "Market is closed");
        }
        int total = 0;
        for (JsonElement bid : request.json.getAsJsonArray("bids")) {
            total += bid.getAsJsonObject().get("points").getAsInt();
        }
        if (total > user.balance) {
            return BackendServer.reply(false, "Insufficient balance");
        }
        for (JsonElement element : request.json.getAsJsonArray("bids")) {
            JsonObject bid = element.getAsJsonObject();
            server.placeBid(user, market, type, bid.get("session").getAsString(), bid.get("digit").getAsString(),
                    bid.get("points").getAsInt());
        }
        Map<String, Object> out = BackendServer.reply(true, "Bid placed successfully");
        out.put("balance", user.balance);
        return out;
    }

    /** The user's bids, newest first; only the won ones, with what they paid, for the win history. */
    static Map<String, Object> history(BackendServer server, BackendServer.Request request, boolean wins) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendServer.Bid bid : server.bids) {
            if (bid.userId.equals(request.get("userId")) && (!wins || bid.won > 0)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("gameName", server.market(bid.gameId).name);
                item.put("gameType", bid.type);
                item.put("session", bid.session);
                item.put("digit", bid.digit);
                item.put("points", String.valueOf(bid.points));
                item.put("winAmount", String.valueOf(bid.won));
                item.put("date", bid.date);
                list.add(0, item);
            }
        }
        Map<String, Object> out = BackendServer.reply(!list.isEmpty(), list.isEmpty() ? "History Not Found" : "History");
        out.put("bidList", list);
        return out;
    }

    static Map<String, Object> rates(BackendServer server) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> rate : server.rates.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", rate.getKey());
            item.put("rate", String.valueOf(rate.getValue()));
            list.add(item);
        }
        Map<String, Object> out = BackendServer.reply(true, "Game rates");
        out.put("gameRateList", list);
        return out;
    }

    /** A row per declared date, with each declared panna and its digit (a gali market's jodi as its digit). */
    static Map<String, Object> chart(BackendServer server, BackendServer.Request request) {
        BackendServer.Market market = server.market(request.get("gameId"));
        if (market == null) {
            return BackendServer.reply(false, "No market found");
        }
        boolean jodi = market.kind.equals("gali");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, String[]> day : market.declared.entrySet()) {
            List<Map<String, Object>> results = new ArrayList<>();
            for (String value : day.getValue()) {
                if (!value.isEmpty()) {
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("panna", jodi ? "" : value);
                    result.put("digit", jodi ? value : digit(value));
                    results.add(result);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", day.getKey());
            row.put("resultList", results);
            rows.add(row);
        }
        Map<String, Object> out = BackendServer.reply(true, "Chart");
        out.put("panelChart", rows);
        return out;
    }

    /** A panna's digit: the last digit of the sum of its digits; "" for no panna. */
    static String digit(String panna) {
        int sum = 0;
        for (char c : panna.toCharArray()) {
            sum += c - '0';
        }
        return panna.isEmpty() ? "" : String.valueOf(sum % 10);
    }

    /** What a bid must be to win under a day's {open, close} result; "" while that is not declared. */
    static String winning(BackendServer.Bid bid, String[] day) {
        String open = day[0], close = day[1];
        String panna = "close".equals(bid.session) ? close : open;
        boolean both = !open.isEmpty() && !close.isEmpty();
        switch (bid.type) {
            case "Single Digit":
                return digit(panna);
            case "Jodi Digit":
                return both ? digit(open) + digit(close) : "";
            case "Half Sangam":
                return both ? digit(open) + "-" + close : "";
            case "Full Sangam":
                return both ? open + "-" + close : "";
            case "Left Digit":
                return open.isEmpty() ? "" : open.substring(0, 1);
            case "Right Digit":
                return open.isEmpty() ? "" : open.substring(1);
            default:
                return panna;
        }
    }

    /** The markets of one kind with today's open and close instants, result and status. */
    static Map<String, Object> markets(BackendServer server, String kind, String listName) {
        String today = new SimpleDateFormat("ddMMyyyy").format(new Date());
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendServer.Market market : server.markets) {
            if (!market.kind.equals(kind)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("gameId", market.gameId);
            item.put("name", market.name);
            item.put("openTime", market.openTime);
            item.put("closeTime", market.closeTime);
            item.put("open_time_advance", today + market.openTime + ":00");
            item.put("close_time_advance", today + market.closeTime + ":00");
            item.put("result", market.result);
            item.put("market_status", market.running() ? "1" : "0");
            list.add(item);
        }
        Map<String, Object> out = BackendServer.reply(!list.isEmpty(), list.isEmpty() ? "No market found" : "Markets");
        out.put(listName, list);
        return out;
    }

    static Map<String, Object> banners(BackendServer server) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String image : server.banners) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("image", image);
            list.add(item);
        }
        Map<String, Object> out = BackendServer.reply(true, "Banners");
        out.put("sliderlist", list);
        return out;
    }

    /** A banner: a solid block of colour, a different one for each number. */
    static byte[] bannerImage(String path) {
        int number = Math.abs(path.hashCode());
        BufferedImage image = new BufferedImage(64, 24, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((number % 12) / 12f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 24; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}

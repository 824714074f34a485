/*
 * Part of the back-end stand-in (see BackendServer): the markets and the banners.
 */
package backend;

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

/*
 * Stand-in for the VK API (https://api.vk.com/method/, out of reach here): answers users.get (as
 * VkUserFinder asks it: users.get?user_ids=<id>&fields=photo_200,sex) with a user derived from the id,
 * and serves that user's photo_200 picture itself (a PNG drawn at request time).
 * An id that is not a positive number gets VK's error answer (no "response"), which the app reads as a
 * failed look-up.
 * Point the app at it: RemoteLoader.apiBase = stub.getBaseUrl() (or -Dstrong_link.vk=<base> before
 * RemoteLoader loads).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class VkApiStub extends StubServer {
    // Men's surnames; women's add "а".
    static final String[] SURNAMES = {"Иванов", "Смирнов", "Кузнецов", "Попов", "Соколов", "Лебедев", "Козлов", "Новиков"};

    /** http://127.0.0.1:port/method/ (stands for https://api.vk.com/method/) */
    @Override
    public String getBaseUrl() {
        return getRootUrl() + "method/";
    }

    @Override
    void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/photo/")) {
            long id = Long.parseLong(path.substring(7, path.length() - 4));
            reply(ex, 200, photo(id), "image/png");
            return;
        }
        if (!path.equals("/method/users.get")) {
            reply(ex, 404, new byte[0], "text/plain");
            return;
        }
        long id;
        try {
            id = Long.parseLong(query(ex, "user_ids"));
        } catch (RuntimeException e) {
            id = 0;
        }
        String json;
        if (id <= 0) {
            json = "{\"error\":{\"error_code\":113,\"error_msg\":\"Invalid user id\"}}";
        } else {
            int sex = id % 2 == 0 ? 1 : 2;
            int n = (int) (id / 2 % GameServerStub.MALE.length);
            json = "{\"response\":[{\"uid\":" + id + ",\"first_name\":\"" + (sex == 1 ? GameServerStub.FEMALE : GameServerStub.MALE)[n]
                    + "\",\"last_name\":\"" + SURNAMES[(int) (id / 16 % SURNAMES.length)] + (sex == 1 ? "а" : "")
                    + "\",\"photo_200\":\"" + getRootUrl() + "photo/" + id + ".png\",\"sex\":" + sex + "}]}";
        }
        reply(ex, 200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** 200x200: a circle in a colour taken from the id. */
    static byte[] photo(long id) throws Exception {
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        g.setColor(new Color((int) (id * 2654435761L) & 0xFFFFFF));
        g.fillOval(20, 20, 160, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

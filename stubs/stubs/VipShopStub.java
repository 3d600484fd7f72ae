/*
 * Stand-in for the VIP-code shop (http://shop.example/vipshop/vipshop.php, out of reach here). It knows
 * no codes: every "checkVipCode" (and "activateVipCode") is refused with error 101, which
 * VipCodeActivator shows as "Неверный код активации".
 * Request GET <base>?p=<AES+Base64 of the JSON with key1, cmd, key2 and data.key3, under the activator's
 * encryptionKey>; reply AES+Base64 of {"cmd","key1","key2","key3","error"} under its sessionId, as
 * NetworkTask (kind 4) decrypts it. The keys are the ones Menu2Activity gives the activator.
 * Point the app at it: VipCodeActivator.shopUrl = stub.getBaseUrl()
 * (or -Dstrong_link.shop=<base> before VipCodeActivator loads).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import evdador.strong_link.jk.comm.MyCrypto;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VipShopStub extends StubServer {
    // Menu2Activity: activator.encryptionKey (request) and activator.sessionId (reply).
    public static final String REQUEST_KEY = "<SECRET_KEY_ONE>";
    public static final String REPLY_KEY = "<SECRET_KEY_TWO>";
    public static final int WRONG_CODE = 101;

    /** http://127.0.0.1:port/vipshop/vipshop.php */
    @Override
    public String getBaseUrl() {
        return getRootUrl() + "vipshop/vipshop.php";
    }

    @Override
    void handle(HttpExchange ex) throws Exception {
        String json;
        try {
            json = MyCrypto.decrypt(REQUEST_KEY, query(ex, "p"));
        } catch (Exception e) {
            reply(ex, 400, new byte[0], "text/plain");
            return;
        }
        String answer = "{\"cmd\":\"" + field(json, "cmd") + "\",\"key1\":\"" + field(json, "key1") + "\",\"key2\":\""
                + field(json, "key2") + "\",\"key3\":\"" + field(json, "key3") + "\",\"error\":" + WRONG_CODE + "}";
        reply(ex, 200, MyCrypto.encrypt(REPLY_KEY, answer).getBytes(StandardCharsets.UTF_8), "text/plain");
    }

    /** The string value of "name" anywhere in the request. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }
}

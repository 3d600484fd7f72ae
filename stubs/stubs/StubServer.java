/*
 * Not a stand-in itself: the common part of the stand-ins in this folder (GameServerStub, VkApiStub,
 * VipShopStub), a plain HTTP server on 127.0.0.1 for runs and tests on this machine.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public abstract class StubServer {
    private HttpServer server;

    /** Starts on a free port. */
    public StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                reply(ex, 500, new byte[0], "text/plain");
            } finally {
                ex.close();
            }
        });
        server.start();
        return this;
    }

    /** http://127.0.0.1:port/ */
    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The address the app is pointed at (see each stand-in). */
    public abstract String getBaseUrl();

    abstract void handle(HttpExchange ex) throws Exception;

    /** The decoded value of one query parameter, or null. */
    static String query(HttpExchange ex, String name) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    static void reply(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

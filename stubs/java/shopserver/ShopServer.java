/*
 * Stand-in for the app's shop server (see Shop): answers shop.example and store.example over http
 * on 127.0.0.1:80 and https on 127.0.0.1:443. The JVM that runs the app reaches it through
 * -Djdk.net.hosts.file=stubs/hosts and trusts its key through -Djavax.net.ssl.trustStore.
 * Alone: mvn -q test-compile exec:java -Dexec.mainClass=shopserver.ShopServer -Dexec.classpathScope=test
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer {

    /** Both servers while they run, else null. */
    private static HttpServer[] servers;

    /** Starts both servers unless they run already. */
    public static synchronized void start() throws Exception {
        if (servers != null) {
            return;
        }
        final Shop shop = new Shop(new String(Files.readAllBytes(Paths.get(System.getProperty("shop.data", "stubs/shop-data.json"))), StandardCharsets.UTF_8));
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(shop, exchange);
            }
        };
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        SSLContext ssl = sslContext();
        // The JDK's TLS classes set themselves up on first use from the security providers then
        // installed. Set them up now, before Robolectric puts Conscrypt first among them.
        ssl.createSSLEngine();
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        servers = new HttpServer[]{http, https};
        for (HttpServer server : servers) {
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    /** Stops both servers, as when the shop can't be reached; start() starts them afresh. */
    public static synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers = null;
    }

    private static void serve(Shop shop, HttpExchange exchange) throws IOException {
        Shop.Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            reply = shop.answer(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), body, exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (RuntimeException e) {
            reply = new Shop.Reply(400, "Bad request: " + e);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("shop.keystore", "target/shop.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Shop server stand-in: http://127.0.0.1:80 and https://127.0.0.1:443 (shop.example, store.example)");
    }
}

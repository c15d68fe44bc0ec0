/*
 * Replacement servers (stand-in): the frame. The JDK's built-in HTTP and HTTPS servers on 127.0.0.1:80
 * and :443 answer every host name of stubs/hosts. Requests for the video SDK's hosts (*.vendor.example)
 * go to the video API's replacement, all others to the community app's backend, which routes by path.
 * Pictures (any GET of a .png/.jpg/.jpeg path) are answered with an uploaded file when one was stored
 * under that path, else with a small generated image. The https names use a certificate made at build
 * time (scripts/tls.sh) that the test JVM trusts through -Djavax.net.ssl.trustStore. The address is
 * 127.0.0.1 unless -Dstubs.server.address names another loopback address (with a hosts file to match).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** One replacement backend: answers a request (writes the reply through Request.reply...). */
    public interface Backend {
        void serve(Request req) throws Exception;
    }

    public static final String KEYSTORE = "target/stubs-tls.jks";
    public static final char[] STORE_PASSWORD = "changeit".toCharArray();

    private static boolean started;
    private static Backend community;
    private static Backend video;
    /** Files uploaded to any backend, by path; served back on GET. */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private StubServer() {
    }

    /** Starts both replacement servers once for this JVM. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        community = new CommunityBackend(new File("stubs/server/data/community.json"));
        video = new VideoBackend(new File("stubs/server/data/video.json"));
        try {
            InetAddress lo = InetAddress.getByName(System.getProperty("stubs.server.address", "127.0.0.1"));
            HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 64);
            http.createContext("/", StubServer::handle);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            https.createContext("/", StubServer::handle);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        } catch (BindException e) {
            throw new IllegalStateException("ports 80/443 are taken: is another replacement server running?", e);
        } catch (Exception e) {
            throw new IllegalStateException("replacement server did not start", e);
        }
        started = true;
    }

    public static VideoBackend video() {
        start();
        return (VideoBackend) video;
    }

    public static CommunityBackend community() {
        start();
        return (CommunityBackend) community;
    }

    private static SSLContext tls() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) {
        try {
            Request req = new Request(ex);
            String path = req.path.toLowerCase();
            if ("GET".equals(req.method) && (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg"))) {
                byte[] file = FILES.get(req.path);
                req.reply(200, path.endsWith(".png") ? "image/png" : "image/jpeg", file != null ? file : picture(req.path));
            } else if (req.host.endsWith("vendor.example")) {
                if (video == null) {
                    req.reply(404, "text/plain", "no video API".getBytes(StandardCharsets.UTF_8));
                } else {
                    video.serve(req);
                }
            } else {
                community.serve(req);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                byte[] b = String.valueOf(t).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, b.length);
                try (OutputStream o = ex.getResponseBody()) {
                    o.write(b);
                }
            } catch (Exception ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    /** A small solid picture whose colour follows the path, so that pictures tell apart. */
    static byte[] picture(String path) throws Exception {
        int h = path.hashCode();
        Color c = Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, path.toLowerCase().endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }
}

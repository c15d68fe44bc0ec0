/*
 * Replacement servers (stand-in): one request as the backends see it. Parameters come from the query
 * string and from a form body (urlencoded or multipart/form-data, whose file parts land in files).
 * Query strings are decoded as UTF-8 whether the client encoded them or sent the raw text.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    public final String method;
    public final String path;
    public final String host;
    public final byte[] body;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final HttpExchange exchange;

    Request(HttpExchange ex) throws Exception {
        exchange = ex;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getRawPath();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            body = out.toByteArray();
        }
        parseForm(ex.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The parameter, or "" when it was not sent. */
    public String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public int getInt(String name, int dflt) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public void reply(int status, String type, byte[] data) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean body = data.length > 0 && !"HEAD".equals(method);
        exchange.sendResponseHeaders(status, body ? data.length : -1);
        if (body) {
            try (OutputStream o = exchange.getResponseBody()) {
                o.write(data);
            }
        }
    }

    public void setHeader(String name, String value) {
        exchange.getResponseHeaders().set(name, value);
    }

    public void replyJson(Object json) throws Exception {
        reply(200, "application/json; charset=utf-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
    }

    private void parseForm(String raw) throws Exception {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    /** Raw (unencoded) UTF-8 reaches the JDK server as ISO-8859-1 characters: turn them back. */
    private static String decode(String s) throws Exception {
        String bytes = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        return URLDecoder.decode(bytes.replace("%", "%25").replaceAll("%25([0-9a-fA-F]{2})", "%$1"), "UTF-8");
    }

    private void parseMultipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = head.replaceAll("(?s).*?[;\\s]name=\"([^\"]*)\".*", "$1");
            byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name, raw);
            } else {
                params.put(name, new String(raw, StandardCharsets.UTF_8));
            }
        }
    }
}

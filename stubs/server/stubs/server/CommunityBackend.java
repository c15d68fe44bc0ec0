/*
 * Replacement server (stand-in) for the community app's backend: the one PHP backend behind all the
 * *.example host names the app writes, routed by path (the host is ignored). Its state lives in memory,
 * seeded from stubs/server/data/community.json (and any community-*.json beside it, one per area of
 * the app); each endpoint works on that state. Reply keys follow
 * what the app reads, its misspellings included (sucess_id, xiqoqu_city_id, ...).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CommunityBackend implements StubServer.Backend {

    /** One endpoint: gives the reply for a request: JSON (a JSONObject or JSONArray), a web page (a String) or a file (bytes). */
    public interface Route {
        Object answer(Request r) throws Exception;
    }

    public static final String PICTURES = "http://www.community-service.example";

    final JSONObject data;
    final Map<String, JSONObject> members = new HashMap<>();
    /** member_id -> (product_id -> count): the server cart. */
    final Map<String, Map<String, Integer>> carts = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();

    public CommunityBackend(File seed) {
        try {
            data = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            File[] more = seed.getParentFile().listFiles((d, n) -> n.startsWith("community-") && n.endsWith(".json"));
            more = more == null ? new File[0] : more;
            java.util.Arrays.sort(more);
            for (File f : more) {
                merge(new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            }
            JSONArray m = data.getJSONArray("members");
            for (int i = 0; i < m.length(); i++) {
                JSONObject member = m.getJSONObject(i);
                member.put("login_mark", "");
                members.put(member.getString("member_id"), member);
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad seed " + seed, e);
        }
        StartRoutes.register(this);
        ShopRoutes.register(this);
        LinliRoutes.register(this);
        MallRoutes.register(this);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
    }

    /** Adds a further seed file's keys: lists are appended to, other values set. */
    private void merge(JSONObject more) throws Exception {
        for (java.util.Iterator<String> keys = more.keys(); keys.hasNext(); ) {
            String k = keys.next();
            if (more.get(k) instanceof JSONArray && data.optJSONArray(k) != null) {
                JSONArray a = more.getJSONArray(k);
                for (int i = 0; i < a.length(); i++) {
                    data.getJSONArray(k).put(a.get(i));
                }
            } else {
                data.put(k, more.get(k));
            }
        }
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    @Override
    public synchronized void serve(Request r) throws Exception {
        Route route = routes.get(r.path);
        if (route == null) {
            r.reply(404, "text/plain", ("no such page " + r.path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object answer = route.answer(r);
        if (answer instanceof String) {
            r.reply(200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
        } else if (answer instanceof byte[]) {
            r.reply(200, "application/vnd.android.package-archive", (byte[]) answer);
        } else {
            r.replyJson(answer);
        }
    }

    /** A plain web page: the title as its heading, then one paragraph per line. */
    static String page(String title, List<String> lines) {
        StringBuilder s = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h3>").append(escape(title)).append("</h3>");
        for (String line : lines) {
            s.append("<p>").append(escape(line)).append("</p>");
        }
        return s.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The member whose member_id and login_mark match a current login, or null. */
    JSONObject loggedIn(Request r) throws Exception {
        JSONObject m = members.get(r.get("member_id"));
        String mark = r.get("login_mark");
        return m != null && !mark.isEmpty() && mark.equals(m.getString("login_mark")) ? m : null;
    }

    /** Logs a member in: a new login_mark, the previous one no longer valid. */
    public String logIn(JSONObject member) throws Exception {
        String mark = UUID.randomUUID().toString().replace("-", "");
        member.put("login_mark", mark);
        return mark;
    }

    public JSONObject member(String memberId) {
        return members.get(memberId);
    }

    static String picture(String url) {
        return url.startsWith("/") ? PICTURES + url : url;
    }

    /** Copies of the seed objects named, with every picture path made a full URL. */
    static JSONObject banner(JSONObject seed) throws Exception {
        JSONObject b = new JSONObject(seed.toString());
        b.put("image_url", picture(b.getString("image_url")));
        return b;
    }

    static JSONArray banners(JSONArray seed) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < seed.length(); i++) {
            out.put(banner(seed.getJSONObject(i)));
        }
        return out;
    }

    static List<JSONObject> list(JSONArray a) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    public JSONObject xiaoqu(String id) throws Exception {
        for (JSONObject x : list(data.getJSONArray("xiaoqu"))) {
            if (x.getString("xiaoqu_id").equals(id)) {
                return x;
            }
        }
        return null;
    }

    public String cityName(String cityId) throws Exception {
        for (JSONObject c : list(data.getJSONArray("cities"))) {
            if (c.getString("city_id").equals(cityId)) {
                return c.getString("city_name");
            }
        }
        return "";
    }

    /** A new record's id: one above the highest numeric id of the list (and above floor). */
    static String nextId(JSONArray list, String key, int floor) throws Exception {
        int last = floor;
        for (int i = 0; i < list.length(); i++) {
            try {
                last = Math.max(last, Integer.parseInt(list.getJSONObject(i).getString(key)));
            } catch (NumberFormatException e) {
                // not a number: no bearing on the next one
            }
        }
        return String.valueOf(last + 1);
    }

    /** Distance in metres between two points given as text (0 when one is missing). */
    static double distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a = Math.toRadians(Double.parseDouble(lat1)), b = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double c = Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(dl);
            return 6371000 * Math.acos(Math.min(1, c));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000);
    }
}

/*
 * Replacement server (stand-in) for the video SDK's API server: api.rec.vendor.example and the other
 * *.vendor.example names, routed by path. API calls (POST) come in the SDK's envelope (VideoEnvelope):
 * POST /token gets a token for an app key and device id; every later call names that token in its
 * "token" header, which tells the server the device id whose MD5 keys the body. An unknown or expired
 * token is answered with HTTP 402, which makes the client fetch a new one. Replies are the same envelope
 * around {"status":200,"result":...}, or {"status":4xx,"errorMessage":...} for a refused call.
 * Beside the API: the avatar upload (/upload, multipart, plain JSON reply), the upload service of the
 * recorded videos (/upload/video: create with Final-Length and writeToken, HEAD for the Offset header,
 * POST of chunks at that Offset) and the uploaded videos (GET /media/<videoid>.mp4).
 * State lives in memory, seeded from stubs/server/data/video.json (apps, users, videos, comments, banners).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class VideoBackend implements StubServer.Backend {

    /** One API endpoint: the "result" of the reply (a JSONObject, a JSONArray or null for none). */
    interface Api {
        Object answer(Call c) throws Exception;
    }

    /** A refused API call: answered with this status inside the envelope. */
    static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One decrypted API call. */
    static final class Call {
        final Request request;
        final JSONObject body;
        final Session session;

        Call(Request request, JSONObject body, Session session) {
            this.request = request;
            this.body = body;
            this.session = session;
        }

        /** The text field, or "" when it is missing or null. */
        String get(String name) {
            Object v = body.opt(name);
            return v == null || v == JSONObject.NULL ? "" : String.valueOf(v).trim();
        }

        int getInt(String name, int dflt) {
            Object v = body.opt(name);
            if (v instanceof Number) {
                return ((Number) v).intValue();
            }
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    /** What a token from /token stands for. */
    static final class Session {
        final String token;
        final String duid;
        final String appkey;
        final long expires;

        Session(String token, String duid, String appkey, long expires) {
            this.token = token;
            this.duid = duid;
            this.appkey = appkey;
            this.expires = expires;
        }
    }

    /** A video file on the upload service. */
    static final class Upload {
        final String vid;
        final long length;
        final String title;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();

        Upload(String vid, long length, String title) {
            this.vid = vid;
            this.length = length;
            this.title = title;
        }

        boolean complete() {
            return data.size() == length;
        }
    }

    public static final String API = "http://api.rec.vendor.example";
    public static final String AVATARS = "http://avatar.vendor.example";
    public static final String IMAGES = "http://image.rec.vendor.example";
    /** The upload service's address for creating a video file. */
    public static final String UPLOAD_SERVICE = API + "/upload/video";
    static final long TOKEN_LIFETIME_MS = 24L * 60 * 60 * 1000;

    final Map<String, JSONObject> apps = new LinkedHashMap<>();
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Videos by id, in the order they were added. */
    final Map<String, JSONObject> videos = new LinkedHashMap<>();
    final List<JSONObject> comments = new ArrayList<>();
    final List<JSONObject> banners = new ArrayList<>();
    /** videoid -> ids of the users who like it, oldest first. */
    final Map<String, LinkedHashSet<String>> likes = new HashMap<>();
    /** videoid -> who reported it (user id, or the device of a signed-out viewer). */
    final Map<String, Set<String>> reports = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** write tokens handed out by /polyv/getPolyv -> device id. */
    final Map<String, String> writeTokens = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    /** The event reports received (/event/...), each the request's fields plus "event" and "at". */
    final List<JSONObject> events = new ArrayList<>();
    private final Map<String, Api> apis = new HashMap<>();
    private int nextId = 1000;

    public VideoBackend(File seed) {
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            long now = System.currentTimeMillis();
            for (JSONObject a : list(data.getJSONArray("apps"))) {
                apps.put(a.getString("appkey"), a);
            }
            for (JSONObject u : list(data.getJSONArray("users"))) {
                u.put("authtoken", "");
                users.put(u.getString("id"), u);
            }
            for (JSONObject v : list(data.getJSONArray("videos"))) {
                v.put("createat", now - v.getLong("age_minutes") * 60000L);
                v.remove("age_minutes");
                LinkedHashSet<String> liked = new LinkedHashSet<>();
                JSONArray l = v.optJSONArray("likedby");
                for (int i = 0; l != null && i < l.length(); i++) {
                    liked.add(l.getString(i));
                }
                v.remove("likedby");
                likes.put(v.getString("id"), liked);
                videos.put(v.getString("id"), v);
            }
            for (JSONObject c : list(data.getJSONArray("comments"))) {
                c.put("createat", now - c.getLong("age_minutes") * 60000L);
                c.remove("age_minutes");
                comments.add(c);
            }
            banners.addAll(list(data.getJSONArray("banners")));
        } catch (Exception e) {
            throw new IllegalStateException("bad seed " + seed, e);
        }
        VideoRoutes.register(this);
    }

    void on(String path, Api api) {
        apis.put(path, api);
    }

    @Override
    public synchronized void serve(Request r) throws Exception {
        String path = r.path;
        if (apis.containsKey(path)) {
            if (!"POST".equals(r.method)) {
                r.reply(405, "text/plain", bytes("POST only"));
            } else {
                serveApi(r, apis.get(path));
            }
        } else if (path.equals("/upload") && "POST".equals(r.method)) {
            VideoRoutes.uploadAvatar(this, r);
        } else if (path.equals("/upload/video") && "POST".equals(r.method)) {
            VideoRoutes.createUpload(this, r);
        } else if (path.startsWith("/upload/video/")) {
            VideoRoutes.uploadData(this, r, path.substring("/upload/video/".length()));
        } else if (path.startsWith("/media/") && path.endsWith(".mp4") && "GET".equals(r.method)) {
            VideoRoutes.media(this, r, path.substring("/media/".length(), path.length() - 4));
        } else {
            r.reply(404, "text/plain", bytes("no such page " + path));
        }
    }

    private void serveApi(Request r, Api api) throws Exception {
        boolean tokenCall = "/token".equals(r.path);
        Session session = null;
        String keyText;
        if (tokenCall) {
            keyText = VideoEnvelope.TOKEN_REQUEST_KEY;
        } else {
            session = session(r.header("token"));
            if (session == null) {
                refuseToken(r, "token unknown or expired");
                return;
            }
            keyText = session.duid;
        }
        if (!VideoEnvelope.hashMatches(r.header("hash"), r.body)) {
            r.reply(400, "text/plain", bytes("hash does not match the body"));
            return;
        }
        byte[] key = VideoEnvelope.key(keyText);
        JSONObject body;
        try {
            body = new JSONObject(VideoEnvelope.decode(key, r.body));
        } catch (Exception e) {
            // not made with this device's key: the token belongs to another device
            if (tokenCall) {
                r.reply(400, "text/plain", bytes("body is not readable"));
            } else {
                refuseToken(r, "body does not match the token");
            }
            return;
        }
        if (session != null && !session.duid.equals(body.optString("duid"))) {
            refuseToken(r, "token of another device");
            return;
        }
        JSONObject reply = new JSONObject();
        try {
            Object result = api.answer(new Call(r, body, session));
            reply.put("status", 200);
            if (result != null) {
                reply.put("result", result);
            }
        } catch (Refusal refusal) {
            reply.put("status", refusal.status);
            reply.put("errorMessage", refusal.getMessage());
        }
        r.reply(200, "application/octet-stream", VideoEnvelope.encode(key, reply.toString()));
    }

    private static void refuseToken(Request r, String reason) throws Exception {
        r.setHeader("SDK-REASON", reason);
        r.reply(402, "text/plain", new byte[0]);
    }

    /** The live session of an API token, or null. */
    Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s != null && s.expires < System.currentTimeMillis()) {
            sessions.remove(token);
            s = null;
        }
        return s;
    }

    Session openSession(String duid, String appkey) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session(token, duid, appkey, System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        sessions.put(token, s);
        return s;
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    // ---------------------------------------------------------------- look-ups

    JSONObject app(String appkey) throws Refusal {
        JSONObject a = apps.get(appkey);
        if (a == null) {
            throw new Refusal(404, "no such app");
        }
        return a;
    }

    JSONObject user(String id) throws Refusal {
        JSONObject u = users.get(id);
        if (u == null) {
            throw new Refusal(404, "no such user");
        }
        return u;
    }

    /** The user acting in a call (its "userid"): must be a known user. */
    JSONObject actor(Call c) throws Refusal {
        JSONObject u = users.get(c.get("userid"));
        if (u == null) {
            throw new Refusal(403, "not signed in");
        }
        return u;
    }

    /** The user whose login token the call carries in its "authtoken" header, or null. */
    JSONObject signedIn(Call c) throws Exception {
        String token = c.request.header("authtoken");
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JSONObject u : users.values()) {
            if (token.equals(u.getString("authtoken"))) {
                return u;
            }
        }
        return null;
    }

    JSONObject video(String id) throws Refusal {
        JSONObject v = videos.get(id);
        if (v == null) {
            throw new Refusal(404, "no such video");
        }
        return v;
    }

    /** The user with this nickname or phone, or null. */
    JSONObject byAccount(String account) throws Exception {
        for (JSONObject u : users.values()) {
            if (account.equals(u.getString("nickname")) || account.equals(u.getString("phone"))) {
                return u;
            }
        }
        return null;
    }

    JSONObject byPhone(String phone) throws Exception {
        for (JSONObject u : users.values()) {
            if (phone.equals(u.getString("phone"))) {
                return u;
            }
        }
        return null;
    }

    List<JSONObject> videosOfApp(String appkey) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : videos.values()) {
            if (v.getString("appkey").equals(appkey)) {
                out.add(v);
            }
        }
        return out;
    }

    List<JSONObject> videosOfUser(String userId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : videos.values()) {
            if (v.getString("userid").equals(userId)) {
                out.add(v);
            }
        }
        return out;
    }

    List<JSONObject> commentsOf(String videoId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments) {
            if (c.getString("videoid").equals(videoId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The upload of a video when its file has arrived in full, else null. */
    Upload media(JSONObject video) {
        Upload u = uploads.get(video.optString("mainvid"));
        return u != null && u.complete() ? u : null;
    }

    // ---------------------------------------------------------------- reply maps

    /** A user as the client reads it; the phone only on the user's own profile. */
    JSONObject userMap(JSONObject u, boolean own) throws Exception {
        String id = u.getString("id");
        int followers = 0;
        for (JSONObject other : users.values()) {
            if (contains(other.optJSONArray("following"), id)) {
                followers++;
            }
        }
        JSONObject m = new JSONObject();
        m.put("id", id);
        m.put("nickname", u.getString("nickname"));
        m.put("avatar", u.getString("avatar"));
        m.put("phone", own ? u.getString("phone") : "");
        JSONArray following = u.optJSONArray("following");
        m.put("followingnum", following == null ? 0 : following.length());
        m.put("followernum", followers);
        m.put("videonum", videosOfUser(id).size());
        return m;
    }

    /** A video as the lists and the detail page read it; liked as seen by the viewer (may be null). */
    JSONObject videoMap(JSONObject v, JSONObject viewer) throws Exception {
        String id = v.getString("id");
        JSONObject owner = users.get(v.getString("userid"));
        JSONObject app = apps.get(v.getString("appkey"));
        Set<String> likedBy = likes.get(id);
        String mp4 = API + "/media/" + id + ".mp4";
        JSONObject m = new JSONObject();
        m.put("id", id);
        m.put("title", v.getString("title"));
        m.put("poster", IMAGES + "/poster/" + id + "_1.jpg");
        m.put("views", v.getInt("views"));
        m.put("comments", commentsOf(id).size());
        m.put("likes", likedBy.size());
        m.put("length", v.getInt("length"));
        m.put("createat", v.getLong("createat"));
        m.put("liked", viewer != null && likedBy.contains(viewer.getString("id")));
        m.put("userid", v.getString("userid"));
        m.put("nickname", owner == null ? "" : owner.getString("nickname"));
        m.put("avatar", owner == null ? "" : owner.getString("avatar"));
        m.put("shareurl", API + "/share/" + id);
        m.put("mp4", mp4);
        JSONObject play = new JSONObject();
        play.put("format", "mp4");
        play.put("type", 1);
        play.put("url", mp4);
        play.put("status", media(v) != null ? 1 : 0);
        m.put("playurls", new JSONArray().put(play));
        m.put("screenType", v.getInt("screenType"));
        m.put("appkey", v.getString("appkey"));
        m.put("attdata", v.optJSONArray("attdata") == null ? new JSONArray() : v.getJSONArray("attdata"));
        if (app != null) {
            m.put("appname", app.getString("appname"));
            m.put("appicon", app.getString("appicon"));
            m.put("appdescription", app.getString("appdescription"));
            m.put("apprecommend", app.getInt("apprecommend"));
        }
        return m;
    }

    JSONObject commentMap(JSONObject c) throws Exception {
        JSONObject author = users.get(c.getString("userid"));
        JSONObject m = new JSONObject();
        m.put("id", c.getString("id"));
        m.put("userid", c.getString("userid"));
        m.put("nickname", author == null ? "" : author.getString("nickname"));
        m.put("avatar", author == null ? "" : author.getString("avatar"));
        m.put("content", c.getString("content"));
        m.put("createat", c.getLong("createat"));
        return m;
    }

    /** One page of items: {pageindex (as asked, from 0), total (all items), list}. */
    static JSONObject page(List<JSONObject> items, int pageIndex, int pageSize) throws Exception {
        JSONObject p = new JSONObject();
        p.put("pageindex", pageIndex);
        p.put("total", items.size());
        JSONArray list = new JSONArray();
        if (pageIndex >= 0 && pageSize > 0) {
            for (int i = pageIndex * pageSize; i < items.size() && i < (pageIndex + 1) * pageSize; i++) {
                list.put(items.get(i));
            }
        }
        p.put("list", list);
        return p;
    }

    static boolean contains(JSONArray a, String value) throws Exception {
        for (int i = 0; a != null && i < a.length(); i++) {
            if (value.equals(a.getString(i))) {
                return true;
            }
        }
        return false;
    }

    static List<JSONObject> list(JSONArray a) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}

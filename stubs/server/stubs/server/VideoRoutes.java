/*
 * Replacement server (stand-in) for the video SDK's API server: the endpoints. Each works on the state
 * VideoBackend holds: the API calls (token, accounts and profiles, app info, banners, video lists, detail,
 * comments, likes, reports, event reports, registering a recorded video), the avatar upload and the
 * upload service of the recorded videos.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

/**
 * Registers the API endpoints as handlers on a VideoBackend; each handler reads its call's fields,
 * throws VideoBackend.Refusal with an HTTP-style status on bad input, and reads or changes the
 * maps and lists the backend shares (users, videos, likes, comments, reports, events, write
 * tokens, uploads), returning JSON or null. Listings are sorted by order and cut into pages by
 * VideoBackend.page. Uploads run in steps: /polyv/getPolyv issues a write token, createUpload
 * requires it, uploadData appends only at the current offset, and /video/submit or
 * /video/polyvinfo/update attach the upload's vid as mainvid.
 */
final class VideoRoutes {
    static final int SORT_TIME = 1;
    static final int SORT_HOT = 2;
    static final int SORT_LIKES = 3;
    static final int DEFAULT_PAGE_SIZE = 20;

    private VideoRoutes() {
    }

    static void register(VideoBackend b) {
        b.on("/token", c -> {
            String duid = c.get("duid");
            if (duid.isEmpty()) {
                throw new VideoBackend.Refusal(400, "no device id");
            }
            b.app(c.get("appkey"));
            return new JSONObject().put("token", b.openSession(duid, c.get("appkey")).token);
        });

        // accounts
        b.on("/signup", c -> {
            String nickname = c.get("nickname");
            String password = c.get("password");
            if (nickname.isEmpty() || password.isEmpty()) {
                throw new VideoBackend.Refusal(400, "nickname and password are needed");
            }
            if (b.byAccount(nickname) != null) {
                throw new VideoBackend.Refusal(409, "nickname is taken");
            }
            JSONObject u = new JSONObject();
            u.put("id", b.newId("u"));
            u.put("nickname", nickname);
            u.put("password", password);
            u.put("phone", "");
            u.put("country", "");
            u.put("avatar", "");
            u.put("following", new JSONArray());
            u.put("authtoken", "");
            b.users.put(u.getString("id"), u);
            return new JSONObject().put("user", b.userMap(u, true));
        });
        b.on("/user/login/v2", c -> {
            JSONObject u = b.byAccount(c.get("nickname"));
            if (u == null || !u.getString("password").equals(c.get("password"))) {
                throw new VideoBackend.Refusal(401, "wrong account or password");
            }
            String authtoken = UUID.randomUUID().toString().replace("-", "");
            u.put("authtoken", authtoken);
            return new JSONObject().put("authtoken", authtoken).put("user", b.userMap(u, true));
        });
        b.on("/user/checkphone", c -> {
            if (c.get("phone").isEmpty()) {
                throw new VideoBackend.Refusal(400, "no phone");
            }
            if (b.byPhone(c.get("phone")) != null) {
                throw new VideoBackend.Refusal(422, "phone is registered");
            }
            return null;
        });
        b.on("/user/baseinfo", c -> {
            JSONObject u = b.user(c.get("userid"));
            return b.userMap(u, c.get("userid").equals(c.get("myid")));
        });
        b.on("/user/nickname", c -> {
            JSONObject u = b.actor(c);
            String nickname = c.get("nickname");
            if (nickname.isEmpty()) {
                throw new VideoBackend.Refusal(400, "no nickname");
            }
            JSONObject other = b.byAccount(nickname);
            if (other != null && other != u) {
                throw new VideoBackend.Refusal(409, "nickname is taken");
            }
            u.put("nickname", nickname);
            return null;
        });
        b.on("/user/avatar", c -> {
            JSONObject u = b.actor(c);
            if (c.get("avatar").isEmpty()) {
                throw new VideoBackend.Refusal(400, "no avatar");
            }
            u.put("avatar", c.get("avatar"));
            return null;
        });
        b.on("/user/changepassword", c -> {
            JSONObject u = b.actor(c);
            if (!u.getString("password").equals(c.get("password"))) {
                throw new VideoBackend.Refusal(401, "wrong password");
            }
            if (c.get("newpassword").isEmpty()) {
                throw new VideoBackend.Refusal(400, "no new password");
            }
            u.put("password", c.get("newpassword"));
            return null;
        });
        b.on("/user/bindphone", c -> {
            JSONObject u = b.actor(c);
            String phone = c.get("phone");
            if (phone.isEmpty()) {
                throw new VideoBackend.Refusal(400, "no phone");
            }
            JSONObject other = b.byPhone(phone);
            if (other != null && other != u) {
                throw new VideoBackend.Refusal(422, "phone is registered");
            }
            u.put("phone", phone);
            u.put("country", c.get("country"));
            return null;
        });

        // the app, its banners and videos
        b.on("/app/info", c -> {
            JSONObject a = b.app(c.get("appkey"));
            JSONObject info = new JSONObject();
            info.put("appkey", a.getString("appkey"));
            info.put("appname", a.getString("appname"));
            info.put("appicon", a.getString("appicon"));
            info.put("appdescription", a.getString("appdescription"));
            info.put("apprecommend", a.getInt("apprecommend"));
            info.put("videonum", b.videosOfApp(a.getString("appkey")).size());
            JSONArray titles = new JSONArray();
            JSONArray seedTitles = a.getJSONArray("titles");
            for (int i = 0; i < seedTitles.length(); i++) {
                titles.put(new JSONObject().put("title", seedTitles.getString(i)));
            }
            info.put("titles", titles);
            info.put("articles", a.getJSONArray("articles"));
            return info;
        });
        b.on("/app/banner", c -> {
            int position = c.getInt("position", 0);
            JSONArray out = new JSONArray();
            for (JSONObject banner : b.banners) {
                if (banner.getInt("position") == position) {
                    out.put(new JSONObject().put("bannerid", banner.getString("bannerid"))
                            .put("img", banner.getString("img")).put("url", banner.getString("url")));
                }
            }
            return out;
        });
        b.on("/app/videos", c -> {
            b.app(c.get("appkey"));
            List<JSONObject> list = b.videosOfApp(c.get("appkey"));
            list.sort(order(b, c.getInt("orderby", 0)));
            return videoPage(b, c, list, b.users.get(c.get("userid")));
        });
        b.on("/user/videos", c -> {
            b.user(c.get("userid"));
            List<JSONObject> list = b.videosOfUser(c.get("userid"));
            list.sort(order(b, SORT_TIME));
            return videoPage(b, c, list, b.signedIn(c));
        });
        b.on("/videos/recommend", c -> {
            b.app(c.get("appkey"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject v : b.videosOfApp(c.get("appkey"))) {
                if (v.optBoolean("recommend")) {
                    list.add(v);
                }
            }
            list.sort(order(b, SORT_HOT));
            return videoPage(b, c, list, b.signedIn(c));
        });

        // one video
        b.on("/video/detail", c -> {
            JSONObject v = b.video(c.get("videoid"));
            v.put("views", v.getInt("views") + 1);
            return b.videoMap(v, b.users.get(c.get("viewerid")));
        });
        b.on("/video/comments", c -> {
            b.video(c.get("videoid"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject comment : b.commentsOf(c.get("videoid"))) {
                list.add(0, b.commentMap(comment));
            }
            return VideoBackend.page(list, c.getInt("pageindex", 0), c.getInt("pagesize", DEFAULT_PAGE_SIZE));
        });
        b.on("/video/comment", c -> {
            JSONObject u = b.actor(c);
            JSONObject v = b.video(c.get("videoid"));
            if (c.get("content").isEmpty()) {
                throw new VideoBackend.Refusal(400, "no content");
            }
            JSONObject comment = new JSONObject();
            comment.put("id", b.newId("c"));
            comment.put("videoid", v.getString("id"));
            comment.put("userid", u.getString("id"));
            comment.put("content", c.get("content"));
            comment.put("createat", System.currentTimeMillis());
            b.comments.add(comment);
            return b.commentMap(comment);
        });
        b.on("/video/like", c -> {
            JSONObject u = b.actor(c);
            JSONObject v = b.video(c.get("videoid"));
            // a second like of the same user takes the first back
            LinkedHashSet<String> likedBy = b.likes.get(v.getString("id"));
            if (!likedBy.remove(u.getString("id"))) {
                likedBy.add(u.getString("id"));
            }
            return null;
        });
        b.on("/video/like/user", c -> {
            JSONObject v = b.video(c.get("videoid"));
            List<String> ids = new ArrayList<>(b.likes.get(v.getString("id")));
            int max = c.getInt("pagesize", DEFAULT_PAGE_SIZE);
            JSONArray out = new JSONArray();
            for (int i = ids.size() - 1; i >= 0 && out.length() < max; i--) {
                JSONObject u = b.users.get(ids.get(i));
                if (u != null) {
                    out.put(new JSONObject().put("userid", u.getString("id"))
                            .put("nickname", u.getString("nickname")).put("avatar", u.getString("avatar")));
                }
            }
            return out;
        });
        b.on("/video/warning", c -> {
            JSONObject v = b.video(c.get("videoid"));
            JSONObject u = b.users.get(c.get("userid"));
            b.reports.computeIfAbsent(v.getString("id"), k -> new LinkedHashSet<>())
                    .add(u != null ? u.getString("id") : "device:" + c.session.duid);
            return null;
        });

        // a recorded video: upload address, its information, the file on the upload service
        b.on("/polyv/getPolyv", c -> {
            String writeToken = UUID.randomUUID().toString().replace("-", "");
            b.writeTokens.put(writeToken, c.session.duid);
            return new JSONObject().put("uploadUrl", VideoBackend.UPLOAD_SERVICE).put("writeToken", writeToken);
        });
        b.on("/video/submit", c -> {
            JSONObject u = b.actor(c);
            b.app(c.get("appkey"));
            JSONObject v = new JSONObject();
            v.put("id", b.newId("v"));
            v.put("appkey", c.get("appkey"));
            v.put("userid", u.getString("id"));
            v.put("title", c.get("title"));
            v.put("length", c.getInt("length", 0));
            v.put("screenType", c.getInt("screenType", 1) == 2 ? 2 : 1);
            v.put("createat", System.currentTimeMillis());
            v.put("views", 0);
            v.put("shares", 0);
            v.put("plays", 0);
            v.put("recommend", false);
            JSONArray attdata = new JSONArray();
            JSONArray sent = c.body.optJSONArray("attdata");
            for (int i = 0; sent != null && i < sent.length(); i++) {
                JSONObject kv = sent.getJSONObject(i);
                attdata.put(new JSONObject().put("key", kv.optString("key")).put("value", kv.optString("value")));
            }
            v.put("attdata", attdata);
            if (b.uploads.containsKey(c.get("mainvid"))) {
                v.put("mainvid", c.get("mainvid"));
            }
            b.videos.put(v.getString("id"), v);
            b.likes.put(v.getString("id"), new LinkedHashSet<>());
            JSONObject m = b.videoMap(v, u);
            m.put("videoid", v.getString("id"));
            m.put("mp4Url", m.getString("mp4"));
            return m;
        });
        b.on("/video/polyvinfo/update", c -> {
            JSONObject v = b.video(c.get("videoid"));
            if (!b.uploads.containsKey(c.get("mainvid"))) {
                throw new VideoBackend.Refusal(404, "no such upload");
            }
            v.put("mainvid", c.get("mainvid"));
            return null;
        });

        // event reports
        b.on("/event/play", c -> {
            JSONObject v = b.video(c.get("videoid"));
            v.put("plays", v.optInt("plays") + 1);
            return event(b, c, "play");
        });
        b.on("/event/snsshare", c -> {
            // a shared recording is named by its mp4 file (the last part of the URL shared): "v1000.mp4"
            JSONObject v = b.video(c.get("videoid").replaceFirst("\\.mp4$", ""));
            v.put("shares", v.optInt("shares") + 1);
            return event(b, c, "snsshare");
        });
        b.on("/event/slide/view", c -> {
            JSONObject banner = banner(b, c.get("bannerid"));
            banner.put("views", banner.optInt("views") + 1);
            return event(b, c, "slide/view");
        });
        b.on("/event/slide/click", c -> {
            JSONObject banner = banner(b, c.get("bannerid"));
            banner.put("clicks", banner.optInt("clicks") + 1);
            return event(b, c, "slide/click");
        });
        b.on("/event/downloadapp", c -> event(b, c, "downloadapp"));
        b.on("/event/install", c -> event(b, c, "install"));
    }

    /** Keeps an event report; the reply has no result. */
    private static Object event(VideoBackend b, VideoBackend.Call c, String name) throws Exception {
        JSONObject e = new JSONObject(c.body.toString());
        e.put("event", name);
        e.put("at", System.currentTimeMillis());
        b.events.add(e);
        return null;
    }

    private static JSONObject banner(VideoBackend b, String id) throws Exception {
        for (JSONObject banner : b.banners) {
            if (banner.getString("bannerid").equals(id)) {
                return banner;
            }
        }
        throw new VideoBackend.Refusal(404, "no such banner");
    }

    /** 1 newest first, 2 most viewed, 3 most liked, else (4, default) recommended first, then newest. */
    private static Comparator<JSONObject> order(VideoBackend b, int orderBy) {
        Comparator<JSONObject> newest = Comparator.comparingLong((JSONObject v) -> v.optLong("createat")).reversed();
        switch (orderBy) {
            case SORT_TIME:
                return newest;
            case SORT_HOT:
                return Comparator.comparingInt((JSONObject v) -> v.optInt("views")).reversed().thenComparing(newest);
            case SORT_LIKES:
                return Comparator.comparingInt((JSONObject v) -> b.likes.get(v.optString("id")).size()).reversed()
                        .thenComparing(newest);
            default:
                return Comparator.comparing((JSONObject v) -> !v.optBoolean("recommend")).thenComparing(newest);
        }
    }

    private static JSONObject videoPage(VideoBackend b, VideoBackend.Call c, List<JSONObject> videos,
            JSONObject viewer) throws Exception {
        List<JSONObject> maps = new ArrayList<>();
        for (JSONObject v : videos) {
            maps.add(b.videoMap(v, viewer));
        }
        return VideoBackend.page(maps, c.getInt("pageindex", 0), c.getInt("pagesize", DEFAULT_PAGE_SIZE));
    }

    // ---------------------------------------------------------------- outside the envelope

    /**
     * The avatar upload: multipart form with appkey, duid, userid and the picture as "file", the API
     * token in the "token" header, the CRC32 of the picture in "hash". Plain JSON reply
     * {"status":200,"result":{"avatar":URL}}; the picture is then served at that URL.
     */
    static void uploadAvatar(VideoBackend b, Request r) throws Exception {
        VideoBackend.Session s = b.session(r.header("token"));
        if (s == null || !s.duid.equals(r.get("duid"))) {
            r.setHeader("SDK-REASON", "token unknown or expired");
            r.reply(402, "text/plain", new byte[0]);
            return;
        }
        byte[] picture = r.files.get("file");
        if (picture == null && r.files.size() == 1) {
            // the form's one file, whatever name the multipart reader gave it
            picture = r.files.values().iterator().next();
        }
        JSONObject reply = new JSONObject();
        JSONObject u = b.users.get(r.get("userid"));
        if (u == null) {
            reply.put("status", 403).put("errorMessage", "not signed in");
        } else if (picture == null || picture.length == 0) {
            reply.put("status", 400).put("errorMessage", "no picture");
        } else if (!VideoEnvelope.hashMatches(r.header("hash"), picture)) {
            reply.put("status", 400).put("errorMessage", "hash does not match the picture");
        } else {
            boolean png = picture.length > 4 && picture[0] == (byte) 0x89 && picture[1] == 'P'
                    && picture[2] == 'N' && picture[3] == 'G';
            String path = "/avatar/" + u.getString("id") + "-" + b.newId("") + (png ? ".png" : ".jpg");
            StubServer.FILES.put(path, picture);
            reply.put("status", 200).put("result", new JSONObject().put("avatar", VideoBackend.AVATARS + path));
        }
        r.replyJson(reply);
    }

    /**
     * The upload service creates a video file: headers Final-Length (its size) and writeToken (from
     * /polyv/getPolyv), form fields title, desc, ext. Answers 201 with {"vid":...} and the file's address
     * in Location.
     */
    static void createUpload(VideoBackend b, Request r) throws Exception {
        String writeToken = r.header("writeToken");
        if (writeToken == null || !b.writeTokens.containsKey(writeToken)) {
            r.reply(403, "text/plain", VideoBackend.bytes("unknown writeToken"));
            return;
        }
        long length;
        try {
            length = Long.parseLong(String.valueOf(r.header("Final-Length")).trim());
        } catch (NumberFormatException e) {
            length = -1;
        }
        if (length < 0) {
            r.reply(400, "text/plain", VideoBackend.bytes("no Final-Length"));
            return;
        }
        String vid = b.newId("pv");
        b.uploads.put(vid, new VideoBackend.Upload(vid, length, r.get("title")));
        r.setHeader("Location", "/upload/video/" + vid);
        r.reply(201, "application/json; charset=utf-8",
                VideoBackend.bytes(new JSONObject().put("vid", vid).toString()));
    }

    /**
     * One file on the upload service: HEAD answers the bytes stored so far in the Offset header; POST
     * appends its body when its Offset header equals that count (else 409 with the right Offset).
     */
    static void uploadData(VideoBackend b, Request r, String vid) throws Exception {
        VideoBackend.Upload u = b.uploads.get(vid);
        if (u == null) {
            r.reply(404, "text/plain", VideoBackend.bytes("no such upload"));
            return;
        }
        if ("HEAD".equals(r.method)) {
            r.setHeader("Offset", String.valueOf(u.data.size()));
            r.reply(200, "text/plain", new byte[0]);
        } else if ("POST".equals(r.method)) {
            long offset;
            try {
                offset = Long.parseLong(String.valueOf(r.header("Offset")).trim());
            } catch (NumberFormatException e) {
                offset = -1;
            }
            if (offset != u.data.size()) {
                r.setHeader("Offset", String.valueOf(u.data.size()));
                r.reply(409, "text/plain", VideoBackend.bytes("Offset must be " + u.data.size()));
            } else if (offset + r.body.length > u.length) {
                r.setHeader("Offset", String.valueOf(u.data.size()));
                r.reply(413, "text/plain", VideoBackend.bytes("more than Final-Length"));
            } else {
                u.data.write(r.body);
                r.setHeader("Offset", String.valueOf(u.data.size()));
                r.reply(204, "text/plain", new byte[0]);
            }
        } else {
            r.reply(405, "text/plain", VideoBackend.bytes("HEAD or POST"));
        }
    }

    /** GET /media/<videoid>.mp4: the uploaded file, once it is complete. */
    static void media(VideoBackend b, Request r, String name) throws Exception {
        JSONObject v = b.videos.get(name);
        VideoBackend.Upload u = v == null ? null : b.media(v);
        if (u == null) {
            r.reply(404, "text/plain", VideoBackend.bytes("no video file"));
        } else {
            r.reply(200, "video/mp4", u.data.toByteArray());
        }
    }
}

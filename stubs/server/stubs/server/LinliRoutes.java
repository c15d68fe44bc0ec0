/*
 * Replacement server (stand-in) for the community app's backend: the neighbours' (邻里) posts beyond
 * the list (StartRoutes): detail, may-I-post, like/unlike, collect, delete, comment/reply and new posts
 * with pictures. Posts live in the data's "posts" list (likes in "zan", collects in "collect", comments
 * in "reviews", uploaded pictures in "uploads").
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

final class LinliRoutes {
    private LinliRoutes() {
    }

    static void register(CommunityBackend b) {
        b.on("/linli/linli_show.php", r -> {
            JSONObject p = find(b, r.get("linli_id"));
            return p == null ? new JSONObject().put("sucess_id", "0") : StartRoutes.post(b, p, b.loggedIn(r));
        });
        b.on("/linli/linli_add_show.php", r -> new JSONObject().put("sucess_id", b.loggedIn(r) != null ? "1" : "0"));
        b.on("/linli/linli_zan_add.php", r -> {
            JSONObject m = b.loggedIn(r), p = find(b, r.get("radio_id"));
            if (m == null || p == null) {
                return new JSONObject().put("sucess_id", "0").put("zan_member_photo", "").put("zan_member_id", "");
            }
            String id = m.getString("member_id");
            JSONArray zan = p.optJSONArray("zan") == null ? new JSONArray() : p.getJSONArray("zan");
            int at = indexOf(zan, id);
            if (at >= 0) {
                zan.remove(at);
            } else {
                zan.put(id);
            }
            p.put("zan", zan);
            return new JSONObject().put("sucess_id", at >= 0 ? "2" : "1").put("zan_member_id", id)
                    .put("zan_member_photo", photo(id));
        });
        b.on("/linli/linli_collect_add.php", r -> {
            JSONObject m = b.loggedIn(r), p = find(b, r.get("radio_id"));
            if (m == null || p == null) {
                return new JSONObject().put("sucess_id", "0");
            }
            JSONArray collect = p.optJSONArray("collect") == null ? new JSONArray() : p.getJSONArray("collect");
            boolean added = indexOf(collect, m.getString("member_id")) < 0;
            if (added) {
                p.put("collect", collect.put(m.getString("member_id")));
            }
            return new JSONObject().put("sucess_id", added ? "1" : "2");
        });
        b.on("/linli/linli_delete.php", r -> {
            JSONObject m = b.loggedIn(r), p = find(b, r.get("linli_id"));
            boolean mine = m != null && p != null && p.getString("member_id").equals(m.getString("member_id"));
            if (mine) {
                JSONArray posts = b.data.getJSONArray("posts");
                posts.remove(indexOfPost(posts, p.getString("bbs_id")));
            }
            return new JSONObject().put("sucess_id", mine ? "1" : "0");
        });
        b.on("/linli/linli_review_add.php", r -> {
            JSONObject m = member(b, r, "review_member_id"), p = find(b, r.get("review_linli_id"));
            if (m == null || p == null || r.get("review_content").isEmpty()) {
                return new JSONObject().put("sucess_id", "0");
            }
            String to = r.get("to_member_id").isEmpty() ? "0" : r.get("to_member_id");
            JSONObject toMember = b.member(to);
            JSONArray reviews = p.optJSONArray("reviews") == null ? new JSONArray() : p.getJSONArray("reviews");
            reviews.put(new JSONObject().put("review_member_id", m.getString("member_id"))
                    .put("review_member_photo", photo(m.getString("member_id")))
                    .put("review_member_nick", m.getString("nick_name")).put("to_member_id", to)
                    .put("to_member_nick", toMember == null ? "" : toMember.getString("nick_name"))
                    .put("review_content", r.get("review_content")));
            p.put("reviews", reviews);
            return new JSONObject().put("sucess_id", "1");
        });
        b.on("/linli/linli_add_an.php", r -> addPost(b, r));
        b.on("/linli/linli_add_images_an.php", r -> addPost(b, r));
    }

    /** A new post (no linli_id yet) or one more picture for the member's post linli_id. */
    static JSONObject addPost(CommunityBackend b, Request r) throws Exception {
        JSONObject m = member(b, r, "linli_member_id");
        JSONObject o = new JSONObject().put("sucess_id", "0").put("linli_id", r.get("linli_id"));
        if (m == null) {
            return o.put("sucess_message", "请先登录");
        }
        JSONObject p = find(b, r.get("linli_id"));
        if (p == null && !r.get("linli_id").isEmpty() || p != null && !p.getString("member_id").equals(m.getString("member_id"))) {
            return o.put("sucess_message", "没有这个帖子");
        }
        if (p == null) {
            int cls = r.getInt("linli_class_id", 0);
            if (cls < 1 || cls > 5 || r.get("linli_title").isEmpty() || r.get("linli_content").isEmpty()) {
                return o.put("sucess_message", "请填写分类、标题和内容");
            }
            int id = 0;
            for (JSONObject q : CommunityBackend.list(b.data.getJSONArray("posts"))) {
                id = Math.max(id, Integer.parseInt(q.getString("bbs_id")));
            }
            p = new JSONObject().put("bbs_id", String.valueOf(id + 1)).put("class_id", String.valueOf(cls))
                    .put("xiaoqu_id", r.get("xiaoqu_id")).put("member_id", m.getString("member_id"))
                    .put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                    .put("bbs_title", r.get("linli_title")).put("bbs_content", r.get("linli_content"));
            b.data.getJSONArray("posts").put(p);
        }
        byte[] file = r.files.get("linli_images");
        if (file != null && file.length > 0) {
            JSONArray uploads = p.optJSONArray("uploads") == null ? new JSONArray() : p.getJSONArray("uploads");
            String path = "/upload/linli/" + p.getString("bbs_id") + "_" + uploads.length();
            StubServer.FILES.put(path + ".jpg", file);
            StubServer.FILES.put(path + "_s.jpg", small(file));
            p.put("uploads", uploads.put(path));
        }
        return o.put("sucess_id", "1").put("linli_id", p.getString("bbs_id")).put("sucess_message", "");
    }

    /** The member named by the given parameter when login_mark is that member's current login. */
    static JSONObject member(CommunityBackend b, Request r, String idKey) throws Exception {
        JSONObject m = b.member(r.get(idKey));
        return m != null && !r.get("login_mark").isEmpty() && r.get("login_mark").equals(m.getString("login_mark")) ? m : null;
    }

    static JSONObject find(CommunityBackend b, String bbsId) throws Exception {
        JSONArray posts = b.data.getJSONArray("posts");
        int i = indexOfPost(posts, bbsId);
        return i < 0 ? null : posts.getJSONObject(i);
    }

    private static int indexOfPost(JSONArray posts, String bbsId) throws Exception {
        for (int i = 0; i < posts.length(); i++) {
            if (posts.getJSONObject(i).getString("bbs_id").equals(bbsId)) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOf(JSONArray a, String s) throws Exception {
        for (int i = 0; i < a.length(); i++) {
            if (a.getString(i).equals(s)) {
                return i;
            }
        }
        return -1;
    }

    static String photo(String memberId) {
        return CommunityBackend.PICTURES + "/img/member_" + memberId + ".png";
    }

    /** A copy at most 160 px wide for the lists (the upload itself when it is no picture). */
    private static byte[] small(byte[] file) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(file));
        if (img == null || img.getWidth() <= 160) {
            return file;
        }
        int h = Math.max(1, img.getHeight() * 160 / img.getWidth());
        BufferedImage out = new BufferedImage(160, h, BufferedImage.TYPE_INT_RGB);
        out.getGraphics().drawImage(img.getScaledInstance(160, h, Image.SCALE_SMOOTH), 0, 0, null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        return bytes.toByteArray();
    }
}

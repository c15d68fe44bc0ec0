/*
 * Replacement server (stand-in) for the community app's backend: the endpoints that the app's start
 * and its five tabs call on first show (mall home, version check, home page, shops tab, neighbours'
 * list, the me tab's login check) and the first start's community (locate, save).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class StartRoutes {
    static final int POSTS_PER_PAGE = 10;
    /** How far from a position the locate call still finds a community. */
    static final double LOCATE_METRES = 5000;

    private StartRoutes() {
    }

    static void register(CommunityBackend b) {
        b.on("/update/index_update.php", r -> {
            JSONObject o = new JSONObject();
            boolean newer = newer(b.data.getString("version"), r.get("banben"));
            o.put("sucess_id", newer ? "2" : "1");
            o.put("new_file", newer ? CommunityBackend.PICTURES + "/update/shequbao.apk" : "");
            return o;
        });
        // the package the version check offers: a small stand-in file kept with the seed data
        b.on("/update/shequbao.apk", r -> java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/shequbao.apk")));
        b.on("/mall/mall_index_1.php", r -> mallHome(b, r));
        b.on("/information/shequ_yingyuan.html", r -> {
            List<String> shows = new ArrayList<>();
            for (JSONObject c : CommunityBackend.list(b.data.getJSONArray("cinema"))) {
                shows.add(c.getString("time") + "  《" + c.getString("film") + "》  " + c.getString("place"));
            }
            return CommunityBackend.page("社区影院 本周放映", shows);
        });
        b.on("/index/app_index.php", r -> {
            JSONObject o = new JSONObject();
            JSONObject m = b.loggedIn(r);
            o.put("qiandao", m != null && m.optString("signed_on").equals(java.time.LocalDate.now().toString()) ? "1" : "0");
            o.put("guanggao_lunbo", CommunityBackend.banners(b.data.getJSONArray("home_banners")));
            o.put("zj_guanggao", new JSONArray().put(CommunityBackend.banner(b.data.getJSONObject("home_middle_banner"))));
            o.put("shequ_tutiao", b.data.getJSONArray("headlines"));
            return o;
        });
        b.on("/shop/shop_index.php", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject s : nearShops(b, r)) {
                out.put(shopRow(s, r, "name"));
            }
            return out;
        });
        b.on("/shop/shop_index_2.php", r -> {
            JSONObject o = new JSONObject();
            o.put("shang_guanggao", CommunityBackend.banner(b.data.getJSONObject("shop_top_banner")));
            o.put("si_tubiao", CommunityBackend.banners(b.data.getJSONArray("shop_icons")));
            return o;
        });
        b.on("/me/main_me.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject o = new JSONObject();
            o.put("login_sucess_mark", m != null ? "1" : "0");
            o.put("member_id", r.get("member_id"));
            o.put("sucess_id", m != null ? "1" : "0");
            o.put("sucess_message", m != null ? "已登录" : "请先登录");
            return o;
        });
        b.on("/linli/linli_list_an.php", r -> postList(b, r));
        b.on("/linli/linli_index.php", r -> postList(b, r));
        b.on("/xiaoqu/dingwei_xiaoqu.php", r -> {
            JSONObject x = nearestXiaoqu(b, r.get("lat"), r.get("lng"));
            return new JSONObject().put("new_xiaoqu_arr", new JSONObject()
                    .put("xiaoqu_name", x == null ? "" : x.getString("xiaoqu_name"))
                    .put("xiaoqu_id", x == null ? "" : x.getString("xiaoqu_id")));
        });
        b.on("/xiaoqu/save_xiaoqu.php", r -> saveXiaoqu(b, r));
    }

    /** The community nearest to a position, within LOCATE_METRES; null without a position or none near. */
    static JSONObject nearestXiaoqu(CommunityBackend b, String lat, String lng) throws Exception {
        if (!lat.matches("-?[0-9.]+") || !lng.matches("-?[0-9.]+")) {
            return null;
        }
        JSONObject best = null;
        double bestMetres = LOCATE_METRES;
        for (JSONObject x : CommunityBackend.list(b.data.getJSONArray("xiaoqu"))) {
            double d = CommunityBackend.distance(lat, lng, x.getString("lat"), x.getString("lng"));
            if (d <= bestMetres) {
                best = x;
                bestMetres = d;
            }
        }
        return best;
    }

    /** A community chosen: becomes a logged-in member's current one (and joins their visited list); visitors get it too. */
    static JSONObject saveXiaoqu(CommunityBackend b, Request r) throws Exception {
        JSONObject x = b.xiaoqu(r.get("xiaoqu_id"));
        if (x == null) {
            return new JSONObject().put("sucess_id", "0");
        }
        JSONObject m = b.loggedIn(r);
        if (m != null) {
            if (m.optJSONArray("xiaoqu_visited") == null) {
                m.put("xiaoqu_visited", new JSONArray().put(m.optString("xiaoqu_id")));
            }
            m.put("xiaoqu_id", x.getString("xiaoqu_id"));
            if (!m.getJSONArray("xiaoqu_visited").toString().contains("\"" + x.getString("xiaoqu_id") + "\"")) {
                m.getJSONArray("xiaoqu_visited").put(x.getString("xiaoqu_id"));
            }
        }
        JSONObject o = new JSONObject();
        o.put("xiaoqu_id", x.getString("xiaoqu_id"));
        o.put("xiqoqu_city_id", x.getString("city_id"));
        o.put("xiaoqu_name", x.getString("xiaoqu_name"));
        o.put("xiaoqu_address", x.getString("xiaoqu_address"));
        o.put("xiaoqu_lat", x.getString("lat"));
        o.put("xiaoqu_lng", x.getString("lng"));
        o.put("city_name", b.cityName(x.getString("city_id")));
        return o;
    }

    /** True when the server's version is newer than the app's (dotted numbers). */
    static boolean newer(String server, String app) {
        String[] s = server.split("\\."), a = app.split("\\.");
        for (int i = 0; i < Math.max(s.length, a.length); i++) {
            int x = i < s.length ? num(s[i]) : 0, y = i < a.length ? num(a[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JSONObject mallHome(CommunityBackend b, Request r) throws Exception {
        JSONObject o = new JSONObject();
        o.put("xianshi_qianggou_time", String.valueOf(b.data.getInt("flash_sale_ends_in")));
        JSONObject m = b.loggedIn(r);
        Map<String, Integer> cart = m == null ? null : b.carts.get(m.getString("member_id"));
        o.put("cart_num", String.valueOf(cart == null ? 0 : cart.size()));
        o.put("guanggao_lunbo", CommunityBackend.banners(b.data.getJSONArray("mall_banners")));
        o.put("xx_guanggao", new JSONArray().put(CommunityBackend.banner(b.data.getJSONObject("mall_middle_banner"))));
        for (String flag : new String[] {"qg", "tj", "rm"}) {
            JSONArray list = new JSONArray();
            for (JSONObject p : CommunityBackend.list(b.data.getJSONArray("products"))) {
                if (p.getJSONArray("flags").toString().contains("\"" + flag + "\"")) {
                    list.put(productRow(p));
                }
            }
            o.put("product_" + flag + "_list", list);
        }
        return o;
    }

    static JSONObject productRow(JSONObject p) throws Exception {
        JSONObject row = new JSONObject();
        row.put("product_id", p.getString("product_id"));
        row.put("product_image", CommunityBackend.PICTURES + "/img/product_" + p.getString("product_id") + ".png");
        row.put("product_name", p.getString("product_name"));
        row.put("product_hot_price", p.getString("product_hot_price"));
        return row;
    }

    /** The shops of the city asked for (all when none is given), nearest first. */
    static List<JSONObject> nearShops(CommunityBackend b, Request r) throws Exception {
        List<JSONObject> shops = new ArrayList<>();
        String city = r.get("city_id");
        for (JSONObject s : CommunityBackend.list(b.data.getJSONArray("shops"))) {
            if (city.isEmpty() || s.getString("city_id").equals(city)) {
                shops.add(s);
            }
        }
        shops.sort(Comparator.comparingDouble(s -> CommunityBackend.distance(r.get("lat"), r.get("lng"),
                s.optString("lat"), s.optString("lng"))));
        return shops;
    }

    static JSONObject shopRow(JSONObject s, Request r, String nameKey) throws Exception {
        JSONObject row = new JSONObject();
        row.put("shop_id", s.getString("shop_id"));
        row.put(nameKey, s.getString("name"));
        row.put("shop_address", s.getString("shop_address"));
        row.put("shop_photos", CommunityBackend.PICTURES + "/img/shop_" + s.getString("shop_id") + ".png");
        row.put("shop_price", s.getString("shop_price"));
        row.put("shop_stars", s.getString("shop_stars"));
        row.put("shop_juli", CommunityBackend.distanceText(CommunityBackend.distance(r.get("lat"), r.get("lng"),
                s.getString("lat"), s.getString("lng"))));
        row.put("shop_phone", s.getString("shop_phone"));
        row.put("pro_show", s.getString("pro_show"));
        return row;
    }

    /** Neighbours' posts of a community and class, newest first, paged. */
    static JSONObject postList(CommunityBackend b, Request r) throws Exception {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject p : CommunityBackend.list(b.data.getJSONArray("posts"))) {
            boolean inClass = r.get("class_id").isEmpty() || p.getString("class_id").equals(r.get("class_id"));
            boolean inXiaoqu = r.get("xiaoqu_id").isEmpty() || p.getString("xiaoqu_id").equals(r.get("xiaoqu_id"));
            if (inClass && inXiaoqu) {
                posts.add(0, p);
            }
        }
        int total = Math.max(1, (posts.size() + POSTS_PER_PAGE - 1) / POSTS_PER_PAGE);
        int page = Math.max(1, r.getInt("page_num", 1));
        JSONArray out = new JSONArray();
        JSONObject me = b.loggedIn(r);
        for (int i = (page - 1) * POSTS_PER_PAGE; i < Math.min(posts.size(), page * POSTS_PER_PAGE); i++) {
            out.put(post(b, posts.get(i), me));
        }
        JSONObject o = new JSONObject();
        o.put("total_page", total);
        o.put("num_page", page);
        o.put("radio_list", out);
        return o;
    }

    /** A post as the app reads it, seen by the given member (null when logged out). */
    static JSONObject post(CommunityBackend b, JSONObject p, JSONObject me) throws Exception {
        JSONObject author = b.member(p.getString("member_id"));
        String myId = me == null ? "" : me.getString("member_id");
        JSONObject o = new JSONObject();
        for (String k : new String[] {"bbs_id", "add_time", "bbs_title", "bbs_content", "member_id"}) {
            o.put(k, p.getString(k));
        }
        o.put("user_nick", author == null ? "" : author.getString("nick_name"));
        o.put("member_photo", CommunityBackend.PICTURES + "/img/member_" + p.getString("member_id") + ".png");
        o.put("my_bbs", p.getString("member_id").equals(myId) ? 1 : 0);
        JSONArray zan = p.optJSONArray("zan") == null ? new JSONArray() : p.getJSONArray("zan");
        JSONArray zanList = new JSONArray();
        boolean liked = false;
        for (int i = 0; i < zan.length(); i++) {
            liked |= zan.getString(i).equals(myId);
            zanList.put(new JSONObject().put("zan_member_id", zan.getString(i))
                    .put("zan_member_photo", CommunityBackend.PICTURES + "/img/member_" + zan.getString(i) + ".png"));
        }
        o.put("member_zan", liked ? 1 : 0);
        o.put("member_collect", p.optJSONArray("collect") != null && p.getJSONArray("collect").toString().contains("\"" + myId + "\"") ? 1 : 0);
        JSONArray images = new JSONArray();
        for (int i = 0; i < p.optInt("images"); i++) {
            String url = CommunityBackend.PICTURES + "/img/bbs_" + p.getString("bbs_id") + "_" + i + ".png";
            images.put(new JSONObject().put("radio_image_id", String.valueOf(i + 1)).put("radio_image_url", url)
                    .put("radio_small_image_url", url));
        }
        JSONArray uploads = p.optJSONArray("uploads") == null ? new JSONArray() : p.getJSONArray("uploads");
        for (int i = 0; i < uploads.length(); i++) {
            String url = CommunityBackend.PICTURES + uploads.getString(i);
            images.put(new JSONObject().put("radio_image_id", String.valueOf(images.length() + 1))
                    .put("radio_image_url", url + ".jpg").put("radio_small_image_url", url + "_s.jpg"));
        }
        o.put("bbs_image_num", images.length());
        o.put("bbs_images", images);
        o.put("zan_num", zan.length());
        o.put("zan_list", zanList);
        JSONArray reviews = p.optJSONArray("reviews") == null ? new JSONArray() : p.getJSONArray("reviews");
        o.put("review_num", reviews.length());
        o.put("review_list", reviews);
        return o;
    }
}

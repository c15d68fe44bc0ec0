/*
 * Replacement server (stand-in) for the community app's backend: the shops part ("淘" tab) — category
 * lists, search, shop detail, favourites, reviews, a shop's products, the shop cart, checkout, delivery
 * slots and placing a shop order, and adding a delivery address (mall/add_address.php). Its seed is
 * stubs/server/data/community-shop.json. Placed orders go to the shared data's "shop_orders" list
 * (state_id 101 until paid), addresses to "addresses"; the member's points are the member's "score".
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopRoutes {
    static final int PAGE = 10;

    private final CommunityBackend b;
    /** member_id -> (pro_id -> quantity): the shop cart, in the order lines were added. */
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    /** member_id -> the lines chosen for checkout (pro_id -> quantity). */
    private final Map<String, Map<String, Integer>> pending = new HashMap<>();

    private ShopRoutes(CommunityBackend b) {
        this.b = b;
    }

    static void register(CommunityBackend b) {
        ShopRoutes s = new ShopRoutes(b);
        b.on("/shop/shop_class.php", r -> s.classes());
        b.on("/shop/shop_list.php", s::shopList);
        b.on("/shop/show_search.php", r -> {
            JSONArray words = new JSONArray();
            for (Object w : items(b.data.getJSONArray("shop_hot_words"))) {
                words.put(new JSONObject().put("search_key", w));
            }
            return new JSONObject().put("remen_key", words);
        });
        b.on("/shop/shop_search.php", s::search);
        b.on("/shop/shop_show.php", s::shopShow);
        b.on("/shop/shop_collect_add.php", s::collect);
        b.on("/shop/all_review.php", s::reviews);
        b.on("/shop/shop_review_add_an.php", r -> s.addReview(r, false));
        b.on("/shop/shop_review_add_images_an.php", r -> s.addReview(r, true));
        b.on("/shop/shop_product_class.php", s::productPage);
        b.on("/shop/cart_add.php", s::cartAdd);
        b.on("/shop/shop_product_show.php", s::productShow);
        b.on("/shop/shop_cart_an.php", s::cart);
        b.on("/shop/del_cart_pro_duo.php", s::cartDelete);
        b.on("/shop/cart_order.php", s::settleChosen);
        b.on("/shop/js_cart_order.php", s::settleShop);
        b.on("/shop/cart_order_show.php", s::checkout);
        b.on("/shop/time_song.php", s::slots);
        b.on("/shop/add_order_pro.php", s::placeOrder);
        b.on("/mall/add_address.php", s::addAddress);
    }

    static List<Object> items(JSONArray a) throws Exception {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.get(i));
        }
        return out;
    }

    // ---------------------------------------------------------------- shops

    JSONObject shop(String id) throws Exception {
        for (JSONObject s : CommunityBackend.list(b.data.getJSONArray("shops"))) {
            if (s.getString("shop_id").equals(id)) {
                return s;
            }
        }
        return null;
    }

    JSONObject details(String shopId) throws Exception {
        JSONObject d = b.data.getJSONObject("shop_details").optJSONObject(shopId);
        return d == null ? new JSONObject() : d;
    }

    /** The class ids a class stands for: itself and, for a big class, its small classes. */
    List<String> classIds(String classId) throws Exception {
        List<String> ids = new ArrayList<>();
        ids.add(classId);
        for (JSONObject big : CommunityBackend.list(b.data.getJSONArray("shop_classes"))) {
            if (big.getString("big_class_id").equals(classId)) {
                for (Object small : items(big.getJSONArray("small"))) {
                    ids.add(((JSONArray) small).getString(0));
                }
            }
        }
        return ids;
    }

    String className(String classId) throws Exception {
        for (JSONObject big : CommunityBackend.list(b.data.getJSONArray("shop_classes"))) {
            if (big.getString("big_class_id").equals(classId)) {
                return big.getString("big_class_name");
            }
            for (Object small : items(big.getJSONArray("small"))) {
                if (((JSONArray) small).getString(0).equals(classId)) {
                    return ((JSONArray) small).getString(1);
                }
            }
        }
        return "";
    }

    JSONObject classes() throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject big : CommunityBackend.list(b.data.getJSONArray("shop_classes"))) {
            JSONArray smalls = new JSONArray();
            for (Object small : items(big.getJSONArray("small"))) {
                JSONArray s = (JSONArray) small;
                smalls.put(new JSONObject().put("small_class_id", s.getString(0)).put("small_class_name", s.getString(1)));
            }
            String id = big.getString("big_class_id");
            out.put(new JSONObject().put("big_class_id", id).put("big_class_name", big.getString("big_class_name"))
                    .put("big_class_pic", CommunityBackend.PICTURES + "/img/shop_class_" + id + ".png")
                    .put("small_class_list", smalls));
        }
        return new JSONObject().put("shop_class", "全部分类").put("class_list", out);
    }

    /** One page of rows; page numbers start at 1. */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    static int pages(List<?> all) {
        return Math.max(1, (all.size() + PAGE - 1) / PAGE);
    }

    JSONObject shopList(Request r) throws Exception {
        List<String> ids = classIds(r.get("class_id"));
        List<JSONObject> shops = new ArrayList<>();
        for (JSONObject s : StartRoutes.nearShops(b, r)) {
            for (Object c : items(s.getJSONArray("class_ids"))) {
                if (ids.contains(c.toString())) {
                    shops.add(s);
                    break;
                }
            }
        }
        int page = Math.max(1, r.getInt("page_num", 1));
        JSONArray rows = new JSONArray();
        for (JSONObject s : page(shops, page)) {
            rows.put(StartRoutes.shopRow(s, r, "shop_name"));
        }
        return new JSONObject().put("class_name", className(r.get("class_id"))).put("cur_page", String.valueOf(page))
                .put("totalPage", String.valueOf(pages(shops))).put("shop_list", rows);
    }

    JSONObject search(Request r) throws Exception {
        String key = r.get("search_key");
        List<JSONObject> shops = new ArrayList<>();
        for (JSONObject s : StartRoutes.nearShops(b, r)) {
            if (!key.isEmpty() && (s.getString("name").contains(key) || s.getString("shop_address").contains(key))) {
                shops.add(s);
            }
        }
        int page = Math.max(1, r.getInt("page_num", 1));
        JSONArray rows = new JSONArray();
        for (JSONObject s : page(shops, page)) {
            rows.put(StartRoutes.shopRow(s, r, "shop_name"));
        }
        return new JSONObject().put("total_page", pages(shops)).put("num_page", page).put("shop_list", rows);
    }

    List<JSONObject> reviewsOf(String shopId, boolean withImages) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : CommunityBackend.list(b.data.getJSONArray("shop_reviews"))) {
            if (v.getString("shop_id").equals(shopId) && (!withImages || v.getJSONArray("images").length() > 0)) {
                out.add(0, v);
            }
        }
        return out;
    }

    /** A review as the app reads it; images "" when there are none (as the reply gives it). */
    JSONObject review(JSONObject v) throws Exception {
        JSONObject author = b.member(v.getString("member_id"));
        JSONArray images = new JSONArray();
        JSONArray paths = v.getJSONArray("images");
        for (int i = 0; i < paths.length(); i++) {
            images.put(new JSONObject().put("review_image_id", v.getString("shop_review_id") + "_" + i)
                    .put("review_image_url", CommunityBackend.picture(paths.getString(i))));
        }
        return new JSONObject().put("shop_review_id", v.getString("shop_review_id"))
                .put("shop_review_rating", String.valueOf(v.getInt("all_rating")))
                .put("shop_review_content", v.getString("content"))
                .put("shop_review_date_time", v.getString("date_time"))
                .put("shop_review_member_id", v.getString("member_id"))
                .put("shop_review_user_nick", author == null ? "" : author.getString("nick_name"))
                .put("shop_review_member_photo", CommunityBackend.PICTURES + "/img/member_" + v.getString("member_id") + ".png")
                .put("num_review_image", String.valueOf(images.length()))
                .put("review_image_list", images.length() == 0 ? (Object) "" : images);
    }

    /** The seed's stars until the shop has reviews, then their mean overall rating to half a star. */
    String stars(JSONObject s) throws Exception {
        List<JSONObject> all = reviewsOf(s.getString("shop_id"), false);
        if (all.isEmpty()) {
            return s.getString("shop_stars");
        }
        double sum = 0;
        for (JSONObject v : all) {
            sum += v.getInt("all_rating");
        }
        return String.valueOf(Math.round(sum / all.size() * 2) / 2.0);
    }

    boolean collected(JSONObject m, String shopId) {
        JSONArray c = m == null ? null : m.optJSONArray("collect_shops");
        return c != null && c.toString().contains("\"" + shopId + "\"");
    }

    JSONObject shopShow(Request r) throws Exception {
        JSONObject s = shop(r.get("shop_id"));
        if (s == null) {
            return new JSONObject().put("sucess_id", "0").put("sucess_message", "没有这个商家");
        }
        String id = s.getString("shop_id");
        JSONObject d = details(id);
        List<JSONObject> reviews = reviewsOf(id, false);
        JSONObject latest = reviews.isEmpty() ? new JSONObject().put("shop_review_id", "").put("shop_review_rating", "")
                .put("shop_review_content", "").put("shop_review_date_time", "").put("shop_review_member_id", "")
                .put("shop_review_user_nick", "").put("shop_review_member_photo", "").put("num_review_image", "0")
                .put("review_image_list", new JSONArray()) : review(reviews.get(0));
        if ("".equals(latest.opt("review_image_list"))) {
            latest.put("review_image_list", new JSONArray());
        }
        JSONArray similar = new JSONArray();
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject o : CommunityBackend.list(b.data.getJSONArray("shops"))) {
            boolean sameClass = false;
            for (Object c : items(o.getJSONArray("class_ids"))) {
                sameClass |= s.getJSONArray("class_ids").toString().contains("\"" + c + "\"");
            }
            if (sameClass && !o.getString("shop_id").equals(id) && o.getString("city_id").equals(s.getString("city_id"))) {
                others.add(o);
            }
        }
        others.sort(Comparator.comparingDouble(o -> CommunityBackend.distance(s.optString("lat"), s.optString("lng"),
                o.optString("lat"), o.optString("lng"))));
        for (JSONObject o : others.subList(0, Math.min(4, others.size()))) {
            JSONObject row = new JSONObject();
            for (String k : new String[] {"shop_id", "name", "shop_address", "shop_phone", "shop_price"}) {
                row.put(k, o.getString(k));
            }
            row.put("shop_photos", CommunityBackend.PICTURES + "/img/shop_" + o.getString("shop_id") + ".png");
            row.put("shop_stars", stars(o));
            row.put("shop_juli", CommunityBackend.distanceText(CommunityBackend.distance(s.getString("lat"),
                    s.getString("lng"), o.getString("lat"), o.getString("lng"))));
            similar.put(row);
        }
        return new JSONObject().put("shop_id", id).put("shop_name", s.getString("name"))
                .put("shop_address", s.getString("shop_address")).put("shop_phone", s.getString("shop_phone"))
                .put("shop_photos", CommunityBackend.PICTURES + "/img/shop_" + id + ".png")
                .put("shop_description", d.optString("shop_description")).put("shop_hours", d.optString("shop_hours"))
                .put("shop_lat", Double.parseDouble(s.getString("lat"))).put("shop_lng", Double.parseDouble(s.getString("lng")))
                .put("shop_stars", stars(s)).put("shop_avg_price", d.optString("shop_avg_price", s.getString("shop_price")))
                .put("shop_num_review", String.valueOf(reviews.size())).put("shop_recommend", d.optString("shop_recommend"))
                .put("member_collect", collected(b.loggedIn(r), id) ? "1" : "0").put("pro_show", s.getString("pro_show"))
                .put("shop_review_one", latest).put("cai_xh", similar);
    }

    JSONObject collect(Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        String shopId = r.get("shop_id");
        JSONObject o = new JSONObject().put("member_id", r.get("member_id")).put("shop_id", shopId).put("collect_id", "");
        if (m == null || shop(shopId) == null) {
            return o.put("login_sucess_mark", m == null ? "0" : "1").put("sucess_id", "0")
                    .put("sucess_message", m == null ? "请先登录" : "没有这个商家");
        }
        if (m.optJSONArray("collect_shops") == null) {
            m.put("collect_shops", new JSONArray());
        }
        JSONArray c = m.getJSONArray("collect_shops");
        for (int i = 0; i < c.length(); i++) {
            if (c.getString(i).equals(shopId)) {
                c.remove(i);
                return o.put("login_sucess_mark", "1").put("sucess_id", "2").put("sucess_message", "已取消收藏");
            }
        }
        c.put(shopId);
        return o.put("login_sucess_mark", "1").put("sucess_id", "1").put("sucess_message", "收藏成功")
                .put("collect_id", m.getString("member_id") + "_" + shopId);
    }

    JSONObject reviews(Request r) throws Exception {
        String id = r.get("shop_id");
        List<JSONObject> shown = reviewsOf(id, "1".equals(r.get("you_images")));
        int page = Math.max(1, r.getInt("page_num", 1));
        JSONArray rows = new JSONArray();
        for (JSONObject v : page(shown, page)) {
            rows.put(review(v));
        }
        return new JSONObject().put("shop_id", id).put("all_review_num", String.valueOf(reviewsOf(id, false).size()))
                .put("image_review_num", String.valueOf(reviewsOf(id, true).size())).put("cur_page", String.valueOf(page))
                .put("totalPage", String.valueOf(pages(shown))).put("shop_review_all", rows);
    }

    /** A new review (first picture included), or one more picture for the member's review_id. */
    JSONObject addReview(Request r, boolean moreImage) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject o = new JSONObject().put("review_id", r.get("review_id"));
        if (m == null) {
            return o.put("sucess_id", "0").put("sucess_message", "登录已失效，请重新登录");
        }
        JSONObject v = null;
        if (moreImage) {
            for (JSONObject old : CommunityBackend.list(b.data.getJSONArray("shop_reviews"))) {
                if (old.getString("shop_review_id").equals(r.get("review_id")) && old.getString("member_id").equals(m.getString("member_id"))) {
                    v = old;
                }
            }
            if (v == null) {
                return o.put("sucess_id", "0").put("sucess_message", "没有这条评价");
            }
        } else {
            int[] ratings = new int[4];
            String[] names = {"all_rating", "price_rating", "environment_rating", "service_rating"};
            for (int i = 0; i < 4; i++) {
                ratings[i] = r.getInt(names[i], 0);
                if (ratings[i] < 1 || ratings[i] > 5) {
                    return o.put("sucess_id", "0").put("sucess_message", "请为每一项打分");
                }
            }
            if (shop(r.get("shop_id")) == null) {
                return o.put("sucess_id", "0").put("sucess_message", "没有这个商家");
            }
            int id = 1;
            for (JSONObject old : CommunityBackend.list(b.data.getJSONArray("shop_reviews"))) {
                id = Math.max(id, Integer.parseInt(old.getString("shop_review_id")) + 1);
            }
            v = new JSONObject().put("shop_review_id", String.valueOf(id))
                    .put("shop_id", r.get("shop_id")).put("member_id", m.getString("member_id"))
                    .put("content", r.get("content")).put("images", new JSONArray())
                    .put("date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            for (int i = 0; i < 4; i++) {
                v.put(names[i], ratings[i]);
            }
            b.data.getJSONArray("shop_reviews").put(v);
        }
        byte[] image = r.files.get("review_images");
        if (image != null && image.length > 0) {
            String path = "/upload/review_" + v.getString("shop_review_id") + "_" + v.getJSONArray("images").length() + ".jpg";
            StubServer.FILES.put(path, image);
            v.getJSONArray("images").put(path);
        }
        return o.put("review_id", v.getString("shop_review_id")).put("sucess_id", "1").put("sucess_message", "评价成功");
    }

    // ---------------------------------------------------------------- products and cart

    JSONObject product(String proId) throws Exception {
        for (JSONObject p : CommunityBackend.list(b.data.getJSONArray("shop_products"))) {
            if (p.getString("pro_id").equals(proId)) {
                return p;
            }
        }
        return null;
    }

    static String image(JSONObject p) throws Exception {
        return CommunityBackend.PICTURES + "/img/shop_pro_" + p.getString("pro_id") + ".png";
    }

    Map<String, Integer> cartOf(JSONObject m) throws Exception {
        return carts.computeIfAbsent(m.getString("member_id"), k -> new LinkedHashMap<>());
    }

    int inCart(JSONObject m, String proId) throws Exception {
        return m == null ? 0 : cartOf(m).getOrDefault(proId, 0);
    }

    /** Items in the member's cart from one shop. */
    int shopCount(JSONObject m, String shopId) throws Exception {
        int n = 0;
        if (m != null) {
            for (Map.Entry<String, Integer> e : cartOf(m).entrySet()) {
                JSONObject p = product(e.getKey());
                n += p != null && p.getString("shop_id").equals(shopId) ? e.getValue() : 0;
            }
        }
        return n;
    }

    JSONObject productPage(Request r) throws Exception {
        String shopId = r.get("shop_id");
        JSONObject s = shop(shopId);
        JSONObject m = b.loggedIn(r);
        JSONArray classes = new JSONArray();
        String classId = r.get("class_id"), className = "";
        for (JSONObject c : CommunityBackend.list(b.data.getJSONArray("shop_product_classes"))) {
            if (c.getString("shop_id").equals(shopId)) {
                classes.put(new JSONObject().put("class_id", c.getString("class_id")).put("class_name", c.getString("class_name")));
                if (classId.isEmpty()) {
                    classId = c.getString("class_id");
                }
                if (c.getString("class_id").equals(classId)) {
                    className = c.getString("class_name");
                }
            }
        }
        JSONArray products = new JSONArray();
        for (JSONObject p : CommunityBackend.list(b.data.getJSONArray("shop_products"))) {
            if (p.getString("shop_id").equals(shopId) && p.getJSONArray("class_ids").toString().contains("\"" + classId + "\"")) {
                products.put(new JSONObject().put("pro_id", p.getString("pro_id")).put("shop_id", shopId)
                        .put("pro_name", p.getString("pro_name")).put("pro_image", image(p))
                        .put("market_price", p.getString("market_price")).put("hot_price", p.getString("hot_price"))
                        .put("pro_num", String.valueOf(inCart(m, p.getString("pro_id")))));
            }
        }
        return new JSONObject().put("class_id", classId).put("class_name", className).put("shop_id", shopId)
                .put("shop_index", "").put("cart_num", String.valueOf(shopCount(m, shopId)))
                .put("on_pay", s == null ? "0" : s.getString("pro_show"))
                .put("shop_name", s == null ? "" : s.getString("name"))
                .put("shop_photos", s == null ? "" : CommunityBackend.PICTURES + "/img/shop_" + shopId + ".png")
                .put("shop_background", s == null ? "" : CommunityBackend.PICTURES + "/img/shop_bg_" + shopId + ".png")
                .put("gonggao", details(shopId).optString("gonggao")).put("big_class_list", classes).put("pro_list", products);
    }

    JSONObject cartAdd(Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject p = product(r.get("pro_id"));
        JSONObject o = new JSONObject().put("login_sucess_mark", m == null ? "0" : "1");
        if (m == null || p == null) {
            return o.put("sucess_id", 0).put("sucess_message", m == null ? "请先登录" : "没有这个商品").put("cart_num", "0");
        }
        Map<String, Integer> cart = cartOf(m);
        String id = p.getString("pro_id");
        int n = cart.getOrDefault(id, 0) + ("2".equals(r.get("add_type")) ? -1 : 1) * Math.max(1, r.getInt("num", 1));
        if (n > 0) {
            cart.put(id, n);
        } else {
            cart.remove(id);
        }
        return o.put("sucess_id", 1).put("sucess_message", "购物车已更新")
                .put("cart_num", String.valueOf(shopCount(m, p.getString("shop_id"))));
    }

    JSONObject productShow(Request r) throws Exception {
        JSONObject p = product(r.get("pro_id"));
        JSONObject m = b.loggedIn(r);
        if (p == null) {
            return new JSONObject().put("pro_id", r.get("pro_id")).put("sucess_id", "0");
        }
        JSONObject s = shop(p.getString("shop_id"));
        JSONArray images = new JSONArray();
        for (int i = 0; i < p.getInt("images"); i++) {
            images.put(new JSONObject().put("pic_url", CommunityBackend.PICTURES + "/img/shop_pro_" + p.getString("pro_id") + "_" + i + ".png"));
        }
        JSONObject show = new JSONObject().put("pro_id", p.getString("pro_id")).put("pro_image", image(p))
                .put("pro_name", p.getString("pro_name")).put("market_price", p.getString("market_price"))
                .put("hot_price", p.getString("hot_price")).put("content", p.getString("content"))
                .put("pro_num", String.valueOf(inCart(m, p.getString("pro_id"))))
                .put("pro_content_images", images.length() == 0 ? (Object) "" : images);
        JSONObject shop = new JSONObject().put("shop_id", s.getString("shop_id")).put("shop_name", s.getString("name"))
                .put("shop_address", s.getString("shop_address")).put("shop_phone", s.getString("shop_phone"))
                .put("shop_lat", s.getString("lat")).put("shop_lng", s.getString("lng")).put("shop_stars", stars(s));
        return new JSONObject().put("pro_id", p.getString("pro_id")).put("pro_index", "")
                .put("cart_num", String.valueOf(shopCount(m, s.getString("shop_id")))).put("pro_show", show).put("shop_show", shop);
    }

    static JSONObject line(JSONObject p, int n) throws Exception {
        return new JSONObject().put("pro_id", p.getString("pro_id")).put("product_name", p.getString("pro_name"))
                .put("pro_num", String.valueOf(n)).put("pro_image", image(p))
                .put("pro_market_price", p.getString("market_price")).put("pro_hot_price", p.getString("hot_price"));
    }

    static JSONObject status(JSONObject m, Request r, boolean ok, String message) throws Exception {
        return new JSONObject().put("login_sucess_mark", m == null ? "0" : "1").put("member_id", r.get("member_id"))
                .put("sucess_id", ok ? "1" : "0").put("sucess_message", m == null ? "登录已失效，请重新登录" : message);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** The lines of one shop as the cart and checkout replies list them; adds their goods value to total[0]. */
    JSONArray shopLines(Map<String, Integer> lines, String shopId, double[] total) throws Exception {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Integer> e : lines.entrySet()) {
            JSONObject p = product(e.getKey());
            if (p != null && p.getString("shop_id").equals(shopId)) {
                out.put(line(p, e.getValue()));
                total[0] += e.getValue() * Double.parseDouble(p.getString("hot_price"));
            }
        }
        return out;
    }

    JSONObject cart(Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject o = status(m, r, m != null, "购物车");
        double[] total = {0};
        JSONArray shops = new JSONArray();
        if (m != null) {
            JSONObject s = shop(r.get("shop_id"));
            JSONArray lines = s == null ? new JSONArray() : shopLines(cartOf(m), s.getString("shop_id"), total);
            if (lines.length() > 0) {
                shops.put(new JSONObject().put("shop_id", s.getString("shop_id")).put("shop_name", s.getString("name"))
                        .put("shop_pro_list", lines));
            }
        }
        return o.put("cart_money", money(total[0])).put("shop_pro", shops);
    }

    JSONObject cartDelete(Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        if (m != null) {
            for (String id : r.get("all_pro").split(",")) {
                cartOf(m).remove(id.trim());
            }
        }
        return status(m, r, m != null, "删除成功");
    }

    /** Chosen lines with the quantities the phone sends: [{"301":"2"},{"303":"1"}]. */
    JSONObject settleChosen(Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        if (m == null) {
            return status(null, r, false, "");
        }
        Map<String, Integer> chosen = new LinkedHashMap<>();
        JSONArray lines = new JSONArray(r.get("order_product").isEmpty() ? "[]" : r.get("order_product"));
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = lines.getJSONObject(i);
            for (java.util.Iterator<String> keys = l.keys(); keys.hasNext(); ) {
                String id = keys.next();
                int n = Integer.parseInt(l.getString(id));
                if (product(id) != null && cartOf(m).containsKey(id) && n > 0) {
                    chosen.put(id, n);
                }
            }
        }
        return settle(m, r, chosen);
    }

    JSONObject settleShop(Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        if (m == null) {
            return status(null, r, false, "");
        }
        Map<String, Integer> chosen = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : cartOf(m).entrySet()) {
            if (product(e.getKey()).getString("shop_id").equals(r.get("shop_id"))) {
                chosen.put(e.getKey(), e.getValue());
            }
        }
        return settle(m, r, chosen);
    }

    JSONObject settle(JSONObject m, Request r, Map<String, Integer> chosen) throws Exception {
        if (chosen.isEmpty()) {
            return status(m, r, false, "购物车是空的").put("login_sucess_mark", "0");
        }
        pending.put(m.getString("member_id"), chosen);
        return status(m, r, true, "请确认订单");
    }

    /** The member's default address (the first one when none is marked), or null. */
    JSONObject defaultAddress(String memberId) throws Exception {
        JSONObject first = null;
        for (JSONObject a : CommunityBackend.list(b.data.getJSONArray("addresses"))) {
            if (a.getString("member_id").equals(memberId)) {
                if ("1".equals(a.getString("is_set"))) {
                    return a;
                }
                first = first == null ? a : first;
            }
        }
        return first;
    }

    JSONObject address(String memberId, String addressId) throws Exception {
        for (JSONObject a : CommunityBackend.list(b.data.getJSONArray("addresses"))) {
            if (a.getString("member_id").equals(memberId) && a.getString("address_id").equals(addressId)) {
                return a;
            }
        }
        return null;
    }

    /** Province, city, area and detail as one text (parts the form left unset, sent as "null", left out). */
    static String fullAddress(JSONObject a) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String k : new String[] {"province_name", "city_name", "area_name", "detail"}) {
            out.append(a.optString(k).isEmpty() || a.optString(k).equals("null") ? "" : (out.length() > 0 ? " " : "") + a.optString(k));
        }
        return out.toString();
    }

    /** The shop of the pending lines (they come from one shop's cart). */
    String pendingShop(Map<String, Integer> lines) throws Exception {
        return product(lines.keySet().iterator().next()).getString("shop_id");
    }

    JSONObject checkout(Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        Map<String, Integer> lines = m == null ? null : pending.get(m.getString("member_id"));
        JSONObject shipping = b.data.getJSONObject("shop_shipping");
        JSONObject o = status(m, r, lines != null, lines == null ? "没有待结算的商品" : "确认订单");
        double[] total = {0};
        JSONArray shops = new JSONArray();
        if (lines != null) {
            JSONObject s = shop(pendingShop(lines));
            JSONArray rows = shopLines(lines, s.getString("shop_id"), total);
            shops.put(new JSONObject().put("shop_id", s.getString("shop_id")).put("shop_name", s.getString("name"))
                    .put("yun_price", String.valueOf(shipping.getInt("yun_price"))).put("pro_price", money(total[0]))
                    .put("shop_pro_list", rows));
        }
        JSONObject a = m == null ? null : defaultAddress(m.getString("member_id"));
        return o.put("cart_money", money(total[0])).put("address_yes", a == null ? "0" : "1").put("songhuo_time", "今日 尽快送达")
                .put("yun_price", shipping.getInt("yun_price")).put("mianyou", shipping.getInt("mianyou"))
                .put("now_score", m == null ? 0 : m.optInt("score")).put("shop_pro", shops)
                .put("xuan_address", new JSONObject().put("address_id", a == null ? "" : a.getString("address_id"))
                        .put("ren_name", a == null ? "" : a.getString("ren_name")).put("tel_phone", a == null ? "" : a.getString("tel_phone"))
                        .put("address", a == null ? "" : fullAddress(a)));
    }

    /** Today's slots still to come (later hours only), then the following days' slots. */
    JSONObject slots(Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject d = b.data.getJSONObject("shop_delivery");
        JSONArray days = new JSONArray();
        int hour = java.time.LocalTime.now().getHour();
        for (int i = 0; i < d.getJSONArray("days").length(); i++) {
            JSONArray slots = new JSONArray();
            for (Object slot : items(d.getJSONArray("slots"))) {
                if (i > 0 || Integer.parseInt(slot.toString().substring(0, 2)) > hour) {
                    slots.put(slot);
                }
            }
            if (slots.length() > 0) {
                days.put(new JSONObject().put("riqi_show", d.getJSONArray("days").getString(i)).put("shiduan", slots));
            }
        }
        return new JSONObject().put("sucess_id", m == null ? "0" : "1").put("login_sucess_mark", m == null ? "0" : "1")
                .put("day_song", m == null ? new JSONArray() : days);
    }

    /**
     * Places the pending checkout as an unpaid order (state 101): goods + shipping (delivery below the
     * free-shipping threshold) - points used x 0.01; the points are taken, the lines leave the cart.
     */
    JSONObject placeOrder(Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        Map<String, Integer> lines = m == null ? null : pending.get(m.getString("member_id"));
        boolean delivery = "2".equals(r.get("shang_song"));
        JSONObject a = m == null || !delivery ? null : address(m.getString("member_id"), r.get("address_id"));
        JSONObject o = new JSONObject().put("order_id", "").put("out_trade_no", "").put("pay_type", r.get("pay_type_id"))
                .put("subject", "").put("body", "").put("total_fee", "0.00").put("wxpay", wxpay(""));
        if (m == null || lines == null || delivery && a == null) {
            return o.put("login_sucess_mark", "0").put("sucess_id", "0")
                    .put("sucess_message", m == null ? "登录已失效" : lines == null ? "订单已提交" : "请选择收货地址");
        }
        String memberId = m.getString("member_id");
        JSONObject s = shop(pendingShop(lines));
        JSONObject shipping = b.data.getJSONObject("shop_shipping");
        double[] goods = {0};
        JSONArray products = new JSONArray();
        for (Object row : items(shopLines(lines, s.getString("shop_id"), goods))) {
            JSONObject l = (JSONObject) row;
            products.put(new JSONObject().put("product_id", l.getString("pro_id")).put("product_name", l.getString("product_name"))
                    .put("product_hot_price", l.getString("pro_hot_price")).put("product_image", l.getString("pro_image"))
                    .put("product_num", l.getString("pro_num")).put("product_total_price",
                            money(Integer.parseInt(l.getString("pro_num")) * Double.parseDouble(l.getString("pro_hot_price")))));
        }
        double ship = delivery && goods[0] < shipping.getInt("mianyou") ? shipping.getInt("yun_price") : 0;
        int score = Math.max(0, Math.min(r.getInt("score", 0), Math.min(m.optInt("score"), (int) Math.floor(goods[0] * 100))));
        m.put("score", m.optInt("score") - score);
        double total = goods[0] + ship - score * 0.01;
        JSONArray orders = b.data.getJSONArray("shop_orders");
        String id = CommunityBackend.nextId(orders, "order_id", 87);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        String sn = "SHB" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
        JSONObject order = new JSONObject().put("order_id", id).put("order_sn", sn).put("member_id", memberId)
                .put("shop_id", s.getString("shop_id")).put("shop_name", s.getString("name")).put("shop_phone", s.getString("shop_phone"))
                .put("state_id", "101").put("state_order", "待付款").put("order_date", now)
                .put("all_address", a == null ? "" : fullAddress(a)).put("ren_name", a == null ? "" : a.getString("ren_name"))
                .put("tel_phone", a == null ? "" : a.getString("tel_phone")).put("shang_song", delivery ? "2" : "1")
                .put("song_date", r.get("song_date")).put("song_time", delivery ? r.get("song_time") : "")
                .put("shipping_price", money(ship)).put("score", score).put("product_acount", money(goods[0]))
                .put("total_acount", money(total)).put("pay_type", "2".equals(r.get("pay_type_id")) ? "2" : "1")
                .put("xiaoqu_id", r.get("xiaoqu_id")).put("order_product", products)
                .put("order_action", new JSONArray().put(new JSONObject().put("action_id", "1").put("date_time", now)
                        .put("title", "订单已提交").put("content", "请尽快付款")));
        orders.put(order);
        for (String pro : lines.keySet()) {
            cartOf(m).remove(pro);
        }
        pending.remove(memberId);
        return o.put("login_sucess_mark", "1").put("sucess_id", "1").put("sucess_message", "下单成功").put("order_id", id)
                .put("out_trade_no", sn).put("subject", s.getString("name") + "订单").put("body", products.length() + "件商品")
                .put("total_fee", money(total)).put("wxpay", wxpay(sn));
    }

    /** The WeChat pay block (any values work with the WeChat stand-in). */
    static JSONObject wxpay(String sn) throws Exception {
        // Here sign is only the hex Java hash of "pay" plus the order number, and the other fields
        // do not affect it. In WeChat Pay, sign is computed over all the listed fields together
        // with the merchant's key.
        return new JSONObject().put("appid", "wx_shequbao").put("noncestr", Integer.toHexString(sn.hashCode()))
                .put("package", "Sign=WXPay").put("partnerid", "1000000001").put("prepayid", "wx" + sn)
                .put("sign", Integer.toHexString(("pay" + sn).hashCode()))
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** mall/add_address.php: a new address; is_set=1 makes it the only default. */
    JSONObject addAddress(Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject o = new JSONObject().put("login_sucess_mark", m == null ? 0 : 1);
        String[] needed = {"ren_name", "tel_phone", "new_address"};
        for (String k : needed) {
            if (m != null && r.get(k).isEmpty()) {
                return o.put("address_id", 0).put("sucess_id", "0").put("sucess_message", "请填写完整的地址信息");
            }
        }
        if (m == null) {
            return o.put("address_id", 0).put("sucess_id", "0").put("sucess_message", "请先登录");
        }
        JSONArray all = b.data.getJSONArray("addresses");
        boolean isDefault = "1".equals(r.get("is_set"));
        for (JSONObject a : CommunityBackend.list(all)) {
            if (isDefault && a.getString("member_id").equals(m.getString("member_id"))) {
                a.put("is_set", "0");
            }
        }
        int id = 1;
        for (JSONObject a : CommunityBackend.list(all)) {
            id = Math.max(id, Integer.parseInt(a.getString("address_id")) + 1);
        }
        all.put(new JSONObject().put("address_id", String.valueOf(id)).put("member_id", m.getString("member_id"))
                .put("ren_name", r.get("ren_name")).put("tel_phone", r.get("tel_phone"))
                .put("province_name", r.get("province_name")).put("city_name", r.get("city_name"))
                .put("area_name", r.get("area_name")).put("detail", r.get("new_address")).put("is_set", isDefault ? "1" : "0"));
        return o.put("address_id", id).put("sucess_id", "1").put("sucess_message", "添加成功");
    }
}

/*
 * Replacement server (stand-in) for the community app's backend: the mall's catalogue (class lists,
 * class tree, search, product detail, favourites), the server cart, mall orders, the member's
 * delivery addresses (list, delete; ShopRoutes adds them), points and the nearby shops list. Seed: community-mall.json (class tree,
 * more products, reviews, addresses, points log) beside community.json.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MallRoutes {
    static final int PER_PAGE = 10;

    private MallRoutes() {
    }

    static void register(CommunityBackend b) {
        b.on("/mall/product_list.php", r -> page(b, r, "product_list", products(b, r.get("product_class_id"), null)));
        b.on("/mall/product_search.php", r -> page(b, r, "product_list", products(b, "", r.get("search_key"))));
        b.on("/mall/product_class.php", r -> new JSONObject().put("class_list", classTree(b, null)));
        b.on("/mall/product_class_an.php", r -> {
            String id = r.get("class_id").isEmpty() ? "1" : r.get("class_id");
            JSONObject o = new JSONObject().put("big_class_id", id).put("big_class_name", "");
            JSONArray big = new JSONArray();
            for (JSONObject c : CommunityBackend.list(b.data.getJSONArray("mall_class_tree"))) {
                big.put(new JSONObject().put("class_id", c.getString("class_id")).put("class_name", c.getString("class_name")));
                if (c.getString("class_id").equals(id)) {
                    o.put("big_class_name", c.getString("class_name"));
                    o.put("type_class_list", classTree(b, id).getJSONObject(0).getJSONArray("type_class_list"));
                }
            }
            return o.put("big_class_list", big);
        });
        b.on("/mall/product_show_search.php", r -> {
            JSONArray keys = new JSONArray();
            JSONArray words = b.data.getJSONArray("search_hot_words");
            for (int i = 0; i < words.length(); i++) {
                keys.put(new JSONObject().put("search_key", words.getString(i)));
            }
            return new JSONObject().put("product_key", keys);
        });
        b.on("/mall/product.php", r -> detail(b, r));
        b.on("/mall/product_collect_add.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject p = product(b, r.get("product_id"));
            if (m == null || p == null) {
                return new JSONObject().put("sucess_id", "0");
            }
            if (!collected(b, m, p.getString("product_id"))) {
                b.data.getJSONArray("product_collects").put(new JSONObject().put("member_id", m.getString("member_id"))
                        .put("product_id", p.getString("product_id")));
            }
            return new JSONObject().put("sucess_id", "1");
        });
        b.on("/mall/cart_add.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject p = product(b, r.get("product_id"));
            Map<String, Integer> cart = cart(b, m);
            JSONObject o = new JSONObject().put("sucess_id", "0").put("cart_num", String.valueOf(cart.size()));
            if (m == null || p == null) {
                return o;
            }
            int count = cart.getOrDefault(p.getString("product_id"), 0) + 1;
            if (count > stock(p)) {
                return o.put("sucess_id", "2");
            }
            cart.put(p.getString("product_id"), count);
            return o.put("sucess_id", "1").put("cart_num", String.valueOf(cart.size()));
        });
        b.on("/mall/cart_list.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONArray lines = new JSONArray();
            for (Map.Entry<String, Integer> e : cart(b, m).entrySet()) {
                JSONObject p = product(b, e.getKey());
                lines.put(row(p).put("product_count", String.valueOf(e.getValue())).put("now_order", "0")
                        .put("product_stock", String.valueOf(stock(p))));
            }
            return new JSONObject().put("sucess_id", m == null ? "0" : "1").put("cart_pro_list", lines);
        });
        b.on("/mall/cart_edit.php", r -> {
            JSONObject m = b.loggedIn(r);
            Map<String, Integer> cart = cart(b, m);
            String id = r.get("product_id");
            int num = r.getInt("num", 0);
            boolean ok = m != null && cart.containsKey(id) && num >= 1 && num <= stock(product(b, id));
            if (ok) {
                cart.put(id, num);
            }
            return new JSONObject().put("sucess_id", ok ? "1" : "0");
        });
        b.on("/mall/del_cart_product_duo.php", r -> {
            JSONObject m = b.loggedIn(r);
            for (String id : r.get("all_product").split(",")) {
                cart(b, m).remove(id);
            }
            return new JSONObject().put("sucess_id", m == null ? "0" : "1");
        });
        b.on("/mall/my_buy.php", r -> myList(b, r, "product_list", true));
        b.on("/me/my_collect_product.php", r -> myList(b, r, "collect_product", false));
        b.on("/mall/new_order.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject ship = b.data.getJSONObject("mall_shipping");
            JSONObject o = new JSONObject().put("login_sucess_mark", m == null ? 0 : 1)
                    .put("song_price", ship.getInt("song_price")).put("mianyou", ship.getInt("mianyou"))
                    .put("now_score", m == null ? 0 : m.getInt("score"));
            JSONObject a = m == null ? null : defaultAddress(b, m.getString("member_id"));
            if (a != null) {
                o.put("xuan_address", new JSONObject().put("address_id", a.getString("address_id"))
                        .put("address", address(a)).put("tel_phone", a.getString("tel_phone"))
                        .put("ren_name", a.getString("ren_name")));
            }
            return o;
        });
        b.on("/mall/add_order.php", r -> addOrder(b, r));
        b.on("/mall/all_address.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONArray list = new JSONArray();
            for (JSONObject a : addresses(b, m)) {
                list.put(new JSONObject().put("address", address(a)).put("address_id", a.getString("address_id"))
                        .put("ren_name", a.getString("ren_name")).put("tel_phone", a.getString("tel_phone"))
                        .put("is_set", a.getString("is_set")));
            }
            // No address: the key is left out (the app then opens "add address").
            // The person_center address screens (parseAddress_0_Entity) also read the four keys before the list
            // (login_sucess_mark even with no address: Serve_addressActivity compares it).
            JSONObject o = new JSONObject().put("login_sucess_mark", m == null ? "0" : "1")
                    .put("address_num", String.valueOf(list.length())).put("address_yes", list.length() == 0 ? "0" : "1")
                    .put("member_id", r.get("member_id"));
            return list.length() == 0 ? o : o.put("all_address_list", list);
        });
        b.on("/mall/delete_address.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONArray all = b.data.getJSONArray("addresses");
            for (int i = 0; m != null && i < all.length(); i++) {
                JSONObject a = all.getJSONObject(i);
                if (a.getString("address_id").equals(r.get("address_id")) && a.getString("member_id").equals(m.getString("member_id"))) {
                    all.remove(i);
                    return new JSONObject().put("login_sucess_mark", 1).put("sucess_id", 1).put("sucess_message", "删除成功");
                }
            }
            return new JSONObject().put("login_sucess_mark", m == null ? 0 : 1).put("sucess_id", 0)
                    .put("sucess_message", m == null ? "请先登录" : "地址不存在");
        });
        b.on("/me/score.php", r -> {
            JSONObject m = b.loggedIn(r);
            List<JSONObject> log = new ArrayList<>();
            for (JSONObject e : CommunityBackend.list(b.data.getJSONArray("score_log"))) {
                if (m != null && e.getString("member_id").equals(m.getString("member_id"))) {
                    log.add(0, e);
                }
            }
            int page = Math.max(1, r.getInt("page_num", 1));
            JSONArray info = new JSONArray();
            for (int i = (page - 1) * PER_PAGE; i < Math.min(log.size(), page * PER_PAGE); i++) {
                JSONObject e = log.get(i);
                info.put(new JSONObject().put("dian_name", e.getString("dian_name")).put("type_name", e.getString("type_name"))
                        .put("sian_photo", CommunityBackend.PICTURES + "/img/score_" + e.getString("type_name").hashCode() + ".png")
                        .put("income", e.getString("income")).put("date_time", e.getString("date_time")));
            }
            int score = m == null ? 0 : m.getInt("score");
            return new JSONObject().put("sucess_id", m == null ? "0" : "1").put("sucess_message", m == null ? "请先登录" : "")
                    .put("member_id", r.get("member_id")).put("total_page", pages(log.size())).put("num_page", page)
                    .put("num_score", log.size()).put("total_score", score).put("all_score", String.valueOf(score))
                    .put("score_info", info);
        });
        b.on("/shop/shop_big_class.php", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : CommunityBackend.list(b.data.getJSONArray("shop_classes"))) {
                out.put(new JSONObject().put("big_class_id", Integer.parseInt(c.getString("big_class_id")))
                        .put("big_class_name", c.getString("big_class_name")));
            }
            return new JSONObject().put("class_list", out);
        });
        b.on("/shop/zbsh_list.php", r -> {
            String cls = r.get("class_id");
            List<String> ids = new ArrayList<>();
            String name = "全部";
            for (JSONObject c : CommunityBackend.list(b.data.getJSONArray("shop_classes"))) {
                if (c.getString("big_class_id").equals(cls)) {
                    name = c.getString("big_class_name");
                    JSONArray small = c.getJSONArray("small");
                    for (int i = 0; i < small.length(); i++) {
                        ids.add(small.getJSONArray(i).getString(0));
                    }
                }
            }
            ids.add(cls);
            List<JSONObject> shops = new ArrayList<>();
            for (JSONObject s : StartRoutes.nearShops(b, r)) {
                boolean in = cls.equals("0") || cls.isEmpty();
                for (int i = 0; i < s.getJSONArray("class_ids").length(); i++) {
                    in |= ids.contains(s.getJSONArray("class_ids").getString(i));
                }
                if (in) {
                    shops.add(s);
                }
            }
            int page = Math.max(1, r.getInt("page_num", 1));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * PER_PAGE; i < Math.min(shops.size(), page * PER_PAGE); i++) {
                list.put(StartRoutes.shopRow(shops.get(i), r, "shop_name"));
            }
            return new JSONObject().put("totalPage", shops.isEmpty() ? 0 : pages(shops.size())).put("class_name", name)
                    .put("cur_page", page).put("shop_list", list);
        });
    }

    static List<String> names(JSONObject o) {
        List<String> out = new ArrayList<>();
        o.keys().forEachRemaining(out::add);
        return out;
    }

    static int pages(int n) {
        return Math.max(1, (n + PER_PAGE - 1) / PER_PAGE);
    }

    static JSONObject product(CommunityBackend b, String id) throws Exception {
        for (JSONObject p : CommunityBackend.list(b.data.getJSONArray("products"))) {
            if (p.getString("product_id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    static int stock(JSONObject p) {
        return p.optInt("stock", 99);
    }

    /** A list row: id, name, picture, sale and list price. */
    static JSONObject row(JSONObject p) throws Exception {
        return StartRoutes.productRow(p).put("product_market_price", p.getString("product_price"));
    }

    /** The sub-classes' ids of a big class, and the class itself. */
    static List<String> classIds(CommunityBackend b, String id) throws Exception {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        for (JSONObject c : CommunityBackend.list(b.data.getJSONArray("mall_class_tree"))) {
            if (c.getString("class_id").equals(id)) {
                for (JSONObject t : CommunityBackend.list(c.getJSONArray("types"))) {
                    for (JSONObject s : CommunityBackend.list(t.getJSONArray("sun"))) {
                        ids.add(s.getString("sun_class_id"));
                    }
                }
            }
        }
        return ids;
    }

    /** Products of a class (with its sub-classes), or whose name or tags hold the key word. */
    static List<JSONObject> products(CommunityBackend b, String classId, String key) throws Exception {
        List<String> ids = classIds(b, classId);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : CommunityBackend.list(b.data.getJSONArray("products"))) {
            boolean in = key != null ? !key.trim().isEmpty() && (p.getString("product_name").contains(key.trim())
                    || p.optJSONArray("tags") != null && p.getJSONArray("tags").toString().contains("\"" + key.trim() + "\""))
                    : classId.isEmpty() || ids.contains(p.getString("class_id"));
            if (in) {
                out.add(p);
            }
        }
        return out;
    }

    static JSONObject page(CommunityBackend b, Request r, String key, List<JSONObject> all) throws Exception {
        int page = Math.max(1, r.getInt("num_page", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(all.size(), page * PER_PAGE); i++) {
            list.put(row(all.get(i)));
        }
        return new JSONObject().put("total_page", pages(all.size())).put("num_page", page).put(key, list)
                .put("cart_num", String.valueOf(cart(b, b.loggedIn(r)).size()));
    }

    /** The class tree (all big classes, or the one named) with type groups and sub-classes. */
    static JSONArray classTree(CommunityBackend b, String only) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : CommunityBackend.list(b.data.getJSONArray("mall_class_tree"))) {
            if (only != null && !only.equals(c.getString("class_id"))) {
                continue;
            }
            JSONArray types = new JSONArray();
            for (JSONObject t : CommunityBackend.list(c.getJSONArray("types"))) {
                JSONArray sun = new JSONArray();
                for (JSONObject s : CommunityBackend.list(t.getJSONArray("sun"))) {
                    sun.put(new JSONObject(s.toString()).put("sun_class_image",
                            CommunityBackend.PICTURES + "/img/class_" + s.getString("sun_class_id") + ".png"));
                }
                types.put(new JSONObject().put("type_name", t.getString("type_name")).put("sun_class_list", sun));
            }
            out.put(new JSONObject().put("class_id", c.getString("class_id")).put("class_name", c.getString("class_name"))
                    .put("type_class_list", types));
        }
        return out;
    }

    /** The member's server cart, in the order lines were added (empty and unsaved when logged out). */
    static Map<String, Integer> cart(CommunityBackend b, JSONObject m) throws Exception {
        return m == null ? new LinkedHashMap<>() : b.carts.computeIfAbsent(m.getString("member_id"), k -> new LinkedHashMap<>());
    }

    static boolean collected(CommunityBackend b, JSONObject m, String productId) throws Exception {
        for (JSONObject c : CommunityBackend.list(b.data.getJSONArray("product_collects"))) {
            if (m != null && c.getString("member_id").equals(m.getString("member_id")) && c.getString("product_id").equals(productId)) {
                return true;
            }
        }
        return false;
    }

    static JSONObject detail(CommunityBackend b, Request r) throws Exception {
        JSONObject p = product(b, r.get("product_id"));
        if (p == null) {
            return new JSONObject();
        }
        String id = p.getString("product_id");
        JSONObject m = b.loggedIn(r);
        JSONObject o = new JSONObject().put("cart_num", String.valueOf(cart(b, m).size())).put("product_id", id)
                .put("product_name", p.getString("product_name")).put("ad_title", p.getString("product_name"))
                .put("member_collect", collected(b, m, id) ? "1" : "0").put("pro_stock", String.valueOf(stock(p)))
                .put("pro_units", p.optString("units", "件")).put("product_hot_price", p.getString("product_hot_price"))
                .put("product_market_price", p.getString("product_price"))
                .put("product_content_url", "http://www.share-host.example/share/product_show.php?product_id=" + id);
        JSONArray images = new JSONArray();
        JSONArray content = new JSONArray();
        for (int i = 0; i < 2; i++) {
            images.put(CommunityBackend.PICTURES + "/img/product_" + id + (i == 0 ? "" : "_" + i) + ".png");
            content.put(CommunityBackend.PICTURES + "/img/product_" + id + "_content_" + i + ".png");
        }
        o.put("product_images", images).put("product_content_images", content);
        List<JSONObject> reviews = new ArrayList<>();
        for (JSONObject v : CommunityBackend.list(b.data.getJSONArray("product_reviews"))) {
            if (v.getString("product_id").equals(id)) {
                reviews.add(v);
            }
        }
        o.put("num_product_review", String.valueOf(reviews.size()));
        if (!reviews.isEmpty()) {
            JSONObject v = reviews.get(0);
            JSONObject author = b.member(v.getString("member_id"));
            JSONArray pics = new JSONArray();
            for (int i = 0; i < v.optInt("images"); i++) {
                pics.put(new JSONObject().put("review_image_url", CommunityBackend.PICTURES + "/img/review_p" + id + "_" + i + ".png"));
            }
            o.put("product_review_one", new JSONObject().put("product_review_id", "1").put("product_review_rating", v.getString("rating"))
                    .put("product_review_content", v.getString("content")).put("product_review_date_time", v.getString("date_time"))
                    .put("product_review_member_id", v.getString("member_id"))
                    .put("product_review_user_nick", author == null ? "" : author.getString("nick_name"))
                    .put("product_review_member_photo", CommunityBackend.PICTURES + "/img/member_" + v.getString("member_id") + ".png")
                    .put("num_review_image", String.valueOf(pics.length())).put("review_image_list", pics));
        }
        // "Maybe like": other products of the same big class first, six (one page).
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject q : CommunityBackend.list(b.data.getJSONArray("products"))) {
            if (!q.getString("product_id").equals(id)) {
                others.add(q.getString("class_id").equals(p.getString("class_id")) ? 0 : others.size(), q);
            }
        }
        JSONArray like = new JSONArray();
        for (int i = 0; i < Math.min(6, others.size()); i++) {
            JSONObject q = others.get(i);
            like.put(new JSONObject().put("product_recommended_id", q.getString("product_id"))
                    .put("product_recommended_name", q.getString("product_name"))
                    .put("product_recommended_image", CommunityBackend.PICTURES + "/img/product_" + q.getString("product_id") + ".png")
                    .put("product_recommended_hot_price", q.getString("product_hot_price")));
        }
        o.put("product_recommended_list", like);
        o.put("product_attr", new JSONArray().put(new JSONObject().put("attr_name", "产地").put("attr_value", p.optString("origin", "国产")))
                .put(new JSONObject().put("attr_name", "库存").put("attr_value", String.valueOf(stock(p)))));
        o.put("product_packaging", p.getString("product_name") + " ×1");
        o.put("product_after_sale", "支持7天无理由退换");
        return o;
    }

    /** "Often bought" (products of the member's orders, "lines" of ours or the seed's "product_list") or favourites, newest first, paged. */
    static JSONObject myList(CommunityBackend b, Request r, String key, boolean bought) throws Exception {
        JSONObject m = b.loggedIn(r);
        List<JSONObject> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        if (m != null) {
            List<JSONObject> entries = CommunityBackend.list(b.data.getJSONArray(bought ? "mall_orders" : "product_collects"));
            java.util.Collections.reverse(entries);
            for (JSONObject e : entries) {
                if (!e.getString("member_id").equals(m.getString("member_id"))) {
                    continue;
                }
                List<String> ids = new ArrayList<>();
                if (!bought) {
                    ids.add(e.getString("product_id"));
                } else if (e.has("lines")) {
                    ids = names(e.getJSONObject("lines"));
                } else {
                    for (JSONObject l : CommunityBackend.list(e.getJSONArray("product_list"))) {
                        ids.add(l.getString("product_id"));
                    }
                }
                for (String id : ids) {
                    if (!seen.contains(id) && product(b, id) != null) {
                        seen.add(id);
                        list.add(product(b, id));
                    }
                }
            }
        }
        return page(b, r, key, list).put("sucess_id", m == null ? "0" : "1");
    }

    static List<JSONObject> addresses(CommunityBackend b, JSONObject m) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : CommunityBackend.list(b.data.getJSONArray("addresses"))) {
            if (m != null && a.getString("member_id").equals(m.getString("member_id"))) {
                out.add(a);
            }
        }
        return out;
    }

    /** An address as one text (stored by ShopRoutes' add_address.php; "null" parts left out). */
    static String address(JSONObject a) throws Exception {
        StringBuilder s = new StringBuilder();
        for (String k : new String[] {"province_name", "city_name", "area_name", "detail"}) {
            s.append(a.optString(k).equals("null") ? "" : a.optString(k));
        }
        return s.toString();
    }

    /** The member's default address (is_set 1), else the first one, else null. */
    static JSONObject defaultAddress(CommunityBackend b, String memberId) throws Exception {
        JSONObject first = null;
        for (JSONObject a : CommunityBackend.list(b.data.getJSONArray("addresses"))) {
            if (a.getString("member_id").equals(memberId)) {
                if (a.optString("is_set").equals("1")) {
                    return a;
                }
                first = first == null ? a : first;
            }
        }
        return first;
    }

    /** B7: the order from the lines sent, total = goods + shipping - points / 100; lines leave the cart. */
    static JSONObject addOrder(CommunityBackend b, Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject refused = new JSONObject().put("login_sucess_mark", 0);
        if (m == null) {
            return refused;
        }
        JSONObject addr = null;
        for (JSONObject a : addresses(b, m)) {
            addr = a.getString("address_id").equals(r.get("address_id")) ? a : addr;
        }
        JSONArray sent = new JSONArray(r.get("order_product").isEmpty() ? "[]" : r.get("order_product"));
        JSONObject lines = new JSONObject();
        double goods = 0;
        for (int i = 0; i < sent.length(); i++) {
            JSONObject line = sent.getJSONObject(i);
            for (String id : names(line)) {
                JSONObject p = product(b, id);
                int n = Integer.parseInt(line.getString(id));
                if (p == null || n < 1 || n > stock(p)) {
                    return refused.put("login_sucess_mark", 2).put("sucess_message", p == null ? "商品已下架" : p.getString("product_name") + "库存不足");
                }
                lines.put(id, n);
                goods += n * Double.parseDouble(p.getString("product_hot_price"));
            }
        }
        int score = r.getInt("score", 0);
        if (addr == null || lines.length() == 0 || score < 0 || score > m.getInt("score")) {
            return refused.put("login_sucess_mark", 2).put("sucess_message", addr == null ? "请选择收货地址" : lines.length() == 0 ? "请选择商品" : "积分不足");
        }
        double total = Math.max(0, goods + Double.parseDouble(r.get("shipping_price").isEmpty() ? "0" : r.get("shipping_price")) - score * 0.01);
        m.put("score", m.getInt("score") - score);
        for (String id : names(lines)) {
            JSONObject p = product(b, id);
            p.put("stock", stock(p) - lines.getInt(id));
            cart(b, m).remove(id);
        }
        JSONArray orders = b.data.getJSONArray("mall_orders");
        String orderId = CommunityBackend.nextId(orders, "order_id", 1000);
        String fee = String.format("%.2f", total);
        orders.put(new JSONObject().put("order_id", orderId).put("member_id", m.getString("member_id"))
                .put("address_id", addr.getString("address_id")).put("xiaoqu_id", r.get("xiaoqu_id")).put("lines", lines).put("total_fee", fee)
                .put("pay_type", r.get("pay_type_id")).put("state", "unpaid").put("shipping_price", r.get("shipping_price"))
                .put("date_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
        JSONObject o = new JSONObject().put("login_sucess_mark", 1).put("body", "社区商城订单" + orderId).put("subject", "社区商城")
                .put("total_fee", fee).put("out_trade_no", "SC" + orderId).put("order_id", orderId).put("pay_type", r.get("pay_type_id"));
        if (r.get("pay_type_id").equals("2")) {
            // Unlike a real WeChat Pay app-payment reply, where WeChat issues the prepayid and the
            // sign is a hash of the sorted fields with the merchant key, every field here is made
            // locally: the sign is only the hex hash code of the fee text, so it does not follow
            // WeChat's signing rule.
            o.put("wxpay", new JSONObject().put("appid", "wx-community").put("noncestr", orderId.hashCode() + "")
                    .put("package", "Sign=WXPay").put("partnerid", "1000001").put("prepayid", "wx" + orderId)
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", Integer.toHexString(fee.hashCode())));
        }
        return o;
    }
}

/*
 * Replacement server (stand-in) for the community app's backend: the account and "me" endpoints
 * (login, registration, password change and reset, profile and its edits, feedback, addresses'
 * edit form) and the order lists the "me" screens show: shop orders (data "shop_orders"), mall
 * orders ("mall_orders") and home-service orders ("fuwu_orders"): list, detail, cancel, delete,
 * refund progress and the pay replies (which leave the order unpaid: paying is the payment
 * stand-ins' part). The SMS gateway a password reset needs is not there: a code "sent" to a phone is
 * kept in data "sms_outbox" (phone, code), which nothing in the app reads.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AccountRoutes {
    static final int ORDERS_PER_PAGE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(CommunityBackend b) {
        b.on("/member/login.php", r -> {
            JSONObject m = byPhone(b, r.get("userName"));
            JSONObject o = new JSONObject().put("date_time", now());
            if (m == null) {
                return o.put("user_login_sucess", 3).put("login_message", "该手机号还没有注册");
            }
            if (!m.getString("password").equals(r.get("passWord"))) {
                return o.put("user_login_sucess", 2).put("login_message", "密码错误");
            }
            enter(b, m, r);
            return o.put("user_login_sucess", 1).put("login_message", "登录成功").put("member_login_info", loginInfo(m));
        });
        b.on("/member/reg.php", r -> {
            JSONObject o = new JSONObject().put("date_time", now());
            if (!r.get("userName").matches("1\\d{10}") || r.get("passWord").isEmpty()) {
                return o.put("reg_code", 2).put("reg_message", "手机号或密码不正确");
            }
            if (byPhone(b, r.get("userName")) != null) {
                return o.put("reg_code", 2).put("reg_message", "该手机号已注册");
            }
            int id = 1;
            for (String k : b.members.keySet()) {
                id = Math.max(id, Integer.parseInt(k) + 1);
            }
            JSONObject m = new JSONObject().put("member_id", String.valueOf(id)).put("phone", r.get("userName"))
                    .put("password", r.get("passWord"))
                    .put("nick_name", r.get("nick_name").isEmpty() ? r.get("userName") : r.get("nick_name"))
                    .put("sex", "0").put("xingbie", "保密").put("star", "").put("xingzuo", "").put("zhiye", "")
                    .put("qianming", "").put("score", 0).put("xiaoqu_id", r.get("xiaoqu_id"));
            b.data.getJSONArray("members").put(m);
            b.members.put(m.getString("member_id"), m);
            enter(b, m, r);
            JSONObject info = loginInfo(m).put("member_id", id);
            return o.put("reg_code", 1).put("reg_message", "注册成功").put("member_login_info", info);
        });
        b.on("/member/reset_code.php", r -> {
            JSONObject m = byPhone(b, r.get("userName"));
            if (m == null) {
                return new JSONObject().put("sucess_id", -1).put("sucess_message", "该手机号还没有注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            outbox(b).put(new JSONObject().put("phone", m.getString("phone")).put("code", code)
                    .put("sent", System.currentTimeMillis()));
            return new JSONObject().put("sucess_id", 1).put("sucess_message", "验证码已发送");
        });
        b.on("/member/reset_password.php", r -> {
            JSONObject m = byPhone(b, r.get("userName"));
            JSONObject sent = m == null ? null : lastCode(b, m.getString("phone"));
            if (sent == null || r.get("code").isEmpty() || !sent.getString("code").equals(r.get("code"))
                    || System.currentTimeMillis() - sent.getLong("sent") > 10 * 60 * 1000) {
                return new JSONObject().put("sucess_id", -1).put("sucess_message", "验证码不正确");
            }
            if (r.get("passWord").isEmpty()) {
                return new JSONObject().put("sucess_id", -1).put("sucess_message", "请输入新密码");
            }
            sent.put("used", true);
            m.put("password", r.get("passWord"));
            enter(b, m, r);
            return new JSONObject().put("sucess_id", 1).put("sucess_message", "密码已重置").put("member_login_info", loginInfo(m));
        });
        b.on("/me/edit_password.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject o = new JSONObject().put("login_sucess_mark", m == null ? 0 : 1);
            if (m == null) {
                return o.put("sucess_id", "0").put("sucess_message", "请先登录");
            }
            if (!m.getString("password").equals(r.get("old_pass_word"))) {
                return o.put("sucess_id", "2").put("sucess_message", "原密码错误");
            }
            if (r.get("new_pass_word").isEmpty()) {
                return o.put("sucess_id", "3").put("sucess_message", "请输入新密码");
            }
            m.put("password", r.get("new_pass_word"));
            return o.put("sucess_id", "1").put("sucess_message", "修改成功");
        });
        b.on("/me/me_show.php", r -> {
            JSONObject m = b.loggedIn(r);
            if (m == null) {
                return new JSONObject().put("login_sucess_mark", "0");
            }
            JSONObject info = new JSONObject().put("member_id", Integer.parseInt(m.getString("member_id")))
                    .put("member_photo", m.optString("member_photo"));
            for (String k : new String[] {"nick_name", "sex", "xingbie", "star", "xingzuo", "zhiye", "qianming"}) {
                info.put(k, m.optString(k));
            }
            return new JSONObject().put("member_info", info);
        });
        b.on("/me/edit_nick_name.php", r -> edit(b, r, "nick_name", r.get("new_nick_name")));
        b.on("/me/edit_zhiye.php", r -> edit(b, r, "zhiye", r.get("new_zhiye")));
        b.on("/me/edit_xingbie.php", r -> {
            if (b.loggedIn(r) != null && r.get("new_xingbie_id").matches("[012]")) {
                b.loggedIn(r).put("sex", r.get("new_xingbie_id"));
            }
            return edit(b, r, "xingbie", r.get("new_xingbie"));
        });
        b.on("/me/member_feedback.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject o = new JSONObject().put("login_sucess_mark", m == null ? 0 : 1)
                    .put("member_id", m == null ? 0 : Integer.parseInt(m.getString("member_id")));
            if (m == null) {
                return o.put("feedback_id", 0).put("sucess_id", 0).put("sucess_message", "请先登录");
            }
            String text = r.get("feedback").trim();
            if (text.isEmpty() || text.length() > 150) {
                return o.put("feedback_id", 0).put("sucess_id", 2).put("sucess_message", "反馈内容为1到150个字");
            }
            JSONArray all = array(b, "feedback");
            all.put(new JSONObject().put("member_id", m.getString("member_id")).put("feedback", text).put("date_time", now()));
            return o.put("feedback_id", all.length()).put("sucess_id", 1).put("sucess_message", "提交成功");
        });
        b.on("/me/edit_address_show.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject a = m == null ? null : address(b, m, r.get("address_id"));
            JSONObject o = new JSONObject().put("login_sucess_mark", m == null ? 0 : 1).put("member_id", r.get("member_id"));
            if (a == null) {
                return o.put("sucess_id", "0").put("sucess_message", m == null ? "请先登录" : "地址不存在");
            }
            JSONObject show = new JSONObject();
            for (String k : new String[] {"address_id", "area_id", "city_id", "city_name", "province_id", "ren_name", "tel_phone",
                    "province_name", "is_set"}) {
                show.put(k, a.optString(k));
            }
            String whole = a.has("detail") ? MallRoutes.address(a) : a.optString("address");
            show.put("address", whole).put("zone_name", a.optString("area_name")).put("juti_address", a.optString("detail", whole));
            return o.put("sucess_id", "1").put("sucess_message", "").put("address_show", show);
        });
        b.on("/mall/edit_address.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject a = m == null ? null : address(b, m, r.get("address_id"));
            JSONObject o = new JSONObject().put("login_sucess_mark", m == null ? 0 : 1)
                    .put("address_id", a == null ? 0 : Integer.parseInt(a.getString("address_id")));
            if (a == null) {
                return o.put("sucess_id", "0").put("sucess_message", m == null ? "请先登录" : "地址不存在");
            }
            if (r.get("ren_name").isEmpty() || !r.get("tel_phone").matches("1\\d{10}") || r.get("new_address").isEmpty()) {
                return o.put("sucess_id", "2").put("sucess_message", "请填写完整的收货人、手机号和地址");
            }
            setAddress(b, m, a, r);
            return o.put("sucess_id", "1").put("sucess_message", "修改成功");
        });
        shopOrders(b);
        mallOrders(b);
        fuwuOrders(b);
    }

    // ---------------------------------------------------------------- shop orders

    static final String[][] SHOP_STATES = {{"101", "待付款"}, {"201", "商家已接单"}, {"301", "配送中"}, {"401", "已收货"},
            {"501", "已完成"}, {"601", "已取消"}, {"701", "退款中"}};

    private static void shopOrders(CommunityBackend b) {
        b.on("/shop/my_shop_order.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject o = new JSONObject().put("login_sucess_mark", m == null ? "0" : "1").put("member_id", r.get("member_id"));
            List<JSONObject> mine = m == null ? new ArrayList<>() : mine(b, "shop_orders", m);
            int page = Math.max(1, r.getInt("page_num", 1));
            JSONArray list = new JSONArray();
            for (JSONObject order : page(mine, page)) {
                JSONObject shop = shop(b, order.getString("shop_id"));
                list.put(new JSONObject().put("order_date", order.optString("order_date")).put("order_id", order.getString("order_id"))
                        .put("state_id", stateId(order)).put("state_order", state(SHOP_STATES, order))
                        .put("shop_name", shop.optString("name")).put("shop_id", order.getString("shop_id"))
                        .put("shop_phone", shop.optString("shop_phone")).put("order_product", shopProducts(order)));
            }
            return o.put("cuur_page_order_num", String.valueOf(list.length())).put("cuur_page", String.valueOf(page))
                    .put("total_page", String.valueOf(pages(mine))).put("order_list", list);
        });
        b.on("/shop/order_show.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject order = m == null ? null : order(b, "shop_orders", m, r.get("order_id"));
            JSONObject o = head(m, r);
            if (order == null) {
                return o.put("sucess_id", "0").put("sucess_message", m == null ? "请先登录" : "订单不存在").put("order_all", "");
            }
            JSONObject shop = shop(b, order.getString("shop_id"));
            JSONObject all = new JSONObject().put("order_id", order.getString("order_id")).put("order_sn", order.optString("order_sn"))
                    .put("shop_id", order.getString("shop_id")).put("shop_phone", shop.optString("shop_phone"))
                    .put("shop_name", shop.optString("name")).put("state_id", stateId(order))
                    .put("state_order", state(SHOP_STATES, order)).put("order_action", actions(order))
                    .put("order_product", shopProducts(order))
                    .put("pay_type", payType(order));
            for (String k : new String[] {"all_address", "ren_name", "tel_phone", "song_time", "song_date", "shipping_price",
                    "product_acount", "total_acount", "shang_song"}) {
                all.put(k, order.optString(k));
            }
            return o.put("sucess_id", "1").put("sucess_message", "").put("order_all", all);
        });
        b.on("/shop/shangjia_order_chuli.php", r -> handle(b, r, "shop_orders", "101", null));
        b.on("/shop/shangjia_order_pay_show.php", r -> pay(b, r, "shop_orders", "shangjia"));
        b.on("/shop/refund_show.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject order = m == null ? null : order(b, "shop_orders", m, r.get("order_id"));
            JSONObject o = head(m, r);
            JSONObject refund = order == null ? null : order.optJSONObject("refund");
            if (refund == null) {
                return o.put("sucess_id", "0").put("sucess_message", m == null ? "请先登录" : "没有退款记录").put("refund_all", "");
            }
            JSONObject shop = shop(b, order.getString("shop_id"));
            JSONObject all = new JSONObject().put("order_id", order.getString("order_id")).put("order_sn", order.optString("order_sn"))
                    .put("shop_id", order.getString("shop_id")).put("shop_name", shop.optString("name"))
                    .put("shop_phone", shop.optString("shop_phone")).put("state_id", stateId(order))
                    .put("state_refund", refund.optString("state_refund")).put("refund_type", refund.optString("refund_type"))
                    .put("pay_type", payType(order))
                    .put("refund_date", refund.optString("refund_date"))
                    .put("refund_money", refund.optString("refund_money", order.optString("total_acount")))
                    .put("refund_action", refund.optJSONArray("refund_action") == null ? new JSONArray() : refund.getJSONArray("refund_action"));
            return o.put("sucess_id", "1").put("sucess_message", "").put("refund_all", all);
        });
    }

    private static JSONArray shopProducts(JSONObject order) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject p : CommunityBackend.list(order.getJSONArray("order_product"))) {
            double price = Double.parseDouble(p.getString("product_hot_price"));
            int num = Integer.parseInt(p.getString("product_num"));
            out.put(new JSONObject().put("product_id", p.getString("product_id")).put("product_name", p.getString("product_name"))
                    .put("product_hot_price", p.getString("product_hot_price")).put("product_num", p.getString("product_num"))
                    .put("product_image", CommunityBackend.PICTURES + "/img/shop_product_" + p.getString("product_id") + ".png")
                    .put("product_total_price", String.format("%.2f", price * num)));
        }
        return out;
    }

    // ---------------------------------------------------------------- mall orders

    static final String[][] MALL_STATES = {{"101", "待付款"}, {"201", "待发货"}, {"301", "待收货"}, {"401", "已收货"},
            {"501", "已完成"}};

    private static void mallOrders(CommunityBackend b) {
        b.on("/me/my_order.php", r -> {
            JSONObject m = b.loggedIn(r);
            List<JSONObject> mine = new ArrayList<>();
            String type = r.get("order_type");
            for (JSONObject order : m == null ? new ArrayList<JSONObject>() : mine(b, "mall_orders", m)) {
                String s = stateId(order);
                if (type.equals("2") ? s.equals("101") : type.equals("3") ? s.matches("[23]01")
                        : !type.equals("4") || s.matches("[45]01")) {
                    mine.add(order);
                }
            }
            int page = Math.max(1, r.getInt("page_num", 1));
            JSONArray list = new JSONArray();
            for (JSONObject order : page(mine, page)) {
                list.put(mallOrder(b, order));
            }
            return new JSONObject().put("login_sucess_mark", m == null ? "0" : "1").put("member_id", r.get("member_id"))
                    .put("page_num_member_order_type", String.valueOf(mine.size())).put("page_num", String.valueOf(page))
                    .put("total_page", String.valueOf(pages(mine))).put("order_list", list);
        });
        b.on("/me/my_order_show.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject order = m == null ? null : order(b, "mall_orders", m, r.get("order_id"));
            if (order == null) {
                return new JSONObject().put("login_sucess_mark", m == null ? "0" : "1");
            }
            JSONObject show = mallOrder(b, order);
            JSONObject a = order.has("address_id") ? address(b, m, order.getString("address_id")) : null;
            for (String k : new String[] {"ren_name", "tel_phone", "date_time", "order_sn"}) {
                show.put(k, order.optString(k, a == null ? "" : a.optString(k)));
            }
            show.put("order_address", order.optString("order_address", a == null ? "" : MallRoutes.address(a)));
            return new JSONObject().put("order_show", show);
        });
        b.on("/me/my_order_delete.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject order = m == null ? null : order(b, "mall_orders", m, r.get("order_id"));
            JSONObject o = new JSONObject().put("login_sucess_mark", m == null ? 0 : 1)
                    .put("member_id", m == null ? 0 : Integer.parseInt(m.getString("member_id")));
            if (order == null) {
                return o.put("sucess_id", m == null ? 0 : 2).put("sucess_message", m == null ? "请先登录" : "订单不存在");
            }
            order.put("deleted", true);
            return o.put("sucess_id", 1).put("sucess_message", "删除成功");
        });
        b.on("/me/my_order_pay.php", r -> pay(b, r, "mall_orders", ""));
    }

    private static JSONObject mallOrder(CommunityBackend b, JSONObject order) throws Exception {
        JSONArray products = new JSONArray();
        int count = 0;
        double total = 0;
        for (JSONObject p : mallProducts(b, order)) {
            int num = Integer.parseInt(p.getString("product_num"));
            count += num;
            total += num * Double.parseDouble(p.getString("product_hot_price"));
            products.put(new JSONObject().put("product_id", p.getString("product_id")).put("product_num", p.getString("product_num"))
                    .put("product_hot_price", p.getString("product_hot_price")).put("product_name", p.getString("product_name"))
                    .put("product_image", CommunityBackend.PICTURES + "/img/product_" + p.getString("product_id") + ".png")
                    .put("order_id", order.getString("order_id")));
        }
        double shipping = Double.parseDouble(order.optString("shipping_price", "0"));
        return new JSONObject().put("order_id", order.getString("order_id")).put("state_id", stateId(order))
                .put("state_order", state(MALL_STATES, order)).put("product_supply", order.optString("product_supply"))
                .put("product_class_num", String.valueOf(products.length())).put("product_num", String.valueOf(count))
                .put("shipping_price", order.optString("shipping_price", "0"))
                .put("total_acount", order.optString("total_fee", String.format("%.2f", total + shipping))).put("product_list", products);
    }

    /** A mall order's lines: stored with the order, or (from the mall's checkout) product id -> quantity in "lines". */
    private static List<JSONObject> mallProducts(CommunityBackend b, JSONObject order) throws Exception {
        if (order.has("product_list")) {
            return CommunityBackend.list(order.getJSONArray("product_list"));
        }
        List<JSONObject> out = new ArrayList<>();
        JSONObject lines = order.getJSONObject("lines");
        for (JSONObject p : CommunityBackend.list(b.data.getJSONArray("products"))) {
            if (lines.has(p.getString("product_id"))) {
                out.add(new JSONObject().put("product_id", p.getString("product_id")).put("product_name", p.getString("product_name"))
                        .put("product_hot_price", p.getString("product_hot_price"))
                        .put("product_num", String.valueOf(lines.getInt(p.getString("product_id")))));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- home-service orders

    static final String[][] FUWU_STATES = {{"101", "待付款"}, {"102", "待派单"}, {"201", "已派单"}, {"301", "服务中"},
            {"401", "待确认"}, {"501", "已完成"}, {"502", "待补款"}, {"601", "已取消"}};

    private static void fuwuOrders(CommunityBackend b) {
        b.on("/me/jia_fuwu_order.php", r -> {
            JSONObject m = b.loggedIn(r);
            List<JSONObject> mine = new ArrayList<>();
            String type = r.get("order_type");
            for (JSONObject order : m == null ? new ArrayList<JSONObject>() : mine(b, "fuwu_orders", m)) {
                String s = stateId(order);
                if (type.equals("2") ? s.matches("101|502") : type.equals("3") ? s.matches("102|201|301|401")
                        : !type.equals("4") || s.matches("501|601")) {
                    mine.add(order);
                }
            }
            int page = Math.max(1, r.getInt("page_num", 1));
            JSONArray list = new JSONArray();
            for (JSONObject order : page(mine, page)) {
                list.put(new JSONObject().put("all_address", order.optString("all_address")).put("fuwu_name", order.optString("fuwu_name"))
                        .put("order_fuwu_time", order.optString("order_fuwu_time")).put("order_id", order.getString("order_id"))
                        .put("state_id", stateId(order)).put("state_order", state(FUWU_STATES, order))
                        .put("fuwu_id", order.optString("fuwu_id")));
            }
            return new JSONObject().put("cuur_page", String.valueOf(page)).put("cuur_page_order_num", String.valueOf(list.length()))
                    .put("login_sucess_mark", m == null ? "0" : "1").put("total_page", String.valueOf(pages(mine)))
                    .put("order_list", list);
        });
        b.on("/me/fuwu_order_show.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONObject order = m == null ? null : order(b, "fuwu_orders", m, r.get("order_id"));
            JSONObject o = head(m, r);
            if (order == null) {
                return o.put("fuwu_id", "").put("sucess_id", "0").put("sucess_message", m == null ? "请先登录" : "订单不存在");
            }
            JSONObject all = new JSONObject().put("order_action", actions(order)).put("order_id", order.getString("order_id"))
                    .put("state_id", stateId(order)).put("state_order", state(FUWU_STATES, order))
                    .put("fuwu_content1", order.optJSONArray("fuwu_content1") == null ? new JSONArray() : order.getJSONArray("fuwu_content1"));
            for (String k : new String[] {"all_address", "da_state", "fuwu_name", "order_fuwu_time", "ren_name", "tel_phone", "total_acount"}) {
                all.put(k, order.optString(k));
            }
            return o.put("fuwu_id", order.optString("fuwu_id")).put("sucess_id", "1").put("sucess_message", "").put("fuwu_all", all);
        });
        b.on("/me/fuwu_chuli.php", r -> handle(b, r, "fuwu_orders", "101|102|201|502", "5"));
        b.on("/me/fuwu_order_pay.php", r -> pay(b, r, "fuwu_orders", "jia"));
    }

    // ---------------------------------------------------------------- shared helpers

    /** Cancel (type_id 2: only from the given states, to 601) or delete (type_id 1: hides a closed order). */
    private static JSONObject handle(CommunityBackend b, Request r, String kind, String cancellable, String cancelledDaState)
            throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject order = m == null ? null : order(b, kind, m, r.get("order_id"));
        JSONObject o = head(m, r);
        if (order == null) {
            return o.put("sucess_id", "0").put("sucess_message", m == null ? "请先登录" : "订单不存在");
        }
        String state = stateId(order);
        if ("2".equals(r.get("type_id")) && state.matches(cancellable)) {
            order.put("state_id", "601");
            if (cancelledDaState != null) {
                order.put("da_state", cancelledDaState);
            }
            addAction(order, "订单已取消", "您取消了订单");
            return o.put("sucess_id", "1").put("sucess_message", "订单已取消");
        }
        if ("1".equals(r.get("type_id")) && state.matches("501|601")) {
            order.put("deleted", true);
            return o.put("sucess_id", "1").put("sucess_message", "订单已删除");
        }
        return o.put("sucess_id", "2").put("sucess_message", "该订单当前不能" + ("1".equals(r.get("type_id")) ? "删除" : "取消"));
    }

    /** The pay reply for an unpaid order; the order stays unpaid until a payment provider says otherwise. */
    private static JSONObject pay(CommunityBackend b, Request r, String kind, String notify) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject order = m == null ? null : order(b, kind, m, r.get("order_id"));
        JSONObject o = head(m, r);
        if (order == null || !stateId(order).matches("101|502")) {
            return o.put("sucess_id", "0").put("sucess_message", m == null ? "请先登录" : "该订单不需要支付");
        }
        String total = kind.equals("mall_orders") ? mallOrder(b, order).getString("total_acount")
                : String.format("%.2f", Double.parseDouble(order.optString("total_acount", "0")));
        String tradeNo = order.optString("out_trade_no");
        if (tradeNo.isEmpty()) {
            tradeNo = "SHB" + notify + order.getString("order_id") + System.currentTimeMillis();
            order.put("out_trade_no", tradeNo);
        }
        String subject = kind.equals("fuwu_orders") ? order.optString("fuwu_name") : "社区宝订单" + order.optString("order_sn", order.getString("order_id"));
        // The appid and partnerid are fixed and the sign is random here; a real WeChat pay reply
        // carries the merchant's appid and a sign computed over these fields, which WeChat checks.
        JSONObject wxpay = new JSONObject().put("appid", "wx-stand-in").put("noncestr", Long.toHexString(RANDOM.nextLong()))
                .put("package", "Sign=WXPay").put("partnerid", "stand-in").put("prepayid", "prepay-" + tradeNo)
                .put("sign", Long.toHexString(RANDOM.nextLong())).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return o.put("sucess_id", "1").put("sucess_message", "").put("pay_type", payType(order).startsWith("微信") ? "2" : "1")
                .put("out_trade_no", tradeNo).put("subject", subject).put("body", subject).put("total_fee", total).put("wxpay", wxpay);
    }

    /** An order's state; mall orders placed by the mall's checkout keep it as "state" ("unpaid" until paid). */
    static String stateId(JSONObject order) throws Exception {
        return order.has("state_id") ? order.getString("state_id") : "unpaid".equals(order.optString("state")) ? "101" : "201";
    }

    private static String payType(JSONObject order) {
        String t = order.optString("pay_type");
        return t.equals("2") ? "微信支付" : t.equals("1") || t.isEmpty() ? "支付宝" : t;
    }

    private static JSONObject head(JSONObject m, Request r) throws Exception {
        return new JSONObject().put("login_sucess_mark", m == null ? "0" : "1").put("member_id", r.get("member_id"))
                .put("order_id", r.get("order_id"));
    }

    /** The member's orders of a kind that they have not deleted, newest first. */
    private static List<JSONObject> mine(CommunityBackend b, String kind, JSONObject m) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : CommunityBackend.list(array(b, kind))) {
            if (o.getString("member_id").equals(m.getString("member_id")) && !o.optBoolean("deleted")) {
                out.add(0, o);
            }
        }
        return out;
    }

    private static JSONObject order(CommunityBackend b, String kind, JSONObject m, String id) throws Exception {
        for (JSONObject o : mine(b, kind, m)) {
            if (o.getString("order_id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static List<JSONObject> page(List<JSONObject> all, int page) {
        int from = Math.min(all.size(), (page - 1) * ORDERS_PER_PAGE);
        return all.subList(from, Math.min(all.size(), from + ORDERS_PER_PAGE));
    }

    private static int pages(List<JSONObject> all) {
        return Math.max(1, (all.size() + ORDERS_PER_PAGE - 1) / ORDERS_PER_PAGE);
    }

    private static String state(String[][] states, JSONObject order) throws Exception {
        for (String[] s : states) {
            if (s[0].equals(stateId(order))) {
                return s[1];
            }
        }
        return "";
    }

    /** The order's timeline, newest first. */
    private static JSONArray actions(JSONObject order) throws Exception {
        JSONArray a = order.optJSONArray("order_action") == null ? new JSONArray() : order.getJSONArray("order_action");
        JSONArray out = new JSONArray();
        for (int i = a.length() - 1; i >= 0; i--) {
            out.put(a.get(i));
        }
        return out;
    }

    private static void addAction(JSONObject order, String title, String content) throws Exception {
        if (order.optJSONArray("order_action") == null) {
            order.put("order_action", new JSONArray());
        }
        JSONArray a = order.getJSONArray("order_action");
        a.put(new JSONObject().put("action_id", String.valueOf(a.length() + 1)).put("title", title).put("content", content)
                .put("date_time", now()));
    }

    private static JSONObject shop(CommunityBackend b, String id) throws Exception {
        for (JSONObject s : CommunityBackend.list(b.data.getJSONArray("shops"))) {
            if (s.getString("shop_id").equals(id)) {
                return s;
            }
        }
        return new JSONObject();
    }

    static JSONObject address(CommunityBackend b, JSONObject m, String id) throws Exception {
        for (JSONObject a : CommunityBackend.list(array(b, "addresses"))) {
            if (a.getString("address_id").equals(id) && a.getString("member_id").equals(m.getString("member_id"))
                    && !a.optBoolean("deleted")) {
                return a;
            }
        }
        return null;
    }

    /** Stores an address form's values (add_address.php's parameters); is_set 1 makes it the only default. */
    static void setAddress(CommunityBackend b, JSONObject m, JSONObject a, Request r) throws Exception {
        if ("1".equals(r.get("is_set"))) {
            for (JSONObject other : CommunityBackend.list(array(b, "addresses"))) {
                if (other.getString("member_id").equals(m.getString("member_id"))) {
                    other.put("is_set", "0");
                }
            }
        }
        a.put("ren_name", r.get("ren_name")).put("tel_phone", r.get("tel_phone")).put("province_name", r.get("province_name"))
                .put("city_name", r.get("city_name")).put("area_name", r.get("area_name")).put("detail", r.get("new_address"))
                .put("is_set", "1".equals(r.get("is_set")) ? "1" : "0");
        a.remove("address");
    }

    private static JSONObject edit(CommunityBackend b, Request r, String key, String value) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject o = new JSONObject().put("member_id", m == null ? 0 : Integer.parseInt(m.getString("member_id")));
        if (m == null) {
            return o.put("sucess_id", 0).put("sucess_message", "请先登录").put(key, "");
        }
        if (value.trim().isEmpty()) {
            return o.put("sucess_id", 2).put("sucess_message", "内容不能为空").put(key, m.optString(key));
        }
        m.put(key, value.trim());
        return o.put("sucess_id", 1).put("sucess_message", "修改成功").put(key, m.getString(key));
    }

    private static JSONObject byPhone(CommunityBackend b, String phone) throws Exception {
        for (JSONObject m : b.members.values()) {
            if (m.optString("phone").equals(phone) && !phone.isEmpty()) {
                return m;
            }
        }
        return null;
    }

    /** A new login for the member, remembering the community they log in from. */
    private static void enter(CommunityBackend b, JSONObject m, Request r) throws Exception {
        b.logIn(m);
        if (!r.get("xiaoqu_id").isEmpty()) {
            m.put("xiaoqu_id", r.get("xiaoqu_id"));
        }
    }

    private static JSONObject loginInfo(JSONObject m) throws Exception {
        return new JSONObject().put("member_id", m.getString("member_id")).put("nick_name", m.getString("nick_name"))
                .put("member_photo", m.optString("member_photo")).put("login_mark", m.getString("login_mark"));
    }

    private static JSONArray outbox(CommunityBackend b) throws Exception {
        return array(b, "sms_outbox");
    }

    /** The last unused code "sent" to a phone (the SMS a user would read), or null: for a test's own call. */
    public static String smsCode(String phone) throws Exception {
        synchronized (StubServer.community()) {
            JSONObject s = lastCode(StubServer.community(), phone);
            return s == null ? null : s.getString("code");
        }
    }

    private static JSONObject lastCode(CommunityBackend b, String phone) throws Exception {
        JSONObject last = null;
        for (JSONObject s : CommunityBackend.list(outbox(b))) {
            if (s.getString("phone").equals(phone)) {
                last = s;
            }
        }
        return last == null || last.optBoolean("used") ? null : last;
    }

    static JSONArray array(CommunityBackend b, String key) throws Exception {
        if (b.data.optJSONArray(key) == null) {
            b.data.put(key, new JSONArray());
        }
        return b.data.getJSONArray(key);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}

/*
 * Replacement server (stand-in) for the community app's backend: the home page's own endpoints
 * (daily sign-in), the community pickers and "my communities", the property company and residents'
 * committee of a community, property repairs (物业报修) and home services (上门服务: catalogue,
 * introduction, Q&A, order form, time slots, order and payment).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeRoutes {
    static final int REPAIRS_PER_PAGE = 10;
    static final int SIGN_IN_POINTS = 5;
    static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private HomeRoutes() {
    }

    static void register(CommunityBackend b) {
        b.on("/home/sign_in.php", r -> signIn(b, r));
        b.on("/xiaoqu/xuan_xiaoqu.php", r -> xiaoquRows(b, r, ""));
        b.on("/xiaoqu/city_xiaoqu.php", r -> xiaoquRows(b, r, r.get("city_id")));
        b.on("/xiaoqu/so_xiaoqu.php", r -> searchXiaoqu(b, r));
        b.on("/me/my_xiaoqu.php", r -> myXiaoqu(b, r));
        b.on("/me/my_xiaoqu_del.php", r -> {
            JSONObject m = b.loggedIn(r);
            JSONArray visited = m == null ? new JSONArray() : visited(m);
            int at = -1;
            for (int i = 0; i < visited.length(); i++) {
                at = visited.getString(i).equals(r.get("xiaoqu_id")) ? i : at;
            }
            if (at >= 0) {
                visited.remove(at);
            }
            return new JSONObject().put("login_sucess_mark", m != null ? "1" : "0").put("member_id", r.get("member_id"))
                    .put("sucess_id", at >= 0 ? "1" : "0")
                    .put("sucess_message", m == null ? "请先登录" : at >= 0 ? "删除成功" : "该小区不在您的列表中");
        });
        b.on("/home/wuye_show.php", r -> office(b, r, "wuye"));
        b.on("/home/juweihui_show.php", r -> office(b, r, "juweihui"));
        b.on("/home/wuye_edit.php", r -> editOffice(b, r, "wuye"));
        b.on("/home/juweihui_edit.php", r -> editOffice(b, r, "juweihui"));

        b.on("/wuye/baoxiu_list.php", r -> repairList(b, r));
        b.on("/wuye/baoxiu_chuli.php", r -> operateRepair(b, r));
        b.on("/wuye/baoxiu.php", r -> repairDetail(b, r));
        b.on("/wuye/wuye_baoxiu_add_an.php", r -> addRepair(b, r));
        b.on("/wuye/wuye_baoxiu_add_images_an.php", r -> addRepairPicture(b, r));

        b.on("/jia/jia_class.php", r -> serviceIndex(b));
        b.on("/jia/jia_fuwu.php", r -> serviceShow(b, r));
        b.on("/jia/fuwu_content.php", r -> serviceContent(b, r));
        b.on("/jia/jia_fuwu_ask.php", r -> {
            JSONObject f = service(b, r.get("fuwu_id"));
            JSONArray asks = new JSONArray();
            for (JSONObject a : CommunityBackend.list(f == null ? new JSONArray() : f.getJSONArray("asks"))) {
                asks.put(new JSONObject().put("ask_question", a.getString("ask_question")).put("ask_answer", a.getString("ask_answer")));
            }
            return new JSONObject().put("fuwu_id", r.get("fuwu_id")).put("fuwu_name", f == null ? "" : f.getString("fuwu_name"))
                    .put("question_answer", asks);
        });
        b.on("/jia/new_order_show.php", r -> orderForm(b, r));
        b.on("/jia/time_show.php", r -> timeSlots(b, r));
        b.on("/jia/fuwu_order_add.php", r -> addServiceOrder(b, r));
        b.on("/jia/fuwu_order_pay.php", r -> payServiceOrder(b, r));
    }

    // ---- sign-in

    static JSONObject signIn(CommunityBackend b, Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject o = new JSONObject().put("login_sucess_mark", m != null ? "1" : "0").put("member_id", r.get("member_id"));
        if (m == null) {
            return o.put("score_value", "").put("sign_id", "").put("sucess_id", 0).put("sucess_message", "请先登录");
        }
        String today = LocalDate.now().toString();
        boolean already = today.equals(m.optString("signed_on"));
        if (!already) {
            m.put("signed_on", today);
            m.put("score", m.optInt("score") + SIGN_IN_POINTS);
            JSONArray log = b.data.optJSONArray("score_log");
            if (log != null) {
                log.put(new JSONObject().put("member_id", m.getString("member_id")).put("dian_name", "每日签到")
                        .put("type_name", "签到").put("income", String.valueOf(SIGN_IN_POINTS))
                        .put("date_time", LocalDateTime.now().format(MINUTES)));
            }
        }
        return o.put("score_value", String.valueOf(m.optInt("score"))).put("sign_id", m.getString("member_id") + "-" + today)
                .put("sucess_id", already ? 2 : 1)
                .put("sucess_message", already ? "今天已经签到过了" : "签到成功，积分+" + SIGN_IN_POINTS);
    }

    // ---- communities

    static String xiaoquPicture(JSONObject x) throws Exception {
        return CommunityBackend.PICTURES + "/img/xiaoqu_" + x.getString("xiaoqu_id") + ".png";
    }

    /** The communities of a city (all when none is given), nearest to the point asked for first. */
    static JSONArray xiaoquRows(CommunityBackend b, Request r, String city) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject x : CommunityBackend.list(b.data.getJSONArray("xiaoqu"))) {
            if (city.isEmpty() || x.getString("city_id").equals(city)) {
                found.add(x);
            }
        }
        found.sort(Comparator.comparingDouble(x -> CommunityBackend.distance(r.get("lat"), r.get("lng"),
                x.optString("lat"), x.optString("lng"))));
        JSONArray out = new JSONArray();
        for (JSONObject x : found) {
            out.put(new JSONObject().put("xiaoqu_id", x.getString("xiaoqu_id")).put("xiaoqu_name", x.getString("xiaoqu_name"))
                    .put("xiaoqu_address", x.getString("xiaoqu_address")).put("city_id", x.getString("city_id"))
                    .put("city_name", b.cityName(x.getString("city_id")))
                    .put("xiaoqu_juli", CommunityBackend.distanceText(CommunityBackend.distance(r.get("lat"), r.get("lng"),
                            x.getString("lat"), x.getString("lng"))))
                    .put("xiaoqu_pic_url", xiaoquPicture(x)));
        }
        return out;
    }

    /** Communities whose name holds the text, in the city given by id (or by name when the id is missing). */
    static JSONObject searchXiaoqu(CommunityBackend b, Request r) throws Exception {
        String cityId = r.get("city_id").equals("null") ? "" : r.get("city_id");
        String cityName = r.get("city_name").equals("null") ? "" : r.get("city_name");
        String text = r.get("xiaoqu_name");
        JSONArray out = new JSONArray();
        for (JSONObject x : CommunityBackend.list(b.data.getJSONArray("xiaoqu"))) {
            boolean inCity = !cityId.isEmpty() ? x.getString("city_id").equals(cityId)
                    : cityName.isEmpty() || b.cityName(x.getString("city_id")).equals(cityName);
            if (inCity && !text.isEmpty() && x.getString("xiaoqu_name").contains(text)) {
                out.put(new JSONObject().put("xiaoqu_id", x.getString("xiaoqu_id")).put("xiaoqu_name", x.getString("xiaoqu_name"))
                        .put("xiaoqu_address", x.getString("xiaoqu_address")).put("xiaoqu_city_id", x.getString("city_id"))
                        .put("xiaoqu_pic_url", xiaoquPicture(x)));
            }
        }
        return new JSONObject().put("so_xiaoqu", out);
    }

    /** The member's visited communities (ids), as choosing a community (save_xiaoqu.php) records them. */
    static JSONArray visited(JSONObject m) throws Exception {
        if (m.optJSONArray("xiaoqu_visited") == null) {
            m.put("xiaoqu_visited", new JSONArray().put(m.optString("xiaoqu_id")));
        }
        return m.getJSONArray("xiaoqu_visited");
    }

    static JSONObject xiaoquCard(CommunityBackend b, JSONObject x) throws Exception {
        return new JSONObject().put("city_id", x.getString("city_id")).put("city_name", b.cityName(x.getString("city_id")))
                .put("xiaoqu_address", x.getString("xiaoqu_address")).put("xiaoqu_id", x.getString("xiaoqu_id"))
                .put("xiaoqu_name", x.getString("xiaoqu_name")).put("xiaoqu_photo", xiaoquPicture(x));
    }

    /** The current community (the one posted) and the member's other visited ones. */
    static JSONObject myXiaoqu(CommunityBackend b, Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject current = b.xiaoqu(r.get("xiaoqu_id"));
        JSONArray others = new JSONArray();
        int count = 0;
        for (int i = 0; m != null && i < visited(m).length(); i++) {
            JSONObject x = b.xiaoqu(visited(m).getString(i));
            if (x != null) {
                count++;
                if (current == null || !x.getString("xiaoqu_id").equals(current.getString("xiaoqu_id"))) {
                    others.put(xiaoquCard(b, x));
                }
            }
        }
        JSONObject none = new JSONObject().put("city_id", "").put("city_name", "").put("xiaoqu_address", "")
                .put("xiaoqu_id", "").put("xiaoqu_name", "").put("xiaoqu_photo", "");
        return new JSONObject().put("login_sucess_mark", m != null ? "1" : "0").put("member_id", r.get("member_id"))
                .put("num_member_xiaoqu", String.valueOf(count))
                .put("curr_xiaoqu", current == null ? none : xiaoquCard(b, current)).put("xiaoqu_arr", others);
    }

    // ---- property company and residents' committee

    static JSONObject office(CommunityBackend b, Request r, String kind) throws Exception {
        JSONObject x = b.xiaoqu(r.get("xiaoqu_id"));
        JSONObject o = x == null ? null : x.optJSONObject(kind);
        return new JSONObject().put("xiaoqu_id", r.get("xiaoqu_id")).put("xiaoqu_name", x == null ? "" : x.getString("xiaoqu_name"))
                .put(kind + "_name", o == null ? "" : o.optString("name")).put(kind + "_tel_phone", o == null ? "" : o.optString("phone"))
                .put(kind + "_address", o == null ? "" : o.optString("address"));
    }

    /** A resident completes the office's details: the fields given replace the shown ones. */
    static JSONObject editOffice(CommunityBackend b, Request r, String kind) throws Exception {
        JSONObject x = b.xiaoqu(r.get("xiaoqu_id"));
        String name = r.get(kind + "_name"), phone = r.get(kind + "_tel_phone"), address = r.get(kind + "_address");
        String refusal = x == null ? "请先选择小区" : name.isEmpty() && phone.isEmpty() && address.isEmpty() ? "请填写要完善的信息" : null;
        if (refusal == null) {
            JSONObject o = x.optJSONObject(kind) == null ? new JSONObject() : x.getJSONObject(kind);
            for (String[] f : new String[][] {{"name", name}, {"phone", phone}, {"address", address}}) {
                if (!f[1].isEmpty()) {
                    o.put(f[0], f[1]);
                }
            }
            x.put(kind, o);
        }
        return new JSONObject().put("xiaoqu_id", r.get("xiaoqu_id")).put("member_id", r.get("member_id"))
                .put("sucess_id", refusal == null ? "1" : "0").put("sucess_message", refusal == null ? "提交成功，谢谢您的完善" : refusal);
    }

    // ---- repairs

    static String stateText(String state) {
        switch (state) {
            case "101": return "已取消";
            case "201": return "待确认";
            case "301": return "已经派单";
            case "401": return "进行中";
            case "501": return "已经完成";
            default: return "";
        }
    }

    static String typeName(CommunityBackend b, JSONObject repair) throws Exception {
        return b.data.getJSONObject("baoxiu_types").optString(repair.getString("type_id"));
    }

    /** The member's own repair of that id, or null. */
    static JSONObject repair(CommunityBackend b, JSONObject m, String id) throws Exception {
        for (JSONObject p : CommunityBackend.list(b.data.getJSONArray("baoxiu"))) {
            if (m != null && p.getString("baoxiu_id").equals(id) && p.getString("member_id").equals(m.getString("member_id"))) {
                return p;
            }
        }
        return null;
    }

    static void trace(JSONObject repair, String title, String content) throws Exception {
        JSONArray actions = repair.getJSONArray("actions");
        actions.put(new JSONObject().put("action_id", String.valueOf(actions.length() + 1))
                .put("date_time", LocalDateTime.now().format(MINUTES)).put("title", title).put("action_content", content));
    }

    /** The member's repairs in the community asked for, newest first, paged. */
    static JSONObject repairList(CommunityBackend b, Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject p : CommunityBackend.list(b.data.getJSONArray("baoxiu"))) {
            if (m != null && p.getString("member_id").equals(m.getString("member_id"))
                    && (r.get("xiaoqu_id").isEmpty() || p.getString("xiaoqu_id").equals(r.get("xiaoqu_id")))) {
                mine.add(0, p);
            }
        }
        int total = Math.max(1, (mine.size() + REPAIRS_PER_PAGE - 1) / REPAIRS_PER_PAGE);
        int page = Math.min(total, Math.max(1, r.getInt("page_num", 1)));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * REPAIRS_PER_PAGE; i < Math.min(mine.size(), page * REPAIRS_PER_PAGE); i++) {
            JSONObject p = mine.get(i);
            rows.put(new JSONObject().put("baoxiu_id", p.getString("baoxiu_id")).put("type_name", typeName(b, p))
                    .put("baoxiu_date", p.getString("baoxiu_date")).put("state_id", p.getString("state_id"))
                    .put("content", p.getString("content")));
        }
        return new JSONObject().put("total_page", String.valueOf(total)).put("cuur_page", String.valueOf(page)).put("baoxiu_list", rows);
    }

    /** 1 delete (cancelled or done), 2 cancel (waiting), 3 complete (dispatched or in progress). */
    static JSONObject operateRepair(CommunityBackend b, Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject p = repair(b, m, r.get("baoxiu_id"));
        String type = r.get("type_id");
        String state = p == null ? "" : p.getString("state_id");
        String refusal = m == null ? "请先登录" : p == null ? "没有这条报修" : null;
        if (refusal == null) {
            if (type.equals("1") && (state.equals("101") || state.equals("501"))) {
                b.data.getJSONArray("baoxiu").remove(CommunityBackend.list(b.data.getJSONArray("baoxiu")).indexOf(p));
                return operated(r, "1", "删除成功", "已删除");
            } else if (type.equals("2") && state.equals("201")) {
                p.put("state_id", "101");
                trace(p, "已取消", "报修已由您取消");
                return operated(r, "1", "取消成功", stateText("101"));
            } else if (type.equals("3") && (state.equals("301") || state.equals("401"))) {
                p.put("state_id", "501");
                trace(p, "已经完成", "您已确认维修完成");
                return operated(r, "1", "操作成功", stateText("501"));
            }
            refusal = "当前状态不能进行此操作";
        }
        return operated(r, "0", refusal, stateText(state));
    }

    static JSONObject operated(Request r, String ok, String message, String state) throws Exception {
        return new JSONObject().put("baoxiu_id", r.get("baoxiu_id")).put("sucess_id", ok).put("sucess_message", message)
                .put("state_baoxiu", state);
    }

    static String officePhone(CommunityBackend b, String xiaoquId) throws Exception {
        JSONObject x = b.xiaoqu(xiaoquId);
        return x == null || x.optJSONObject("wuye") == null ? "" : x.getJSONObject("wuye").optString("phone");
    }

    static JSONObject repairDetail(CommunityBackend b, Request r) throws Exception {
        JSONObject p = repair(b, b.loggedIn(r), r.get("baoxiu_id"));
        JSONObject o = new JSONObject().put("baoxiu_id", r.get("baoxiu_id"));
        if (p == null) {
            return o.put("sucess_id", "0").put("sucess_message", "没有这条报修");
        }
        JSONObject x = b.xiaoqu(p.getString("xiaoqu_id"));
        JSONArray pictures = new JSONArray();
        for (int i = 0; i < p.getJSONArray("images").length(); i++) {
            pictures.put(new JSONObject().put("baoxiu_image_url", CommunityBackend.PICTURES + p.getJSONArray("images").getString(i)));
        }
        JSONArray actions = new JSONArray();
        for (JSONObject a : CommunityBackend.list(p.getJSONArray("actions"))) {
            actions.put(new JSONObject(a.toString()));
        }
        return o.put("baoxiu_all", new JSONObject().put("type_name", typeName(b, p)).put("baoxiu_date", p.getString("baoxiu_date"))
                .put("state_baoxiu", stateText(p.getString("state_id")))
                .put("xiaoqu_addr", x == null ? "" : x.getString("xiaoqu_name") + " " + x.getString("xiaoqu_address"))
                .put("ren", p.getString("ren")).put("tel", p.getString("tel")).put("content", p.getString("content"))
                .put("num_baoxiu_image", String.valueOf(pictures.length()))
                .put("wuye_tel_phone", officePhone(b, p.getString("xiaoqu_id"))).put("state_id", p.getString("state_id"))
                .put("baoxiu_image_list", pictures).put("baoxiu_action", actions));
    }

    /** Keeps an uploaded picture of a repair and serves it under its own path. */
    static void keepPicture(JSONObject repair, Request r) throws Exception {
        byte[] file = r.files.get("baoxiu_images");
        if (file != null && file.length > 0) {
            String path = "/upload/baoxiu_" + repair.getString("baoxiu_id") + "_" + (repair.getJSONArray("images").length() + 1) + ".jpg";
            StubServer.FILES.put(path, file);
            repair.getJSONArray("images").put(path);
        }
    }

    static JSONObject addRepair(CommunityBackend b, Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject x = b.xiaoqu(r.get("xiaoqu_id"));
        String refusal = m == null ? "请先登录" : x == null ? "请先选择小区"
                : !b.data.getJSONObject("baoxiu_types").has(r.get("type_id")) ? "请选择报修类型"
                : r.get("content").isEmpty() ? "请填写报修内容" : r.get("ren").isEmpty() || r.get("tel").isEmpty() ? "请填写联系人和电话" : null;
        if (refusal != null) {
            return new JSONObject().put("sucess_id", "0").put("baoxiu_id", "").put("wuye_tel", "").put("sucess_message", refusal);
        }
        int id = 0;
        for (JSONObject p : CommunityBackend.list(b.data.getJSONArray("baoxiu"))) {
            id = Math.max(id, Integer.parseInt(p.getString("baoxiu_id")));
        }
        JSONObject p = new JSONObject().put("baoxiu_id", String.valueOf(id + 1)).put("member_id", m.getString("member_id"))
                .put("xiaoqu_id", x.getString("xiaoqu_id")).put("city_id", x.getString("city_id")).put("type_id", r.get("type_id"))
                .put("content", r.get("content")).put("ren", r.get("ren")).put("tel", r.get("tel"))
                .put("baoxiu_date", LocalDateTime.now().format(MINUTES)).put("state_id", "201")
                .put("images", new JSONArray()).put("actions", new JSONArray());
        trace(p, "提交报修", "报修已提交，等待物业确认");
        keepPicture(p, r);
        b.data.getJSONArray("baoxiu").put(p);
        return new JSONObject().put("sucess_id", "1").put("baoxiu_id", p.getString("baoxiu_id"))
                .put("wuye_tel", officePhone(b, x.getString("xiaoqu_id"))).put("sucess_message", "报修成功");
    }

    static JSONObject addRepairPicture(CommunityBackend b, Request r) throws Exception {
        JSONObject p = repair(b, b.loggedIn(r), r.get("baoxiu_id"));
        if (p == null) {
            return new JSONObject().put("sucess_id", "0").put("baoxiu_id", r.get("baoxiu_id")).put("sucess_message", "没有这条报修");
        }
        keepPicture(p, r);
        return new JSONObject().put("sucess_id", "1").put("baoxiu_id", p.getString("baoxiu_id")).put("sucess_message", "图片已上传");
    }

    // ---- home services

    static JSONObject service(CommunityBackend b, String id) throws Exception {
        for (JSONObject f : CommunityBackend.list(b.data.getJSONArray("fuwu"))) {
            if (f.getString("fuwu_id").equals(id)) {
                return f;
            }
        }
        return null;
    }

    static JSONObject serviceIndex(CommunityBackend b) throws Exception {
        JSONArray classes = new JSONArray();
        for (JSONObject c : CommunityBackend.list(b.data.getJSONArray("fuwu_classes"))) {
            JSONArray services = new JSONArray();
            for (JSONObject f : CommunityBackend.list(b.data.getJSONArray("fuwu"))) {
                if (f.getString("class_id").equals(c.getString("class_id"))) {
                    String id = f.getString("fuwu_id");
                    services.put(new JSONObject().put("fuwu_id", id).put("fuwu_name", f.getString("fuwu_name"))
                            .put("fuwu_icon", CommunityBackend.PICTURES + "/img/fuwu_icon_" + id + ".png")
                            .put("fuwu_ad", CommunityBackend.PICTURES + "/img/fuwu_ad_" + id + ".png"));
                }
            }
            classes.put(new JSONObject().put("class_id", c.getString("class_id")).put("class_name", c.getString("class_name"))
                    .put("fuwu_list", services));
        }
        JSONArray all = b.data.getJSONArray("fuwu_classes");
        return new JSONObject().put("fuwu_index", all.length() == 0 ? "" : all.getJSONObject(0).getString("class_id")).put("fuwu_all", classes);
    }

    static JSONObject serviceShow(CommunityBackend b, Request r) throws Exception {
        JSONObject f = service(b, r.get("fuwu_id"));
        if (f == null) {
            return new JSONObject().put("sucess_id", "0").put("sucess_message", "没有这项服务");
        }
        String id = f.getString("fuwu_id");
        JSONArray pictures = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            pictures.put(CommunityBackend.PICTURES + "/img/fuwu_" + id + "_" + i + ".png");
        }
        JSONObject o = new JSONObject();
        for (String k : new String[] {"fuwu_id", "fuwu_name", "price_memo", "price", "fuwu_type", "tel"}) {
            o.put(k, f.getString(k));
        }
        return new JSONObject().put("fuwu_show", o.put("content_url", CommunityBackend.PICTURES + "/jia/fuwu_content.php?fuwu_id=" + id)
                .put("fuwu_images", pictures).put("fuwu_zhidao", f.getJSONArray("zhidao")));
    }

    /** The service's introduction page: its price, what comes before it, and its guide's paragraphs. */
    static Object serviceContent(CommunityBackend b, Request r) throws Exception {
        JSONObject f = service(b, r.get("fuwu_id"));
        if (f == null) {
            return CommunityBackend.page("没有这项服务", new ArrayList<>());
        }
        List<String> lines = new ArrayList<>();
        lines.add("价格：" + f.getString("price") + "（" + f.getString("price_memo") + "）");
        lines.add(f.getString("ren_show"));
        for (JSONObject z : CommunityBackend.list(f.getJSONArray("zhidao"))) {
            lines.add(z.getString("zhidao_title") + "：" + z.getString("zhidao_content"));
        }
        return CommunityBackend.page(f.getString("fuwu_name"), lines);
    }

    /** The member's address of that id, or the default one (else the first) when id is null. */
    static JSONObject address(CommunityBackend b, JSONObject m, String id) throws Exception {
        JSONObject first = null;
        for (JSONObject a : CommunityBackend.list(b.data.optJSONArray("addresses") == null ? new JSONArray() : b.data.getJSONArray("addresses"))) {
            if (a.getString("member_id").equals(m.getString("member_id"))) {
                if (id != null ? a.getString("address_id").equals(id) : "1".equals(a.optString("is_set"))) {
                    return a;
                }
                first = first == null ? a : first;
            }
        }
        return id == null ? first : null;
    }

    static String addressText(JSONObject a) {
        return a.has("address") ? a.optString("address")
                : a.optString("province_name") + a.optString("city_name") + a.optString("area_name") + a.optString("detail");
    }

    static JSONObject orderForm(CommunityBackend b, Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject f = service(b, r.get("fuwu_id"));
        JSONObject o = new JSONObject().put("ren_show", f == null ? "" : f.getString("ren_show"));
        JSONArray items = new JSONArray();
        for (JSONObject i : CommunityBackend.list(f == null ? new JSONArray() : f.getJSONArray("items"))) {
            items.put(new JSONObject().put("item_id", i.getInt("item_id")).put("item_name", i.getString("item_name"))
                    .put("price_show", i.getString("price_show")).put("unit", i.getString("unit")));
        }
        o.put("fuwu_item", items);
        if (m == null) {
            return o.put("address_yes", JSONObject.NULL);
        }
        JSONObject a = address(b, m, null);
        o.put("address_yes", a == null ? "0" : "1");
        if (a != null) {
            o.put("xuan_address", new JSONObject().put("ren_name", a.getString("ren_name")).put("tel_phone", a.getString("tel_phone"))
                    .put("address", addressText(a)).put("address_id", a.getString("address_id")));
        }
        return o;
    }

    /** Booked (not cancelled) orders of a service's slot. */
    static int booked(CommunityBackend b, String fuwuId, String date, String slot) throws Exception {
        int n = 0;
        for (JSONObject o : CommunityBackend.list(b.data.getJSONArray("fuwu_orders"))) {
            if (o.optString("fuwu_id").equals(fuwuId) && o.optString("fuwu_date").equals(date)
                    && o.optString("fuwu_time").equals(slot) && !o.optString("state_id").equals("601")) {
                n++;
            }
        }
        return n;
    }

    /** "0" passed (the slot has begun), "2" fully booked, "1" free. */
    static String slotState(CommunityBackend b, String fuwuId, LocalDate day, String slot) throws Exception {
        LocalDateTime start = LocalDateTime.of(day, LocalTime.parse(slot.substring(0, 5)));
        if (!start.isAfter(LocalDateTime.now())) {
            return "0";
        }
        return booked(b, fuwuId, day.toString(), slot) >= b.data.getInt("fuwu_slot_capacity") ? "2" : "1";
    }

    static JSONObject timeSlots(CommunityBackend b, Request r) throws Exception {
        LocalDateTime now = LocalDateTime.now();
        JSONArray days = new JSONArray();
        for (int d = 0; d < b.data.getInt("fuwu_days"); d++) {
            LocalDate day = now.toLocalDate().plusDays(d);
            JSONArray slots = new JSONArray();
            for (int i = 0; i < b.data.getJSONArray("fuwu_slots").length(); i++) {
                String slot = b.data.getJSONArray("fuwu_slots").getString(i);
                slots.put(new JSONObject().put("zhuang_tai", slotState(b, r.get("fuwu_id"), day, slot)).put("shi_duan", slot));
            }
            days.put(new JSONObject().put("week_day", d == 0 ? "今天" : WEEK[day.getDayOfWeek().getValue() - 1])
                    .put("day_show", String.format("%02d/%02d", day.getMonthValue(), day.getDayOfMonth()))
                    .put("day_day", day.toString()).put("hour_minute", now.toLocalTime().toString().substring(0, 5)).put("yue_yue", slots));
        }
        return new JSONObject().put("time_now", now.format(MINUTES)).put("today", now.toLocalDate().toString()).put("riqi", days);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** Prices the items (item_id -> hours/area/units), books the slot and stores the order, to pay. */
    static JSONObject addServiceOrder(CommunityBackend b, Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject f = service(b, r.get("fuwu_id"));
        JSONObject a = m == null ? null : address(b, m, r.get("address_id"));
        String date = r.get("fuwu_date"), slot = r.get("fuwu_time");
        String refusal = m == null ? "请先登录" : f == null ? "没有这项服务" : a == null ? "请选择服务地址" : null;
        if (refusal == null) {
            LocalDate day = null;
            try {
                day = LocalDate.parse(date);
            } catch (Exception e) {
                // refused below
            }
            boolean known = day != null && !day.isBefore(LocalDate.now()) && day.isBefore(LocalDate.now().plusDays(b.data.getInt("fuwu_days")))
                    && b.data.getJSONArray("fuwu_slots").toString().contains("\"" + slot + "\"");
            String state = known ? slotState(b, f.getString("fuwu_id"), day, slot) : "";
            refusal = !known ? "请选择服务时间" : state.equals("0") ? "时间已经过期,请选择其他的时间段" : state.equals("2") ? "本时间段已约满，请选择其他时间段" : null;
        }
        JSONArray lines = new JSONArray();
        double total = 0;
        JSONObject chosen = new JSONObject();
        if (refusal == null) {
            JSONObject asked;
            try {
                asked = new JSONObject(r.get("fuwu_item"));
            } catch (Exception e) {
                asked = new JSONObject();
            }
            lines.put("服务项目：" + f.getString("fuwu_name"));
            for (JSONObject i : CommunityBackend.list(f.getJSONArray("items"))) {
                double amount = asked.optDouble(String.valueOf(i.getInt("item_id")), 0);
                if (amount > 0) {
                    total += amount * i.getDouble("price");
                    chosen.put(String.valueOf(i.getInt("item_id")), amount);
                    lines.put(i.getString("item_name") + "：" + fmt(amount) + i.getString("unit") + " × " + i.getString("price_show"));
                }
            }
            refusal = total <= 0 ? "请选择服务数量" : null;
        }
        if (refusal != null) {
            return new JSONObject().put("sucess_id", "0").put("sucess_message", refusal);
        }
        lines.put("服务时间：" + date + " " + slot);
        lines.put("服务地址：" + addressText(a));
        JSONArray orders = b.data.getJSONArray("fuwu_orders");
        int last = 9000;
        JSONArray content = new JSONArray();
        for (int i = 0; i < orders.length(); i++) {
            last = Math.max(last, Integer.parseInt(orders.getJSONObject(i).getString("order_id")));
        }
        for (int i = 0; i < lines.length(); i++) {
            content.put(new JSONObject().put("item", lines.getString(i)));
        }
        String orderId = String.valueOf(last + 1), now = LocalDateTime.now().format(MINUTES);
        // kept with the keys the member's service-order list and detail read (/me/jia_fuwu_order.php, fuwu_order_show.php)
        orders.put(new JSONObject().put("order_id", orderId).put("order_sn", "JZ" + LocalDate.now().toString().replace("-", "") + orderId)
                .put("member_id", m.getString("member_id")).put("fuwu_id", f.getString("fuwu_id")).put("fuwu_name", f.getString("fuwu_name"))
                .put("address_id", a.getString("address_id")).put("all_address", addressText(a)).put("ren_name", a.getString("ren_name"))
                .put("tel_phone", a.getString("tel_phone")).put("fuwu_date", date).put("fuwu_time", slot)
                .put("order_fuwu_time", date + " " + slot.substring(0, 5)).put("items", chosen).put("fuwu_content1", content)
                .put("total_acount", money(total)).put("state_id", "101").put("da_state", "1")
                .put("order_action", new JSONArray().put(new JSONObject().put("action_id", "1").put("title", "订单已提交")
                        .put("content", "等待付款").put("date_time", now))));
        return new JSONObject().put("sucess_id", "1").put("total_acount", money(total)).put("order_id", orderId).put("fuwu_content", lines);
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** Payment data of the member's unpaid order; the payment itself is the provider's (stand-in: unpaid). */
    static JSONObject payServiceOrder(CommunityBackend b, Request r) throws Exception {
        JSONObject m = b.loggedIn(r);
        JSONObject o = new JSONObject().put("login_sucess_mark", m != null ? 1 : 0);
        JSONObject order = null;
        for (JSONObject x : CommunityBackend.list(b.data.getJSONArray("fuwu_orders"))) {
            if (m != null && x.getString("order_id").equals(r.get("order_id")) && x.getString("member_id").equals(m.getString("member_id"))) {
                order = x;
            }
        }
        String type = r.get("pay_type");
        if (m == null || order == null || !(order.getString("state_id").equals("101") || order.getString("state_id").equals("502"))
                || !(type.equals("1") || type.equals("2"))) {
            return o.put("sucess_id", "0").put("sucess_message", m == null ? "请先登录" : order == null ? "没有这个订单" : "订单不能支付");
        }
        String sn = order.optString("order_sn", order.getString("order_id"));
        o.put("body", order.getString("fuwu_name") + " " + order.optString("order_fuwu_time"))
                .put("subject", order.getString("fuwu_name")).put("total_fee", order.optString("total_acount"))
                .put("out_trade_no", sn).put("pay_type", type);
        if (type.equals("2")) {
            // The sign is only the hex of a Java String hashCode of the order number and the
            // nonce, and the app id and partner id are fixed. A real WeChat Pay app payment needs
            // a prepay id issued by WeChat and a signature made with the merchant key over these
            // fields, so the payment SDK rejects what this stub sends. The order also stays unpaid
            // here.
            String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
            o.put("wxpay", new JSONObject().put("appid", "wx-community-service").put("noncestr", nonce).put("package", "Sign=WXPay")
                    .put("partnerid", "1000000001").put("prepayid", "wx" + sn)
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("sign", Integer.toHexString((sn + nonce).hashCode())));
        }
        return o;
    }
}

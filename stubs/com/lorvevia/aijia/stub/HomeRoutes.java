// Part of the stand-in for the app's backend (stubs/): the /home/* endpoints (catalogue, coupons, red bags, sharing).
package com.lorvevia.aijia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static com.lorvevia.aijia.stub.StubServer.need;
import static com.lorvevia.aijia.stub.StubServer.str;

/**
 * 首页 (home)：轮播图、活动惊喜、优惠套餐、广告、首页图、服务费、常见问题（资讯），
 * 以及抵用券（用户）/ 红包（师傅）、分享有礼。目录内容来自 home-data.json（{@link StubStore#catalogue}）；
 * 轮播图等的链接是它自己的 HTML 页面（data: 地址）。游客也能看目录，抵用券和红包要登录。
 */
public class HomeRoutes {

    /** 列表每页条数（界面不足 10 条时认为没有下一页） */
    static final int PAGE_SIZE = 10;

    private final StubStore store;
    private final JsonObject catalogue;

    private HomeRoutes(StubStore store) {
        this.store = store;
        this.catalogue = store.catalogue;
    }

    public static void register(StubServer server) {
        HomeRoutes r = new HomeRoutes(server.store());
        server.route("home/getBanner", r::getBanner);
        server.route("home/activitySurprise", r::activitySurprise);
        server.route("home/discount", r::discount);
        server.route("home/adInformation", r::adInformation);
        server.route("home/homePageImg", r::homePageImg);
        server.route("home/getServicePrice", r::getServicePrice);
        server.route("home/information", r::information);
        server.route("home/informationDetails", r::informationDetails);
        server.route("home/recommend", r::recommend);
        server.route("home/recommendCouponList", r::recommendCouponList);
        server.route("home/getRedBag", r::getRedBag);
        server.route("home/useCouponStatus", r::useCouponStatus);
    }

    /** 轮播图（type：1 用户首页，2 师傅首页，3 常见问题）：[{url 图片, link}] */
    private Object getBanner(JsonObject req) throws StubError {
        JsonElement banners = catalogue.getAsJsonObject("banners").get(need(req, "type", "轮播图类型不能为空"));
        JsonArray list = new JsonArray();
        if (banners != null) {
            for (JsonElement e : banners.getAsJsonArray()) {
                JsonObject banner = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("url", str(banner, "url"));
                item.addProperty("link", link(banner));
                list.add(item);
            }
        }
        return list;
    }

    /** 活动惊喜：[{img, link}] */
    private Object activitySurprise(JsonObject req) {
        return images("activitySurprise");
    }

    /** 广告（师傅首页，每 6 个一组）：[{img, link}] */
    private Object adInformation(JsonObject req) {
        return images("adInformation");
    }

    /** 优惠套餐：[{title, link}] */
    private Object discount(JsonObject req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("discount")) {
            JsonObject item = new JsonObject();
            item.addProperty("title", str(e.getAsJsonObject(), "title"));
            item.addProperty("link", link(e.getAsJsonObject()));
            list.add(item);
        }
        return list;
    }

    /** 用户首页的大图：{img} */
    private Object homePageImg(JsonObject req) {
        JsonObject data = new JsonObject();
        data.addProperty("img", str(catalogue, "homePageImg"));
        return data;
    }

    /** 上门服务费：{money} */
    private Object getServicePrice(JsonObject req) {
        JsonObject data = new JsonObject();
        data.addProperty("money", str(catalogue, "servicePrice"));
        return data;
    }

    /** 常见问题（资讯）列表，分页：[{id, title, word, img, read_count, create_time}] */
    private Object information(JsonObject req) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("information")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.remove("content");
            all.add(item);
        }
        return page(all, str(req, "page"));
    }

    /** 资讯详情（target_id）：全文 */
    private Object informationDetails(JsonObject req) throws StubError {
        String id = need(req, "target_id", "资讯不存在");
        for (JsonElement e : catalogue.getAsJsonArray("information")) {
            JsonObject item = e.getAsJsonObject();
            if (id.equals(str(item, "id"))) {
                return item;
            }
        }
        throw new StubError("资讯不存在");
    }

    /**
     * 分享有礼（user_type）：每个身份每天一次，得一张抵用券（用户）或一个红包（师傅）
     */
    private Object recommend(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String userType = userType(req);
        StubStore.Side side = user.side(userType);
        String today = LocalDate.now().toString();
        if (today.equals(side.recommendDay)) {
            throw new StubError("今天已领取过分享奖励，明天再来");
        }
        side.recommendDay = today;
        double money = catalogue.getAsJsonObject("recommendCoupon").get(userType).getAsDouble();
        store.addCoupon(side, money);
        return new JsonObject();
    }

    /** 抵用券（用户）/ 红包（师傅）列表（user_type, page）：未使用的，新的在前 [{id, money}] */
    private Object recommendCouponList(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        List<JsonObject> all = new ArrayList<>();
        for (StubStore.Coupon c : user.side(userType(req)).coupons) {
            JsonObject item = new JsonObject();
            item.addProperty("id", c.id);
            item.addProperty("money", StubStore.money(c.money));
            all.add(item);
        }
        return page(all, str(req, "page"));
    }

    /** 领取红包（target_id）：师傅的红包入师傅钱包 */
    private Object getRedBag(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        StubStore.Coupon bag = store.coupon(user.asMaster, str(req, "target_id"), "红包不存在或已领取");
        user.asMaster.coupons.remove(bag);
        StubStore.Trade t = store.credit(user, StubStore.MASTER, bag.money, "红包");
        t.type = 6;
        t.accountType = "红包";
        t.account = "余额";
        return new JsonObject();
    }

    /** 支付时能否使用抵用券：{status} 1 有可用的抵用券，2 没有 */
    private Object useCouponStatus(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        JsonObject data = new JsonObject();
        data.addProperty("status", user.asUser.coupons.isEmpty() ? 2 : 1);
        return data;
    }

    private JsonArray images(String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray(key)) {
            JsonObject item = new JsonObject();
            item.addProperty("img", str(e.getAsJsonObject(), "img"));
            item.addProperty("link", link(e.getAsJsonObject()));
            list.add(item);
        }
        return list;
    }

    /** 目录条目的页面：它的 title + content 做成 data: 地址，WebView 直接显示 */
    private static String link(JsonObject item) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + str(item, "title") + "</title></head><body>"
                + str(item, "content") + "</body></html>";
        return "data:text/html;charset=utf-8;base64,"
                + Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8));
    }

    /** user_type：1 用户（默认），2 师傅 */
    static String userType(JsonObject req) throws StubError {
        String userType = str(req, "user_type");
        if (userType.isEmpty()) {
            return StubStore.USER;
        }
        if (!StubStore.USER.equals(userType) && !StubStore.MASTER.equals(userType)) {
            throw new StubError("用户类型不正确");
        }
        return userType;
    }

    /** 分页（page 从 1 起，每页 {@link #PAGE_SIZE} 条） */
    static <T> List<T> page(List<T> all, String page) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page.trim()));
        } catch (NumberFormatException e) {
            p = 1;
        }
        int from = Math.min((p - 1) * PAGE_SIZE, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }
}

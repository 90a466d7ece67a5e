// Part of the stand-in for the app's backend (stubs/): the marketplace app's /market/catalog and /service endpoints.
package com.lorvevia.aijia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.lorvevia.aijia.stub.StubServer.need;
import static com.lorvevia.aijia.stub.StubServer.str;

/**
 * 服务市场的目录（market/catalog：服务分类、商学院栏目和文章、轮播图、公告，来自 market-data.json）
 * 和服务（market/service：发布、修改、城市里的列表、某人发布的、搜索、详情）。
 * 第一个分类“热门”不能发布服务：它的小类是热门搜索词，它的列表是推广中的服务。
 */
public class MarketServiceRoutes {

    private static final Gson gson = new Gson();

    private final StubServer server;
    private final MarketStore store;
    private final JsonArray classifications;
    private final String hotId;

    private MarketServiceRoutes(StubServer server) {
        this.server = server;
        this.store = server.market();
        this.classifications = store.catalogue.getAsJsonArray("classifications");
        this.hotId = str(classifications.get(0).getAsJsonObject(), "id");
    }

    public static void register(StubServer server) {
        MarketServiceRoutes r = new MarketServiceRoutes(server);
        server.route("market/catalog/classifications", r::classifications);
        server.route("market/catalog/categories", r::categories);
        server.route("market/catalog/banners", r::banners);
        server.route("market/catalog/notices", r::notices);
        server.route("market/catalog/college", r::college);
        server.route("market/service/publish", r::publish);
        server.route("market/service/update", r::update);
        server.route("market/service/list", r::list);
        server.route("market/service/byUser", r::byUser);
        server.route("market/service/search", r::search);
        server.route("market/service/detail", r::detail);
    }

    /** 服务分类（cityName）：不带城市时全部，带城市时只有该城市有上架服务的分类 */
    private Object classifications(JsonObject req) {
        String cityName = str(req, "cityName");
        if (cityName.isEmpty()) {
            return classifications;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : classifications) {
            String classId = str(e.getAsJsonObject(), "id");
            for (MarketStore.Service s : store.services.values()) {
                if (onSale(s) && cityName.equals(s.cityName) && inClass(s, classId)) {
                    list.add(e);
                    break;
                }
            }
        }
        return list;
    }

    /** 商学院栏目 [{id, name}] */
    private Object categories(JsonObject req) {
        return store.catalogue.get("collegeCategories");
    }

    /** 首页轮播图 [{imageUrl, androidUrl}] */
    private Object banners(JsonObject req) {
        return store.catalogue.get("banners");
    }

    /** 公告 [{id, title, content, createTime}] */
    private Object notices(JsonObject req) {
        return store.catalogue.get("notices");
    }

    /** 商学院文章（pageNo, pageSize, categoryId）：[{title, resourceUrl}]，页面放在服务器上（/files/） */
    private Object college(JsonObject req) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.catalogue.getAsJsonArray("collegeResources")) {
            JsonObject resource = e.getAsJsonObject();
            if (str(resource, "categoryId").equals(str(req, "categoryId"))) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + str(resource, "title")
                        + "</title></head><body>" + str(resource, "content") + "</body></html>";
                JsonObject item = new JsonObject();
                item.addProperty("title", str(resource, "title"));
                item.addProperty("resourceUrl", server.url() + "files/"
                        + server.store().addFile(html.getBytes(StandardCharsets.UTF_8), "html", "text/html; charset=utf-8"));
                all.add(item);
            }
        }
        return MarketStore.page(all, req);
    }

    /**
     * 发布服务（cityName, address, contactName, description, firstCategoryId, imageUrl, latitude, longitude,
     * phoneNumber, price, secondCategoryId, title, userId）：要先实名认证；分类名以目录为准
     */
    private Object publish(JsonObject req) throws StubError {
        MarketStore.User user = store.requireSelf(req);
        if (!"1".equals(user.authenticationStatus)) {
            throw new StubError("请先实名认证");
        }
        MarketStore.Service service = new MarketStore.Service();
        service.cityName = need(req, "cityName", "请选择服务地址").trim();
        fill(service, req);
        service.id = store.nextId();
        service.userInfoId = user.id;
        service.createTime = MarketStore.now();
        store.services.put(service.id, service);
        return null;
    }

    /** 修改服务（id 和发布时的字段，不改城市）：本人未删除的服务 */
    private Object update(JsonObject req) throws StubError {
        MarketStore.User user = store.requireSelf(req);
        MarketStore.Service service = store.services.get(str(req, "id"));
        if (service == null || !user.id.equals(service.userInfoId) || MarketStore.DELETED.equals(service.status)) {
            throw new StubError("服务不存在");
        }
        fill(service, req);
        return null;
    }

    private void fill(MarketStore.Service service, JsonObject req) throws StubError {
        String title = need(req, "title", "请输入标题").trim();
        String price = MarketStore.money(MarketStore.amount(req, "price"));
        JsonObject first = null;
        for (int i = 1; i < classifications.size(); i++) {
            if (str(classifications.get(i).getAsJsonObject(), "id").equals(str(req, "firstCategoryId"))) {
                first = classifications.get(i).getAsJsonObject();
            }
        }
        JsonObject second = null;
        if (first != null) {
            for (JsonElement e : first.getAsJsonArray("subsets")) {
                if (str(e.getAsJsonObject(), "id").equals(str(req, "secondCategoryId"))) {
                    second = e.getAsJsonObject();
                }
            }
        }
        if (second == null) {
            throw new StubError("请选择服务类型");
        }
        service.title = title;
        service.price = price;
        service.firstCategoryId = str(first, "id");
        service.firstCategoryName = str(first, "name");
        service.secondCategoryId = str(second, "id");
        service.secondCategoryName = str(second, "name");
        service.address = need(req, "address", "请选择服务地址").trim();
        service.contactName = need(req, "contactName", "请输入联系人").trim();
        service.phoneNumber = need(req, "phoneNumber", "请输入联系电话").trim();
        service.description = str(req, "description");
        service.imageUrl = str(req, "imageUrl");
        service.latitude = str(req, "latitude");
        service.longitude = str(req, "longitude");
    }

    /**
     * 城市里的服务（cityName, classId, status, pageNo, pageSize）：classId 为“热门”时是推广中的，
     * 为 "" 时全部；推广中的在前，新的在前
     */
    private Object list(JsonObject req) {
        String cityName = str(req, "cityName");
        String classId = str(req, "classId");
        String status = str(req, "status");
        List<MarketStore.Service> all = new ArrayList<>();
        for (MarketStore.Service s : store.services.values()) {
            if ((cityName.isEmpty() || cityName.equals(s.cityName)) && (classId.isEmpty() || inClass(s, classId))
                    && (status.isEmpty() ? !MarketStore.DELETED.equals(s.status) : status.equals(s.status))) {
                all.add(0, s);
            }
        }
        all.sort(Comparator.comparing(s -> !s.popular()));
        return infos(MarketStore.page(all, req));
    }

    /** 一个用户发布的服务（pageNo, pageSize, status "" 全部, userId）：别人的只列上架中的；新的在前 */
    private Object byUser(JsonObject req) {
        String userId = str(req, "userId");
        MarketStore.User me = store.currentUser(req);
        boolean mine = me != null && me.id.equals(userId);
        String status = mine ? str(req, "status") : MarketStore.ON_SALE;
        List<MarketStore.Service> all = new ArrayList<>();
        for (MarketStore.Service s : store.services.values()) {
            if (userId.equals(s.userInfoId) && (status.isEmpty() || status.equals(s.status))) {
                all.add(0, s);
            }
        }
        return infos(MarketStore.page(all, req));
    }

    /**
     * 搜索（cityName, keyword, latitude, longitude）：城市里上架中的、标题、描述或分类名含关键词的，
     * 有位置时近的在前
     */
    private Object search(JsonObject req) throws StubError {
        String keyword = need(req, "keyword", "请输入关键词").trim();
        String cityName = str(req, "cityName");
        List<MarketStore.Service> all = new ArrayList<>();
        for (MarketStore.Service s : store.services.values()) {
            if (onSale(s) && (cityName.isEmpty() || cityName.equals(s.cityName))
                    && (s.title + " " + s.description + " " + s.firstCategoryName + " " + s.secondCategoryName)
                    .contains(keyword)) {
                all.add(0, s);
            }
        }
        Double lat = number(str(req, "latitude"));
        Double lng = number(str(req, "longitude"));
        if (lat != null && lng != null) {
            all.sort(Comparator.comparingDouble(s -> {
                Double sLat = number(s.latitude);
                Double sLng = number(s.longitude);
                return sLat == null || sLng == null ? Double.MAX_VALUE
                        : (sLat - lat) * (sLat - lat) + (sLng - lng) * (sLng - lng);
            }));
        }
        return infos(all);
    }

    /** 服务详情（serviceId） */
    private Object detail(JsonObject req) throws StubError {
        MarketStore.Service service = store.services.get(str(req, "serviceId"));
        if (service == null) {
            throw new StubError("服务不存在");
        }
        return info(service);
    }

    private boolean inClass(MarketStore.Service s, String classId) {
        return hotId.equals(classId) ? s.popular() : classId.equals(s.firstCategoryId);
    }

    private static boolean onSale(MarketStore.Service s) {
        return MarketStore.ON_SALE.equals(s.status);
    }

    private List<JsonObject> infos(List<MarketStore.Service> services) {
        List<JsonObject> list = new ArrayList<>();
        for (MarketStore.Service s : services) {
            list.add(info(s));
        }
        return list;
    }

    /** 应答的服务：加上发布人的头像、昵称，已售数量，是否推广中 */
    private JsonObject info(MarketStore.Service service) {
        JsonObject info = gson.toJsonTree(service).getAsJsonObject();
        MarketStore.User user = store.users.get(service.userInfoId);
        info.addProperty("avatarUrl", user == null ? "" : user.avatarUrl);
        info.addProperty("nickname", user == null ? "" : user.nickname);
        info.addProperty("sold", String.valueOf(service.sold));
        info.addProperty("isPopularize", service.popular() ? "1" : "0");
        return info;
    }

    private static Double number(String value) {
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

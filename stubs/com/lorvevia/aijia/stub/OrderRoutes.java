// Part of the stand-in for the app's backend (stubs/): the /order/* endpoints (the repair order's life, service notices, repair catalogue).
package com.lorvevia.aijia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.lorvevia.aijia.util.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.lorvevia.aijia.stub.OrderStore.AFTER_SALE;
import static com.lorvevia.aijia.stub.OrderStore.AGREED;
import static com.lorvevia.aijia.stub.OrderStore.CANCELLED;
import static com.lorvevia.aijia.stub.OrderStore.DONE;
import static com.lorvevia.aijia.stub.OrderStore.NOTICE_ADD;
import static com.lorvevia.aijia.stub.OrderStore.NOTICE_CANCEL;
import static com.lorvevia.aijia.stub.OrderStore.NOTICE_CHANGE_TIME;
import static com.lorvevia.aijia.stub.OrderStore.PENDING;
import static com.lorvevia.aijia.stub.OrderStore.REFUSED;
import static com.lorvevia.aijia.stub.OrderStore.RELEASED;
import static com.lorvevia.aijia.stub.OrderStore.REPAIRING;
import static com.lorvevia.aijia.stub.OrderStore.TAKEN;
import static com.lorvevia.aijia.stub.OrderStore.TO_RATE;
import static com.lorvevia.aijia.stub.OrderStore.UNPAID;
import static com.lorvevia.aijia.stub.OrderStore.money;
import static com.lorvevia.aijia.stub.OrderStore.now;
import static com.lorvevia.aijia.stub.OrderStore.page;
import static com.lorvevia.aijia.stub.StubServer.need;
import static com.lorvevia.aijia.stub.StubServer.str;

/**
 * 订单 (order)。用户下单（1）→ 师傅接单（orderMessageUntreated，2）→ 师傅上门扫码（/master/enterMasterWorkerToDoor，3）
 * → 师傅完工报告（orderReport，4）→ 用户支付（/pay/payOrder，5）→ 用户评价（evaluation，6）；
 * 完成或待评价的订单可申请售后（7）；取消：未接单的直接取消，已接单的（2、3）向师傅申请（8，cancel_status 1），
 * 师傅同意后已取消（cancel_status 2），不同意则恢复原状态。
 * 维修中师傅可申请增项、接单后可申请改时间，用户在服务通知里同意或不同意。
 * 用户和师傅是同一账号：用户的接口按订单的 user_id，师傅的接口按订单的 master_id 查验。
 */
public class OrderRoutes {

    /** orderList 的 status "6"：全部订单（AllOrderActivity），不是状态 6（DONE） */
    private static final int ALL_ORDERS = 6;

    private final StubStore store;
    private final OrderStore orders;

    private OrderRoutes(StubStore store, OrderStore orders) {
        this.store = store;
        this.orders = orders;
    }

    public static void register(StubServer server) {
        OrderRoutes r = new OrderRoutes(server.store(), server.orders());
        // 维修类目、固定列表
        server.route("order/getRepairType", r::getRepairType);
        server.route("order/getLevelThreeRepairType", r::getLevelThreeRepairType);
        server.route("order/getSlideRepairType", r::getSlideRepairType);
        server.route("order/cancelReason", req -> r.names("cancelReasons"));
        server.route("order/adjustmentReason", req -> r.names("adjustmentReasons"));
        server.route("order/complaintsReason", req -> r.names("complaintsReasons"));
        server.route("order/getCustomerServiceReason", req -> r.names("customerServiceReasons"));
        server.route("order/evaluationType", req -> r.names("evaluationTypes"));
        // 用户
        server.route("order/releaseOrder", r::releaseOrder);
        server.route("order/resendOrder", r::resendOrder);
        server.route("order/orderDetail", r::orderDetail);
        server.route("order/orderList", r::orderList);
        server.route("order/submitCancelOrder", r::submitCancelOrder);
        server.route("order/evaluation", r::evaluation);
        server.route("order/customerService", r::customerService);
        server.route("order/customerServiceDetail", r::customerServiceDetail);
        server.route("order/enterCustomerServiceOver", r::enterCustomerServiceOver);
        server.route("order/applicationInsurancePay", r::applicationInsurancePay);
        server.route("order/submitComplaintsReason", r::submitComplaintsReason);
        server.route("order/masterWorkerReceipt", r::masterWorkerReceipt);
        // 消息
        server.route("order/serviceNotice", r::serviceNotice);
        server.route("order/systemNotice", r::systemNotice);
        server.route("order/noticeRed", r::noticeRed);
        server.route("order/addOrderServiceNoticeDetail", r::addOrderServiceNoticeDetail);
        server.route("order/addOrderServiceNoticeOperation", r::addOrderServiceNoticeOperation);
        server.route("order/changeTimeOrderServiceNoticeDetail", r::changeTimeOrderServiceNoticeDetail);
        server.route("order/changeTimeOrderServiceNoticeOperation", r::changeTimeOrderServiceNoticeOperation);
        server.route("order/cancelOrderServiceNoticeDetail", r::cancelOrderServiceNoticeDetail);
        server.route("order/cancelWithOrderServiceNoticeDetail", r::cancelWithOrderServiceNoticeDetail);
        server.route("order/cancelOrderServiceNoticeOperation", r::cancelOrderServiceNoticeOperation);
        // 师傅
        server.route("order/orderMessageUntreated", r::orderMessageUntreated);
        server.route("order/orderMasterList", r::orderMasterList);
        server.route("order/masterGetOrderDetails", r::masterGetOrderDetails);
        server.route("order/masterGetOrderCustomerService", r::masterGetOrderCustomerService);
        server.route("order/addOrder", r::addOrder);
        server.route("order/submitadjustmentReason", r::submitadjustmentReason);
        server.route("order/orderReport", r::orderReport);
        server.route("order/agreeCustomerService", r::agreeCustomerService);
        server.route("order/disagreeCustomerService", r::disagreeCustomerService);
    }

    // ---------------------------------------------------------------- 维修类目、固定列表

    /** 一、二级类目（keyword 按名称筛选：一级名称或其下二、三级名称含关键字） */
    private Object getRepairType(JsonObject req) {
        String keyword = str(req, "keyword").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : orders.data.getAsJsonArray("repairTypes")) {
            JsonObject first = e.getAsJsonObject();
            boolean firstMatches = matches(first, keyword);
            JsonArray son = new JsonArray();
            for (JsonElement s : first.getAsJsonArray("son")) {
                JsonObject second = s.getAsJsonObject();
                if (firstMatches || matches(second, keyword) || !items(second, keyword).isEmpty()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", second.get("id").getAsInt());
                    item.addProperty("name", second.get("name").getAsString());
                    item.addProperty("image", second.get("image").getAsString());
                    // 二级类目的价格：其下项目的最低价、最低起步价
                    item.addProperty("price", lowest(second, "price"));
                    item.addProperty("start_price", lowest(second, "start_price"));
                    item.addProperty("unit", second.getAsJsonArray("son").get(0).getAsJsonObject().get("unit").getAsString());
                    son.add(item);
                }
            }
            if (son.size() > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("id", first.get("id").getAsInt());
                item.addProperty("name", first.get("name").getAsString());
                item.addProperty("work_type", first.get("work_type").getAsInt());
                item.add("son", son);
                list.add(item);
            }
        }
        return list;
    }

    /** 二级类目（target_id）下的项目，keyword 按名称筛选 */
    private Object getLevelThreeRepairType(JsonObject req) throws StubError {
        String target = need(req, "target_id", "请选择维修类目");
        for (JsonElement e : orders.data.getAsJsonArray("repairTypes")) {
            JsonObject first = e.getAsJsonObject();
            for (JsonElement s : first.getAsJsonArray("son")) {
                JsonObject second = s.getAsJsonObject();
                if (second.get("id").getAsString().equals(target)) {
                    JsonArray list = new JsonArray();
                    for (JsonObject third : items(second, str(req, "keyword").trim())) {
                        list.add(repairItem(first, second, third));
                    }
                    return list;
                }
            }
        }
        throw new StubError("维修类目不存在");
    }

    /** 首页热门项目，keyword 按名称筛选 */
    private Object getSlideRepairType(JsonObject req) {
        String keyword = str(req, "keyword").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : orders.data.getAsJsonArray("repairTypes")) {
            JsonObject first = e.getAsJsonObject();
            for (JsonElement s : first.getAsJsonArray("son")) {
                JsonObject second = s.getAsJsonObject();
                for (JsonObject third : items(second, keyword)) {
                    if (third.get("hot").getAsBoolean()) {
                        list.add(repairItem(first, second, third));
                    }
                }
            }
        }
        return list;
    }

    private static boolean matches(JsonObject type, String keyword) {
        return keyword.isEmpty() || type.get("name").getAsString().contains(keyword);
    }

    private static List<JsonObject> items(JsonObject second, String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement t : second.getAsJsonArray("son")) {
            if (matches(t.getAsJsonObject(), keyword) || matches(second, keyword)) {
                list.add(t.getAsJsonObject());
            }
        }
        return list;
    }

    private static String lowest(JsonObject second, String key) {
        double low = Double.MAX_VALUE;
        for (JsonElement t : second.getAsJsonArray("son")) {
            low = Math.min(low, t.getAsJsonObject().get(key).getAsDouble());
        }
        return money(low);
    }

    /** 一个项目（GetLevelThreeRepairTypeEntity / GetSlideRepairTypeEntity） */
    private static JsonObject repairItem(JsonObject first, JsonObject second, JsonObject third) {
        JsonObject item = new JsonObject();
        item.addProperty("id", third.get("id").getAsInt());
        item.addProperty("name", third.get("name").getAsString());
        item.addProperty("image", second.get("image").getAsString());
        item.addProperty("parent_name", second.get("name").getAsString());
        item.addProperty("price", third.get("price").getAsString());
        item.addProperty("start_price", third.get("start_price").getAsString());
        item.addProperty("unit", third.get("unit").getAsString());
        item.addProperty("number", third.get("number").getAsString());
        item.addProperty("ps", third.get("ps").getAsString());
        item.addProperty("work_type", first.get("work_type").getAsInt());
        return item;
    }

    /** 固定列表 → [{name}]（CancelReasonEntity） */
    private Object names(String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : orders.data.getAsJsonArray(key)) {
            JsonObject item = new JsonObject();
            item.addProperty("name", e.getAsString());
            list.add(item);
        }
        return list;
    }

    // ---------------------------------------------------------------- 用户

    /**
     * 下单（service_date_start, service_date_end, is_appointment 1 实时 / 2 预约, address_id, img_set, message,
     * price, service_price, is_insurance, demand = RepairPriceBean 列表 JSON）：答复订单号
     */
    private Object releaseOrder(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        JsonArray demand = jsonArray(str(req, "demand"));
        if (demand == null || demand.size() == 0) {
            throw new StubError("请先添加维修内容");
        }
        List<String> names = new ArrayList<>();
        for (JsonElement e : demand) {
            names.add(str(e.getAsJsonObject(), "name"));
        }
        String appointment = str(req, "is_appointment");
        long start = 0;
        long end = 0;
        if ("2".equals(appointment)) {
            start = number(str(req, "service_date_start"));
            end = number(str(req, "service_date_end"));
            if (start <= 0 || end < start) {
                throw new StubError("请选择预约时间");
            }
        } else if (!"1".equals(appointment)) {
            throw new StubError("请选择实时维修或预约维修");
        }
        StubStore.Address address = store.address(user, need(req, "address_id", "请选择服务地址"));
        double price;
        double servicePrice;
        try {
            price = Double.parseDouble(str(req, "price"));
            servicePrice = str(req, "service_price").trim().isEmpty() ? 0 : Double.parseDouble(str(req, "service_price"));
        } catch (NumberFormatException e) {
            throw new StubError("订单金额不正确");
        }

        OrderStore.Order order = new OrderStore.Order();
        order.id = orders.nextOrderNumber();
        order.user_id = user.id;
        order.price = price;
        order.service_price = servicePrice;
        order.demand = demand.toString();
        order.category = String.join("、", names);
        order.img_set = str(req, "img_set");
        order.message = str(req, "message");
        order.address = address.address;
        order.contact_name = address.name;
        order.contact_phone = address.phone;
        order.latitude = address.latitude;
        order.longitude = address.longitude;
        order.is_appointment = Integer.parseInt(appointment);
        order.is_insurance = "1".equals(str(req, "is_insurance")) ? "1" : "2";
        order.service_date_start = start;
        order.service_date_end = end;
        order.create_time = now();
        orders.orders.put(order.id, order);
        pushNewOrder(order);
        JsonObject data = new JsonObject();
        data.addProperty("order", order.id);
        return data;
    }

    /**
     * 推送：极光推送和应用收推送的接收器都不在本版本中，替身把推送的内容直接交给应用的 RxBus，
     * 像接收器那样（169 新订单 "标题&!&NewOrderBean"，111 师傅已扫码 = 订单号，170 订单有变 = 订单号）
     */
    static void push(int code, String message) {
        RxBus.getInstance().post(code, message);
    }

    /** 新订单推送给上班中的师傅 */
    private void pushNewOrder(OrderStore.Order order) {
        for (OrderStore.Master work : orders.masters.values()) {
            if (work.work_status == 1) {
                JsonObject bean = new JsonObject();
                bean.addProperty("order", order.id);
                bean.addProperty("message", order.message);
                bean.addProperty("address", order.address);
                bean.addProperty("demand", order.demand);
                bean.addProperty("img_set", order.img_set);
                bean.addProperty("service_date_start", order.service_date_start);
                bean.addProperty("service_date_end", order.service_date_end);
                bean.addProperty("is_appointment", order.is_appointment);
                bean.addProperty("create_time", order.create_time);
                String distance = OrderStore.distance(work.latitude, work.longitude, order.latitude, order.longitude);
                bean.addProperty("distance", distance.isEmpty() ? 0 : Double.parseDouble(distance));
                push(169, "您有新的订单&!&" + bean);
                return;
            }
        }
    }

    /** 重新发起（order）：未接单的订单重新推送给师傅（发布时间更新） */
    private Object resendOrder(JsonObject req) throws StubError {
        OrderStore.Order order = orders.ofUser(need(req, "order", "订单号不能为空"), store.requireLogin(req));
        if (order.status != RELEASED) {
            throw new StubError(order.status == CANCELLED ? "订单已取消" : "订单已有师傅接单，无需重新发起");
        }
        order.create_time = now();
        pushNewOrder(order);
        JsonObject data = new JsonObject();
        data.addProperty("order", order.id);
        return data;
    }

    /** 订单详情（order）：下单用户或接单师傅可看（OrderDetailEntity） */
    private Object orderDetail(JsonObject req) throws StubError {
        OrderStore.Order order = orders.ofEither(need(req, "order", "订单号不能为空"), store.requireLogin(req));
        JsonObject data = orderBase(order);
        data.addProperty("master_worker_id", order.master_id);
        if (!order.master_id.isEmpty()) {
            StubStore.User master = store.user(order.master_id);
            OrderStore.Master work = orders.master(order.master_id);
            JsonObject level = new JsonObject();
            level.addProperty("img", level(master).get("img").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("avatar_img", master.masterAvatarImg);
            info.addProperty("nickname", master.masterNickname);
            info.addProperty("phone", master.phone);
            info.addProperty("star", orders.star(master.id));
            info.addProperty("order_num", String.valueOf(orders.orderNum(master.id)));
            info.addProperty("latitude", work.latitude);
            info.addProperty("longitude", work.longitude);
            info.add("level", level);
            data.add("master_info", info);
            data.addProperty("distance", OrderStore.distance(work.latitude, work.longitude, order.latitude, order.longitude));
        } else {
            data.addProperty("distance", "");
        }
        data.add("increase", increase(order, false));
        if (order.report_message != null) {
            JsonObject report = new JsonObject();
            report.addProperty("create_time", String.valueOf(order.end_repair_time));
            report.addProperty("message", order.report_message);
            report.addProperty("img_set", order.report_img_set);
            data.add("report", report);
        }
        return data;
    }

    /**
     * 我的订单（page, status）：按状态筛选，新的在前；"2"（已接单）含维修中（3），"6" 是全部订单（AllOrderActivity）
     */
    private Object orderList(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        int status = (int) number(str(req, "status"));
        List<OrderStore.Order> list = new ArrayList<>();
        for (OrderStore.Order order : orders.orders.values()) {
            if (order.user_id.equals(user.id) && (status == ALL_ORDERS
                    || order.status == status || status == TAKEN && order.status == REPAIRING)) {
                list.add(0, order);
            }
        }
        JsonArray data = new JsonArray();
        for (OrderStore.Order order : page(list, str(req, "page"))) {
            JsonObject item = new JsonObject();
            item.addProperty("order", order.id);
            item.addProperty("status", order.status);
            item.addProperty("cancel_status", order.cancel_status);
            item.addProperty("category", order.category);
            item.addProperty("cost", money(order.price));
            item.addProperty("create_time", String.valueOf(order.create_time));
            if (!order.master_id.isEmpty()) {
                StubStore.User master = store.user(order.master_id);
                JsonObject m = new JsonObject();
                m.addProperty("avatar_img", master.masterAvatarImg);
                m.addProperty("nickname", master.masterNickname);
                item.add("master", m);
            }
            data.add(item);
        }
        return data;
    }

    /**
     * 取消订单（order, reason, img_set, describe）：未接单的直接取消；已接单、维修中的向师傅发出取消申请
     */
    private Object submitCancelOrder(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Order order = orders.ofUser(need(req, "order", "订单号不能为空"), user);
        String reason = need(req, "reason", "请先选择原因");
        if (order.status == CANCELLED) {
            throw new StubError(order.cancel_status == 1 ? "已申请取消，请等待师傅处理" : "订单已取消");
        }
        if (order.status != RELEASED && order.status != TAKEN && order.status != REPAIRING) {
            throw new StubError("维修已完成，不能取消订单");
        }
        OrderStore.Notice notice = orders.notice(NOTICE_CANCEL, order, user.id, order.master_id, StubStore.MASTER);
        notice.reason = reason;
        notice.describe = str(req, "describe");
        notice.img_set = str(req, "img_set");
        order.status_before_cancel = order.status;
        order.status = CANCELLED;
        if (order.master_id.isEmpty()) {
            // 没有师傅，不必等谁同意
            notice.status = AGREED;
            notice.read_status = 2;
            order.cancel_status = 2;
        } else {
            order.cancel_status = 1;
        }
        return new JsonObject();
    }

    /** 评价（order, tag = 印象, word, img_set, attitude, quality, to_door_time 各 1~5 星）：待评价 → 已完成 */
    private Object evaluation(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Order order = orders.ofUser(need(req, "order", "订单号不能为空"), user);
        String tag = need(req, "tag", "请先选择印象");
        int attitude = score(str(req, "attitude"));
        int quality = score(str(req, "quality"));
        int toDoor = score(str(req, "to_door_time"));
        if (order.status != TO_RATE) {
            throw new StubError(order.status == DONE ? "订单已评价" : "订单尚未支付，不能评价");
        }
        OrderStore.Evaluation e = new OrderStore.Evaluation();
        e.order = order.id;
        e.user_id = user.id;
        e.master_id = order.master_id;
        e.tag = tag;
        e.word = str(req, "word");
        e.img_set = str(req, "img_set");
        e.attitude = attitude;
        e.quality = quality;
        e.to_door_time = toDoor;
        e.create_time = now();
        order.evaluation = e;
        order.status = DONE;
        orders.system(order.master_id, "收到新的评价", "订单" + order.id + "的用户给了您评价：" + tag);
        return new JsonObject();
    }

    /** 申请售后（order, word, reason, url_set）：待评价、已完成的订单 → 售后（已申请） */
    private Object customerService(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Order order = orders.ofUser(need(req, "order", "订单号不能为空"), user);
        String reason = need(req, "reason", "请先选择原因");
        if (order.status == AFTER_SALE) {
            throw new StubError("已申请售后，请勿重复申请");
        }
        if (order.status != TO_RATE && order.status != DONE) {
            throw new StubError("订单尚未支付，不能申请售后");
        }
        OrderStore.AfterSale sale = new OrderStore.AfterSale();
        sale.reason = reason;
        sale.word = str(req, "word");
        sale.url_set = str(req, "url_set");
        sale.create_time = now();
        order.after_sale = sale;
        order.status = AFTER_SALE;
        order.customer_service_status = 1;
        orders.system(order.master_id, "售后申请", "订单" + order.id + "的用户申请了售后：" + reason);
        return new JsonObject();
    }

    /** 售后详情（order）：用户看 */
    private Object customerServiceDetail(JsonObject req) throws StubError {
        OrderStore.Order order = orders.ofUser(need(req, "order", "订单号不能为空"), store.requireLogin(req));
        return afterSale(order);
    }

    /** 确认售后完成（order）：师傅处理过（同意、保险申请中、不同意）之后 */
    private Object enterCustomerServiceOver(JsonObject req) throws StubError {
        OrderStore.Order order = orders.ofUser(need(req, "order", "订单号不能为空"), store.requireLogin(req));
        afterSaleStatus(order, 2, 3, 4);
        order.customer_service_status = 5;
        order.after_sale.customer_feedback = "售后已完成";
        orders.system(order.master_id, "售后已完成", "订单" + order.id + "的用户已确认售后完成");
        return new JsonObject();
    }

    /** 申请保险理赔（order, message, img_set）：师傅同意售后之后，下单用户或师傅均可申请 */
    private Object applicationInsurancePay(JsonObject req) throws StubError {
        OrderStore.Order order = orders.ofEither(need(req, "order", "订单号不能为空"), store.requireLogin(req));
        String message = str(req, "message");
        String imgSet = str(req, "img_set");
        if (message.trim().isEmpty() && imgSet.trim().isEmpty()) {
            throw new StubError("请先输入说明或添加相关图片");
        }
        afterSaleStatus(order, 2);
        order.customer_service_status = 3;
        order.after_sale.insurance_message = message;
        order.after_sale.insurance_img_set = imgSet;
        order.after_sale.customer_feedback = "已申请保险理赔，等待平台处理";
        return new JsonObject();
    }

    /** 投诉（order, reason, img_set, describe）：下单用户或接单师傅，订单须已有师傅 */
    private Object submitComplaintsReason(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Order order = orders.ofEither(need(req, "order", "订单号不能为空"), user);
        String reason = need(req, "reason", "请先选择原因");
        if (order.master_id.isEmpty()) {
            throw new StubError("订单还没有师傅接单，无法投诉");
        }
        OrderStore.Complaint complaint = new OrderStore.Complaint();
        complaint.order = order.id;
        complaint.user_id = user.id;
        complaint.reason = reason;
        complaint.img_set = str(req, "img_set");
        complaint.describe = str(req, "describe");
        complaint.create_time = now();
        orders.complaints.add(complaint);
        return new JsonObject();
    }

    /** 用户看师傅（target_user_id）：资料、接单量、星级、印象统计、评价（MasterWorkerReceiptEntity） */
    private Object masterWorkerReceipt(JsonObject req) throws StubError {
        store.requireLogin(req);
        StubStore.User master = store.user(str(req, "target_user_id"));
        if (master == null) {
            throw new StubError("师傅不存在");
        }
        JsonObject level = level(master);
        JsonObject levelJson = new JsonObject();
        levelJson.addProperty("level_img", level.get("img").getAsString());
        List<OrderStore.Evaluation> list = orders.evaluations(master.id);

        JsonObject data = new JsonObject();
        data.addProperty("avatar_img", master.masterAvatarImg);
        data.addProperty("nickname", master.masterNickname);
        data.addProperty("tag", level.get("name").getAsString());
        data.add("level", levelJson);
        data.addProperty("star", orders.star(master.id));
        data.addProperty("sex", master.sex);
        data.addProperty("age", master.age);
        data.addProperty("working_hours", master.workingHours);
        data.addProperty("phone", master.phone);
        data.addProperty("word_num", String.valueOf(list.size()));
        data.addProperty("order_num", String.valueOf(orders.orderNum(master.id)));
        data.addProperty("skill", master.skill);
        data.addProperty("evaluate_count", String.valueOf(list.size()));
        // 印象：按评价里出现的次数
        JsonArray tags = new JsonArray();
        for (JsonElement e : orders.data.getAsJsonArray("evaluationTypes")) {
            int num = 0;
            for (OrderStore.Evaluation evaluation : list) {
                if (evaluation.tag.equals(e.getAsString())) {
                    num++;
                }
            }
            if (num > 0) {
                JsonObject tag = new JsonObject();
                tag.addProperty("name", e.getAsString());
                tag.addProperty("num", String.valueOf(num));
                tags.add(tag);
            }
        }
        data.add("evaluate_tag", tags);
        JsonArray evaluate = new JsonArray();
        for (OrderStore.Evaluation e : list) {
            StubStore.User author = store.user(e.user_id);
            JsonObject item = new JsonObject();
            item.addProperty("avatar_img", author.avatarImg);
            item.addProperty("nickname", author.nickname);
            item.addProperty("level_img", "");
            item.addProperty("word", e.word);
            item.addProperty("img_set", e.img_set);
            item.addProperty("attitude", String.valueOf(e.attitude));
            item.addProperty("quality", String.valueOf(e.quality));
            item.addProperty("to_door_time", String.valueOf(e.to_door_time));
            item.addProperty("create_time", String.valueOf(e.create_time));
            evaluate.add(item);
        }
        data.add("evaluate", evaluate);
        return data;
    }

    // ---------------------------------------------------------------- 消息

    /** 服务通知（user_type 1 用户 / 2 师傅, page）：发给这个身份的，新的在前 */
    private Object serviceNotice(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String userType = StubStore.MASTER.equals(str(req, "user_type")) ? StubStore.MASTER : StubStore.USER;
        List<OrderStore.Notice> list = new ArrayList<>();
        for (OrderStore.Notice notice : orders.notices.values()) {
            if (notice.to_id.equals(user.id) && notice.to_type.equals(userType)) {
                list.add(0, notice);
            }
        }
        JsonArray data = new JsonArray();
        for (OrderStore.Notice notice : page(list, str(req, "page"))) {
            StubStore.User from = store.user(notice.from_id);
            boolean fromMaster = notice.type != NOTICE_CANCEL;
            JsonObject item = new JsonObject();
            item.addProperty("id", notice.id);
            item.addProperty("order", notice.order);
            item.addProperty("type", notice.type);
            item.addProperty("read_status", notice.read_status);
            item.addProperty("create_time", String.valueOf(notice.create_time));
            item.addProperty("nickname", fromMaster ? from.masterNickname : from.nickname);
            item.addProperty("avatar_img", fromMaster ? from.masterAvatarImg : from.avatarImg);
            data.add(item);
        }
        return data;
    }

    /** 系统消息（page）：新的在前（SystemNoticeEntity：title, content, create_time） */
    private Object systemNotice(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        List<OrderStore.SystemNotice> list = new ArrayList<>();
        for (OrderStore.SystemNotice notice : orders.systemNotices) {
            if (notice.user_id.equals(user.id)) {
                list.add(0, notice);
            }
        }
        JsonArray data = new JsonArray();
        for (OrderStore.SystemNotice notice : page(list, str(req, "page"))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", notice.id);
            item.addProperty("title", notice.title);
            item.addProperty("content", notice.content);
            item.addProperty("create_time", String.valueOf(notice.create_time));
            data.add(item);
        }
        return data;
    }

    /** 红点（user_type）：这个身份有未读的服务通知时 is_red = 1 */
    private Object noticeRed(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String userType = StubStore.MASTER.equals(str(req, "user_type")) ? StubStore.MASTER : StubStore.USER;
        int red = 0;
        for (OrderStore.Notice notice : orders.notices.values()) {
            if (notice.to_id.equals(user.id) && notice.to_type.equals(userType) && notice.read_status == 1) {
                red = 1;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_red", red);
        return data;
    }

    /**
     * 增项申请详情（target_id = 通知 id；维修中页面传订单号时取该订单待处理的增项申请，
     * 没有待处理的取最近一条，一条也没有时无 data）
     */
    private Object addOrderServiceNoticeDetail(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String target = need(req, "target_id", "申请不存在");
        OrderStore.Notice notice;
        if (orders.notices.containsKey(target)) {
            notice = notice(target, NOTICE_ADD, user);
        } else {
            orders.ofEither(target, user);
            notice = orders.lastNotice(target, NOTICE_ADD);
            for (OrderStore.Notice n : orders.notices.values()) {
                if (n.order.equals(target) && n.type == NOTICE_ADD && n.status == PENDING) {
                    notice = n;
                }
            }
            if (notice == null) {
                return null;
            }
        }
        read(notice, user);
        JsonObject data = new JsonObject();
        data.addProperty("target_id", notice.id);
        data.addProperty("demand", notice.demand);
        data.addProperty("message", notice.message);
        data.addProperty("img_set", notice.img_set);
        data.addProperty("price", money(notice.price));
        data.addProperty("create_time", String.valueOf(notice.create_time));
        data.addProperty("status", notice.status);
        return data;
    }

    /** 处理增项（target_id, type 1 同意 / 2 不同意）：同意后计入订单金额 */
    private Object addOrderServiceNoticeOperation(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Notice notice = pending(need(req, "target_id", "申请不存在"), NOTICE_ADD, user);
        String type = str(req, "type");
        OrderStore.Order order = orders.get(notice.order);
        if (order.status != REPAIRING) {
            throw new StubError("订单当前状态不能处理增项");
        }
        if ("1".equals(type)) {
            notice.status = AGREED;
            order.price += notice.price;
            orders.system(order.master_id, "增项已同意", "订单" + order.id + "的用户同意了增项");
            push(170, order.id);
        } else if ("2".equals(type)) {
            notice.status = REFUSED;
            orders.system(order.master_id, "增项未同意", "订单" + order.id + "的用户不同意增项");
        } else {
            throw new StubError("操作类型不正确");
        }
        return new JsonObject();
    }

    /** 改时间申请详情（target_id = 通知 id）：reason, describe, start_time, end_time, status */
    private Object changeTimeOrderServiceNoticeDetail(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Notice notice = notice(need(req, "target_id", "申请不存在"), NOTICE_CHANGE_TIME, user);
        read(notice, user);
        JsonObject data = new JsonObject();
        data.addProperty("reason", notice.reason);
        data.addProperty("describe", notice.describe);
        data.addProperty("img_set", notice.img_set);
        data.addProperty("start_time", String.valueOf(notice.start_time));
        data.addProperty("end_time", String.valueOf(notice.end_time));
        data.addProperty("status", String.valueOf(notice.status));
        data.addProperty("message", notice.answer);
        return data;
    }

    /** 处理改时间（target_id, type 1 同意 / 2 不同意, message 不同意的理由）：同意后订单改为新的预约时间 */
    private Object changeTimeOrderServiceNoticeOperation(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Notice notice = pending(need(req, "target_id", "申请不存在"), NOTICE_CHANGE_TIME, user);
        String type = str(req, "type");
        OrderStore.Order order = orders.get(notice.order);
        if (order.status != TAKEN && order.status != REPAIRING) {
            throw new StubError("订单当前状态不能修改时间");
        }
        if ("1".equals(type)) {
            notice.status = AGREED;
            order.is_appointment = 2;
            order.service_date_start = notice.start_time;
            order.service_date_end = notice.end_time;
            orders.system(order.master_id, "改时间已同意", "订单" + order.id + "的用户同意了新的服务时间");
        } else if ("2".equals(type)) {
            notice.answer = need(req, "message", "请输入不同意的理由");
            notice.status = REFUSED;
            orders.system(order.master_id, "改时间未同意", "订单" + order.id + "的用户不同意修改时间：" + notice.answer);
        } else {
            throw new StubError("操作类型不正确");
        }
        return new JsonObject();
    }

    /** 取消申请详情（target_id = 通知 id） */
    private Object cancelOrderServiceNoticeDetail(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Notice notice = notice(need(req, "target_id", "申请不存在"), NOTICE_CANCEL, user);
        read(notice, user);
        return cancelData(notice);
    }

    /** 订单的取消申请（order）：最近一次 */
    private Object cancelWithOrderServiceNoticeDetail(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Order order = orders.ofEither(need(req, "order", "订单号不能为空"), user);
        OrderStore.Notice notice = orders.lastNotice(order.id, NOTICE_CANCEL);
        if (notice == null) {
            throw new StubError("该订单没有取消申请");
        }
        read(notice, user);
        return cancelData(notice);
    }

    private static JsonObject cancelData(OrderStore.Notice notice) {
        JsonObject data = new JsonObject();
        data.addProperty("target_id", notice.id);
        data.addProperty("reason", notice.reason);
        data.addProperty("describe", notice.describe);
        data.addProperty("img_set", notice.img_set);
        data.addProperty("status", notice.status);
        data.addProperty("message", notice.answer);
        return data;
    }

    /**
     * 师傅处理取消申请（target_id, type 1 同意 / 2 不同意, message 不同意的理由）：
     * 同意 → 已取消；不同意 → 订单恢复申请前的状态
     */
    private Object cancelOrderServiceNoticeOperation(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Notice notice = pending(need(req, "target_id", "申请不存在"), NOTICE_CANCEL, user);
        String type = str(req, "type");
        OrderStore.Order order = orders.get(notice.order);
        if ("1".equals(type)) {
            notice.status = AGREED;
            order.cancel_status = 2;
            orders.system(order.user_id, "订单已取消", "师傅同意了订单" + order.id + "的取消申请");
        } else if ("2".equals(type)) {
            notice.answer = need(req, "message", "请输入不同意的理由");
            notice.status = REFUSED;
            order.status = order.status_before_cancel;
            order.cancel_status = 0;
            orders.system(order.user_id, "取消申请未通过", "师傅不同意取消订单" + order.id + "：" + notice.answer);
        } else {
            throw new StubError("操作类型不正确");
        }
        return new JsonObject();
    }

    /** 通知的发出者或接收者可看；类型不对时答复"申请不存在" */
    private OrderStore.Notice notice(String id, int type, StubStore.User user) throws StubError {
        OrderStore.Notice notice = orders.notices.get(id);
        if (notice == null || notice.type != type || !notice.to_id.equals(user.id) && !notice.from_id.equals(user.id)) {
            throw new StubError("申请不存在");
        }
        return notice;
    }

    /** 只有接收者能处理，且只处理一次 */
    private OrderStore.Notice pending(String id, int type, StubStore.User user) throws StubError {
        OrderStore.Notice notice = notice(id, type, user);
        if (!notice.to_id.equals(user.id)) {
            throw new StubError("无权处理该申请");
        }
        if (notice.status != PENDING) {
            throw new StubError("该申请已处理");
        }
        return notice;
    }

    private static void read(OrderStore.Notice notice, StubStore.User user) {
        if (notice.to_id.equals(user.id)) {
            notice.read_status = 2;
        }
    }

    // ---------------------------------------------------------------- 师傅

    /**
     * 师傅接单 / 查看待接待订单（order, latitude, longitude）：已发布的订单由上班中的师傅接下（→ 已接单），
     * 已是自己的订单则只更新位置；答复订单与客户信息、距离
     */
    private Object orderMessageUntreated(JsonObject req) throws StubError {
        StubStore.User master = store.requireLogin(req);
        OrderStore.Order order = orders.get(need(req, "order", "订单号不能为空"));
        OrderStore.Master work = orders.master(master.id);
        if (order.status == RELEASED) {
            if (order.user_id.equals(master.id)) {
                throw new StubError("不能接自己的订单");
            }
            if (work.work_status != 1) {
                throw new StubError("请先开工再接单");
            }
            order.master_id = master.id;
            order.status = TAKEN;
            order.receipt_time = now();
            orders.system(order.user_id, "师傅已接单", "订单" + order.id + "已由" + master.masterNickname + "师傅接单，请保持电话畅通");
        } else if (!order.master_id.equals(master.id)) {
            throw new StubError(order.status == CANCELLED && order.master_id.isEmpty() ? "订单已取消" : "订单已被其他师傅接单");
        }
        if (!str(req, "latitude").trim().isEmpty() && !str(req, "longitude").trim().isEmpty()) {
            work.latitude = str(req, "latitude");
            work.longitude = str(req, "longitude");
        }
        StubStore.User customer = store.user(order.user_id);
        JsonObject data = orderBase(order);
        data.addProperty("nickname", customer.nickname);
        data.addProperty("avatar_img", customer.avatarImg);
        data.addProperty("name", order.contact_name);
        data.addProperty("phone", order.contact_phone);
        data.addProperty("distance", OrderStore.distance(work.latitude, work.longitude, order.latitude, order.longitude));
        return data;
    }

    /**
     * 师傅的订单（page, status）：1 待接待（2），2 维修中（3、4），3 已完成（5、6），4 售后（7），5 取消（8）
     */
    private Object orderMasterList(JsonObject req) throws StubError {
        StubStore.User master = store.requireLogin(req);
        int filter = (int) number(str(req, "status"));
        List<OrderStore.Order> list = new ArrayList<>();
        for (OrderStore.Order order : orders.orders.values()) {
            if (order.master_id.equals(master.id) && masterFilter(order.status) == filter) {
                list.add(order);
            }
        }
        list.sort(Comparator.comparingLong((OrderStore.Order o) -> o.receipt_time).reversed());
        JsonArray data = new JsonArray();
        for (OrderStore.Order order : page(list, str(req, "page"))) {
            StubStore.User customer = store.user(order.user_id);
            JsonObject item = new JsonObject();
            item.addProperty("order", order.id);
            item.addProperty("status", order.status);
            item.addProperty("cancel_status", order.cancel_status);
            item.addProperty("customer_service_status", order.customer_service_status);
            item.addProperty("category", order.category);
            item.addProperty("cost", money(order.price));
            item.addProperty("name", customer.nickname);
            item.addProperty("avatar_img", customer.avatarImg);
            data.add(item);
        }
        return data;
    }

    private static int masterFilter(int status) {
        switch (status) {
            case TAKEN:
                return 1;
            case REPAIRING:
            case UNPAID:
                return 2;
            case TO_RATE:
            case DONE:
                return 3;
            case AFTER_SALE:
                return 4;
            case CANCELLED:
                return 5;
            default:
                return 0;
        }
    }

    /** 师傅看订单详情（order）：客户、项目、已同意的增项、评价（MasterGetOrderDetailsEntity） */
    private Object masterGetOrderDetails(JsonObject req) throws StubError {
        OrderStore.Order order = orders.ofMaster(need(req, "order", "订单号不能为空"), store.requireLogin(req));
        StubStore.User customer = store.user(order.user_id);
        JsonObject data = orderBase(order);
        JsonObject user = new JsonObject();
        user.addProperty("nickname", customer.nickname);
        user.addProperty("avatar_img", customer.avatarImg);
        user.addProperty("phone", order.contact_phone);
        user.addProperty("level_img", "");
        data.add("user", user);
        data.addProperty("start_repair_time", String.valueOf(order.start_repair_time));
        data.addProperty("end_repair_time", String.valueOf(order.end_repair_time));
        data.add("increase", increase(order, true));
        if (order.evaluation != null) {
            OrderStore.Evaluation e = order.evaluation;
            JsonObject evaluate = new JsonObject();
            evaluate.addProperty("tag", e.tag);
            evaluate.addProperty("word", e.word);
            evaluate.addProperty("img_set", e.img_set);
            evaluate.addProperty("attitude", e.attitude);
            evaluate.addProperty("quality", e.quality);
            evaluate.addProperty("to_door_time", e.to_door_time);
            data.add("evaluate", evaluate);
        }
        return data;
    }

    /** 师傅看售后申请（order） */
    private Object masterGetOrderCustomerService(JsonObject req) throws StubError {
        OrderStore.Order order = orders.ofMaster(need(req, "order", "订单号不能为空"), store.requireLogin(req));
        return afterSale(order);
    }

    /** 增项（order, price, img_set, message, demand）：维修中，向用户发出增项申请 */
    private Object addOrder(JsonObject req) throws StubError {
        StubStore.User master = store.requireLogin(req);
        OrderStore.Order order = orders.ofMaster(need(req, "order", "订单号不能为空"), master);
        JsonArray demand = jsonArray(str(req, "demand"));
        if (demand == null || demand.size() == 0) {
            throw new StubError("请先选择维修内容");
        }
        double price;
        try {
            price = Double.parseDouble(str(req, "price"));
        } catch (NumberFormatException e) {
            throw new StubError("增项金额不正确");
        }
        if (order.status != REPAIRING) {
            throw new StubError("订单不在维修中，不能增项");
        }
        OrderStore.Notice notice = orders.notice(NOTICE_ADD, order, master.id, order.user_id, StubStore.USER);
        notice.demand = demand.toString();
        notice.price = price;
        notice.message = str(req, "message");
        notice.img_set = str(req, "img_set");
        return new JsonObject();
    }

    /** 申请改时间（order, reason, img_set, describe, start_time, end_time）：已接单、维修中，向用户发出申请 */
    private Object submitadjustmentReason(JsonObject req) throws StubError {
        StubStore.User master = store.requireLogin(req);
        OrderStore.Order order = orders.ofMaster(need(req, "order", "订单号不能为空"), master);
        String reason = need(req, "reason", "请先选择原因");
        long start = number(str(req, "start_time"));
        long end = number(str(req, "end_time"));
        if (start <= 0 || end < start) {
            throw new StubError("请选择新的服务时间");
        }
        if (order.status != TAKEN && order.status != REPAIRING) {
            throw new StubError("订单当前状态不能修改时间");
        }
        OrderStore.Notice notice = orders.notice(NOTICE_CHANGE_TIME, order, master.id, order.user_id, StubStore.USER);
        notice.reason = reason;
        notice.describe = str(req, "describe");
        notice.img_set = str(req, "img_set");
        notice.start_time = start;
        notice.end_time = end;
        return new JsonObject();
    }

    /**
     * 完工报告（order, img_set, message, increase_demand = [{id, demand}], demand, count_price）：
     * 维修中 → 未支付，订单金额为师傅核算的总价
     */
    private Object orderReport(JsonObject req) throws StubError {
        StubStore.User master = store.requireLogin(req);
        OrderStore.Order order = orders.ofMaster(need(req, "order", "订单号不能为空"), master);
        String message = str(req, "message");
        String imgSet = str(req, "img_set");
        if (message.trim().isEmpty() && imgSet.trim().isEmpty()) {
            throw new StubError("请输入备注或添加相关图片");
        }
        double count;
        try {
            count = Double.parseDouble(str(req, "count_price"));
        } catch (NumberFormatException e) {
            throw new StubError("订单金额不正确");
        }
        if (order.status != REPAIRING) {
            throw new StubError(order.status == TAKEN ? "请先上门扫码开始服务" : "订单已完工");
        }
        JsonArray demand = jsonArray(str(req, "demand"));
        if (demand != null && demand.size() > 0) {
            order.demand = demand.toString();
        }
        JsonArray increase = jsonArray(str(req, "increase_demand"));
        if (increase != null) {
            for (JsonElement e : increase) {
                OrderStore.Notice notice = orders.notices.get(str(e.getAsJsonObject(), "id"));
                if (notice != null && notice.order.equals(order.id) && notice.status == AGREED) {
                    notice.demand = str(e.getAsJsonObject(), "demand");
                }
            }
        }
        order.price = count;
        order.report_message = message;
        order.report_img_set = imgSet;
        order.end_repair_time = now();
        order.status = UNPAID;
        orders.system(order.user_id, "维修已完成", "订单" + order.id + "已完工，请支付" + money(count) + "元");
        return new JsonObject();
    }

    /** 师傅同意售后（order） */
    private Object agreeCustomerService(JsonObject req) throws StubError {
        OrderStore.Order order = orders.ofMaster(need(req, "order", "订单号不能为空"), store.requireLogin(req));
        afterSaleStatus(order, 1);
        order.customer_service_status = 2;
        order.after_sale.customer_feedback = "师傅已同意售后，将尽快为您处理";
        orders.system(order.user_id, "售后已同意", "师傅同意了订单" + order.id + "的售后申请");
        return new JsonObject();
    }

    /** 师傅不同意售后（order, master_reason, master_img_set） */
    private Object disagreeCustomerService(JsonObject req) throws StubError {
        OrderStore.Order order = orders.ofMaster(need(req, "order", "订单号不能为空"), store.requireLogin(req));
        String reason = need(req, "master_reason", "请输入描述");
        afterSaleStatus(order, 1);
        order.customer_service_status = 4;
        order.after_sale.master_reason = reason;
        order.after_sale.master_img_set = str(req, "master_img_set");
        order.after_sale.customer_feedback = reason;
        orders.system(order.user_id, "售后未同意", "师傅不同意订单" + order.id + "的售后申请：" + reason);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- 公用

    /** 订单的公共字段（用户、师傅的详情都有） */
    private static JsonObject orderBase(OrderStore.Order order) {
        JsonObject data = new JsonObject();
        data.addProperty("order", order.id);
        data.addProperty("status", order.status);
        data.addProperty("cancel_status", order.cancel_status);
        data.addProperty("customer_service_status", order.customer_service_status);
        data.addProperty("cost", money(order.price));
        data.addProperty("service_price", money(order.service_price));
        data.addProperty("demand", order.demand);
        data.addProperty("category", order.category);
        data.addProperty("message", order.message);
        data.addProperty("img_set", order.img_set);
        data.addProperty("address", order.address);
        data.addProperty("latitude", order.latitude);
        data.addProperty("longitude", order.longitude);
        data.addProperty("is_appointment", order.is_appointment);
        data.addProperty("is_insurance", order.is_insurance);
        data.addProperty("create_time", String.valueOf(order.create_time));
        data.addProperty("service_date_start", order.service_date_start);
        data.addProperty("service_date_end", order.service_date_end);
        return data;
    }

    /** 已同意的增项 */
    private JsonArray increase(OrderStore.Order order, boolean withId) {
        JsonArray list = new JsonArray();
        for (OrderStore.Notice notice : orders.increase(order.id)) {
            JsonObject item = new JsonObject();
            if (withId) {
                item.addProperty("id", notice.id);
            }
            item.addProperty("demand", notice.demand);
            item.addProperty("message", notice.message);
            item.addProperty("img_set", notice.img_set);
            item.addProperty("create_time", String.valueOf(notice.create_time));
            list.add(item);
        }
        return list;
    }

    /** 售后申请与处理结果 */
    private static JsonObject afterSale(OrderStore.Order order) throws StubError {
        OrderStore.AfterSale sale = order.after_sale;
        if (sale == null) {
            throw new StubError("该订单没有售后申请");
        }
        JsonObject data = new JsonObject();
        data.addProperty("order", order.id);
        data.addProperty("customer_service_status", order.customer_service_status);
        data.addProperty("reason", sale.reason);
        data.addProperty("word", sale.word);
        data.addProperty("url_set", sale.url_set);
        data.addProperty("master_reason", sale.master_reason);
        data.addProperty("master_img_set", sale.master_img_set);
        data.addProperty("insurance_message", sale.insurance_message);
        data.addProperty("insurance_img_set", sale.insurance_img_set);
        data.addProperty("customer_feedback", sale.customer_feedback);
        data.addProperty("create_time", String.valueOf(sale.create_time));
        return data;
    }

    /** 售后中且处于这些售后状态之一，否则答复错误 */
    private static void afterSaleStatus(OrderStore.Order order, int... allowed) throws StubError {
        if (order.status != AFTER_SALE) {
            throw new StubError("该订单没有售后申请");
        }
        for (int status : allowed) {
            if (order.customer_service_status == status) {
                return;
            }
        }
        switch (order.customer_service_status) {
            case 1:
                throw new StubError("售后申请等待师傅处理");
            case 5:
                throw new StubError("售后已完成");
            default:
                throw new StubError("售后申请已处理");
        }
    }

    /** 师傅的等级 {name, integral, img}：按师傅积分，第一个门槛高于积分的等级（目录在 home-data.json） */
    private JsonObject level(StubStore.User master) {
        JsonArray levels = store.catalogue.getAsJsonArray("levels");
        for (JsonElement e : levels) {
            if (e.getAsJsonObject().get("integral").getAsInt() > master.asMaster.integral) {
                return e.getAsJsonObject();
            }
        }
        return levels.get(levels.size() - 1).getAsJsonObject();
    }

    private static int score(String value) throws StubError {
        long score = number(value);
        if (score < 1 || score > 5) {
            throw new StubError("请先评价");
        }
        return (int) score;
    }

    /** 数字字段，不是数字时为 0 */
    private static long number(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** JSON 数组字段，不是数组时为 null */
    private static JsonArray jsonArray(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (Exception e) {
            return null;
        }
    }
}

// Part of the stand-in for the app's backend (stubs/): the /master/* endpoints (duty, authentication, arrival, work types, member types).
package com.lorvevia.aijia.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.lorvevia.aijia.stub.OrderStore.now;
import static com.lorvevia.aijia.stub.StubServer.need;
import static com.lorvevia.aijia.stub.StubServer.str;

/**
 * 师傅 (master)。实名认证：提交资料即通过（替身没有审核人），认证后才能上班；上班中的师傅才能接单。
 */
public class MasterRoutes {

    private final StubStore store;
    private final OrderStore orders;

    private MasterRoutes(StubStore store, OrderStore orders) {
        this.store = store;
        this.orders = orders;
    }

    public static void register(StubServer server) {
        MasterRoutes r = new MasterRoutes(server.store(), server.orders());
        server.route("master/masterWork", r::masterWork);
        server.route("master/masterWorkStatus", r::masterWorkStatus);
        server.route("master/getAuthentication", r::getAuthentication);
        server.route("master/authentication", r::authentication);
        server.route("master/enterMasterWorkerToDoor", r::enterMasterWorkerToDoor);
        server.route("master/getWorkType", r::getWorkType);
        server.route("master/memberType", r::memberType);
    }

    /** 上班 / 下班（work_status 1 / 2, longitude, latitude）：须已通过实名认证 */
    private Object masterWork(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String status = str(req, "work_status");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new StubError("上下班状态不正确");
        }
        if (!"1".equals(user.authentication)) {
            throw new StubError("请先完成实名认证");
        }
        OrderStore.Master master = orders.master(user.id);
        master.work_status = Integer.parseInt(status);
        if (!str(req, "latitude").trim().isEmpty() && !str(req, "longitude").trim().isEmpty()) {
            master.latitude = str(req, "latitude");
            master.longitude = str(req, "longitude");
        }
        return new JsonObject();
    }

    /** 上下班状态：work_status 1 上班，2 下班 */
    private Object masterWorkStatus(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        JsonObject data = new JsonObject();
        data.addProperty("work_status", orders.master(user.id).work_status);
        return data;
    }

    /** 实名认证状态：1 已认证，2 未认证，3 审核中，4 未通过 */
    private Object getAuthentication(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        JsonObject data = new JsonObject();
        data.addProperty("authentication", user.authentication);
        return data;
    }

    /**
     * 提交实名认证（true_name, age, sex, working_hours, phone, id_card_num, id_card_img_z, id_card_img_f,
     * skills_certificate_set, skill_ids, province, city, area）：资料齐全即通过
     */
    private Object authentication(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String trueName = need(req, "true_name", "请输入真实姓名");
        String age = need(req, "age", "请输入年龄");
        String sex = need(req, "sex", "请选择性别");
        String workingHours = need(req, "working_hours", "请输入工作年限");
        String phone = need(req, "phone", "请输入手机号");
        String idCard = need(req, "id_card_num", "请输入身份证号").trim();
        String front = need(req, "id_card_img_z", "请上传身份证正面照片");
        String back = need(req, "id_card_img_f", "请上传身份证反面照片");
        String skillIds = need(req, "skill_ids", "请选择擅长的工种");
        if (!idCard.matches("^\\d{17}[\\dXx]$")) {
            throw new StubError("身份证号格式不正确");
        }
        StringBuilder skill = new StringBuilder();
        for (String id : skillIds.split(",")) {
            skill.append(skill.length() == 0 ? "" : ",").append(workTypeName(id.trim()));
        }
        OrderStore.Master m = orders.master(user.id);
        m.phone = phone;
        m.id_card_num = idCard;
        m.id_card_img_z = front;
        m.id_card_img_f = back;
        m.skills_certificate_set = str(req, "skills_certificate_set");
        m.skill_ids = skillIds;
        m.province = str(req, "province");
        m.city = str(req, "city");
        m.area = str(req, "area");
        user.trueName = trueName;
        user.age = age;
        user.sex = sex;
        user.workingHours = workingHours;
        user.skill = skill.toString();
        user.authentication = "1";
        return new JsonObject();
    }

    /** 上门扫码（order）：已接单 → 维修中，开始计时 */
    private Object enterMasterWorkerToDoor(JsonObject req) throws StubError {
        StubStore.User master = store.requireLogin(req);
        OrderStore.Order order = orders.ofMaster(need(req, "order", "订单号不能为空"), master);
        if (order.status != OrderStore.TAKEN) {
            throw new StubError(order.status == OrderStore.CANCELLED ? "订单已取消" : "订单已开始服务");
        }
        order.status = OrderStore.REPAIRING;
        order.start_repair_time = now();
        orders.system(order.user_id, "师傅已上门", "订单" + order.id + "的师傅已上门，开始服务");
        OrderRoutes.push(111, order.id);
        return new JsonObject();
    }

    /** 工种 [{id, name}] */
    private Object getWorkType(JsonObject req) {
        return orders.data.getAsJsonArray("workTypes");
    }

    /** 会员类型 [{id, name, money, days}]（目录在 {@link StubStore#memberTypes}，开通见 /pay/payMember） */
    private Object memberType(JsonObject req) {
        return store.memberTypes;
    }

    /** 工种名称，没有这个工种时答复错误 */
    private String workTypeName(String id) throws StubError {
        for (JsonElement e : orders.data.getAsJsonArray("workTypes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        throw new StubError("工种不存在");
    }
}

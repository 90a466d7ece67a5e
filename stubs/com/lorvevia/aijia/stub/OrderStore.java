// Part of the stand-in for the app's backend (stubs/): orders, their service notices, masters' work data, community posts.
package com.lorvevia.aijia.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 订单数据（内存）：订单及其服务通知、系统消息、师傅的工作数据（上下班、位置、认证资料）、评价、投诉、
 * 关注、社区动态和评论。固定列表（原因、印象、工种、维修类目）在 order-data.json。
 * <p>
 * 订单状态：1 已发布，2 已接单，3 维修中，4 未支付，5 待评价，6 已完成，7 售后，8 取消
 * （cancel_status 1 取消中，2 已取消）。售后状态 customer_service_status：1 已申请，2 师傅同意，
 * 3 保险申请中，4 师傅不同意，5 售后已完成。
 * <p>
 * 由 {@link StubServer} 加锁访问（与 {@link StubStore} 同一把锁）。
 */
public class OrderStore {

    public static final int RELEASED = 1;
    public static final int TAKEN = 2;
    public static final int REPAIRING = 3;
    public static final int UNPAID = 4;
    public static final int TO_RATE = 5;
    public static final int DONE = 6;
    public static final int AFTER_SALE = 7;
    public static final int CANCELLED = 8;

    /** 服务通知类型：1 增项申请（师傅→用户），2 改时间申请（师傅→用户），3 取消订单申请（用户→师傅） */
    public static final int NOTICE_ADD = 1;
    public static final int NOTICE_CHANGE_TIME = 2;
    public static final int NOTICE_CANCEL = 3;

    /** 申请的处理状态：1 待处理，2 已同意，3 已不同意 */
    public static final int PENDING = 1;
    public static final int AGREED = 2;
    public static final int REFUSED = 3;

    /** 列表每页条数 */
    public static final int PAGE_SIZE = 10;

    /** 一个维修订单 */
    public static class Order {
        /** 订单号 */
        public String id;
        /** 下单的用户 */
        public String user_id;
        /** 接单的师傅，未接单时为 "" */
        public String master_id = "";
        public int status = RELEASED;
        /** 订单金额（应付）：下单时为维修项目合计，同意增项时加上增项，师傅完工时为其核算的总价 */
        public double price;
        /** 上门服务费 */
        public double service_price;
        /** 维修项目：RepairPriceBean 列表的 JSON */
        public String demand;
        /** 维修类目（项目名称） */
        public String category;
        public String img_set = "";
        public String message = "";
        /** 服务地址（下单时从地址簿复制） */
        public String address = "";
        public String contact_name = "";
        public String contact_phone = "";
        public String latitude = "";
        public String longitude = "";
        /** 1 实时维修，2 预约维修 */
        public int is_appointment;
        /** 1 购买维修险，2 不购买 */
        public String is_insurance = "2";
        /** 预约时间（unix 秒），实时维修为 0 */
        public long service_date_start;
        public long service_date_end;
        /** 发布（重新发起）时间 */
        public long create_time;
        public long receipt_time;
        public long start_repair_time;
        public long end_repair_time;
        public int cancel_status;
        /** 申请取消前的状态，师傅不同意取消时恢复 */
        public int status_before_cancel;
        public int customer_service_status;
        /** 师傅完工报告 */
        public String report_message;
        public String report_img_set;
        public AfterSale after_sale;
        public Evaluation evaluation;
    }

    /** 服务通知（增项、改时间、取消订单的申请及其处理结果） */
    public static class Notice {
        public String id;
        public int type;
        public String order;
        /** 发出者、接收者 */
        public String from_id;
        public String to_id;
        /** 接收者的身份：1 用户，2 师傅 */
        public String to_type;
        public int status = PENDING;
        /** 1 未读，2 已读 */
        public int read_status = 1;
        public long create_time;
        /** 增项：项目 JSON、金额 */
        public String demand = "";
        public double price;
        /** 原因（可多个，逗号分隔）、说明、图片 */
        public String reason = "";
        public String describe = "";
        public String message = "";
        public String img_set = "";
        /** 改时间：新的时间段（unix 秒） */
        public long start_time;
        public long end_time;
        /** 接收者的答复（不同意的理由） */
        public String answer = "";
    }

    /** 系统消息 */
    public static class SystemNotice {
        public String id;
        public String user_id;
        public String title;
        public String content;
        public long create_time;
    }

    /** 售后申请及处理 */
    public static class AfterSale {
        public String reason;
        public String word;
        public String url_set;
        public String master_reason = "";
        public String master_img_set = "";
        public String insurance_message = "";
        public String insurance_img_set = "";
        /** 处理结果的说明（用户、师傅都看得到） */
        public String customer_feedback = "";
        public long create_time;
    }

    /** 用户对师傅的评价 */
    public static class Evaluation {
        public String order;
        public String user_id;
        public String master_id;
        /** 印象 */
        public String tag;
        public String word;
        public String img_set;
        public int attitude;
        public int quality;
        public int to_door_time;
        public long create_time;
    }

    /** 投诉 */
    public static class Complaint {
        public String order;
        public String user_id;
        public String reason;
        public String img_set;
        public String describe;
        public long create_time;
    }

    /**
     * 师傅的工作数据：上下班、位置、实名认证资料（姓名、年龄、性别、工龄、技能名在 {@link StubStore.User}）
     */
    public static class Master {
        /** 1 上班，2 下班 */
        public int work_status = 2;
        public String longitude = "";
        public String latitude = "";
        /** 认证时填的联系电话 */
        public String phone = "";
        public String id_card_num = "";
        public String id_card_img_z = "";
        public String id_card_img_f = "";
        public String skills_certificate_set = "";
        /** 工种 id，逗号分隔 */
        public String skill_ids = "";
        public String province = "";
        public String city = "";
        public String area = "";
    }

    /** 社区动态 */
    public static class Post {
        public String id;
        public String user_id;
        public String word;
        public String url_set;
        public String latitude;
        public String longitude;
        public long create_time;
        /** 点赞的用户 */
        public final Set<String> likes = new LinkedHashSet<>();
        public int retransmission_count;
        /** 举报内容 */
        public final List<String> reports = new ArrayList<>();
    }

    /** 动态的评论；reply_user_id 为 "0" 时是直接评论，否则是回复该用户 */
    public static class Comment {
        public String id;
        public String post_id;
        public String user_id;
        public String word;
        public String reply_user_id = "0";
        public long create_time;
    }

    /** 固定列表（order-data.json） */
    public final JsonObject data = load();

    /** 订单号 → 订单 */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** id → 服务通知 */
    public final Map<String, Notice> notices = new LinkedHashMap<>();
    public final List<SystemNotice> systemNotices = new ArrayList<>();
    public final List<Complaint> complaints = new ArrayList<>();
    /** 用户 id → 师傅数据 */
    public final Map<String, Master> masters = new HashMap<>();
    /** 用户 id → 关注的用户 id */
    public final Map<String, Set<String>> follows = new HashMap<>();
    /** id → 动态 */
    public final Map<String, Post> posts = new LinkedHashMap<>();
    /** id → 评论 */
    public final Map<String, Comment> comments = new LinkedHashMap<>();

    private int nextId = 1;

    public void reset() {
        orders.clear();
        notices.clear();
        systemNotices.clear();
        complaints.clear();
        masters.clear();
        follows.clear();
        posts.clear();
        comments.clear();
        nextId = 1;
    }

    /** 新的数字 id（通知、动态、评论……共用一个序列） */
    public String nextId() {
        return String.valueOf(nextId++);
    }

    /** 新订单号：下单时间 + 序号 */
    public String nextOrderNumber() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + String.format("%04d", nextId++);
    }

    /** 按订单号取订单，没有时答复"订单不存在" */
    public Order get(String id) throws StubError {
        Order order = orders.get(id);
        if (order == null) {
            throw new StubError("订单不存在");
        }
        return order;
    }

    /** 用户自己的订单 */
    public Order ofUser(String id, StubStore.User user) throws StubError {
        Order order = get(id);
        if (!order.user_id.equals(user.id)) {
            throw new StubError("订单不存在");
        }
        return order;
    }

    /** 师傅接的订单 */
    public Order ofMaster(String id, StubStore.User master) throws StubError {
        Order order = get(id);
        if (!order.master_id.equals(master.id)) {
            throw new StubError("订单不存在");
        }
        return order;
    }

    /** 下单用户或接单师傅的订单 */
    public Order ofEither(String id, StubStore.User user) throws StubError {
        Order order = get(id);
        if (!order.user_id.equals(user.id) && !order.master_id.equals(user.id)) {
            throw new StubError("订单不存在");
        }
        return order;
    }

    /** 支付完成：未支付（4）→ 待评价（5），通知师傅 */
    public void paid(Order o) {
        o.status = TO_RATE;
        system(o.master_id, "订单已支付", "订单" + o.id + "用户已支付" + money(o.price) + "元");
    }

    /** 师傅数据，没有时新建（下班、未认证） */
    public Master master(String userId) {
        return masters.computeIfAbsent(userId, id -> new Master());
    }

    /** 师傅的接单量：接过、未被取消的订单 */
    public int orderNum(String masterId) {
        int count = 0;
        for (Order order : orders.values()) {
            if (order.master_id.equals(masterId) && order.status != CANCELLED) {
                count++;
            }
        }
        return count;
    }

    /** 师傅的评价 */
    public List<Evaluation> evaluations(String masterId) {
        List<Evaluation> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.evaluation != null && order.evaluation.master_id.equals(masterId)) {
                list.add(0, order.evaluation);
            }
        }
        return list;
    }

    /** 师傅收到的评价数 */
    public int evaluationCount(String masterId) {
        return evaluations(masterId).size();
    }

    /** 师傅的星级：评价三项得分的平均（四舍五入），没有评价时 5 星 */
    public int star(String masterId) {
        List<Evaluation> list = evaluations(masterId);
        if (list.isEmpty()) {
            return 5;
        }
        double sum = 0;
        for (Evaluation e : list) {
            sum += (e.attitude + e.quality + e.to_door_time) / 3.0;
        }
        return (int) Math.round(sum / list.size());
    }

    /** userId 是否关注了 targetId */
    public boolean follows(String userId, String targetId) {
        Set<String> set = follows.get(userId);
        return set != null && set.contains(targetId);
    }

    /** 发一条服务通知 */
    public Notice notice(int type, Order order, String fromId, String toId, String toType) {
        Notice notice = new Notice();
        notice.id = nextId();
        notice.type = type;
        notice.order = order.id;
        notice.from_id = fromId;
        notice.to_id = toId;
        notice.to_type = toType;
        notice.create_time = now();
        notices.put(notice.id, notice);
        return notice;
    }

    /** 订单最近的一条某类通知，没有时为 null */
    public Notice lastNotice(String orderId, int type) {
        Notice last = null;
        for (Notice notice : notices.values()) {
            if (notice.order.equals(orderId) && notice.type == type) {
                last = notice;
            }
        }
        return last;
    }

    /** 订单已同意的增项 */
    public List<Notice> increase(String orderId) {
        List<Notice> list = new ArrayList<>();
        for (Notice notice : notices.values()) {
            if (notice.order.equals(orderId) && notice.type == NOTICE_ADD && notice.status == AGREED) {
                list.add(notice);
            }
        }
        return list;
    }

    /** 给用户发一条系统消息（userId 为空时不发） */
    public void system(String userId, String title, String content) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        SystemNotice notice = new SystemNotice();
        notice.id = nextId();
        notice.user_id = userId;
        notice.title = title;
        notice.content = content;
        notice.create_time = now();
        systemNotices.add(notice);
    }

    /** 第 page 页（从 1 开始，每页 {@link #PAGE_SIZE} 条） */
    public static <T> List<T> page(List<T> list, String page) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page.trim()));
        } catch (NumberFormatException e) {
            p = 1;
        }
        int from = Math.min((p - 1) * PAGE_SIZE, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + PAGE_SIZE, list.size())));
    }

    /** 当前 unix 秒 */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** 金额显示：整数不带小数，否则两位小数 */
    public static String money(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.2f", value);
    }

    /** 两点距离（公里，两位小数）；缺坐标时为 "" */
    public static String distance(String lat1, String lng1, String lat2, String lng2) {
        double a1;
        double o1;
        double a2;
        double o2;
        try {
            a1 = Math.toRadians(Double.parseDouble(lat1));
            o1 = Math.toRadians(Double.parseDouble(lng1));
            a2 = Math.toRadians(Double.parseDouble(lat2));
            o2 = Math.toRadians(Double.parseDouble(lng2));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin((o2 - o1) / 2), 2);
        return String.format(Locale.US, "%.2f", 6371 * 2 * Math.asin(Math.sqrt(h)));
    }

    private static JsonObject load() {
        try (Reader reader = new InputStreamReader(
                OrderStore.class.getResourceAsStream("/com/lorvevia/aijia/stub/order-data.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

// Part of the stand-in for the app's backend (stubs/): the /community/* endpoints (posts, comments, likes, forwards, reports, follows).
package com.lorvevia.aijia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.lorvevia.aijia.stub.OrderStore.now;
import static com.lorvevia.aijia.stub.OrderStore.page;
import static com.lorvevia.aijia.stub.StubServer.need;
import static com.lorvevia.aijia.stub.StubServer.str;

/**
 * 社区 (community)：师傅动态。作者以师傅身份（师傅昵称、头像）出现；is_like、is_follow_master 为 1 是、2 否。
 */
public class CommunityRoutes {

    private final StubStore store;
    private final OrderStore orders;

    private CommunityRoutes(StubStore store, OrderStore orders) {
        this.store = store;
        this.orders = orders;
    }

    public static void register(StubServer server) {
        CommunityRoutes r = new CommunityRoutes(server.store(), server.orders());
        server.route("community/releaseCommunity", r::releaseCommunity);
        server.route("community/getCommunityList", r::getCommunityList);
        server.route("community/getMasterCommunity", r::getMasterCommunity);
        server.route("community/communityDetail", r::communityDetail);
        server.route("community/communityList", r::communityList);
        server.route("community/commentCommunity", r::commentCommunity);
        server.route("community/replyCommunity", r::replyCommunity);
        server.route("community/deleteComment", r::deleteComment);
        server.route("community/deleteCommunity", r::deleteCommunity);
        server.route("community/likeCommunity", r::likeCommunity);
        server.route("community/retransmissionCommunity", r::retransmissionCommunity);
        server.route("community/reportComment", r::reportComment);
        server.route("community/follow", r::follow);
        server.route("community/myFollowList", r::myFollowList);
    }

    /** 发动态（word, url_set, latitude, longitude） */
    private Object releaseCommunity(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String word = str(req, "word");
        String urlSet = str(req, "url_set");
        if (word.trim().isEmpty() && urlSet.trim().isEmpty()) {
            throw new StubError("请输入动态内容或添加图片");
        }
        OrderStore.Post post = new OrderStore.Post();
        post.id = orders.nextId();
        post.user_id = user.id;
        post.word = word;
        post.url_set = urlSet;
        post.latitude = str(req, "latitude");
        post.longitude = str(req, "longitude");
        post.create_time = now();
        orders.posts.put(post.id, post);
        return new JsonObject();
    }

    /**
     * 动态列表（page, type, latitude, longitude）：1 附近（由近及远），2 关注的人，3 我的；后两种新的在前
     */
    private Object getCommunityList(JsonObject req) throws StubError {
        String type = str(req, "type");
        // 全部动态游客也能看；关注的、自己的要登录
        StubStore.User user = "1".equals(type) ? store.currentUser(req) : store.requireLogin(req);
        List<OrderStore.Post> list = new ArrayList<>();
        for (OrderStore.Post post : orders.posts.values()) {
            if ("1".equals(type) || "2".equals(type) && orders.follows(user.id, post.user_id)
                    || "3".equals(type) && post.user_id.equals(user.id)) {
                list.add(0, post);
            }
        }
        if ("1".equals(type)) {
            String lat = str(req, "latitude");
            String lng = str(req, "longitude");
            list.sort(Comparator.comparingDouble(p -> km(lat, lng, p)));
        }
        return posts(list, str(req, "page"), user, true);
    }

    /** 某个师傅的动态（target_user_id, page），新的在前 */
    private Object getMasterCommunity(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String target = str(req, "target_user_id");
        List<OrderStore.Post> list = new ArrayList<>();
        for (OrderStore.Post post : orders.posts.values()) {
            if (post.user_id.equals(target)) {
                list.add(0, post);
            }
        }
        return posts(list, str(req, "page"), user, false);
    }

    /** 动态详情（target_id），游客也能看 */
    private Object communityDetail(JsonObject req) throws StubError {
        StubStore.User user = store.currentUser(req);
        return post(post(str(req, "target_id")), user, true);
    }

    /** 动态的评论（target_id, page），新的在前；游客也能看 */
    private Object communityList(JsonObject req) throws StubError {
        OrderStore.Post post = post(str(req, "target_id"));
        List<OrderStore.Comment> list = new ArrayList<>();
        for (OrderStore.Comment comment : orders.comments.values()) {
            if (comment.post_id.equals(post.id)) {
                list.add(0, comment);
            }
        }
        JsonArray data = new JsonArray();
        for (OrderStore.Comment comment : page(list, str(req, "page"))) {
            StubStore.User author = store.user(comment.user_id);
            StubStore.User replyTo = store.user(comment.reply_user_id);
            JsonObject item = new JsonObject();
            item.addProperty("id", comment.id);
            item.addProperty("user_id", author.id);
            item.addProperty("nickname", author.masterNickname);
            item.addProperty("avatar_img", author.masterAvatarImg);
            item.addProperty("word", comment.word);
            item.addProperty("create_time", String.valueOf(comment.create_time));
            item.addProperty("reply_user_id", comment.reply_user_id);
            item.addProperty("reply_user", replyTo == null ? "" : replyTo.masterNickname);
            data.add(item);
        }
        return data;
    }

    /** 评论（comment, target_id = 动态 id） */
    private Object commentCommunity(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        comment(user, req, "0");
        return new JsonObject();
    }

    /** 回复（comment, target_id = 动态 id, reply_user_id = 被回复的人；"0" 即直接评论） */
    private Object replyCommunity(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String replyTo = str(req, "reply_user_id").trim();
        if (replyTo.isEmpty() || "0".equals(replyTo)) {
            replyTo = "0";
        } else if (store.user(replyTo) == null) {
            throw new StubError("回复的用户不存在");
        }
        comment(user, req, replyTo);
        return new JsonObject();
    }

    private void comment(StubStore.User user, JsonObject req, String replyTo) throws StubError {
        String word = need(req, "comment", "请输入评论内容");
        OrderStore.Post post = post(str(req, "target_id"));
        OrderStore.Comment comment = new OrderStore.Comment();
        comment.id = orders.nextId();
        comment.post_id = post.id;
        comment.user_id = user.id;
        comment.word = word;
        comment.reply_user_id = replyTo;
        comment.create_time = now();
        orders.comments.put(comment.id, comment);
    }

    /** 删除评论（target_id = 评论 id）：评论者或动态作者 */
    private Object deleteComment(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Comment comment = orders.comments.get(str(req, "target_id"));
        if (comment == null) {
            throw new StubError("评论不存在");
        }
        if (!comment.user_id.equals(user.id) && !orders.posts.get(comment.post_id).user_id.equals(user.id)) {
            throw new StubError("只能删除自己的评论");
        }
        orders.comments.remove(comment.id);
        return new JsonObject();
    }

    /** 删除动态（target_id）：只能删自己的，评论一并删除 */
    private Object deleteCommunity(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Post post = post(str(req, "target_id"));
        if (!post.user_id.equals(user.id)) {
            throw new StubError("只能删除自己的动态");
        }
        orders.posts.remove(post.id);
        orders.comments.values().removeIf(c -> c.post_id.equals(post.id));
        return new JsonObject();
    }

    /** 点赞 / 取消点赞（target_id） */
    private Object likeCommunity(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Post post = post(str(req, "target_id"));
        if (!post.likes.remove(user.id)) {
            post.likes.add(user.id);
        }
        return new JsonObject();
    }

    /** 转发（target_id, latitude, longitude）：转发数加一 */
    private Object retransmissionCommunity(JsonObject req) throws StubError {
        store.requireLogin(req);
        post(str(req, "target_id")).retransmission_count++;
        return new JsonObject();
    }

    /** 举报动态（target_id, message） */
    private Object reportComment(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String message = need(req, "message", "请输入举报内容");
        post(str(req, "target_id")).reports.add(user.id + ":" + message);
        return new JsonObject();
    }

    /** 关注 / 取消关注（target_user_id） */
    private Object follow(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String target = str(req, "target_user_id");
        if (store.user(target) == null) {
            throw new StubError("用户不存在");
        }
        if (target.equals(user.id)) {
            throw new StubError("不能关注自己");
        }
        Set<String> set = orders.follows.computeIfAbsent(user.id, id -> new LinkedHashSet<>());
        if (!set.remove(target)) {
            set.add(target);
        }
        return new JsonObject();
    }

    /** 我的关注（page），最近关注的在前 */
    private Object myFollowList(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        List<String> ids = new ArrayList<>(orders.follows.getOrDefault(user.id, new LinkedHashSet<>()));
        Collections.reverse(ids);
        JsonArray data = new JsonArray();
        for (String id : page(ids, str(req, "page"))) {
            StubStore.User target = store.user(id);
            JsonObject item = new JsonObject();
            item.addProperty("target_user_id", target.id);
            item.addProperty("nickname", target.masterNickname);
            item.addProperty("avatar_img", target.masterAvatarImg);
            item.addProperty("phone", target.phone);
            data.add(item);
        }
        return data;
    }

    private OrderStore.Post post(String id) throws StubError {
        OrderStore.Post post = orders.posts.get(id);
        if (post == null) {
            throw new StubError("动态不存在或已删除");
        }
        return post;
    }

    private JsonArray posts(List<OrderStore.Post> list, String page, StubStore.User viewer, boolean withFollow) {
        JsonArray data = new JsonArray();
        for (OrderStore.Post post : page(list, page)) {
            data.add(post(post, viewer, withFollow));
        }
        return data;
    }

    /** 一条动态（GetCommunityListEntity / GetMasterCommunityEntity / CommunityDetailEntity） */
    private JsonObject post(OrderStore.Post post, StubStore.User viewer, boolean withFollow) {
        StubStore.User author = store.user(post.user_id);
        int comments = 0;
        for (OrderStore.Comment comment : orders.comments.values()) {
            if (comment.post_id.equals(post.id)) {
                comments++;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", post.id);
        item.addProperty("user_id", author.id);
        item.addProperty("nickname", author.masterNickname);
        item.addProperty("avatar_img", author.masterAvatarImg);
        item.addProperty("word", post.word);
        item.addProperty("url_set", post.url_set);
        item.addProperty("create_time", String.valueOf(post.create_time));
        item.addProperty("like_count", post.likes.size());
        item.addProperty("comment_count", comments);
        item.addProperty("retransmission_count", post.retransmission_count);
        item.addProperty("is_like", viewer != null && post.likes.contains(viewer.id) ? 1 : 2);
        if (withFollow) {
            item.addProperty("is_follow_master", viewer != null && orders.follows(viewer.id, author.id) ? 1 : 2);
        }
        return item;
    }

    /** 动态离这个位置的距离（公里），缺坐标的排在最后 */
    private static double km(String lat, String lng, OrderStore.Post post) {
        String d = OrderStore.distance(lat, lng, post.latitude, post.longitude);
        return d.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(d);
    }
}

/*
 * Exercises the community feed end to end: one account posts, another browses, likes, comments,
 * follows, deletes and reports, all through the app's own Model classes against the stub server.
 * Each test starts from a reset server with two freshly logged-in accounts. The as() helper
 * switches the acting account by rewriting the stored user_id and token, and every later request
 * picks them up. ok() and fail() wait for each Observable and check the reply code, where "1"
 * means success.
 */
package com.lorvevia.aijia.net;

import static com.lorvevia.aijia.net.Replies.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvevia.aijia.mvp.model.LoginPhoneModelImpl;
import com.lorvevia.aijia.mvp.model.MasterDetailsMasterModelImpl;
import com.lorvevia.aijia.mvp.model.MasterDynamicModelImpl;
import com.lorvevia.aijia.mvp.model.MyFollowModelImpl;
import com.lorvevia.aijia.mvp.model.ReleaseDetailsModelImpl;
import com.lorvevia.aijia.mvp.model.ReleaseModelImpl;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CommunityDetailEntity;
import com.lorvevia.aijia.net.entity.CommunityListEntity;
import com.lorvevia.aijia.net.entity.GetCommunityListEntity;
import com.lorvevia.aijia.net.entity.LoginFromPasswordEntity;
import com.lorvevia.aijia.stub.StubServer;
import com.lorvevia.aijia.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/**
 * 社区（师傅动态）的各项工作：一个师傅发动态，另一个账号浏览、点赞、评论、关注，经应用自己的 Model 走到替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    private StubServer server;
    /**
     * Both arrays hold {user_id, token} as returned by login(), and as() writes them into storage
     * before requests.
     */
    private String[] author;
    private String[] reader;

    @Before
    public void setUp() throws Exception {
        // The server is reset before each test, so posts, likes and follows from one test never
        // show up in another.
        server = StubServer.start();
        server.reset();
        author = login("13900139002");
        reader = login("13800138001");
    }

    /** (a) 发动态（附近的按距离排），点赞与取消，评论与回复，转发 */
    @Test
    public void postWithCommentAndLike() throws Exception {
        as(author);
        ok(new ReleaseModelImpl().releaseCommunity("今天修了三台空调", "http://img/1.jpg", "39.9000", "116.4000"));
        // This second post is far from the reader's query point, which is what lets the distance
        // ordering be checked below.
        ok(new ReleaseModelImpl().releaseCommunity("远处的活", "", "31.2300", "121.4700"));
        // Content of only a space with no image is rejected, so blank text does not count as
        // content.
        fail(new ReleaseModelImpl().releaseCommunity(" ", "", "39.9", "116.4"), "请输入动态内容或添加图片");

        as(reader);
        MasterDynamicModelImpl feed = new MasterDynamicModelImpl();
        // Query point 39.91/116.41 is close to the first post at 39.9/116.4 and far from the one
        // at 31.23/121.47, so the nearby feed must return the air-conditioner post at index 0.
        List<GetCommunityListEntity> nearby = ok(feed.getCommunityList("1", "1", "39.9100", "116.4100")).getData();
        assertEquals(2, nearby.size());
        GetCommunityListEntity post = nearby.get(0);
        assertEquals("今天修了三台空调", post.getWord());
        assertEquals(author[0], post.getUser_id());
        // is_like is 2 before this account likes the post and becomes 1 after one like.
        assertEquals(2, post.getIs_like());

        ok(feed.likeCommunity(post.getId()));
        GetCommunityListEntity liked = ok(feed.getCommunityList("1", "1", "39.9100", "116.4100")).getData().get(0);
        assertEquals(1, liked.getIs_like());
        assertEquals(1, liked.getLike_count());
        // Two more calls follow the first. The detail check later expects like_count "1" after
        // three calls in total, which matches each call toggling the like.
        ok(feed.likeCommunity(post.getId()));
        ok(feed.likeCommunity(post.getId()));

        ok(feed.commentCommunity("师傅辛苦了", post.getId()));
        fail(feed.commentCommunity("", post.getId()), "请输入评论内容");
        as(author);
        ReleaseDetailsModelImpl details = new ReleaseDetailsModelImpl();
        // The author replies to the reader's comment by passing the reader's user_id as the reply
        // target.
        ok(details.replyCommunity("谢谢", post.getId(), reader[0]));
        ok(details.retransmissionCommunity(post.getId(), "39.9", "116.4"));

        List<CommunityListEntity> comments = ok(details.communityList(post.getId(), "1")).getData();
        // Comments come back newest first: the reply is at index 0 and the plain comment at index
        // 1 carries reply_user_id "0".
        assertEquals(2, comments.size());
        assertEquals("谢谢", comments.get(0).getWord());
        assertEquals(reader[0], comments.get(0).getReply_user_id());
        assertEquals("用户8001", comments.get(0).getReply_user());
        assertEquals("0", comments.get(1).getReply_user_id());

        CommunityDetailEntity detail = ok(details.communityDetail(post.getId())).getData();
        // Counts in the detail are strings, unlike the int like_count in the feed entity.
        assertEquals("1", detail.getLike_count());
        assertEquals("2", detail.getComment_count());
        assertEquals("1", detail.getRetransmission_count());
    }

    /** (b) 关注：关注后"关注"列表里有他的动态，取消后没有；不能关注自己 */
    @Test
    public void followAMaster() throws Exception {
        as(author);
        ok(new ReleaseModelImpl().releaseCommunity("接单啦", "", "39.9", "116.4"));
        // Following your own user_id is refused.
        fail(new MyFollowModelImpl().follow(author[0]), "不能关注自己");

        as(reader);
        MasterDynamicModelImpl feed = new MasterDynamicModelImpl();
        // Feed type "2" lists only followed masters' posts, so it is empty before the follow.
        assertTrue(ok(feed.getCommunityList("1", "2", "", "")).getData().isEmpty());
        MasterDetailsMasterModelImpl profile = new MasterDetailsMasterModelImpl();
        ok(profile.follow(author[0]));
        assertEquals("接单啦", ok(feed.getCommunityList("1", "2", "", "")).getData().get(0).getWord());
        assertEquals(1, ok(profile.getMasterData(author[0])).getData().getIs_follow_master());
        assertEquals(author[0], ok(new MyFollowModelImpl().myFollowList("1")).getData().get(0).getTarget_user_id());
        assertEquals(1, ok(profile.getMasterCommunity(author[0], "1")).getData().size());

        // Calling follow again for the same master through the other model unfollows, and both the
        // feed and the follow list become empty.
        ok(new MyFollowModelImpl().follow(author[0]));
        assertTrue(ok(feed.getCommunityList("1", "2", "", "")).getData().isEmpty());
        assertTrue(ok(new MyFollowModelImpl().myFollowList("1")).getData().isEmpty());
    }

    /** (c) 删除与举报：只能删自己的动态，评论者可删自己的评论，删掉的动态不再能看；举报要写内容 */
    @Test
    public void deleteAndReport() throws Exception {
        as(author);
        ok(new ReleaseModelImpl().releaseCommunity("新动态", "", "39.9", "116.4"));
        // The post id is read from feed type "3" while still acting as the author.
        String post = ok(new MasterDynamicModelImpl().getCommunityList("1", "3", "", "")).getData().get(0).getId();

        as(reader);
        // This same details instance is used after switching back to the author, because the
        // acting account comes from storage on each request and not from the model object.
        ReleaseDetailsModelImpl details = new ReleaseDetailsModelImpl();
        fail(details.deleteCommunity(post), "只能删除自己的动态");
        fail(details.reportComment(post, ""), "请输入举报内容");
        ok(details.reportComment(post, "广告"));
        ok(details.commentCommunity("第一", post));
        // The reader's comment is the only one, so index 0 is its id, and deleting it leaves the
        // list empty.
        String comment = ok(details.communityList(post, "1")).getData().get(0).getId();
        ok(details.deleteComment(comment));
        assertTrue(ok(details.communityList(post, "1")).getData().isEmpty());

        as(author);
        ok(details.deleteCommunity(post));
        // After deletion, even the author gets the not-found message for the detail.
        fail(details.communityDetail(post), "动态不存在或已删除");
    }

    // ---------------------------------------------------------------- 步骤与断言

    /** 手机号 + 验证码登录（新号自动注册）：{user_id, token} */
    private String[] login(String phone) throws Exception {
        LoginPhoneModelImpl model = new LoginPhoneModelImpl();
        ok(model.sendSmsCode(phone));
        // The stub server hands back the code it issued for this phone. The empty third argument
        // is what the login expects for a first-time number, which registers it.
        LoginFromPasswordEntity entity = ok(model.login(phone, server.smsCode(phone), "")).getData();
        return new String[]{"" + entity.getUser_id(), "" + entity.getToken()};
    }

    /** 之后的请求以这个账号发出（应用从 SP 读 user_id、token） */
    private static void as(String[] account) {
        SPUtil.put("user_id", account[0]);
        SPUtil.put("token", account[1]);
        // Both accounts act with user_type "2", the master role, when posting and browsing.
        SPUtil.put("user_type", "2");
        SPUtil.put("isLogin", "1");
    }

    private static <T> BaseResult<T> ok(Observable<BaseResult<T>> observable) throws Exception {
        BaseResult<T> result = await(observable);
        // The server's message is used as the assertion message, so a failing step shows why the
        // server refused.
        assertEquals(result.getMessage(), "1", result.getCode());
        return result;
    }

    private static void fail(Observable<? extends BaseResult<?>> observable, String message) throws Exception {
        BaseResult<?> result = await(observable);
        // Only a non-"1" code together with the exact message passes, so a refusal for a different
        // reason still fails the test.
        assertNotEquals("1", result.getCode());
        assertEquals(message, result.getMessage());
    }
}

/*
 * Drives the community screens end to end on the test server. Each test builds its users and posts
 * through the server's stores or the shared step helpers, then taps through the list, the post
 * form and the post details. Each test checks the result twice: on the screen's adapters and text,
 * and on the posts, comments, likes and reports held in the server's order store. Widget rows come
 * from the helpers, and a row is read again after a settle because the list is rebuilt.
 */
package com.lorvevia.aijia.activity;

import static com.lorvevia.aijia.activity.MasterSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.activity.user.my.UpdateInfoActivity;
import com.lorvevia.aijia.net.entity.GetCommunityListEntity;
import com.lorvevia.aijia.stub.OrderStore;
import com.lorvevia.aijia.stub.StubStore;
import com.lorvevia.aijia.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The community: the list (master's tab 1, customer's tab 2), posting with photos, a post's details.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsScreensTest {

    /** A master posts with photos (nothing to post: refused), likes, comments and forwards a colleague's post, deletes his own from My posts. */
    @Test
    public void masterPostsAndActsOnTheList() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = loginMaster(app, "13900139002");
        // The colleague's post exists before the community tab is opened, so the first load of the
        // feed already shows exactly one post.
        colleagueWithPost(app, "13700137003", "李师傅", "今天换了个水龙头");
        File one = photo("one.jpg");
        File two = photo("two.jpg");
        tap(app, main, R.id.tv_community);
        ListView feed = main.findViewById(R.id.lv_list);
        assertEquals(1, feed.getAdapter().getCount());

        Activity release = tap(app, main, R.id.layout_release);
        tap(app, release, R.id.btn_confirm);
        // An empty form is refused before anything reaches the server: with no text and no
        // picture, the toast appears and the form stays open.
        assertEquals("请输入动态内容或添加图片", ShadowToast.getTextOfLatestToast());
        GridView pictures = release.findViewById(R.id.gv_picture);
        // Row 0 of the picture grid holds the add cell; tapping it and settling brings up the
        // picker that pick then answers.
        AppRunner.tap(row(pictures, 0).findViewById(R.id.iv_add_img));
        app.settle();
        pick(app, one, two);
        // Picking two files gives a count of 3, which is the two photos plus one more cell.
        assertEquals(3, pictures.getAdapter().getCount());
        type(release, R.id.et_value, "今天修了三台空调");
        // A successful post closes the form and returns to the same main activity, and the feed
        // grows from 1 to 2.
        assertTrue(tap(app, release, R.id.btn_confirm) == main);
        assertEquals(2, feed.getAdapter().getCount());
        OrderStore.Post mine = null;
        // The new post is found by its text, because the store is keyed by id and the order of its
        // values is not asserted.
        for (OrderStore.Post post : app.server.orders().posts.values()) {
            if (post.word.equals("今天修了三台空调")) {
                mine = post;
            }
        }
        // The post's url_set is a comma-separated list with one entry per uploaded photo, so two
        // photos give two parts.
        assertEquals(2, mine.url_set.split(",").length);

        // The feed's order is not fixed by the test, so the colleague's row is found by its word:
        // index 0 if it matches, otherwise 1.
        int other = ((GetCommunityListEntity) feed.getAdapter().getItem(0)).getWord().equals("今天换了个水龙头") ? 0 : 1;
        AppRunner.tap(row(feed, other).findViewById(R.id.tv_zan));
        app.settle();
        AppRunner.tap(row(feed, other).findViewById(R.id.tv_reply));
        dialog(app, R.id.et_comment, "辛苦了", R.id.btn_send);
        AppRunner.tap(row(feed, other).findViewById(R.id.tv_share));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        app.settle();
        // The row is fetched again after settling because the adapter may have rebuilt its views.
        View row = row(feed, other);
        // One like, one comment and one forward each raise their counter from 0, so all three
        // labels read "1".
        assertEquals(Arrays.asList("1", "1", "1"), Arrays.asList(text(row, R.id.tv_zan), text(row, R.id.tv_reply), text(row, R.id.tv_share)));

        tap(app, main, R.id.tv_my);
        // Cell 1 of the My tab grid opens My posts, which lists only this master's own post, not
        // the colleague's.
        Activity myPosts = item(app, (GridView) main.findViewById(R.id.gv_list), 1);
        ListView list = myPosts.findViewById(R.id.lv_list);
        assertEquals(1, list.getAdapter().getCount());
        AppRunner.tap(row(list, 0).findViewById(R.id.layout_all));
        Activity details = app.settle();
        tap(app, details, R.id.iv_delete);
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        // Deleting from the details screen closes it and returns to the same My posts instance,
        // whose list is then empty.
        assertTrue(app.settle() == myPosts);
        assertEquals(0, list.getAdapter().getCount());
        // Only the colleague's post is left on the server.
        assertEquals(1, app.server.orders().posts.size());
    }

    /**
     * A guest master reads the list of 工人圈 and a post (a guest is asked to log in only to act on them), then
     * changes to customer and logs in: 修改资料 opens the profile.
     */
    @Test
    public void guestMasterReadsTheList() throws Exception {
        // The flag is stored before the runner is built, so the launch below sees it already set.
        SPUtil.put("isFirst", false);
        AppRunner app = new AppRunner();
        // The reset leaves the server with no users, so the master really is a guest here.
        app.server.reset();
        colleagueWithPost(app, "13700137003", "李师傅", "今天换了个水龙头");
        Activity roles = app.launch("home");
        AppRunner.tap(roles.findViewById(R.id.tv_master));
        // Choosing a role shows a confirm dialog, and btn_yes accepts it.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        Activity main = tap(app, app.settle(), R.id.tv_community);
        assertTrue(main instanceof MainMasterActivity);
        ListView feed = main.findViewById(R.id.lv_list);
        assertEquals(1, feed.getAdapter().getCount());
        Activity details = item(app, feed, 0);
        assertEquals("今天换了个水龙头", text(details, R.id.tv_content));
        // Going back from a post's details must land on the same main instance, not a new one.
        details.onBackPressed();
        assertTrue(app.settle() == main);

        // My tab, then tv_common_1, leads back to the role screen so the role can be changed.
        roles = tap(app, tap(app, main, R.id.tv_my), R.id.tv_common_1);
        AppRunner.tap(roles.findViewById(R.id.tv_user));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        main = tap(app, app.settle(), R.id.tv_my);
        assertTrue(main instanceof MainUserActivity);
        // The customer logs in from the guest area of the My tab; tv_my is tapped again afterwards
        // so the tab is shown refreshed as a logged-in user.
        main = tap(app, LoginJobsTest.loginByPhone(app, tap(app, main, R.id.layout_tourist), "13800138001"), R.id.tv_my);
        Activity setUp = tap(app, main, R.id.iv_set_up);
        assertTrue(tap(app, setUp, R.id.tv_update_info) instanceof UpdateInfoActivity);
    }

    /** The customer's tab 2 (after logging in from it): likes a master's post and posts (no master screen behind it). */
    @Test
    public void customerCommunityTab() throws Exception {
        MainMasterActivity.mMainMasterActivity = null; // a new process: no master screen was ever opened
        SPUtil.put("isFirst", false);
        AppRunner app = new AppRunner();
        app.server.reset();
        Activity roles = app.launch("home");
        AppRunner.tap(roles.findViewById(R.id.tv_user));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        Activity main = tap(app, app.settle(), R.id.tv_community);
        // As a guest, the community tab answers with a dialog whose yes button leads on towards
        // login.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        Activity login = tap(app, app.settle(), R.id.btn_login);
        type(login, R.id.et_phone, "13800138001");
        tap(app, login, R.id.btn_query_code);
        // The code comes from the stub server's record of the SMS sent for this phone.
        type(login, R.id.et_code, app.server.smsCode("13800138001"));
        main = tap(app, login, R.id.btn_confirm);
        // The post is created only after login, and tapping the tab again reloads the feed so it
        // shows up.
        colleagueWithPost(app, "13700137003", "李师傅", "今天换了个水龙头");
        tap(app, main, R.id.tv_community);
        ListView feed = main.findViewById(R.id.lv_list);
        AppRunner.tap(row(feed, 0).findViewById(R.id.tv_zan));
        app.settle();
        // The server holds just this one post, so its like set must have exactly one entry, the
        // customer's.
        assertEquals(1, app.server.orders().posts.values().iterator().next().likes.size());

        Activity release = tap(app, main, R.id.layout_release);
        type(release, R.id.et_value, "求推荐靠谱师傅");
        assertTrue(tap(app, release, R.id.btn_confirm) == main);
        // The feed then holds the colleague's post and the customer's new one: 2.
        assertEquals(2, feed.getAdapter().getCount());
    }

    /** A post's details: comment (empty: refused), reply to a comment, delete one's own, like, forward, follow, report. */
    @Test
    public void postDetails() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = loginMaster(app, "13900139002");
        StubStore.User colleague = colleagueWithPost(app, "13700137003", "李师傅", "今天换了个水龙头");
        OrderStore.Post post = app.server.orders().posts.values().iterator().next();
        // A comment is written straight into the store with an id from nextId, so the details
        // screen opens with one comment already there.
        OrderStore.Comment first = new OrderStore.Comment();
        first.id = app.server.orders().nextId();
        first.post_id = post.id;
        first.user_id = colleague.id;
        first.word = "这活不好干";
        first.create_time = OrderStore.now();
        app.server.orders().comments.put(first.id, first);

        tap(app, main, R.id.tv_community);
        AppRunner.tap(row((ListView) main.findViewById(R.id.lv_list), 0).findViewById(R.id.layout_all));
        Activity details = app.settle();
        assertTrue(AppRunner.texts(details).containsAll(Arrays.asList("今天换了个水龙头", "这活不好干")));
        tap(app, details, R.id.btn_comment);
        // Sending with an empty field is refused with a toast and nothing is stored.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        type(details, R.id.et_comment, "我来帮忙");
        tap(app, details, R.id.btn_comment);
        RecyclerView comments = details.findViewById(R.id.rlv_info);
        AppRunner.tap(recyclerRow(comments, 2).findViewById(R.id.tv_reply));
        dialog(app, R.id.et_comment, "什么活", R.id.btn_send);
        // A reply is shown as the replied-to user's name, a colon, then the text.
        assertTrue(AppRunner.texts(details).contains("李师傅:什么活"));
        AppRunner.tap(recyclerRow(comments, 2).findViewById(R.id.tv_delete));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        app.settle();
        // The comments left on the server are collected as word→reply_user_id pairs. The seeded
        // comment has reply_user_id 0, and the reply carries the colleague's id. "我来帮忙" is
        // missing, so the delete removed the master's own comment.
        List<String> left = new ArrayList<>();
        for (OrderStore.Comment c : app.server.orders().comments.values()) {
            left.add(c.word + "→" + c.reply_user_id);
        }
        assertEquals(Arrays.asList("这活不好干→0", "什么活→" + colleague.id), left);

        tap(app, details, R.id.tv_zan);
        tap(app, details, R.id.tv_share);
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        app.settle();
        // The like and the confirmed forward each change the post's server record once.
        assertEquals(1, post.likes.size());
        assertEquals(1, post.retransmission_count);
        // Follow, unfollow, then follow again: each tap swaps which of the two icons is visible,
        // and the server records the final follow.
        tap(app, details, R.id.iv_follow);
        tap(app, details, R.id.iv_dis_follow);
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_follow).getVisibility());
        tap(app, details, R.id.iv_follow);
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_dis_follow).getVisibility());
        assertTrue(app.server.orders().follows(app.server.store().userByPhone("13900139002").id, colleague.id));

        menu(app, details, "举报");
        // An empty reason is refused with a toast; a filled one adds one report to the post.
        dialog(app, R.id.et_reason, "", R.id.btn_confirm);
        assertEquals("请输入举报原因", ShadowToast.getTextOfLatestToast());
        dialog(app, R.id.et_reason, "虚假信息", R.id.btn_confirm);
        assertEquals(1, post.reports.size());
    }
}

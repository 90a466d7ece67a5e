/*
 * Drives the market program from a first launch to its home tab, then through login to the publish
 * screen. publishService seeds the server through the Api before anything is launched: it
 * registers the seller with the code the server issued, stores the login as the session, verifies
 * identity, publishes one service, and clears the session so the program starts as a guest. The
 * test checks that the home tab shows that service, that the publish tab sends a guest to login,
 * that a wrong password is refused, and that the same tab opens the publish screen once logged in.
 * call blocks on each callback-based request by polling the main looper.
 */
package com.lorvevia.aijia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.StartApp;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.net.LoginApi;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.UserInfoResponse;
import com.lorvevia.aijia.ui.activity.LoginActivity;
import com.lorvevia.aijia.ui.activity.MainActivity;
import com.lorvevia.aijia.ui.activity.PublishingOrEditServiceActivity;
import com.lorvevia.aijia.ui.fragment.HomeFragmentMain;
import com.lorvevia.aijia.ui.view.Comm_EditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Consumer;

/**
 * The market program's start: privacy dialog, guide, then MainActivity's home tab with the server's
 * categories and services; its publish tab asks a guest to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketStartJobsTest {

    /**
     * The phone number used both to register through the Api and to log in on the screen; the two
     * must match.
     */
    private static final String SELLER = "13900000001";

    @Test
    public void firstRunReachesHomeTabThenLoginToPublish() throws Exception {
        AppRunner app = new AppRunner();
        // Clears accounts and services first, so the count of one service asserted below holds
        // only what publishService adds.
        app.server.reset();
        // Runs before the launch so that the home tab's first load already finds the published
        // service.
        publishService(app);

        Activity main = StartApp.firstRun(app, app.launch("market"));
        assertTrue(main instanceof MainActivity);
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(HomeFragmentMain.class.getName());
        assertTrue(home.isVisible());
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.contains("家政保洁") && texts.contains("平台上线公告"));
        assertEquals(1, ((HomeFragmentMain) home).serviceListAdapter.getItemCount());
        assertEquals("两居室深度保洁", ((HomeFragmentMain) home).serviceDetailInfoList.get(0).title);

        // Tab index 2 is the publish entry; with no session it leads to the login screen instead.
        AppRunner.tap(((MainActivity) main).bottomTabView.tabViews.get(2));
        Activity login = app.settle();
        assertTrue(login instanceof LoginActivity);
        ((Comm_EditView) login.findViewById(R.id.et_phone)).setText(SELLER);
        ((Comm_EditView) login.findViewById(R.id.et_pwd)).setText("secret9");
        // secret9 is not the registered password, so the login screen stays on top and only a
        // toast appears.
        AppRunner.tap(login.findViewById(R.id.btn_login));
        app.settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        ((Comm_EditView) login.findViewById(R.id.et_pwd)).setText("secret1");
        AppRunner.tap(login.findViewById(R.id.btn_login));
        assertTrue(app.settle() instanceof MainActivity);
        assertEquals(SELLER, UserSession.getUserInfo().phoneNumber);

        // The same tab as before, now with a session, which opens the publish screen.
        AppRunner.tap(((MainActivity) main).bottomTabView.tabViews.get(2));
        assertTrue(app.settle() instanceof PublishingOrEditServiceActivity);
    }

    /** A verified seller publishes a service in Shanghai through the Api, then logs out of this device. */
    private static void publishService(AppRunner app) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The code has to be sent first: smsCode reads back the code the server issued for this
        // phone, and register needs it.
        call(cb -> LoginApi.sendVerificationCode(context, SELLER, "1", cb));
        call(cb -> LoginApi.register(context, SELLER, app.server.smsCode(SELLER), "secret1", cb));
        // The session saved here supplies UserSession.getUserInfo().id to the publish call below.
        UserSession.saveUserInfo(((UserInfoResponse) call(cb -> LoginApi.login(context, SELLER, "", "secret1", "1", cb))).data);
        call(cb -> AddressApi.verifyIdentity(context, "11010519491231002X", "王五", cb));
        // A reply code of "0" is how each Api call's success is checked here.
        assertEquals("0", call(cb -> AddressApi.publishService(context, "上海市", "上海市浦东新区世纪大道1号", "王女士",
                "上门深度保洁", "2", "家政保洁", "", "31.2", "121.5", SELLER, "88", "202", "深度保洁", "两居室深度保洁",
                UserSession.getUserInfo().id, cb)).code);
        // Without this the launched program would start logged in and the guest path could not be
        // tested.
        UserSession.clearUserInfo(context);
    }

    /** Sends a request and waits for its reply, letting the main looper run. */
    private static BaseResponse call(Consumer<ResponseCallback> request) throws InterruptedException {
        // A one-element array lets the anonymous callback hand its reply out, since only
        // effectively final locals can be captured.
        BaseResponse[] reply = new BaseResponse[1];
        // Success and failure both store the reply, so a failed call still returns a response;
        // only a timeout returns null.
        request.accept(new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(BaseResponse response) {
                reply[0] = response;
            }
        });
        // At most 1000 rounds of 10 ms, about 10 s; each round idles the main looper so that
        // callbacks posted to it can run.
        for (int i = 0; i < 1000 && reply[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply[0];
    }
}

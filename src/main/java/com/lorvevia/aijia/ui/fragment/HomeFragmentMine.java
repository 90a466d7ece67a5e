/*
 * Builds the account page of the home screen: it shows the signed-in user's avatar, nickname, ID,
 * verification state and balance, along with the cache size and app version, and sends each tap to
 * the matching screen. Data comes from UserSession through getData, which runs whenever the page
 * becomes visible or a RefreshEvent arrives. A logged-in user is bound first from the cached
 * session, then refreshed from the server, and only after that is the balance requested. Most taps
 * check UserSession.isLogin and send logged-out users to the login flow instead. A picked avatar
 * URL is sent through LoginApi, and the same load path then runs again to show it.
 */
package com.lorvevia.aijia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.constant.PickType;
import com.lorvevia.aijia.event.CacheEvent;
import com.lorvevia.aijia.event.RefreshEvent;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.net.LoginApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.CacheManager;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.util.ImageLoader;
import com.lorvevia.aijia.util.ChannelUtil;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.UserInfo;
import com.lorvevia.aijia.response.BalanceResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.activity.AboutUsActivity;
import com.lorvevia.aijia.ui.activity.AccountSafeActivity;
import com.lorvevia.aijia.ui.activity.BaseActivity;
import com.lorvevia.aijia.ui.activity.FeedBackAcitivty;
import com.lorvevia.aijia.ui.activity.LoginActivity;
import com.lorvevia.aijia.ui.activity.OrderListActivity;
import com.lorvevia.aijia.ui.activity.RechargeActivity;
import com.lorvevia.aijia.ui.activity.ReleaseCenterActivity;
import com.lorvevia.aijia.ui.activity.UserInfoActivity;
import com.lorvevia.aijia.ui.activity.VerifiedActivity;
import com.lorvevia.aijia.ui.activity.WebViewActivity;
import com.lorvevia.aijia.ui.activity.WithdrawActivity;
import com.lorvevia.aijia.ui.view.HomeMine_TitleView;
import com.thinkcool.circletextimageview.CircleTextImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragmentMine extends LazyLoadBaseFragment {

    /**
     * newInstance returns whatever is stored here when it is non-null; newInstance does not store
     * the fragments it creates.
     */
    public static HomeFragmentMine fragment;

    /**
     * While fragment is null, each call builds a separate instance, so two calls give two
     * different fragments.
     */
    public static synchronized HomeFragmentMine newInstance() {
        if (fragment == null) {
            return new HomeFragmentMine();
        } else {
            return fragment;
        }
    }

    /**
     * Snapshot of the session user taken by bindUserInfo; getBalance reads its id, so the balance
     * request is for whichever user was bound last.
     */
    public UserInfo userInfo;
    /**
     * These view fields are filled by initView from fragment_mine and are null until the base
     * class has inflated the layout, which is why onFragmentResume checks rootView before calling
     * getData.
     */
    public ImageView iv_settings;
    public LinearLayout ll_userinfo;
    public CircleTextImageView iv_avatar;
    public TextView tv_go_login, tv_nickname, tv_uid;
    public LinearLayout ll_balance;
    public TextView tv_balance, tv_recharge, tv_withdraw;
    public LinearLayout ll_publish;
    public TextView tv_my_publish, tv_to_promote, tv_my_promotion, tv_under_review;
    public LinearLayout ll_order;
    public TextView tv_pending_payment, tv_tobe_served, tv_pending_statement, tv_completed;
    public HomeMine_TitleView tv_verified, tv_customer_service, tv_feedback, tv_account_safe, tv_clear_cache, tv_version, tv_aboutus;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine;
    }

    /**
     * The base onCreateView calls this on every view creation, even when it reuses the cached
     * root, so the lookups and listener registrations repeat; setting the same listener again only
     * replaces it.
     */
    @Override
    public void initView(View rootView) {
        iv_settings = rootView.findViewById(R.id.iv_settings);
        ll_userinfo = rootView.findViewById(R.id.ll_userinfo);
        iv_avatar = rootView.findViewById(R.id.iv_avatar);
        tv_go_login = rootView.findViewById(R.id.tv_go_login);
        tv_nickname = rootView.findViewById(R.id.tv_nickname);
        tv_uid = rootView.findViewById(R.id.tv_uid);
        ll_balance = rootView.findViewById(R.id.ll_balance);
        tv_balance = rootView.findViewById(R.id.tv_balance);
        tv_recharge = rootView.findViewById(R.id.tv_recharge);
        tv_withdraw = rootView.findViewById(R.id.tv_withdraw);
        ll_publish = rootView.findViewById(R.id.ll_publish);
        tv_my_publish = rootView.findViewById(R.id.tv_my_publish);
        tv_to_promote = rootView.findViewById(R.id.tv_to_promote);
        tv_my_promotion = rootView.findViewById(R.id.tv_my_promotion);
        tv_under_review = rootView.findViewById(R.id.tv_under_review);
        ll_order = rootView.findViewById(R.id.ll_order);
        tv_pending_payment = rootView.findViewById(R.id.tv_pending_payment);
        tv_tobe_served = rootView.findViewById(R.id.tv_tobe_served);
        tv_pending_statement = rootView.findViewById(R.id.tv_pending_statement);
        tv_completed = rootView.findViewById(R.id.tv_completed);
        tv_verified = rootView.findViewById(R.id.tv_verified);
        tv_customer_service = rootView.findViewById(R.id.tv_customer_service);
        tv_feedback = rootView.findViewById(R.id.tv_feedback);
        tv_account_safe = rootView.findViewById(R.id.tv_account_safe);
        tv_clear_cache = rootView.findViewById(R.id.tv_clear_cache);
        tv_version = rootView.findViewById(R.id.tv_version);
        tv_aboutus = rootView.findViewById(R.id.tv_aboutus);

        // Every clickable view sends its taps to onClick below, which switches on the view id.
        iv_settings.setOnClickListener(this);
        tv_verified.setOnClickListener(this);
        tv_customer_service.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_account_safe.setOnClickListener(this);
        tv_clear_cache.setOnClickListener(this);
        tv_version.setOnClickListener(this);
        tv_aboutus.setOnClickListener(this);
        ll_publish.setOnClickListener(this);
        tv_go_login.setOnClickListener(this);
        ll_order.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        tv_withdraw.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        tv_my_publish.setOnClickListener(this);
        tv_to_promote.setOnClickListener(this);
        tv_my_promotion.setOnClickListener(this);
        tv_under_review.setOnClickListener(this);
        tv_pending_payment.setOnClickListener(this);
        tv_tobe_served.setOnClickListener(this);
        tv_pending_statement.setOnClickListener(this);
        tv_completed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base onClick has an empty body.
        super.onClick(v);
        Intent intent;
        // Gated entries share one pattern: when UserSession.isLogin is false, UserSession.toLogin
        // is called with mContext cast to Activity, so these taps require the host context to be
        // an Activity.
        switch (v.getId()) {
            case R.id.iv_settings:
                if (UserSession.isLogin()) {
                    startActivity(new Intent(mContext, UserInfoActivity.class));
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            case R.id.tv_go_login:
                // No login check here; getUserInfo shows this button when logged out, and
                // bindUserInfo hides it once a user is bound.
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            // The publish block and its first entry both open ReleaseCenterActivity with type 0;
            // the later entries pass other type values, which that activity interprets.
            case R.id.ll_publish:
            case R.id.tv_my_publish:
                if (UserSession.isLogin()) {
                    intent = new Intent(mContext, ReleaseCenterActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            case R.id.tv_recharge:
                if (UserSession.isLogin()) {
                    startActivity(new Intent(mContext, RechargeActivity.class));
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            case R.id.tv_withdraw:
                if (UserSession.isLogin()) {
                    // Withdrawal requires a verified identity: any authenticationStatus other than
                    // "1", including null, opens VerifiedActivity instead. Calling equals on the
                    // literal keeps a null status from throwing.
                    if (!"1".equals(UserSession.getUserInfo().authenticationStatus)) {
                        startActivity(new Intent(mContext, VerifiedActivity.class));
                    } else {
                        startActivity(new Intent(mContext, WithdrawActivity.class));
                    }
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            case R.id.tv_to_promote:
                if (UserSession.isLogin()) {
                    intent = new Intent(mContext, ReleaseCenterActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            case R.id.tv_my_promotion:
                if (UserSession.isLogin()) {
                    intent = new Intent(mContext, ReleaseCenterActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            case R.id.tv_under_review:
                if (UserSession.isLogin()) {
                    intent = new Intent(mContext, ReleaseCenterActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            // Orders use the same "type" extra, with 0 for the whole block and 1 to 3 for the
            // individual counters; pending statement and completed both map to 3.
            case R.id.ll_order:
                if (UserSession.isLogin()) {
                    intent = new Intent(mContext, OrderListActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            case R.id.tv_pending_payment:
                if (UserSession.isLogin()) {
                    intent = new Intent(mContext, OrderListActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            case R.id.tv_tobe_served:
                if (UserSession.isLogin()) {
                    intent = new Intent(mContext, OrderListActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            case R.id.tv_pending_statement:
            case R.id.tv_completed:
                if (UserSession.isLogin()) {
                    intent = new Intent(mContext, OrderListActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            // bindUserInfo disables this row once authenticationStatus is "1".
            case R.id.tv_verified:
                if (UserSession.isLogin()) {
                    startActivity(new Intent(mContext, VerifiedActivity.class));
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            case R.id.tv_customer_service:
                if (UserSession.isLogin()) {
                    // Returns without opening anything when the session reports a login but holds
                    // no user, because the page address is built from that user's phone number and
                    // nickname.
                    if (UserSession.getUserInfo() == null) return;
                    //跳转到WebViewActivity 加载客服H5代码
                    intent = new Intent(mContext, WebViewActivity.class);
                    // Uri.encode keeps spaces, ampersands or non-ASCII characters in the phone
                    // number or nickname inside their own query parameter, so they cannot split
                    // the query.
                    intent.putExtra("url", "https://ocs.support.example/chatIndex?refer=ihomeapp&phone=" + Uri.encode(UserSession.getUserInfo().phoneNumber) + "&nickname=" + Uri.encode(UserSession.getUserInfo().nickname));
                    intent.putExtra("isCustomService", true);
                    mContext.startActivity(intent);
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            case R.id.tv_feedback:
                if (UserSession.isLogin()) {
                    startActivity(new Intent(mContext, FeedBackAcitivty.class));
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            case R.id.tv_account_safe:
                if (UserSession.isLogin()) {
                    startActivity(new Intent(mContext, AccountSafeActivity.class));
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
            case R.id.tv_clear_cache:
                // No login is needed to clear the cache. The size label is not updated here;
                // getData or a CacheEvent refreshes it.
                CacheManager.getInstance().clearCache(mContext);
                ToastUtils.showToastShort("已清除缓存");
                break;
            // The version row only displays the text set in getData, and taps on it do nothing.
            case R.id.tv_version:
                break;
            case R.id.tv_aboutus:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.iv_avatar:
                // The host must be a BaseActivity, because showPickDialog is called on it. The
                // callback's data is cast to String and passed on as the new avatar URL.
                if (UserSession.isLogin()) {
                    ((BaseActivity) mContext).showPickDialog(true, true, PickType.TYPE_AVATAR.getValue(), new ResultCallback() {
                        @Override
                        public void onResult(Object data) {
                            String url = (String) data;
                            modifyUserInfo(url);
                        }
                    });
                } else {
                    UserSession.toLogin((Activity) mContext);
                }
                break;
        }
    }

    /**
     * Updates only the cache size label. ThreadMode.MAIN delivers it on the main thread, so the
     * view can be changed directly, but tv_clear_cache must already have been looked up by
     * initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CacheEvent event) {
        tv_clear_cache.setContent(CacheManager.getInstance().getCacheSize(mContext));
    }

    /**
     * Runs each time the base class reports the page visible, so the data reloads on every return
     * to this page; the rootView check keeps getData away from views that have not been looked up
     * yet.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (rootView != null) {
            getData();
        }
    }

    /**
     * A RefreshEvent reloads the page without the rootView check that onFragmentResume applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        getData();
    }

    /**
     * Shared refresh path for resume and RefreshEvent. The feedback row is hidden when ChannelUtil
     * reports an audit channel, and nothing in this method makes it visible again.
     */
    private void getData() {
        tv_clear_cache.setContent(CacheManager.getInstance().getCacheSize(mContext));
        tv_version.setContent(DensityUtil.getVersionName(mContext));
        // The version row is informational, so its arrow is hidden to match the empty tap handling
        // in onClick.
        tv_version.setIvArrowVisible(View.GONE);
        getUserInfo();
        if (ChannelUtil.isAuditChannel()) {
            tv_feedback.setVisibility(View.GONE);
        }
    }

    private void getUserInfo() {
        // Logged out: the avatar falls back to the default image, the balance shows "--", and the
        // login button replaces the user block.
        if (!UserSession.isLogin()) {
            iv_avatar.setImageResource(R.drawable.ico_default_avatar);
            tv_balance.setText("--");
            tv_go_login.setVisibility(View.VISIBLE);
            ll_userinfo.setVisibility(View.GONE);
        } else {
            // The cached session user is bound immediately so the page fills before the network
            // call returns. It is bound again with the refreshed data, and only then is the
            // balance fetched, so getBalance uses the id of the refreshed user.
            bindUserInfo();
            UserSession.refreshUserInfo(mContext, new ResultCallback() {
                @Override
                public void onResult(Object data) {
                    bindUserInfo();
                    getBalance();
                }
            });
        }
    }

    private void bindUserInfo() {
        // When the session user is null, the method returns before touching any view, so the page
        // keeps whatever it showed before.
        userInfo = UserSession.getUserInfo();
        if (userInfo == null) return;
        tv_go_login.setVisibility(View.GONE);
        ll_userinfo.setVisibility(View.VISIBLE);
        //头像
        ImageLoader.load(mContext, userInfo.avatarUrl, iv_avatar, R.drawable.ico_default_avatar);
        //昵称
        tv_nickname.setText(userInfo.nickname);
        //userCode
        tv_uid.setText("ID：" + userInfo.userCode);
        //"1"：已实名认证，其余：未实名认证
        tv_verified.setContent(("1".equals(userInfo.authenticationStatus)) ? "已认证" : "未认证");
        // The same status check sets the text, color, arrow and enabled state. "1" gives the
        // verified text in one color, no arrow and a disabled row; any other value gives the
        // unverified text in the other color, with the arrow and an enabled row.
        tv_verified.setContentColor(("1".equals(userInfo.authenticationStatus)) ? "#44D7B6" : "#EE4D25");
        tv_verified.setIvArrowVisible(("1".equals(userInfo.authenticationStatus)) ? View.GONE : View.VISIBLE);
        tv_verified.setEnabled(!("1".equals(userInfo.authenticationStatus)));
    }

    private void getBalance() {
        // No user has been bound yet, so no request is sent and the balance label keeps its
        // current text.
        if (userInfo == null) {
            return;
        }
        AddressApi.getBalance(mContext, userInfo.id, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Code "0" counts as success, and the response is cast to BalanceResponse. Any
                // other code, and onFailure, leave the label unchanged, so it can still show "--"
                // or an older balance.
                if ("0".equals(response.code)) {
                    BalanceResponse balanceResponse = (BalanceResponse) response;
                    tv_balance.setText(balanceResponse.data.balance);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }

    private void modifyUserInfo(String avatarUrl) {
        // The loading dialog is dismissed in both callbacks, so each request ends with it closed.
        LoadingDialog.show(mContext);
        // Only the avatar URL carries a value; the two further arguments are passed as empty
        // strings.
        LoginApi.updateUserInfo(mContext, avatarUrl, "", "", new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                LoadingDialog.dismiss();
                if ("0".equals(response.code)) {
                    ToastUtils.showToastShort("修改成功");
                    // On success the whole user load runs again, which rebinds the avatar from the
                    // refreshed session and fetches the balance again.
                    getUserInfo();
                } else {
                    // For any non-zero code, the server's msg is shown as the toast.
                    ToastUtils.showToastShort(response.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
                LoadingDialog.dismiss();
            }
        });
    }
}

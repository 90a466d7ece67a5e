/*
 * Hosts the user-side main screen: five tab fragments swapped in one container and five bottom
 * TextView tabs whose top icons mark the selected tab. initView registers the activity in
 * CacheActivity, wires the tab clicks, takes a login snapshot and builds the fragment and tab
 * lists in matching order; initData then opens the tab given by the "which" extra and, for
 * logged-in users, starts push and sends the handler a message that registers the JPush alias and
 * tags. Tapping Community while logged out shows a login prompt instead of switching tabs.
 */
package com.lorvevia.aijia.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.login.LoginDefaultActivity;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BasePresenter;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.fragment.HomeUserFragment;
import com.lorvevia.aijia.fragment.InsuranceFragment;
import com.lorvevia.aijia.fragment.MasterDynamicFragment;
import com.lorvevia.aijia.fragment.MyUserFragment;
import com.lorvevia.aijia.fragment.OrderUserFragment;
import com.lorvevia.aijia.net.DisposeManager;
import com.lorvevia.aijia.util.CacheActivity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.JPushUtil;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.rxbus.RxBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainUserActivity extends BaseActivity {
    /**
     * Computed once in initView from stored values, while isTourist() re-reads storage on each
     * call, so the two can disagree after the login state changes.
     */
    public boolean isTourist = false;
    private int currentIndex = 0;
    private List<Fragment> fragmentArrayList;
    private Fragment mCurrentFrgment;

    /**
     * Set in initView so other code can reach the running instance; it keeps pointing at the most
     * recently created one.
     */
    public static MainUserActivity mMainUserActivity;

    private ArrayList<TextView> textViewArrayList;

    TextView tvHome;
    TextView tvOrder;
    TextView tvCommunity;
    TextView tvInsurance;
    TextView tvMy;

    String[] titles = {
            "资讯",
            "社区",
            "圈子",
            "订单列表",
            "我的"
    };

    @Override

    protected boolean isSetStatusColor() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main_user;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * 推送相关
     **/
    public static final int ALIAS_NUMBER = 999;
    /**
     * Passed as the sequence argument of the JPush alias and tag calls below.
     */
    public static final int ALIAS_TAGS = 1234;
    MyHandler myHandler;

    @Override
    protected void initView(Bundle savedInstanceState) {
        //把当前的activity放进集合，以便统一销毁
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }

        mMainUserActivity = (MainUserActivity) this.mActivity;
        tvHome = (TextView) $(R.id.tv_home);
        tvOrder = (TextView) $(R.id.tv_order);
        tvCommunity = (TextView) $(R.id.tv_community);
        tvInsurance = (TextView) $(R.id.tv_insurance);
        tvMy = (TextView) $(R.id.tv_my);

        tvHome.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        tvCommunity.setOnClickListener(this);
        tvInsurance.setOnClickListener(this);
        tvMy.setOnClickListener(this);

        // Tourist when the stored user_id is empty or isLogin is anything but "1", with "2" as the
        // default when it is absent; for example, user_id "42" with isLogin "2" still counts as a
        // tourist.
        isTourist = CommonUtils.isEmpty(SPUtil.get("user_id", "")) || !((String) SPUtil.get("isLogin", "2")).equals("1");
        // Both lists use the same order, 0 home, 1 order, 2 community, 3 insurance, 4 my;
        // changeTab and cahngeTabStatus rely on index i meaning the same tab in both lists and in
        // the icon arrays.
        initMainUser();
    }


    private void initMainUser() {
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new HomeUserFragment());
        fragmentArrayList.add(new OrderUserFragment());
        fragmentArrayList.add(new MasterDynamicFragment());
        fragmentArrayList.add(new InsuranceFragment());
        fragmentArrayList.add(new MyUserFragment());
        addText();
    }

    private void addText() {
        textViewArrayList = new ArrayList<>();
        textViewArrayList.add(tvHome);
        textViewArrayList.add(tvOrder);
        textViewArrayList.add(tvCommunity);
        textViewArrayList.add(tvInsurance);
        textViewArrayList.add(tvMy);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to tab 0; a value outside 0 to 4 makes fragmentArrayList.get in changeTab
        // throw.
        int tab = getIntent().getIntExtra("which", 0);

        changeTab(tab);
        RxBus.getInstance();

        // Push start and alias or tag registration happen only for logged-in users; the message is
        // handled on a later pass of the handler's looper.
        if (!isTourist()) {
            myHandler = new MyHandler(this);
            JPushUtil.startPushServcer();
            myHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Static, so the pending message holds no implicit reference to the activity.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            this.viewReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // The alias is first set to an empty string and then to "user" plus the stored
                    // id, for example "user42", with the same sequence number both times.
                    JPushInterface.setAlias(BaseApplication.getApplication(), ALIAS_NUMBER, "");
                    JPushInterface.setAlias(BaseApplication.getApplication(), ALIAS_NUMBER, "user" + SPUtil.get("user_id", ""));
                    setPublic(false);
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }
    }

    /**
     * Only false does anything. Tags are sent twice: first a set holding only the empty string,
     * then that set plus the stored user id, "all" and "user".
     */
    public static void setPublic(boolean state) {
        if (!state) {
            Set<String> flags = new HashSet<>();
            flags.add("");
            JPushInterface.setTags(BaseApplication.getApplication(), ALIAS_TAGS, flags);
            flags.add((String) SPUtil.get("user_id", ""));
            flags.add("all");
            flags.add("user");
            JPushInterface.setTags(BaseApplication.getApplication(), ALIAS_TAGS, flags);
        }
    }

    public boolean isTourist() {
        return CommonUtils.isEmpty(SPUtil.get("user_id", ""))
                || !((String) SPUtil.get("isLogin", "2")).equals("1");
    }

    /**
     * 如果是游客，跳转到登陆界面
     */
    public void goToLogin() {
        // "Yes" opens the login screen with type 1 and closes the dialog; "No" only closes it.
        final DialogYesOrNoUtil util = new DialogYesOrNoUtil(mActivity);
        util.setDialogTitle("提示");
        util.setContentCenterText("使用该功能需要登录,是否去登录？");
        util.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, LoginDefaultActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                util.dismiss();
            }
        });
        util.setNoText("否", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                util.dismiss();
            }
        });

        util.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order:
                changeTab(1);
                break;
            case R.id.tv_home:
                changeTab(0);
                break;
            case R.id.tv_community:
                // Community is the only tab gated on login.
                if (isTourist()) {
                    goToLogin();
                } else {
                    changeTab(2);
                }
                break;
            case R.id.tv_insurance:
                changeTab(3);
                break;
            case R.id.tv_my:
                changeTab(4);
                break;
        }
    }

    private void changeTab(int position) {
        currentIndex = position;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFrgment != null) {
            fragmentTransaction.hide(mCurrentFrgment);
        }

        // Looking the fragment up by its class-name tag first reuses one already held by the
        // FragmentManager, such as one restored after recreation, instead of adding a second copy;
        // otherwise the list's instance is used.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentArrayList.get(currentIndex).getClass().getName());
        if (fragment == null) {
            fragment = fragmentArrayList.get(position);
        }
        mCurrentFrgment = fragment;

        // Tabs are added once with their class name as the tag and only shown afterwards, while
        // the previous tab is hidden rather than removed, so each fragment keeps its state.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_main, fragment, fragment.getClass().getName());
        } else {
            fragmentTransaction.show(fragment);
        }
        // Lets a switch run even after state has been saved, at the cost that such a change may
        // not be restored.
        fragmentTransaction.commitAllowingStateLoss();

        cahngeTabStatus(position);

    }

    private void cahngeTabStatus(int position) {
        // The icons are indexed like the tabs; for position 1, tvOrder gets dingdan_xz and the
        // other four get their normal icons.
        int[] resId = {R.mipmap.shouye, R.mipmap.dingdan, R.mipmap.gongrenquan, R.mipmap.jinrong, R.mipmap.wode};
        int[] resIdChoesn = {R.mipmap.shouye_xz, R.mipmap.dingdan_xz, R.mipmap.gongrenquan_xz, R.mipmap.jinrong_xz, R.mipmap.wode_xz};

        for (int i = 0; i < textViewArrayList.size(); i++) {
            TextView textView = textViewArrayList.get(i);
            Drawable drawableNromal = ContextCompat.getDrawable(mActivity, resId[i]);
            Drawable drawableChosen = ContextCompat.getDrawable(mActivity, resIdChoesn[i]);
            if (position == i) {
                // setCompoundDrawables draws with the drawable's bounds, so they are set to its
                // minimum size first.
                drawableChosen.setBounds(0, 0, drawableChosen.getMinimumWidth(), drawableChosen.getMinimumHeight());
                textView.setCompoundDrawables(null, drawableChosen, null, null);
            } else {
                drawableNromal.setBounds(0, 0, drawableNromal.getMinimumWidth(), drawableNromal.getMinimumHeight());
                textView.setCompoundDrawables(null, drawableNromal, null, null);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Pending disposables are cancelled and cleared, the RxBus registration is dropped and
        // push is stopped before the base class tears down.
        DisposeManager.getInstance().cancelAll();
        DisposeManager.getInstance().clear();
        RxBus.getInstance().unRegister(this);
        JPushUtil.stopPushServcer();
        super.onDestroy();
    }


}

/*
 * Runs the master-side main screen. Four bottom tabs switch among four fragments: the shown
 * fragment is hidden, the target is added or shown, and the tab icons swap to their selected
 * versions. For logged-in users, initData does more: it starts push, sends a handler message that
 * sets the push alias and tags, and binds UpLocalServer, starting it once connected. It also
 * subscribes to RxBus code 169 strings that carry new-order JSON, which open a dialog leading to
 * ReceiptMasterActivity. changeTab reads the lists built in initView, so initView must have run
 * before initData. onDestroy stops location, cancels subscriptions and push, unbinds when bound,
 * and clears the static instance.
 */
package com.lorvevia.aijia.activity.master;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.UpLocalServer;
import com.lorvevia.aijia.activity.login.LoginDefaultActivity;
import com.lorvevia.aijia.activity.master.order.ReceiptMasterActivity;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BasePresenter;
import com.lorvevia.aijia.dialog.DialogNewOrder;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.fragment.HomeMasterFragment;
import com.lorvevia.aijia.fragment.InsuranceFragment;
import com.lorvevia.aijia.fragment.MasterDynamicFragment;
import com.lorvevia.aijia.fragment.MyMasterFragment;
import com.lorvevia.aijia.net.DisposeManager;
import com.lorvevia.aijia.net.bean.ReceiveOrderBean;
import com.lorvevia.aijia.receiver.Logger;
import com.lorvevia.aijia.util.AMap.MapEngineForMasterMap;
import com.lorvevia.aijia.util.CacheActivity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.JPushUtil;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainMasterActivity extends BaseActivity {

    private static final String TAG = "MainMasterActivity";
    /**
     * Set in initView and cleared in onDestroy only while it still points at this instance, so
     * destroying an older instance never wipes a newer one.
     */
    public static MainMasterActivity mMainMasterActivity;

    /**
     * Tourists skip push, the service binding and the new-order subscription.
     */
    public boolean isTourist = false;
    /**
     * Passed as the sequence argument of JPush setTags; ALIAS_NUMBER plays the same role for
     * setAlias.
     */
    public static final int ALIAS_TAGS = 1234;
    public static final int ALIAS_NUMBER = 999;

    @Override
    protected int getContentView() {
        return R.layout.activity_main_master;
    }

    @Override
    protected boolean isSetStatusColor() {
        return false;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Guards against registering the same instance twice in the CacheActivity list.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        mMainMasterActivity = (MainMasterActivity) mActivity;
        tvHome = (TextView) $(R.id.tv_home);
        tvCommunity = (TextView) $(R.id.tv_community);
        tvInsurance = (TextView) $(R.id.tv_insurance);
        tvMy = (TextView) $(R.id.tv_my);
        tvHome.setOnClickListener(this);
        tvCommunity.setOnClickListener(this);
        tvInsurance.setOnClickListener(this);
        tvMy.setOnClickListener(this);

        // Example: user_id "" gives tourist; user_id "42" with no stored isLogin falls back to
        // "2", still tourist; only a non-empty id with isLogin "1" gives false.
        isTourist = CommonUtils.isEmpty((String) SPUtil.get("user_id", "")) || !((String) SPUtil.get("isLogin", "2")).equals("1");
        initMainMaster();
    }

    private void initMainMaster() {
        // List order is the tab index used by onClick, changeTab, textViewArrayList and the icon
        // arrays, so all four must stay aligned.
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new HomeMasterFragment());
        fragmentArrayList.add(new MasterDynamicFragment());
        fragmentArrayList.add(new InsuranceFragment());
        fragmentArrayList.add(new MyMasterFragment());
        addText();
    }

    private void addText() {
        textViewArrayList = new ArrayList<>();
        textViewArrayList.add(tvHome);
        textViewArrayList.add(tvCommunity);
        textViewArrayList.add(tvInsurance);
        textViewArrayList.add(tvMy);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every user, tourist or not, starts on tab 0.
        changeTab(0);
        RxBus.getInstance();
        if (!isTourist) {
            myHandler = new MyHandler(this);
            JPushUtil.startPushServcer();
            // Message 1 makes MyHandler reset the push alias and tags for this user.
            myHandler.sendEmptyMessage((int) (1));

            upLocalServer = new UpLocalServer();
            Intent bindIntent = new Intent(this, UpLocalServer.class);
            // BIND_AUTO_CREATE creates the service if needed; the connection below starts it once
            // the binder arrives.
            bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
            getJPush();
        }

    }

    //获取从服务器推送下来的 接到新订单的信息
    private void getJPush() {
        // Ties the subscription to this activity under code 169; unRegister(this) in onDestroy
        // ends it.
        RxBus.getInstance().tObservable(this, 169, String.class, new Consumer<String>() {
            @Override
            public void accept(String receiver) throws Exception {
                Logger.d(TAG, "RxBus accept receiver = " + receiver + "; showNewOrder");
                // Payload is a prefix, the "&!&" separator, then JSON. For "x&!&{...}", split[1]
                // is "{...}", the segment after the first separator.
                if (!CommonUtils.isNull(receiver) && receiver.indexOf("&!&") != -1) {
                    String[] split = receiver.split("&!&");
                    ReceiveOrderBean.NewOrderBean receiveBean = new Gson().fromJson(split[1], new TypeToken<ReceiveOrderBean.NewOrderBean>() {
                    }.getType());
                    String new_order = CommonUtils.formatNull(receiveBean.getOrder());
                    // Deduplicates by order number: a push repeating the last shown order opens no
                    // second dialog.
                    if (!order.equals(new_order)) {
                        order = new_order;
                        showNewOrder(receiveBean);
                    }
                }
            }
        });
    }

    private void showNewOrder(final ReceiveOrderBean.NewOrderBean entity) {
        // Skips the dialog while the activity is finishing, since it would attach to a dying
        // window.
        if (!isFinishing()) {
            DialogNewOrder single = new DialogNewOrder(mActivity);
            single.setNewOrder(entity);
            single.setOnConfirmClickListener(new DialogNewOrder.OnConfirmClickListener() {
                @Override
                public void onYes(String order) {
                    // Opens the receipt screen with the order number the dialog reports, as the
                    // "order" extra.
                    startActivity(new Intent(mActivity, ReceiptMasterActivity.class).putExtra("order", order));
                }
            });
            single.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home:
                changeTab(0);
                break;
            case R.id.tv_community:
                changeTab(1);
                break;
            case R.id.tv_insurance:
                changeTab(2);
                break;
            case R.id.tv_my:
                changeTab(3);
                break;
        }
    }

    /**
     * Confirm opens LoginDefaultActivity with type 2 and closes the dialog; decline only closes
     * it.
     */
    public void goToLogin() {
        final DialogYesOrNoUtil util = new DialogYesOrNoUtil(mActivity);
        util.setDialogTitle("提示");
        util.setContentCenterText("使用该功能需要登录,是否去登录？");
        util.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LoginDefaultActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                util.dismiss();
            }
        });
        util.setNoText("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
            }
        });
        util.show();
    }

    /**
     * The fragment is looked up by its class-name tag, so one the manager already holds, such as
     * after recreation, is reused instead of added again.
     */
    private void changeTab(int index) {
        currentIndex = index;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFrgment != null) {
            // hide the fragment currently shown
            ft.hide(mCurrentFrgment);
        }
        // reuse an already added fragment when the manager still has it
        Fragment to = getSupportFragmentManager().findFragmentByTag(fragmentArrayList.get(currentIndex).getClass().getName());
        // No fragment with that tag yet, as on a tab's first visit, so the list instance is used.
        if (to == null) {
            to = fragmentArrayList.get(index);
        }
        mCurrentFrgment = to;

        // Adding with the class-name tag is what lets the later findFragmentByTag lookup find it.
        if (!to.isAdded()) {
            ft.add(R.id.fl_main, to, to.getClass().getName());
        } else {
            ft.show(to);
        }
        // Lets the switch go through even after state is saved, at the cost of the transaction not
        // being kept if state is restored.
        ft.commitAllowingStateLoss();
        cahngeTabStatus(index);
    }

    private void cahngeTabStatus(int index) {
        // Both arrays are indexed by tab position; entry i pairs with textViewArrayList.get(i).
        int[] resId = new int[]{R.mipmap.dingdan, R.mipmap.gongrenquan, R.mipmap.jinrong, R.mipmap.wode};
        int[] resIdChoesn = new int[]{R.mipmap.dingdan_xz, R.mipmap.gongrenquan_xz, R.mipmap.jinrong_xz, R.mipmap.wode_xz};
        for (int i = 0; i < textViewArrayList.size(); i++) {
            TextView textView = textViewArrayList.get(i);
            Drawable drawableNromal = ContextCompat.getDrawable(mActivity, resId[i]);
            Drawable drawableChosen = ContextCompat.getDrawable(mActivity, resIdChoesn[i]);
            if (index == i) {
                // setCompoundDrawables draws nothing without bounds, so each drawable is sized to
                // its minimum width and height first.
                drawableChosen.setBounds(0, 0, drawableChosen.getMinimumWidth(), drawableChosen.getMinimumHeight());
                textView.setCompoundDrawables(null, drawableChosen, null, null);
            } else {
                drawableNromal.setBounds(0, 0, drawableNromal.getMinimumWidth(), drawableNromal.getMinimumHeight());
                textView.setCompoundDrawables(null, drawableNromal, null, null);
            }
        }
    }

    MyHandler myHandler;
    private List<Fragment> fragmentArrayList;
    private Fragment mCurrentFrgment;
    /**
     * Index of the tab last passed to changeTab.
     */
    private int currentIndex = 0;
    TextView tvHome;
    TextView tvCommunity;
    TextView tvInsurance;
    TextView tvMy;
    private ArrayList<TextView> textViewArrayList;
    UpLocalServer upLocalServer;

    /**
     * Connection used by bindService in initData and unbindService in onDestroy.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UpLocalServer.MyBinder binder = (UpLocalServer.MyBinder) service;
            // The binder hands back the running service instance, which is started here.
            UpLocalServer upLocalServer = binder.getService();
            upLocalServer.start();
        }
    };

    /**
     * Static with a weak activity reference, so queued messages do not keep the activity alive.
     */
    private static class MyHandler extends Handler {

        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            this.viewReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The alias is cleared with "" first and then set to "master" plus the user
                    // id, e.g. user_id "42" gives "master42".
                    JPushInterface.setAlias(BaseApplication.getApplication(), ALIAS_NUMBER, "");
                    JPushInterface.setAlias(BaseApplication.getApplication(), ALIAS_NUMBER, "master" + (String) SPUtil.get("user_id", ""));
                    setPublic(false);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Only false does anything; true leaves the tags unchanged.
     */
    public static void setPublic(boolean f) {
        if (!f) {
            Set<String> set = new HashSet<String>();
            set.add("");
            // First sends a set holding just "", then the same set gets the user id, "all" and
            // "master" and is sent again, e.g. {"", "42", "all", "master"}.
            JPushInterface.setTags(BaseApplication.getApplication(), ALIAS_TAGS, set);
            set.add((String) SPUtil.get("user_id", ""));
            set.add("all");
            set.add("master");
            JPushInterface.setTags(BaseApplication.getApplication(), ALIAS_TAGS, set);
        }
    }

    /**
     * Number of the last order shown in a dialog; starts empty so the first order always shows.
     */
    String order = "";

    @Override
    protected void onDestroy() {
        // Only non-tourists bound the service, so only they unbind it.
        if (!isTourist) {
            if (upLocalServer != null) {
                upLocalServer.stopLocation();
                upLocalServer = null;
            }
            unbindService(connection);
        }
        //停止定位
        MapEngineForMasterMap.stopLocation();
        // Cancels all tracked disposables, then empties the manager.
        DisposeManager.getInstance().cancelAll();
        DisposeManager.getInstance().clear();
        RxBus.getInstance().unRegister(this);
        JPushUtil.stopPushServcer();
        // Clears the static reference only if no newer instance has replaced it.
        if (mMainMasterActivity == this)
            mMainMasterActivity = null;
        super.onDestroy();
    }
}

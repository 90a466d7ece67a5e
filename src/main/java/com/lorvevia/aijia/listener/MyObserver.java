/*
 * Base RxJava observer for requests tied to a view: it registers the subscription with
 * DisposeManager under the key dis, closes the view's loading dialog on each result or error, and
 * passes only successful BaseResult values to the subclass's next. Result codes "0006" and "0007"
 * and error messages containing "Expected BEGIN_ARRAY" sign the user out and return to the login
 * screen; other failures become short toasts.
 */
package com.lorvevia.aijia.listener;

import android.accounts.NetworkErrorException;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.lorvevia.aijia.activity.login.LoginDefaultActivity;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.ApiException;
import com.lorvevia.aijia.net.DisposeManager;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.receiver.Logger;
import com.lorvevia.aijia.util.CacheActivity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.JPushUtil;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

public abstract class MyObserver<T> implements Observer<T> {
    private static final String TAG = "MyObserver";
    private BaseView baseView;

    /**
     * Key under which subscribe stores the Disposable; complete sets it to null.
     */
    String dis;

    protected MyObserver(String dis, BaseView view) {
        this.dis = dis;
        baseView = view;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        subscribe(d);
    }

    @Override
    public final void onNext(T baseResult) {
        Logger.d(TAG, "onNext baseResult = " + baseResult);
        if (baseView != null) {
            baseView.dismissDialog();
        }


        // Values that are not a BaseResult never reach next; code "1" reaches next only while a
        // view is attached, and any other code except "0006" and "0007" just toasts the server
        // message.
        if (baseResult instanceof BaseResult) {
            BaseResult result = (BaseResult) baseResult;
            if ("1".equals(result.getCode())) {
                if (baseView != null) {
                    next(baseResult);
                }
            } else if ("0006".equals(result.getCode())) {
                // Wrapped with code 7 so onError takes its sign-out branch.
                onError(new ApiException(new NetworkErrorException(result.getMessage()), 7));
            } else if ("0007".equals(result.getCode())) {
                onError(new ApiException(new NetworkErrorException(result.getMessage()), 7));
            } else {
                ToastUtils.showToastShort(result.getMessage());
            }

        }
    }

    @Override
    public final void onError(Throwable e) {
        Logger.d(TAG, "onError e = " + e.getMessage());
        if (baseView != null) {
            baseView.dismissDialog();
        }
        try {
            // Other errors are matched by their exact message text; a null message makes the
            // indexOf call throw, and the catch below toasts that exception's message instead.
            if (e instanceof ApiException && ((ApiException) e).code == 7) {
                ToastUtils.showToastShort(e.getMessage());
                logout();


            } else {
                ApiException ex;
                if ("HTTP 404 Not Found".equals(e.getMessage())) {
                    ex = new ApiException(e, 1002);
                    ex.message = "没有连接服务器";
                } else if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                    ex = new ApiException(e, 1002);
                    ex.message = "网络连接错误（网关错误）";
                } else if ("java.net.SocketTimeoutExceptio".equals(e.getMessage())) {
                    ex = new ApiException(e, 1002);
                    ex.message = "网络连接超时";
                } else if (e.getMessage().indexOf("Expected BEGIN_ARRAY") != -1) {
                    ToastUtils.showToastShort("账号异常，请重新登陆");
                    logout();
                    return;
                } else {
                    ex = new ApiException(e, 1002);
                    ex.message = "其他连接服务器错误";
                }
                ToastUtils.showToastShort(ex.message);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            ToastUtils.showToastShort(e1.getMessage());
        }
    }

    /**
     * Clears the saved login flag, phone and password, clears the push alias and tags, stops push,
     * signs out of analytics, then opens LoginDefaultActivity with the saved user_type (default 1)
     * and finishes the cached activities; it reads baseView's context, so it needs a non-null
     * view.
     */
    private void logout() {
        SPUtil.put("isLogin", "2");
        SPUtil.put("phone", "");
        SPUtil.put("pass", "");
        cn.jpush.android.api.JPushInterface.setAlias(BaseApplication.getApplication(), 999, "");
        setPublic(false);
        JPushUtil.stopPushServcer();//停止极光推送服务
        MobclickAgent.onProfileSignOff();
        Intent intent = new Intent(baseView.getBaseViewContext(), LoginDefaultActivity.class);
        intent.putExtra("type", CommonUtils.formatInt(SPUtil.get("user_type", "1")));
        baseView.getBaseViewContext().startActivity(intent);
        CacheActivity.finishActivity();
    }

    /**
     * Only a false argument does anything, sending a new tag set to JPush.
     */
    public static void setPublic(boolean isPublic) {
        if (!isPublic) {
            Set<String> mTag = new HashSet<>();

            mTag.add("");

            JPushInterface.setTags(BaseApplication.getApplication(), 1234, mTag);


        }

    }

    @Override
    public final void onComplete() {
        complete();
    }

    protected abstract void next(T data);

    /**
     * Overridable; the default stores d in DisposeManager under dis.
     */
    protected void subscribe(Disposable d) {
        DisposeManager.getInstance().add(dis, d);
    }

    protected void error(Throwable e) {
        e.printStackTrace();
    }

    protected void complete() {
        if (dis != null) {
            dis = null;
        }
    }
}

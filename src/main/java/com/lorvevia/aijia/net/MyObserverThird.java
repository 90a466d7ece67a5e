/*
 * An RxJava Observer base that routes each emitted BaseResult by its code string and turns stream
 * errors into ApiException. onSubscribe stores the Disposable with DisposeManager under the dis
 * key. onNext sends code "1" to next and "10001" to nextToBind. Five session codes clear the saved
 * login, and any other code goes to onError(Exception). Both onNext and onError(Throwable) dismiss
 * the view's dialog when a view was given. Subclasses implement next, nextToBind and
 * onError(Exception).
 */
package com.lorvevia.aijia.net;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.receiver.Logger;
import com.lorvevia.aijia.util.CacheActivity;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class MyObserverThird<T> implements Observer<T> {

    private static final String TAG = "MyObserverThird";

    /**
     * Key under which the subscription's Disposable is registered; complete sets it back to null.
     */
    String dis;
    private BaseView baseView;

    protected MyObserverThird(String dis, BaseView baseView) {
        this.dis = dis;
        this.baseView = baseView;
    }

    @Override
    public final void onSubscribe(Disposable d) {

        subscribe(d);

    }

    @Override
    public final void onNext(T t) {
        Logger.d(TAG, "onNext baseResult = " + t);
        // Values that are not BaseResult reach no subclass hook; only the dialog is dismissed.
        if (t instanceof BaseResult) {
            BaseResult baseResult = (BaseResult) t;
            if ("1".equals(baseResult.getCode())) {
                next(t);
            } else if ("0006".equals(baseResult.getCode()) || "0016".equals(baseResult.getCode()) || "0026".equals(baseResult.getCode()) || "0036".equals(baseResult.getCode()) || "0046".equals(baseResult.getCode())) {
                // login expired: clear the saved login and close all activities
                ToastUtils.showToastShort(baseResult.getMessage());
                SPUtil.put("isLogin", "2");
                SPUtil.put("phone", "");
                SPUtil.put("pass", "");
                CacheActivity.finishActivity();
            }else if ("10001".equals(baseResult.getCode())) {
                nextToBind(t);
            } else {
                // Passing an Exception selects the abstract onError(Exception) overload, not
                // onError(Throwable), so the server message goes straight to the subclass.
                onError(new Exception(baseResult.getMessage()));
            }
        }
        if (baseView != null) {
            baseView.dismissDialog();
        }
    }

    @Override
    public final void onError(Throwable e) {
        Logger.d(TAG, "onError e = " + e.getMessage());
        try {
            ApiException apiException;
            // Matching is on the exact message text; a null message fails every check and falls to
            // the last branch. Every branch uses NETWORK_ERROR, and only the message differs.
            if ("HTTP 404 Not Found".equals(e.getMessage())) {
                apiException = new ApiException(e, ErrorType.NETWORK_ERROR);
                apiException.message = "没有连接服务器";
            } else if ("java.net.SocketTimeoutException".equals(e.getMessage())) {
                apiException = new ApiException(e, ErrorType.NETWORK_ERROR);
                apiException.message = "网络连接超时";
            } else {
                apiException = new ApiException(e, ErrorType.NETWORK_ERROR);
                apiException.message = "其他连接服务器错误";
            }
            onError(apiException);
        } catch (Exception e1) {
            e1.printStackTrace();
            onError(e1);
        }

        if (baseView != null) {
            baseView.dismissDialog();
        }
    }

    @Override
    public final void onComplete() {
        complete();
    }

    protected void subscribe(Disposable d) {

        DisposeManager.getInstance().add(dis, d);

    }

    protected abstract void next(T t);

    protected abstract void nextToBind(T t);

    protected abstract void onError(Exception e);

    protected void complete() {

        if (dis != null) {
            dis = null;
        }

    }

}

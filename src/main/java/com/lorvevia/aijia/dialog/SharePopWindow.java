/*
 * Full-width popup from pop_share with three share targets. The popup itself is the click listener
 * for all three views and routes each tap to the matching OnShareClick method by view id. It never
 * dismisses itself on a tap, leaving that to the caller, while a tap outside closes it.
 */
package com.lorvevia.aijia.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorvevia.aijia.R;

/**
 * 分享到微信好友 / 朋友圈 / QQ；点击后回调调用方，由调用方关闭，点外面也会关闭
 */
public class SharePopWindow extends PopupWindow implements View.OnClickListener {

    private OnShareClick onShareClick;

    public SharePopWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background is set so that outside-touchable dismissal takes effect.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.tv_weixin).setOnClickListener(this);
        view.findViewById(R.id.tv_quan).setOnClickListener(this);
        view.findViewById(R.id.tv_qq).setOnClickListener(this);
    }

    public void setOnShareClickListener(OnShareClick onShareClick) {
        this.onShareClick = onShareClick;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored.
        if (onShareClick == null) {
            return;
        }
        // Ids other than the three registered views fall through without a call.
        int id = v.getId();
        if (id == R.id.tv_weixin) {
            onShareClick.onWeiXin();
        } else if (id == R.id.tv_quan) {
            onShareClick.onQuan();
        } else if (id == R.id.tv_qq) {
            onShareClick.onQQ();
        }
    }

    public interface OnShareClick {
        void onWeiXin();

        void onQuan();

        void onQQ();
    }
}

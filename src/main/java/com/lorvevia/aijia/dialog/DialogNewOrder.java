/*
 * Shows one pushed order: setNewOrder copies the entity into five text views and stores the order
 * number the confirm button later passes on. Both buttons dismiss; confirm first calls the
 * listener, if any, with the stored number.
 */
package com.lorvevia.aijia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.net.bean.ReceiveOrderBean;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;

/**
 * 推送来的新订单；点“查看订单”把订单号交给调用方，两个按钮都关闭对话框
 */
public class DialogNewOrder extends Dialog {

    private TextView tvOrder, tvTime, tvAddress, tvDistance, tvMessage;
    /**
     * Starts empty so confirming before setNewOrder passes an empty string rather than null.
     */
    private String order = "";
    private OnConfirmClickListener listener;

    public DialogNewOrder(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_order);
        tvOrder = findViewById(R.id.tv_order);
        tvTime = findViewById(R.id.tv_time);
        tvAddress = findViewById(R.id.tv_address);
        tvDistance = findViewById(R.id.tv_distance);
        tvMessage = findViewById(R.id.tv_message);
        Button btnYes = findViewById(R.id.btn_yes);
        Button btnNo = findViewById(R.id.btn_no);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Called before dismiss, with whatever number the latest setNewOrder stored.
                    listener.onYes(order);
                }
                dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setNewOrder(ReceiveOrderBean.NewOrderBean entity) {
        order = CommonUtils.formatNull(entity.getOrder());
        String time;
        // When the service start is 0 the creation time is shown alone; any other start shows
        // "start - end", each part formatted by longToYYYYMMDDHHmm.
        if (entity.getService_date_start() == 0) {
            time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
        } else {
            time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_start()))
                    + " - " + DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_end()));
        }
        tvOrder.setText("订单号：" + order);
        tvTime.setText("服务时间：" + time);
        tvAddress.setText("地址：" + CommonUtils.formatNull(entity.getAddress()));
        // Distance is printed as returned by getDistance with km appended, with no rounding here.
        tvDistance.setText("距离：" + entity.getDistance() + "km");
        tvMessage.setText("留言：" + CommonUtils.formatNull(entity.getMessage()));
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        void onYes(String order);
    }
}

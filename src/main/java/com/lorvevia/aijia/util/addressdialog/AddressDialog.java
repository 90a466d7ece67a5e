/*
 * A titleless dialog collects province, city, district and a detailed address. Confirm validates
 * the three region fields, passes all four strings to the registered OnClick and closes. Cancel
 * just closes.
 */
package com.lorvevia.aijia.util.addressdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;

/**
 * 填写地区的对话框：省、市、区和详细地址，确定后回调
 */
public class AddressDialog extends Dialog {

    private final EditText etProvince;
    private final EditText etCity;
    private final EditText etArea;
    private final EditText etAddress;
    /**
     * This listener is optional. When it is null, confirm still validates and dismisses, but
     * reports nothing.
     */
    private OnClick onClick;

    public AddressDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_address);
        etProvince = findViewById(R.id.et_province);
        etCity = findViewById(R.id.et_city);
        etArea = findViewById(R.id.et_area);
        etAddress = findViewById(R.id.et_address);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String province = UIUtils.getStrEditView(etProvince);
                String city = UIUtils.getStrEditView(etCity);
                String area = UIUtils.getStrEditView(etArea);
                // Only the three region fields are required, and the detailed address may be
                // blank. Returning before dismiss() keeps the dialog open so the user can fill in
                // what is missing.
                if (province.isEmpty() || city.isEmpty() || area.isEmpty()) {
                    ToastUtils.showToastShort("请填写省、市、区");
                    return;
                }
                if (onClick != null) {
                    // The address is read only at this moment, so it reflects the field's final
                    // content.
                    onClick.onConfirm(province, city, area, UIUtils.getStrEditView(etAddress));
                }
                dismiss();
            }
        });
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * 打开对话框
     */
    public void open() {
        // This does the same as show(); register setOnClick before the user can confirm, or the
        // entered values are lost.
        show();
    }

    public interface OnClick {
        void onConfirm(String province, String city, String area, String address);
    }
}

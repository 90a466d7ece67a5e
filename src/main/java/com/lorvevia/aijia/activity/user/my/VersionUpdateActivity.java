/*
 * Version update screen: sets the title and sends taps on the update text to onClick. It extends
 * the raw BaseActivity type with no presenter.
 */
package com.lorvevia.aijia.activity.user.my;

import android.os.Bundle;
import android.view.View;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.base.BasePresenter;

public class VersionUpdateActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_version_update;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("版本更新");

        // tv_update is the only view given this activity as its listener, so it is the only id
        // that reaches onClick here.
        $(R.id.tv_update).setOnClickListener(VersionUpdateActivity.this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_update:

                break;
            default:
                break;
        }
    }
}

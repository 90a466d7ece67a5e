/*
 * Shows one notice passed as the serializable "noticeInfo" extra: its title, its creation time
 * formatted by DateFormatUtil, and its content.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.widget.TextView;

import com.lorvevia.aijia.util.DateFormatUtil;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.NoticeInfo;

/**
 * 公告详情：extra "noticeInfo"
 */
public class NoticeDetailActivity extends BaseActivity {

    public TextView titleText, timeText, contentText;

    public NoticeInfo noticeInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // noticeInfo is read before initView because initView fills the three text views from it.
        noticeInfo = (NoticeInfo) getIntent().getSerializableExtra("noticeInfo");
        setContentView(R.layout.activity_notice_detail);
        initView();
    }

    private void initView() {
        initBackButton();
        setTitleText("公告详情");

        titleText = findViewById(R.id.tv_notice_title);
        timeText = findViewById(R.id.tv_notice_time);
        contentText = findViewById(R.id.tv_notice_content);

        titleText.setText(noticeInfo.title);
        // createTime is a long that longToYYYYMMDDHHmm turns into the shown date and time text.
        timeText.setText(DateFormatUtil.longToYYYYMMDDHHmm(noticeInfo.createTime));
        contentText.setText(noticeInfo.content);
    }
}

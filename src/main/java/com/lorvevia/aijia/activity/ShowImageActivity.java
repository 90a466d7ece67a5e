/*
 * Displays one image whose address comes from the launching intent's "url" extra, handing it to
 * ImgLoaderUtils to draw into the MatrixImageView; the screen has no presenter.
 */
package com.lorvevia.aijia.activity;

import android.os.Bundle;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.base.BasePresenter;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.view.MatrixImageView;

public class ShowImageActivity extends BaseActivity {
    MatrixImageView ivImage;
    boolean isNoNet = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_show_image;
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
        ivImage = $(R.id.iv_img);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("图片详情");
        // A missing "url" extra yields null here, and that value is passed to the loader
        // unchanged.
        String url = getIntent().getStringExtra("url");
        isNoNet = getIntent().getBooleanExtra("isNoNet", false);
        ImgLoaderUtils.displayImage(url, ivImage);

    }
}

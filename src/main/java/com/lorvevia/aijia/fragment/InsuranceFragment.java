/*
 * Shows a screen with two tab labels, two horizontally laid-out grids and an image carousel, all
 * filled with fixed local data rather than presenter results. The base class must run initView
 * before initData, because initData uses the views that initView binds. initData then marks the
 * first tab as selected, builds the two grids and starts the carousel. Tapping a tab only changes
 * which label is drawn as selected. The grid and carousel click handlers are empty.
 */
package com.lorvevia.aijia.fragment;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.InsuranceAdapter;
import com.lorvevia.aijia.adapter.user.MealAdapter;
import com.lorvevia.aijia.base.BaseFragment;
import com.lorvevia.aijia.mvp.presenter.InsurancePresenterImpl;
import com.lorvevia.aijia.mvp.view.InsuranceView;
import com.lorvevia.aijia.util.GlideImageLoader;
import com.lorvevia.aijia.util.view.banner.Banner;
import com.lorvevia.aijia.util.view.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class InsuranceFragment extends BaseFragment<InsurancePresenterImpl, InsuranceView> implements InsuranceView {

    /**
     * Filled with four copies of the integer 1 by setMealGridView; its size sets both the column
     * count and the total width of gvMeal.
     */
    List mealList = new ArrayList();
    /**
     * Filled the same way by setInsuranceGridView. Like mealList, it is only appended to and never
     * cleared.
     */
    List insuranceList = new ArrayList();
    /**
     * Image URLs handed to the carousel in initBanner.
     */
    List<String> banner = new ArrayList<>();
    Banner insuranceBanner;
    TextView tvInsurance;
    TextView tvFinance;

    GridView gvMeal;        // 套餐
    GridView gvInsurance;   // 保险
    ImageView ivAd;
    MealAdapter mMealAdapter;
    InsuranceAdapter mInsuranceAdapter;


    @Override
    protected int getContentView() {
        return R.layout.fragment_insurance;
    }

    @Override
    protected boolean isinitData() {
        return true;
    }

    @Override
    protected InsurancePresenterImpl initPresenter() {
        return new InsurancePresenterImpl();
    }

    @Override
    protected void initView() {
        // $ looks the views up in the inflated layout, so these fields stay null until this method
        // runs.
        insuranceBanner = $(R.id.insurance_banner);
        tvInsurance = $(R.id.tv_insurance);
        tvFinance = $(R.id.tv_finance);
        gvMeal = $(R.id.gv_meal);
        gvInsurance = $(R.id.gv_insurance);
        ivAd = $(R.id.iv_ad);

        tvInsurance.setOnClickListener(this);
        tvFinance.setOnClickListener(this);
        // ivAd is registered here, but onClick below has no case for its id.
        ivAd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Type 1 highlights tvInsurance; any other value highlights tvFinance.
        setSelectType(1);
        setMealGridView();
        setInsuranceGridView();
        initBanner();
    }

    private void setSelectType(int type) {
        Drawable select = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_22277b);
        Drawable unSelect = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_f5f5f5);

        int colorIdSelect = ContextCompat.getColor(mActivity, R.color.white);
        int colorUnSelect = ContextCompat.getColor(mActivity, R.color.color_333333);

        // Both labels are reset to the unselected look first, so only the chosen one stays
        // highlighted afterwards.
        tvInsurance.setTextColor(colorUnSelect);
        tvFinance.setTextColor(colorUnSelect);
        tvInsurance.setBackground(unSelect);
        tvFinance.setBackground(unSelect);
        if(type == 1) {
            tvInsurance.setBackground(select);
            tvInsurance.setTextColor(colorIdSelect);
        } else {
            tvFinance.setBackground(select);
            tvFinance.setTextColor(colorIdSelect);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_insurance:
                setSelectType(1);
                break;
            case R.id.tv_finance:
                setSelectType(2);
                break;
        }
    }

    /**
     * 设置套餐横向列表
     */
    private void setMealGridView() {
        mealList.add(1);
        mealList.add(1);
        mealList.add(1);
        mealList.add(1);
        // With four entries, size is 4, and it drives the width and the column count below.
        int size = mealList.size();
        int itemWidth = 340; // 单个Item
        int dimenSpace = 10;
        DisplayMetrics dm = new DisplayMetrics();
        // Density converts the dp-style sizes into pixels, for example 2.0 on a 2x screen.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Each item gets its width plus 4 extra units. With 4 items at density 2.0 this is 4 * 344
        // * 2 = 2752 px, wider than the screen, so the grid lays out in one row.
        int gridviewWidth = (int) (size * (itemWidth + 4) * density);
        // At density 2.0 the column width becomes 680 px.
        int itemWidthTrue = (int) (itemWidth * density);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(gridviewWidth,  LinearLayout.LayoutParams.MATCH_PARENT);
        gvMeal.setLayoutParams(params);
        gvMeal.setColumnWidth(itemWidthTrue);
        // The spacing is passed as raw pixels and is not multiplied by density.
        gvMeal.setHorizontalSpacing(dimenSpace);
        // NO_STRETCH keeps every column at exactly itemWidthTrue instead of spreading the columns
        // to fill the grid.
        gvMeal.setStretchMode(GridView.NO_STRETCH);
        gvMeal.setNumColumns(size); // 列数等于条目数，实现横向排列
        mMealAdapter = new MealAdapter(mActivity, mealList);
        gvMeal.setAdapter(mMealAdapter);
        gvMeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * 设置保险横向列表
     */
    private void setInsuranceGridView() {
        insuranceList.add(1);
        insuranceList.add(1);
        insuranceList.add(1);
        insuranceList.add(1);
        int size = insuranceList.size();
        // Narrower items than the meal grid. At density 3.0 and 4 items the grid is 4 * 74 * 3 =
        // 888 px wide and each column is 210 px.
        int itemWidth = 70; // 单个Item
        int dimenSpace = 10;
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (itemWidth + 4) * density);
        int itemWidthTrue = (int) (itemWidth * density);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(gridviewWidth,  LinearLayout.LayoutParams.MATCH_PARENT);
        gvInsurance.setLayoutParams(params);
        gvInsurance.setColumnWidth(itemWidthTrue);
        gvInsurance.setHorizontalSpacing(dimenSpace);
        gvInsurance.setStretchMode(GridView.NO_STRETCH);
        gvInsurance.setNumColumns(size); // 列数等于条目数，实现横向排列
        mInsuranceAdapter = new InsuranceAdapter(mActivity, insuranceList);
        gvInsurance.setAdapter(mInsuranceAdapter);
        gvInsurance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    // 初始化轮换图数据
    private void initBanner() {
        this.banner.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
        this.banner.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
        this.banner.add("http://pic.nipic.com/2008-05-06/200856201542395_2.jpg");
        // The chained setters configure images, loader, style and click handler, and start()
        // begins the rotation with that configuration.
        insuranceBanner.setImages(this.banner).setImageLoader(new GlideImageLoader()).setBannerStyle(1).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        }).start();
    }

}

/*
 * Shows the third level of repair content under a parent id passed in the launching intent, lets
 * the user search it, and returns the tapped item to the caller. initData reads the extras and
 * asks the presenter for items. The presenter answers through getRepairType, which refills
 * typeList and rebinds the grid. Tapping an item packs its fields into an Intent, sets result code
 * 101 and finishes. The search button repeats the request with the same parent id and whatever
 * text is in the search box.
 */
package com.lorvevia.aijia.activity.user.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.RepairContentThreePresenterImpl;
import com.lorvevia.aijia.mvp.view.RepairContentThreeView;
import com.lorvevia.aijia.net.bean.GetRepairTypeBean;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

// 维修内容 第三级选择
public class RepairContentThreeActivity extends BaseActivity<RepairContentThreePresenterImpl,RepairContentThreeView>implements RepairContentThreeView{
    // 父ID
    String target_id = "";
    // 父级名称
    String parent_name = "";
    // 关键字
    String keyword = "";
    // 搜索键触发时交替切换，每两次触发只搜索一次
    boolean isFirst = false;

    // 维修类型适配器
    private GvTypeAdapter gVAdapter;
    // 维修类型列表
    private List<GetRepairTypeBean.SonBean> typeList = new ArrayList<GetRepairTypeBean.SonBean>();


    @Override
    protected int getContentView() {
        return R.layout.activity_repair_content_three;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected RepairContentThreePresenterImpl initPresenter() {
        return new RepairContentThreePresenterImpl();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must provide et_search, gv_type and btn_search, since they are looked up here
        // and used without null checks.
        setTitle("维修内容");
        etSearch = $(R.id.et_search);
        gvType = $(R.id.gv_type);
        $(R.id.btn_search).setOnClickListener(this);
    }

    EditText etSearch;
    MyGridView gvType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Searches under the same parent id as the first load, but takes the keyword from
                // the box, so the keyword given at launch no longer applies.
                presenter.getLevelThreeRepairType(target_id,UIUtils.getStrEditView(etSearch));
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        target_id = CommonUtils.formatNull(getIntent().getStringExtra("target_id"));
        parent_name = CommonUtils.formatNull(getIntent().getStringExtra("parent_name"));
        // The launch keyword is used only for the first request below; later searches read the
        // search box instead.
        keyword = CommonUtils.formatNull(getIntent().getStringExtra("keyword"));

        // The grid is bound to the still empty typeList before the request goes out, and this
        // relies on initView having already found gvType.
        initGvTypeList();
        presenter.getLevelThreeRepairType(target_id, keyword);
    }

    // 设置搜索监听
    private void initEditText() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isEnter = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // 点击搜索键，直接进行搜索
                    if(isFirst){
                        isFirst = false;
                        return true;
                    }
                    presenter.getLevelThreeRepairType(target_id, UIUtils.getStrEditView(etSearch));
                    isFirst = true;
                    isEnter = true;
                }
                return isEnter;
            }
        });
    }


    // 维修类型列表，点击后返回所选项
    private void initGvTypeList() {
        // A new adapter over the same typeList is made on each call, so the grid shows whatever
        // the list holds now. Item clicks read typeList by position, so the list and the adapter
        // must stay in step.
        gVAdapter = new GvTypeAdapter(mActivity, typeList);
        gvType.setAdapter(gVAdapter);
        gVAdapter.notifyDataSetChanged();
        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetRepairTypeBean.SonBean sonBean = typeList.get(position);
                String name = CommonUtils.formatNull(sonBean.getName());
                String key_id = CommonUtils.formatNull(sonBean.getId());
                String price = CommonUtils.formatNull(sonBean.getPrice());
                // This local parent_name is the tapped item's own parent name and hides the field
                // of the same name.
                String parent_name = CommonUtils.formatNull(sonBean.getParent_name());
                String repair_unit = CommonUtils.formatNull(sonBean.getUnit());
                String repair_start_price = CommonUtils.formatNull(sonBean.getStart_price());
                // number travels as a double, so the receiving screen has to read it with
                // getDoubleExtra.
                double number = CommonUtils.formatDouble(sonBean.getNumber());
                String repair_ps = CommonUtils.formatNull(sonBean.getPs());
                String work_type = CommonUtils.formatNull(sonBean.getWork_type());
                Intent intent = new Intent();
                intent.putExtra("repair_id",key_id);
                // The name combines the parent name and the item name with a dash; for example,
                // parent Plumbing and item Tap give Plumbing-Tap.
                intent.putExtra("repair_name",parent_name + "-" +name);
                intent.putExtra("repair_price",price);
                intent.putExtra("repair_unit",repair_unit);
                intent.putExtra("repair_start_price",repair_start_price);
                intent.putExtra("repair_ps",repair_ps);
                intent.putExtra("number",number);
                intent.putExtra("work_type",work_type);
                // Result code 101 tells the caller an item was chosen, and the screen closes
                // straight away.
                setResult(101,intent);
                finish();
            }
        });
    }



    /************************ interface ***********************/
    @Override
    public void getRepairType(List<GetRepairTypeBean.SonBean> entityList, String keyword) {
        // The shared list is cleared and refilled in place rather than replaced, so the click
        // listener and the new adapter both read the same object.
        typeList.clear();
        typeList.addAll(entityList);
        initGvTypeList();
    }
}

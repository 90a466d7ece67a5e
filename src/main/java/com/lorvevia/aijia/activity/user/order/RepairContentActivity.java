/*
 * Lets the user pick repair content at two levels, with a third level on
 * RepairContentThreeActivity. The presenter's getRepairType fills the left list with top-level
 * types and shows the first type's sub-types in the grid. Tapping a type swaps the grid to its
 * sub-types through getThree. Tapping a sub-type opens the third level with its id, its name and
 * the current keyword. A result of 101 is forwarded with its intent unchanged, and this screen
 * closes.
 */
package com.lorvevia.aijia.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.RepairContentPresenterImpl;
import com.lorvevia.aijia.mvp.view.RepairContentView;
import com.lorvevia.aijia.net.bean.GetRepairTypeBean;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修内容：左侧一级分类，右侧二级分类；选二级分类后进入第三级（RepairContentThreeActivity），
 * 其选中结果（101 + repair_*）原样返回
 */
public class RepairContentActivity extends BaseActivity<RepairContentPresenterImpl, RepairContentView> implements RepairContentView {

    EditText etSearch;
    ListView lvType;
    GridView gvType;

    List<GetRepairTypeBean> typeList = new ArrayList<>();
    List<GetRepairTypeBean.SonBean> sonList = new ArrayList<>();
    /**
     * The name lists run parallel to typeList and sonList, index for index, so an adapter click
     * position also indexes the matching bean.
     */
    List<String> typeNames = new ArrayList<>();
    List<String> sonNames = new ArrayList<>();
    ArrayAdapter<String> typeAdapter;
    ArrayAdapter<String> sonAdapter;

    String keyword = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_repair_content;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected RepairContentPresenterImpl initPresenter() {
        return new RepairContentPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("维修内容");
        etSearch = $(R.id.et_search);
        lvType = $(R.id.lv_type);
        gvType = $(R.id.gv_type);
        $(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        typeAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, typeNames);
        lvType.setAdapter(typeAdapter);
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Calls getThree locally to swap the grid; no request is made.
                getThree(typeList.get(position).getSon(), "");
            }
        });
        sonAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, sonNames);
        gvType.setAdapter(sonAdapter);
        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetRepairTypeBean.SonBean sonBean = sonList.get(position);
                // keyword is the text of the last search, or empty before any search, so the third
                // level gets the same term this screen last used.
                startActivityForResult(new Intent(mActivity, RepairContentThreeActivity.class)
                        .putExtra("target_id", CommonUtils.formatNull(sonBean.getId()))
                        .putExtra("parent_name", CommonUtils.formatNull(sonBean.getName()))
                        .putExtra("keyword", keyword), 101);
            }
        });
        presenter.getRepairType(keyword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Stored so that later sub-type clicks pass the same term on to the third level.
                keyword = UIUtils.getStrEditView(etSearch);
                presenter.getRepairType(keyword);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 101) {
            // The third level's intent, holding the selection, goes back to this screen's caller
            // as is.
            setResult(101, data);
            finish();
        }
    }

    @Override
    public void getRepairType(List<GetRepairTypeBean> data, String img) {
        typeList.clear();
        typeList.addAll(data);
        typeNames.clear();
        for (GetRepairTypeBean bean : data) {
            typeNames.add(CommonUtils.formatNull(bean.getName()));
        }
        typeAdapter.notifyDataSetChanged();
        // An empty result clears the grid; otherwise the grid shows the first type's sub-types.
        getThree(data.isEmpty() ? new ArrayList<GetRepairTypeBean.SonBean>() : data.get(0).getSon(), "");
    }

    /**
     * 显示一个一级分类下的二级分类
     */
    @Override
    public void getThree(List<GetRepairTypeBean.SonBean> data, String img) {
        sonList.clear();
        sonList.addAll(data);
        sonNames.clear();
        for (GetRepairTypeBean.SonBean bean : data) {
            sonNames.add(CommonUtils.formatNull(bean.getName()));
        }
        sonAdapter.notifyDataSetChanged();
    }
}

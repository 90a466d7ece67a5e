/*
 * Lists the user's addresses and manages them through the presenter. Adding opens
 * AddAddressActivity for a result, and a 122 reply reloads the list. Row actions set a default
 * (editAddress with flag "1") or delete after a confirm dialog. Their callbacks update the SP copy
 * of the default address, change the list, and set result 122 so the caller knows to reload. In
 * choice mode a row tap returns 105 with the chosen AddressListEntity.
 */
package com.lorvevia.aijia.activity.user.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.LvAddressAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.mvp.presenter.MyAddressPresenterImpl;
import com.lorvevia.aijia.mvp.view.MyAddressView;
import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址：添加、设为默认、删除；isChoice 时点选一条地址返回（105 + entity），
 * 列表有改动而未选择时返回 122
 */
public class MyAddressActivity extends BaseActivity<MyAddressPresenterImpl, MyAddressView> implements MyAddressView {

    ListView lvList;
    LvAddressAdapter mAdapter;
    /**
     * Raw list shared with mAdapter; the row positions reported by the adapter index into it.
     */
    List mList = new ArrayList<>();

    boolean isChoice = false;
    // 正在设为默认的地址
    AddressListEntity defaultEntity;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_address;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected MyAddressPresenterImpl initPresenter() {
        return new MyAddressPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("我的地址");
        lvList = $(R.id.lv_list);
        $(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            startActivityForResult(new Intent(mActivity, AddAddressActivity.class), 122);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add page's own result code 122 triggers a reload; leaving that page without
        // saving does not.
        if (requestCode == 122 && resultCode == 122) {
            // Passes the change on to this page's caller.
            setResult(122, new Intent());
            presenter.addressList();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to false, so plain row taps do nothing.
        isChoice = getIntent().getBooleanExtra("isChoice", false);
        initLv();
        presenter.addressList();
    }

    private void initLv() {
        mAdapter = new LvAddressAdapter(mActivity, mList);
        mAdapter.setOnActionListener(new LvAddressAdapter.OnActionListener() {
            @Override
            public void onChange(int position, String id) {
                //设为默认地址
                defaultEntity = (AddressListEntity) mList.get(position);
                // The entity is resent with all its fields and flag "1", reusing the edit call to
                // make it the default. It is kept in defaultEntity for editAddress().
                presenter.editAddress(id, defaultEntity.getName(), defaultEntity.getPhone(), defaultEntity.getAddress(),
                        defaultEntity.getProvince(), defaultEntity.getCity(), defaultEntity.getArea(),
                        defaultEntity.getLongitude(), defaultEntity.getLatitude(), "1");
            }

            @Override
            public void onUpdate(int position, String id) {
                //编辑地址的页面不在本版本中
            }

            @Override
            public void onDelete(final int position, final String id) {
                // The delete runs only after the user confirms in the dialog; position and id are
                // captured for that later click.
                final DialogYesOrNoUtil util = new DialogYesOrNoUtil(mActivity);
                util.setDialogTitle("提示");
                util.setContentCenterText("确定删除该地址吗？");
                util.setYesText("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        util.dismiss();
                        presenter.delAddress(id, position);
                    }
                });
                util.setNoText("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        util.dismiss();
                    }
                });
                util.show();
            }
        });
        lvList.setAdapter(mAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isChoice) {
                    // The tapped entity goes back under extra "entity" with result 105, which
                    // replaces any 122 set earlier.
                    setResult(105, new Intent().putExtra("entity", (AddressListEntity) mList.get(position)));
                    finish();
                }
            }
        });
    }

    @Override
    public void initListData(List list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreData(List list) {
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void editAddress() {
        // The new default is copied to SP keys address_phone, address_nickname, address and
        // address_id.
        SPUtil.put("address_phone", CommonUtils.formatNull(defaultEntity.getPhone()));
        SPUtil.put("address_nickname", CommonUtils.formatNull(defaultEntity.getName()));
        SPUtil.put("address", CommonUtils.formatNull(defaultEntity.getAddress()));
        SPUtil.put("address_id", CommonUtils.formatNull(defaultEntity.getId()));
        // Set before the reload, so the caller sees 122 even if the page closes first.
        setResult(122, new Intent());
        presenter.addressList();
    }

    @Override
    public void delAddress(int delPosition) {
        // Compares the removed row's id with the saved address_id, e.g. deleting id "12" while
        // address_id is "12" clears all four keys.
        if (CommonUtils.formatNull(((AddressListEntity) mList.get(delPosition)).getId()).equals(SPUtil.get("address_id", ""))) {
            // 删的是保存的默认地址：下单时不再带出它
            for (String key : new String[]{"address_phone", "address_nickname", "address", "address_id"}) {
                SPUtil.put(key, "");
            }
        }
        // Removes the row by position from the local list, without reloading from the server.
        mList.remove(delPosition);
        mAdapter.notifyDataSetChanged();
        setResult(122, new Intent());
    }
}

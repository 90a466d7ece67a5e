/*
 * Loads third-level service items under a target id and keyword and delivers them to the view as a
 * flat list of GetRepairTypeBean.SonBean, the same child type used for second-level items. Each
 * entity is copied into a new bean with its strings passed through formatNull, its number through
 * formatDouble and its work type through formatInt, and its status set to 0. When the result has
 * no data list, the view is not called.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.RepairContentThreeModel;
import com.lorvevia.aijia.mvp.model.RepairContentThreeModelImpl;
import com.lorvevia.aijia.mvp.view.RepairContentThreeView;
import com.lorvevia.aijia.net.bean.GetRepairTypeBean;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetLevelThreeRepairTypeEntity;
import com.lorvevia.aijia.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairContentThreePresenterImpl extends BasePresenterImpl<RepairContentThreeView> implements RepairContentThreePresenter {

    private RepairContentThreeModel model = new RepairContentThreeModelImpl();

    // 获取维修分类
    @Override
    public void getLevelThreeRepairType(String target_id, final String keyword) {
        getMvpView().showDialog(false);
        model.getLevelThreeRepairType(target_id, keyword).subscribe(new MyObserver<BaseResult<List<GetLevelThreeRepairTypeEntity>>>("/order/getLevelThreeRepairType", getMvpView()) {
            @Override
            protected void next(BaseResult<List<GetLevelThreeRepairTypeEntity>> baseResult) {
                List<GetLevelThreeRepairTypeEntity> entityList = baseResult.getData();
                // There is no parent bean in this mapping; parent_name is carried on each item
                // instead.
                if (entityList != null) {
                    List<GetRepairTypeBean.SonBean> sonList =  new ArrayList<>();
                    for (GetLevelThreeRepairTypeEntity bean : entityList) {
                        int son_id = bean.getId();
                        String son_name = CommonUtils.formatNull(bean.getName());
                        String son_image = CommonUtils.formatNull((bean.getImage()));
                        String son_price = CommonUtils.formatNull((bean.getPrice()));
                        String parent_name = CommonUtils.formatNull((bean.getParent_name()));
                        // Quantity as a double and ps as its text description are set only in this
                        // mapping, not in the category mapping of RepairContentPresenterImpl.
                        double number = CommonUtils.formatDouble((bean.getNumber()));  //数量
                        String ps = CommonUtils.formatNull((bean.getPs())); //数量描述
                        int son_work_type = CommonUtils.formatInt(bean.getWork_type());
                        String son_unit = CommonUtils.formatNull((bean.getUnit()));
                        String son_start_price = CommonUtils.formatNull((bean.getStart_price()));
                        GetRepairTypeBean.SonBean sonListBean = new GetRepairTypeBean.SonBean();
                        sonListBean.setId(son_id);
                        sonListBean.setName(son_name);
                        sonListBean.setImage(son_image);
                        sonListBean.setPrice(son_price);
                        sonListBean.setWork_type(son_work_type);
                        sonListBean.setUnit(son_unit);
                        sonListBean.setStart_price(son_start_price);
                        sonListBean.setNumber(number);
                        sonListBean.setParent_name(parent_name);
                        sonListBean.setPs(ps);
                        sonListBean.setStart_price(son_start_price);
                        // Every item starts at status 0, matching the category mapping.
                        sonListBean.setStatus(0);
                        sonList.add(sonListBean);
                    }
                    // The list goes to the view's getRepairType together with the unchanged
                    // keyword.
                    getMvpView().getRepairType(sonList, keyword);
                }
            }
        });
    }
}

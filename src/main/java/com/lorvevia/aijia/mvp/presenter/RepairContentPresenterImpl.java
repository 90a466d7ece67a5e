/*
 * Loads repair categories for a keyword and converts each server entity, with its child items,
 * into GetRepairTypeBean objects for the view. getRepairType shows the dialog, subscribes to the
 * model's request and, in next, builds the bean list and passes it to the view together with the
 * unchanged keyword. Nothing reaches the view when the result carries no data list.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.RepairContentModel;
import com.lorvevia.aijia.mvp.model.RepairContentModelImpl;
import com.lorvevia.aijia.mvp.view.RepairContentView;
import com.lorvevia.aijia.net.bean.GetRepairTypeBean;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetRepairTypeEntity;
import com.lorvevia.aijia.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairContentPresenterImpl extends BasePresenterImpl<RepairContentView> implements RepairContentPresenter {

    private RepairContentModel model = new RepairContentModelImpl();

    // 获取维修分类
    @Override
    public void getRepairType(final String keyword) {
        getMvpView().showDialog(false);
        model.getRepairType(keyword).subscribe(new MyObserver<BaseResult<List<GetRepairTypeEntity>>>("/order/getRepairType", getMvpView()) {
            @Override
            protected void next(BaseResult<List<GetRepairTypeEntity>> baseResult) {
                // A null data list ends here with no view call; an empty list still yields an
                // empty postList that is delivered.
                List<GetRepairTypeEntity> entityList = baseResult.getData();
                if (entityList != null) {
                    List<GetRepairTypeBean> postList = new ArrayList<>();
                    for (GetRepairTypeEntity bean : entityList) {
                        GetRepairTypeBean beanDefault = new GetRepairTypeBean();
                        int id = bean.getId();
                        int type = bean.getWork_type();
                        // Every string field, at both levels, is passed through
                        // CommonUtils.formatNull before it is stored.
                        String name = CommonUtils.formatNull(bean.getName());
                        List<GetRepairTypeEntity.SonBean> son = bean.getSon();
                        List<GetRepairTypeBean.SonBean> sonList = new ArrayList<>();
                        // Each child is copied field by field into a new bean in server order, so
                        // the view's beans are separate objects from the entities.
                        for (GetRepairTypeEntity.SonBean sonBean : son) {
                            int son_id = sonBean.getId();
                            String son_name = CommonUtils.formatNull(sonBean.getName());
                            String son_image = CommonUtils.formatNull(sonBean.getImage());
                            String son_price = CommonUtils.formatNull(sonBean.getPrice());
                            String son_unit = CommonUtils.formatNull(sonBean.getUnit());
                            String son_start_price = CommonUtils.formatNull(sonBean.getStart_price());
                            GetRepairTypeBean.SonBean sonListBean = new GetRepairTypeBean.SonBean();
                            sonListBean.setId(son_id);
                            sonListBean.setName(son_name);
                            sonListBean.setImage(son_image);
                            sonListBean.setPrice(son_price);
                            sonListBean.setUnit(son_unit);
                            sonListBean.setStart_price(son_start_price);
                            // Both levels start with status 0; the parent gets the same value at
                            // the end of the outer loop.
                            sonListBean.setStatus(0);
                            sonList.add(sonListBean);
                        }
                        beanDefault.setId(id);
                        beanDefault.setWork_type(type);
                        beanDefault.setName(name);
                        beanDefault.setSon(sonList);
                        beanDefault.setStatus(0);
                        postList.add(beanDefault);
                    }
                    // The keyword is handed back with the list so the view receives the query this
                    // result answers.
                    getMvpView().getRepairType(postList, keyword);
                }
            }
        });
    }
}

/*
 * Drives the master authentication screen. It requests camera and storage permission, and loads
 * work types and repair types, turning the server entities into GetRepairTypeBean objects with
 * status 0 for the view. It also submits the authentication form after checking the required
 * fields. Each network call shows the view's dialog and forwards data through a MyObserver tagged
 * with its endpoint path.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest;
import android.app.Activity;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.AuthenticationModel;
import com.lorvevia.aijia.mvp.model.AuthenticationModelImpl;
import com.lorvevia.aijia.mvp.view.AuthenticationView;
import com.lorvevia.aijia.net.bean.GetRepairTypeBean;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetRepairTypeEntity;
import com.lorvevia.aijia.net.entity.GetWorkTypeEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AuthenticationPresenterImpl extends BasePresenterImpl<AuthenticationView> implements AuthenticationPresenter {


    /**
     * Created once in the constructor; every request goes through it.
     */
    private AuthenticationModel model;

    public AuthenticationPresenterImpl() {
        model = new AuthenticationModelImpl();
    }

    @Override
    public void initCameraPermissions(Activity activity) {
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The view is always told true, whatever Boolean the permission request
                        // delivers.
                        getMvpView().initCameraPermissions(true);
                    }
                });
    }

    @Override
    public void getWorkType() {
        getMvpView().showDialog(false);
        model.getWorkType().subscribe(new MyObserver<BaseResult<List<GetWorkTypeEntity>>>("/master/getWorkType", getMvpView()) {
            @Override
            protected void next(BaseResult<List<GetWorkTypeEntity>> baseResult) {
                List<GetWorkTypeEntity> entityList = baseResult.getData();
                if (entityList != null) {
                    // Each work type becomes a flat SonBean holding only its id and name. Null
                    // names become strings via formatNull.
                    List<GetRepairTypeBean.SonBean> sonList = new ArrayList<>();
                    for (GetWorkTypeEntity bean : entityList) {
                        int id = bean.getId();
                        String name = CommonUtils.formatNull(bean.getName());
                        GetRepairTypeBean.SonBean sonListBean = new GetRepairTypeBean.SonBean();
                        sonListBean.setId(id);
                        sonListBean.setName(name);
                        // Every item starts with status 0.
                        sonListBean.setStatus(0);
                        sonList.add(sonListBean);
                    }
                    getMvpView().getWorkType(sonList);
                }
            }
        });
    }

    @Override
    public void getRepairType(final String keyword) {
        getMvpView().showDialog(false);
        // The keyword is passed to the model and also kept for the callback, so the view gets it
        // back with the results.
        model.getRepairType(keyword).subscribe(new MyObserver<BaseResult<List<GetRepairTypeEntity>>>("/order/getRepairType", getMvpView()) {
            @Override
            protected void next(BaseResult<List<GetRepairTypeEntity>> baseResult) {
                List<GetRepairTypeEntity> entityList = baseResult.getData();
                if (entityList != null) {
                    List<GetRepairTypeBean> postList = new ArrayList<>();
                    for (GetRepairTypeEntity bean : entityList) {
                        GetRepairTypeBean beanDefault = new GetRepairTypeBean();
                        int id = bean.getId();
                        String name = CommonUtils.formatNull(bean.getName());
                        // Each entry's son list is iterated directly, so every entry must carry
                        // one.
                        List<GetRepairTypeEntity.SonBean> son = bean.getSon();
                        List<GetRepairTypeBean.SonBean> sonList = new ArrayList<>();
                        // Children are copied field by field into beans. Null text fields are
                        // normalized with formatNull.
                        for (GetRepairTypeEntity.SonBean sonBean : son) {
                            int son_id = sonBean.getId();
                            String son_name = CommonUtils.formatNull(sonBean.getName());
                            String son_image = CommonUtils.formatNull(sonBean.getImage());
                            String son_price = CommonUtils.formatNull(sonBean.getPrice());
                            GetRepairTypeBean.SonBean sonListBean = new GetRepairTypeBean.SonBean();
                            sonListBean.setId(son_id);
                            sonListBean.setName(son_name);
                            sonListBean.setImage(son_image);
                            sonListBean.setPrice(son_price);
                            sonListBean.setStatus(0);
                            sonList.add(sonListBean);
                        }
                        beanDefault.setId(id);
                        beanDefault.setName(name);
                        beanDefault.setSon(sonList);
                        // Parent beans also start with status 0, like their children.
                        beanDefault.setStatus(0);
                        postList.add(beanDefault);
                    }
                    // Sending the keyword back lets the view match these results to the search
                    // that produced them.
                    getMvpView().getRepairType(postList, keyword);
                }
            }
        });
    }

    @Override
    public void authentication(String true_name, String age, String sex, String working_hours, String phone, String id_card_num, String id_card_img_z, String id_card_img_f, String skills_certificate_set, String skill_ids, String province, String city, String area) {
        // Ten fields must be non-empty: name, age, sex, working hours, phone, ID number, both ID
        // images, province and skill ids. skills_certificate_set, city and area may be empty.
        if (!CommonUtils.isNull(true_name) && !CommonUtils.isNull(age) && !CommonUtils.isNull(sex) && !CommonUtils.isNull(working_hours) && !CommonUtils.isNull(phone) && !CommonUtils.isNull(id_card_num) && !CommonUtils.isNull(id_card_img_z) && !CommonUtils.isNull(id_card_img_f) && !CommonUtils.isNull(province)&& !CommonUtils.isNull(skill_ids)) {
            getMvpView().showDialog(false);
            model.authentication(true_name, age, sex, working_hours, phone, id_card_num, id_card_img_z, id_card_img_f, skills_certificate_set, skill_ids, province, city, area).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/master/authentication", getMvpView()) {
                @Override
                protected void next(BaseResult<EmptyEntity> baseResult) {
                    ToastUtils.showToastShort(baseResult.getMessage());
                    getMvpView().authentication();
                }
            });
        }else {
            // If any required field is empty, a toast is shown and no request is made.
            ToastUtils.showToastShort("请先完善资料");
        }
    }
}

/*
 * Two callbacks: one delivers GetRepairTypeBean items, the other GetRepairTypeBean.SonBean items,
 * each with an image string.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.bean.GetRepairTypeBean;

import java.util.List;

public interface RepairContentView extends BaseView {


    void getRepairType(List<GetRepairTypeBean> data, String img);

    void getThree(List<GetRepairTypeBean.SonBean> data, String img);
}

package com.lorvevia.aijia.mvp.presenter;

// 维修内容
public interface RepairContentPresenter {

    // 获取维修分类
    void getRepairType(String keyword);

}

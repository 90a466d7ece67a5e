package com.lorvevia.aijia.mvp.presenter;

// 服务内容
public interface RepairContentThreePresenter {

    // 获取维修分类
    void getLevelThreeRepairType(String target_id, String keyword);

}

package com.lorvevia.aijia.mvp.presenter;

// 维修详情
public interface RepairDetailsPresenter {
}

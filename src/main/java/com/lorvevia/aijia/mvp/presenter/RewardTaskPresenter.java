package com.lorvevia.aijia.mvp.presenter;

// 接单奖励
public interface RewardTaskPresenter {
}

package com.lorvevia.aijia.mvp.presenter;

// 打赏
public interface RewardPresenter {
}

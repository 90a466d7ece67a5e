/*
 * Presenter for the order reward task view; it only creates a RewardTaskModelImpl and adds no
 * methods beyond those of BasePresenterImpl.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.mvp.model.RewardTaskModel;
import com.lorvevia.aijia.mvp.model.RewardTaskModelImpl;
import com.lorvevia.aijia.mvp.view.RewardTaskView;

public class RewardTaskPresenterImpl extends BasePresenterImpl<RewardTaskView> implements RewardTaskPresenter {

    private RewardTaskModel model = new RewardTaskModelImpl();
}

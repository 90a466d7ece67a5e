/*
 * Presenter for the reward view that holds a RewardModelImpl but defines no methods, so no request
 * is made from this class.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.mvp.model.RewardModel;
import com.lorvevia.aijia.mvp.model.RewardModelImpl;
import com.lorvevia.aijia.mvp.view.RewardView;

public class RewardPresenterImpl extends BasePresenterImpl<RewardView> implements RewardPresenter {

    private RewardModel model = new RewardModelImpl();

}

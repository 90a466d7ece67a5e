/*
 * Presenter for the insurance screen that holds only an InsuranceModel; neither it nor
 * InsurancePresenter declares any methods.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.mvp.model.InsuranceModel;
import com.lorvevia.aijia.mvp.model.InsuranceModelImpl;
import com.lorvevia.aijia.mvp.view.InsuranceView;

/**
 * Insurance P层
 */
public class InsurancePresenterImpl extends BasePresenterImpl<InsuranceView> implements InsurancePresenter {
    private InsuranceModel model = new InsuranceModelImpl();
}

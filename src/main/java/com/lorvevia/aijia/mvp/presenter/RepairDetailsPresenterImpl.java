/*
 * Presenter for the repair details view that only creates its RepairDetailsModelImpl; it declares
 * no requests, so the model is not called from this class.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.mvp.model.RepairDetailsModel;
import com.lorvevia.aijia.mvp.model.RepairDetailsModelImpl;
import com.lorvevia.aijia.mvp.view.RepairDetailsView;

public class RepairDetailsPresenterImpl extends BasePresenterImpl<RepairDetailsView> implements RepairDetailsPresenter {

    private RepairDetailsModel model = new RepairDetailsModelImpl();

}

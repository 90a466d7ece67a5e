/*
 * Binds the password change view to an UpdatePwdModelImpl created with each presenter instance;
 * the class declares no operations of its own.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.mvp.model.UpdatePwdModel;
import com.lorvevia.aijia.mvp.model.UpdatePwdModelImpl;
import com.lorvevia.aijia.mvp.view.UpdatePwdView;

public class UpdatePwdPresenterImpl extends BasePresenterImpl<UpdatePwdView> implements UpdatePwdPresenter {

    private UpdatePwdModel model = new UpdatePwdModelImpl();
}

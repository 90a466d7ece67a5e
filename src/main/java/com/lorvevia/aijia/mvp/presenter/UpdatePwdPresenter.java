/*
 * Marker interface for the password change presenter; it declares no methods.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface UpdatePwdPresenter {

}

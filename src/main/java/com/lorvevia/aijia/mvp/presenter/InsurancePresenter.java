package com.lorvevia.aijia.mvp.presenter;

/**
 * Insurance P层
 */
public interface InsurancePresenter {

}

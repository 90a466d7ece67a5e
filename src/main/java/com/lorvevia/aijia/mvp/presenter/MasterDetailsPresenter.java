/*
 * Declares the masterWorkerReceipt request for the master details screen.
 */
package com.lorvevia.aijia.mvp.presenter;

/**
 * 描述：master详情（p）
 */

public interface MasterDetailsPresenter {

    void masterWorkerReceipt(String target_user_id);
}

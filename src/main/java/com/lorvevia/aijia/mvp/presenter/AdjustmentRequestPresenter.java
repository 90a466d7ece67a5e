/*
 * Declares loading an order's detail, plus the detail and operation calls for a time-change
 * notice, each keyed by target id.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface AdjustmentRequestPresenter {
    void orderDetail(String target_id);
    void changeTimeOrderServiceNoticeDetail(String target_id);
    void changeTimeOrderServiceNoticeOperation(String target_id, String resule, String time);
}

/*
 * Declares one call that fetches the worker-receipt data for the user given by target_user_id.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.MasterWorkerReceiptEntity;

import io.reactivex.Observable;

public interface MasterDetailsModel {

    Observable<BaseResult<MasterWorkerReceiptEntity>> masterWorkerReceipt(String target_user_id);

}

/*
 * Receives the master worker receipt entity for a detail screen.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.MasterWorkerReceiptEntity;

public interface MasterDetailsView extends BaseView {
    void masterWorkerReceipt(MasterWorkerReceiptEntity entity);
}

/*
 * Callbacks for a master wallet: paged records and a MasterAmountEntity summary.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.MasterAmountEntity;

import java.util.List;

public interface MasterWalletView extends BaseView {
    /**
     * Raw List, split into first page and more.
     */
    void initListData(List list);

    void loadMoreData(List list);

    void masterAmount(MasterAmountEntity entity);
}

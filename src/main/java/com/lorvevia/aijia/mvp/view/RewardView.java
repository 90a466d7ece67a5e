/*
 * Callbacks for an untyped list: initial data, then further loaded data.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

import java.util.List;

public interface RewardView extends BaseView {

    void initListData(List data);

    void loadMoreData(List data);

}

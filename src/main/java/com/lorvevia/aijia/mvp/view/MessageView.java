/*
 * Paged message list callbacks.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

import java.util.List;

public interface MessageView extends BaseView {
    void initListData(List list);
    void loadMoreData(List list);

}

/*
 * Receives an InformationDetailsEntity for a detail screen.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.InformationDetailsEntity;

public interface ProblemDetailView extends BaseView {
    void informationDetails(InformationDetailsEntity entity);
}

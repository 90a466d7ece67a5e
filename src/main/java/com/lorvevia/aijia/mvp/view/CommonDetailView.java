/*
 * Callbacks for a detail page: an AgreementEntity to show, and the call-permission outcome
 * carrying the phone number.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.AgreementEntity;

public interface CommonDetailView extends BaseView {
    void agreement(AgreementEntity entity);

    void initCallPermissions(boolean isAllGranted, String phone);
}

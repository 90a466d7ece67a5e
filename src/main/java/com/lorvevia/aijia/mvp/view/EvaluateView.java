/*
 * Callbacks for an evaluation: submitted, the evaluation types, and the camera-permission outcome.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.CancelReasonEntity;

import java.util.List;

public interface EvaluateView extends BaseView {
    void evaluation();

    /**
     * Types arrive as CancelReasonEntity, not the CancelReasonBean the cancel view uses.
     */
    void evaluationType(List<CancelReasonEntity> evaluationTypeList);

    void initCameraPermissions(boolean isAllGranted);
}

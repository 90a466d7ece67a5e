/*
 * Declares nothing beyond BaseView.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface InsuranceView extends BaseView {
}

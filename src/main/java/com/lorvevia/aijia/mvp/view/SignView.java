/*
 * Callbacks for a sign action, its rule text, and a SignRecordEntity paired with a month-days
 * string.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.SignRecordEntity;

/**
 * @title 签到
 */
public interface SignView extends BaseView {

    void sign();

    void signRule(String signRule);

    void signRecord(SignRecordEntity signRecordEntity, String monthDays);

}

/*
 * Actions for the authentication screen: camera permission setup with an Activity, loading work
 * and repair types, and submitting the form. All methods return void.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

public interface AuthenticationPresenter {

    void initCameraPermissions(Activity activity);

    void getWorkType();

    void getRepairType(String keyword);

    void authentication(String true_name, String age, String sex, String working_hours, String phone, String id_card_num, String id_card_img_z, String id_card_img_f, String skills_certificate_set, String skill_ids, String province, String city, String area);
}

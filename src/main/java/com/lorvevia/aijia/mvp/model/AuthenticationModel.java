/*
 * Data calls for the authentication screen: repair types filtered by a keyword, work types, and
 * one submission carrying identity, skill and region fields. All are returned as RxJava
 * Observables wrapped in BaseResult, and every argument is a String.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetRepairTypeEntity;
import com.lorvevia.aijia.net.entity.GetWorkTypeEntity;
import io.reactivex.Observable;
import java.util.List;

public interface AuthenticationModel {

    Observable<BaseResult<List<GetRepairTypeEntity>>> getRepairType(String keyword);

    Observable<BaseResult<List<GetWorkTypeEntity>>> getWorkType();

    Observable<BaseResult<EmptyEntity>> authentication(String true_name, String age, String sex, String working_hours, String phone, String id_card_num, String id_card_img_z, String id_card_img_f, String skills_certificate_set, String skill_ids, String province, String city, String area);
}

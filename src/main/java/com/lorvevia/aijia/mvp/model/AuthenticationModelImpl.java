/*
 * Backs authentication with three network calls: a keyword search for repair types, a list of work
 * types, and the submission of identity, skill and region details. Each builds its parameters with
 * GenerateParam, sends them through the HttpService proxy from HttpClient.getInstance(0), runs on
 * the IO scheduler and delivers on the Android main thread. The class keeps no fields, so the
 * lookups and the submission do not depend on each other here.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetRepairTypeEntity;
import com.lorvevia.aijia.net.entity.GetWorkTypeEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AuthenticationModelImpl implements AuthenticationModel {
    @Override
    public Observable<BaseResult<List<GetRepairTypeEntity>>> getRepairType(String keyword) {
        // The keyword is passed through unchanged; any filtering of repair types by it happens in
        // GenerateParam or on the server, not here.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .getRepairType(GenerateParam.getRepairType(keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<List<GetWorkTypeEntity>>> getWorkType() {
        // No caller input reaches this request.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .getWorkType(GenerateParam.getWorkType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> authentication(String true_name, String age, String sex,
                                                              String working_hours, String phone,
                                                              String id_card_num, String id_card_img_z,
                                                              String id_card_img_f, String skills_certificate_set,
                                                              String skill_ids, String province, String city, String area) {
        // The thirteen strings are handed on in declaration order, ending with province, city and
        // area; because all are strings, a swapped argument still compiles and sends the wrong
        // field.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .authentication(GenerateParam.authentication(true_name, age, sex, working_hours, phone, id_card_num, id_card_img_z, id_card_img_f, skills_certificate_set, skill_ids, province,city,area))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Fetches third-level repair categories over HTTP for a target_id and keyword. The request runs on
 * the IO scheduler, and the list is returned on the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetLevelThreeRepairTypeEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RepairContentThreeModelImpl implements RepairContentThreeModel{
    @Override
    public Observable<BaseResult<List<GetLevelThreeRepairTypeEntity>>> getLevelThreeRepairType(String target_id, String keyword) {
        // target_id comes before keyword, the same order in which
        // GenerateParam.getLevelThreeRepairType takes them.
        return HttpClient.getInstance(0).create(HttpService.class)
                .getLevelThreeRepairType(GenerateParam.getLevelThreeRepairType(target_id,keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Contract for banners chosen by type and a paged information list, each returned as a list
 * wrapped in BaseResult.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.InformationEntity;

import io.reactivex.Observable;

import java.util.List;

public interface CommonProblemModel {
    Observable<BaseResult<List<GetBannerEntity>>> getBanner(String type);
    Observable<BaseResult<List<InformationEntity>>> information(String page);
}

/*
 * Contract for detail content: fetch an information entry by id, or an agreement selected by a
 * type string.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.AgreementEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.InformationDetailsEntity;

import io.reactivex.Observable;

public interface CommonDetailModel {
   Observable<BaseResult<InformationDetailsEntity>> informationDetails(String id);
   Observable<BaseResult<AgreementEntity>>agreement(String type);
}

package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetRepairTypeEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 维修
 */
public interface RepairContentModel {
    //得到维修类型
    Observable<BaseResult<List<GetRepairTypeEntity>>> getRepairType(String keyword);
}

/*
 * Contract for loading third-level repair categories for a target_id, filtered by keyword.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetLevelThreeRepairTypeEntity;

import io.reactivex.Observable;

import java.util.List;

public interface RepairContentThreeModel {
    //得到三级分类
    Observable<BaseResult<List<GetLevelThreeRepairTypeEntity>>> getLevelThreeRepairType(String target_id, String keyword);
}

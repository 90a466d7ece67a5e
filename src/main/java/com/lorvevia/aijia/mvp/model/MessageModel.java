/*
 * Contract for fetching paged notice lists: service notices filtered by user_type, and system
 * notices. Each list is wrapped in a BaseResult and returned as an Observable.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.ServiceNoticeEntity;
import com.lorvevia.aijia.net.entity.SystemNoticeEntity;

import io.reactivex.Observable;

import java.util.List;

public interface MessageModel {
    /**
     * page is passed as a string, not as a number.
     */
    Observable<BaseResult<List<ServiceNoticeEntity>>> serviceNotice(String user_type, String page);
    Observable<BaseResult<List<SystemNoticeEntity>>> systemNotice(String page);
}

package com.lorvevia.aijia.net.bean;

import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;

import java.util.List;

/**
 * Wraps a list of ActivitySurpriseEntity items as adList; the setter stores the given list itself,
 * and the getter returns that same reference.
 */
public class LvAdBean {

    private List<ActivitySurpriseEntity> adList;

    public List<ActivitySurpriseEntity> getAdList() {
        return adList;
    }

    public void setAdList(List<ActivitySurpriseEntity> adList) {
        this.adList = adList;
    }
}

/*
 * Plain holder of a tab's name, service status and hot-only flag, all set by the constructor.
 */
package com.lorvevia.aijia.bean;

/**
 * 发布中心的一个标签页：名称、要查询的服务状态（"" 为全部），isHot 为只看推广中的服务
 */
public class ReleaseTypeInfo {

    public String name;
    public String status;
    public boolean isHot;

    public ReleaseTypeInfo(String name, String status, boolean isHot) {
        this.name = name;
        this.status = status;
        this.isHot = isHot;
    }
}

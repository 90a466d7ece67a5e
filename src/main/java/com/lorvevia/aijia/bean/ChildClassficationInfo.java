/*
 * Plain holder of a second-level category's id and name.
 */
package com.lorvevia.aijia.bean;

/**
 * 二级服务分类
 */
public class ChildClassficationInfo {

    public String id;
    public String name;
}

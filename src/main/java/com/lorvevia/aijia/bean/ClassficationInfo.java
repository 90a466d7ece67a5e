/*
 * Plain holder; subsets lists the second-level categories under this first-level one.
 */
package com.lorvevia.aijia.bean;

import java.util.List;

/**
 * 一级服务分类，带其二级分类
 */
public class ClassficationInfo {

    public String id;
    public String name;
    public String iconUrl;
    public List<ChildClassficationInfo> subsets;
}

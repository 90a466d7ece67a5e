/*
 * Plain holder of one category's id and display name.
 */
package com.lorvevia.aijia.bean;

/**
 * 学院资源的分类
 */
public class CategoriesInfo {

    public String id;
    public String name;
}

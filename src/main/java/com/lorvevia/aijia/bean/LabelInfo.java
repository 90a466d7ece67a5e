/*
 * Plain holder of a label's id and name.
 */
package com.lorvevia.aijia.bean;

/**
 * 用户标签
 */
public class LabelInfo {

    public String id;
    public String name;
}

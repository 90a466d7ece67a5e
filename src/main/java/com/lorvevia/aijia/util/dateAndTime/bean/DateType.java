package com.lorvevia.aijia.util.dateAndTime.bean;

/**
 * 选择器类型
 */
public enum DateType {
    /** 年月日 */
    TYPE_YMD,
    /** 时分 */
    TYPE_HM
}

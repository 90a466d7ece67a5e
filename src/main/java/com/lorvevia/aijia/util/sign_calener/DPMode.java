package com.lorvevia.aijia.util.sign_calener;

/**
 * 日历的选择模式
 */
public enum DPMode {
    /** 只显示，点日期不选中 */
    NONE
}

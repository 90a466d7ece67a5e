/*
 * Each constant carries its upload fileType string, read through getValue.
 */
package com.lorvevia.aijia.constant;

/**
 * 上传图片的用途，值是上传接口的 fileType
 */
public enum PickType {

    TYPE_AVATAR("avatar"),
    TYPE_FEEDBACK("feedback");

    private final String value;

    PickType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * The constructor leaves selected unset, so every new instance starts unselected.
 */
package com.lorvevia.aijia.bean;

/**
 * 可选的喜好，selected 为是否选中
 */
public class LikesInfo {

    public String id;
    public String name;
    public boolean selected;

    public LikesInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}

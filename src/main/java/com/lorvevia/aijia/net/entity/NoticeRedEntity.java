/*
 * Wraps one int is_red flag, which reads 0 when its key is absent.
 */
package com.lorvevia.aijia.net.entity;

public class NoticeRedEntity {

    private int is_red;

    public int getIs_red() {
        return is_red;
    }
}

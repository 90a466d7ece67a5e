/*
 * Wraps one int work_status, which reads 0 when its key is absent.
 */
package com.lorvevia.aijia.net.entity;

public class MasterWorkStatusEntity {

    private int work_status;

    public int getWork_status() {
        return work_status;
    }
}

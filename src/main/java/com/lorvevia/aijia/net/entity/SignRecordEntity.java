/*
 * Parsed data of the signRecord response. count and record arrive as strings, while both
 * today-status flags are ints that stay 0 when absent.
 */
package com.lorvevia.aijia.net.entity;

public class SignRecordEntity {

    private String count;
    private int master_today_sign_status;
    private String record;
    private int user_today_sign_status;

    public String getCount() {
        return count;
    }

    public int getMaster_today_sign_status() {
        return master_today_sign_status;
    }

    public String getRecord() {
        return record;
    }

    public int getUser_today_sign_status() {
        return user_today_sign_status;
    }
}

/*
 * Holds one order list row: cancel_status and status as ints, cost and category as strings, and a
 * nested MasterBean with an avatar and nickname.
 */
package com.lorvevia.aijia.net.entity;

public class OrderListEntity {

    /**
     * Both int status fields read 0 when their keys are absent.
     */
    private int cancel_status;
    private String category;
    private String cost;
    private String create_time;
    /**
     * master is null when absent, and getMaster().getNickname() then throws a
     * NullPointerException.
     */
    private MasterBean master;
    private String order;
    private int status;

    public int getCancel_status() {
        return cancel_status;
    }

    public String getCategory() {
        return category;
    }

    public String getCost() {
        return cost;
    }

    public String getCreate_time() {
        return create_time;
    }

    public MasterBean getMaster() {
        return master;
    }

    public String getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }

    public static class MasterBean {
        private String avatar_img;
        private String nickname;

        public String getAvatar_img() {
            return avatar_img;
        }

        public String getNickname() {
            return nickname;
        }
    }
}

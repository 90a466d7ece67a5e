/*
 * Holds a master's base profile with a nested LevelBean. It mixes int fields (integral, is_member,
 * star) with strings such as balance and member_due_time, and all of them are read-only and set
 * only reflectively.
 */
package com.lorvevia.aijia.net.entity;

public class MasterBaseInfoEntity {

    private String avatar_img;
    private String background_img;
    private String balance;
    /**
     * integral also appears inside LevelBean. The two are separate fields filled from different
     * nesting levels, so they can hold different values.
     */
    private int integral;
    private int is_member;
    private String labour;
    private LevelBean level;
    private String member_due_time;
    private String nickname;
    private String order_num;
    private String phone;
    private String reward;
    private int star;

    public String getAvatar_img() {
        return avatar_img;
    }

    public String getBackground_img() {
        return background_img;
    }

    public String getBalance() {
        return balance;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIs_member() {
        return is_member;
    }

    public String getLabour() {
        return labour;
    }

    public LevelBean getLevel() {
        return level;
    }

    public String getMember_due_time() {
        return member_due_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getPhone() {
        return phone;
    }

    public String getReward() {
        return reward;
    }

    public int getStar() {
        return star;
    }

    /**
     * Distinct from the LevelBean in GetMasterDataEntity because it adds an integral value, so the
     * two types are not interchangeable.
     */
    public static class LevelBean {
        private String img;
        private int integral;

        public String getImg() {
            return img;
        }

        public int getIntegral() {
            return integral;
        }
    }
}

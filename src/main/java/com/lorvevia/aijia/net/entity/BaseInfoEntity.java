/*
 * Read-only profile summary: images, balance as text, integral as an int, a nickname, a phone and
 * a nested level. integral appears twice, once here and once inside LevelBean.
 */
package com.lorvevia.aijia.net.entity;

public class BaseInfoEntity {

    private String avatar_img;
    private String background_img;
    private String balance;
    private int integral;
    private LevelBean level;
    private String nickname;
    private String phone;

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

    public LevelBean getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Exposes only its own integral. level is null until set, so check it before calling
     * getIntegral.
     */
    public static class LevelBean {
        private int integral;

        public int getIntegral() {
            return integral;
        }
    }
}

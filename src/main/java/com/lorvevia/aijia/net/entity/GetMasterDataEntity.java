/*
 * Holds a master's profile, with a nested LevelBean carrying the level image. All values are
 * read-only and come only from reflective population.
 */
package com.lorvevia.aijia.net.entity;

public class GetMasterDataEntity {

    private String age;
    private String avatar_img;
    /**
     * is_follow_master and star are ints that read 0 when absent; the other counts, such as
     * order_num, are strings.
     */
    private int is_follow_master;
    private String labour;
    /**
     * level is null when the payload omits it, and getLevel().getImg() then throws a
     * NullPointerException.
     */
    private LevelBean level;
    private String nickname;
    private String order_num;
    private String phone;
    private String sex;
    private String skill;
    private int star;
    private String word_num;
    private String working_hours;

    public String getAge() {
        return age;
    }

    public String getAvatar_img() {
        return avatar_img;
    }

    public int getIs_follow_master() {
        return is_follow_master;
    }

    public String getLabour() {
        return labour;
    }

    public LevelBean getLevel() {
        return level;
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

    public String getSex() {
        return sex;
    }

    public String getSkill() {
        return skill;
    }

    public int getStar() {
        return star;
    }

    public String getWord_num() {
        return word_num;
    }

    public String getWorking_hours() {
        return working_hours;
    }

    /**
     * A static nested holder with a single image string, created without any outer instance.
     */
    public static class LevelBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}

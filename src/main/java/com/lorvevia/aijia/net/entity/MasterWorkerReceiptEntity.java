/*
 * Holds a master's profile together with lists of evaluations and evaluation tags and a nested
 * LevelBean, all read-only and filled only reflectively. Both lists and the level object are null
 * when their keys are missing. evaluate_count is a separate string rather than derived from the
 * evaluate list, so the two can disagree.
 */
package com.lorvevia.aijia.net.entity;

import java.util.List;

public class MasterWorkerReceiptEntity {

    private String age;
    private String avatar_img;
    /**
     * evaluate is null when its key is absent, so check it before iterating.
     */
    private List<EvaluateBean> evaluate;
    private String evaluate_count;
    private List<EvaluateTagBean> evaluate_tag;
    private LevelBean level;
    private String nickname;
    private String order_num;
    private String phone;
    private String sex;
    private String skill;
    /**
     * star is the only top-level int and reads 0 when absent; order_num, age and word_num are
     * strings.
     */
    private int star;
    private String tag;
    private String word_num;
    private String working_hours;

    public String getAge() {
        return age;
    }

    public String getAvatar_img() {
        return avatar_img;
    }

    public List<EvaluateBean> getEvaluate() {
        return evaluate;
    }

    public String getEvaluate_count() {
        return evaluate_count;
    }

    public List<EvaluateTagBean> getEvaluate_tag() {
        return evaluate_tag;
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

    public String getTag() {
        return tag;
    }

    public String getWord_num() {
        return word_num;
    }

    public String getWorking_hours() {
        return working_hours;
    }

    /**
     * Every score here, including attitude, quality and to_door_time, is a string, unlike the int
     * scores in MasterGetOrderDetailsEntity.EvaluateBean.
     */
    public static class EvaluateBean {
        private String attitude;
        private String avatar_img;
        private String img_set;
        private String level_img;
        private String nickname;
        private String quality;
        private String to_door_time;
        private String word;

        public String getAttitude() {
            return attitude;
        }

        public String getAvatar_img() {
            return avatar_img;
        }

        public String getImg_set() {
            return img_set;
        }

        public String getLevel_img() {
            return level_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getQuality() {
            return quality;
        }

        public String getTo_door_time() {
            return to_door_time;
        }

        public String getWord() {
            return word;
        }
    }

    /**
     * A tag name with its count held as the string num, which needs parsing for arithmetic.
     */
    public static class EvaluateTagBean {
        private String name;
        private String num;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }

    /**
     * The field here is level_img, not img as in the other LevelBean types, so it maps a different
     * key.
     */
    public static class LevelBean {
        private String level_img;

        public String getLevel_img() {
            return level_img;
        }
    }
}

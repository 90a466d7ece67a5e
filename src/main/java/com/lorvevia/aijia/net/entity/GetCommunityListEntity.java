/*
 * Holds one community list item whose counters and is_like can be changed in place through
 * setters; every other field stays read-only. is_follow_master has a setter but no getter. Counts
 * are ints here, so absent keys read as 0, unlike the string counts in CommunityDetailEntity.
 */
package com.lorvevia.aijia.net.entity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class shape.
 * Adding or removing fields stops older serialized instances from being read back.
 */
public class GetCommunityListEntity implements Serializable {

    private String avatar_img;
    private int comment_count;
    private String create_time;
    private String id;
    private int is_follow_master;
    private int is_like;
    private int like_count;
    private String nickname;
    private int retransmission_count;
    private String url_set;
    private String user_id;
    private String word;

    public String getAvatar_img() {
        return avatar_img;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public void setIs_follow_master(int is_follow_master) {
        this.is_follow_master = is_follow_master;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRetransmission_count() {
        return retransmission_count;
    }

    public void setRetransmission_count(int retransmission_count) {
        this.retransmission_count = retransmission_count;
    }

    public String getUrl_set() {
        return url_set;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWord() {
        return word;
    }
}

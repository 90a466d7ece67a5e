/*
 * Identity is the id alone: two notices with the same id are equal and hash alike, whatever their
 * other fields hold, and a notice with a null id equals no notice.
 */
package com.lorvevia.aijia.bean;

import java.io.Serializable;

/**
 * 系统公告；已读的公告按 id 比较（本地保存的已读列表是另一份对象）
 */
public class NoticeInfo implements Serializable {

    public String id;
    public String title;
    public String content;
    public String createTime;

    @Override
    public boolean equals(Object o) {
        return o instanceof NoticeInfo && id != null && id.equals(((NoticeInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}

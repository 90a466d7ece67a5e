/*
 * A row is a letter header when isHeader is true, otherwise a data row; the constructor sets all
 * three fields.
 */
package com.lorvevia.aijia.bean;

/**
 * 字母索引列表的一项：字母标题，或一条数据
 */
public class IndexEntry {

    public boolean isHeader;
    public String letter;
    public String data;

    public IndexEntry(boolean isHeader, String letter, String data) {
        this.isHeader = isHeader;
        this.letter = letter;
        this.data = data;
    }
}

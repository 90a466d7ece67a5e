/*
 * Holds a menu entry's normal and pressed image ids, its title and a selected flag, each readable
 * and writable through getters and setters.
 */
package com.lorvevia.aijia.net.bean;

public class LeftMenuBean {

    private int ImgNormal;
    private int ImgPress;
    private String title;
    private boolean IsSelect;

    /**
     * Leaves ImgPress at 0 and IsSelect at false.
     */
    public LeftMenuBean(int imgNormal, String title) {
        super();
        ImgNormal = imgNormal;
        this.title = title;
    }

    public LeftMenuBean(int imgNormal, int imgPress, String title, boolean IsSelect) {
        super();
        ImgNormal = imgNormal;
        ImgPress = imgPress;
        this.title = title;
        this.IsSelect = IsSelect;
    }

    public int getImgNormal() {
        return ImgNormal;
    }

    public void setImgNormal(int imgNormal) {
        ImgNormal = imgNormal;
    }

    public int getImgPress() {
        return ImgPress;
    }

    public void setImgPress(int imgPress) {
        ImgPress = imgPress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Boolean getter named getIsSelect, pairing with setIsSelect.
     */
    public boolean getIsSelect() {
        return IsSelect;
    }

    public void setIsSelect(boolean isSelect) {
        IsSelect = isSelect;
    }
}

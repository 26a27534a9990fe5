/*
 * Holds two text labels, a ratio and a resource id for one ratio option, all kept as strings.
 */
package com.calrolor.thumbnailmaker.sticker_fragment;

public class RatioInfo {
    private String resId = "";
    private String txt1 = "";
    private String txt2 = "";
    private String ratio = "";

    /**
     * Arguments run txt1, txt2, ratio, resId, which differs from the field order; the empty-string
     * defaults are overwritten, so a null argument leaves that getter returning null.
     */
    public RatioInfo(String txt1, String txt2, String ratio, String resId) {
        this.txt1 = txt1;
        this.txt2 = txt2;
        this.ratio = ratio;
        this.resId = resId;
    }

    public String getTxt1() {
        return txt1;
    }

    public void setTxt1(String txt1) {
        this.txt1 = txt1;
    }

    public String getTxt2() {
        return txt2;
    }

    public void setTxt2(String txt2) {
        this.txt2 = txt2;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }
}

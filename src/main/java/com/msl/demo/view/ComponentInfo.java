/*
 * Holds one sticker's placement and look as plain mutable fields. The poster renderer reads these
 * fields to draw the sticker and, as its test shows, overwrites several of them in place when it
 * converts screen units to image units. No setter checks its value, so callers must keep values in
 * range.
 */
package com.msl.demo.view;

/**
 * A sticker on the poster. An empty STKR_PATH means RES_ID names bundled art. The defaults draw it
 * untilted (rotate progs 45), at full scale (10), opaque (100) and without a hue filter (1).
 */
public class ComponentInfo {
    private float POS_X = 0f;
    private float POS_Y = 0f;
    /**
     * Integer box size. Rendering at a screen-to-image ratio of 2 turns 500 by 151 into 200 by 75:
     * each side is halved, truncated and capped at the image size. A screen X of 101 becomes 50.5
     * because positions are floats.
     */
    private int WIDTH = 0;
    private int HEIGHT = 0;
    private float ROTATION = 0f;
    /**
     * The renderer test expects 180 to mirror the art left to right within its box, without
     * flipping it top to bottom.
     */
    private int Y_ROTATION = 0;
    private String RES_ID = "";
    private String STKR_PATH = "";
    /**
     * An x,y pair kept as comma-separated text, which the renderer rescales by the same ratio, so
     * "101,0" becomes "50,0".
     */
    private String FIELD_TWO = "";
    /**
     * The value "white" makes the renderer fill the art with STC_COLOR regardless of STC_HUE.
     */
    private String COLORTYPE = "";
    private int STC_COLOR = 0;
    /**
     * A percentage of full opacity: 50 is expected to draw at an alpha of about 128 out of 255.
     */
    private int STC_OPACITY = 100;
    private int STC_HUE = 1;
    private int XRotateProg = 45;
    private int YRotateProg = 45;
    private int ZRotateProg = 0;
    /**
     * The renderer test expects 5 to draw the art at half size inside its box and 0 to draw
     * nothing at all.
     */
    private int ScaleProg = 10;

    public ComponentInfo() {
    }

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public int getY_ROTATION() {
        return Y_ROTATION;
    }

    public void setY_ROTATION(int Y_ROTATION) {
        this.Y_ROTATION = Y_ROTATION;
    }

    public String getRES_ID() {
        return RES_ID;
    }

    public void setRES_ID(String RES_ID) {
        this.RES_ID = RES_ID;
    }

    public String getSTKR_PATH() {
        return STKR_PATH;
    }

    public void setSTKR_PATH(String STKR_PATH) {
        this.STKR_PATH = STKR_PATH;
    }

    public String getFIELD_TWO() {
        return FIELD_TWO;
    }

    public void setFIELD_TWO(String FIELD_TWO) {
        this.FIELD_TWO = FIELD_TWO;
    }

    public String getCOLORTYPE() {
        return COLORTYPE;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public int getSTC_COLOR() {
        return STC_COLOR;
    }

    public void setSTC_COLOR(int STC_COLOR) {
        this.STC_COLOR = STC_COLOR;
    }

    public int getSTC_OPACITY() {
        return STC_OPACITY;
    }

    public void setSTC_OPACITY(int STC_OPACITY) {
        this.STC_OPACITY = STC_OPACITY;
    }

    public int getSTC_HUE() {
        return STC_HUE;
    }

    public void setSTC_HUE(int STC_HUE) {
        this.STC_HUE = STC_HUE;
    }

    public int getXRotateProg() {
        return XRotateProg;
    }

    public void setXRotateProg(int XRotateProg) {
        this.XRotateProg = XRotateProg;
    }

    public int getYRotateProg() {
        return YRotateProg;
    }

    public void setYRotateProg(int YRotateProg) {
        this.YRotateProg = YRotateProg;
    }

    public int getZRotateProg() {
        return ZRotateProg;
    }

    public void setZRotateProg(int ZRotateProg) {
        this.ZRotateProg = ZRotateProg;
    }

    public int getScaleProg() {
        return ScaleProg;
    }

    public void setScaleProg(int ScaleProg) {
        this.ScaleProg = ScaleProg;
    }
}

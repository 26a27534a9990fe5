/*
 * Holds one text item's content, box, colours and transforms as plain mutable fields for the
 * poster renderer, and no setter validates its value. The renderer test shows that FIELD_TWO is
 * rewritten into image units while WIDTH and HEIGHT stay in screen units. After rendering, a text
 * box's size therefore can't be compared directly with a sticker's.
 */
package com.msl.textmodule;

/**
 * A text on the poster. A null FIELD_THREE centres it; CurveRotateProg 200 means straight.
 */
public class TextInfo {
    /**
     * Starts empty rather than null, so it can be measured without a null check unless a caller
     * stores null.
     */
    private String TEXT = "";
    private String FONT_NAME = "default";
    /**
     * An x,y pair kept as comma-separated text. At a ratio of 2 the renderer turns "30,-41" into
     * "15,-20", halving each number and truncating toward zero.
     */
    private String FIELD_TWO = "";
    /**
     * The renderer test draws "L" at the box's left edge, "R" at its right and null centred, with
     * the same ink width in each case.
     */
    private String FIELD_THREE = null;
    private String BG_DRAWABLE = "0";
    private float POS_X = 0f;
    private float POS_Y = 0f;
    /**
     * Measured in screen units, unlike a sticker's size: at ratio 2 a width of 200 stays 200. The
     * font size is chosen to fit this box, so a longer string in the same box comes out smaller.
     */
    private float WIDTH = 0f;
    private float HEIGHT = 0f;
    private float ROTATION = 0f;
    /**
     * A full ARGB int with alpha in the top byte, so the default is opaque black.
     */
    private int TEXT_COLOR = 0xFF000000;
    private int TEXT_ALPHA = 100;
    private int SHADOW_COLOR = 0;
    private int SHADOW_PROG = 0;
    private int BG_COLOR = 0;
    private int BG_ALPHA = 0;
    private int CurveRotateProg = 200;
    private int XRotateProg = 45;
    private int YRotateProg = 45;
    private int ZRotateProg = 0;

    public TextInfo() {
    }

    public String getTEXT() {
        return TEXT;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public String getFONT_NAME() {
        return FONT_NAME;
    }

    public void setFONT_NAME(String FONT_NAME) {
        this.FONT_NAME = FONT_NAME;
    }

    public String getFIELD_TWO() {
        return FIELD_TWO;
    }

    public void setFIELD_TWO(String FIELD_TWO) {
        this.FIELD_TWO = FIELD_TWO;
    }

    public String getFIELD_THREE() {
        return FIELD_THREE;
    }

    public void setFIELD_THREE(String FIELD_THREE) {
        this.FIELD_THREE = FIELD_THREE;
    }

    public String getBG_DRAWABLE() {
        return BG_DRAWABLE;
    }

    public void setBG_DRAWABLE(String BG_DRAWABLE) {
        this.BG_DRAWABLE = BG_DRAWABLE;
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

    public float getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(float WIDTH) {
        this.WIDTH = WIDTH;
    }

    public float getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(float HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public int getTEXT_COLOR() {
        return TEXT_COLOR;
    }

    public void setTEXT_COLOR(int TEXT_COLOR) {
        this.TEXT_COLOR = TEXT_COLOR;
    }

    public int getTEXT_ALPHA() {
        return TEXT_ALPHA;
    }

    public void setTEXT_ALPHA(int TEXT_ALPHA) {
        this.TEXT_ALPHA = TEXT_ALPHA;
    }

    public int getSHADOW_COLOR() {
        return SHADOW_COLOR;
    }

    public void setSHADOW_COLOR(int SHADOW_COLOR) {
        this.SHADOW_COLOR = SHADOW_COLOR;
    }

    public int getSHADOW_PROG() {
        return SHADOW_PROG;
    }

    public void setSHADOW_PROG(int SHADOW_PROG) {
        this.SHADOW_PROG = SHADOW_PROG;
    }

    public int getBG_COLOR() {
        return BG_COLOR;
    }

    public void setBG_COLOR(int BG_COLOR) {
        this.BG_COLOR = BG_COLOR;
    }

    public int getBG_ALPHA() {
        return BG_ALPHA;
    }

    public void setBG_ALPHA(int BG_ALPHA) {
        this.BG_ALPHA = BG_ALPHA;
    }

    public int getCurveRotateProg() {
        return CurveRotateProg;
    }

    public void setCurveRotateProg(int CurveRotateProg) {
        this.CurveRotateProg = CurveRotateProg;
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
}

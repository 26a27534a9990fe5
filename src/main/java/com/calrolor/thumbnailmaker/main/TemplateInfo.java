/*
 * A plain holder for a poster background's settings. Its getters and setters store values without
 * checks, and its string fields start empty rather than null. PosterActivity sets PROFILE_TYPE,
 * sets FRAME_NAME when one is given, and sets TEMPCOLOR or TEMP_PATH according to the profile,
 * then hands the object to the renderer.
 */
package com.calrolor.thumbnailmaker.main;

/**
 * The background of a poster. The crop rect Custom_X/Y/Wi/He is relative to Civ_width x Civ_height;
 * the defaults select the whole picture.
 */
public class TemplateInfo {
    /**
     * Names which background source the other fields describe, such as "Color", "Gradient" or
     * "Temp_Path", the values PosterActivity compares against.
     */
    private String PROFILE_TYPE = "";
    private String FRAME_NAME = "";
    /**
     * Holds a colour string for the "Color" profile, or gradient JSON text with the keys Orient,
     * Color1, Color2, Type and Prog_radius for the "Gradient" profile.
     */
    private String TEMPCOLOR = "";
    /**
     * The file path of the picture for the "Temp_Path" profile.
     */
    private String TEMP_PATH = "";
    private String SEEK_VALUE = "90";
    private String OVERLAY_NAME = "";
    private int OVERLAY_OPACITY = 0;
    private int OVERLAY_BLUR = 0;
    /**
     * The crop rect uses the same units as Civ_width x Civ_height, so scaling both pairs by the
     * same factor selects the same region. For example, X 50 and Wi 100 with Civ_width 200 cover
     * the middle half of the width.
     */
    private float Custom_X = 0f;
    private float Custom_Y = 0f;
    private float Custom_Wi = 1f;
    private float Custom_He = 1f;
    private float Civ_width = 1f;
    private float Civ_height = 1f;

    public TemplateInfo() {
    }

    public String getPROFILE_TYPE() {
        return PROFILE_TYPE;
    }

    public void setPROFILE_TYPE(String PROFILE_TYPE) {
        this.PROFILE_TYPE = PROFILE_TYPE;
    }

    public String getFRAME_NAME() {
        return FRAME_NAME;
    }

    public void setFRAME_NAME(String FRAME_NAME) {
        this.FRAME_NAME = FRAME_NAME;
    }

    public String getTEMPCOLOR() {
        return TEMPCOLOR;
    }

    public void setTEMPCOLOR(String TEMPCOLOR) {
        this.TEMPCOLOR = TEMPCOLOR;
    }

    public String getTEMP_PATH() {
        return TEMP_PATH;
    }

    public void setTEMP_PATH(String TEMP_PATH) {
        this.TEMP_PATH = TEMP_PATH;
    }

    public String getSEEK_VALUE() {
        return SEEK_VALUE;
    }

    public void setSEEK_VALUE(String SEEK_VALUE) {
        this.SEEK_VALUE = SEEK_VALUE;
    }

    public String getOVERLAY_NAME() {
        return OVERLAY_NAME;
    }

    public void setOVERLAY_NAME(String OVERLAY_NAME) {
        this.OVERLAY_NAME = OVERLAY_NAME;
    }

    public int getOVERLAY_OPACITY() {
        return OVERLAY_OPACITY;
    }

    public void setOVERLAY_OPACITY(int OVERLAY_OPACITY) {
        this.OVERLAY_OPACITY = OVERLAY_OPACITY;
    }

    public int getOVERLAY_BLUR() {
        return OVERLAY_BLUR;
    }

    public void setOVERLAY_BLUR(int OVERLAY_BLUR) {
        this.OVERLAY_BLUR = OVERLAY_BLUR;
    }

    public float getCustom_X() {
        return Custom_X;
    }

    public void setCustom_X(float Custom_X) {
        this.Custom_X = Custom_X;
    }

    public float getCustom_Y() {
        return Custom_Y;
    }

    public void setCustom_Y(float Custom_Y) {
        this.Custom_Y = Custom_Y;
    }

    public float getCustom_Wi() {
        return Custom_Wi;
    }

    public void setCustom_Wi(float Custom_Wi) {
        this.Custom_Wi = Custom_Wi;
    }

    public float getCustom_He() {
        return Custom_He;
    }

    public void setCustom_He(float Custom_He) {
        this.Custom_He = Custom_He;
    }

    public float getCiv_width() {
        return Civ_width;
    }

    public void setCiv_width(float Civ_width) {
        this.Civ_width = Civ_width;
    }

    public float getCiv_height() {
        return Civ_height;
    }

    public void setCiv_height(float Civ_height) {
        this.Civ_height = Civ_height;
    }
}

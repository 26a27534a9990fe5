/*
 * Builds a 4x5 colour matrix from the angle's cosine and sine and wraps it in a
 * ColorMatrixColorFilter. The offset column is zero throughout.
 */
package com.msl.demo.view;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorFilterGenerator {

    /**
     * Rotates the hue by value degrees, keeping luminance.
     */
    public static ColorFilter adjustHue(float value) {
        // Java's % keeps the sign, so the angle is folded into -180..180: both 270 and -450 become
        // -90.
        float degrees = value % 360f;
        if (degrees > 180f) {
            degrees -= 360f;
        } else if (degrees < -180f) {
            degrees += 360f;
        }
        float angle = (float) Math.toRadians(degrees);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        // At 0 degrees, cos is 1 and sin is 0, so the three colour rows reduce to the identity.
        // The fourth row always passes alpha through unchanged.
        float[] mat = new float[]{
                lumR + cos * (1 - lumR) + sin * (-lumR), lumG + cos * (-lumG) + sin * (-lumG),
                lumB + cos * (-lumB) + sin * (1 - lumB), 0, 0,
                lumR + cos * (-lumR) + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f,
                lumB + cos * (-lumB) + sin * (-0.283f), 0, 0,
                lumR + cos * (-lumR) + sin * (-(1 - lumR)), lumG + cos * (-lumG) + sin * lumG,
                lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0};
        return new ColorMatrixColorFilter(new ColorMatrix(mat));
    }
}

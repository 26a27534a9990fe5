/*
 * Builds one horizontal row of equal-width swatches, one for each entry of the four parallel
 * arrays. A tap passes that entry's orientation, colours, type and radius to the host activity
 * with the "Gradient" type. The loop runs over TYPES, so the other arrays need at least as many
 * entries.
 */
package com.calrolor.thumbnailmaker.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.calrolor.thumbnailmaker.main.OnGetImageOnTouch;

/**
 * The preset gradients as swatches; a tap crops the chosen one.
 */
public class GradientFragment extends Fragment {
    static final GradientDrawable.Orientation[] ORIENTATIONS = {GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.TOP_BOTTOM};
    static final int[][] COLORS = {{Color.parseColor("#ff5722"), Color.parseColor("#ffeb3b")}, {Color.parseColor("#ffffff"), Color.parseColor("#3f51b5")}};
    static final String[] TYPES = {"LINEAR", "RADIAL"};
    static final int[] RADIUS = {0, 80};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = new LinearLayout(getActivity());
        // This is eight density-independent pixels in pixels, for example 16 at density 2. It also
        // scales the swatch height and the radius.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        rootView.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < TYPES.length; i++) {
            // The click listener needs a final copy of i to capture.
            final int index = i;
            GradientDrawable gd = new GradientDrawable(ORIENTATIONS[i], COLORS[i]);
            if (!TYPES[i].equals("LINEAR")) {
                gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                // RADIUS[i] * pad / 8 equals RADIUS[i] * density, so 80 becomes 160 px at density
                // 2. The click passes on the raw RADIUS value, not this scaled one.
                gd.setGradientRadius(RADIUS[i] * pad / 8f);
            }
            View swatch = new View(getActivity());
            swatch.setBackground(gd);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OnGetImageOnTouch) getActivity()).ongetPosition("", "Gradient", "", true, ORIENTATIONS[index],
                            COLORS[index], TYPES[index], RADIUS[index], "hideAds");
                }
            });
            // A width of 0 with weight 1 splits the row evenly between the swatches. The height is
            // 20 * pad, which is 160 dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 20 * pad, 1);
            params.setMargins(pad, pad, pad, pad);
            rootView.addView(swatch, params);
        }
        return rootView;
    }
}

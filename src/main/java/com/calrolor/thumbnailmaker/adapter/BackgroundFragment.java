/*
 * Shows the files of one asset folder, named by the "categoryName" argument, as a StickerGrid and
 * reports each tap to the hosting activity through OnGetImageOnTouch. The host must implement that
 * interface, or the cast in the click listener throws ClassCastException.
 */
package com.calrolor.thumbnailmaker.adapter;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.calrolor.thumbnailmaker.R;
import com.calrolor.thumbnailmaker.main.OnGetImageOnTouch;
import com.calrolor.thumbnailmaker.sticker_fragment.StickerGrid;

import java.io.IOException;

/**
 * One bundled background category (or the textures): its items as a grid. From the third item on,
 * an item is locked behind a rewarded video while ads are not disabled.
 */
public class BackgroundFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_frag, container, false);
        final String catName = getArguments().getString("categoryName");
        // Starts empty so that a folder that cannot be listed gives an empty grid instead of a
        // null array.
        String[] files = new String[0];
        try {
            files = getActivity().getAssets().list(catName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Prefixes each file with its folder, for example "Wood/a.png", because list returns bare
        // file names.
        final String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = catName + "/" + files[i];
        }
        GridView grid = (GridView) rootView.findViewById(R.id.grid);
        grid.setAdapter(new StickerGrid(getActivity(), names, PreferenceManager.getDefaultSharedPreferences(getActivity())));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // Positions are zero-based, so position 2 is the third item. The preference is
                // read again on every tap, so turning ads off takes effect without rebuilding the
                // grid.
                boolean locked = position >= 2 && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("isAdsDisabled", false);
                ((OnGetImageOnTouch) getActivity()).ongetPosition(names[position], catName, "", true, null, null, "", 0, locked ? "viewAds" : "hideAds");
            }
        });
        return rootView;
    }
}

/*
 * Shows a grid of stickers for one category and reports taps to the host activity. onCreateView
 * reads the category name from the arguments, picks a sticker name array from Constants and a
 * color type, and hands the array to a StickerGrid adapter. A tap sends the chosen name and color
 * type through GetSnapListener, which the activity must implement. onDestroyView clears Glide's
 * caches and the adapter's last holder, then drops the fields.
 */
package com.calrolor.thumbnailmaker.sticker_fragment;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.calrolor.thumbnailmaker.R;
import com.calrolor.thumbnailmaker.main.Constants;

public class StickerFragment extends Fragment {
    GridView grid;

    String[] stkrArr = null;
    Typeface tf1;
    StickerGrid adapter;
    String catName, colorType;
    GetSnapListener onGetSnap;
    SharedPreferences appPreferences;
    boolean isAppInstalled = false;
    String positionIs;
    int pos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.item_frag, container, false);
        // Arguments must carry categoryName; if it is missing, catName is null and the equals
        // calls below throw.
        catName = getArguments().getString("categoryName");
        positionIs = getArguments().getString("position");
        appPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        isAppInstalled = appPreferences.getBoolean("isAppInstalled", false);
        tf1 = Constants.getTextTypeface(getActivity());

        // Each known category maps to one Constants array; sports, white and shapes are tagged
        // white, and all others are colored. An unmatched name leaves stkrArr and colorType null,
        // so the adapter gets a null array.
        if (catName.equals("offer")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st2;
        } else if (catName.equals("sale")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st1;
        } else if (catName.equals("banner")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st3;
        } else if (catName.equals("sports")) {
            colorType = "white";
            stkrArr = Constants.Imageid_st4;
        } else if (catName.equals("ribbon")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st5;
        } else if (catName.equals("birth")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st6;
        } else if (catName.equals("decorat")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st7;
        } else if (catName.equals("party")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st8;
        } else if (catName.equals("music")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st9;
        } else if (catName.equals("festival")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st10;
        } else if (catName.equals("love")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st11;
        } else if (catName.equals("college")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st12;
        } else if (catName.equals("circle")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st13;
        } else if (catName.equals("coffee")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st14;
        } else if (catName.equals("cares")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st15;
        } else if (catName.equals("nature")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st16;
        } else if (catName.equals("word")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st17;
        } else if (catName.equals("hallow")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st18;
        } else if (catName.equals("animal")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st19;
        } else if (catName.equals("cartoon")) {
            colorType = "colored";
            stkrArr = Constants.Imageid_st20;
        } else if (catName.equals("white")) {
            colorType = "white";
            stkrArr = Constants.Imageid_st21;
        } else if (catName.equals("shapes")) {
            colorType = "white";
            stkrArr = Constants.Imageid_st22;
        }

        // appPreferences is passed in, though StickerGrid also loads the default preferences
        // itself.
        adapter = new StickerGrid(getActivity(), stkrArr, appPreferences);
        // The hosting activity is cast directly, so it must implement GetSnapListener or this
        // throws ClassCastException.
        onGetSnap = (GetSnapListener) getActivity();

        grid = (GridView) rootView.findViewById(R.id.grid);
        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> adapter, final View v, final int position, final long id) {
                // position indexes stkrArr directly because the adapter shows the array in order;
                // the pos argument is always empty here.
                onGetSnap.onSnapFilter(stkrArr[position], colorType, "");
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Glide requires clearing the disk cache off the main thread, so it runs on a separate
        // thread, while clearMemory below stays on the main thread, where Glide requires it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.get(getActivity()).clearDiskCache();
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        Glide.get(getActivity()).clearMemory();
        // holder only points at the last cell the adapter bound, so just that one image request is
        // cleared before the references are dropped.
        if (adapter.holder != null) {
            Glide.get(getActivity());
            Glide.clear(adapter.holder.image);
            adapter.holder.image = null;
            adapter.holder = null;
        }
        // Dropping these references lets the grid, adapter and listener be collected while the
        // fragment instance itself may survive.
        grid = null;
        adapter = null;
        onGetSnap = null;
        colorType = null;
        stkrArr = null;
        Constants.freeMemory();
    }

    @Override
    public void onDestroy() {
        // onDestroy clears the same references again, which is a no-op when onDestroyView has
        // already run.
        super.onDestroy();
        grid = null;
        adapter = null;
        onGetSnap = null;
        Constants.freeMemory();
    }
}

/*
 * Supplies the background chooser's pages. Every title except the last becomes a
 * BackgroundFragment that lists the asset folder with that title, and the last becomes the
 * GradientFragment. It also keeps the fragment most recently instantiated at each position, so
 * callers can reach the live page.
 */
package com.calrolor.thumbnailmaker.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The background chooser's pages: 0..8 the bundled categories, 9 the textures, 10 the gradients.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    public static final String[] TITLES = {"Abstract", "Zig Zag", "Creative Design", "Dot", "Wood", "Water color",
            "Blur", "Nature", "Black and white", "Texture", "Gradient"};
    private final Fragment[] fragments = new Fragment[TITLES.length];

    public ViewPagerAdapter(Context context, FragmentManager fm, String profile, String[] nameArr, int[] colorArr, int selected) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == TITLES.length - 1) {
            return new GradientFragment();
        }
        Fragment fragment = new BackgroundFragment();
        Bundle args = new Bundle();
        args.putString("categoryName", TITLES[position]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds rather than a new
        // one from getItem. Recording its result keeps currentFragment pointing at the page
        // actually shown.
        fragments[position] = (Fragment) super.instantiateItem(container, position);
        return fragments[position];
    }

    /**
     * Returns null for a position that has not been instantiated yet.
     */
    public Fragment currentFragment(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}

/*
 * Adapter that fills each grid cell with a sticker image, loaded through Glide from a name
 * resolved by JniUtils. Cells are recycled through a ViewHolder stored as the view's tag, and the
 * lock icon is always hidden.
 */
package com.calrolor.thumbnailmaker.sticker_fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.SimplyEntertaining.thumbnailmaker.main.JniUtils;
import com.bumptech.glide.Glide;
import com.calrolor.thumbnailmaker.R;
import com.calrolor.thumbnailmaker.utility.CustomSquareImageView;

public class StickerGrid extends BaseAdapter {

    String[] stkrArr;
    private Context mContext;
    LayoutInflater inflater;
    SharedPreferences prefs, appPreferences;
    /**
     * Overwritten on every getView call, so it only refers to the most recently bound cell;
     * StickerFragment reads it when its view is destroyed.
     */
    public ViewHolder holder = null;
    boolean isAppInstalled = false;

    public StickerGrid(Context c, String[] stkrArr, SharedPreferences prefs) {
        mContext = c;
        this.stkrArr = stkrArr;
        inflater = LayoutInflater.from(mContext);
        this.prefs = prefs;
        appPreferences = PreferenceManager.getDefaultSharedPreferences(c);
        isAppInstalled = appPreferences.getBoolean("isAppInstalled", false);
    }

    @Override
    public int getCount() {
        // A null array, as StickerFragment passes for an unknown category, throws here.
        return stkrArr.length;
    }

    @Override
    public Object getItem(int position) {
        // Items have no object or id; clicks are resolved by position against the same array.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the grid does not apply the layout's root params.
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_snap, null);
            holder = new ViewHolder();
            holder.image = (CustomSquareImageView) convertView.findViewById(R.id.thumbnail_image);
            holder.img_lock = (ImageView) convertView.findViewById(R.id.img_lock);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        fillImage(stkrArr[position], holder.image);
        holder.img_lock.setVisibility(View.GONE);
        return convertView;
    }//::end of getView

    public class ViewHolder {
        public CustomSquareImageView image;

        public ImageView img_lock;
    }//::end of ViewHolder

    public void fillImage(String picname, ImageView myImg) {
        // The sticker name is resolved by JniUtils before loading; thumbnail(0.1f) first shows a
        // tenth-size version, and no_image covers both loading and failure.
        Glide.with(mContext)
                .load(JniUtils.decryptResourceJni(mContext, picname))
                .thumbnail(0.1f)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(myImg);
    }
}

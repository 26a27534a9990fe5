/*
 * Callback through which StickerFragment reports a tapped sticker name, its color type and a
 * position string.
 */
package com.calrolor.thumbnailmaker.sticker_fragment;

public interface GetSnapListener {
    void onSnapFilter(String snap, String colorType, String pos);
    void onSnapFilterPosition(String snap, String typefaceType, String pos);
}

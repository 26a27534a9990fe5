/*
 * Holds FilterAdjuster, which turns a percentage into the blur size of the filter it wraps.
 */
package com.calrolor.thumbnailmaker.utility;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

public class GPUImageFilterTools {

    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Maps 0..100 onto the blur size 0..1; other filters are left unchanged.
         */
        public void adjust(int percent) {
            // A value of 50 gives a blur size of 0.5. Values outside 0..100 are passed on without
            // clamping.
            if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(percent / 100f);
            }
        }
    }
}

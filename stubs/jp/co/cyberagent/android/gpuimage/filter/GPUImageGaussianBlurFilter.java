// Stand-in for the GPUImage library's Gaussian blur filter (OpenGL ES is not available here): it
// only holds the blur size, which the stand-in GPUImage turns into a CPU blur.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private float blurSize = 1f;

    public GPUImageGaussianBlurFilter() {
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    public float getBlurSize() {
        return blurSize;
    }
}

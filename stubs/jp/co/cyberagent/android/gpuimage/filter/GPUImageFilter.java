// Stand-in for the GPUImage library's base filter; GPUImage renders through OpenGL ES, which no
// machine here has, so the stand-in GPUImage applies filters on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
    public GPUImageFilter() {
    }
}

/*
 * Canvas view that keeps a filter, its intensity and a listener. On construction it builds a
 * ViewPipeline from a new PipelineStage and a callback bound to this panel, and registers that
 * pipeline as a delegate.
 */
package unnamed;

public final class PhotoEditorPanel extends BaseCanvasView {
    public FilterListener listener;
    public final ViewPipeline pipeline;
    public float intensity;
    public ImageFilter filter;
    public ColorMatrix colorMatrix;

    public PhotoEditorPanel(final float intensity, final ImageFilter filter, final FilterListener listener) {
        this.intensity = intensity;
        this.filter = filter;
        this.listener = listener;
        final PipelineCallback renderer = new PipelineCallback(9, this);
        final ViewPipeline pipeline = new ViewPipeline(new PipelineStage(), renderer);
        this.addDelegate(pipeline);
        this.pipeline = pipeline;
    }
}

/*
 * Mutable layer transform: scales start at 1, translation and rotation at 0, camera distance 8,
 * origin centered.
 */
package unnamed;

public final class GraphicsLayerState {
    public float scaleX = 1;
    public float scaleY = 1;
    public float translationX;
    public float translationY;
    public float rotation;
    public float cameraDistance = 8;
    public long transformOrigin;

    public GraphicsLayerState() {
        super();
        this.transformOrigin = TransformOrigins.CENTER;
    }
}

/*
 * Keeps the crop screen's shared icons and toolbar contents as static fields. The three vectors
 * start null until they are built. The five contents are created once, when the class loads, each
 * with its kind number.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Icons built once from their paths, on first use. */
public final class CropIcons {
    public static ImageVector rotate90DegreesCw;
    public static ImageVector undo;
    public static ImageVector redo;
    public static final CropToolbarContent applyContent = new CropToolbarContent(0);
    public static final CropToolbarContent rotateContent = new CropToolbarContent(1);
    public static final CropToolbarContent resetContent = new CropToolbarContent(2);
    public static final CropToolbarContent cancelContent = new CropToolbarContent(3);
    public static final ComposeLambdaDispatcher backContent = new ComposeLambdaDispatcher(1);
}

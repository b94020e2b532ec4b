package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Icons built once from their paths, on first use. */
public final class CropIcons {
    public static ImageVector rotate90DegreesCw;
    public static ImageVector undo;
    public static ImageVector redo;
}

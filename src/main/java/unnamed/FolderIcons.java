package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The folder icon, built once from its path on first use. */
public final class FolderIcons {
    public static ImageVector folderOpen;
}

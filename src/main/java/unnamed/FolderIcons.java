package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/** The folder icon, built once from its path on first use. */
public final class FolderIcons {
    public static ImageVector folderOpen;

    // A look's options sheet: the Delete look icon.
    public static ImageVector deleteIcon() {
        return DeleteKt.getDelete(Icons.Filled.INSTANCE);
    }
}

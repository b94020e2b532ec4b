package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The Rename look icon, built once from its path on first use. */
public final class EditIcons {
    public static ImageVector renameIcon;
}

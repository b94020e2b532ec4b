package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.graphics.vector.ImageVector

/** The photo options sheet's icons: Save look and Photo info. */
object PhotoOptionIcons {
    @JvmStatic
    fun saveLookIcon() = Icons.Filled.Add

    // Photo options sheet: the Photo info icon, built once from its path on first use.
    @JvmField
    var photoInfoIcon: ImageVector? = null
}

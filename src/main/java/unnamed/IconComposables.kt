package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

object IconComposables {
    /** material3's Icon for Java callers; a tint of 0 by default is the content colour. */
    @JvmStatic
    @Composable
    fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier? = Modifier, tint: Long = 0L) {
        Icon(
            imageVector, contentDescription, modifier ?: Modifier,
            if (tint == 0L) LocalContentColor.current else Color(tint.toULong()),
        )
    }
}

package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add

object FilterPresets {
    @JvmStatic
    fun saveLookIcon() = Icons.Filled.Add
}

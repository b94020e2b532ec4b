/*
 * Hands out three Material icons through @JvmStatic getters, so Java can call them as static
 * methods.
 */
package unnamed

import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.Icons as MaterialIcons

/**
 * The MaterialIcons alias is needed because this object is itself named Icons.
 */
object Icons {
    @JvmStatic
    fun checkIcon() = MaterialIcons.Filled.Check

    @JvmStatic
    fun moreIcon() = MaterialIcons.Filled.MoreVert

    @JvmStatic
    fun backIcon() = MaterialIcons.AutoMirrored.Filled.ArrowBack
}

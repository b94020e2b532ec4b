/*
 * Kotlin composables and helpers exposed to Java through @JvmStatic. They cover a sheet action
 * button, a label-and-value row, two Composer helpers that act on the current layout node, and the
 * theme's typography and primary colour. The colour comes back as packed bits, which
 * TextComposables turns back into a Color.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/** The sheets' action row. */
object SheetWidgets {
    @JvmStatic
    @Composable
    fun actionButton(label: String, icon: ImageVector, onClick: () -> Unit, testTag: String) {
        // The icon has no content description because the label beside it names the action;
        // weight(1f) lets the label fill the rest of the row.
        TextButton(onClick, Modifier.fillMaxWidth().testTag(testTag)) {
            Icon(icon, null)
            Spacer(Modifier.width(12.dp))
            Text(label, Modifier.weight(1f))
        }
    }
}

/** The Photo info sheet's label and value rows, and the layout node setters that the Java sheet and export contents need. */
object InfoRows {
    @JvmStatic
    @Composable
    fun row(label: String, value: String) {
        // SpaceBetween pins the value to the right edge, and its 16 dp start padding keeps a gap
        // from a long label.
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label, style = MaterialTheme.typography.bodyMedium)
            Text(value, Modifier.padding(start = 16.dp), style = MaterialTheme.typography.bodyMedium)
        }
    }

    /**
     * Updater.set runs block on the current node when it is inserted or when value differs from
     * the last one set.
     */
    @JvmStatic
    fun <N, T> setNode(composer: Composer, block: N.(T) -> Unit, value: T) =
        Updater<N>(composer).set(value, block)

    @JvmStatic
    fun <N> setKeyHash(hash: Int, composer: Composer, key: Int, block: N.(Int) -> Unit) {
        // Stores key as the remembered value, then schedules block to run on the current node with
        // hash.
        composer.updateRememberedValue(key)
        composer.apply(hash, block)
    }
}

/** The theme's typography, for Java callers. */
object ThemeLocals {
    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun typography(): Typography = MaterialTheme.typography
}

/** The theme's colours as packed values, for Java callers. */
object ThemeColors {
    /**
     * Color.value is a ULong; toLong keeps its bits, so Color(value.toULong()) rebuilds the same
     * colour.
     */
    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun primary(): Long = MaterialTheme.colorScheme.primary.value.toLong()
}

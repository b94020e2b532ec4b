package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.sqrt

/* Library values and calls for the crop screen's Java, where Java can't name them directly. */

/** The crop screen's colour and arrangements. */
object LayoutDefaults {
    @JvmStatic fun color(argb: Int): Long = Color(argb).value.toLong()
    @JvmField val buttonRowArrangement: Arrangement.Horizontal = Arrangement.spacedBy(8.dp)
    @JvmField val headerRowArrangement: Arrangement.Horizontal = Arrangement.spacedBy(4.dp)
}

/** Arrangement.spacedBy in dp. */
class Spacing(space: Float) : Arrangement.Horizontal by Arrangement.spacedBy(space.dp)

/** The errors that Kotlin's checks throw, for the Java code. */
object Errors {
    @JvmStatic fun invalidArgument(start: String, value: Float, end: String): Nothing = throw IllegalArgumentException(start + value + end)
    @JvmStatic fun noWhenBranch(): Nothing = throw NoWhenBranchMatchedException()
}

/** State holders the crop screen remembers. */
object StateHelpers {
    /** The editor box's measured size, zero until measured. */
    @JvmStatic fun viewportState(): MutableState<IntSize> = mutableStateOf(IntSize.Zero)
}

/** rememberSaveable of a MutableState through a state saver. */
object RuntimeHelpers {
    @JvmStatic
    @Composable
    fun rememberSaveable(inputs: Array<Any?>, saver: Saver<CropState, Any>, init: () -> MutableState<CropState>): MutableState<CropState> =
        rememberSaveable(*inputs, stateSaver = saver, init = init)
}

/** An Offset as its packed long: x's bits high, y's low. */
class TouchPoint(@JvmField val packedValue: Long) {
    companion object {
        @JvmStatic fun x(packed: Long) = Float.fromBits((packed shr 32).toInt())
        @JvmStatic fun y(packed: Long) = Float.fromBits(packed.toInt())
        @JvmStatic fun minus(a: Long, b: Long) = Offsets.pack(x(a) - x(b), y(a) - y(b))
        @JvmStatic fun getDistance(packed: Long) = sqrt(x(packed) * x(packed) + y(packed) * y(packed))
    }
}

/** Offset(x, y) as its packed long. */
object Offsets {
    @JvmStatic fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

/** A box for the crop handle that the drag holds. */
class ValueRef {
    @JvmField var value: Any? = null
}

/** A pointer scope's size as IntSize's packed long (width high) and its density. */
class MeasuredBox(private val scope: PointerInputScope) {
    val size: Long get() = (scope.size.width.toLong() shl 32) or scope.size.height.toLong()
    fun density() = scope.density
}

/** Launches a [ViewCopyError] in the scope; the context and start are the defaults. */
object CoroutineLauncher {
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, action: ViewCopyError, start: Int) = scope.launch { action.run() }
}

/** Tells through the snackbar that the saved copy could not be opened: kind 1 no viewer app, 2 no permission. */
class ViewCopyError(private val host: SnackbarHostState, private val unused: Any?, private val kind: Int) {
    suspend fun run() {
        host.showSnackbar(if (kind == 1) "No app can open this photo" else "This photo can't be opened")
    }
}

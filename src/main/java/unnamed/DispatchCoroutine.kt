package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.plus

class DispatchCoroutine(
    private val inputScope: PointerInputScope,
    private val action: State<(Boolean) -> Unit>,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> coroutineScope(ActionScopeTask(inputScope, action))
        }
    }
}

/** How long the photo is held before the original shows. */
internal const val COMPARE_DELAY_MILLIS = 200L

/** The photo's press and hold: once held past [COMPARE_DELAY_MILLIS], [action] shows the original until release. */
class ActionScopeTask(
    private val inputScope: PointerInputScope,
    private val action: State<(Boolean) -> Unit>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = inputScope.detectTapGestures(
        // The hold is timed on the main thread's clock, where the original is shown.
        onPress = { (scope + Dispatchers.Main.immediate).runDelayed(this, COMPARE_DELAY_MILLIS, null, null, null, action) },
    )
}

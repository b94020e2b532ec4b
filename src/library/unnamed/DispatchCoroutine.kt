/*
 * Suspending function object for a scope. Kind 1 passes the action to awaitEachInput as a plain
 * input task, and any other kind wraps the action in drag callbacks and passes a drag task
 * instead.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class DispatchCoroutine(
    private val inputScope: InputScope,
    private val action: RecipeEditAction,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> awaitEachInput(inputScope, ActionInputTask(action))
            else -> {
                // onEnd and onCancel wrap the same action and differ only in their flag.
                val target = WarmEditTarget(action, 0)
                val onEnd = ActionEndCallback(action, 0)
                val onCancel = ActionEndCallback(action, 1)
                val onDrag = CapturedCallback(11, action)
                DragDefaults.threshold
                val onStart = CapturedCallback(7, target)
                val endHandler = WrappedCallback(onEnd, 0)
                awaitEachInput(
                    inputScope,
                    DragInputTask(SharedCallbacks.dragPredicate, null, onStart, onDrag, onCancel, endHandler),
                )
            }
        }
    }
}

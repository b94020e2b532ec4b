/*
 * Runs a drag-gesture loop for a DragNode: given a coroutine scope, invoke passes the pointer
 * scope and a DragGestureLoop built from the captured listeners, settings, tracker and runner to
 * GestureUtil.forEachGesture. On cancellation it posts a CancelledEvent to the node's event
 * channel if it has one, and rethrows only when the scope is no longer active.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class UndoSnackbarContinuation : suspend (Any?) -> Any? {
    val mode: Int
    val node: Any?
    val pointerScope: Any?
    val host: Any
    val handler: SerialRunner
    val feature: Any
    val state: Any
    val action: Any

    constructor(
        node: DragNode,
        pointerScope: PointerScope,
        listener: GestureListener,
        runner: GestureRunner,
        onDrag: DragListener,
        onDragEnd: DragListener,
        settings: GestureSettings,
    ) {
        // Only mode 0 has a body in invoke, and this constructor sets it.
        mode = 0
        this.node = node
        this.pointerScope = pointerScope
        // The fields carry other names than the parameters: host holds the listener, feature
        // onDrag, state onDragEnd and action the settings, and the loop receives them in yet
        // another order.
        host = listener
        handler = runner
        feature = onDrag
        state = onDragEnd
        action = settings
    }

    override suspend fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = value as CoroutineScope
                val dragNode = node as DragNode
                try {
                    val tracker = dragNode.tracker
                    GestureUtil.forEachGesture(
                        pointerScope as PointerScope,
                        DragGestureLoop(
                            state as DragListener,
                            tracker,
                            host as GestureListener,
                            action as GestureSettings,
                            feature as DragListener,
                            handler as GestureRunner,
                        ),
                    )
                } catch (e: CancellationException) {
                    // trySend does not suspend, so the event is posted even while this coroutine
                    // is being cancelled; a null channel skips it.
                    dragNode.eventChannel?.trySend(CancelledEvent.instance)
                    // While the scope is still active the cancellation is swallowed and invoke
                    // returns Unit, so only cancellation of the scope itself propagates.
                    if (!scope.isActive) {
                        throw e
                    }
                }
                return Unit
            }
        }
    }
}

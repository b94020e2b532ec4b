/*
 * Watches a pointer's first press and decides which gesture code handles it. sample follows only
 * stylus or eraser presses: a press that moves past the touch slop before the long-press timeout
 * is offered to the handler, and if the handler accepts, every later change of that pointer is
 * consumed until it lifts. sampleWithRoute sends an unconsumed primary-button press from a precise
 * pointer to mouse handling and any non-precise press to touch handling.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.isPrimaryPressed

internal suspend fun AwaitPointerEventScope.sample(handler: StylusInputHandler) {
    val down = awaitFirstDown(requireUnconsumed = true, pass = PointerEventPass.Initial)
    if (down.type != PointerType.Stylus && down.type != PointerType.Eraser) {
        return
    }

    val inBounds = down.position.x >= 0f && down.position.x < size.width &&
        down.position.y >= 0f && down.position.y < size.height
    // The Initial pass sees events before child nodes and the Main pass after them, so a disabled
    // handler with a press outside the bounds lets children consume first.
    val pass = if (!handler.enabled && !inBounds) PointerEventPass.Main else PointerEventPass.Initial

    var event = awaitPointerEvent(pass)
    var move: PointerInputChange?
    // Wait until the pointer moves past the touch slop before the long-press timeout.
    while (true) {
        move = event.changes.firstOrNull { !it.isConsumed && it.id == down.id && it.pressed }
        // A lifted or consumed pointer ends the wait with no move, and so does a long hold: with a
        // 500 ms timeout, an event 520 ms after the press counts as a long press and is dropped.
        if (move == null || move.uptimeMillis - down.uptimeMillis >= viewConfiguration.longPressTimeoutMillis) {
            move = null
            break
        }
        if ((move.position - down.position).getDistance() > viewConfiguration.touchSlop) {
            break
        }
        event = awaitPointerEvent(pass)
    }

    // When the handler declines, nothing is consumed, so other detectors still receive the
    // gesture.
    if (move == null || !handler.onGestureStart()) {
        return
    }
    move.consume()

    // Consume the rest of the gesture.
    while (true) {
        // The loop stops once the pointer lifts or another detector consumes it first.
        val next = awaitPointerEvent(PointerEventPass.Initial).changes
            .firstOrNull { !it.isConsumed && it.id == down.id && it.pressed } ?: break
        next.consume()
    }
}

internal suspend fun AwaitPointerEventScope.sampleWithRoute(
    mouseObserver: MouseGestureObserver,
    clickCounter: ClickCounter,
    dragObserver: DragGestureObserver,
) {
    val down = awaitDown()
    if (down.isPrecisePointer && down.buttons.isPrimaryPressed && down.changes.all { !it.isConsumed }) {
        handleMouseGesture(mouseObserver, clickCounter, down)
        return
    }
    // A precise pointer that fails the mouse test falls through and is not handled.
    if (!down.isPrecisePointer) {
        handleTouchGesture(dragObserver, down)
    }
}

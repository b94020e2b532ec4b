package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ReadyGate : Awaitable {
    var enabled = false

    var gate: Continuation<Unit>? = null

    override suspend fun await() {
        if (enabled) {
            return
        }

        val previous = gate
        suspendCoroutine<Unit> { continuation ->
            gate = continuation
        }
        // Once released, wake the waiter that was queued before this one.
        previous?.resume(Unit)
    }
}

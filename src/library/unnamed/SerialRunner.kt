/*
 * Runs one request at a time. execute holds a mutex for the whole call, publishes the key and its
 * suspended continuation as Compose state, and returns whatever value that continuation is later
 * resumed with. On resume, failure or cancellation the state is cleared and the mutex released.
 * request chooses the DEFINITION or VERSIONED owner depending on whether a version is given.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

internal class SerialRunner {
    private val mutex = Mutex()
    private val activeRequest = mutableStateOf<ActiveRequest?>(null)

    val currentRequest: ActiveRequest?
        get() = activeRequest.value

    // Runs one request at a time; the request stays visible until its continuation is resumed.
    suspend fun execute(key: RequestKey): Any? {
        mutex.lock()
        try {
            try {
                return suspendCancellableCoroutine<Any?> { continuation ->
                    activeRequest.value = ActiveRequest(key, continuation)
                }
            } finally {
                activeRequest.value = null
            }
        } finally {
            mutex.unlock()
        }
    }

    suspend fun request(
        definition: String,
        version: String? = null,
        owner: RequestOwner = if (version == null) RequestOwner.DEFINITION else RequestOwner.VERSIONED
    ): Any? = execute(
        key = RequestKey(
            owner = owner,
            definition = definition,
            version = version
        )
    )
}

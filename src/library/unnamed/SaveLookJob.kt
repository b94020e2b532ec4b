package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// Saves are serialized through their own lock and run off the main thread.
private suspend inline fun LooksViewModel.saveLook(name: String) {
    pendingSaves.withLock {
        withContext(Dispatchers.IO) { writeLook(name) }
    }
}

private suspend inline fun LooksViewModel.runAction(action: ActionCallback) {
    pendingLoads.withLock {
        try {
            val nextState = withContext(Dispatchers.IO) { action.invoke() }
            applyLook(nextState)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            uiState.update { state ->
                state.copy(
                    errorMessage = error.message ?: "Your looks could not be kept on this device.",
                )
            }
        }
    }
}

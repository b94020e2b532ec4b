/*
 * Extension functions on RecipeEditViewModel run look work on the IO dispatcher under a mutex;
 * runAction passes the action's LookData to applyLookData and turns other exceptions into
 * state.errorMessage, using a fallback text when the message is null.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// Saves are serialized through their own lock and run off the main thread.
internal suspend fun RecipeEditViewModel.storeLook(name: String) {
    saveLookLock.withLock {
        withContext(Dispatchers.IO) { writeLook(name) }
    }
}

internal suspend fun RecipeEditViewModel.runAction(action: suspend () -> LookData) {
    looksLock.withLock {
        try {
            val data = withContext(Dispatchers.IO) { action.invoke() }
            // Runs back on the caller's context while still holding looksLock.
            applyLookData(data)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            state.update { state ->
                state.copy(
                    errorMessage = error.message ?: "Your looks could not be kept on this device.",
                )
            }
        }
    }
}

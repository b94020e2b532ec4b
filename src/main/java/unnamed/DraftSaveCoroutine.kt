/*
 * Writes an edited draft to a file off the main thread, after a short delay unless skipped. The
 * result is applied only if no newer version has begun since. A failed write shows an error
 * message, but only for the current version.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun saveDraft(
    viewModel: RecipeEditViewModel,
    skipDelay: Boolean,
    version: Long,
    draft: FilmLabUiState,
) {
    try {
        // A cancellation arriving during this wait stops the job before any write.
        if (!skipDelay) delay(200)
        val sourceFile = withContext(Dispatchers.IO) {
            viewModel.writeDraftFile(draft, version)
        }
        // A newer version has started, so this result is dropped.
        if (viewModel.versionCounter.get() != version) return
        viewModel.state.update {
            if (it.photoId == draft.photoId) it.copy(sourceFile = sourceFile) else it
        }
        viewModel.updateDisplayState()
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        if (viewModel.versionCounter.get() == version) {
            viewModel.state.update {
                it.copy(
                    errorMessage = "Your edit could not be kept on this device. Save a copy before leaving.",
                )
            }
        }
    }
}

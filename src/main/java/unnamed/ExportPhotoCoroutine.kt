/*
 * Exports an edited photo as a JPEG and records the result in the view model's state. The photo is
 * rendered from the original file or from the preview bitmap, then saved to the gallery or to
 * files. A success or error status is then written into the state with a compare-and-set retry.
 * Cancellation is rethrown without touching the state. The rendered bitmap is recycled at the end
 * unless it is one of the snapshot's own bitmaps.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ExportPhotoCoroutine(
    private val snapshot: FilmLabUiState,
    private val toGallery: Boolean,
    private val context: Context,
    private val viewModel: RecipeEditViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.state
        val capturedPreview = snapshot.baseBitmap
        val capturedFilmBitmap = snapshot.filmFullBitmap
        val capturedComparisonBitmap = snapshot.comparisonBitmap
        val originalFile = snapshot.sourceFile
            ?.takeIf { it.isFile }
        var rendered: Bitmap? = null
        try {
            // The full original is rendered only when LARGEST is chosen and the source file still
            // exists. Otherwise the preview is used, and a missing preview throws, which ends in
            // the generic error message.
            rendered = if (originalFile != null && snapshot.exportSize == ExportSize.LARGEST) {
                ExportTools.renderOriginal(originalFile, snapshot.toEditState())
            } else {
                PhotoImageUtils.renderPreview(checkNotNull(capturedPreview), snapshot.toEditState())
            }
            // A job cancelled during the slow render or save stops here, before it writes any
            // status.
            coroutineContext.ensureActive()
            // For a preset named "Warm" this gives "FilmLab_Warm_<epoch millis>.jpg".
            val fileName = "FilmLab_" + snapshot.selectedPreset.name + "_" + System.currentTimeMillis() + ".jpg"
            val appContext = context.applicationContext
            val savedUri = if (toGallery) {
                ExportTools.saveToGallery(appContext, rendered, fileName)
            } else {
                ExportTools.saveToFiles(appContext, rendered, fileName)
            }
            coroutineContext.ensureActive()
            // If another update changes the state between the read and the write, the loop retries
            // on the new value. Only saveStatus is replaced.
            while (true) {
                val current = state.value
                val saved = if (toGallery) {
                    current.copy(saveStatus = SavedStatus(savedUri, null, rendered.width, rendered.height))
                } else {
                    current.copy(
                        saveStatus = SavedStatus(
                            savedUri,
                            capturedFilmBitmap ?: capturedPreview,
                            rendered.width,
                            rendered.height,
                        ),
                    )
                }
                if (viewModel.state.compareAndSet(current, saved)) return
            }
        } catch (cancelled: kotlinx.coroutines.CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            coroutineContext.ensureActive()
            // The exception's own message is kept only for an IllegalArgumentException that
            // mentions "full-size export".
            val errorMessage = error.message.takeIf { error is IllegalArgumentException && it?.contains("full-size export") == true }
                ?: "The photo could not be saved. Try Smaller copy, check available storage, or reopen the original photo."
            while (true) {
                val current = state.value
                if (viewModel.state.compareAndSet(current, current.copy(saveStatus = SaveErrorStatus(errorMessage)))) return
            }
        } finally {
            // Only a freshly rendered bitmap is recycled, never one still held by the state.
            if (rendered?.let { it !== capturedPreview && it !== capturedFilmBitmap && it !== capturedComparisonBitmap } == true) {
                checkNotNull(rendered).recycle()
            }
        }
    }
}

package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.withContext

/** Renders the preview of [editState], after a short pause while a control is being dragged, and publishes it if still current. */
class BitmapRenderJob(
    val useDelay: Boolean,
    val sourceBitmap: Bitmap, val editState: FilmLabUiState, val requestId: Long, val editor: RecipeEditViewModel, val expectedRevision: Long
) {

        suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
            val capturedEditor = editor
            val stateFlow = capturedEditor.state
            val targetRevision = expectedRevision
            val targetRequestId = requestId
            val targetState = editState
            val sourceBmp = sourceBitmap
            
            try {
                if (useDelay) {
                    delay(80)
                }
                // One render serves as the photo and its comparison copy: the renderer's preview and full render are the same.
                val fullRendered = withContext(Dispatchers.Default) {
                    PhotoImageUtils.renderFull(sourceBmp, targetState.toEditState())
                }
                
                currentCoroutineContext().ensureActive()
                
                // Only publish when no newer request or edit has started meanwhile
                if (targetRequestId == capturedEditor.previewVersion && targetRevision == capturedEditor.editVersion) {
                    stateFlow.updateAndGet { current ->
                        current.copy(filmFullBitmap = fullRendered, comparisonBitmap = fullRendered, isProcessing = false)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                if (targetRequestId == capturedEditor.previewVersion && targetRevision == capturedEditor.editVersion) {
                    stateFlow.updateAndGet {
                        it.copy(
                            isProcessing = false,
                            errorMessage = "This edit could not be rendered. Undo the last change or reset adjustments."
                        )
                    }
                }
            }
        }
    }

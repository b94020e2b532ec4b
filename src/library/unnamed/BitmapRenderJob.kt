package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class BitmapRenderJob(
    val useDelay: Boolean,
    val sourceBitmap: Bitmap, val editState: FilmLabUiState, val requestId: Long, val editor: RecipeEditViewModel, val expectedRevision: Long
) {

        suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
            val capturedEditor = editor
            val cumulativeState = capturedEditor.state
            val targetRevision = expectedRevision
            val targetRequestId = requestId
            val targetState = editState
            val sourceBmp = sourceBitmap
            
            try {
                if (useDelay) {
                    delay(80)
                }
                val previewBitmap = SharedInstances.renderer.renderPreview(sourceBmp, targetState.toEditState())
                val fullRendered = withContext(Dispatchers.Default) {
                    FrameSource.process(sourceBmp, targetState)
                }
                
                currentCoroutineContext().ensureActive()
                
                // Only publish when no newer request or edit has started meanwhile
                if (targetRequestId == capturedEditor.previewVersion && targetRevision == capturedEditor.editVersion) {
                    cumulativeState.updateAndGet { current ->
                        current.copy(baseBitmap = null, filmFullBitmap = fullRendered, comparisonBitmap = previewBitmap)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                if (targetRequestId == capturedEditor.previewVersion && targetRevision == capturedEditor.editVersion) {
                    cumulativeState.updateAndGet {
                        it.copy(
                            canUndo = false,
                            removedEditTitle = "This edit could not be rendered. Undo the last change or reset adjustments."
                        )
                    }
                }
            }
        }
    }

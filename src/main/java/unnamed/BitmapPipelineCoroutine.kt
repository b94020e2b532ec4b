/*
 * Runs coroutine work for image previews. runDelayed shows the original image only while a press
 * lasts past the delay and hides it again on release or cancellation. runFilmLab builds a
 * tone-adjusted thumbnail off the main thread, then renders each film preset in turn and adds it
 * to the view model's presetPreviews. Before each preset it checks for cancellation, and after
 * rendering it stops if the view model's editVersion no longer equals the given generation.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal suspend fun CoroutineScope.runDelayed(
    pressScope: PressGestureScope,
    delayMillis: Long,
    params: Any?,
    stateA: State<*>?,
    stateB: State<*>?,
    showOriginal: State<(Boolean) -> Unit>,
) {
    var shown = false
    // Only shows the original when the press lasts longer than the delay.
    val delayJob = launch {
        delay(delayMillis)
        shown = true
        showOriginal.value(true)
    }
    try {
        // The finally block also runs when the coroutine is cancelled, so the delay job is always
        // cancelled.
        pressScope.tryAwaitRelease()
    } finally {
        delayJob.cancel()
        // The shown flag is set only after the callback is due, so a release before the delay
        // causes no hide call.
        if (shown) {
            showOriginal.value(false)
        }
    }
}

internal suspend fun CoroutineScope.runFilmLab(viewModel: RecipeEditViewModel, uiState: FilmLabUiState, source: Bitmap, generation: Long) {
    val stateFlow = viewModel.state
    try {
        val prepared: Bitmap = withContext(Dispatchers.Default) { PhotoImageUtils.prepare(source, uiState) }
        val base: Bitmap = withContext(Dispatchers.Default) { PhotoImageUtils.toThumbnail(prepared) }!!
        // Earlier previews are cleared so entries from a previous run do not remain while the new
        // ones arrive.
        stateFlow.update { it.copy(presetPreviews = emptyMap<FilmPreset, Bitmap>()) }
        // This bitmap is the input for every preset except CINESTILL_800T and is used as is for
        // ORIGINAL.
        val preview: Bitmap = withContext(Dispatchers.Default) { KernelTable.adjustTone(uiState.exposure, uiState.warmth, base) }
        for (preset in FilmPreset.entries) {
            currentCoroutineContext().ensureActive()
            val result: Bitmap = if (preset == FilmPreset.CINESTILL_800T) {
                val rendered = PhotoImageUtils.render(
                    source,
                    uiState.toEditState().copy(selectedPreset = preset, intensity = 1f, grainIntensity = 0f),
                )
                val scaled = withContext(Dispatchers.Default) { PhotoImageUtils.scaleToMatch(rendered, base) }!!
                // scaleToMatch may return the same instance, and recycling it would free the
                // bitmap that is about to be published.
                if (scaled !== rendered) {
                    rendered.recycle()
                }
                scaled
            } else if (preset != FilmPreset.ORIGINAL) {
                withContext(Dispatchers.Default) { KernelTable.applyPreset(1f, 1f, preset, preview, 0f, uiState.glowIntensity, 0, 0) }
            } else {
                preview
            }
            // A newer photo replaced this one; stop publishing results.
            if (generation != viewModel.editVersion) {
                break
            }
            // Each result is added as soon as it is ready, so previews appear one by one; a key
            // already in the map is overwritten.
            stateFlow.update { current -> current.copy(presetPreviews = current.presetPreviews + (preset to result)) }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that stopping the coroutine still works, while any other
        // exception silently ends the loop.
        throw e
    } catch (e: Exception) {
        // Preview generation failures are ignored.
    }
}

package unnamed

import android.graphics.Bitmap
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
    service: SuspendingDensity,
    delayMillis: Long,
    params: Menu,
    stateA: StateRef<*>,
    stateB: StateRef<*>,
    stateC: StateRef<(Boolean) -> Unit>,
) {
    var shown = false
    // Only signals visibility when the service takes longer than the delay.
    val delayJob = launch {
        delay(delayMillis)
        shown = true
        stateC.value(true)
    }
    try {
        service.await()
    } finally {
        delayJob.cancel()
        if (shown) {
            stateC.value(false)
        }
    }
}

internal suspend fun CoroutineScope.runFilmLab(state: RecipeEditViewModel, uiState: FilmLabUiState, source: Bitmap, generation: Long) {
    val ref = state.state
    try {
        val prepared: Bitmap = withContext(Dispatchers.Default) { PhotoImageUtils.prepare(source, uiState) }
        val base: Bitmap = withContext(Dispatchers.Default) { PhotoImageUtils.normalize(prepared) }!!
        ref.update { it.copy(presetPreviews = emptyMap()) }
        val preview: Bitmap = KernelTable.adjustTone(uiState.brightness, uiState.contrast, base)
        for (preset in FilmPreset.entries) {
            currentCoroutineContext().ensureActive()
            val ordinal = preset.ordinal
            val result: Bitmap = if (ordinal == 3) {
                val rendered = PhotoImageUtils.render(
                    source,
                    uiState.editState.copy(preset = preset, intensity = 1f, fade = 0f, overlay = null),
                )
                val blended = withContext(Dispatchers.Default) { PhotoImageUtils.blend(rendered, base) }!!
                if (blended !== rendered) {
                    rendered.recycle()
                }
                blended
            } else if (ordinal != 10) {
                KernelTable.applyPreset(1f, 1f, preset, preview, 0f, uiState.presetIntensity, 0, 0)
            } else {
                preview
            }
            // A newer preview request replaced this one; stop publishing results.
            if (generation != state.previewGeneration) {
                break
            }
            ref.update { current -> current.copy(presetPreviews = current.presetPreviews + (preset to result)) }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Preview generation failures are ignored.
    }
}

package unnamed

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The crop screen on an editing copy of the photo's crop; Apply commits it as one undo step, Cancel and back drop it. */
@Composable
fun CropPanel(state: FilmLabUiState, viewModel: RecipeEditViewModel, onClose: () -> Unit) {
    val onApply: (CropState) -> Unit = {
        viewModel.setRecipe(state.toEditState().copy(crop = fromScreen(it)))
        onClose()
    }
    if (state.baseBitmap == null) {
        IconButton(onClose) { ComposeLambdaDispatcher(2).invoke(currentComposer, 0) }
        return
    }
    CropUi.drawCropScreen(state.copy(crop = toScreen(state.crop)), state.toEditState(), onClose, onApply, currentComposer, 0)
}

/** The frame as the crop screen shows it, over the turned photo: each quarter turn turns the frame clockwise. */
fun toScreen(crop: CropState): CropState {
    var frame = crop
    repeat(Math.floorMod(crop.quarterTurns, 4)) {
        frame = frame.copy(left = 1f - frame.bottom, top = frame.left, right = 1f - frame.top, bottom = frame.right)
    }
    return frame
}

/** The screen's frame back over the unturned photo, as the renderer reads it. */
fun fromScreen(crop: CropState): CropState {
    var frame = crop
    repeat(Math.floorMod(crop.quarterTurns, 4)) {
        frame = frame.copy(left = frame.top, top = 1f - frame.right, right = frame.bottom, bottom = 1f - frame.left)
    }
    return frame
}

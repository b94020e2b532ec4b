package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/* The crop screen's small lambdas, under the names CropUi constructs them by. */

/** Kind 1 restores a CropState from the saver's seven-item list; kind 2 marks the title a heading. */
class KeyedLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (kind == 2) return (value as SemanticsPropertyReceiver).heading()
        val items = value as List<*>
        return CropState(
            items[0] as Float, items[1] as Float, items[2] as Float, items[3] as Float,
            items[4] as Int, items[5] as Float, CropAspect.valueOf(items[6] as String),
        )
    }
}

/** The crop screen's starting state: the photo's crop. */
class UiStateLambda(private val kind: Int, private val uiState: FilmLabUiState) : () -> MutableState<CropState> {
    override fun invoke() = mutableStateOf(uiState.crop)
}

/** Writes its argument into [state]: kind 0 the crop, kind 1 the editor box's size. */
class StateUpdateLambda(private val state: State<*>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = value
    }
}

/** A slider moved: kind 0 straightens, kind 1 sizes the frame. */
class CropSliderChange(private val onChange: (CropState) -> Unit, private val state: CropState, private val kind: Int) : (Float) -> Unit {
    override fun invoke(value: Float) = onChange(if (kind == 0) state.copy(straighten = value) else CropUi.fitCropRect(state, value))
}

/** Turns the frame a quarter clockwise. */
class RotateCropAction(private val state: CropState, private val onChange: (CropState) -> Unit, private val width: Int, private val height: Int) : () -> Unit {
    override fun invoke() = onChange(CropParts.rotate(state, width, height))
}

/** Puts back the whole photo, unturned. */
class ResetCropAction(private val onChange: (CropState) -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() = onChange(CropState())
}

/** Hands the edited crop to Apply. */
class ApplyCropAction(private val kind: Int, private val onApply: (CropState) -> Unit, private val state: State<CropState>) : () -> Unit {
    override fun invoke() = onApply(state.value)
}

/** The photo's custom actions: kind 1 zooms in, kind 2 fits the photo. */
class ViewerCommand(private val zoom: MutableState<Float>, private val unused: Any?, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        zoom.value = if (kind == 1) 2f else 1f
        return true
    }
}

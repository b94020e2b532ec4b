/*
 * Wraps material3 and foundation composables in static entry points that take the parameters
 * CropUi's Java passes, and holds the frame geometry and the preview bitmap work. cropEditor
 * stacks a preview, sized from the measured viewport, above the controls. cropPreview draws the
 * photo and frame and turns drags into TaskRunner and ImageLambda calls. Its gesture block is
 * keyed only on width and height, and it reads the latest crop and change callback through State.
 * CropParts fits a frame to an aspect and turns it a quarter. BitmapWork renders the turned,
 * straightened photo.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.math.max

/** The crop screen's buttons, slider rows and theme values, with the parameters its Java passes. */
object CropWidgets {
    /**
     * This is one shared lambda for callbacks that do nothing.
     */
    @JvmField val NO_ACTION: () -> Unit = {}

    @JvmStatic @Composable fun buttonColors(): ButtonColors = ButtonDefaults.buttonColors()

    @JvmStatic @Composable fun caption(): TextStyle = MaterialTheme.typography.bodySmall

    @JvmStatic @Composable fun title(): TextStyle = MaterialTheme.typography.titleLarge

    /** An outlined button with an icon and a label. */
    @JvmStatic
    @Composable
    fun iconButton(
        onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, shape: Shape? = null,
        colors: ButtonColors? = null, contentPadding: PaddingValues? = null, content: @Composable RowScope.() -> Unit,
    ) = OutlinedButton(onClick, modifier, enabled, content = content)

    /**
     * shape, colors, contentPadding and border are accepted but not forwarded, so TextButton uses
     * its own defaults for them.
     */
    @JvmStatic
    @Composable
    fun textButton(
        onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, shape: Shape? = null,
        colors: ButtonColors? = null, contentPadding: PaddingValues? = null, border: Any? = null, content: @Composable RowScope.() -> Unit,
    ) = TextButton(onClick, modifier, enabled, content = content)

    /**
     * Only colors is forwarded, and it falls back to the default button colours when null. Shape,
     * elevation, border and padding stay at Button's defaults.
     */
    @JvmStatic
    @Composable
    fun filledButton(
        onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, shape: Shape? = null,
        colors: ButtonColors? = null, elevation: Any? = null, border: Any? = null, contentPadding: PaddingValues? = null,
        content: @Composable RowScope.() -> Unit,
    ) = Button(onClick, modifier, enabled, colors = colors ?: ButtonDefaults.buttonColors(), content = content)

    /** A label and its value above a slider; [onStart] is unused by Slider, [onFinish] ends a drag. */
    @JvmStatic
    @Composable
    fun labeledSlider(
        label: String, valueText: String, value: Float, range: ClosedFloatingPointRange<Float>, onChange: (Float) -> Unit,
        onStart: () -> Unit, onFinish: () -> Unit, tag: String, enabled: Boolean = true,
    ) {
        Column(Modifier.fillMaxWidth()) {
            // The label takes a weight of 1, so it fills the leftover width and the value text
            // sits at the right end.
            Row(Modifier.fillMaxWidth()) {
                Text(label, Modifier.weight(1f))
                Text(valueText)
            }
            // onChange fires on every move, while onFinish fires once when a drag or tap ends.
            // enabled and range pass straight through.
            Slider(value, onChange, Modifier.fillMaxWidth().testTag(tag), enabled, range, onValueChangeFinished = onFinish)
        }
    }

    /** One chip per aspect; choosing one refits the frame. */
    @JvmStatic
    @Composable
    fun aspectChips(state: CropState, onChange: (CropState) -> Unit, width: Int, height: Int) {
        // entries keeps declaration order, so the chips run from FREE to SIXTEEN_NINE. Tapping any
        // chip, even the selected one, replaces the state with applyAspect's refit.
        CropAspect.entries.forEach {
            FilterChip(state.aspect == it, { onChange(CropParts.applyAspect(state, it, width, height)) }, { Text(CropUi.aspectRatioLabel(it)) })
        }
    }

    /** The photo as turned and straightened, the frame over it; dragging moves the frame or a corner. */
    @JvmStatic
    @Composable
    fun BoxScope.cropPreview(
        bitmap: Bitmap?, width: Int, height: Int, crop: CropState,
        latestCrop: State<CropState>, latestOnChange: State<(CropState) -> Unit>,
    ) {
        // With no bitmap yet, a spinner is shown and neither the frame nor the gestures are set
        // up.
        if (bitmap == null) {
            CircularProgressIndicator()
            return
        }
        // The box takes the bitmap's own shape, for example 1.5 for 3000 by 2000, so crop
        // fractions map onto the drawn photo without letterboxing.
        Box(
            Modifier.aspectRatio(bitmap.width.toFloat() / bitmap.height).testTag("crop_frame").pointerInput(width, height) {
                // pick and drag share one ValueRef, so whatever pick records at drag start is what
                // each later move works on.
                val handle = ValueRef()
                // size is read through a getter on every call, so MeasuredBox follows the box's
                // current size without restarting the block.
                val box = MeasuredBox(this)
                val pick = TaskRunner(handle, latestCrop, box, 0)
                val drag = ImageLambda(box, handle, latestOnChange, width, height, latestCrop)
                // The start position and each move's delta are packed into TouchPoint longs, the
                // form the two handlers take.
                detectDragGestures(
                    onDragStart = { pick.invoke(TouchPoint(Offsets.pack(it.x, it.y))) },
                    onDrag = { change, amount -> drag.invoke(change, TouchPoint(Offsets.pack(amount.x, amount.y))) },
                )
            }
        ) {
            // FillBounds stretches the bitmap to the box. The box already has the bitmap's ratio,
            // so nothing is distorted.
            Image(bitmap.asImageBitmap(), "Crop preview", Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
            Canvas(Modifier.fillMaxSize()) {
                // For example, a crop of 0.1, 0.2, 0.9, 0.8 on a 500 by 400 canvas gives a
                // top-left of (50, 80) and a frame 400 wide and 240 high.
                val topLeft = Offset(crop.left * size.width, crop.top * size.height)
                val frame = Size((crop.right - crop.left) * size.width, (crop.bottom - crop.top) * size.height)
                drawRect(Color.White, topLeft, frame, style = Stroke(2.dp.toPx()))
                // The four corners are drawn as 6 dp circles in this order: top-left, top-right,
                // bottom-left, bottom-right.
                listOf(topLeft, topLeft + Offset(frame.width, 0f), topLeft + Offset(0f, frame.height), topLeft + Offset(frame.width, frame.height))
                    .forEach { drawCircle(Color.White, 6.dp.toPx(), it) }
            }
        }
    }

    /** The preview above the controls. */
    @JvmStatic
    @Composable
    fun cropEditor(
        density: Density, viewport: State<IntSize>, width: Int, height: Int, onChange: (CropState) -> Unit,
        onCancel: () -> Unit, image: State<Bitmap?>, crop: State<CropState>,
    ) {
        // The preview gets 45 percent of the viewport height, converted to dp, with a floor of
        // 160. For example, 2000 px at density 2.5 gives 360 dp, and an unmeasured viewport of 0
        // gives 160.
        val previewHeight = with(density) { max(160f, viewport.value.height * 0.45f / this.density) }
        Column(Modifier.fillMaxSize()) {
            // The preview has a fixed height and the controls take the rest through weight.
            // Reading image.value and crop.value here recomposes both when either changes.
            CropUi.drawCropPreview(image.value, crop.value, width, height, onChange, Modifier.fillMaxWidth().height(previewHeight.dp), androidx.compose.runtime.currentComposer, 0)
            CropUi.drawCropControls(crop.value, width, height, onChange, onCancel, Modifier.fillMaxWidth().weight(1f), androidx.compose.runtime.currentComposer, 0)
        }
    }
}

/** material3's IconButton with the parameters CropUi passes. */
object IconButtons {
    /**
     * colors is accepted but not forwarded, so IconButton keeps its default colours.
     */
    @JvmStatic
    @Composable
    fun standardIconButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, colors: IconButtonColors? = null, content: @Composable () -> Unit) =
        IconButton(onClick, modifier, enabled, content = content)
}

/** The crop screen's frame rules beside CropUi's. */
object CropParts {
    /** The frame's target width / height in pixels for [aspect]; ORIGINAL is the turned photo's, FREE none. */
    @JvmStatic
    fun targetRatio(aspect: CropAspect, imageRatio: Float): Float? = when (aspect) {
        CropAspect.FREE -> null
        // ORIGINAL uses the caller's ratio, which applyAspect has already swapped on odd quarter
        // turns.
        CropAspect.ORIGINAL -> imageRatio
        CropAspect.SQUARE -> 1f
        // This is 4 over 5, expressed as width over height.
        CropAspect.FOUR_FIVE -> 0.8f
        CropAspect.SIXTEEN_NINE -> 16f / 9f
    }

    /** The largest frame of [aspect] inside the current one, about its centre. */
    @JvmStatic
    fun applyAspect(state: CropState, aspect: CropAspect, width: Int, height: Int): CropState {
        // This is the photo's ratio as currently turned. For example, 4000 by 3000 gives 1.333,
        // and after one turn it gives 0.75.
        val imageRatio = if (state.quarterTurns % 2 == 0) width.toFloat() / height else height.toFloat() / width
        // FREE leaves the frame as it is and only records the aspect.
        val target = targetRatio(aspect, imageRatio) ?: return state.copy(aspect = aspect)
        // This converts a fractional width into the fractional height that hits the target pixel
        // ratio. For 4000 by 3000 with SQUARE, scale is 1.333, so a full-width frame would need a
        // height of 1.333.
        val scale = imageRatio / target
        var w = state.right - state.left
        var h = w * scale
        // If the frame would be too tall, it is fitted by height instead. In the example above, h
        // becomes 1 and w becomes 0.75, giving 3000 by 3000 pixels.
        if (h > state.bottom - state.top) {
            h = state.bottom - state.top
            w = h / scale
        }
        // The fitted frame is centred on the old frame's centre, then clamped so it stays inside
        // the photo. A full frame with w of 0.75 gets a left of 0.125.
        val left = ((state.left + state.right - w) / 2f).coerceIn(0f, 1f - w)
        val top = ((state.top + state.bottom - h) / 2f).coerceIn(0f, 1f - h)
        return state.copy(left = left, top = top, right = left + w, bottom = top + h, aspect = aspect)
    }

    /** A quarter turn clockwise: the frame turns with the photo and keeps its aspect. */
    @JvmStatic
    fun rotate(state: CropState, width: Int, height: Int): CropState {
        // The frame maps (l, t, r, b) to (1 - b, l, 1 - t, r), with turns kept in 0 to 3. For
        // example, 0.1, 0.2, 0.5, 0.6 becomes 0.4, 0.1, 0.8, 0.5.
        val turned = state.copy(1f - state.bottom, state.left, 1f - state.top, state.right, (state.quarterTurns + 1) % 4)
        // The turned photo's ratio is inverted, so the frame is refitted to its aspect. For FREE,
        // applyAspect returns the frame unchanged.
        return applyAspect(turned, turned.aspect, width, height)
    }

}

/** The crop preview's photo: [bitmap] turned by the crop's quarter turns and straightened (SuspendTask variant 4 runs it off the main thread). */
class BitmapWork(
    private val bitmap: Bitmap,
    private val crop: State<CropState>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Bitmap {
        // The crop is read once at the start, so a crop change made during the render needs
        // another run to show.
        val state = crop.value
        val source = bitmap
        val quarterTurns = state.quarterTurns
        // Odd quarter turns swap the output's width and height. For example, 4000 by 3000 with one
        // turn renders at 3000 by 4000.
        val odd = quarterTurns % 2 != 0
        val width = if (odd) source.height else source.width
        val height = if (odd) source.width else source.height
        val matrix = Matrix()
        // The source's centre is moved to the origin, rotated by the quarter turns plus the
        // straightening angle, then placed at the output's centre. Corners pushed out by
        // straightening are clipped, and any area left uncovered stays transparent.
        matrix.setTranslate(-source.width / 2f, -source.height / 2f)
        matrix.postRotate(quarterTurns * 90f + state.straighten)
        matrix.postTranslate(width / 2f, height / 2f)
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // FILTER_BITMAP_FLAG turns on bilinear sampling, which smooths the non-right-angle
        // rotation that straightening adds.
        Canvas(output).drawBitmap(source, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return output
    }
}

package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The one renderer: an edit's crop, tone and film look on a photo, always into new bitmaps. */
object PhotoImageUtils {
    /** The long edge of the preset strip's thumbnails. */
    private const val THUMBNAIL_EDGE = 128

    /** [source] with [edit]'s crop, exposure, warmth and film look; [source] is left as it is. */
    suspend fun renderPreview(source: Bitmap, edit: EditState): Bitmap {
        val normalized = edit.normalized()
        val cropped = transform(source, normalized.crop)
        val toned = KernelTable.adjustTone(normalized.exposure, normalized.warmth, cropped)
        if (toned !== cropped) cropped.recycle()
        val filtered = applyLook(toned, normalized, normalized.selectedPreset, 1f)
        if (filtered !== toned) toned.recycle()
        return filtered
    }

    /** [source] cut to the crop frame of [uiState]'s edit, for the preset strip (BitmapPipelineCoroutine.runFilmLab). */
    fun prepare(source: Bitmap, uiState: FilmLabUiState): Bitmap = transform(source, uiState.toEditState().normalized().crop)

    /** [prepared] at the preset strip's thumbnail size; [prepared] is recycled when a smaller copy is made. */
    fun toThumbnail(prepared: Bitmap): Bitmap? {
        val small = prepareEditingBitmap(prepared, THUMBNAIL_EDGE)
        if (small !== prepared) prepared.recycle()
        return small
    }

    /** A thumbnail of [source] as [edit] renders it, through SuspendTask's thumbnail variant. */
    suspend fun render(source: Bitmap, edit: EditState): Bitmap {
        @Suppress("UNCHECKED_CAST")
        val task = SuspendTask(source, edit, edit.crop, null, 5) as suspend CoroutineScope.() -> Bitmap
        return withContext(Dispatchers.Default, task)
    }

    /** [rendered] at [base]'s size: [rendered] itself when it already is. */
    fun scaleToMatch(rendered: Bitmap, base: Bitmap): Bitmap? =
        if (rendered.width == base.width && rendered.height == base.height) rendered
        else Bitmap.createScaledBitmap(rendered, base.width, base.height, true)

    /** [source] with [edit] at full size, through SuspendTask's full-render variant. */
    suspend fun renderFull(source: Bitmap, edit: EditState): Bitmap {
        @Suppress("UNCHECKED_CAST")
        val task = SuspendTask(edit, source, Ref.ObjectRef<Bitmap>(), null, 9) as suspend CoroutineScope.() -> Bitmap
        return withContext(Dispatchers.Default, task)
    }

    /** [bitmap] in a format whose pixels can be read: itself when it is already ARGB_8888. */
    fun copyForEditing(bitmap: Bitmap): Bitmap =
        if (bitmap.config == Bitmap.Config.ARGB_8888) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, false)

    private suspend fun applyLook(source: Bitmap, edit: EditState, preset: FilmPreset, scale: Float): Bitmap =
        KernelTable.applyPreset(scale, edit.intensity, preset, source, edit.grainIntensity, edit.glowIntensity, 0, 0)

    /** The crop frame of [source], straightened and turned by its quarter turns, as a new bitmap. */
    private fun transform(source: Bitmap, crop: CropState): Bitmap {
        if (crop.left == 0f && crop.top == 0f && crop.right == 1f && crop.bottom == 1f &&
            crop.quarterTurns == 0 && crop.straighten == 0f
        ) {
            return source.copy(Bitmap.Config.ARGB_8888, true)
        }
        val cropWidth = source.width * (crop.right - crop.left)
        val cropHeight = source.height * (crop.bottom - crop.top)
        val (width, height) = computeOutputSize(source.width, source.height, crop, null)
        // Zoom in so that the straightened frame stays inside the cropped photo.
        val radians = Math.toRadians(abs(crop.straighten).toDouble())
        val c = cos(radians).toFloat()
        val s = sin(radians).toFloat()
        val zoom = max((cropWidth * c + cropHeight * s) / cropWidth, (cropWidth * s + cropHeight * c) / cropHeight)
        val matrix = Matrix()
        matrix.setTranslate(-source.width * (crop.left + crop.right) / 2f, -source.height * (crop.top + crop.bottom) / 2f)
        matrix.postRotate(crop.quarterTurns * 90f + crop.straighten)
        matrix.postScale(zoom, zoom)
        matrix.postTranslate(width / 2f, height / 2f)
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(output).drawBitmap(source, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return output
    }
}

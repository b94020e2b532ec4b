package unnamed

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.roundToInt

/** The longest edge of the bitmap that the editor renders from. */
const val EDITING_EDGE = 2048

/** Scales a decoded photo down so that its long edge is at most [edge]; a smaller one stays. */
fun prepareEditingBitmap(source: Bitmap, edge: Int = EDITING_EDGE): Bitmap {
    val longEdge = max(source.width, source.height)
    if (longEdge <= edge) return source
    val scale = edge.toFloat() / longEdge
    return Bitmap.createScaledBitmap(
        source, max(1, (source.width * scale).roundToInt()), max(1, (source.height * scale).roundToInt()), true
    )
}

/** The size of a photo after its crop and quarter turns, with its long edge capped at [maxEdge] when given. */
fun computeOutputSize(width: Int, height: Int, crop: CropState, maxEdge: Int?): Pair<Int, Int> {
    var w = max(1, (width * (crop.right - crop.left)).roundToInt())
    var h = max(1, (height * (crop.bottom - crop.top)).roundToInt())
    if (crop.quarterTurns % 2 != 0) w = h.also { h = w }
    val longEdge = max(w, h)
    if (maxEdge != null && longEdge > maxEdge) {
        val scale = maxEdge.toFloat() / longEdge
        w = max(1, (w * scale).roundToInt())
        h = max(1, (h * scale).roundToInt())
    }
    return w to h
}

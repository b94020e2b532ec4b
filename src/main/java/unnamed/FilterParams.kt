package unnamed

import kotlin.math.roundToInt

/**
 * Where the rendered pixels sit in the full photo: [scale] photo pixels a rendered pixel, from the
 * tile's [offsetX], [offsetY]. Grain is seeded by full-photo position, so it stays put between preview and export.
 */
class FilterParams(val scale: Float, val offsetX: Int, val offsetY: Int) {
    fun rowSeed(y: Int): Int = ((offsetY + y) * scale).toInt()

    fun columnSeed(x: Int): Int = ((offsetX + x) * scale).toInt()
}

object GrainMath {
    /** The glow grid's cell in rendered pixels: 24 photo pixels at [scale] photo pixels a rendered pixel. */
    fun cellSize(scale: Float): Int = (24f / scale).roundToInt().coerceAtLeast(2)
}

/** The blurred highlight strength of each glow cell: [width] cells a row, the first cell at [left], [top] in the photo's grid. */
class GlowMap(val values: FloatArray, val width: Int, val left: Int, val top: Int, val cellSize: Int)

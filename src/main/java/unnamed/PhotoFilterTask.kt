/*
 * A coroutine body that applies a film preset to a Bitmap. It returns a new ARGB_8888 bitmap, or
 * the source itself for ORIGINAL or a strength of zero. It clamps strength, grain and glow and
 * copies the source pixels. For CINESTILL_800T with glow, it also builds a blurred grid of
 * highlight strengths as a GlowMap. It then splits the rows among async workers on
 * Dispatchers.Default that call applyFilmPresetRows into one shared output array, awaits them all,
 * and copies that array into the result. step and the saved fields carry values across suspension:
 * step 1 resumes with a glow map, step 2 after the workers finish.
 */
package unnamed

import android.graphics.Bitmap
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive

class PhotoFilterTask(
    val scale: Float,
    val strength: Float,
    val filterType: FilmPreset,
    val source: Bitmap,
    val grain: Float,
    val glow: Float,
    val offsetX: Int,
    val offsetY: Int,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * The saved fields are written before a possible suspension and read back in the matching
     * resume branch.
     */
    var savedParams: FilterParams? = null
    var savedSrcPixels: IntArray? = null
    var savedPixels: IntArray? = null
    var savedStrength: Float = 0f
    var savedGrain: Float = 0f
    var savedGlow: Float = 0f
    var savedWidth: Int = 0
    var savedHeight: Int = 0
    var step: Int = 0
    var scopeRef: Any? = null

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val coroutineScope = scope as CoroutineScope
        return (create(continuation as Continuation<*>?, coroutineScope) as PhotoFilterTask).invokeSuspend(Result.success(Unit))
    }

    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<Unit> {
        val task = PhotoFilterTask(
            scale, strength, filterType, source, grain, glow, offsetX, offsetY, continuation
        )
        task.scopeRef = value
        return task
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val scope = this.scopeRef as CoroutineScope?
        val state = step
        val source = this.source
        val suspended = COROUTINE_SUSPENDED
        val height: Int
        val width: Int
        val pixels: IntArray
        val glowMap: GlowMap?
        val grainLevel: Float
        val strengthLevel: Float
        val srcPixels: IntArray?
        val glowLevel: Float
        val params: FilterParams?
        if (state == 0) {
            result.getOrThrow()
            // Math.abs(scale) <= Float.MAX_VALUE is false for NaN and both infinities, and scale >
            // 0 rules out zero and negatives. Any of these throws.
            if (!(Math.abs(scale) <= Float.MAX_VALUE) || !(scale > 0f)) {
                throw IllegalArgumentException("Photo scale must be positive")
                return null
            }
            // A non-finite strength falls back to 1, and finite values are clamped to 0..1. For
            // example, 1.5 becomes 1, and -0.2 becomes 0, which returns the source unchanged.
            val strengthInput: Float? = strength.takeIf { Math.abs(it) <= Float.MAX_VALUE }
            strengthLevel = (strengthInput ?: 1f).coerceIn(0f, 1f)
            if (filterType == FilmPreset.ORIGINAL || strengthLevel <= 0f) return source

            val grainInput: Float? = grain.takeIf { Math.abs(it) <= Float.MAX_VALUE }
            // Grain uses the same fallback of 1 but may reach 3; glow is clamped to 0..1 like
            // strength.
            grainLevel = (grainInput ?: 1f).coerceIn(0f, 3f)
            val glowInput: Float? = glow.takeIf { Math.abs(it) <= Float.MAX_VALUE }
            glowLevel = (glowInput ?: 1f).coerceIn(0f, 1f)

            // FilterParams gets scale raised to at least 1, while the cell size below uses the
            // unraised scale.
            params = FilterParams(if (scale < 1f) 1f else scale, offsetX, offsetY)
            width = source.width
            height = source.height
            val count = width * height
            srcPixels = IntArray(count)
            this.source.getPixels(srcPixels, 0, width, 0, 0, width, height)
            pixels = IntArray(count)

            if (filterType == FilmPreset.CINESTILL_800T && glowLevel > 0f) {
                val cell = GrainMath.cellSize(scale)
                this.scopeRef = scope
                savedParams = params
                savedSrcPixels = srcPixels
                savedPixels = pixels
                savedStrength = strengthLevel
                savedGrain = grainLevel
                savedGlow = glowLevel
                savedWidth = width
                savedHeight = height
                step = 1

                // Collect the brightest luma of each grid cell, then blur the grid.
                val firstCol = Math.floorDiv(offsetX, cell)
                // floorDiv maps offset pixel coordinates to grid cells even when offsets are
                // negative. For example, offsetX -3, cell 8 and width 20 give firstCol -1, last
                // column floorDiv(16, 8) = 2, so cols = 4.
                val firstRow = Math.floorDiv(offsetY, cell)
                val cols = Math.floorDiv(offsetX + width - 1, cell) - firstCol + 1
                val rows = Math.floorDiv(offsetY + height - 1, cell) - firstRow + 1
                val cellCount = cols * rows
                val highlights = FloatArray(cellCount)
                var y = 0
                var jobContext: CoroutineContext
                while (true) {
                    // The context is read once per row so ensureActive can stop work on
                    // cancellation. Its last value is reused by both blur passes.
                    jobContext = this.context
                    if (y >= height) {
                        break
                    }
                    jobContext.ensureActive()
                    val rowBase = (Math.floorDiv(offsetY + y, cell) - firstRow) * cols
                    for (x in 0 until width) {
                        val pixel = srcPixels[y * width + x]
                        // Luma is computed from red (bits 16..23), green (8..15) and blue (0..7)
                        // with weights 299, 587 and 114, using integer division by 1000.
                        val luma = ((pixel and 0xff) * 114 + ((pixel ushr 8 and 0xff) * 587 + (pixel ushr 16 and 0xff) * 299)) / 1000
                        // Only luma above 212 counts, scaled so 255 maps to 1.0; luma 233 gives
                        // (233 - 212) / 43 ≈ 0.49. Each cell keeps its maximum.
                        if (luma > 212) {
                            val cellIndex = Math.floorDiv(offsetX + x, cell) + rowBase - firstCol
                            highlights[cellIndex] = Math.max(highlights[cellIndex], (luma - 212.0f) / 43.0f)
                        }
                    }
                    y++
                }
                val horizontal = FloatArray(cellCount)
                val blurred = FloatArray(cellCount)
                // The five weights sum to 1.0. Taps that fall outside the grid are skipped rather
                // than renormalised, so edge cells lose some weight.
                val kernel = floatArrayOf(0.07f, 0.24f, 0.38f, 0.24f, 0.07f)
                for (row in 0 until rows) {
                    jobContext.ensureActive()
                    for (col in 0 until cols) {
                        for (k in -2 until 3) {
                            val neighbour = col + k
                            if (neighbour >= 0 && neighbour < cols) {
                                val index = row * cols + col
                                val previous = horizontal[index]
                                // index + k equals row * cols + neighbour, the same row shifted by
                                // k columns.
                                horizontal[index] = highlights[index + k] * kernel[k + 2] + previous
                            }
                        }
                    }
                }
                for (row in 0 until rows) {
                    jobContext.ensureActive()
                    for (col in 0 until cols) {
                        for (k in -2 until 3) {
                            val neighbour = row + k
                            if (neighbour >= 0 && neighbour < rows) {
                                val index = row * cols + col
                                val previous = blurred[index]
                                // The vertical pass reads the horizontal result, so together they
                                // form a separable 5×5 blur.
                                blurred[index] = horizontal[neighbour * cols + col] * kernel[k + 2] + previous
                            }
                        }
                    }
                }
                val computed: Any? = GlowMap(blurred, cols, firstCol, firstRow, cell)
                if (computed == suspended) {
                    return suspended
                }
                glowMap = computed as GlowMap
            } else {
                glowMap = null
            }
        } else {
            // State 2 is the resume after all workers finished: the bitmap is built from the saved
            // pixels and dimensions.
            if (state != 1) {
                if (state == 2) {
                    height = savedHeight
                    width = savedWidth
                    pixels = savedPixels!!
                    result.getOrThrow()
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                    bitmap.setHasAlpha(source.hasAlpha())
                    return bitmap
                }
                // Any state other than 0, 1 or 2 is an invalid resume.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            height = savedHeight
            width = savedWidth
            glowLevel = savedGlow
            grainLevel = savedGrain
            strengthLevel = savedStrength
            pixels = savedPixels!!
            srcPixels = savedSrcPixels
            params = savedParams
            result.getOrThrow()
            // State 1 restores the working values, and the resumed result carries the glow map.
            glowMap = result.getOrThrow() as GlowMap?
        }

        // Split the rows between at least two workers, at most one per row.
        val workerCount = Runtime.getRuntime().availableProcessors().coerceIn(2, if (height < 2) 2 else height)
        val rowsPerWorker = (height + workerCount - 1) / workerCount
        val range = 0 until workerCount
        val results = ArrayList<Deferred<Unit>>(workerCount)
        val iterator = range.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                break
            }
            val index = iterator.nextInt()
            // Each worker receives its index and rowsPerWorker; which rows it writes is decided by
            // applyFilmPresetRows. All workers write into the shared pixels array.
            val processor: suspend CoroutineScope.() -> Unit = { applyFilmPresetRows(
                index, rowsPerWorker, height, filterType, srcPixels!!, pixels, width,
                strengthLevel, grainLevel, params!!, glowMap, glowLevel
            ) }
            val workerContext = Dispatchers.Default
            // Workers are started in the scope received through invoke, which is why scopeRef must
            // be set before this point.
            val task = scope!!.async(workerContext, block = processor)
            results.add(task)
        }
        // Only what state 2 needs (pixels, width, height) is meant for the resume. step is set to
        // 2 before awaiting so a resume goes straight to the bitmap branch.
        this.scopeRef = null
        savedParams = null
        savedSrcPixels = null
        savedPixels = pixels
        savedStrength = strengthLevel
        savedGrain = grainLevel
        savedGlow = glowLevel
        savedWidth = width
        savedHeight = height
        step = 2

        // Wait for all workers to finish.
        val awaited: Any?
        if (results.isEmpty()) {
            awaited = emptyList<Unit>()
        } else {
            val awaitAll: suspend () -> Any? = { results.awaitAll() }
            // This task is the completion, so if awaitAll suspends, this body is resumed in state
            // 2 once every worker is done. awaitAll fails with the first worker failure.
            awaited = awaitAll.startCoroutineUninterceptedOrReturn(this)
        }
        if (awaited == suspended) {
            return suspended
        }
        // Same steps as the state 2 branch: copy the filtered pixels into a new bitmap and carry
        // over the source's alpha flag.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        bitmap.setHasAlpha(source.hasAlpha())
        return bitmap
    }
}

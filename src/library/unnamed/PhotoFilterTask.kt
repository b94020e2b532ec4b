package unnamed

import android.graphics.Bitmap
import java.util.ArrayList

class PhotoFilterTask(
    val scale: Float,
    val exposure: Float,
    val filterType: FilmPreset,
    val source: Bitmap,
    val contrast: Float,
    val warmth: Float,
    val width0: Int,
    val height0: Int,
    continuation: Continuation?
) : SuspendLambda(2, continuation), TwoArgFunction {

    var owner: FilterParams? = null
    var redPixels: IntArray? = null
    var outPixels: IntArray? = null
    var lum: Float = 0f
    var sat: Float = 0f
    var tint: Float = 0f
    var outWidth: Int = 0
    var outHeight: Int = 0
    var step: Int = 0
    var scopeRef: Any? = null

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val coroutineScope = scope as CoroutineScope
        return (create(continuation as Continuation?, coroutineScope) as PhotoFilterTask).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(continuation: Continuation?, value: Any?): Continuation {
        val offsetX = width0
        val offsetY = height0
        val task = PhotoFilterTask(
            scale, exposure, filterType, source, contrast, warmth, offsetX, offsetY, continuation
        )
        task.scopeRef = value
        return task
    }

    override fun invokeSuspend(result: Any?): Any? {
        val scope = this.scopeRef as CoroutineScope?
        val state = step
        val source = this.source
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val height: Int
        val width: Int
        val pixels: IntArray
        val glow: GlowMap?
        val contrastValue: Float
        val level: Float
        val srcPixels: IntArray?
        val warmthValue: Float
        val params: FilterParams?
        if (state == 0) {
            CoroutineUtils.check(result)
            val f = scale
            if (!(Math.abs(f) <= Float.MAX_VALUE) || !(f > 0f)) {
                Errors.illegalArgument("Photo scale must be positive")
                return null
            }
            val exposureValue: Float? = exposure.takeIf { Math.abs(it) <= Float.MAX_VALUE }
            level = MathUtils.clamp(exposureValue ?: 1f, 0f, 1f)
            val original = FilmPreset.ORIGINAL
            val filterType = this.filterType
            if (filterType == original || level <= 0f) return source

            val contrastInput: Float? = contrast.takeIf { Math.abs(it) <= Float.MAX_VALUE }
            contrastValue = MathUtils.clamp(contrastInput ?: 1f, 0f, 3f)
            val warmthInput: Float? = warmth.takeIf { Math.abs(it) <= Float.MAX_VALUE }
            warmthValue = MathUtils.clamp(warmthInput ?: 1f, 0f, 1f)

            val offsetX = width0
            val offsetY = height0
            params = FilterParams(if (f < 1f) 1f else f, offsetX, offsetY)
            width = source.width
            height = source.height
            val count = width * height
            srcPixels = IntArray(count)
            this.source.getPixels(srcPixels, 0, width, 0, 0, width, height)
            pixels = IntArray(count)

            if (filterType == FilmPreset.CINESTILL_800T && warmthValue > 0f) {
                val cell = GrainMath.cellSize(f)
                this.scopeRef = scope
                owner = params
                redPixels = srcPixels
                outPixels = pixels
                lum = level
                sat = contrastValue
                tint = warmthValue
                outWidth = width
                outHeight = height
                step = 1

                // Collect the brightest luma of each grid cell, then blur the grid.
                val firstCol = Math.floorDiv(offsetX, cell)
                val firstRow = Math.floorDiv(offsetY, cell)
                val cols = Math.floorDiv(offsetX + width - 1, cell) - firstCol + 1
                val rows = Math.floorDiv(offsetY + height - 1, cell) - firstRow + 1
                val cellCount = cols * rows
                val highlights = FloatArray(cellCount)
                var y = 0
                var jobContext: ContextSet
                while (true) {
                    jobContext = this.context
                    if (y >= height) {
                        break
                    }
                    JobUtils.ensureActive(jobContext)
                    val rowBase = (Math.floorDiv(offsetY + y, cell) - firstRow) * cols
                    for (x in 0 until width) {
                        val pixel = srcPixels[y * width + x]
                        val luma = ((pixel and 0xff) * 114 + ((pixel ushr 8 and 0xff) * 587 + (pixel ushr 16 and 0xff) * 299)) / 1000
                        if (luma > 212) {
                            val cellIndex = Math.floorDiv(offsetX + x, cell) + rowBase - firstCol
                            highlights[cellIndex] = Math.max(highlights[cellIndex], (luma - 212.0f) / 43.0f)
                        }
                    }
                    y++
                }
                val horizontal = FloatArray(cellCount)
                val blurred = FloatArray(cellCount)
                val kernel = floatArrayOf(0.07f, 0.24f, 0.38f, 0.24f, 0.07f)
                for (row in 0 until rows) {
                    JobUtils.ensureActive(jobContext)
                    for (col in 0 until cols) {
                        for (k in -2 until 3) {
                            val neighbour = col + k
                            if (neighbour >= 0 && neighbour < cols) {
                                val index = row * cols + col
                                val previous = horizontal[index]
                                horizontal[index] = highlights[index + k] * kernel[k + 2] + previous
                            }
                        }
                    }
                }
                for (row in 0 until rows) {
                    JobUtils.ensureActive(jobContext)
                    for (col in 0 until cols) {
                        for (k in -2 until 3) {
                            val neighbour = row + k
                            if (neighbour >= 0 && neighbour < rows) {
                                val index = row * cols + col
                                val previous = blurred[index]
                                blurred[index] = horizontal[neighbour * cols + col] * kernel[k + 2] + previous
                            }
                        }
                    }
                }
                val computed: Any? = GlowMap(blurred, cols, firstCol, firstRow, cell)
                if (computed == suspended) {
                    return suspended
                }
                glow = computed as GlowMap
            } else {
                glow = null
            }
        } else {
            if (state != 1) {
                if (state == 2) {
                    height = outHeight
                    width = outWidth
                    pixels = outPixels!!
                    CoroutineUtils.check(result)
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                    bitmap.setHasAlpha(source.hasAlpha())
                    return bitmap
                }
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            height = outHeight
            width = outWidth
            warmthValue = tint
            contrastValue = sat
            level = lum
            pixels = outPixels!!
            srcPixels = redPixels
            params = owner
            CoroutineUtils.check(result)
            glow = result as GlowMap?
        }

        // Split the rows between at least two workers, at most one per row.
        val workerCount = MathUtils.clampInt(Runtime.getRuntime().availableProcessors(), 2, if (height < 2) 2 else height)
        val rowsPerWorker = (height + workerCount - 1) / workerCount
        val range = MathUtils.range(0, workerCount)
        val results = ArrayList<PendingResult>(CollectionUtils.sizeOf(range))
        val iterator = range.iterator()
        while (true) {
            val indices = iterator as IndexIterator
            if (!indices.hasMore) {
                break
            }
            val index = indices.nextInt()
            val processor = FilmPresetRowProcessor(
                index, rowsPerWorker, height, this.filterType, srcPixels, pixels, width,
                level, contrastValue, params, glow, warmthValue, null
            )
            val workerContext = ContextBuilder.newContext(scope, WorkerContexts.DEFAULT)
            val task = AsyncTask(workerContext, true)
            task.launchWith(StartMode.DEFAULT, task, processor)
            results.add(task)
        }
        this.scopeRef = null
        owner = null
        redPixels = null
        outPixels = pixels
        lum = level
        sat = contrastValue
        tint = warmthValue
        outWidth = width
        outHeight = height
        step = 2

        // Wait for all workers to finish.
        val awaited: Any?
        if (results.isEmpty()) {
            awaited = EmptyItems.INSTANCE
        } else {
            var next = 0
            val tasks = results.toTypedArray()
            val awaitAll = AllAwaiter(tasks)
            val call = CancellableCall(1, Intercepts.intercepted(this))
            call.init()
            val count = tasks.size
            val nodes = arrayOfNulls<AwaitNode>(count)
            for (i in 0 until count) {
                val pending = tasks[i]
                (pending as StartableTask).start()
                val node = AwaitNode(awaitAll, call)
                node.handle = JobUtils.onCompletion(pending, true, node)
                nodes[i] = node
            }
            val disposer = NodeDisposer(nodes)
            while (next < count) {
                val node = nodes[next]
                AwaitNode.DISPOSER.set(node, disposer)
                next++
            }
            if (CancellableCall.STATE.get(call) !is Pending) {
                disposer.dispose()
            } else {
                call.onCancel(disposer)
            }
            awaited = call.result()
        }
        if (awaited == suspended) {
            return suspended
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        bitmap.setHasAlpha(source.hasAlpha())
        return bitmap
    }
}

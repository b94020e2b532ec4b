/*
 * Runs three image jobs as resumable coroutine bodies that share one class, with the variant
 * number choosing the job. Variant 4 computes a value on Dispatchers.Default and stores it in a
 * ProduceStateScope. Variant 5 downscales a bitmap and renders it. Any other variant renders a
 * working copy of the source bitmap and also stores the result in a Ref.ObjectRef. invoke builds a
 * fresh instance through create and runs invokeSuspend on it, which works as a two-step state
 * machine: step 0 saves what it needs, sets state to 1 and starts the suspend call, and a later
 * resume finishes with the saved values.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

private typealias CoroutineContinuation = Continuation<*>

/**
 * The crop preview's produceState body (variant 4), the renderer's thumbnail (variant 5) and full render
 * (variant 9) as suspend lambdas; the other variants are library code in src/library.
 */
class SuspendTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    // Resume point: 0 before the first step and 1 while waiting on the suspend call; any other
    // value makes invokeSuspend throw IllegalStateException.
    @JvmField var state = 0
    @JvmField val variant: Int
    // Holds values that must outlive a suspension: the scope argument for variant 4 before it
    // starts, or the intermediate bitmap for variants 5 and 9.
    @JvmField var subject: Any? = null
    // Holds the input Bitmap for variant 5 and the EditState for variant 9; variant 4 moves its
    // ProduceStateScope here before suspending.
    @JvmField var target: Any? = null
    @JvmField val source: Any?
    @JvmField val callback: Any?

    constructor(target: Any?, source: Any?, callback: Any?, completion: CoroutineContinuation?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.target = target
        this.source = source
        this.callback = callback
    }

    // Used by variant 4, so target stays null until invokeSuspend sets it.
    constructor(source: Any?, callback: Any?, completion: CoroutineContinuation?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.source = source
        this.callback = callback
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        // Each call runs on a new instance from create, so state and the saved values start fresh
        // for every run and this instance is left unchanged.
        val task = create(completion as CoroutineContinuation, scope) as SuspendTask
        return task.invokeSuspend(Result.success(Unit))
    }

    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation = when (variant) {
        // Only variant 4 keeps the scope argument; every variant other than 4 and 5 is rebuilt as
        // variant 9.
        4 -> SuspendTask(source, callback, completion, 4).also { it.subject = value }
        5 -> SuspendTask(target, source, callback, completion, 5)
        else -> SuspendTask(target, source, callback, completion, 9)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended: Any? = COROUTINE_SUSPENDED
        when (variant) {
            4 -> {
                val label = state
                val producer: ProduceStateScope<Any?>
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    @Suppress("UNCHECKED_CAST")
                    producer = target as ProduceStateScope<Any?>
                    ResultChecks.throwOnFailure(result)
                    value = result.getOrNull()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    producer = subject as ProduceStateScope<Any?>
                    ResultChecks.throwOnFailure(result)
                    val dispatcher = Dispatchers.Default
                    @Suppress("UNCHECKED_CAST")
                    val work = BitmapWork(source as Bitmap, callback as State<CropState>, null, 0)
                    // Moving the scope into target and setting state to 1 before starting lets a
                    // resumed call find the scope in target.
                    subject = null
                    target = producer
                    state = 1
                    // If the call completes without suspending, its value is used at once;
                    // otherwise COROUTINE_SUSPENDED is returned and the resumed call receives the
                    // value through result.
                    value = suspend { withContext(dispatcher, work) }.startCoroutineUninterceptedOrReturn(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                producer.value = value
                return Unit
            }
            5 -> {
                val original = target as Bitmap
                val label = state
                val scaled: Bitmap
                val filtered: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scaled = subject as Bitmap
                    ResultChecks.throwOnFailure(result)
                    filtered = result.getOrNull()
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Downscale so that the longer side is at most 128 px, but never below 1 px.
                    val factor = Math.min(1.0f, 128.0f / Math.max(original.width, original.height))
                    val width = Rounding.roundToInt(original.width * factor)
                    val scaledWidth = if (width < 1) 1 else width
                    val height = Rounding.roundToInt(original.height * factor)
                    scaled = Bitmap.createScaledBitmap(original, scaledWidth, if (height < 1) 1 else height, true)
                    // In this variant, callback holds the CropState that is placed into the copied
                    // edit.
                    val edit = EditState.copy((source as EditState), null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, (callback as CropState), 63)
                    // scaled is saved so the resumed call can compare and recycle it.
                    subject = scaled
                    state = 1
                    filtered = suspend { PhotoImageUtils.renderPreview(scaled, edit) }.startCoroutineUninterceptedOrReturn(this)
                    if (filtered === suspended) {
                        return suspended
                    }
                }
                val output = filtered as Bitmap
                // Recycles the downscaled copy only when it is a separate object from both the
                // input and the returned bitmap, so neither of those is recycled.
                if (scaled !== original && scaled !== output) {
                    scaled.recycle()
                }
                return output
            }
            else -> {
                val bitmap = source as Bitmap
                val label = state
                val working: Bitmap
                var rendered: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    working = subject as Bitmap
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        if (working !== bitmap) {
                            working.recycle()
                        }
                        throw e
                    }
                    rendered = result.getOrNull()
                } else {
                    ResultChecks.throwOnFailure(result)
                    val edit = (target as EditState).normalized()
                    // Every later recycle first checks working !== bitmap, so the caller's bitmap
                    // is left alone even if this returns it.
                    working = PhotoImageUtils.copyForEditing(bitmap)
                    try {
                        subject = working
                        state = 1
                        rendered = suspend { PhotoImageUtils.renderPreview(working, edit) }.startCoroutineUninterceptedOrReturn(this)
                        if (rendered === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        if (working !== bitmap) {
                            working.recycle()
                        }
                        throw e
                    }
                }
                try {
                    // A failed cast is caught below, which still recycles the working copy.
                    val output = rendered as Bitmap
                    if (working !== bitmap && working !== output) {
                        working.recycle()
                    }
                    @Suppress("UNCHECKED_CAST")
                    (callback as Ref.ObjectRef<Bitmap>).element = output
                    return output
                } catch (e: Throwable) {
                    if (working !== bitmap) {
                        working.recycle()
                    }
                    throw e
                }
            }
        }
    }
}

private object Failures {
    /**
     * Returning Nothing tells the compiler that code after a call to it is never reached.
     */
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}

private object ResultChecks {
    /**
     * Returns the success value or throws the stored exception; callers use it only to rethrow a
     * failed resume.
     */
    fun throwOnFailure(result: Result<Any?>) = result.getOrThrow()
}

private object Rounding {
    /**
     * Float.roundToInt rounds to the nearest integer with ties toward positive infinity, so 0.5f
     * becomes 1 and 0.49f becomes 0.
     */
    fun roundToInt(value: Float) = value.roundToInt()
}

/*
 * Runs one of two jobs, chosen by which public constructor built it. One applies an exposure
 * change of deltaStops to the target's take through its TintIntensityStore. The other keeps
 * waiting on frames from the frame clock with the ticker until the scope is cancelled.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ExposureAdjustCoroutine private constructor(
    private val kind: Int,
    private val target: PassportSlotUriChunk?,
    private val deltaStops: Float,
    private val spec: AdjustmentSpec?,
    private val ticker: FrameTicker?,
) : suspend (CoroutineScope) -> Unit {

    constructor(target: PassportSlotUriChunk, deltaStops: Float, spec: AdjustmentSpec) :
        this(0, target, deltaStops, spec, null)

    constructor(ticker: FrameTicker) : this(1, null, 0f, null, ticker)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // The public constructor always supplies target and spec, so the !! checks hold. The
            // cast throws if take is not a TintIntensityStore.
            0 -> (target!!.take as TintIntensityStore).adjustCapturedExposure(deltaStops, spec!!)
            else -> {
                // The scale is read once and reused for every frame.
                val scale = durationScaleOf(scope.coroutineContext)
                // This loop has no other exit: it stops only when the scope is cancelled.
                while (scope.isActive) {
                    frameClockOf(coroutineContext).awaitFrame(FrameStep(ticker!!, scale))
                }
            }
        }
    }
}

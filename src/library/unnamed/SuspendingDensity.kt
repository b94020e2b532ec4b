/*
 * Wraps another Context2 and passes each density, font-scale and unit conversion it overrides
 * straight to delegate, without changing values. The only behaviour of its own is the suspend
 * point awaitResult, gated by two flags that reset clears.
 */
package unnamed

/**
 * Forwards every conversion to [delegate]. [awaitResult] suspends until [channel] is released,
 * unless [isSet] or [isLocked] is already true.
 */
class SuspendingDensity(val delegate: Context2) : Context2 {
    /**
     * Both flags start false; this class only ever clears them, in reset, so setting either to
     * true is left to callers.
     */
    var isSet = false
    var isLocked = false
    val channel = n81()

    /**
     * The flags are cleared only after channel.c() returns, so a suspended caller keeps seeing the
     * old flags until then; afterwards awaitResult goes through channel again.
     */
    suspend fun reset() {
        channel.c()
        isSet = false
        isLocked = false
    }

    /**
     * Returns isSet; if either flag is already true, channel is not touched, so a true isLocked
     * with a false isSet returns false at once.
     */
    suspend fun awaitResult(): Boolean {
        if (!isSet && !isLocked) {
            // Waits for the release and hands the lock straight back.
            channel.c()
            channel.e(null)
        }
        return isSet
    }

    override val density: Float
        get() {
            return delegate.density
        }

    override fun toDp(sp: Long): Float {
        return delegate.toDp(sp)
    }

    override fun toPxFromSp(sp: Long): Float {
        return delegate.toPxFromSp(sp)
    }

    override fun toPxFromDp(dp: Float): Float {
        return delegate.toPxFromDp(dp)
    }

    override fun toPxFromInt(dp: Int): Float {
        return delegate.toPxFromInt(dp)
    }

    override fun toDpFromPx(px: Float): Float {
        return delegate.toDpFromPx(px)
    }

    override fun toSp(dp: Float): Long {
        return delegate.toSp(dp)
    }

    override val fontScale: Float
        get() {
            return delegate.fontScale
        }

    override fun toDpFromSp(sp: Long): Long {
        return delegate.toDpFromSp(sp)
    }

    override fun roundToPx(dp: Float): Int {
        return delegate.roundToPx(dp)
    }

    override fun toSpFromDp(dp: Float): Long {
        return delegate.toSpFromDp(dp)
    }

    override fun toPxSize(size: Long): Long {
        return delegate.toPxSize(size)
    }
}

/*
 * Converts between packed two-axis vectors and a single scroll value along the chosen orientation,
 * negating values when the direction is reversed. Scroll work runs inside scrollableState.scroll,
 * with dragLogic as the receiver of every block. A fling is first offered to the nearest attached
 * nested scroll parent, then the rest goes to flingBehavior, and the child's share is offered to
 * the parent again.
 */
package unnamed

/**
 * Applies orientation and reverse direction to scroll deltas and passes them
 * through the nearest attached nested scroll parent.
 */
internal class ScrollingLogic(
    var scrollableState: ScrollableState,
    var overscrollEffect: OverscrollEffect?,
    var scrollConfig: ScrollConfig,
    var orientation: Orientation,
    var reverseDirection: Boolean,
    var nestedScrollHolder: State<NestedScrollNode?>
) {
    /**
     * Passed as the source argument of every dispatchFling call made by animateScrollBy.
     */
    var latestScrollSource: Int = 1
    var flingBehavior: FlingBehavior = androidx.compose.foundation.gestures.a.a
    /**
     * Built with this instance, so it is shared by every block that scrollWith runs.
     */
    val dragLogic: DragLogic = DragLogic(this)
    val scrollPriorityBlock: suspend (MutatePriority, suspend DragLogic.() -> Unit) -> Unit = { priority, block ->
        scrollWith(priority, block)
    }

    /**
     * Starts from v and adds whatever dispatchFling returns for v inside a Default-priority
     * scroll, then wraps the sum.
     */
    suspend fun animateScrollBy(v: Long): ScrollDelta {
        var remaining = v
        scrollWith(MutatePriority.Default) {
            remaining = Vector.add(remaining, dispatchFling(this@ScrollingLogic, flingBehavior, remaining, latestScrollSource))
        }
        return ScrollDelta(remaining)
    }

    /**
     * With reverseDirection set, 5f becomes -5f. Otherwise the value passes unchanged.
     */
    fun toFloat(v: Float): Float {
        return if (reverseDirection) (v * -1f) else v
    }

    /**
     * Scales both components by -1, so a reversed list moves the other way on either axis.
     */
    fun reverseDelta(v: Long): Long {
        return if (reverseDirection) Vector.times(-1f, v) else v
    }

    fun pxToFloat(v: Long): Float {
        return if (orientation == Orientation.Horizontal) Vector.x(v) else Vector.y(v)
    }

    /**
     * Zero maps straight to 0L. Otherwise, for example, 3f when Horizontal packs to (3, 0).
     */
    fun toOffset(v: Float): Long {
        return if (v == 0f) 0L else if (orientation == Orientation.Horizontal) Point.pack(v, 0f) else
            Point.pack(0f, v)
    }

    /**
     * The block runs only while scrollableState grants the scroll at the given priority.
     */
    suspend fun scrollWith(
        priority: MutatePriority,
        block: suspend DragLogic.() -> Unit
    ) {
        scrollableState.scroll(priority) {
            dragLogic.block()
        }
    }

    companion object {
        @JvmStatic
        fun dispatchFling(
            logic: ScrollingLogic,
            flingBehavior: FlingBehavior,
            availableVelocity: Long,
            source: Int
        ): Long {
            // With no holder value or a detached node, the parent steps are skipped and count as
            // 0L.
            val parent = logic.nestedScrollHolder.value
                ?.takeIf { it.isAttached }?.nearestParent()
            val preConsumedByParent = parent?.preScroll(availableVelocity, source) ?: 0L
            val available = Vector.subtract(availableVelocity, preConsumedByParent)
            // The vector is reversed and reduced to one value for performFling. The result is
            // placed back on the axis and reversed again, so flingBehavior always works in the
            // un-reversed direction.
            val consumedByChild = logic.reverseDelta(
                logic.toOffset(
                    flingBehavior.performFling(
                        logic.pxToFloat(
                            logic.reverseDelta(
                                Vector.withAxis(available, 0f, if (logic.orientation == Orientation.Horizontal) 1 else 2)
                            )
                        )
                    )
                )
            )
            val delta = Vector.add(available, consumedByChild)
            // Reads the holder again instead of reusing parent, so attachment is checked once more
            // at this point.
            val consumedByParent = logic.nestedScrollHolder.value
                ?.takeIf { it.isAttached }?.nearestParent()
                ?.postScroll(consumedByChild, delta, source) ?: 0L
            return Vector.subtract(Vector.subtract(preConsumedByParent, consumedByChild), consumedByParent)
        }
    }
}

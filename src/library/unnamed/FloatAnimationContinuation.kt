package unnamed

class FloatAnimationContinuation : suspend (Any?) -> Any? {
    val mode: Int
    val target: Any
    var fraction: Float = 0f

    constructor(target: SheetController, fraction: Float) {
        mode = 1
        this.target = target
        this.fraction = fraction
    }

    constructor(target: ScrollSemanticsOwner) {
        mode = 0
        this.target = target
    }

    override suspend fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                // Scrolls vertically by the given amount through the node's scroll action and returns the consumed y.
                val amount = (value as Number).toFloat()
                val owner = target as ScrollSemanticsOwner
                val config = owner.node.config
                val scrollBy = checkNotNull(
                    config.props[ActionKeys.scrollByOffset] as (suspend (PackedOffset) -> PackedOffset)?
                )
                // The range has to be present, its value is not used.
                owner.node.config.require(PropertyKeys.axisRange) as AxisRange
                val consumed = scrollBy(PackedOffset(OffsetMath.pack(0.0f, amount)))
                return PackedOffset.y(consumed.packed)
            }
            else -> {
                // Settles on the target picked for the current offset, or goes back if the change is refused.
                val state = (target as SheetController).dragState
                val current = state.currentValueState.value
                val settled = state.computeTarget(state.requireOffset(), fraction, current)
                if (state.confirmValueChange.run(settled) as Boolean) {
                    androidx.compose.material3.internal.a.b(state, settled, fraction)
                } else {
                    androidx.compose.material3.internal.a.b(state, current, fraction)
                }
                return Unit
            }
        }
    }
}

/*
 * Handles each emitted value according to a mode fixed at construction, with `owner` and
 * `delegate` cast to whatever that mode needs. Modes 0 and 1 filter a flow: they pass on values
 * that differ from the last one, or stop collection at the first value a predicate accepts. Modes
 * 2 to 4 react to UI interactions: they keep a count of active begin/end pairs, or send presses to
 * ripple hosts and other interactions to a state layer. The last mode either animates a packed
 * offset or snaps it into place.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StateCollector : Invokable {
    val mode: Int
    val owner: Any?
    val delegate: Any?

    constructor(source: DistinctFlow, owner: FilmLabUiState, delegate: Invokable) {
        mode = 0
        this.owner = owner
        this.delegate = delegate
    }

    /**
     * The mode is taken as given, so the caller must pair it with matching objects: mode 2 needs
     * an ArrayList owner and a StateRef delegate, modes 3 and 4 need a ripple node owner and a
     * CoroutineScope delegate.
     */
    constructor(mode: Int, owner: Any?, delegate: Any?) {
        this.mode = mode
        this.owner = owner
        this.delegate = delegate
    }

    constructor(delegate: suspend (Any?) -> Any?, owner: FilmLabUiState) {
        mode = 1
        this.delegate = delegate
        this.owner = owner
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Passes a value on only when it differs from the last one passed.
                val previous = owner as FilmLabUiState
                val label = previous.label
                // The unset sentinel lets the first value through. For the values 1, 1, 2, only 1
                // and 2 are forwarded, and `label` then holds 2.
                if (label === Sentinels.unset || label != value) {
                    previous.label = value
                    (delegate as Invokable).emit(value)
                }
            }
            1 -> {
                // Stops the collection at the first value the predicate accepts.
                val matches = (delegate as suspend (Any?) -> Any?)(value)
                if (matches as Boolean) {
                    (owner as FilmLabUiState).label = value
                    // The match is stored before the throw, so `label` holds it after collection
                    // ends. The exception carries this collector.
                    throw CollectionAbortedException(this)
                }
            }
            2 -> {
                val interaction = value as UiInteraction
                val active = owner as ArrayList<Any?>
                if (interaction is BeginInteraction) {
                    active.add(interaction)
                } else if (interaction is EndInteraction) {
                    // An end removes its own begin. For begin A, begin B, end A, the list becomes
                    // [B] and true is published. It becomes false only once every begin has been
                    // ended.
                    active.remove(interaction.begin)
                }
                (delegate as StateRef).value = !active.isEmpty()
            }
            3 -> {
                val interaction = value as UiInteraction
                val node = owner as RippleEffectNode
                if (interaction is PressStart) {
                    var container = node.hostContainer
                    // The host container is created on the first press and cached on the node, so
                    // later presses reuse it.
                    if (container == null) {
                        container = HostContainers.create(node.hostParent)
                        node.hostContainer = container
                    }
                    val host = container.obtainHost(node)
                    host.addRipple(
                        interaction,
                        node.bounded,
                        node.size,
                        node.radius,
                        (node.colorState.value as ColorValue).value,
                        (node.alphaState.value as AlphaSet).pressed,
                        node.invalidateCallback,
                    )
                    // The host is stored so that a later PressEnd or PressCancel can reach it and
                    // remove the ripple.
                    node.hostState.value = host
                } else if (interaction is PressEnd) {
                    val host = node.hostState.value as RippleHost?
                    host?.removeRipple()
                } else if (interaction is PressCancel) {
                    val host = node.hostState.value as RippleHost?
                    host?.removeRipple()
                } else {
                    val scope = delegate as CoroutineScope
                    node.stateLayer.handleInteraction(interaction, scope)
                }
            }
            4 -> {
                val interaction = value as UiInteraction
                val isPress = interaction is PressEvent
                val node = owner as RippleDrawNode
                if (isPress) {
                    if (node.hasSize) {
                        node.handlePress(interaction as PressEvent)
                    } else {
                        // Until the node has a size, presses are queued in `pendingPresses` and
                        // not drawn.
                        node.pendingPresses.add(interaction)
                    }
                } else {
                    val scope = delegate as CoroutineScope
                    var layer = node.stateLayer
                    // The state layer is created on the first non-press interaction, and a redraw
                    // is requested at that point.
                    if (layer == null) {
                        val bounded = node.bounded
                        val alphaSource = node.alphaSource
                        layer = StateLayer(alphaSource, bounded)
                        Helpers.invalidateDraw(node)
                        node.stateLayer = layer
                    }
                    layer.handleInteraction(interaction, scope)
                }
            }
            else -> {
                // Animates when only the y of a valid position changes, otherwise jumps straight to it.
                val target = (value as PackedOffset).packed
                val animated = owner as AnimatedValue
                // It animates only if both offsets are specified and their y values differ. For
                // current (0,10) and target (5,10) the y values match, so the offset snaps
                // instead.
                if (OffsetMath.isSpecified((animated.current() as PackedOffset).packed) &&
                    OffsetMath.isSpecified(target) &&
                    PackedOffset.y((animated.current() as PackedOffset).packed) != PackedOffset.y(target)
                ) {
                    (delegate as CoroutineScope).launch(block = OffsetAnimationJob(animated, target))
                } else {
                    animated.snapTo(PackedOffset(target))
                }
            }
        }
    }
}

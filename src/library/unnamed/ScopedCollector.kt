/*
 * One Invokable whose behaviour is chosen by kind, each kind reading the four untyped constructor
 * fields as different types. Kind 0 keeps a single launched job for the latest emitted value: it
 * cancels and joins the job held in state, launches a ScopedBlock for the new value and stores
 * that job back. Kind 1 launches a flow for a valid session when given true and closes the session
 * otherwise. Any other kind counts press, focus and hover interactions and mirrors whether each
 * count is positive into an InteractionState.
 */
package unnamed

class ScopedCollector(
    val state: Any?,
    val scope: Any?,
    val context: Any?,
    val block: Any?,
    val kind: Int
) : Invokable {

    override fun invoke(value: Any?, continuation: Continuation): Any? {
        val unit = UnitValue.INSTANCE
        return when (kind) {
            0 -> {
                // A resumed call arrives with the sign bit of its label set.
                val call: ScopedCollectorCall
                if (continuation is ScopedCollectorCall && (continuation.label and Int.MIN_VALUE) != 0) {
                    call = continuation
                    call.label = continuation.label - Int.MIN_VALUE
                } else {
                    call = ScopedCollectorCall(this, continuation)
                }
                val result = call.result
                val label = call.label
                // On resume, the emitted value and collector come from the call object, because
                // the cancel-and-join below may suspend before the launch.
                var emitted = value
                var collector = this
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    emitted = call.value
                    collector = call.collector
                    CoroutineUtils.check(result)
                } else {
                    CoroutineUtils.check(result)
                    val job = (state as Holder).value as Task?
                    if (job != null) {
                        // The previous job is cancelled and then joined. The launch below runs
                        // only after join returns directly or this call resumes in state 1.
                        job.cancel(NotifyException("Child of the scoped flow was cancelled", 0))
                        call.collector = this
                        call.value = value
                        call.label = 1
                        // Whether or not the join suspends, the newly launched job replaces the
                        // old one in state, so state never holds more than one job from this
                        // collector.
                        val joined = job.join(call)
                        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                        if (joined == suspended) {
                            return suspended
                        }
                    }
                }
                (collector.state as Holder).value = CoroutineLauncher.launch(
                    collector.scope as CoroutineScope,
                    null,
                    ScopedBlock(collector.context as Holder2, collector.block as Invokable, emitted, null),
                    1
                )
                unit
            }

            1 -> {
                val booleanValue = value as Boolean
                val editor = context as Editor
                val session = state as Session
                // The flow is launched only when the value is true and the session is valid. Every
                // other case closes the session.
                if (booleanValue && session.isValid()) {
                    CoroutineLauncher.launchFlow(scope as SessionHost, session, editor.content(), block as Options, editor.range)
                } else {
                    CoroutineLauncher.close(session)
                }
                unit
            }

            else -> {
                val interaction = value as Interaction
                val hovers = context as IntHolder
                val focuses = scope as IntHolder
                val presses = state as IntHolder
                if (interaction is PressStart) {
                    presses.value++
                } else if (interaction is PressEnd) {
                    // PressEnd and PressCancel both decrement, so a cancelled press clears the
                    // pressed flag just as a release does.
                    presses.value--
                } else if (interaction is PressCancel) {
                    presses.value--
                } else if (interaction is FocusGained) {
                    focuses.value++
                } else if (interaction is FocusLost) {
                    focuses.value--
                } else if (interaction is HoverEnter) {
                    hovers.value++
                } else if (interaction is HoverExit) {
                    hovers.value--
                }
                // A flag is true only while its count is above zero. For example, two PressStart
                // events and one PressEnd leave presses at 1, so pressed stays true.
                val pressed = presses.value > 0
                val focused = focuses.value > 0
                val hovered = hovers.value > 0
                val target = block as InteractionState
                var changed = false
                if (target.pressed != pressed) {
                    target.pressed = pressed
                    changed = true
                }
                if (target.focused != focused) {
                    target.focused = focused
                    changed = true
                }
                if (target.hovered != hovered) {
                    target.hovered = hovered
                    changed = true
                }
                // invalidate is called only when at least one flag flipped, so events that leave
                // all three flags unchanged cause no invalidation.
                if (changed) {
                    CoroutineLauncher.invalidate(target)
                }
                unit
            }
        }
    }
}

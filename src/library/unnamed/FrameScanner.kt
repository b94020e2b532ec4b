/*
 * Suspending helpers that follow one pointer through successive FrameList events from a
 * TimelineHost. Each function is a hand-written state machine. It reuses the given continuation
 * when it is its own call type with the label sign bit set; otherwise it wraps it in a new call
 * object. Before each suspension it saves host, pointer or callback in that object so a resume can
 * continue. forEachFrame drives findNextFrame repeatedly, and findPreviousFrame waits under the
 * long-press timeout with a PressTracker. Both finders return null at once when hasFrameAt reports
 * true.
 */
package unnamed

object FrameScanner {
    @JvmStatic
    fun hasFrameAt(frameList: FrameList, pointerId: Long): Boolean {
        // Takes the first change whose id matches pointerId. The result is true when there is no
        // such change or it is not pressed, so false means the pointer is currently down.
        val frameInfo = frameList.changes.find { FrameIds.matches((it as FrameInfo).id, pointerId) } as FrameInfo?
        return !(frameInfo != null && frameInfo.pressed)
    }

    const val FRAME_STEP: Float = 0.125f / 18.0f

    @JvmStatic
    fun findNextFrame(host: TimelineHost, pointerId: Long, continuation: Continuation2): Any? {
        // A resumed call arrives with the sign bit of its label set.
        val call: NextFrameCall
        if (continuation is NextFrameCall && (continuation.label and Int.MIN_VALUE) != 0) {
            call = continuation
            // Subtracting Int.MIN_VALUE clears the sign bit, restoring the plain state number 0 or
            // 1 before it is read.
            call.label = continuation.label - Int.MIN_VALUE
        } else {
            call = NextFrameCall(continuation)
        }
        var result: Any? = call.result
        val label = call.label
        val pointer: LongHolder
        var current = host
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Resume in state 1: pointer and host come back from the call object, and result now
            // holds the FrameList delivered by awaitEvent.
            pointer = call.pointer
            current = call.host
            CoroutineUtils.check(result)
        } else {
            CoroutineUtils.check(result)
            if (hasFrameAt(host.owner.currentEvent, pointerId)) {
                return null
            }
            // The id sits in a mutable holder so the loop can switch it to another pressed pointer
            // and keep it across a suspension via call.pointer.
            pointer = LongHolder()
            pointer.value = pointerId
            call.host = host
            call.pointer = pointer
            call.label = 1
            result = host.awaitEvent(EventPass.Main, call)
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            if (result == suspended) {
                return suspended
            }
        }
        var frame: FrameInfo?
        while (true) {
            val event = result as FrameList
            frame = event.changes.find { FrameIds.matches((it as FrameInfo).id, pointer.value) } as FrameInfo?
            if (frame == null) {
                break
            }
            if (FrameChanges.isReleased(frame)) {
                // The tracked pointer was lifted: follow another pressed one if any.
                val pressed = event.changes.find { (it as FrameInfo).pressed } as FrameInfo? ?: break
                pointer.value = pressed.id
            } else if (!Offsets.same(FrameChanges.positionDelta(frame, true), 0L)) {
                break
            }
            call.host = current
            call.pointer = pointer
            call.label = 1
            result = current.awaitEvent(EventPass.Main, call)
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            if (result == suspended) {
                return suspended
            }
        }
        // After the loop, frame is null only if the pointer vanished from the event. Otherwise it
        // is the moved frame, or a released one with no other pressed pointer, and it is returned
        // only if not consumed.
        if (frame != null && !frame.isConsumed()) {
            return frame
        }
        return null
    }

    @JvmStatic
    fun findPreviousFrame(host: TimelineHost, pointerId: Long, continuation: Continuation2): Any? {
        val call: PreviousFrameCall
        if (continuation is PreviousFrameCall && (continuation.label and Int.MIN_VALUE) != 0) {
            call = continuation
            call.label = continuation.label - Int.MIN_VALUE
        } else {
            call = PreviousFrameCall(continuation)
        }
        val result = call.result
        val label = call.label
        val latest: Holder
        val frame: FrameInfo
        if (label == 0) {
            CoroutineUtils.check(result)
            if (!hasFrameAt(host.owner.currentEvent, pointerId)) {
                frame = host.owner.currentEvent.changes.find { FrameIds.matches((it as FrameInfo).id, pointerId) } as FrameInfo?
                    ?: return null
                // latest is shared with the PressTracker. Whatever frame the tracker stores there
                // is what a timeout returns.
                latest = Holder()
                val current = Holder()
                current.value = frame
                val timeout = host.config().longPressTimeout()
                val outcome: Any?
                try {
                    val watcher = PressTracker(current, latest, null)
                    call.frame = frame
                    call.latest = latest
                    call.label = 1
                    // If the timeout fires here with EventTimeoutException, the result is the last
                    // frame the tracker stored, or the starting frame when it stored none. A wait
                    // that ends without a timeout yields null.
                    outcome = host.withTimeout(timeout, watcher, call)
                } catch (e: EventTimeoutException) {
                    val last = latest.value as FrameInfo?
                    return last ?: frame
                }
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (outcome == suspended) {
                    return suspended
                }
                return null
            }
            return null
        }
        // Resume in state 1: if checking the resumed result throws EventTimeoutException, the
        // timeout elapsed while suspended. That case falls through to the same latest-or-start
        // result; any other finish returns null.
        if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        latest = call.latest
        frame = call.frame
        try {
            CoroutineUtils.check(result)
            return null
        } catch (e: EventTimeoutException) {
        }
        val last = latest.value as FrameInfo?
        return last ?: frame
    }

    @JvmStatic
    fun forEachFrame(host: TimelineHost, pointerId: Long, block: Callback, continuation: Continuation2): Any? {
        val call: EachFrameCall
        if (continuation is EachFrameCall && (continuation.label and Int.MIN_VALUE) != 0) {
            call = continuation
            call.label = continuation.label - Int.MIN_VALUE
        } else {
            call = EachFrameCall(continuation)
        }
        var result: Any? = call.result
        val label = call.label
        var current = host
        var action = block
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            action = call.block
            current = call.host
            CoroutineUtils.check(result)
        } else {
            CoroutineUtils.check(result)
            call.host = host
            call.block = block
            call.label = 1
            // This call object is passed as the continuation, so a suspended findNextFrame later
            // resumes this function in state 1 with its frame as result.
            result = findNextFrame(host, pointerId, call)
            if (result == suspended) {
                return suspended
            }
        }
        // A null frame (pointer gone or frame consumed) ends with false, and a released frame ends
        // with true. Any other frame goes to the callback, and the next search continues from that
        // frame's id. COROUTINE_SUSPENDED is returned whenever the search suspends.
        do {
            val frame = result as FrameInfo? ?: return false
            if (FrameChanges.isReleased(frame)) {
                return true
            }
            action.invoke(frame)
            val id = frame.id
            call.host = current
            call.block = action
            call.label = 1
            result = findNextFrame(current, id, call)
        } while (result != suspended)
        return suspended
    }
}

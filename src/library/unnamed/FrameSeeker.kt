/*
 * A coroutine body run on a TimelineHost that returns the first frame from EventAwaits.awaitDown
 * whose time is at least 40 after the time of the given timestamp frame. Earlier frames are
 * skipped. invoke runs a copy made by create, which stores the host in value. Across suspensions
 * invokeSuspend keeps the host in value and the threshold in time, with label 1 marking a resume.
 */
package unnamed

class FrameSeeker(
    val timestamp: FrameInfo,
    continuation: Continuation?
) : FrameContinuation(continuation), TwoArgFunction {

    var time: Long = 0L
    var label: Int = 0
    var value: Any? = null

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val host = scope as TimelineHost
        return (create(continuation as Continuation?, host) as FrameSeeker).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(continuation: Continuation?, value: Any?): Continuation {
        val seeker = FrameSeeker(timestamp, continuation)
        seeker.value = value
        return seeker
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state0 = label
        val minTime: Long
        val host: TimelineHost
        var frame: FrameInfo
        if (state0 != 0) {
            if (state0 != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            minTime = time
            host = value as TimelineHost
            CoroutineUtils.check(result)
            frame = result as FrameInfo
            // On resume, result is the frame awaitDown delivered. It is returned if it meets the
            // threshold; otherwise the loop waits again.
            if (frame.time >= minTime) {
                return frame
            }
        } else {
            CoroutineUtils.check(result)
            host = value as TimelineHost
            val start = timestamp.time
            // Example: a timestamp time of 100 gives a minTime of 140, so a frame at 130 is
            // skipped and one at 145 is returned.
            minTime = 40L + start
        }
        // Wait for a down event that is at least 40 ms after the given frame.
        do {
            value = host
            time = minTime
            label = 1
            val next = EventAwaits.awaitDown(host, this, 3)
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            if (next == suspended) {
                return suspended
            }
            frame = next as FrameInfo
        } while (frame.time < minTime)
        return frame
    }
}

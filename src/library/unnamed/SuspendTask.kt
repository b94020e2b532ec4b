/*
 * Several unrelated coroutine bodies share this class, and the fixed variant picks one of them.
 * Each body is a state machine whose resume point lives in state, while subject and target double
 * as saved locals across suspensions. invoke builds a fresh copy through create and runs its
 * invokeSuspend with Unit; create carries over the captured fields and, for some variants, stores
 * the incoming scope in subject. The bodies store the next label in state before a suspending
 * call, return COROUTINE_SUSPENDED when that call suspends, and on resume branch on the stored
 * label; an unknown label is reported through Failures.illegalState.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.ScrollCaptureSession
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

class SuspendTask : SuspendLambdaBase, BinaryFunction {
    /**
     * Resume label: 0 on first entry, then whatever label was stored just before the latest
     * suspending call.
     */
    @JvmField var state = 0
    @JvmField val variant: Int
    /**
     * Holds the scope handed to create for some variants; several bodies also park a value here so
     * it survives a suspension.
     */
    @JvmField var subject: Any? = null
    /**
     * Captured input for some variants, and for variants 8 and 10 a slot for a value that must
     * survive a suspension.
     */
    @JvmField var target: Any? = null
    @JvmField val source: Any?
    @JvmField val callback: Any?

    constructor(subject: Any?, target: Any?, source: Any?, callback: Any?, completion: CoroutineContinuation?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.subject = subject
        this.target = target
        this.source = source
        this.callback = callback
    }

    /**
     * subject stays null here; create assigns it afterwards for the variants that need the scope.
     */
    constructor(target: Any?, source: Any?, callback: Any?, completion: CoroutineContinuation?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.target = target
        this.source = source
        this.callback = callback
    }

    /**
     * Both subject and target start null, which variants 8 and 10 rely on before filling them in
     * themselves.
     */
    constructor(source: Any?, callback: Any?, completion: CoroutineContinuation?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.source = source
        this.callback = callback
    }

    /**
     * Runs the body on a fresh copy from create, so the copy starts at label 0 and this instance's
     * state is never advanced.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val task = create(completion as CoroutineContinuation, scope) as SuspendTask
        return when (variant) {
            // These variants never complete normally.
            0, 8 -> {
                // The body's own return value is dropped and suspension is reported to the caller
                // instead.
                task.invokeSuspend(UnitValue.INSTANCE)
                CoroutineMarker.COROUTINE_SUSPENDED
            }
            else -> task.invokeSuspend(UnitValue.INSTANCE)
        }
    }

    /**
     * Variants 1, 2 and 7 copy the captured subject and ignore value; variants 0, 3, 6, 8, 11 and
     * the fallback store value as subject; 5, 9 and 10 leave subject null. Any variant without its
     * own branch, such as 4, becomes variant 12.
     */
    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation = when (variant) {
        0 -> SuspendTask(target, source, callback, completion, 0).also { it.subject = value }
        1 -> SuspendTask(subject, target, source, callback, completion, 1)
        2 -> SuspendTask(subject, target, source, callback, completion, 2)
        3 -> SuspendTask(target, source, callback, completion, 3).also { it.subject = value }
        5 -> SuspendTask(target, source, callback, completion, 5)
        6 -> SuspendTask(target, source, callback, completion, 6).also { it.subject = value }
        7 -> SuspendTask(subject, target, source, callback, completion, 7)
        8 -> SuspendTask(source, callback, completion, 8).also { it.subject = value }
        9 -> SuspendTask(target, source, callback, completion, 9)
        10 -> SuspendTask(source, callback, completion, 10)
        11 -> SuspendTask(target, source, callback, completion, 11).also { it.subject = value }
        else -> SuspendTask(target, source, callback, completion, 12).also { it.subject = value }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit: Any? = UnitValue.INSTANCE
        val suspended: Any? = CoroutineMarker.COROUTINE_SUSPENDED
        when (variant) {
            // Runs a ScopedBlock over the input scope in subject and the captured function, owner
            // and state through FlowSupport.runScoped; once that call returns or resumes, the body
            // throws NothingValueException.
            0 -> {
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = subject as InputScope
                    val block = ScopedBlock(scope, target as UnaryFunction, source as BlockOwner, callback as BlockState, null, 0)
                    // Storing label 1 first means a resume skips straight to the throw below.
                    state = 1
                    if (FlowSupport.runScoped(block, this) === suspended) {
                        return suspended
                    }
                }
                // The scoped block never returns normally.
                throw NothingValueException(0)
            }
            // Animates the value in target toward subject using the spec read from source, then
            // calls the optional listener held in callback with the current value.
            1 -> {
                val animated = target as AnimatedValue
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Already at the target: returns Unit without animating and without calling
                    // the listener.
                    if (CommonUtils.areEqual(subject, animated.targetValue.getValue())) {
                        return unit
                    }
                    val spec = (source as MutableValue).getValue() as MotionSpec
                    state = 1
                    if (AnimatedValue.animateTo(animated, subject, spec, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                // Reached both on direct completion and on resume at label 1; the listener is read
                // only now, so a listener swapped during the animation is the one that gets
                // called.
                val listener = (callback as MutableValue).getValue() as UnaryFunction?
                listener?.invoke(animated.currentValue())
                return unit
            }
            // Converts the platform Rect in source to an IntRectangle, asks the connection for a
            // scroll within the session, and hands the resulting bounds to the Consumer in
            // callback as an Android Rect.
            2 -> {
                val label = state
                val bounds: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    // On resume the suspended call's value arrives as result, so it takes the
                    // place of the direct return.
                    bounds = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val connection = subject as ScrollCaptureConnection
                    val session = target as ScrollCaptureSession
                    val rect = source as Rect
                    // Edges are copied one to one, so Rect(0, 10, 100, 210) becomes
                    // IntRectangle(0, 10, 100, 210).
                    val requested = IntRectangle(rect.left, rect.top, rect.right, rect.bottom)
                    state = 1
                    bounds = ScrollCaptureConnection.requestScroll(connection, session, requested, this)
                    if (bounds === suspended) {
                        return suspended
                    }
                }
                @Suppress("UNCHECKED_CAST")
                (callback as Consumer<Any?>).accept(PlatformUtils.toAndroidRect(bounds as IntRectangle))
                return unit
            }
            // Marks the controller as scrolling, runs a scroll block under the controller's mutex
            // at default priority, flushes the signal, then resets scrolling and pending and
            // closes the signal.
            3 -> {
                val controller = target as ScrollController
                val signal = controller.signal
                val label = state

                // Resets the scroll flags and closes the signal with the cancellation cause, if any.
                fun stop(error: Throwable, cause: CancellationException?): Throwable {
                    controller.scrolling = false
                    signal.close(cause)
                    controller.pending = false
                    return error
                }

                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: CancellationException) {
                        // A cancellation closes the signal with itself as cause, any other failure
                        // closes it with no cause, and the original error is rethrown in both
                        // cases.
                        throw stop(e, e)
                    } catch (e: Throwable) {
                        throw stop(e, null)
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The job of the scope in subject is passed into the ScopedBlock together with
                    // the scroll target and callback.
                    val job = Jobs.jobOf((subject as Scope).context())
                    try {
                        controller.scrolling = true
                        val lock = controller.mutex
                        val priority = MutationPriority.Default
                        val block = ScopedBlock(source as ScrollTarget, controller, callback as ScrollCallback, job, null, 1)
                        state = 1
                        if (lock.mutate(priority, block, this) === suspended) {
                            return suspended
                        }
                    } catch (e: CancellationException) {
                        throw stop(e, e)
                    } catch (e: Throwable) {
                        throw stop(e, null)
                    }
                }
                // flush runs only after the mutation has finished, and its failure goes through
                // the same cleanup as a failed mutation.
                try {
                    signal.flush()
                } catch (e: CancellationException) {
                    throw stop(e, e)
                } catch (e: Throwable) {
                    throw stop(e, null)
                }
                // Normal completion repeats the cleanup in stop but closes the signal with no
                // cause.
                controller.scrolling = false
                signal.close(null)
                controller.pending = false
                return unit
            }
            // Handles one sharing command from subject by ordinal: 0 collects upstream into the
            // state flow, 1 does nothing, and 2 resets the state to the initial value in callback.
            6 -> {
                val flow = source as StateHolderFlow
                val label = state
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                } else {
                    ResultChecks.throwOnFailure(result)
                    val ordinal = (subject as SharingCommand).ordinal
                    if (ordinal == 0) {
                        val upstream = target as UpstreamFlow
                        state = 1
                        // Only ordinal 0 can suspend; on resume, label 1 just returns Unit.
                        return if (upstream.collect(flow, this) === suspended) suspended else unit
                    }
                    if (ordinal == 1) {
                        return unit
                    }
                    if (ordinal == 2) {
                        val initial = callback as Float?
                        if ((initial as Any?) === FlowSupport.NO_VALUE) {
                            throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                        }
                        flow.updateState(null, initial)
                        return unit
                    }
                    // An ordinal above 2 ends in noWhenBranchMatched.
                    Failures.noWhenBranchMatched()
                }
                return null
            }
            // Shares upstream into the state flow according to the start strategy in subject:
            // EAGERLY collects at once under label 1, LAZILY waits for a subscriber under label 2
            // and then collects under label 3, and any other strategy is driven by its command
            // flow under label 4.
            7 -> {
                val upstream = target as UpstreamFlow
                val flow = source as StateHolderFlow
                val label = state
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    if (label != 2) {
                        // Labels 3 and 4 both mean the final collection has finished, so only the
                        // result is checked.
                        if (label != 3 && label != 4) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val started = subject as StartStrategy
                    if (started === StartStrategies.EAGERLY) {
                        state = 1
                        if (upstream.collect(flow, this) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    if (started !== StartStrategies.LAZILY) {
                        // The flow's subscription count feeds a CommandBlock built from the
                        // strategy, and its commands pass through a TransformFlow and then
                        // FlowOps.distinct twice.
                        val subscriptions = flow.subscriptionCount()
                        val commands = CommandBlock(started, null)
                        val context = EmptyContext.INSTANCE
                        val overflow = Overflow.SUSPEND
                        val commandFlow = ChannelBackedFlow(commands, subscriptions, context, -2, overflow)
                        val distinctStep = DistinctBlock(2, null, 1)
                        val distinctCommands = FlowOps.distinct(FlowOps.distinct(TransformFlow(commandFlow, distinctStep)))
                        // Each command is handled by a variant 6 task over the same upstream, flow
                        // and initial value, which is why target, source and callback line up with
                        // that branch.
                        val handler = SuspendTask(upstream, flow, callback, null, 6)
                        state = 4
                        val latest = LatestBlock(handler, null)
                        // The handler is wrapped in a LatestBlock over the distinct commands, and
                        // the fused flow is collected with this continuation, so a resume at label
                        // 4 just returns Unit.
                        val collected = ChannelOps.fuse(ChannelBackedFlow(latest, distinctCommands, context, -2, overflow), null, 0, overflow, 1)
                            .collect(NoOpCollector.INSTANCE, this)
                        if (collected === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    // Lazy start: wait for the first subscriber before collecting.
                    val subscriptions = flow.subscriptionCount()
                    val hasSubscriber = PositiveCount(2, null)
                    state = 2
                    // FlowOps.first suspends until the subscription count matches hasSubscriber; a
                    // resume at label 2 then falls through to the collection below.
                    if (FlowOps.first(subscriptions, hasSubscriber, this) === suspended) {
                        return suspended
                    }
                }
                // Reached both directly after the first subscriber and on resume at label 2.
                state = 3
                if (upstream.collect(flow, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            // Loops without end, running a FrameCallback on the context's frame clock and, after
            // each frame, waiting for the first matching snapshot change whenever progress has
            // dropped to exactly 0.
            8 -> {
                val label = state
                val progress: FloatBox
                var current: Scope? = null
                var pending: Scope? = null
                var awaiting: Boolean
                // Label 1 resumes after a frame, label 2 after the wait on snapshot changes; both
                // rebuild progress from target and the scope from subject.
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        progress = target as FloatBox
                        current = subject as Scope?
                        ResultChecks.throwOnFailure(result)
                        awaiting = false
                    } else {
                        progress = target as FloatBox
                        pending = subject as Scope?
                        ResultChecks.throwOnFailure(result)
                        awaiting = true
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    current = subject as Scope?
                    progress = FloatBox()
                    // progress starts at 1.0; the wait happens only when progress.value is exactly
                    // 0.0, and the same box is handed to every FrameCallback.
                    progress.value = 1.0f
                    awaiting = false
                }
                while (true) {
                    if (awaiting) {
                        if (progress.value == 0.0f) {
                            val signal = ValueLambda(20, pending)
                            val snapshot = SnapshotBlock(signal, null)
                            val changes = SafeFlow(1, snapshot)
                            val predicate = FramePredicate(2, null)
                            // subject and target save pending and progress so a resume at label 2
                            // can restore them.
                            subject = pending
                            target = progress
                            state = 2
                            if (FlowOps.first(changes, predicate, this) === suspended) {
                                return suspended
                            }
                        }
                        // After the wait, the scope that went into the last frame becomes the
                        // current one for the next frame.
                        current = pending
                        awaiting = false
                        continue
                    }
                    val frame = FrameCallback(source as MutableValue, callback as FrameListener, progress, current, 3)
                    pending = current
                    subject = pending
                    target = progress
                    state = 1
                    // A non-null FRAME_POLICY element leads to Failures.fail() and, if that
                    // returns, to leaving the loop with null.
                    if (currentContext().get(ContextKeys.FRAME_POLICY) != null) {
                        Failures.fail()
                        break
                    }
                    if (PlatformUtils.frameClock(currentContext()).withFrame(frame, this) === suspended) {
                        return suspended
                    }
                    awaiting = true
                }
                return null
            }
            // Takes the lock from source, runs a WorkBlock over the pending work in callback
            // through runScoped, and from the moment the lock is held unlocks on every exit,
            // normal or failing.
            10 -> {
                val label = state
                val lock: AsyncLock
                val work: PendingWork?
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            lock = subject as AsyncLock
                            try {
                                // At label 2 the lock is still held, so both a failed and a
                                // successful result release it before leaving.
                                ResultChecks.throwOnFailure(result)
                            } catch (e: Throwable) {
                                lock.unlock(null)
                                throw e
                            }
                            lock.unlock(null)
                            return unit
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    work = target as PendingWork?
                    lock = subject as AsyncLock
                    // A failure while acquiring the lock is rethrown without unlocking, since the
                    // lock was never held.
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    lock = source as AsyncLock
                    work = callback as PendingWork?
                    subject = lock
                    target = work
                    state = 1
                    if (lock.lock(this) === suspended) {
                        return suspended
                    }
                }
                try {
                    val block = WorkBlock(work, null, 21)
                    subject = lock
                    // target is cleared at label 2, since only the lock is needed to finish.
                    target = null
                    state = 2
                    if (FlowSupport.runScoped(block, this) === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    lock.unlock(null)
                    throw e
                }
                lock.unlock(null)
                return unit
            }
            // Runs a LoadBlock built from the two items, the scope in subject and the pending work
            // on the immediate main dispatcher; a resume at label 1 only checks the outcome.
            11 -> {
                val label = state
                var outcome: Any? = unit
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        // An unknown label yields null after the illegal-state report.
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = subject as Scope
                    val dispatcher = MainDispatcherLoader.dispatcher.immediate
                    val block = LoadBlock(target as SourceItem, source as TargetItem, scope, callback as PendingWork, null, 3)
                    state = 1
                    if (CommonUtils.withContext(dispatcher, block, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val reference = source as AtomicReference<Any?>
                val label = state
                val running: RunningJob

                // Clears the reference unless another job has replaced this one.
                fun clear(job: RunningJob) {
                    // The loop repeats only while the reference still holds job, so when another
                    // task has already swapped in its own job the loop stops and leaves it in
                    // place.
                    while (!reference.compareAndSet(job, null) && reference.get() === job) {
                    }
                }

                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            running = subject as RunningJob
                            try {
                                ResultChecks.throwOnFailure(result)
                            } catch (e: Throwable) {
                                clear(running)
                                throw e
                            }
                            clear(running)
                            // At label 2 the block's output arrives as result and is returned
                            // unchanged.
                            return result
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    running = subject as RunningJob
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = subject as Scope
                    // The job is the scope's own job, paired with what the function in target
                    // returns for this scope.
                    running = RunningJob(Jobs.jobOf(scope.context()), (target as UnaryFunction).invoke(scope))
                    val previous = reference.getAndSet(running) as RunningJob?
                    if (previous != null) {
                        // Cancel the previous job and wait for it to finish first.
                        val previousJob = previous.job
                        subject = running
                        state = 1
                        // The new job is already published in the reference; cancel comes before
                        // join so the wait ends once the previous job stops.
                        previousJob.cancel(null)
                        if (previousJob.join(this) === suspended) {
                            return suspended
                        }
                    }
                }
                var output: Any?
                try {
                    val block = callback as BinaryFunction
                    val value = running.value
                    subject = running
                    state = 2
                    // Label 2 is stored before the call; if the block suspends, its value comes
                    // back later through result.
                    output = block.invoke(value, this)
                    if (output === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    clear(running)
                    throw e
                }
                clear(running)
                return output
            }
        }
    }
}

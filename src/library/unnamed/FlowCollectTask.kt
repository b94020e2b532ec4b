/*
 * Runs a stored two-argument block as a coroutine body, handing it a FlowSink built from the
 * stored source and the scope's context. invoke makes a fresh copy through create, which carries
 * over block, source and kind and puts the scope in value, then runs that copy. invokeSuspend uses
 * label to tell a first run (0) from a resume (1). The kind 0 and other-kind branches perform
 * identical steps.
 */
package unnamed

class FlowCollectTask(
    val block: TwoArgFunction,
    val source: FrameSource,
    continuation: Continuation?,
    val kind: Int
) : SuspendLambda(2, continuation), TwoArgFunction {

    /**
     * State number: 0 before the first run, 1 once the block has been called. A resume in state 1
     * only checks the result and finishes with Unit.
     */
    var label: Int = 0
    var value: Any? = null

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val coroutineScope = scope as CoroutineScope
        val next = continuation as Continuation?
        return when (kind) {
            0 -> (create(next, coroutineScope) as FlowCollectTask).invokeSuspend(unit)
            else -> (create(next, coroutineScope) as FlowCollectTask).invokeSuspend(unit)
        }
    }

    override fun create(continuation: Continuation?, value: Any?): Continuation {
        return when (kind) {
            0 -> {
                val source = this.source
                val task = FlowCollectTask(block, source, continuation, 0)
                task.value = value
                task
            }

            else -> {
                val source = this.source
                val task = FlowCollectTask(block, source, continuation, 1)
                task.value = value
                task
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = UnitValue.INSTANCE
        val source = this.source
        val block = this.block
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        CoroutineUtils.check(result)
                    } else {
                        // A label other than 0 or 1 is an invalid resume. It is reported through
                        // Errors.illegalState, and null is the outcome if that call returns.
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineUtils.check(result)
                    // value holds the scope that create stored, so this cast needs an instance
                    // made through create.
                    val scope = this.value as CoroutineScope
                    val sink = FlowSink(source, scope.context())
                    this.label = 1
                    // If the block returns COROUTINE_SUSPENDED, that marker is passed up so the
                    // caller waits for a resume. Otherwise the outcome stays Unit.
                    if (block.invoke(sink, this) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            else -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        CoroutineUtils.check(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineUtils.check(result)
                    val scope = this.value as CoroutineScope
                    val sink = FlowSink(source, scope.context())
                    this.label = 1
                    if (block.invoke(sink, this) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}

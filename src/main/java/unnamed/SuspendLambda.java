package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Kotlin's SuspendLambda for suspend lambdas that declare create(completion, value), with the
 * continuation first, and read their context from a field.
 */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public final CoroutineContext coroutineContext;

    public SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
        this.coroutineContext = completion != null ? completion.getContext() : null;
    }

    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }
}

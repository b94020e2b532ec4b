package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** The decompiled lambdas' base: Kotlin's SuspendLambda, with create taking the completion first as they declare it. */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    @SuppressWarnings("unchecked")
    protected SuspendLambda(int arity, Continuation<?> completion) {
        super(arity, (Continuation<Object>) completion);
    }

    public abstract Continuation<Unit> create(Continuation<?> completion, Object value);

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return create(completion, value);
    }
}

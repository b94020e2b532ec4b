package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.JobKt;

/** Kind 3: the cancellation probe of a long read; it throws once the job is cancelled. */
public final class CancellationProbe implements Function0<Unit> {
    public final int kind;
    public final Object context;

    public CancellationProbe(int kind, Object context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Unit invoke() {
        JobKt.ensureActive((CoroutineContext) context);
        return Unit.INSTANCE;
    }
}

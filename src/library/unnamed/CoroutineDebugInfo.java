/*
 * Class loading runs a static block that fixes FLAG at 0, builds a stack frame named from the
 * marker class at the block's own file and line, and resolves two class names.
 */
package unnamed;

public abstract class CoroutineDebugInfo {
    public static final int FLAG;

    static {
        FLAG = 0;
        Throwable exception = new Exception();
        String simpleName = StackFrameMarker.class.getSimpleName();
        StackTraceElement element = exception.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());
        Object failure;
        try {
            failure = BaseContinuation.class.getCanonicalName();
        } catch (Throwable th) {
            failure = new Failure(th);
        }
        // A Failure from the lookup makes exceptionOrNull non-null, so the fixed Kotlin name
        // replaces the canonical name; the second lookup repeats this pattern.
        String baseContinuationImplClassName = (String) (Results.exceptionOrNull(failure) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : failure);
        Object failure2;
        try {
            failure2 = CoroutineDebugInfo.class.getCanonicalName();
        } catch (Throwable th2) {
            failure2 = new Failure(th2);
        }
        String stackTraceRecoveryClassName = (String) (Results.exceptionOrNull(failure2) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : failure2);
    }
}

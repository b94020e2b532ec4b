/*
 * A shared, stateless handle whose dispose does nothing. It always refuses a child's cancellation
 * by returning false and reports no parent.
 */
package unnamed;

public final class NonDisposableHandle implements Disposable, ChildHandle2 {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final boolean childCancelled(Throwable th) {
        return false;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final ParentJob getParent() {
        return null;
    }

    public final String toString() {
        return "NonDisposableHandle";
    }
}

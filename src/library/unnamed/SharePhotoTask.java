/*
 * Coroutine body that, once created with a scope as its receiver, launches two child ScopedTask
 * jobs in that scope over the same update source and target. create copies the captured pair into
 * a fresh instance that holds the incoming value, then invokeSuspend starts both launches in
 * order.
 */
package unnamed;

/* Variant 1 of SharePhotoTask: a coroutine body that launches two child tasks in its scope. */
public final class SharePhotoTask extends SuspendBlock implements BinaryFunction {
    public SharePhotoTask(final UpdateSource updateSource, final UpdateTarget updateTarget, final Resumable completion) {
        this.variant = 1;
        this.source = updateSource;
        this.payload = updateTarget;
        super(2, completion);
    }
    
    @Override
    public final Resumable create(final Resumable completion, final Object value) {
        switch (this.variant) {
            default: {
                // Each call yields a new instance that shares the captured source and payload;
                // value becomes the receiver that invokeSuspend later reads as its scope.
                final SharePhotoTask task = new SharePhotoTask((UpdateSource)this.source, (UpdateTarget)this.payload, completion);
                task.receiver = value;
                return task;
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            final int variant = this.variant;
            final Object payload = this.payload;
            final Object source = this.source;
            switch (variant) {
                default: {
                    // A failed result is rethrown here, before either child is launched.
                    ResultUtils.throwOnFailure(o);
                    final TaskScope scope = (TaskScope)this.receiver;
                    final UpdateSource updateSource = (UpdateSource)source;
                    final UpdateTarget updateTarget = (UpdateTarget)payload;
                    // The children differ only in the last ScopedTask argument, 1 then 2; the
                    // first launch's job is discarded and the second launch's result is what this
                    // body returns.
                    ScopeLaunchers.launch(scope, null, new ScopedTask(updateSource, updateTarget, null, 1), 1);
                    return ScopeLaunchers.launch(scope, null, new ScopedTask(updateSource, updateTarget, null, 2), 1);
                }
            }
        }
        catch (Throwable undeclared) {
            // Any throwable, checked or not, is rethrown through sneakyThrow, so invokeSuspend
            // declares none.
            throw sneakyThrow(undeclared);
        }
    }
}

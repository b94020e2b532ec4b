/*
 * Answers descriptor queries by forwarding to the subclass's getDelegate and resolveCallable
 * results; source info is always null.
 */
package unnamed;

public abstract class DelegatingDescriptor extends AbstractDescriptor implements Descriptor, Resolvable {
    @Override
    public final boolean isValid() {
        // Valid when the callable resolves.
        return this.resolveCallable() != null;
    }

    @Override
    public final PackageContainer getType() {
        // getDelegate is called again on each query, and a null delegate throws
        // NullPointerException here and in isNullable.
        return this.getDelegate().container;
    }

    @Override
    public final CallableSource getSourceInfo() {
        return null;
    }

    @Override
    public final boolean isNullable() {
        return this.getDelegate().isNullable();
    }

    public abstract Delegate getDelegate();

    public abstract Accessor resolveCallable();
}

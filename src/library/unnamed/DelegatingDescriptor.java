package unnamed;

public abstract class DelegatingDescriptor extends AbstractDescriptor implements Descriptor, Resolvable {
    @Override
    public final boolean isValid() {
        // resolveCallable runs only for its effects. Its result is discarded, and isValid always
        // reports false.
        this.resolveCallable();
        return false;
    }

    @Override
    public final PackageContainer getType() {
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

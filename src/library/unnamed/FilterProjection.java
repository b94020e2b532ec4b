/*
 * Single-argument function that casts its argument to ProjectionSource and returns what that
 * source builds from the held context. Variant 0 calls project with 4, and any other variant calls
 * projectAll with 15.
 */
package unnamed;

public final class FilterProjection extends SuspendLambda implements FrameSink {
    public final int variant;
    public final ProjectionContext context;

    public FilterProjection(ProjectionContext projectionContext, int variant) {
        super(1);
        this.variant = variant;
        this.context = projectionContext;
    }

    @Override
    public final Object invoke(Object obj) {
        ProjectionContext projectionContext = this.context;
        switch (this.variant) {
            case 0:
                ProjectionSource projectionSource = (ProjectionSource) obj;
                // getClass() acts as a null check here, so a null argument throws
                // NullPointerException before project is called.
                projectionSource.getClass();
                return projectionSource.project(projectionContext, 4);
            default:
                ProjectionSource projectionSource2 = (ProjectionSource) obj;
                projectionSource2.getClass();
                return projectionSource2.projectAll(projectionContext, 15);
        }
    }
}

/*
 * Predicate picked by kind. Kind 0 asks whether an annotation set carries target. Any other kind
 * asks that a name is not the root and that its parent equals target.
 */
package unnamed;

public final class FilterLambda extends BaseSuspendLambda implements FrameSink {
    public final int kind;
    public final PackageFqName target;

    public FilterLambda(PackageFqName target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                AnnotationSet annotations = (AnnotationSet) obj;
                annotations.getClass();
                return annotations.hasAnnotation(target);
            default:
                PackageFqName fqName = (PackageFqName) obj;
                fqName.getClass();
                return Boolean.valueOf(!fqName.isRoot() && fqName.parent().equals(target));
        }
    }
}

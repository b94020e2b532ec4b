/*
 * A continuation frame for FlowTransform.collectTransformed whose fields keep that call's values
 * across suspension. On resume it stores the result, sets the sign bit of label, and re-enters
 * collectTransformed with this frame and null arguments.
 */
package unnamed;

public final class TransformCoroutine extends Continuation2 {
    public FlowTransform source;
    public Object element;
    public FlowCollector collector;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final FlowTransform owner;

    public TransformCoroutine(FlowTransform owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowTransform.collectTransformed(this.owner, null, null, this);
    }
}

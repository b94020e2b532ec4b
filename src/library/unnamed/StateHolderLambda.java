/*
 * Three-argument function that forwards each call to the StateHolderLambda in state.lazy and
 * returns Unit. The lazy value is read again on every call, and state serves as both the property
 * and the delegate.
 */
package unnamed;

public final class StateHolderLambda extends LambdaBase implements TripleFunction {
    public final StateHolder state;

    public StateHolderLambda(StateHolder state) {
        this.state = state;
    }

    @Override
    public final PropertyRef getProperty() {
        return state;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        ((StateHolderLambda) state.lazy.getValue()).call(obj, obj2, obj3);
        return UnitValue.INSTANCE;
    }

    @Override
    public final Delegate getDelegate() {
        return state;
    }
}

/*
 * Re-runs Composables.render with the captured name, flag, state and callback under the composer
 * it receives. The second argument is only cast and read. The changed mask gets bit 1 set and
 * passes through EditorUtils.interleaveBits before the call.
 */
package unnamed;

public final class UpdateScopeLambda extends BaseSuspendLambda implements BinaryFunction {
    public final String name;
    public final boolean flag;
    public final Stateful state;
    public final ActionCallback callback;
    public final int changed;

    public UpdateScopeLambda(String name, boolean flag, Stateful state, ActionCallback callback, int changed) {
        super(2);
        this.name = name;
        this.flag = flag;
        this.state = state;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        ((Number) obj2).intValue();
        int i = EditorUtils.interleaveBits(changed | 1);
        Composables.render(name, flag, state, callback, composer, i);
        return UnitValue.INSTANCE;
    }
}

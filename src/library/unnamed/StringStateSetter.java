package unnamed;

/**
 * Sink that always stores the received string in valueState. Kind 0 then clears modeState to null,
 * and every other kind sets modeState to "manage".
 */
public final class StringStateSetter implements FrameSink {
    public final int kind;
    public final FrameSource valueState;
    public final FrameSource modeState;

    public StringStateSetter(FrameSource valueState, FrameSource valueState2, int i) {
        this.kind = i;
        this.valueState = valueState;
        this.modeState = valueState2;
    }

    @Override // unnamed.FrameSink
    public final Object invoke(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.INSTANCE;
        int i = this.kind;
        FrameSource frameSource = this.modeState;
        FrameSource frameSource2 = this.valueState;
        String str = (String) obj;
        switch (i) {
            case 0:
                frameSource2.setValue(str);
                frameSource.setValue(null);
                return coroutineSingletons;
            default:
                frameSource2.setValue(str);
                frameSource.setValue("manage");
                return coroutineSingletons;
        }
    }
}

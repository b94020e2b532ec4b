package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Sink that always stores the received string in valueState. Kind 0 then clears modeState to null,
 * and every other kind sets modeState to "manage".
 */
public final class StringStateSetter implements Function1 {
    public final int kind;
    public final MutableState valueState;
    public final MutableState modeState;

    public StringStateSetter(MutableState valueState, MutableState valueState2, int i) {
        this.kind = i;
        this.valueState = valueState;
        this.modeState = valueState2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit coroutineSingletons = Unit.INSTANCE;
        int i = this.kind;
        MutableState frameSource = this.modeState;
        MutableState frameSource2 = this.valueState;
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

/*
 * Stores a string in one state and sets a second mode state according to the kind. Kind 0 clears
 * the mode to null, and any other kind sets it to "manage".
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StringStateSetter implements Function1 {
    public final int kind;
    public final MutableState valueState;
    public final MutableState modeState;

    public StringStateSetter(MutableState valueState, MutableState modeState, int kind) {
        this.kind = kind;
        this.valueState = valueState;
        this.modeState = modeState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String value = (String) obj;
        switch (this.kind) {
            case 0:
                // The value is written before the mode in both branches.
                this.valueState.setValue(value);
                this.modeState.setValue(null);
                return Unit.INSTANCE;
            default:
                this.valueState.setValue(value);
                // Any kind other than 0 takes this branch, so the mode becomes the fixed string
                // "manage".
                this.modeState.setValue("manage");
                return Unit.INSTANCE;
        }
    }
}

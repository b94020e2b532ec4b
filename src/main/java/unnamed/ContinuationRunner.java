/*
 * Wraps a callback and a film preset as a no-argument function: invoking it passes the preset to
 * the callback and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ContinuationRunner implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final FilmPreset preset;

    public ContinuationRunner(Function1 callback, FilmPreset preset, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.preset = preset;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        FilmPreset preset = this.preset;
        Function1 callback = this.callback;
        // All three branches do the same thing, so the mode, including any value outside 0 and 1,
        // never changes the outcome.
        switch (this.mode) {
            case 0:
                callback.invoke(preset);
                return unit;
            case 1:
                callback.invoke(preset);
                return unit;
            default:
                callback.invoke(preset);
                return unit;
        }
    }
}

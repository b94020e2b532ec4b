package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ContinuationRunner implements Function0 {
    public final int mode;
    public final Function1 sink;
    public final FilmPreset preset;

    public ContinuationRunner(Function1 frameSink, FilmPreset filmPreset, int i) {
        this.mode = i;
        this.sink = frameSink;
        this.preset = filmPreset;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Unit unitValue = Unit.INSTANCE;
        FilmPreset preset = this.preset;
        Function1 sink = this.sink;
        switch (i) {
            case 0:
                sink.invoke(preset);
                return unitValue;
            case 1:
                sink.invoke(preset);
                return unitValue;
            default:
                sink.invoke(preset);
                return unitValue;
        }
    }
}

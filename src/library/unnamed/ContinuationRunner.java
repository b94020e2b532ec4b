package unnamed;

public final class ContinuationRunner implements ActionCallback {
    public final int mode;
    public final FrameSink sink;
    public final FilmPreset preset;

    public ContinuationRunner(FrameSink frameSink, FilmPreset filmPreset, int i) {
        this.mode = i;
        this.sink = frameSink;
        this.preset = filmPreset;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        FilmPreset preset = this.preset;
        FrameSink sink = this.sink;
        switch (i) {
            case 0:
                sink.accept(preset);
                return unitValue;
            case 1:
                sink.accept(preset);
                return unitValue;
            default:
                sink.accept(preset);
                return unitValue;
        }
    }
}

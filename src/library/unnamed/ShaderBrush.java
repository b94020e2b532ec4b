package unnamed;

public final class ShaderBrush extends Brush {
    public final int kind;

    public ShaderBrush(int i, int i2, int i3) {
        this.kind = i3;
        switch (i3) {
            case 1:
                setMeasuredSize(DesertIconsKt.packSize(i, i2));
                break;
            case 2:
                setMeasuredSize(DesertIconsKt.packSize(i, i2));
                break;
            default:
                setMeasuredSize(DesertIconsKt.packSize(i, i2));
                break;
        }
    }

    @Override
    public final int getAlignment(LayoutAlignment alignment) {
        switch (this.kind) {
            case 0:
            case 1:
            default:
                return Integer.MIN_VALUE;
        }
    }

    @Override
    public final void placeAt(long j, float f, FrameSink frameSink) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                return;
            default:
                return;
        }
    }

    private final void drawShaderTile(long j, float f, FrameSink frameSink) {
    }

    private final void drawShaderStroke(long j, float f, FrameSink frameSink) {
    }

    private final void drawShaderFill(long j, float f, FrameSink frameSink) {
    }
}

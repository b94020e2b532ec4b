/*
 * A Brush that packs the given width and height into its measured size and stores a kind value.
 * For every kind value, the size, the alignment and the placement come out the same. The three
 * private draw helpers have empty bodies and nothing here calls them.
 */
package unnamed;

public final class ShaderBrush extends Brush {
    /**
     * Read by getAlignment and placeAt to choose a branch, though every branch gives the same
     * result.
     */
    public final int kind;

    public ShaderBrush(int width, int height, int kind) {
        this.kind = kind;
        // All three branches pack width and height identically, so the measured size never depends
        // on kind.
        switch (kind) {
            case 1:
                setMeasuredSize(DesertIconsKt.packSize(width, height));
                break;
            case 2:
                setMeasuredSize(DesertIconsKt.packSize(width, height));
                break;
            default:
                setMeasuredSize(DesertIconsKt.packSize(width, height));
                break;
        }
    }

    @Override
    public final int getAlignment(LayoutAlignment alignment) {
        // Every kind, including values other than 0 and 1, returns Integer.MIN_VALUE for any
        // alignment passed in.
        switch (this.kind) {
            case 0:
            case 1:
            default:
                return Integer.MIN_VALUE;
        }
    }

    @Override
    public final void placeAt(long j, float f, FrameSink frameSink) {
        // Each branch returns at once, so placement draws nothing for any kind, time value or
        // sink.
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

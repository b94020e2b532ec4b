package unnamed;

/**
 * Merged single-argument lambdas, selected by {@link #kind}: the favourite state
 * description of a film look (0) and an edge callback (default).
 */
public final class FavouriteToggleAction implements se0 {

    public final int kind;

    public final Object first;

    public final Object second;

    public FavouriteToggleAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object k(Object obj) {
        ld2 unit = ld2.a;
        switch (this.kind) {
            default: {
                xh edge = (xh) obj;
                h31 density = (h31) this.first;
                xh edgeDp = (xh) this.second;
                edge.getClass();
                density.o(edgeDp, edge);
                return unit;
            }
        }
    }
}

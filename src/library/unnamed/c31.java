/*
 * Forwards both a() and l() unchanged to the wrapped d31 instance.
 */
package unnamed;

public final class c31 implements ax {
    public final d31 i;

    public c31(d31 delegate) {
        this.i = delegate;
    }

    @Override
    public final float a() {
        return i.a();
    }

    @Override
    public final float l() {
        return i.l();
    }
}

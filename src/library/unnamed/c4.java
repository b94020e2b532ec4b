/*
 * q stores the result in l, sets the top bit of m, then calls a.a again with this same object.
 */
package unnamed;

public final class c4 extends xr {
    public Object l;
    public int m;

    public c4(wr completion) {
        super(completion);
    }

    @Override
    public final Object q(Object result) {
        this.l = result;
        m |= 0x80000000;
        return androidx.compose.material3.internal.a.a(null, null, this);
    }
}

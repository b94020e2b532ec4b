/*
 * Holds text measuring inputs with e, which zb.y derives once from style and owner. f and g start
 * as NaN, so check them with Float.isNaN, never with ==.
 */
package unnamed;

public final class c51 {
    public static c51 h;
    public final vu0 a;
    public final c92 b;
    public final ax c;
    public final hd0 d;
    public final c92 e;
    public float f;
    public float g;

    public c51(vu0 owner, c92 textStyle, ax density, hd0 fontFamilyResolver) {
        this.a = owner;
        this.b = textStyle;
        this.c = density;
        this.d = fontFamilyResolver;
        e = zb.y(textStyle, owner);
        // Not measured yet.
        f = Float.NaN;
        g = Float.NaN;
    }
}

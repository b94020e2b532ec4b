/*
 * Runs one of several callbacks, chosen by kind, on the single argument given to k, reading its
 * inputs from five untyped fields. Kind 0 gives a string key a free number in both lookup maps and
 * records the callback and contract. It then passes any pending or saved result for that key to
 * the callback, and only after that sets the observer. Kind 1 copies values into a builder. Kind 2
 * adds a view before calling its k. Any other kind draws one stroke at a text position, with x
 * clamped to the canvas.
 */
package unnamed;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Merged single-argument lambda bodies, selected by {@link #kind}: activity result
 * launcher registration (0), text field state wiring (1), popup attachment (2) and
 * cursor drawing (default).
 */
public final class SavedStateEntryAction extends nu0 implements se0 {
    /**
     * Set once by a constructor and checked on every call to k: 0, 1 and 2 pick their own branch,
     * and any other value takes the default branch.
     */
    public final int kind;
    /**
     * first to fifth mean something different for each kind. Each branch casts them to the types
     * it expects, so a kind paired with the wrong values fails with ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Fixes kind at 2. id goes into third and stateRef into fourth, the reverse of the parameter
     * order, which matches how branch 2 reads them back when it calls coordinator.k.
     */
    public SavedStateEntryAction(ji1 owner, he0 approve, mi1 stateRef, String id, vu0 photo) {
        super(1);
        this.kind = 2;
        this.first = owner;
        this.second = approve;
        this.fourth = stateRef;
        this.third = id;
        this.fifth = photo;
    }

    @Override
    public final Object k(Object obj) {
        ld2 unit = ld2.a;
        switch (kind) {
            case 0: {
                zz zzVar = (zz) obj;
                w2 observer = (w2) first;
                jo registry = (jo) second;
                String key = (String) third;
                j6 contract = (j6) fourth;
                b81 onResult = (b81) fifth;

                a3 callback = new a3(onResult);
                o32 callbackRef = (b81) callback.a;

                Bundle storedBundle = registry.g;
                Map rcToKey = registry.a;
                LinkedHashMap pendingResults = registry.f;

                // Throws NullPointerException at once for a null key, before any map is touched.
                key.getClass();
                LinkedHashMap keyToRc = registry.b;
                // A key that already has a number keeps it, so registering the same key again
                // reuses its number and only replaces the stored callback.
                if ((Integer) keyToRc.get(key) == null) {
                    // Takes the first candidate not already in rcToKey. For example, if the
                    // sequence yields 7, 3, 9 and 7 is taken, 3 is chosen.
                    Iterator it = ((pq) qx1.K(y2.k)).iterator();
                    Number number;
                    // Picks the first request code that is not in use yet.
                    do {
                        // The candidates ran out without a free one: xn1.c gets the message and
                        // the branch returns null, leaving both maps unchanged.
                        if (!it.hasNext()) {
                            xn1.c("Sequence contains no element matching the predicate.");
                            return null;
                        }
                        number = (Number) it.next();
                    } while (rcToKey.containsKey(number.intValue()));
                    int nextNumber = number.intValue();
                    // Both directions are written together, so the number leads to the key and the
                    // key leads back to the number.
                    rcToKey.put(nextNumber, key);
                    keyToRc.put(key, nextNumber);
                }
                registry.e.put(key, new x2(callback, contract));

                // The pending entry is removed before the callback runs, so the same result cannot
                // reach a later registration of this key.
                if (pendingResults.containsKey(key)) {
                    Object pending = pendingResults.get(key);
                    pendingResults.remove(key);
                    ((se0) callbackRef.getValue()).k(pending);
                }

                Object restored = null;
                // From API 34, x1.c reads the entry. On older releases a Parcelable that is not an
                // r2, or is absent, leaves restored null.
                if (Build.VERSION.SDK_INT >= 34) {
                    restored = x1.c(key, storedBundle);
                } else {
                    Class<r2> resultClass = r2.class;
                    Parcelable parcelable = storedBundle.getParcelable(key);
                    if (resultClass.isInstance(parcelable)) {
                        restored = parcelable;
                    }
                }
                r2 restoredResult = (r2) restored;
                if (restoredResult != null) {
                    // Taken out of the bundle before it is delivered, so a saved result is
                    // consumed once. contract.J converts its j and result code into the value the
                    // callback receives.
                    storedBundle.remove(key);
                    int resultCode = restoredResult.i;
                    Object value = contract.J(restoredResult.j, resultCode);
                    ((se0) callbackRef.getValue()).k(value);
                }
                // The observer is wired last, after any pending or saved result has already
                // reached the callback.
                observer.a = new z2(registry, key, contract);
                return new b3(0, observer);
            }
            case 1: {
                m01 builder = (m01) obj;
                a82 composable = (a82) first;
                g01 autofill = ((y7) second).a;
                ij0 size = (ij0) third;
                od drawScope = (od) fourth;
                se0 onLayout = (se0) fifth;

                builder.h = composable;
                builder.i = size;
                builder.c = drawScope;
                builder.d = onLayout;
                // With a null autofill source, e, f and g all become null, while h, i, c and d are
                // still set.
                builder.e = autofill != null ? autofill.w : null;
                builder.f = autofill != null ? autofill.x : null;

                dg2 value = null;
                if (autofill != null) {
                    value = (dg2) it0.C(autofill, cq.q);
                }
                builder.g = value;
                return unit;
            }
            case 2: {
                zz zzVar = (zz) obj;
                ji1 coordinator = (ji1) first;

                // The coordinator is added through coordinator.v with its own w before k runs with
                // the four stored values.
                coordinator.v.addView(coordinator, coordinator.w);
                coordinator.k((he0) second, (mi1) fourth, (String) third, (vu0) fifth);
                return new b3(3, coordinator);
            }
            default: {
                jv0 builderScope = (jv0) obj;
                // c() runs first on every call, even when the alpha check below skips drawing.
                builderScope.c();
                jj canvasScope = builderScope.i;
                float cursorAlpha = ((su) first).b.f();
                if (cursorAlpha != 0.0F) {
                    qa1 layout = (qa1) second;
                    long range = ((a82) third).b;
                    int ignored = v82.c;
                    // The offset is the upper 32 bits of the packed range value.
                    int lineForOffset = layout.c((int) (range >> 32));
                    p82 textLayout = ((l01) fourth).d();
                    ao1 boundingBox;
                    if (textLayout != null) {
                        boundingBox = textLayout.a.c(lineForOffset);
                    } else {
                        // With no text layout the box is all zeros, so the stroke has zero length
                        // at x equal to half the width.
                        boundingBox = new ao1(0.0F, 0.0F, 0.0F, 0.0F);
                    }
                    float cursorWidth = builderScope.x(c72.a);
                    float left = boundingBox.a;
                    // Clamp example with width 2 and canvas 100: left 99.5 gives a centre of
                    // 100.5, which is cut to 99; left -3 gives -2, which is raised to 1. The lower
                    // bound is applied second, so on a canvas narrower than the stroke the result
                    // is half the width.
                    float cursorX = cursorWidth / 2.0F;
                    float centerX = left + cursorX;
                    float maxX = tz1.d(canvasScope.b()) - cursorX;
                    // Keeps the whole cursor stroke inside the canvas.
                    if (centerX > maxX) {
                        centerX = maxX;
                    }
                    if (!(centerX < cursorX)) {
                        cursorX = centerX;
                    }
                    long topStart = e41.a(cursorX, boundingBox.b);
                    long bottomEnd = e41.a(cursorX, boundingBox.d);
                    l22 imageFilter = (l22) fifth;
                    cj canvas = canvasScope.i.c;
                    z7 drawPaint = canvasScope.l;
                    // The paint is created once, given l(1), and cached in canvasScope.l for later
                    // draws.
                    if (drawPaint == null) {
                        drawPaint = it0.p();
                        drawPaint.l(1);
                        canvasScope.l = drawPaint;
                    }
                    Paint nativePaint = drawPaint.a;
                    // imageFilter.a writes alpha and size into the paint first. The checks that
                    // follow then set each property the stroke needs, writing only when the cached
                    // paint differs.
                    imageFilter.a(cursorAlpha, canvasScope.b(), drawPaint);
                    if (!dm0.l(drawPaint.d, null)) {
                        drawPaint.f(null);
                    }
                    if (drawPaint.b != 3) {
                        drawPaint.d(3);
                    }
                    if (nativePaint.getStrokeWidth() != cursorWidth) {
                        drawPaint.k(cursorWidth);
                    }
                    if (nativePaint.getStrokeMiter() != 4.0F) {
                        nativePaint.setStrokeMiter(4.0F);
                    }
                    if (drawPaint.a() != 0) {
                        drawPaint.i(0);
                    }
                    if (drawPaint.b() != 0) {
                        drawPaint.j(0);
                    }
                    if (!nativePaint.isFilterBitmap()) {
                        drawPaint.g(1);
                    }
                    canvas.m(topStart, bottomEnd, drawPaint);
                }
                return unit;
            }
        }
    }

    public SavedStateEntryAction(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}

package unnamed;

import android.graphics.Rect;

import androidx.compose.foundation.layout.FillElement;

/**
 * Merged three-argument composable lambdas, selected by {@link #kind}: the adjustment
 * controls (0) and the fold-aware layout of photo and controls (default).
 */
public final class AdjustmentsPanelContent implements xe0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final FilmLabUiState editState;
    public final he0 onReset;
    public final he0 onWarmth;
    public final he0 onGlow;
    public final se0 onExposure;
    public final se0 onGrain;

    public AdjustmentsPanelContent(DisplayFold onEffectChange, ax density, b81 animatedHeight, FilmLabUiState editState1, he0 onReset1, he0 onWarmth1, he0 onGlow1, se0 onExposure1, se0 onGrain1) {
        this.kind = 1;
        this.first = onEffectChange;
        this.second = density;
        this.third = animatedHeight;
        this.editState = editState1;
        this.onReset = onReset1;
        this.onWarmth = onWarmth1;
        this.onGlow = onGlow1;
        this.onExposure = onExposure1;
        this.onGrain = onGrain1;
    }

    @Override
    public final Object f(Object panelContent, Object lerpCount, Object state) {
        ld2 unit = ld2.a;
        y51 modifier = y51.a;
        switch (this.kind) {
            default: {
                DisplayFold onEffectChange = (DisplayFold) this.first;
                ax density = (ax) this.second;
                o32 animatedHeight = (b81) this.third;
                mf constraints = (mf) panelContent;
                qp composer = (qp) lerpCount;
                int changed = (Integer) state;
                bc startArrangement = it0.i;
                fe horizontalAlignment = yg.x;
                cc topArrangement = it0.j;
                Integer contentChanged = 48;
                constraints.getClass();
                if ((((changed & 6) == 0 ? changed | (composer.f(constraints) ? 4 : 2) : changed) & 0x13) == 18
                        && composer.D()) {
                    composer.R();
                } else {
                    // The fold only splits the layout while it separates or occludes the screen.
                    Rect foldBounds = onEffectChange.bounds;
                    if (foldBounds == null || !onEffectChange.separating && !onEffectChange.occluding) {
                        foldBounds = null;
                    }
                    float top = foldBounds != null ? foldBounds.top : 0;
                    float foldTop = density.m0(top - oa1.f(((oa1) animatedHeight.getValue()).a));
                    float left = foldBounds != null ? foldBounds.left : 0;
                    float foldLeft = density.m0(left - oa1.e(((oa1) animatedHeight.getValue()).a));
                    FilmLabUiState editState;
                    po controls = mv.L(-2071037140, new AdjustmentsSheetContent(editState = this.editState, onReset,
                            this.onWarmth, this.onGlow, this.onExposure, this.onGrain), composer);
                    if (foldBounds != null && onEffectChange.horizontal && Float.compare(foldTop, 0.0F) > 0
                            && Float.compare(foldTop, constraints.a()) < 0) {
                        composer.W(1427990262);
                        FillElement fillMaxSize = androidx.compose.foundation.layout.c.c;
                        ln columnPolicy = jn.a(topArrangement, horizontalAlignment, composer, 0);
                        int compositeKey = composer.P;
                        yf1 locals = composer.m();
                        b61 materialized = dm0.K(composer, fillMaxSize);
                        hp.b.getClass();
                        bq nodeFactory = gp.b;
                        composer.Z();
                        if (composer.O) {
                            composer.l(nodeFactory);
                        } else {
                            composer.i0();
                        }
                        z31.C(composer, gp.f, columnPolicy);
                        z31.C(composer, gp.e, locals);
                        d setCompositeKey = gp.g;
                        if (composer.O || !dm0.l(composer.M(), compositeKey)) {
                            ba.p(compositeKey, composer, compositeKey, setCompositeKey);
                        }
                        z31.C(composer, gp.d_2, materialized);
                        FillElement fillMaxWidth = androidx.compose.foundation.layout.c.a;
                        FilmLabComponents.PhotoPreview(editState, androidx.compose.foundation.layout.c.c(fillMaxWidth, foldTop),
                                composer, 0);
                        h31.d(composer, androidx.compose.foundation.layout.c.c(modifier, density.l0(foldBounds.height())));
                        controls.f(h31.K(mn.b().d(fillMaxWidth), h31.z(composer)), composer, contentChanged);
                        composer.q(true);
                        composer.q(false);
                    } else {
                        us1 rowScope = us1.a;
                        if (foldBounds != null && onEffectChange.vertical && Float.compare(foldLeft, 0.0F) > 0
                                && Float.compare(foldLeft, constraints.b()) < 0) {
                            composer.W(1428003443);
                            FillElement fillMaxSize = androidx.compose.foundation.layout.c.c;
                            ss1 rowPolicy = rs1.b(startArrangement, yg.v, composer, 0);
                            int compositeKey = composer.P;
                            yf1 locals = composer.m();
                            b61 materialized = dm0.K(composer, fillMaxSize);
                            hp.b.getClass();
                            bq nodeFactory = gp.b;
                            composer.Z();
                            if (composer.O) {
                                composer.l(nodeFactory);
                            } else {
                                composer.i0();
                            }
                            z31.C(composer, gp.f, rowPolicy);
                            z31.C(composer, gp.e, locals);
                            d setCompositeKey = gp.g;
                            if (composer.O || !dm0.l(composer.M(), compositeKey)) {
                                ba.p(compositeKey, composer, compositeKey, setCompositeKey);
                            }
                            z31.C(composer, gp.d_2, materialized);
                            FillElement fillMaxHeight = androidx.compose.foundation.layout.c.b;
                            FilmLabComponents.PhotoPreview(editState, androidx.compose.foundation.layout.c.k(fillMaxHeight, foldLeft),
                                    composer, 0);
                            h31.d(composer, androidx.compose.foundation.layout.c.k(modifier, density.l0(foldBounds.width())));
                            controls.f(h31.K(rowScope.a(1.0F).d(fillMaxHeight), h31.z(composer)), composer, contentChanged);
                            composer.q(true);
                            composer.q(false);
                        } else if (Float.compare(constraints.b(), 720.0F) >= 0) {
                            composer.W(1428014639);
                            FillElement fillMaxSize = androidx.compose.foundation.layout.c.c;
                            ss1 rowPolicy = rs1.b(startArrangement, yg.w, composer, 48);
                            int compositeKey = composer.P;
                            yf1 locals = composer.m();
                            b61 materialized = dm0.K(composer, fillMaxSize);
                            hp.b.getClass();
                            bq nodeFactory = gp.b;
                            composer.Z();
                            if (composer.O) {
                                composer.l(nodeFactory);
                            } else {
                                composer.i0();
                            }
                            z31.C(composer, gp.f, rowPolicy);
                            z31.C(composer, gp.e, locals);
                            d setCompositeKey = gp.g;
                            if (composer.O || !dm0.l(composer.M(), compositeKey)) {
                                ba.p(compositeKey, composer, compositeKey, setCompositeKey);
                            }
                            z31.C(composer, gp.d_2, materialized);
                            FilmLabComponents.PhotoPreview(editState, rowScope.a(1.0F), composer, 0);
                            controls.f(h31.K(rowScope.a(1.0F), h31.z(composer)), composer, contentChanged);
                            composer.q(true);
                            composer.q(false);
                        } else {
                            composer.W(1428023279);
                            b61 columnModifier = h31.K(androidx.compose.foundation.layout.c.c, h31.z(composer));
                            ln columnPolicy = jn.a(topArrangement, horizontalAlignment, composer, 0);
                            int compositeKey = composer.P;
                            yf1 locals = composer.m();
                            b61 materialized = dm0.K(composer, columnModifier);
                            hp.b.getClass();
                            bq nodeFactory = gp.b;
                            composer.Z();
                            if (composer.O) {
                                composer.l(nodeFactory);
                            } else {
                                composer.i0();
                            }
                            z31.C(composer, gp.f, columnPolicy);
                            z31.C(composer, gp.e, locals);
                            d setCompositeKey = gp.g;
                            if (composer.O || !dm0.l(composer.M(), compositeKey)) {
                                ba.p(compositeKey, composer, compositeKey, setCompositeKey);
                            }
                            z31.C(composer, gp.d_2, materialized);
                            FillElement fillMaxWidth = androidx.compose.foundation.layout.c.a;
                            FilmLabComponents.PhotoPreview(editState,
                                    androidx.compose.foundation.layout.a.l(fillMaxWidth, 0.0F, 20.0F, 0.0F, 16.0F, 5), composer,
                                    48);
                            controls.f(fillMaxWidth, composer, 54);
                            composer.q(true);
                            composer.q(false);
                        }
                    }
                }
                return unit;
            }
        }
    }
}

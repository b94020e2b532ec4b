package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.math.MathKt;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

/**
 * Three-argument composable lambda: the adjustment controls (kind 0).
 */
public final class AdjustmentsPanelContent implements Function3 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final FilmLabUiState editState;
    public final Function0 onReset;
    public final Function0 onWarmth;
    public final Function0 onGlow;
    public final Function1 onExposure;
    public final Function1 onGrain;

    public AdjustmentsPanelContent(Function0 onHelpClick, FilmLabUiState editState, Function1 onExposureDragStart, Function0 onWarmthDragStart, Function0 onGlowDragStart, Function1 onGrainDragStart, Function1 onExposureChange, Function1 onGrainChange, Function0 onResetSettings) {
        this.kind = 0;
        this.onReset = onHelpClick;
        this.editState = editState;
        this.onExposure = onExposureDragStart;
        this.onWarmth = onWarmthDragStart;
        this.onGlow = onGlowDragStart;
        this.onGrain = onGrainDragStart;
        this.second = onExposureChange;
        this.third = onGrainChange;
        this.first = onResetSettings;
    }

    @Override
    public final Object invoke(Object panelContent, Object lerpCount, Object state) {
        Unit unit = Unit.INSTANCE;
        Modifier modifier = Modifier.Companion;
        switch (this.kind) {
            case 0: {
                Function1 onGrainChange = (Function1) this.second;
                Function1 onGlowChange = (Function1) this.third;
                Function0 onResetClick = (Function0) this.first;
                ColumnScope columnScope = (ColumnScope) panelContent;
                Composer composer = (Composer) lerpCount;
                int changed = (Integer) state;
                columnScope.getClass();
                if ((changed & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    FilmLabComponents.SectionHeader("Adjust", onReset, null, composer, 6, 4);
                    FilmLabUiState editState = this.editState;
                    float exposure = editState.exposure;
                    FilmPreset filmLook = editState.selectedPreset;
                    String exposureLabel = FilmLabComponents.formatDecimal(exposure, 1).concat(" EV");
                    float exposureValue = editState.exposure;
                    ClosedFloatingPointRange exposureRange = RangesKt.rangeTo(-2.0F, 2.0F);
                    Function1 onExposure = this.onExposure;
                    Function0 onWarmth = this.onWarmth;
                    Function0 onGlow = this.onGlow;
                    FilmLabComponents.LabeledSlider("Exposure", exposureLabel, exposureValue, exposureRange, onExposure, onWarmth,
                            onGlow, "exposure_slider", false, composer, 12582918, 256);
                    float warmth = editState.warmth;
                    FilmLabComponents.LabeledSlider("Warmth",
                            warmth == 0.0F ? "Neutral" : FilmLabComponents.formatDecimal(warmth * 50.0F, 0), editState.warmth,
                            RangesKt.rangeTo(-1.0F, 1.0F), this.onGrain, onWarmth, onGlow, "warmth_slider", false, composer, 12582918, 256);
                    String grainLabel = MathKt.roundToInt(editState.grainIntensity * 100.0F) + "%";
                    float grain = editState.grainIntensity;
                    ClosedFloatingPointRange grainRange = RangesKt.rangeTo(0.0F, 2.0F);
                    FilmPreset original = FilmPreset.ORIGINAL;
                    FilmLabComponents.LabeledSlider("Grain", grainLabel, grain, grainRange, onGrainChange, onWarmth, onGlow,
                            "grain_slider", filmLook != original, composer, 12582918, 0);
                    if (filmLook == FilmPreset.CINESTILL_800T) {
                        composer.startReplaceGroup(-1031476327);
                        FilmLabComponents.LabeledSlider("Glow", MathKt.roundToInt(editState.glowIntensity * 100.0F) + "%", editState.glowIntensity,
                                RangesKt.rangeTo(0.0F, 1.0F), onGlowChange, onWarmth, onGlow, "glow_slider", false, composer,
                                12582918, 256);
                    } else {
                        composer.startReplaceGroup(-1923463976);
                    }
                    composer.endReplaceGroup();
                    if (filmLook == original) {
                        composer.startReplaceGroup(-1910795888);
                        TextStyle hintStyle = MaterialTheme.INSTANCE.getTypography(composer, 0).getBodySmall();
                        TextComposables.text("Choose a film look to add grain.", null, FilmLabComponents.hintColor(composer, 0), 0L, 0L, null, 0L, 0,
                                false, 0, 0, hintStyle, composer, 6, 0, 65530);
                    } else {
                        composer.startReplaceGroup(-1923463976);
                    }
                    composer.endReplaceGroup();
                    FilmLabComponents.ActionButton(onResetClick,
                            TestTagKt.testTag(androidx.compose.foundation.layout.c.e(modifier, 48.0F, 0.0F,
                            2), "reset_adjustments_button"), false, null, null, null,
                            AdjustmentsComposables.resetButtonContent, composer, 805306416, 508);
                    TextStyle noteStyle = MaterialTheme.INSTANCE.getTypography(composer, 0).getBodySmall();
                    TextComposables.text("Film and crop stay as you chose them.", null, FilmLabComponents.hintColor(composer, 0), 0L, 0L, null, 0L,
                            0, false, 0, 0, noteStyle, composer, 6, 0, 65530);
                }
                return unit;
            }
        }
        return unit;
    }
}

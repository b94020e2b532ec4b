/*
 * Kind 0 emits the adjustment section: a header, the exposure, warmth and grain sliders, a glow
 * slider only for CINESTILL_800T, a hint only for ORIGINAL, then a reset button and a note. Kind 1
 * builds those same controls as one remembered lambda. It then places them next to the photo
 * preview in one of four layouts, chosen by where the display fold falls and how wide the window
 * is. editState and the slider callbacks are shared by both kinds. first, second and third hold
 * different things for each kind.
 */
package unnamed;

import android.graphics.Rect;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

/**
 * Three-argument composable lambdas, selected by {@link #kind}: the adjustment controls (0) and the fold-aware
 * layout of photo and controls (1).
 */
public final class AdjustmentsPanelContent implements Function3 {
    public final int kind;
    /**
     * For kind 0 these hold the reset, grain and glow callbacks. For kind 1 they hold the fold,
     * density and window position. Read them only inside the matching branch of invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final FilmLabUiState editState;
    public final Function0 onHeaderClick;
    public final Function0 onSliderStart;
    public final Function0 onSliderEnd;
    public final Function1 onExposureChange;
    public final Function1 onWarmthChange;

    /**
     * Sets kind 0 and stores onResetClick in first, onGrainChange in second and onGlowChange in
     * third, which is where branch 0 reads them back.
     */
    public AdjustmentsPanelContent(Function0 onHeaderClick, FilmLabUiState editState, Function1 onExposureChange, Function0 onSliderStart, Function0 onSliderEnd, Function1 onWarmthChange, Function1 onGrainChange, Function1 onGlowChange, Function0 onResetClick) {
        this.kind = 0;
        this.onHeaderClick = onHeaderClick;
        this.editState = editState;
        this.onExposureChange = onExposureChange;
        this.onSliderStart = onSliderStart;
        this.onSliderEnd = onSliderEnd;
        this.onWarmthChange = onWarmthChange;
        this.second = onGrainChange;
        this.third = onGlowChange;
        this.first = onResetClick;
    }

    /**
     * Sets kind 1. This form takes no grain, glow or reset callbacks, so kind 1 has none of them
     * to pass on to the controls it builds.
     */
    public AdjustmentsPanelContent(DisplayFold fold, Density density, State windowPosition, FilmLabUiState editState, Function0 onHeaderClick, Function0 onSliderStart, Function0 onSliderEnd, Function1 onExposureChange, Function1 onWarmthChange) {
        this.kind = 1;
        this.first = fold;
        this.second = density;
        this.third = windowPosition;
        this.editState = editState;
        this.onHeaderClick = onHeaderClick;
        this.onSliderStart = onSliderStart;
        this.onSliderEnd = onSliderEnd;
        this.onExposureChange = onExposureChange;
        this.onWarmthChange = onWarmthChange;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Modifier modifier = Modifier.Companion;
        switch (this.kind) {
            case 0: {
                Function1 onGrainChange = (Function1) this.second;
                Function1 onGlowChange = (Function1) this.third;
                Function0 onResetClick = (Function0) this.first;
                ColumnScope columnScope = (ColumnScope) scope;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                columnScope.getClass();
                // The body is skipped only when bit 0x1 is clear, bit 0x10 is set and the composer
                // allows skipping. For example changed = 16 can skip, while 17 or 0 always
                // recomposes.
                if ((changed & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    FilmLabComponents.SectionHeader("Adjust", onHeaderClick, null, composer, 6, 4);
                    FilmLabUiState editState = this.editState;
                    float exposure = editState.exposure;
                    FilmPreset filmLook = editState.selectedPreset;
                    String exposureLabel = FilmLabComponents.formatDecimal(exposure, 1).concat(" EV");
                    float exposureValue = editState.exposure;
                    // Exposure runs from -2 to 2, and its label is the value formatted to one
                    // place followed by " EV".
                    ClosedFloatingPointRange exposureRange = RangesKt.rangeTo(-2.0F, 2.0F);
                    Function0 onSliderStart = this.onSliderStart;
                    Function0 onSliderEnd = this.onSliderEnd;
                    FilmLabComponents.LabeledSlider("Exposure", exposureLabel, exposureValue, exposureRange, this.onExposureChange, onSliderStart,
                            onSliderEnd, "exposure_slider", false, composer, 12582918, 256);
                    float warmth = editState.warmth;
                    // Only an exact 0 shows "Neutral". Any other value is multiplied by 50, so the
                    // -1 to 1 slider labels from -50 to 50; 0.5 becomes 25 before formatting.
                    FilmLabComponents.LabeledSlider("Warmth",
                            warmth == 0.0F ? "Neutral" : FilmLabComponents.formatDecimal(warmth * 50.0F, 0), editState.warmth,
                            RangesKt.rangeTo(-1.0F, 1.0F), this.onWarmthChange, onSliderStart, onSliderEnd, "warmth_slider", false, composer, 12582918, 256);
                    // Grain can reach 2, so the label goes up to 200%. For example 1.25 gives
                    // 125%.
                    String grainLabel = MathKt.roundToInt(editState.grainIntensity * 100.0F) + "%";
                    float grain = editState.grainIntensity;
                    ClosedFloatingPointRange grainRange = RangesKt.rangeTo(0.0F, 2.0F);
                    FilmPreset original = FilmPreset.ORIGINAL;
                    FilmLabComponents.LabeledSlider("Grain", grainLabel, grain, grainRange, onGrainChange, onSliderStart, onSliderEnd,
                            "grain_slider", filmLook != original, composer, 12582918, 0);
                    if (filmLook == FilmPreset.CINESTILL_800T) {
                        // Each branch opens exactly one replace group, and the single
                        // endReplaceGroup after the if closes whichever one was opened. Dropping a
                        // start on either side leaves the group stack unbalanced. The empty branch
                        // reuses key -1923463976, the same key as at the hint.
                        composer.startReplaceGroup(-1031476327);
                        FilmLabComponents.LabeledSlider("Glow", MathKt.roundToInt(editState.glowIntensity * 100.0F) + "%", editState.glowIntensity,
                                RangesKt.rangeTo(0.0F, 1.0F), onGlowChange, onSliderStart, onSliderEnd, "glow_slider", false, composer,
                                12582918, 256);
                    } else {
                        composer.startReplaceGroup(-1923463976);
                    }
                    composer.endReplaceGroup();
                    // The hint appears only while no film look is chosen, which explains why grain
                    // is tied to the look.
                    if (filmLook == original) {
                        composer.startReplaceGroup(-1910795888);
                        TextStyle hintStyle = MaterialTheme.INSTANCE.getTypography(composer, 0).getBodySmall();
                        TextComposables.text("Choose a film look to add grain.", null, FilmLabComponents.hintColor(composer, 0), 0L, 0L, null, 0L, 0,
                                false, 0, 0, hintStyle, composer, 6, 0, 65530);
                    } else {
                        composer.startReplaceGroup(-1923463976);
                    }
                    composer.endReplaceGroup();
                    // The reset button carries the test tag "reset_adjustments_button" and a
                    // height constraint of 48 through Modifiers.heightIn, and shows the shared
                    // resetButtonContent.
                    FilmLabComponents.ActionButton(onResetClick,
                            TestTagKt.testTag(Modifiers.heightIn(modifier, 48.0F), "reset_adjustments_button"), false, null, null, null,
                            AdjustmentsComposables.resetButtonContent, composer, 805306416, 508);
                    TextStyle noteStyle = MaterialTheme.INSTANCE.getTypography(composer, 0).getBodySmall();
                    TextComposables.text("Film and crop stay as you chose them.", null, FilmLabComponents.hintColor(composer, 0), 0L, 0L, null, 0L,
                            0, false, 0, 0, noteStyle, composer, 6, 0, 65530);
                }
                return unit;
            }
            default: {
                DisplayFold fold = (DisplayFold) this.first;
                Density density = (Density) this.second;
                State windowPosition = (State) this.third;
                BoxWithConstraintsScope constraints = (BoxWithConstraintsScope) scope;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                Arrangement.Horizontal startArrangement = Arrangement.INSTANCE.getStart();
                Alignment.Horizontal horizontalAlignment = Alignment.Companion.getStart();
                Arrangement.Vertical topArrangement = Arrangement.INSTANCE.getTop();
                // Passed to the controls lambda in the three split or side-by-side layouts. The
                // plain column passes 54 instead.
                Integer contentChanged = 48;
                constraints.getClass();
                // If the low bits 0x6 are empty, they are filled from
                // composer.changed(constraints): 4 if the constraints changed, 2 if not. Skipping
                // needs the result masked with 0x13 to equal 18. For example changed = 16 with the
                // same constraints gives 18 and can skip. Changed constraints give 20, which masks
                // to 16 and recomposes.
                if ((((changed & 6) == 0 ? changed | (composer.changed(constraints) ? 4 : 2) : changed) & 0x13) == 18
                        && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The fold only splits the layout while it separates or occludes the screen.
                    Rect foldBounds = fold.bounds;
                    if (foldBounds == null || !fold.separating && !fold.occluding) {
                        foldBounds = null;
                    }
                    // With no usable fold both edges count as 0. foldBounds stays null in that
                    // case, so neither split branch below can be taken.
                    float top = foldBounds != null ? foldBounds.top : 0;
                    // The fold's top edge minus the window's y offset places the fold inside this
                    // window, for example 1200 - 100 = 1100, before toDp converts it with density.
                    // foldLeft does the same on the x axis.
                    float foldTop = DisplayFold.toDp(density, top - DisplayFold.y(windowPosition));
                    float left = foldBounds != null ? foldBounds.left : 0;
                    float foldLeft = DisplayFold.toDp(density, left - DisplayFold.x(windowPosition));
                    FilmLabUiState editState;
                    // The controls are remembered under one key with the current state and
                    // callbacks. The same lambda is then placed by whichever layout branch runs,
                    // so the controls look the same in every layout.
                    ComposableLambda controls = ComposableLambdaKt.rememberComposableLambda(-2071037140, true, new AdjustmentsSheetContent(editState = this.editState, onHeaderClick,
                            this.onSliderStart, this.onSliderEnd, this.onExposureChange, this.onWarmthChange), composer, 54);
                    // Splits top and bottom only for a horizontal fold lying strictly inside the
                    // available height. For example, with a height of 800 a fold at 400 splits,
                    // while one at 0 or 800 falls through to the other layouts.
                    if (foldBounds != null && fold.horizontal && Float.compare(foldTop, 0.0F) > 0
                            && Float.compare(foldTop, DisplayFold.maxHeight(constraints)) < 0) {
                        // Each layout branch has its own replace group key, so switching layouts
                        // replaces the slots instead of reusing one layout's nodes for another.
                        composer.startReplaceGroup(1427990262);
                        Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, horizontalAlignment, composer, 0);
                        int compositeKey = composer.getCompoundKeyHash();
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, fillMaxSize);
                        ComposeUiNode.Companion.getClass();
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        // The layout node is created on first composition and reused afterwards.
                        // Measure policy, locals, composite key and modifier are then pushed onto
                        // it, and endNode must close it. Every branch repeats this same sequence.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), columnPolicy);
                        NodeUpdater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), locals);
                        Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        // The composite key is written only when inserting or when the remembered
                        // value differs, so an unchanged key costs no node update.
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                            NodeHash.apply(compositeKey, composer, compositeKey, setCompositeKey);
                        }
                        NodeUpdater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
                        Modifier fillMaxWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
                        // The preview is exactly foldTop tall, so it ends at the fold. The spacer
                        // is as tall as the fold itself, which puts the controls below it. The
                        // controls take the rest of the height with weight 1 and scroll on their
                        // own.
                        FilmLabComponents.PhotoPreview(editState, Modifiers.height(fillMaxWidth, foldTop),
                                composer, 0);
                        SpacerComposables.spacer(composer, Modifiers.height(modifier, DisplayFold.toDp(density, foldBounds.height())));
                        controls.invoke(ScrollKt.verticalScroll(new LayoutWeightElement(1.0F, true).then(fillMaxWidth), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), composer, contentChanged);
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                        // The mirror case: a vertical fold strictly inside the available width
                        // puts the preview to its left, foldLeft wide.
                        if (foldBounds != null && fold.vertical && Float.compare(foldLeft, 0.0F) > 0
                                && Float.compare(foldLeft, DisplayFold.maxWidth(constraints)) < 0) {
                            composer.startReplaceGroup(1428003443);
                            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
                            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(startArrangement, Alignment.Companion.getTop(), composer, 0);
                            int compositeKey = composer.getCompoundKeyHash();
                            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                            Modifier materialized = ComposedModifierKt.materializeModifier(composer, fillMaxSize);
                            ComposeUiNode.Companion.getClass();
                            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), rowPolicy);
                            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), locals);
                            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                                NodeHash.apply(compositeKey, composer, compositeKey, setCompositeKey);
                            }
                            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
                            Modifier fillMaxHeight = SizeKt.fillMaxHeight(Modifier.Companion, 1.0F);
                            FilmLabComponents.PhotoPreview(editState, Modifiers.width(fillMaxHeight, foldLeft),
                                    composer, 0);
                            // The spacer is as wide as the fold. The controls then fill the
                            // remaining width at full height and scroll vertically.
                            SpacerComposables.spacer(composer, Modifiers.width(modifier, DisplayFold.toDp(density, foldBounds.width())));
                            controls.invoke(ScrollKt.verticalScroll(rowScope.weight(modifier, 1.0F, true).then(fillMaxHeight), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), composer, contentChanged);
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else if (Float.compare(DisplayFold.maxWidth(constraints), 720.0F) >= 0) {
                            composer.startReplaceGroup(1428014639);
                            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
                            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(startArrangement, Alignment.Companion.getCenterVertically(), composer, 48);
                            int compositeKey = composer.getCompoundKeyHash();
                            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                            Modifier materialized = ComposedModifierKt.materializeModifier(composer, fillMaxSize);
                            ComposeUiNode.Companion.getClass();
                            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), rowPolicy);
                            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), locals);
                            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                                NodeHash.apply(compositeKey, composer, compositeKey, setCompositeKey);
                            }
                            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
                            FilmLabComponents.PhotoPreview(editState, rowScope.weight(modifier, 1.0F, true), composer, 0);
                            controls.invoke(ScrollKt.verticalScroll(rowScope.weight(modifier, 1.0F, true), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), composer, contentChanged);
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1428023279);
                            Modifier columnModifier = ScrollKt.verticalScroll(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false);
                            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, horizontalAlignment, composer, 0);
                            int compositeKey = composer.getCompoundKeyHash();
                            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                            Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                            ComposeUiNode.Companion.getClass();
                            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), columnPolicy);
                            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), locals);
                            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                                NodeHash.apply(compositeKey, composer, compositeKey, setCompositeKey);
                            }
                            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
                            Modifier fillMaxWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
                            FilmLabComponents.PhotoPreview(editState,
                                    Modifiers.padding(fillMaxWidth, 0.0F, 20.0F, 0.0F, 16.0F), composer,
                                    48);
                            // This is the only branch that passes 54 as the changed value instead
                            // of contentChanged.
                            controls.invoke(fillMaxWidth, composer, 54);
                            composer.endNode();
                            composer.endReplaceGroup();
                        }
                    }
                }
                return unit;
            }
        }
    }
}

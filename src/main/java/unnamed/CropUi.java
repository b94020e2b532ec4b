/*
 * Builds the Compose crop screen and its helpers. drawCropScreen reads the base bitmap, source
 * size and crop from the UI state and keeps the edited CropState in saveable state. It
 * asynchronously produces a transformed image keyed on the bitmap, quarter turns and straighten,
 * and lays out a header row with back, title and apply above an editor box that fills the
 * remaining height. drawCropPreview and drawCropControls take a CropState and an onCropStateChange
 * callback, so edits go back to whoever owns that state. moveCropRect and fitCropRect are pure
 * functions that return shifted or rescaled copies of a normalized crop rectangle kept inside
 * 0..1.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnRemeasuredModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public abstract class CropUi {

    // Saver used by rememberSaveable for the crop state of the crop screen.
    public static final Saver cropSaver = SaverKt.Saver(new ComposeLambdaDispatcher(17, (byte) 0), new KeyedLambda(1));

    /**
     * Dark, padded box that hosts the crop preview of {@code bitmap}.
     */
    public static final void drawCropPreview(
            Bitmap bitmap,
            CropState cropState,
            int imageWidth,
            int imageHeight,
            Function1 onCropStateChange,
            Modifier modifier,
            Composer composer,
            int changed) {
        composer.startRestartGroup(188389887);
        // Each argument gets a 3-bit slot: the lower value of its pair (2, 16, 128, 1024, 8192,
        // 65536) means unchanged. With all six unchanged the masked sum is 74898, and together
        // with getSkipping() that lets the whole body be skipped.
        if (((changed | (composer.changedInstance(bitmap) ? 4 : 2) | (composer.changed(cropState) ? 32 : 16) | (composer.changed(imageWidth) ? 256 : 128) | (composer.changed(imageHeight) ? 2048 : 1024)
                | (composer.changedInstance(onCropStateChange) ? 16384 : 8192) | (composer.changed(modifier) ? 131072 : 65536)) & 0x12493) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // rememberUpdatedState hands the content lambda State objects that always hold the
            // newest crop state and callback, even though the lambda itself is remembered.
            State latestCropState = SnapshotStateKt.rememberUpdatedState(cropState, composer, 0);
            State latestOnChange = SnapshotStateKt.rememberUpdatedState(onCropStateChange, composer, 0);
            // The modifier order puts the background behind the 20 dp padding, so the dark fill
            // reaches the box edge while the preview content is centered inside it.
            BoxKt.Box(Modifiers.padding(Modifiers.background(modifier, LayoutDefaults.color(-15658734), RectangleShapeKt.getRectangleShape()),
                    20.0F), Alignment.Companion.getCenter(), false, (Function3) ComposableLambdaKt.rememberComposableLambda(-921111575, true, new CropPreviewContent(bitmap, cropState, onCropStateChange, imageWidth, imageHeight, latestCropState, latestOnChange), composer, 54), composer, 3120, 4);
        }
        // endRestartGroup returns null when nothing in the body can trigger a restart; otherwise
        // the scope is given an ImageLambda built from the same arguments.
        ScopeUpdateScope u = composer.endRestartGroup();
        if (u != null) {
            u.updateScope(new ImageLambda(bitmap, cropState, imageWidth, imageHeight, onCropStateChange, modifier, changed));
        }
    }

    /**
     * Emits a scrolling column with an aspect-ratio flow row, the straighten and crop-size
     * sliders, a hint line, a row holding the rotate and reset buttons, and a full-width cancel
     * button. Every callback is remembered and rebuilt only when the arguments it captures change.
     */
    public static final void drawCropControls(
            CropState cropState,
            int imageWidth,
            int imageHeight,
            Function1 onCropStateChange,
            Function0 onCancel,
            Modifier modifier,
            Composer composer,
            int changed) {
        composer.startRestartGroup(1792684180);
        int dirty = changed | (composer.changed(cropState) ? 4 : 2) | (composer.changed(imageWidth) ? 32 : 16) | (composer.changed(imageHeight) ? 256 : 128) | (composer.changedInstance(onCropStateChange) ? 2048 : 1024)
                | (composer.changedInstance(onCancel) ? 16384 : 8192);
        // The modifier slot is computed here only when the caller's bits 0x30000 say nothing about
        // it; otherwise the caller's bits are kept.
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changed(modifier) ? 131072 : 65536;
        }
        // The same unchanged-pattern test as in drawCropPreview, applied after the modifier slot
        // has been filled.
        if ((0x12493 & dirty) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The scroll is applied before the padding, so the 20 dp inset scrolls together with
            // the content.
            Modifier columnModifier = Modifiers.padding(ScrollKt.verticalScroll(modifier, ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), 20.0F);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            ComposeUiNode.Companion.getClass();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // Node emission pattern: create a node while inserting, otherwise reuse the existing
            // one, then push the measure policy, locals, key hash and modifier into it.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            NodeUpdater.set(composer, setMeasurePolicy, columnPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            NodeUpdater.set(composer, setLocals, columnLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is rewritten only on insert or when it differs from the remembered one,
            // which avoids needless node updates.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnHash)) {
                NodeHash.apply(columnHash, composer, columnHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            NodeUpdater.set(composer, setModifier, columnMaterialized);
            FlowLayoutKt.FlowRow(null, new Spacing(8.0F), null, 0, 0, null, (Function3) ComposableLambdaKt.rememberComposableLambda(751716335, true, new CropAspectRowContent(cropState, onCropStateChange, imageWidth, imageHeight), composer, 54), composer, 1572912, 61);
            // The straighten value is shown with one decimal place and a trailing degree sign.
            String rotationLabel = FilmLabComponents.formatDecimal(cropState.getStraighten(), 1).concat("\u00b0");
            float rotation = cropState.getStraighten();
            // The slider allows straightening between -10 and 10 degrees.
            ClosedFloatingPointRange degreesRange = RangesKt.rangeTo(-10.0F, 10.0F);
            // 0x1c00 isolates the onCropStateChange slot, where 2048 means changed; 0xe isolates
            // the cropState slot, where 4 means changed.
            int onChangeBits = dirty & 0x1c00;
            int stateBits = dirty & 0xe;
            int straightenDirty = (onChangeBits == 2048 ? 1 : 0) | (stateBits == 4 ? 1 : 0);
            // rememberedValue reads slots by position, so every remember step below has to run in
            // the same order on every composition, or values will end up in the wrong slots.
            Object straightenChange = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The straighten handler captures both the callback and the state, so a change in
            // either one replaces it.
            if (straightenDirty != 0 || straightenChange == empty) {
                straightenChange = new CropSliderChange(onCropStateChange, cropState, 0);
                composer.updateRememberedValue(straightenChange);
            }
            Function1 onStraighten = (Function1) straightenChange;
            // The drag-start and drag-end handlers never change, so they are stored once as
            // NO_ACTION.
            Object straightenStart = composer.rememberedValue();
            if (straightenStart == empty) {
                straightenStart = CropWidgets.NO_ACTION;
                composer.updateRememberedValue(straightenStart);
            }
            Function0 onStraightenStart = (Function0) straightenStart;
            Object straightenEnd = composer.rememberedValue();
            if (straightenEnd == empty) {
                straightenEnd = CropWidgets.NO_ACTION;
                composer.updateRememberedValue(straightenEnd);
            }
            CropWidgets.labeledSlider("Straighten", rotationLabel, rotation, degreesRange, onStraighten, onStraightenStart, (Function0) straightenEnd, "straighten_slider", false, composer, 14352390, 256);
            // The crop size is the larger normalized side: edges 0.25..0.75 wide and 0..0.75 tall
            // give 0.75 and the label "75%". The (int) cast truncates instead of rounding.
            float scale = Math.max(cropState.getRight() - cropState.getLeft(), cropState.getBottom() - cropState.getTop());
            String percentLabel = (int) (100.0F * scale) + "%";
            // The slider position is clamped to 0.4..1.0 but the label is not, so a scale of 0.3
            // shows "30%" with the thumb at 0.4.
            float clampedScale = RangesKt.coerceIn(scale, 0.4F, 1.0F);
            ClosedFloatingPointRange cropRange = RangesKt.rangeTo(0.4F, 1.0F);
            int cropSizeDirty = (onChangeBits == 2048 ? 1 : 0) | (stateBits == 4 ? 1 : 0);
            Object cropSizeChange = composer.rememberedValue();
            if (cropSizeDirty != 0 || cropSizeChange == empty) {
                cropSizeChange = new CropSliderChange(onCropStateChange, cropState, 1);
                composer.updateRememberedValue(cropSizeChange);
            }
            Function1 onCropSize = (Function1) cropSizeChange;
            Object cropSizeStart = composer.rememberedValue();
            if (cropSizeStart == empty) {
                cropSizeStart = CropWidgets.NO_ACTION;
                composer.updateRememberedValue(cropSizeStart);
            }
            Function0 onCropSizeStart = (Function0) cropSizeStart;
            Object cropSizeEnd = composer.rememberedValue();
            if (cropSizeEnd == empty) {
                cropSizeEnd = CropWidgets.NO_ACTION;
                composer.updateRememberedValue(cropSizeEnd);
            }
            CropWidgets.labeledSlider("Crop size", percentLabel, clampedScale, cropRange, onCropSize, onCropSizeStart, (Function0) cropSizeEnd, "crop_size_slider", false, composer, 14352390, 256);
            TextStyle captionStyle = CropWidgets.caption(composer, 0);
            TextComposables.text("Drag the frame to reposition. Drag a corner to resize.", null, FilmLabComponents.hintColor(composer, 0), 0L, 0L, null,
                    0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 65530);
            // This full-width modifier is used for the button row and, with a minimum height
            // added, for the cancel button below it.
            Modifier rowBase = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(LayoutDefaults.buttonRowArrangement, Alignment.Companion.getTop(), composer, 6);
            int rowHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowBase);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, rowPolicy);
            NodeUpdater.set(composer, setLocals, rowLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowHash)) {
                NodeHash.apply(rowHash, composer, rowHash, setKeyHash);
            }
            NodeUpdater.set(composer, setModifier, rowMaterialized);
            // RotateCropAction also captures the image size, so changes in the imageWidth slot
            // (0x70, 32) and the imageHeight slot (0x380, 256) rebuild it too.
            int rotateDirty = (onChangeBits == 2048 ? 1 : 0) | (stateBits == 4 ? 1 : 0) | ((dirty & 0x70) == 32 ? 1 : 0)
                    | ((dirty & 0x380) == 256 ? 1 : 0);
            Object rotateAction = composer.rememberedValue();
            if (rotateDirty != 0 || rotateAction == empty) {
                rotateAction = new RotateCropAction(cropState, onCropStateChange, imageWidth, imageHeight);
                composer.updateRememberedValue(rotateAction);
            }
            Function0 onRotate = (Function0) rotateAction;
            Modifier modifierRoot = Modifier.Companion;
            CropWidgets.iconButton(onRotate,
                    TestTagKt.testTag(Modifiers.heightIn(modifierRoot, 48.0F),
                    "rotate_crop_button"), false, null, null, null, CropIcons.rotateContent, composer, 805306416, 508);
            // Reset captures only the callback, so only the onCropStateChange slot matters here.
            int resetDirty = onChangeBits == 2048 ? 1 : 0;
            Object resetAction = composer.rememberedValue();
            if (resetDirty != 0 || resetAction == empty) {
                resetAction = new ResetCropAction(onCropStateChange, 0);
                composer.updateRememberedValue(resetAction);
            }
            CropWidgets.iconButton((Function0) resetAction,
                    TestTagKt.testTag(Modifiers.heightIn(modifierRoot, 48.0F),
                    "reset_crop_button"), false, null, null, null, CropIcons.resetContent, composer, 805306416, 508);
            // Closes the button row; the cancel button below goes into the column, under the row.
            composer.endNode();
            // Shifting dirty right by 12 and masking with 0xe moves onCancel's slot into the
            // first-argument slot of textButton.
            CropWidgets.textButton(onCancel,
                    TestTagKt.testTag(Modifiers.heightIn(rowBase, 48.0F),
                    "cancel_crop_button"), false, null, null, null, null, CropIcons.cancelContent, composer, dirty >> 12 & 0xe | 0x30000030, 508);
            // Closes the scrolling column opened at the top of the else branch.
            composer.endNode();
        }
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope(new CropControlsRestart(cropState, imageWidth, imageHeight, onCropStateChange, onCancel, modifier, changed));
        }
    }

    /**
     * Entry composable for cropping. It emits nothing until the UI state has a base bitmap. The
     * Apply button's action is built from onApply and the edited crop state, and the back button
     * calls onCancel.
     */
    public static final void drawCropScreen(FilmLabUiState uiState, EditState snapshot, Function0 onCancel, Function1 onApply, Composer composer, int changed) {
        // getClass() throws NullPointerException for any null argument before composition starts.
        uiState.getClass();
        snapshot.getClass();
        onCancel.getClass();
        onApply.getClass();
        composer.startRestartGroup(1884730278);
        int dirty = changed | (composer.changedInstance(uiState) ? 4 : 2) | (composer.changedInstance(snapshot) ? 32 : 16) | (composer.changedInstance(onCancel) ? 256 : 128) | (composer.changedInstance(onApply) ? 2048 : 1024);
        // Four argument slots whose unchanged values sum to 2+16+128+1024 = 1170; a match while
        // skipping reuses the previous output.
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Bitmap previewSource = uiState.baseBitmap;
            // Without a bitmap the group is closed here, with restart variant 0, and the method
            // returns, so the endRestartGroup call at the end is never reached on this path.
            if (previewSource == null) {
                ScopeUpdateScope restartScope = composer.endRestartGroup();
                if (restartScope != null) {
                    restartScope.updateScope(new CropScreenRestart(uiState, snapshot, onCancel, onApply, changed, 0));
                    return;
                }
                return;
            }
            // The current crop from the UI state is the key array given to the saveable state,
            // together with cropSaver and the initial-value factory.
            Object[] cropKeys = {uiState.crop};
            boolean uiStateChanged = composer.changedInstance(uiState);
            Object initialCropFactory = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The factory captures uiState, so a new uiState instance replaces it.
            if (uiStateChanged || initialCropFactory == empty) {
                initialCropFactory = new UiStateLambda(2, uiState);
                composer.updateRememberedValue(initialCropFactory);
            }
            Function0 initialCrop = (Function0) initialCropFactory;
            Object[] inputs = Arrays.copyOf(cropKeys, 1);
            Saver saver = CropUi.cropSaver;
            saver.getClass();
            State editedCrop = (State) RuntimeHelpers.rememberSaveable(inputs, saver, initialCrop, composer, 0);
            int widthValue = uiState.sourceWidth;
            Integer knownSourceWidth = widthValue;
            // A stored width of zero or less counts as unknown: a width of 0 with a 1200 px bitmap
            // gives 1200.
            if (widthValue <= 0) {
                knownSourceWidth = null;
            }
            int sourceWidth = knownSourceWidth != null ? knownSourceWidth.intValue() : previewSource.getWidth();
            int heightValue = uiState.sourceHeight;
            Integer knownSourceHeight = heightValue;
            if (heightValue <= 0) {
                knownSourceHeight = null;
            }
            int sourceHeight = knownSourceHeight != null ? knownSourceHeight.intValue() : previewSource.getHeight();
            Integer quarterTurns = ((CropState) editedCrop.getValue()).getQuarterTurns();
            Float straighten = ((CropState) editedCrop.getValue()).getStraighten();
            // produceState restarts its producer when the bitmap, quarter turns or straighten
            // value changes, so moving the frame alone does not recompute the transformed image.
            // Its value starts as null.
            boolean transformChanged = composer.changedInstance(previewSource) | composer.changed(editedCrop);
            Object transformTask = composer.rememberedValue();
            if (transformChanged || transformTask == empty) {
                transformTask = new SuspendTask(previewSource, editedCrop, null, 4);
                composer.updateRememberedValue(transformTask);
            }
            State transformedImage = SnapshotStateKt.produceState(null, previewSource, quarterTurns, straighten, (Function2) transformTask, composer, 0);
            // The setter captures the editedCrop State object, so it is rebuilt only if that
            // object changes.
            boolean intentChanged = composer.changed(editedCrop);
            Object cropSetter = composer.rememberedValue();
            if (intentChanged || cropSetter == empty) {
                cropSetter = new StateUpdateLambda(editedCrop, 0);
                composer.updateRememberedValue(cropSetter);
            }
            Function1 onCropStateChange = (Function1) cropSetter;
            Modifier screenModifier = TestTagKt.testTag(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), "crop_screen");
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, screenModifier);
            ComposeUiNode.Companion.getClass();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            NodeUpdater.set(composer, setMeasurePolicy, columnPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            NodeUpdater.set(composer, setLocals, columnLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnHash)) {
                NodeHash.apply(columnHash, composer, columnHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            NodeUpdater.set(composer, setModifier, columnMaterialized);
            Modifier fullWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            Modifier headerModifier = Modifiers.padding(fullWidth, 8.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // The header row centers its children vertically and spans the full width, with 8 dp
            // of padding.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(LayoutDefaults.headerRowArrangement, centerVertically, composer, 48);
            int rowHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, headerModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, rowPolicy);
            NodeUpdater.set(composer, setLocals, rowLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowHash)) {
                NodeHash.apply(rowHash, composer, rowHash, setKeyHash);
            }
            NodeUpdater.set(composer, setModifier, rowMaterialized);
            Modifier modifierRoot = Modifier.Companion;
            // Shifting dirty right by 6 and masking with 0xe moves onCancel's slot into the
            // first-argument slot of the icon button.
            IconButtons.standardIconButton(onCancel, Modifiers.size(modifierRoot, 48.0F), false, null, CropIcons.backContent, composer,
                    dirty >> 6 & 0xe | 0x30030, 28);
            float weight = 1.0F;
            if (!(1.0F > 0.0)) {
                Errors.invalidArgument("invalid weight ", 1.0F, "; must be greater than zero");
                return;
            }
            // Weight 1 with fill true makes the title take the width left over after the back and
            // apply buttons.
            LayoutWeightElement weightElement = new LayoutWeightElement(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true);
            // The semantics lambda captures nothing, so it is remembered only once.
            Object headingSemantics = composer.rememberedValue();
            if (headingSemantics == empty) {
                headingSemantics = new KeyedLambda(2);
                composer.updateRememberedValue(headingSemantics);
            }
            TextComposables.text("Crop", SemanticsModifierKt.semantics(weightElement, false, (Function1) headingSemantics), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, CropWidgets.title(composer, 0),
                    composer, 6, 0, 65532);
            // 0x1c00 isolates the onApply slot, where 2048 means changed; the apply action is
            // rebuilt when it or the edited crop state changes.
            boolean onApplyChanged = (dirty & 0x1c00) == 2048;
            boolean applyDirty = composer.changed(editedCrop) | onApplyChanged;
            Object applyAction = composer.rememberedValue();
            if (applyDirty || applyAction == empty) {
                applyAction = new ApplyCropAction(0, onApply, editedCrop);
                composer.updateRememberedValue(applyAction);
            }
            CropWidgets.filledButton((Function0) applyAction,
                    TestTagKt.testTag(Modifiers.heightIn(modifierRoot, 48.0F),
                    "apply_crop_button"), false, null, CropWidgets.buttonColors(composer, 0), null, null, null, CropIcons.applyContent, composer, 805306416, 492);
            // Closes the header row; the editor box that follows belongs to the column.
            composer.endNode();
            // The viewport State is created once and survives recompositions; the size setter
            // below writes into it.
            Object viewportState = composer.rememberedValue();
            if (viewportState == empty) {
                viewportState = StateHelpers.viewportState();
                composer.updateRememberedValue(viewportState);
            }
            State viewportSize = (State) viewportState;
            Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            // The editor takes all remaining column height through weight 1, and onSizeChanged
            // hands its measured size to sizeSetter.
            Modifier editorModifier = new LayoutWeightElement(1.0F, true).then(fullWidth);
            Object sizeSetter = composer.rememberedValue();
            if (sizeSetter == empty) {
                sizeSetter = new StateUpdateLambda(viewportSize, 1);
                composer.updateRememberedValue(sizeSetter);
            }
            BoxKt.Box(OnRemeasuredModifierKt.onSizeChanged(editorModifier, (Function1) sizeSetter), null, false,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(1848013914, true, new CropEditorContent(snapshot, density, viewportSize, sourceWidth, sourceHeight, onCropStateChange, onCancel, transformedImage, editedCrop), composer, 54), composer, 3072, 6);
            // Closes the full-screen column.
            composer.endNode();
        }
        // The normal path registers restart variant 1, separate from the variant 0 used on the
        // missing-bitmap return.
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope(new CropScreenRestart(uiState, snapshot, onCancel, onApply, changed, 1));
        }
    }

    /** A compact label for a [CropAspect]. */
    public static final String aspectRatioLabel(CropAspect mode) {
        // Maps ordinals 0 to 4 to Free, Original, Square, 4:5 and 16:9; any other ordinal goes
        // through noWhenBranch and returns null.
        int ordinal = mode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal == 4) {
                            return "16:9";
                        }
                        Errors.noWhenBranch();
                        return null;
                    }
                    return "4:5";
                }
                return "Square";
            }
            return "Original";
        }
        return "Free";
    }

    /**
     * Both offsets are clamped so the rectangle stays within 0..1 while keeping its size. With
     * left 0.2 and right 0.9, dx 0.3 is limited to 0.1, giving edges 0.3..1.0.
     */
    public static final CropState moveCropRect(CropState state, float dx, float dy) {
        float clampedDx = RangesKt.coerceIn(dx, -state.getLeft(), 1.0f - state.getRight());
        float clampedDy = RangesKt.coerceIn(dy, -state.getTop(), 1.0f - state.getBottom());
        return CropState.copy(state, state.getLeft() + clampedDx, state.getTop() + clampedDy, state.getRight() + clampedDx, state.getBottom() + clampedDy, 0, 0.0f, null, 112);
    }

    /**
     * Scales the rectangle about its center, keeping its aspect, so the longer side matches the
     * target (itself limited to 0.001..1). The scale is then clamped so no side drops below 0.001
     * or exceeds 1, and the result is moved back inside 0..1.
     */
    public static final CropState fitCropRect(CropState state, float targetSize) {
        float w = state.getRight() - state.getLeft();
        float h = state.getBottom() - state.getTop();
        // Example: w 0.4, h 0.2 and target 0.8 give a scale of 2.
        float scale = RangesKt.coerceIn(targetSize, 0.001f, 1.0f) / Math.max(w, h);
        // With the same example, minScale is 0.005 and maxScale is 2.5, so a scale of 2 passes
        // unchanged.
        float minScale = Math.max(0.001f / w, 0.001f / h);
        float maxScale = Math.min(1.0f / w, 1.0f / h);
        float clampedScale = RangesKt.coerceIn(scale, minScale, maxScale);
        float newW = w * clampedScale;
        float newH = h * clampedScale;
        // Continuing the example: newW 0.8 and newH 0.4 with the original centers give left 0 and
        // top 0, so the result spans 0..0.8 by 0..0.4.
        float newLeft = RangesKt.coerceIn((state.getLeft() + state.getRight() - newW) / 2.0f, 0.0f, 1.0f - newW);
        float newTop = RangesKt.coerceIn((state.getTop() + state.getBottom() - newH) / 2.0f, 0.0f, 1.0f - newH);
        return CropState.copy(state, newLeft, newTop, newLeft + newW, newTop + newH, 0, 0.0f, null, 112);
    }
}

package unnamed;

import android.graphics.Bitmap;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.Arrays;

public abstract class CropUi {

    // Saver used by rememberSaveable for the crop state of the crop screen.
    public static final DescriptorContext cropSaver = SaverFactory.create(new KeyedPairLambda(17, (byte) 0), new KeyedLambda(1));

    /**
     * Dark, padded box that hosts the crop preview of {@code bitmap}.
     */
    public static final void drawCropPreview(
            Bitmap bitmap,
            CropState cropState,
            int imageWidth,
            int imageHeight,
            FrameSink onCropStateChange,
            ModifierChain modifier,
            Composer composer,
            int changed) {
        composer.startRestartGroup(188389887);
        if (((changed | (composer.changedInstance(bitmap) ? 4 : 2) | (composer.changed(cropState) ? 32 : 16) | (composer.changedInt(imageWidth) ? 256 : 128) | (composer.changedInt(imageHeight) ? 2048 : 1024)
                | (composer.changedInstance(onCropStateChange) ? 16384 : 8192) | (composer.changed(modifier) ? 131072 : 65536)) & 0x12493) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ValueState latestCropState = StateHelpers.rememberUpdated(cropState, composer);
            ValueState latestOnChange = StateHelpers.rememberUpdated(onCropStateChange, composer);
            BoxLayout.box(androidx.compose.foundation.layout.a.h(androidx.compose.foundation.a.a(modifier, LayoutDefaults.color(-15658734), ComposeSupport.rectangleShape),
                    20.0F), Alignments.center, ComposableLambdas.remember(-921111575, new CropPreviewContent(bitmap, cropState, onCropStateChange, imageWidth, imageHeight, latestCropState, latestOnChange), composer), composer, 3120, 4);
        }
        RestartScope u = composer.endRestartGroup();
        if (u != null) {
            u.updateBlock = new CropPreviewRestart(bitmap, cropState, imageWidth, imageHeight, onCropStateChange, modifier, changed);
        }
    }

    public static final void drawCropControls(
            CropState cropState,
            int imageWidth,
            int imageHeight,
            FrameSink onCropStateChange,
            ActionCallback onCancel,
            ModifierChain modifier,
            Composer composer,
            int changed) {
        composer.startRestartGroup(1792684180);
        int changed0 = changed | (composer.changed(cropState) ? 4 : 2) | (composer.changedInt(imageWidth) ? 32 : 16) | (composer.changedInt(imageHeight) ? 256 : 128) | (composer.changedInstance(onCropStateChange) ? 2048 : 1024)
                | (composer.changedInstance(onCancel) ? 16384 : 8192);
        if ((changed & 0x30000) == 0) {
            changed0 |= composer.changed(modifier) ? 131072 : 65536;
        }
        if ((0x12493 & changed0) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierChain columnModifier = androidx.compose.foundation.layout.a.h(ComposeUtil.verticalScroll(modifier, ComposeUtil.rememberScrollState(composer)), 20.0F);
            ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(LayoutDefaults.columnArrangement, Alignments.start, composer, 0);
            int columnHash = composer.compoundKeyHash;
            LocalMap columnLocals = composer.currentCompositionLocalMap();
            ModifierChain columnMaterialized = ComposeSupport.materializeModifier(composer, columnModifier);
            UiNode.COMPANION.getClass();
            NodeFactory nodeFactory = UiNodeSetters.factory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
            NodeUpdater.set(composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocals = UiNodeSetters.setLocals;
            NodeUpdater.set(composer, setLocals, columnLocals);
            NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
            if (composer.inserting || !ComposeSupport.areEqual(composer.rememberedValue(), columnHash)) {
                NodeHash.apply(columnHash, composer, columnHash, setKeyHash);
            }
            NodeSetter setModifier = UiNodeSetters.setModifier;
            NodeUpdater.set(composer, setModifier, columnMaterialized);
            FlowLayout.row(null, new Spacing(8.0F), null, 0, 0, null, ComposableLambdas.remember(751716335, new CropAspectRowContent(cropState, onCropStateChange, imageWidth, imageHeight), composer), composer, 1572912, 61);
            String rotationLabel = CropWidgets.formatDecimal(cropState.straighten, 1).concat("\u00b0");
            float rotation = cropState.straighten;
            FloatRange degreesRange = new FloatRange(-10.0F, 10.0F);
            int onChangeBits = changed0 & 0x1c00;
            int stateBits = changed0 & 0xe;
            int straightenDirty = (onChangeBits == 2048 ? 1 : 0) | (stateBits == 4 ? 1 : 0);
            Object value = composer.rememberedValue();
            EmptySentinel empty = RememberSentinel.empty;
            if (straightenDirty != 0 || value == empty) {
                value = new CropSliderChange(onCropStateChange, cropState, 0);
                composer.updateRememberedValue(value);
            }
            FrameSink onStraighten = (FrameSink) value;
            Object value1 = composer.rememberedValue();
            if (value1 == empty) {
                value1 = new EmptyCallback(0);
                composer.updateRememberedValue(value1);
            }
            ActionCallback straightenCallback = (ActionCallback) value1;
            Object value2 = composer.rememberedValue();
            if (value2 == empty) {
                value2 = new EmptyCallback(0);
                composer.updateRememberedValue(value2);
            }
            CropWidgets.labeledSlider("Straighten", rotationLabel, rotation, degreesRange, onStraighten, straightenCallback, (ActionCallback) value2, "straighten_slider", false, composer, 14352390, 256);
            float scale = Math.max(cropState.right - cropState.left, cropState.bottom - cropState.top);
            String percentLabel = (int) (100.0F * scale) + "%";
            float clampedScale = ComposeUtil.coerceIn(scale, 0.4F, 1.0F);
            FloatRange cropRange = new FloatRange(0.4F, 1.0F);
            int cropSizeDirty = (onChangeBits == 2048 ? 1 : 0) | (stateBits == 4 ? 1 : 0);
            Object value3 = composer.rememberedValue();
            if (cropSizeDirty != 0 || value3 == empty) {
                value3 = new CropSliderChange(onCropStateChange, cropState, 1);
                composer.updateRememberedValue(value3);
            }
            FrameSink onCropSize = (FrameSink) value3;
            Object value4 = composer.rememberedValue();
            if (value4 == empty) {
                value4 = new EmptyCallback(0);
                composer.updateRememberedValue(value4);
            }
            ActionCallback cropSizeCallback = (ActionCallback) value4;
            Object value5 = composer.rememberedValue();
            if (value5 == empty) {
                value5 = new EmptyCallback(0);
                composer.updateRememberedValue(value5);
            }
            CropWidgets.labeledSlider("Crop size", percentLabel, clampedScale, cropRange, onCropSize, cropSizeCallback, (ActionCallback) value5, "crop_size_slider", false, composer, 14352390, 256);
            TextStyleSpec type = ((TypeScale) composer.consume(TypeScaleLocal.local)).caption;
            TextLabel.text("Drag the frame to reposition. Drag a corner to resize.", null, ((Palette) composer.consume(PaletteLocal.local)).mutedText, 0L, 0L, null,
                    0L, 0, false, 0, 0, type, composer, 6, 0, 65530);
            FillElement rowBase = androidx.compose.foundation.layout.c.a;
            RowPolicy rowPolicy = RowPolicies.rowMeasurePolicy(LayoutDefaults.buttonRowArrangement, Alignments.top, composer, 6);
            int rowHash = composer.compoundKeyHash;
            LocalMap rowLocals = composer.currentCompositionLocalMap();
            ModifierChain rowMaterialized = ComposeSupport.materializeModifier(composer, rowBase);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, rowPolicy);
            NodeUpdater.set(composer, setLocals, rowLocals);
            if (composer.inserting || !ComposeSupport.areEqual(composer.rememberedValue(), rowHash)) {
                NodeHash.apply(rowHash, composer, rowHash, setKeyHash);
            }
            NodeUpdater.set(composer, setModifier, rowMaterialized);
            int rotateDirty = (onChangeBits == 2048 ? 1 : 0) | (stateBits == 4 ? 1 : 0) | ((changed0 & 0x70) == 32 ? 1 : 0)
                    | ((changed0 & 0x380) == 256 ? 1 : 0);
            Object value6 = composer.rememberedValue();
            if (rotateDirty != 0 || value6 == empty) {
                value6 = new RotateCropAction(cropState, onCropStateChange, imageWidth, imageHeight);
                composer.updateRememberedValue(value6);
            }
            ActionCallback onRotate = (ActionCallback) value6;
            BaseModifier modifierRoot = BaseModifier.INSTANCE;
            CropWidgets.iconButton(onRotate,
                    androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.e(modifierRoot, 48.0F, 0.0F, 2),
                    "rotate_crop_button"), false, null, null, null, CropIcons.rotateContent, composer, 805306416, 508);
            int resetDirty = onChangeBits == 2048 ? 1 : 0;
            Object value7 = composer.rememberedValue();
            if (resetDirty != 0 || value7 == empty) {
                value7 = new ResetCropAction(onCropStateChange, 0);
                composer.updateRememberedValue(value7);
            }
            CropWidgets.iconButton((ActionCallback) value7,
                    androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.e(modifierRoot, 48.0F, 0.0F, 2),
                    "reset_crop_button"), false, null, null, null, CropIcons.resetContent, composer, 805306416, 508);
            composer.end(true);
            CropWidgets.textButton(onCancel,
                    androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.e(rowBase, 48.0F, 0.0F, 2),
                    "cancel_crop_button"), false, null, null, null, null, CropIcons.cancelContent, composer, changed0 >> 12 & 0xe | 0x30000030, 508);
            composer.end(true);
        }
        RestartScope u = composer.endRestartGroup();
        if (u != null) {
            u.updateBlock = new CropControlsRestart(cropState, imageWidth, imageHeight, onCropStateChange, onCancel, modifier, changed);
        }
    }

    public static final void drawCropScreen(FilmLabUiState uiState, EditSnapshot snapshot, ActionCallback onCancel, FrameSink onApply, Composer composer, int changed) {
        uiState.getClass();
        snapshot.getClass();
        onCancel.getClass();
        onApply.getClass();
        composer.startRestartGroup(1884730278);
        int changed3 = changed | (composer.changedInstance(uiState) ? 4 : 2) | (composer.changedInstance(snapshot) ? 32 : 16) | (composer.changedInstance(onCancel) ? 256 : 128) | (composer.changedInstance(onApply) ? 2048 : 1024);
        if ((changed3 & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Bitmap previewSource = uiState.previewBitmap;
            if (previewSource == null) {
                RestartScope u = composer.endRestartGroup();
                if (u != null) {
                    u.updateBlock = new CropScreenRestart(uiState, snapshot, onCancel, onApply, changed, 0);
                    return;
                }
                return;
            }
            Object[] objArr = {uiState.cropKey};
            boolean uiStateChanged = composer.changedInstance(uiState);
            Object value = composer.rememberedValue();
            EmptySentinel empty = RememberSentinel.empty;
            if (uiStateChanged || value == empty) {
                value = new UiStateLambda(2, uiState);
                composer.updateRememberedValue(value);
            }
            ActionCallback initialCropState = (ActionCallback) value;
            Object[] inputs = Arrays.copyOf(objArr, 1);
            DescriptorContext saver = CropUi.cropSaver;
            saver.getClass();
            SaverSaveLambda save = new SaverSaveLambda(17, saver);
            SaverRestoreLambda restore = new SaverRestoreLambda(14, saver);
            DescriptorContext autoSaver = DefaultSavers.autoSaver;
            ValueState cropIntent = (ValueState) RuntimeHelpers.rememberSaveable(inputs, new DescriptorContext(save, restore, false), initialCropState, composer, 0, 0);
            int widthValue = uiState.sourceWidth;
            Integer intentSourceWidth = widthValue;
            if (widthValue <= 0) {
                intentSourceWidth = null;
            }
            int sourceWidth = intentSourceWidth != null ? intentSourceWidth.intValue() : previewSource.getWidth();
            int heightValue = uiState.sourceHeight;
            Integer intentSourceHeight = heightValue;
            if (heightValue <= 0) {
                intentSourceHeight = null;
            }
            int sourceHeight = intentSourceHeight != null ? intentSourceHeight.intValue() : previewSource.getHeight();
            Integer quarterTurns = ((CropState) cropIntent.getValue()).quarterTurns;
            Float straighten = ((CropState) cropIntent.getValue()).straighten;
            boolean transformChanged = composer.changedInstance(previewSource) | composer.changed(cropIntent);
            Object value2 = composer.rememberedValue();
            if (transformChanged || value2 == empty) {
                value2 = new CropTransform(previewSource, cropIntent, null, 4);
                composer.updateRememberedValue(value2);
            }
            ValueState imageCropTransform = StateHelpers.produce(previewSource, quarterTurns, straighten, (ProducerBlock) value2, composer);
            boolean intentChanged = composer.changed(cropIntent);
            Object value3 = composer.rememberedValue();
            if (intentChanged || value3 == empty) {
                value3 = new StateUpdateLambda(cropIntent, 0);
                composer.updateRememberedValue(value3);
            }
            FrameSink onCropStateChange = (FrameSink) value3;
            ModifierChain screenModifier = androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.c, "crop_screen");
            ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(LayoutDefaults.columnArrangement, Alignments.start, composer, 0);
            int columnHash = composer.compoundKeyHash;
            LocalMap columnLocals = composer.currentCompositionLocalMap();
            ModifierChain columnMaterialized = ComposeSupport.materializeModifier(composer, screenModifier);
            UiNode.COMPANION.getClass();
            NodeFactory nodeFactory = UiNodeSetters.factory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
            NodeUpdater.set(composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocals = UiNodeSetters.setLocals;
            NodeUpdater.set(composer, setLocals, columnLocals);
            NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
            if (composer.inserting || !ComposeSupport.areEqual(composer.rememberedValue(), columnHash)) {
                NodeHash.apply(columnHash, composer, columnHash, setKeyHash);
            }
            NodeSetter setModifier = UiNodeSetters.setModifier;
            NodeUpdater.set(composer, setModifier, columnMaterialized);
            FillElement fullWidth = androidx.compose.foundation.layout.c.a;
            ModifierChain headerModifier = androidx.compose.foundation.layout.a.h(fullWidth, 8.0F);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            RowPolicy rowPolicy = RowPolicies.rowMeasurePolicy(LayoutDefaults.headerRowArrangement, centerVertically, composer, 48);
            int rowHash = composer.compoundKeyHash;
            LocalMap rowLocals = composer.currentCompositionLocalMap();
            ModifierChain rowMaterialized = ComposeSupport.materializeModifier(composer, headerModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, rowPolicy);
            NodeUpdater.set(composer, setLocals, rowLocals);
            if (composer.inserting || !ComposeSupport.areEqual(composer.rememberedValue(), rowHash)) {
                NodeHash.apply(rowHash, composer, rowHash, setKeyHash);
            }
            NodeUpdater.set(composer, setModifier, rowMaterialized);
            BaseModifier modifierRoot = BaseModifier.INSTANCE;
            IconButtons.standardIconButton(onCancel, androidx.compose.foundation.layout.c.h(modifierRoot, 48.0F), false, null, CropIcons.backContent, composer,
                    changed3 >> 6 & 0xe | 0x30030, 28);
            float weight = 1.0F;
            if (!(1.0F > 0.0)) {
                Errors.invalidArgument("invalid weight ", 1.0F, "; must be greater than zero");
                return;
            }
            LayoutWeightElement weightElement = new LayoutWeightElement(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true);
            Object value4 = composer.rememberedValue();
            if (value4 == empty) {
                value4 = new KeyedLambda(2);
                composer.updateRememberedValue(value4);
            }
            TextLabel.text("Crop", SemanticsModifiers.semantics(weightElement, false, (FrameSink) value4), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypeScaleLocal.local)).title,
                    composer, 6, 0, 65532);
            boolean onApplyChanged = (changed3 & 0x1c00) == 2048;
            boolean applyDirty = composer.changed(cropIntent) | onApplyChanged;
            Object value5 = composer.rememberedValue();
            if (applyDirty || value5 == empty) {
                value5 = new ApplyCropAction(0, onApply, cropIntent);
                composer.updateRememberedValue(value5);
            }
            CropWidgets.filledButton((ActionCallback) value5,
                    androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.e(modifierRoot, 48.0F, 0.0F, 2),
                    "apply_crop_button"), false, null, CropWidgets.buttonColors(composer), null, null, null, CropIcons.applyContent, composer, 805306416, 492);
            composer.end(true);
            Object value6 = composer.rememberedValue();
            if (value6 == empty) {
                value6 = StateHelpers.mutableOf(new PackedOffset(0L), StatePolicies.structural);
                composer.updateRememberedValue(value6);
            }
            ValueState viewportSize = (ValueState) value6;
            ScreenDensity density = (ScreenDensity) composer.consume(UiLocals.density);
            ModifierChain editorModifier = EditorModifiers.base().then(fullWidth);
            Object value7 = composer.rememberedValue();
            if (value7 == empty) {
                value7 = new StateUpdateLambda(viewportSize, 1);
                composer.updateRememberedValue(value7);
            }
            BoxLayout.box(androidx.compose.ui.layout.a.d(editorModifier, (FrameSink) value7), null,
                    ComposableLambdas.remember(1848013914, new CropEditorContent(snapshot, density, viewportSize, sourceWidth, sourceHeight, onCropStateChange, onCancel, imageCropTransform, cropIntent), composer), composer, 3072, 6);
            composer.end(true);
        }
        RestartScope u = composer.endRestartGroup();
        if (u != null) {
            u.updateBlock = new CropScreenRestart(uiState, snapshot, onCancel, onApply, changed, 1);
        }
    }

    /** A compact label for a [CropAspectMode]. */
    public static final String aspectRatioLabel(CropAspectMode mode) {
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

    public static final CropState moveCropRect(CropState state, float dx, float dy) {
        float dx0 = ComposeUtil.coerceIn(dx, -state.left, 1.0f - state.right);
        float dy0 = ComposeUtil.coerceIn(dy, -state.top, 1.0f - state.bottom);
        return CropState.copy(state, state.left + dx0, state.top + dy0, state.right + dx0, state.bottom + dy0, 0, 0.0f, null, 112);
    }

    public static final CropState fitCropRect(CropState state, float targetRatio) {
        float w = state.right - state.left;
        float h = state.bottom - state.top;
        float t = ComposeUtil.coerceIn(targetRatio, 0.001f, 1.0f) / Math.max(w, h);
        float minScale = Math.max(0.001f / w, 0.001f / h);
        float maxScale = Math.min(1.0f / w, 1.0f / h);
        float t0 = ComposeUtil.coerceIn(t, minScale, maxScale);
        float newW = w * t0;
        float newH = h * t0;
        float newLeft = ComposeUtil.coerceIn((state.left + state.right - newW) / 2.0f, 0.0f, 1.0f - newW);
        float newTop = ComposeUtil.coerceIn((state.top + state.bottom - newH) / 2.0f, 0.0f, 1.0f - newH);
        return CropState.copy(state, newLeft, newTop, newLeft + newW, newTop + newH, 0, 0.0f, null, 112);
    }
}

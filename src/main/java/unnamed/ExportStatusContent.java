/*
 * Draws the body of the photo export sheet inside a column and picks one of four layouts from the
 * current save status: saving, saved, save error, or the idle size-and-save options. The object
 * captures a UI state snapshot, export details, two size options and the user callbacks as final
 * fields, and each call to invoke reads them and emits the matching composables. Click handlers
 * are kept across recompositions in the composer's remembered slots and rebuilt only when the
 * callback they wrap changes. Each branch opens its own replace group and closes it before
 * returning, so switching status swaps the whole subtree.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class ExportStatusContent implements Function3 {
    /**
     * Snapshot read on every composition; its saveStatus decides the branch, and its exportSize
     * marks which size option is selected.
     */
    public final FilmLabUiState state;
    public final Function0 onCancelSave;
    public final Function0 onClose;
    /**
     * May be null; every read checks for null first, except the preview-only branch, which is
     * reached only when it is non-null and originalAvailable is false.
     */
    public final ExportInfo exportInfo;
    public final Function1 onViewCopy;
    public final Function0 onShare;
    /**
     * Passed on to the retry button and the save and share buttons; the cancel and smaller-copy
     * buttons do not receive it.
     */
    public final boolean photoLoaded;
    public final Function0 onRetry;
    public final Function1 onSizeChanged;
    public final Function0 onReopenOriginal;
    /**
     * Compared with smallerOption using Pair equality, so the smaller choice is hidden when both
     * hold equal components.
     */
    public final Pair largestOption;
    public final Pair smallerOption;
    public final Function0 onSave;

    /**
     * Stores each argument as given, with no null checks; exportInfo is the only one the body
     * treats as nullable.
     */
    public ExportStatusContent(FilmLabUiState state, Function0 onCancelSave, Function0 onClose, ExportInfo exportInfo, Function1 onViewCopy, Function0 onShare, boolean photoLoaded, Function0 onRetry, Function1 onSizeChanged, Function0 onReopenOriginal, Pair largestOption, Pair smallerOption, Function0 onSave) {
        this.state = state;
        this.onCancelSave = onCancelSave;
        this.onClose = onClose;
        this.exportInfo = exportInfo;
        this.onViewCopy = onViewCopy;
        this.onShare = onShare;
        this.photoLoaded = photoLoaded;
        this.onRetry = onRetry;
        this.onSizeChanged = onSizeChanged;
        this.onReopenOriginal = onReopenOriginal;
        this.largestOption = largestOption;
        this.smallerOption = smallerOption;
        this.onSave = onSave;
    }

    /**
     * Receives the column scope, the composer and the caller's change flags, and returns Unit
     * after emitting one status layout or skipping all of them.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ColumnScope scope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Integer) changedArg).intValue();
        Alignment.Horizontal alignment = Alignment.Companion.getCenterHorizontally();
        // If the caller's low two bits give no answer for the scope, the composer is asked: 4
        // means changed and 2 means unchanged. Example: flags 16 with an unchanged scope gives 16
        // | 2 = 18.
        int dirty = (changedFlags & 6) == 0 ? (composer.changed(scope) ? 4 : 2) | changedFlags : changedFlags;
        // Skips only when bit 2 is set and bit 1 clear with bit 16 set (18 & 19 == 18), and the
        // composer also allows skipping. Otherwise the whole body recomposes.
        if ((dirty & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            FilmLabUiState state = this.state;
            SaveStatus saveStatus = state.saveStatus;
            ExportSize exportSize = state.exportSize;
            // Checked in a fixed order: saving, then saved, then error. Any other status,
            // including unknown subclasses, falls through to the idle options layout.
            boolean saving = saveStatus instanceof SavingStatus;
            Modifier.Companion modifier = Modifier.Companion;
            ExportInfo exportInfo = this.exportInfo;
            // Sentinel that rememberedValue returns for a slot never filled; every cache check
            // below compares against it.
            Object emptyValue = Composer.Companion.getEmpty();
            if (saving) {
                composer.startReplaceGroup(2081163309);
                Function0 cancelCallback = this.onCancelSave;
                // Header title plus the cancel callback with its action label; the same callback
                // also drives the full-width cancel button after the column.
                TextComposables.header("Save copy", cancelCallback, "Cancel", composer, 390, 0);
                Modifier fillMaxWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
                Modifier paddedModifier = Modifiers.padding(fillMaxWidth, 0.0f, 28.0f);
                // The semantics block is built once for this slot and reused on later passes, so
                // the modifier gets the same instance each time.
                Object progressSemantics = composer.rememberedValue();
                if (progressSemantics == emptyValue) {
                    progressSemantics = new SemanticsBlock(5);
                    composer.updateRememberedValue(progressSemantics);
                }
                Modifier columnModifier = SemanticsModifierKt.semantics(paddedModifier, false, (Function1) progressSemantics);
                // Top-aligned vertical arrangement with children centered horizontally; this
                // policy is installed on the column node emitted below.
                MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), alignment, composer, 48);
                int compoundKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, columnModifier);
                // Inline column: emit the layout node and set its policy, locals, key hash and modifier
                Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                // A new node is created only while inserting; on recomposition the existing node
                // is reused and only its properties are updated.
                if (composer.getInserting()) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                InfoRows.setNode(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), measurePolicy);
                InfoRows.setNode(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
                Function2 keyHashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                // The key hash is written on first insertion, or when the remembered hash differs
                // from the current one, which avoids an update every pass.
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compoundKeyHash)) {
                    InfoRows.setKeyHash(compoundKeyHash, composer, compoundKeyHash, keyHashSetter);
                }
                InfoRows.setNode(composer, ComposeUiNode.Companion.getSetModifier(), materializedModifier);
                // Spinner fixed at 28 units square, followed by the rendering message with 20
                // units of top padding.
                TextComposables.progress(Modifiers.size(modifier, 28.0f), 0L, 2.0f, 0L, 0, composer, 390, 26);
                TextComposables.text("Rendering your copy…", Modifiers.padding(modifier, 0.0f, 20.0f, 0.0f, 0.0f), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getTitleMedium(), composer, 54, 0, 65532);
                // An empty group is still opened when there are no export details, so start and
                // end calls stay balanced and the group position is the same in both cases.
                if (exportInfo == null) {
                    composer.startReplaceGroup(314503205);
                } else {
                    composer.startReplaceGroup(314503206);
                    // Example: width 4000 and height 3000 produce "4000 × 3000 pixels" in the hint
                    // color.
                    TextComposables.text(exportInfo.width + " × " + exportInfo.height + " pixels", Modifiers.padding(modifier, 0.0f, 8.0f, 0.0f, 0.0f), FilmLabComponents.hintColor(composer, 0), 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064);
                }
                composer.endReplaceGroup();
                // Closes the column node; the cancel button below is a sibling of the column
                // rather than a child of it.
                composer.endNode();
                TextComposables.outlinedButton(cancelCallback, TestTagKt.testTag(Modifiers.heightIn(fillMaxWidth, 48.0f), "cancel_export_button"), false, null, null, null, null, ExportLambdas.cancelContent, composer, 805306416, 508);
                composer.endReplaceGroup();
            } else {
                // Reached only when not saving. From here the close callback replaces cancel in
                // the header, and share and photoLoaded feed the action buttons.
                boolean saved = saveStatus instanceof SavedStatus;
                Function0 closeCallback = this.onClose;
                Function0 shareCallback = this.onShare;
                boolean photoLoaded = this.photoLoaded;
                if (saved) {
                    composer.startReplaceGroup(2081990482);
                    TextComposables.header("Saved copy", closeCallback, null, composer, 6, 4);
                    TextComposables.stateSummary(state, composer, 0);
                    ImageVector checkIcon = ExportLambdas.checkCircleOutline;
                    // Build the check-circle icon once and cache it
                    if (checkIcon == null) {
                        // Uses a 24 by 24 size and viewport with a solid black fill; the default
                        // fill type is read but not passed to addPath.
                        ImageVectorBuilder iconBuilder = new ImageVectorBuilder("Filled.CheckCircleOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int pathFillType = VectorKt.defaultFillType;
                        SolidFill fill = new SolidFill(ColorKt.black);
                        PathBuilder pathBuilder = new PathBuilder();
                        pathBuilder.moveTo(16.59f, 7.58f);
                        pathBuilder.lineTo(10.0f, 14.17f);
                        pathBuilder.lineToRelative(-3.59f, -3.58f);
                        pathBuilder.lineTo(5.0f, 12.0f);
                        pathBuilder.lineToRelative(5.0f, 5.0f);
                        pathBuilder.lineToRelative(8.0f, -8.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(12.0f, 2.0f);
                        pathBuilder.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                        pathBuilder.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
                        pathBuilder.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
                        // This reflective curve is added straight to the builder's node list
                        // instead of through a builder method; that list is what addPath receives
                        // below.
                        PathNode.ReflectiveCurveTo curveNode = new PathNode.ReflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f);
                        ArrayList pathNodes = (ArrayList) pathBuilder.getNodes();
                        pathNodes.add(curveNode);
                        pathBuilder.close();
                        pathBuilder.moveTo(12.0f, 20.0f);
                        pathBuilder.curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f);
                        pathBuilder.reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f);
                        pathBuilder.reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f);
                        pathBuilder.reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f);
                        pathBuilder.close();
                        ImageVectorBuilder.addPath(iconBuilder, pathNodes, fill);
                        checkIcon = iconBuilder.build();
                        ExportLambdas.checkCircleOutline = checkIcon;
                    }
                    // Both the icon and the message are centered through scope.align, which needs
                    // the ColumnScope passed into invoke.
                    Modifier iconModifier = Modifiers.size(scope.align(modifier, alignment), 36.0f);
                    IconComposables.icon(checkIcon, null, iconModifier, ThemeColors.primary(composer, 0), composer, 48, 0);
                    Modifier messageModifier = Modifiers.padding(scope.align(modifier, alignment), 0.0f, 12.0f);
                    ProvidableCompositionLocal typographyLocal = TypographyKt.getLocalTypography();
                    TextComposables.text("Saved to your gallery.", messageModifier, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyLocal)).getTitleMedium(), composer, 6, 0, 65532);
                    SavedStatus savedStatus = (SavedStatus) saveStatus;
                    Bitmap bitmap = savedStatus.bitmap;
                    // Previews a copy of the state whose bitmap slot holds the saved bitmap, or
                    // the state's film bitmap when the saved one is null; the other arguments and
                    // masks leave the remaining fields as they are.
                    TextComposables.preview(FilmLabUiState.copy(state, null, bitmap == null ? state.filmFullBitmap : bitmap, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null, false, false, null, null, null, null, null, null, null, null, null, false, false, false, false, 0, 0, null, null, null, null, -3, 7), composer, 0);
                    Integer width = savedStatus.width;
                    // A width of zero or less counts as missing and falls back to the export
                    // details. Example: saved width 0 with exportInfo width 4000 gives 4000.
                    if (!(width.intValue() > 0)) {
                        width = null;
                    }
                    if (width == null && exportInfo != null) {
                        width = Integer.valueOf(exportInfo.width);
                    }
                    Integer savedHeight = savedStatus.height;
                    // Height follows the same rule as width: a positive saved value wins,
                    // otherwise exportInfo.height is used, otherwise it stays null.
                    Integer height = savedHeight.intValue() > 0 ? savedHeight : null;
                    if (height == null && exportInfo != null) {
                        height = Integer.valueOf(exportInfo.height);
                    }
                    // The dimensions line appears only when both values resolved; if either is
                    // missing, the placeholder group keeps the structure balanced.
                    if (width == null || height == null) {
                        composer.startReplaceGroup(2063429883);
                    } else {
                        composer.startReplaceGroup(2082698119);
                        // Example: 4000 and 3000 produce "JPEG · 4000 × 3000 pixels".
                        String dimensionsText = "JPEG · " + width + " × " + height + " pixels";
                        Modifier dimensionsModifier = Modifiers.padding(modifier, 0.0f, 12.0f);
                        TextStyle dimensionsStyle = ((Typography) composer.consume(typographyLocal)).getBodySmall();
                        TextComposables.text(dimensionsText, dimensionsModifier, FilmLabComponents.hintColor(composer, 0), 0L, 0L, null, 0L, 0, false, 0, 0, dimensionsStyle, composer, 48, 0, 65528);
                    }
                    composer.endReplaceGroup();
                    Function1 viewCopyCallback = this.onViewCopy;
                    // Bitwise OR, so both checks always run and record their slots; the action is
                    // rebuilt when the callback or the status instance changes.
                    boolean viewInputsChanged = composer.changed(viewCopyCallback) | composer.changedInstance(saveStatus);
                    Object viewAction = composer.rememberedValue();
                    if (viewInputsChanged || viewAction == emptyValue) {
                        viewAction = new StatusAction(1, viewCopyCallback, saveStatus);
                        composer.updateRememberedValue(viewAction);
                    }
                    // The view action comes from the remembered slot above, while share uses the
                    // callback field directly.
                    TextComposables.actionButtons("View copy", (Function0) viewAction, "Share copy", shareCallback, photoLoaded, composer, 390);
                    Modifier untouchedModifier = Modifiers.padding(modifier, 0.0f, 12.0f, 0.0f, 0.0f);
                    TextStyle untouchedStyle = ((Typography) composer.consume(typographyLocal)).getBodySmall();
                    TextComposables.text("Your original photo stays untouched.", untouchedModifier, FilmLabComponents.hintColor(composer, 0), 0L, 0L, null, 0L, 0, false, 0, 0, untouchedStyle, composer, 54, 0, 65528);
                    composer.endReplaceGroup();
                } else {
                    boolean failed = saveStatus instanceof SaveErrorStatus;
                    // Compared with exportSize in the error layout to decide whether the
                    // smaller-copy button appears, and in the idle layout to mark the largest
                    // option as selected.
                    ExportSize largestSize = ExportSize.LARGEST;
                    Function1 sizeCallback = this.onSizeChanged;
                    if (failed) {
                        composer.startReplaceGroup(2083223879);
                        TextComposables.header("Save copy", closeCallback, null, composer, 6, 4);
                        TextComposables.stateSummary(state, composer, 0);
                        // The status's own message is shown as the error text, tagged export_error
                        // for lookup in tests.
                        String errorMessage = ((SaveErrorStatus) saveStatus).message;
                        Modifier errorModifier = Modifiers.padding(modifier, 0.0f, 16.0f);
                        // Created once per slot like the progress semantics, but with its own tag
                        // value, so the error text carries different semantics.
                        Object errorSemantics = composer.rememberedValue();
                        if (errorSemantics == emptyValue) {
                            errorSemantics = new SemanticsBlock(6);
                            composer.updateRememberedValue(errorSemantics);
                        }
                        TextComposables.text(errorMessage, TestTagKt.testTag(SemanticsModifierKt.semantics(errorModifier, false, (Function1) errorSemantics), "export_error"), ExportParts.error(composer, 0), 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131064);
                        Modifier fillMaxWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
                        Modifier retryModifier = TestTagKt.testTag(Modifiers.heightIn(fillMaxWidth, 48.0f), "export_retry_button");
                        ButtonColors retryColors = ButtonDefaults.INSTANCE.buttonColors(composer, 6);
                        TextComposables.button(this.onRetry, retryModifier, photoLoaded, null, retryColors, null, null, null, ExportLambdas.retryContent, composer, 805306416, 488);
                        // A smaller-copy option is offered only when the failed export used the
                        // largest size; any other size just gets the retry button.
                        if (exportSize == largestSize) {
                            composer.startReplaceGroup(898500993);
                            boolean sizeCallbackChanged = composer.changed(sizeCallback);
                            Object smallerAction = composer.rememberedValue();
                            // Rebuilt only when the size callback changes; tag 1 tells it apart
                            // from the two size actions built in the idle layout.
                            if (sizeCallbackChanged || smallerAction == emptyValue) {
                                smallerAction = new SizeAction(sizeCallback, 1);
                                composer.updateRememberedValue(smallerAction);
                            }
                            TextComposables.outlinedButton((Function0) smallerAction, Modifiers.heightIn(fillMaxWidth, 48.0f), false, null, null, null, null, ExportLambdas.smallerContent, composer, 805306416, 508);
                        } else {
                            composer.startReplaceGroup(2063429883);
                        }
                        composer.endReplaceGroup();
                        // The first call closes the inner size-button group and the second closes
                        // the error layout group opened at its top.
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(2083939452);
                        TextComposables.header("Save & share", closeCallback, null, composer, 6, 4);
                        TextComposables.stateSummary(state, composer, 0);
                        TextComposables.preview(state, composer, 0);
                        StringBuilder sb = new StringBuilder();
                        sb.append(TextComposables.presetName(state.selectedPreset));
                        sb.append(" · ");
                        // Intensity is scaled to a percentage and rounded. Example: 0.856 becomes
                        // 85.6, which rounds to 86 and gives "PresetName · 86% · JPEG".
                        sb.append(MathKt.roundToInt(state.intensity * 100.0f));
                        sb.append("% · JPEG");
                        String summaryText = sb.toString();
                        Modifier summaryModifier = Modifiers.padding(modifier, 0.0f, 12.0f);
                        ProvidableCompositionLocal typographyLocal = TypographyKt.getLocalTypography();
                        TextStyle summaryStyle = ((Typography) composer.consume(typographyLocal)).getBodySmall();
                        TextComposables.text(summaryText, summaryModifier, FilmLabComponents.hintColor(composer, 0), 0L, 0L, null, 0L, 0, false, 0, 0, summaryStyle, composer, 48, 0, 65528);
                        // Size choices are shown when there are no export details or the original
                        // is available; otherwise only the preview dimensions and a reopen button
                        // are shown.
                        if (exportInfo == null || exportInfo.originalAvailable) {
                            composer.startReplaceGroup(2084700781);
                            // The camera preview label is used only when export details exist and
                            // mark a camera preview.
                            String largestLabel = (exportInfo == null || !exportInfo.cameraPreview) ? "Largest available" : "Largest camera preview";
                            // Selection is read from the state, not stored here; tapping runs the
                            // remembered action, which receives the size callback.
                            boolean largestSelected = exportSize == largestSize;
                            boolean largestCallbackChanged = composer.changed(sizeCallback);
                            Object largestAction = composer.rememberedValue();
                            if (largestCallbackChanged || largestAction == emptyValue) {
                                largestAction = new SizeAction(sizeCallback, 2);
                                composer.updateRememberedValue(largestAction);
                            }
                            Pair largest = this.largestOption;
                            TextComposables.sizeOption(largestLabel, largest, largestSelected, (Function0) largestAction, "export_largest", composer, 24576);
                            Pair smaller = this.smallerOption;
                            // Example: if both options hold equal components, only the largest
                            // option is listed, since choosing the smaller one would change
                            // nothing.
                            if (!largest.equals(smaller)) {
                                composer.startReplaceGroup(898541346);
                                // Highlighted only for the SMALLER size; any other size leaves
                                // this option unselected.
                                boolean smallerSelected = exportSize == ExportSize.SMALLER;
                                boolean smallerCallbackChanged = composer.changed(sizeCallback);
                                Object smallerAction = composer.rememberedValue();
                                if (smallerCallbackChanged || smallerAction == emptyValue) {
                                    smallerAction = new SizeAction(sizeCallback, 3);
                                    composer.updateRememberedValue(smallerAction);
                                }
                                TextComposables.sizeOption("Smaller copy", smaller, smallerSelected, (Function0) smallerAction, "export_smaller", composer, 24582);
                            } else {
                                composer.startReplaceGroup(2063429883);
                            }
                            composer.endReplaceGroup();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(2084316288);
                            // exportInfo is known to be non-null here, because a null value would
                            // have taken the size-options branch above.
                            TextComposables.infoRow("Editing preview", exportInfo.width + " × " + exportInfo.height + " pixels", composer, 6);
                            Modifier reopenModifier = TestTagKt.testTag(Modifiers.heightIn(modifier, 48.0f), "reopen_original_button");
                            TextComposables.textButton(this.onReopenOriginal, reopenModifier, false, null, null, null, ExportLambdas.reopenContent, composer, 805306416, 508);
                            composer.endReplaceGroup();
                        }
                        String noteText;
                        // An explicit note in the export details takes priority; after that the
                        // message depends on whether the original exists and whether it is a
                        // camera preview.
                        if (exportInfo != null && exportInfo.note != null) {
                            noteText = exportInfo.note;
                        } else if (exportInfo == null || exportInfo.originalAvailable) {
                            noteText = (exportInfo == null || !exportInfo.cameraPreview) ? "Rendered from the original. Your photo is never enlarged." : "Camera preview. RAW sensor data was not decoded.";
                        } else {
                            // Only reached when export details exist with the original
                            // unavailable, matching the preview-only branch above.
                            noteText = "Original unavailable. Save the editing preview, or reopen the photo for more detail.";
                        }
                        Modifier noteModifier = Modifiers.padding(modifier, 0.0f, 16.0f);
                        TextStyle noteStyle = ((Typography) composer.consume(typographyLocal)).getBodySmall();
                        TextComposables.text(noteText, noteModifier, FilmLabComponents.hintColor(composer, 0), 0L, 0L, null, 0L, 0, false, 0, 0, noteStyle, composer, 48, 0, 65528);
                        // The label follows the same condition as the size options, so a
                        // preview-only export is labelled as saving the preview.
                        String saveLabel = (exportInfo == null || exportInfo.originalAvailable) ? "Save copy" : "Save preview";
                        // The save callback is passed directly and is not remembered, unlike the
                        // size and view actions.
                        TextComposables.actionButtons(saveLabel, this.onSave, "Share", shareCallback, photoLoaded, composer, 384);
                        composer.endReplaceGroup();
                    }
                }
            }
        }
        // Every path, including the skipped one, returns Unit as required by the three-argument
        // function interface.
        return Unit.INSTANCE;
    }
}

package unnamed;

import android.graphics.Bitmap;

import androidx.compose.foundation.layout.FillElement;

import java.util.ArrayList;

public final class ExportStatusContent implements xe0 {
    public final FilmLabUiState state;
    public final he0 onSaveCopy;
    public final he0 onSave;
    public final ExportInfo previewInfo;
    public final se0 onViewCopy;
    public final he0 onShare;
    public final boolean shareEnabled;
    public final he0 onRetry;
    public final se0 onSizeChanged;
    public final he0 onReopenOriginal;
    public final Pair largestOption;
    public final Pair smallerOption;
    public final he0 onSavePreview;

    public ExportStatusContent(FilmLabUiState state, he0 onSaveCopy, he0 onSave, ExportInfo previewInfo, se0 onViewCopy, he0 onShare, boolean shareEnabled, he0 onRetry, se0 onSizeChanged, he0 onReopenOriginal, Pair largestOption, Pair smallerOption, he0 onSavePreview) {
        this.state = state;
        this.onSaveCopy = onSaveCopy;
        this.onSave = onSave;
        this.previewInfo = previewInfo;
        this.onViewCopy = onViewCopy;
        this.onShare = onShare;
        this.shareEnabled = shareEnabled;
        this.onRetry = onRetry;
        this.onSizeChanged = onSizeChanged;
        this.onReopenOriginal = onReopenOriginal;
        this.largestOption = largestOption;
        this.smallerOption = smallerOption;
        this.onSavePreview = onSavePreview;
    }

    @Override
    public final Object f(Object scopeArg, Object composerArg, Object changedArg) {
        mn scope = (mn) scopeArg;
        qp composer = (qp) composerArg;
        int changedFlags = ((Integer) changedArg).intValue();
        fe alignment = yg.y;
        int dirty = (changedFlags & 6) == 0 ? (composer.f(scope) ? 4 : 2) | changedFlags : changedFlags;
        if ((dirty & 19) == 18 && composer.D()) {
            composer.R();
        } else {
            FilmLabUiState filmLabUiState = this.state;
            SaveStatus saveStatus = filmLabUiState.saveStatus;
            ExportSize exportSize = filmLabUiState.exportSize;
            boolean saving = saveStatus instanceof SavingStatus;
            y51 modifier = y51.a;
            ExportInfo exportInfo = this.previewInfo;
            zc emptyValue = lp.a;
            if (saving) {
                composer.W(2081163309);
                he0 cancelCallback = this.onSaveCopy;
                TextComposables.header("Save copy", cancelCallback, "Cancel", composer, 390, 0);
                FillElement fillElement = androidx.compose.foundation.layout.c.a;
                b61 paddedModifier = androidx.compose.foundation.layout.a.j(fillElement, 0.0f, 28.0f, 1);
                Object progressSemantics = composer.M();
                if (progressSemantics == emptyValue) {
                    progressSemantics = new SemanticsBlock(5);
                    composer.f0(progressSemantics);
                }
                b61 columnModifier = vw1.a(paddedModifier, false, (se0) progressSemantics);
                ln measurePolicy = jn.a(it0.j, alignment, composer, 48);
                int compoundKeyHash = composer.P;
                yf1 localMap = composer.m();
                b61 materializedModifier = dm0.K(composer, columnModifier);
                // Inline column: emit the layout node and set its policy, locals, key hash and modifier
                bq nodeConstructor = gp.b;
                composer.Z();
                if (composer.O) {
                    composer.l(nodeConstructor);
                } else {
                    composer.i0();
                }
                z31.C(composer, gp.f, measurePolicy);
                z31.C(composer, gp.e, localMap);
                d keyHashSetter = gp.g;
                if (composer.O || !dm0.l(composer.M(), compoundKeyHash)) {
                    ba.p(compoundKeyHash, composer, compoundKeyHash, keyHashSetter);
                }
                z31.C(composer, gp.d_2, materializedModifier);
                tj1.a(androidx.compose.foundation.layout.c.h(modifier, 28.0f), 0L, 2.0f, 0L, 0, composer, 390, 26);
                l82.b("Rendering your copy…", androidx.compose.foundation.layout.a.l(modifier, 0.0f, 20.0f, 0.0f, 0.0f, 13), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((ad2) composer.k(bd2.a)).h, composer, 54, 0, 65532);
                if (exportInfo == null) {
                    composer.W(314503205);
                } else {
                    composer.W(314503206);
                    l82.b(exportInfo.width + " × " + exportInfo.height + " pixels", androidx.compose.foundation.layout.a.l(modifier, 0.0f, 8.0f, 0.0f, 0.0f, 13), ((xm) composer.k(ym.a)).s, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064);
                }
                composer.q(false);
                composer.q(true);
                TextComposables.outlinedButton(cancelCallback, androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.e(fillElement, 48.0f, 0.0f, 2), "cancel_export_button"), false, null, null, null, null, ExportLambdas.cancelContent, composer, 805306416, 508);
                composer.q(false);
            } else {
                boolean saved = saveStatus instanceof SavedStatus;
                he0 closeCallback = this.onSave;
                he0 shareCallback = this.onShare;
                boolean shareEnabled = this.shareEnabled;
                if (saved) {
                    composer.W(2081990482);
                    TextComposables.header("Saved copy", closeCallback, null, composer, 6, 4);
                    TextComposables.stateSummary(filmLabUiState, composer, 0);
                    dj0 checkIcon = mv.v;
                    // Build the check-circle icon once and cache it
                    if (checkIcon == null) {
                        cj0 iconBuilder = new cj0("Filled.CheckCircleOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int pathFillType = ze2.a;
                        l22 fill = new l22(sm.b);
                        xe1 pathBuilder = new xe1(0, false);
                        pathBuilder.k(16.59f, 7.58f);
                        pathBuilder.i(10.0f, 14.17f);
                        pathBuilder.j(-3.59f, -3.58f);
                        pathBuilder.i(5.0f, 12.0f);
                        pathBuilder.j(5.0f, 5.0f);
                        pathBuilder.j(8.0f, -8.0f);
                        pathBuilder.d();
                        pathBuilder.k(12.0f, 2.0f);
                        pathBuilder.e(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                        pathBuilder.l(4.48f, 10.0f, 10.0f, 10.0f);
                        pathBuilder.l(10.0f, -4.48f, 10.0f, -10.0f);
                        hf1 curveNode = new hf1(17.52f, 2.0f, 12.0f, 2.0f);
                        ArrayList pathNodes = pathBuilder.i;
                        pathNodes.add(curveNode);
                        pathBuilder.d();
                        pathBuilder.k(12.0f, 20.0f);
                        pathBuilder.f(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f);
                        pathBuilder.l(3.58f, -8.0f, 8.0f, -8.0f);
                        pathBuilder.l(8.0f, 3.58f, 8.0f, 8.0f);
                        pathBuilder.l(-3.58f, 8.0f, -8.0f, 8.0f);
                        pathBuilder.d();
                        cj0.a(iconBuilder, pathNodes, fill);
                        checkIcon = iconBuilder.b();
                        mv.v = checkIcon;
                    }
                    b61 iconModifier = androidx.compose.foundation.layout.c.h(scope.a(modifier, alignment), 36.0f);
                    d42 colorSchemeLocal = ym.a;
                    xi0.a(checkIcon, null, iconModifier, ((xm) composer.k(colorSchemeLocal)).a, composer, 48, 0);
                    b61 messageModifier = androidx.compose.foundation.layout.a.j(scope.a(modifier, alignment), 0.0f, 12.0f, 1);
                    d42 typographyLocal = bd2.a;
                    l82.b("Saved to your gallery.", messageModifier, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((ad2) composer.k(typographyLocal)).h, composer, 6, 0, 65532);
                    SavedStatus savedStatus = (SavedStatus) saveStatus;
                    Bitmap bitmap = savedStatus.bitmap;
                    TextComposables.preview(FilmLabUiState.copy(filmLabUiState, null, bitmap == null ? filmLabUiState.baseBitmap : bitmap, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null, false, false, null, null, null, null, null, null, null, null, null, false, false, false, false, 0, 0, null, null, null, null, -3, 7), composer, 0);
                    Integer width = savedStatus.width;
                    if (!(width.intValue() > 0)) {
                        width = null;
                    }
                    if (width == null && exportInfo != null) {
                        width = Integer.valueOf(exportInfo.width);
                    }
                    Integer savedHeight = savedStatus.height;
                    Integer height = savedHeight.intValue() > 0 ? savedHeight : null;
                    if (height == null && exportInfo != null) {
                        height = Integer.valueOf(exportInfo.height);
                    }
                    if (width == null || height == null) {
                        composer.W(2063429883);
                    } else {
                        composer.W(2082698119);
                        String dimensionsText = "JPEG · " + width + " × " + height + " pixels";
                        b61 dimensionsModifier = androidx.compose.foundation.layout.a.j(modifier, 0.0f, 12.0f, 1);
                        c92 dimensionsStyle = ((ad2) composer.k(typographyLocal)).l;
                        l82.b(dimensionsText, dimensionsModifier, ((xm) composer.k(colorSchemeLocal)).s, 0L, 0L, null, 0L, 0, false, 0, 0, dimensionsStyle, composer, 48, 0, 65528);
                    }
                    composer.q(false);
                    se0 viewCopyCallback = this.onViewCopy;
                    boolean viewInputsChanged = composer.f(viewCopyCallback) | composer.h(saveStatus);
                    Object viewAction = composer.M();
                    if (viewInputsChanged || viewAction == emptyValue) {
                        viewAction = new StatusAction(1, viewCopyCallback, saveStatus);
                        composer.f0(viewAction);
                    }
                    TextComposables.actionButtons("View copy", (he0) viewAction, "Share copy", shareCallback, shareEnabled, composer, 390);
                    b61 untouchedModifier = androidx.compose.foundation.layout.a.l(modifier, 0.0f, 12.0f, 0.0f, 0.0f, 13);
                    c92 untouchedStyle = ((ad2) composer.k(typographyLocal)).l;
                    l82.b("Your original photo stays untouched.", untouchedModifier, ((xm) composer.k(colorSchemeLocal)).s, 0L, 0L, null, 0L, 0, false, 0, 0, untouchedStyle, composer, 54, 0, 65528);
                    composer.q(false);
                } else {
                    boolean failed = saveStatus instanceof SaveErrorStatus;
                    ExportSize largestSize = ExportSize.LARGEST;
                    se0 sizeCallback = this.onSizeChanged;
                    if (failed) {
                        composer.W(2083223879);
                        TextComposables.header("Save copy", closeCallback, null, composer, 6, 4);
                        TextComposables.stateSummary(filmLabUiState, composer, 0);
                        String errorMessage = ((SaveErrorStatus) saveStatus).message;
                        b61 errorModifier = androidx.compose.foundation.layout.a.j(modifier, 0.0f, 16.0f, 1);
                        Object errorSemantics = composer.M();
                        if (errorSemantics == emptyValue) {
                            errorSemantics = new SemanticsBlock(6);
                            composer.f0(errorSemantics);
                        }
                        l82.b(errorMessage, androidx.compose.ui.platform.a.a(vw1.a(errorModifier, false, (se0) errorSemantics), "export_error"), ((xm) composer.k(ym.a)).w, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131064);
                        FillElement fillElement = androidx.compose.foundation.layout.c.a;
                        b61 retryModifier = androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.e(fillElement, 48.0f, 0.0f, 2), "export_retry_button");
                        ch retryColors = TextComposables.buttonColors(composer);
                        po retryContent = ExportLambdas.retryContent;
                        TextComposables.button(this.onRetry, retryModifier, shareEnabled, null, retryColors, null, null, null, retryContent, composer, 805306416, 488);
                        if (exportSize == largestSize) {
                            composer.W(898500993);
                            boolean sizeCallbackChanged = composer.f(sizeCallback);
                            Object smallerAction = composer.M();
                            if (sizeCallbackChanged || smallerAction == emptyValue) {
                                smallerAction = new SizeAction(sizeCallback, 1);
                                composer.f0(smallerAction);
                            }
                            TextComposables.outlinedButton((he0) smallerAction, androidx.compose.foundation.layout.c.e(fillElement, 48.0f, 0.0f, 2), false, null, null, null, null, ExportLambdas.smallerContent, composer, 805306416, 508);
                        } else {
                            composer.W(2063429883);
                        }
                        composer.q(false);
                        composer.q(false);
                    } else {
                        composer.W(2083939452);
                        TextComposables.header("Save & share", closeCallback, null, composer, 6, 4);
                        TextComposables.stateSummary(filmLabUiState, composer, 0);
                        TextComposables.preview(filmLabUiState, composer, 0);
                        StringBuilder sb = new StringBuilder();
                        sb.append(TextComposables.presetName(filmLabUiState.selectedPreset));
                        sb.append(" · ");
                        sb.append(f41.V(filmLabUiState.intensity * 100.0f));
                        sb.append("% · JPEG");
                        String summaryText = sb.toString();
                        b61 summaryModifier = androidx.compose.foundation.layout.a.j(modifier, 0.0f, 12.0f, 1);
                        d42 typographyLocal = bd2.a;
                        c92 summaryStyle = ((ad2) composer.k(typographyLocal)).l;
                        d42 colorSchemeLocal = ym.a;
                        l82.b(summaryText, summaryModifier, ((xm) composer.k(colorSchemeLocal)).s, 0L, 0L, null, 0L, 0, false, 0, 0, summaryStyle, composer, 48, 0, 65528);
                        if (exportInfo == null || exportInfo.originalAvailable) {
                            composer.W(2084700781);
                            String largestLabel = (exportInfo == null || !exportInfo.cameraPreview) ? "Largest available" : "Largest camera preview";
                            boolean largestSelected = exportSize == largestSize;
                            boolean largestCallbackChanged = composer.f(sizeCallback);
                            Object largestAction = composer.M();
                            if (largestCallbackChanged || largestAction == emptyValue) {
                                largestAction = new SizeAction(sizeCallback, 2);
                                composer.f0(largestAction);
                            }
                            he0 selectLargest = (he0) largestAction;
                            Pair largest = this.largestOption;
                            TextComposables.sizeOption(largestLabel, largest, largestSelected, selectLargest, "export_largest", composer, 24576);
                            Pair smaller = this.smallerOption;
                            if (!largest.equals(smaller)) {
                                composer.W(898541346);
                                boolean smallerSelected = exportSize == ExportSize.SMALLER;
                                boolean smallerCallbackChanged = composer.f(sizeCallback);
                                Object smallerAction = composer.M();
                                if (smallerCallbackChanged || smallerAction == emptyValue) {
                                    smallerAction = new SizeAction(sizeCallback, 3);
                                    composer.f0(smallerAction);
                                }
                                TextComposables.sizeOption("Smaller copy", smaller, smallerSelected, (he0) smallerAction, "export_smaller", composer, 24582);
                            } else {
                                composer.W(2063429883);
                            }
                            composer.q(false);
                            composer.q(false);
                        } else {
                            composer.W(2084316288);
                            TextComposables.infoRow("Editing preview", exportInfo.width + " × " + exportInfo.height + " pixels", composer, 6);
                            b61 reopenModifier = androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.e(modifier, 48.0f, 0.0f, 2), "reopen_original_button");
                            po reopenContent = ExportLambdas.reopenContent;
                            TextComposables.textButton(this.onReopenOriginal, reopenModifier, false, null, null, null, reopenContent, composer, 805306416, 508);
                            composer.q(false);
                        }
                        String noteText;
                        if (exportInfo != null && exportInfo.note != null) {
                            noteText = exportInfo.note;
                        } else if (exportInfo == null || exportInfo.originalAvailable) {
                            noteText = (exportInfo == null || !exportInfo.cameraPreview) ? "Rendered from the original. Your photo is never enlarged." : "Camera preview. RAW sensor data was not decoded.";
                        } else {
                            noteText = "Original unavailable. Save the editing preview, or reopen the photo for more detail.";
                        }
                        b61 noteModifier = androidx.compose.foundation.layout.a.j(modifier, 0.0f, 16.0f, 1);
                        c92 noteStyle = ((ad2) composer.k(typographyLocal)).l;
                        l82.b(noteText, noteModifier, ((xm) composer.k(colorSchemeLocal)).s, 0L, 0L, null, 0L, 0, false, 0, 0, noteStyle, composer, 48, 0, 65528);
                        String saveLabel = (exportInfo == null || exportInfo.originalAvailable) ? "Save copy" : "Save preview";
                        he0 saveCallback = this.onSavePreview;
                        TextComposables.actionButtons(saveLabel, saveCallback, "Share", shareCallback, shareEnabled, composer, 384);
                        composer.q(false);
                    }
                }
            }
        }
        return ld2.a;
    }
}

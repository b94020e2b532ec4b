package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Locale;

public final class PhotoInfoContent implements TripleFunction {
    public final int mode;
    public final ActionCallback modifier;
    public final Object actionA;
    public final Object actionB;
    public final Object actionC;

    public PhotoInfoContent(ActionCallback actionCallback, Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.modifier = actionCallback;
        this.actionA = obj;
        this.actionB = obj2;
        this.actionC = obj3;
    }

    public PhotoInfoContent(LookHeader header, ActionCallback actionCallback, ActionCallback actionCallback2, ActionCallback actionCallback3) {
        this.mode = 1;
        this.actionC = header;
        this.modifier = actionCallback;
        this.actionA = actionCallback2;
        this.actionB = actionCallback3;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        int i6 = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object obj4 = this.actionC;
        Object obj5 = this.actionB;
        Object obj6 = this.actionA;
        switch (i6) {
            case 0:
                ActionCallback actionCallback = (ActionCallback) obj6;
                ActionCallback actionCallback2 = (ActionCallback) obj5;
                ActionCallback actionCallback3 = (ActionCallback) obj4;
                ComposeScope composeScope = (ComposeScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int flags = (Integer) obj3;
                if ((flags & 17) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    SheetWidgets.sectionHeader("Photo options", this.modifier, null, composer, 6, 4);
                    SheetWidgets.actionButton("Save look", FilterPresets.saveIcon(), actionCallback, "save_look_button", composer, 3078);
                    SheetWidgets.actionButton("Share photo", ShareIcons.icon(), actionCallback2, "share_photo_button", composer, 3078);
                    VectorIcon imageVector = FilterPresets.photoInfoIcon;
                    if (imageVector == null) {
                        VectorIconBuilder imageVectorBuilder = new VectorIconBuilder("Filled.Info", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int strokeDefault = StrokeSettings.defaultValue;
                        SolidFill solidFill = new SolidFill(Colors.solid);
                        IconPathBuilder pathBuilder = new IconPathBuilder(0, false);
                        pathBuilder.moveTo(12.0f, 2.0f);
                        pathBuilder.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                        pathBuilder.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
                        pathBuilder.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
                        CurveSegment pathSegment = new CurveSegment(17.52f, 2.0f, 12.0f, 2.0f);
                        ArrayList arrayList = pathBuilder.nodes;
                        arrayList.add(pathSegment);
                        pathBuilder.close();
                        pathBuilder.moveTo(13.0f, 17.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.verticalLineToRelative(-6.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(6.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(13.0f, 9.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.lineTo(11.0f, 7.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        VectorIconBuilder.addPath(imageVectorBuilder, arrayList, solidFill);
                        imageVector = imageVectorBuilder.build();
                        FilterPresets.photoInfoIcon = imageVector;
                    }
                    SheetWidgets.actionButton("Photo info", imageVector, actionCallback3, "photo_info_button", composer, 3078);
                }
                return unitValue;
            case 1:
                LookHeader lookHeader = (LookHeader) obj4;
                ActionCallback actionCallback4 = (ActionCallback) obj6;
                ActionCallback actionCallback5 = (ActionCallback) obj5;
                ComposeScope composeScope2 = (ComposeScope) obj;
                UiComposer composer2 = (UiComposer) obj2;
                int flags2 = (Integer) obj3;
                if ((flags2 & 17) == 16 && composer2.isSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    SheetWidgets.sectionHeader(lookHeader.title, this.modifier, null, composer2, 0, 4);
                    VectorIcon imageVector2 = EditIcons.renameIcon;
                    if (imageVector2 == null) {
                        VectorIconBuilder imageVectorBuilder2 = new VectorIconBuilder("Filled.Edit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int strokeDefault2 = StrokeSettings.defaultValue;
                        SolidFill solidFill2 = new SolidFill(Colors.solid);
                        IconPathBuilder pathBuilder2 = new IconPathBuilder(0, false);
                        pathBuilder2.moveTo(3.0f, 17.25f);
                        pathBuilder2.verticalLineTo(21.0f);
                        pathBuilder2.horizontalLineToRelative(3.75f);
                        pathBuilder2.lineTo(17.81f, 9.94f);
                        pathBuilder2.lineToRelative(-3.75f, -3.75f);
                        pathBuilder2.lineTo(3.0f, 17.25f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(20.71f, 7.04f);
                        pathBuilder2.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                        pathBuilder2.lineToRelative(-2.34f, -2.34f);
                        pathBuilder2.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        pathBuilder2.lineToRelative(-1.83f, 1.83f);
                        pathBuilder2.lineToRelative(3.75f, 3.75f);
                        pathBuilder2.lineToRelative(1.83f, -1.83f);
                        pathBuilder2.close();
                        ArrayList arrayList2 = pathBuilder2.nodes;
                        VectorIconBuilder.addPath(imageVectorBuilder2, arrayList2, solidFill2);
                        VectorIcon build = imageVectorBuilder2.build();
                        EditIcons.renameIcon = build;
                        imageVector2 = build;
                    }
                    SheetWidgets.actionButton("Rename look", imageVector2, actionCallback4, "rename_look_button", composer2, 3078);
                    SheetWidgets.actionButton("Delete look", FolderIcons.deleteIcon(), actionCallback5, "delete_look_button", composer2, 3078);
                    TextStyleSpec textStyle = ((ThemeTokens) composer2.consume(ThemeLocals.tokens)).labelStyle;
                    TextColors textColors = (TextColors) composer2.consume(TypographyLocals.tokens);
                    TextComposables.text("Removing a look keeps your edited photographs.", null, textColors.primary, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle, composer2, 6, 0, 65530);
                }
                return unitValue;
            default:
                RawMetadata rawMetadata = (RawMetadata) obj6;
                FilmLabUiState filmLabUiState = (FilmLabUiState) obj5;
                Bitmap bitmap = (Bitmap) obj4;
                ComposeScope composeScope3 = (ComposeScope) obj;
                UiComposer composer3 = (UiComposer) obj2;
                int flags3 = (Integer) obj3;
                if ((flags3 & 17) == 16 && composer3.isSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    ModifierChain m = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.a.j(ScrollLayout.withScroll(androidx.compose.foundation.layout.c.a, ScrollLayout.rememberScroll(composer3)), 24.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 24.0f, 7);
                    MeasureRule measurePolicy = ColumnPolicies.measurePolicy(VerticalArrangements.defaultArrangement, HorizontalAlignments.defaultAlignment, composer3, 0);
                    int compositeKeyHash = composer3.compositeKeyHash;
                    LocalsMap localsMap = composer3.currentLocalsMap();
                    ModifierChain composedModifier2 = ComposeHelpers.resolveModifier(composer3, m);
                    NodeFactory nodeFactory = NodeCompose.constructor;
                    composer3.startNode();
                    if (composer3.inserting) {
                        composer3.createNode(nodeFactory);
                    } else {
                        composer3.useNode();
                    }
                    InfoRows.setNode(composer3, NodeCompose.setMeasurePolicy, measurePolicy);
                    InfoRows.setNode(composer3, NodeCompose.setCompositionLocalMap, localsMap);
                    NodeUpdate nodeUpdate = NodeCompose.updateNodeBlock;
                    if (composer3.inserting || !ComposeHelpers.equivalent(composer3.currentGroupKey(), compositeKeyHash)) {
                        NodeUpdater.update(compositeKeyHash, composer3, compositeKeyHash, nodeUpdate);
                    }
                    InfoRows.setNode(composer3, NodeCompose.setModifier, composedModifier2);
                    SheetWidgets.sectionHeader("Photo info", this.modifier, null, composer3, 6, 4);
                    String title = rawMetadata != null ? rawMetadata.title : null;
                    if (title == null) {
                        composer3.startGroup(281645696);
                    } else {
                        composer3.startGroup(281645697);
                        InfoRows.row("Photo", title, composer3, 6);
                    }
                    composer3.endGroup(false);
                    if (rawMetadata != null) {
                        String str4 = rawMetadata.cameraMake;
                        String str5 = rawMetadata.cameraModel;
                        int i13 = rawMetadata.sourceHeight;
                        int i14 = rawMetadata.sourceWidth;
                        composer3.startGroup(281728560);
                        InfoRows.row("Format", rawMetadata.format.label, composer3, 6);
                        if (i14 > 0 && i13 > 0) {
                            composer3.startGroup(281853304);
                            InfoRows.row("Source dimensions", i14 + " \u00d7 " + i13 + " pixels", composer3, 6);
                        } else {
                            composer3.startGroup(280046717);
                        }
                        composer3.endGroup(false);
                        if (str5 != null || str4 != null) {
                            composer3.startGroup(9098450);
                            String camera;
                            cameraName:
                            {
                                if (str5 != null) {
                                    camera = TextChecks.trim(str5).toString();
                                    if (camera.length() > 0) {
                                        // Known model codes map to their marketing names
                                        String upper = camera.toUpperCase(Locale.ROOT);
                                        if (TextChecks.startsWith(upper, "ILCE-7M4", false) || TextChecks.startsWith(upper, "A7 IV", false) || TextChecks.startsWith(upper, "A7M4", false)) {
                                            camera = "Sony \u03b17 IV";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7M3", false) || TextChecks.startsWith(upper, "A7 III", false) || TextChecks.startsWith(upper, "A7M3", false)) {
                                            camera = "Sony \u03b17 III";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7M2", false) || TextChecks.startsWith(upper, "A7 II", false) || TextChecks.startsWith(upper, "A7M2", false)) {
                                            camera = "Sony \u03b17 II";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7RM5", false) || TextChecks.startsWith(upper, "A7R V", false) || TextChecks.startsWith(upper, "A7RM5", false)) {
                                            camera = "Sony \u03b17R V";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7RM4", false) || TextChecks.startsWith(upper, "A7R IV", false) || TextChecks.startsWith(upper, "A7RM4", false)) {
                                            camera = "Sony \u03b17R IV";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7RM3", false) || TextChecks.startsWith(upper, "A7R III", false) || TextChecks.startsWith(upper, "A7RM3", false)) {
                                            camera = "Sony \u03b17R III";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7RM2", false) || TextChecks.startsWith(upper, "A7R II", false) || TextChecks.startsWith(upper, "A7RM2", false)) {
                                            camera = "Sony \u03b17R II";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7R", false)) {
                                            camera = "Sony \u03b17R";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7SM3", false) || TextChecks.startsWith(upper, "A7S III", false) || TextChecks.startsWith(upper, "A7SM3", false)) {
                                            camera = "Sony \u03b17S III";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7SM2", false) || TextChecks.startsWith(upper, "A7S II", false) || TextChecks.startsWith(upper, "A7SM2", false)) {
                                            camera = "Sony \u03b17S II";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7S", false)) {
                                            camera = "Sony \u03b17S";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7CR", false) || TextChecks.startsWith(upper, "A7CR", false)) {
                                            camera = "Sony \u03b17CR";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7CM2", false) || TextChecks.startsWith(upper, "A7C II", false)) {
                                            camera = "Sony \u03b17C II";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7C", false) || TextChecks.startsWith(upper, "A7C", false)) {
                                            camera = "Sony \u03b17C";
                                        } else if (TextChecks.startsWith(upper, "ILCE-7", false) || upper.equals("A7")) {
                                            camera = "Sony \u03b17";
                                        } else if (TextChecks.startsWith(upper, "ILCE-9", false) || TextChecks.startsWith(upper, "A9", false)) {
                                            camera = "Sony \u03b19";
                                        } else if (TextChecks.startsWith(upper, "ILCE-1", false) || TextChecks.startsWith(upper, "A1", false)) {
                                            camera = "Sony \u03b11";
                                        } else if (TextChecks.startsWith(upper, "LEICA Q3", false) || upper.equals("Q3")) {
                                            camera = "Leica Q3";
                                        } else if (TextChecks.startsWith(upper, "LEICA Q2", false) || upper.equals("Q2")) {
                                            camera = "Leica Q2";
                                        } else if (TextChecks.startsWith(upper, "LEICA Q", false) || upper.equals("Q (TYP 116)")) {
                                            camera = "Leica Q";
                                        } else if (TextChecks.startsWith(upper, "LEICA M11", false)) {
                                            camera = "Leica M11";
                                        } else if (TextChecks.startsWith(upper, "LEICA M10", false)) {
                                            camera = "Leica M10";
                                        } else if (TextChecks.startsWith(upper, "LEICA M (TYP 240)", false) || upper.equals("M240")) {
                                            camera = "Leica M (Typ 240)";
                                        } else if (TextChecks.startsWith(upper, "LEICA M9", false)) {
                                            camera = "Leica M9";
                                        } else if (TextChecks.startsWith(upper, "LEICA SL3", false)) {
                                            camera = "Leica SL3";
                                        } else if (TextChecks.startsWith(upper, "LEICA SL2", false)) {
                                            camera = "Leica SL2";
                                        } else if (TextChecks.startsWith(upper, "LEICA SL", false)) {
                                            camera = "Leica SL";
                                        } else if (TextChecks.startsWith(upper, "D-LUX 7", false) || TextChecks.startsWith(upper, "D-LUX7", false)) {
                                            camera = "Leica D-Lux 7";
                                        } else if (TextChecks.startsWith(upper, "D-LUX 8", false) || TextChecks.startsWith(upper, "D-LUX8", false)) {
                                            camera = "Leica D-Lux 8";
                                        } else if (str4 != null && !TextMatch.startsWith(camera, str4, true)) {
                                            camera = str4 + " " + camera;
                                        }
                                        break cameraName;
                                    }
                                }
                                if (str4 != null && !TextChecks.isBlank(str4)) {
                                    camera = str4;
                                } else {
                                    camera = "Unknown camera";
                                }
                            }
                            InfoRows.row("Camera", camera, composer3, 6);
                            composer3.endGroup(false);
                        } else {
                            composer3.startGroup(280046717);
                            composer3.endGroup(false);
                        }
                        String str6 = rawMetadata.lens;
                        if (str6 == null) {
                            composer3.startGroup(282132737);
                        } else {
                            composer3.startGroup(282132738);
                            InfoRows.row("Lens", str6, composer3, 6);
                        }
                        composer3.endGroup(false);
                        ArrayList exposureParts = ComposeHelpers.listOfNonNull(new String[]{rawMetadata.exposureTime, rawMetadata.aperture, rawMetadata.iso, rawMetadata.focalLength});
                        if (!exposureParts.isEmpty()) {
                            composer3.startGroup(9107286);
                            InfoRows.row("Exposure", TextJoin.join(exposureParts, " \u00b7 ", null, null, null, 62), composer3, 6);
                        } else {
                            composer3.startGroup(280046717);
                        }
                        composer3.endGroup(false);
                    } else {
                        composer3.startGroup(280046717);
                    }
                    composer3.endGroup(false);
                    FilmPreset selectedPreset = filmLabUiState.selectedPreset;
                    ExportSize exportSize = filmLabUiState.exportSize;
                    ExportInfo exportInfo = filmLabUiState.exportInfo;
                    InfoRows.row("Film", SheetWidgets.filmName(selectedPreset), composer3, 6);
                    InfoRows.row("Save as", "JPEG copy", composer3, 54);
                    int i15 = filmLabUiState.sourceWidth;
                    Integer valueOf = i15 > 0 ? Integer.valueOf(i15) : null;
                    int intValue = valueOf != null ? valueOf.intValue() : bitmap.getWidth();
                    int i16 = filmLabUiState.sourceHeight;
                    Integer valueOf2 = i16 > 0 ? Integer.valueOf(i16) : null;
                    int intValue2 = valueOf2 != null ? valueOf2.intValue() : bitmap.getHeight();
                    InfoRows.row("Available image", intValue + " \u00d7 " + intValue2 + " pixels", composer3, 6);
                    ValuePair exportDimensions;
                    if (exportInfo != null) {
                        exportDimensions = new ValuePair(exportInfo.width, exportInfo.height);
                    } else {
                        ExportSize exportSize2 = ExportSize.SMALLER;
                        exportDimensions = PhotoImageUtils.computeTransformSize(
                                exportSize == exportSize2 ? bitmap.getWidth() : intValue,
                                exportSize == exportSize2 ? bitmap.getHeight() : intValue2,
                                filmLabUiState.crop,
                                exportSize != exportSize2 && (exportInfo == null || exportInfo.fitsSource) ? null : Integer.valueOf(2048));
                    }
                    InfoRows.row("Export dimensions", exportDimensions.first + " \u00d7 " + exportDimensions.second + " pixels", composer3, 6);
                    ModifierRoot companion = ModifierRoot.INSTANCE;
                    ScrollLayout.spacer(composer3, androidx.compose.foundation.layout.c.c(companion, 16.0f));
                    TextStyleSpec textStyle2 = ((ThemeTokens) composer3.consume(ThemeLocals.tokens)).bodyStyle;
                    TextColors textColors2 = (TextColors) composer3.consume(TypographyLocals.tokens);
                    TextComposables.text("Your original photo is never replaced.", null, textColors2.primary, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle2, composer3, 6, 0, 65530);
                    ScrollLayout.spacer(composer3, androidx.compose.foundation.layout.c.c(companion, 8.0f));
                    String str;
                    if (exportInfo == null || (str = exportInfo.description) == null) {
                        str = "Largest available keeps the source detail. Smaller copy uses up to 2,048 pixels on the long edge.";
                    }
                    TextStyleSpec textStyle3 = ((ThemeTokens) composer3.consume(ThemeLocals.tokens)).labelStyle;
                    TextColors textColors3 = (TextColors) composer3.consume(TypographyLocals.tokens);
                    TextComposables.text(str, null, textColors3.primary, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle3, composer3, 0, 0, 65530);
                    String str8 = rawMetadata != null ? rawMetadata.notes : null;
                    if (str8 == null) {
                        composer3.startGroup(283850912);
                    } else {
                        composer3.startGroup(283850913);
                        ScrollLayout.spacer(composer3, androidx.compose.foundation.layout.c.c(companion, 16.0f));
                        TextStyleSpec textStyle4 = ((ThemeTokens) composer3.consume(ThemeLocals.tokens)).bodyStyle;
                        TextColors textColors4 = (TextColors) composer3.consume(TypographyLocals.tokens);
                        TextComposables.text(str8, null, textColors4.primary, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle4, composer3, 0, 0, 65530);
                    }
                    composer3.endGroup(false);
                    composer3.endGroup(true);
                }
                return unitValue;
        }
    }
}

/*
 * Supplies the body of three Compose column panels, chosen by mode: a photo options list with
 * save-look, share and photo-info buttons; a look menu with rename and delete buttons and a note;
 * and a scrollable photo info panel listing file, format, size, camera, lens, exposure, film and
 * export details. Each invoke receives the column scope, the Composer and the changed bitmask, and
 * skips its work when Compose allows. The three action slots hold different types in each mode and
 * are cast inside the matching branch. Two icons are built on first use and cached in static
 * fields.
 */
package unnamed;

import android.graphics.Bitmap;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ShareKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhotoInfoContent implements Function3 {
    /**
     * 0 selects the photo options list, 1 the look menu, and every other value the photo info
     * panel.
     */
    public final int mode;
    public final Function0 onDismiss;
    /**
     * Per mode: 0 holds the save-look, share and photo-info callbacks in A, B and C; 1 holds the
     * rename and delete callbacks in A and B and the Look in C; any other mode holds nullable
     * RawMetadata in A, FilmLabUiState in B and the Bitmap in C.
     */
    public final Object actionA;
    public final Object actionB;
    public final Object actionC;

    public PhotoInfoContent(Function0 onDismiss, Object actionA, Object actionB, Object actionC, int mode) {
        this.mode = mode;
        this.onDismiss = onDismiss;
        this.actionA = actionA;
        this.actionB = actionB;
        this.actionC = actionC;
    }

    /**
     * Builds the look menu with mode fixed at 1, placing the look in actionC and the rename and
     * delete callbacks in actionA and actionB, where that branch casts them.
     */
    public PhotoInfoContent(Look look, Function0 onDismiss, Function0 onRename, Function0 onDelete) {
        this.mode = 1;
        this.actionC = look;
        this.onDismiss = onDismiss;
        this.actionA = onRename;
        this.actionB = onDelete;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Unit unitValue = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                Function0 onSaveLook = (Function0) this.actionA;
                Function0 onShare = (Function0) this.actionB;
                Function0 onPhotoInfo = (Function0) this.actionC;
                ColumnScope composeScope = (ColumnScope) scope;
                Composer composer = (Composer) composerArg;
                int flags = (Integer) changedArg;
                // Skips only when the changed bits masked with 17 equal 16 and the composer
                // reports it may skip; for example 16 can skip, while 17 or 0 always recompose.
                if ((flags & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextComposables.header("Photo options", this.onDismiss, null, composer, 6, 4);
                    SheetWidgets.actionButton("Save look", PhotoOptionIcons.saveLookIcon(), onSaveLook, "save_look_button", composer, 3078);
                    SheetWidgets.actionButton("Share photo", ShareKt.getShare(Icons.Filled.INSTANCE), onShare, "share_photo_button", composer, 3078);
                    // The info icon is built by the first composition that finds the cache empty
                    // and stored in PhotoOptionIcons.photoInfoIcon, so later compositions reuse
                    // the same ImageVector.
                    ImageVector imageVector = PhotoOptionIcons.photoInfoIcon;
                    if (imageVector == null) {
                        ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.Info", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorKt.defaultFillType;
                        SolidFill solidFill = new SolidFill(ColorKt.black);
                        PathBuilder pathBuilder = new PathBuilder();
                        // The outer outline starts at (12, 2) and curves round through (2, 12),
                        // (12, 22) and (22, 12).
                        pathBuilder.moveTo(12.0f, 2.0f);
                        pathBuilder.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                        pathBuilder.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
                        pathBuilder.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
                        // The closing segment back to (12, 2) is appended straight to the node
                        // list instead of through the builder; the cast requires getNodes to
                        // return an ArrayList, and this same list is what addPath receives below.
                        PathNode.ReflectiveCurveTo pathSegment = new PathNode.ReflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f);
                        ArrayList nodes = (ArrayList) pathBuilder.getNodes();
                        nodes.add(pathSegment);
                        pathBuilder.close();
                        // A 2 by 6 bar: from (13, 17) left to (11, 17), up to (11, 11), right to
                        // (13, 11), and back down to (13, 17).
                        pathBuilder.moveTo(13.0f, 17.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.verticalLineToRelative(-6.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(6.0f);
                        pathBuilder.close();
                        // A 2 by 2 square between (11, 7) and (13, 9), above the bar.
                        pathBuilder.moveTo(13.0f, 9.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.lineTo(11.0f, 7.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder, nodes, solidFill);
                        imageVector = imageVectorBuilder.build();
                        PhotoOptionIcons.photoInfoIcon = imageVector;
                    }
                    SheetWidgets.actionButton("Photo info", imageVector, onPhotoInfo, "photo_info_button", composer, 3078);
                }
                return unitValue;
            case 1:
                Look look = (Look) this.actionC;
                Function0 onRename = (Function0) this.actionA;
                Function0 onDelete = (Function0) this.actionB;
                ColumnScope composeScope2 = (ColumnScope) scope;
                Composer composer2 = (Composer) composerArg;
                int flags2 = (Integer) changedArg;
                // Same skip test as the options list.
                if ((flags2 & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The header title is the look's own name rather than a fixed string.
                    TextComposables.header(look.name, this.onDismiss, null, composer2, 0, 4);
                    // The rename icon follows the same build-once pattern, cached in
                    // EditIcons.renameIcon.
                    ImageVector imageVector2 = EditIcons.renameIcon;
                    if (imageVector2 == null) {
                        ImageVectorBuilder imageVectorBuilder2 = new ImageVectorBuilder("Filled.Edit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType2 = VectorKt.defaultFillType;
                        SolidFill solidFill2 = new SolidFill(ColorKt.black);
                        PathBuilder pathBuilder2 = new PathBuilder();
                        // First subpath: from (3, 17.25) down to (3, 21), right 3.75 to (6.75,
                        // 21), on to (17.81, 9.94), back by 3.75 on each axis to (14.06, 6.19),
                        // then closed to the start.
                        pathBuilder2.moveTo(3.0f, 17.25f);
                        pathBuilder2.verticalLineTo(21.0f);
                        pathBuilder2.horizontalLineToRelative(3.75f);
                        pathBuilder2.lineTo(17.81f, 9.94f);
                        pathBuilder2.lineToRelative(-3.75f, -3.75f);
                        pathBuilder2.lineTo(3.0f, 17.25f);
                        pathBuilder2.close();
                        // Second subpath: from (20.71, 7.04) it rounds down to (20.71, 5.63), runs
                        // to (18.37, 3.29), rounds to (16.96, 3.29), then steps to (15.13, 5.12)
                        // and (18.88, 8.87) before returning to the start.
                        pathBuilder2.moveTo(20.71f, 7.04f);
                        pathBuilder2.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                        pathBuilder2.lineToRelative(-2.34f, -2.34f);
                        pathBuilder2.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        pathBuilder2.lineToRelative(-1.83f, 1.83f);
                        pathBuilder2.lineToRelative(3.75f, 3.75f);
                        pathBuilder2.lineToRelative(1.83f, -1.83f);
                        pathBuilder2.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder2, pathBuilder2.getNodes(), solidFill2);
                        imageVector2 = imageVectorBuilder2.build();
                        EditIcons.renameIcon = imageVector2;
                    }
                    SheetWidgets.actionButton("Rename look", imageVector2, onRename, "rename_look_button", composer2, 3078);
                    SheetWidgets.actionButton("Delete look", FolderIcons.deleteIcon(), onDelete, "delete_look_button", composer2, 3078);
                    TextStyle textStyle = ThemeLocals.typography(composer2, 0).getLabelMedium();
                    long textColor = ThemeColors.primary(composer2, 0);
                    TextComposables.text("Removing a look keeps your edited photographs.", null, textColor, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle, composer2, 6, 0, 65530);
                }
                return unitValue;
            default:
                RawMetadata rawMetadata = (RawMetadata) this.actionA;
                FilmLabUiState filmLabUiState = (FilmLabUiState) this.actionB;
                Bitmap bitmap = (Bitmap) this.actionC;
                ColumnScope composeScope3 = (ColumnScope) scope;
                Composer composer3 = (Composer) composerArg;
                int flags3 = (Integer) changedArg;
                // Same skip test; when skipping, none of the node setup below runs, so startNode
                // and endNode stay paired.
                if ((flags3 & 17) == 16 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Full width, vertically scrollable with state remembered from position 0,
                    // then padded twice through Modifiers.padding, first with 24 and 0, then with
                    // 24 as the last of four values.
                    Modifier m = Modifiers.padding(Modifiers.padding(ScrollKt.verticalScroll(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), ScrollKt.rememberScrollState(0, composer3, 0, 1), true, null, false), 24.0f, 0.0f), 0.0f, 0.0f, 0.0f, 24.0f);
                    // Children stack from the top and align to the start edge.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer3, 0);
                    int compositeKeyHash = composer3.getCompoundKeyHash();
                    CompositionLocalMap localsMap = composer3.getCurrentCompositionLocalMap();
                    Modifier composedModifier = ComposedModifierKt.materializeModifier(composer3, m);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // Opens the column's layout node, which must be closed by endNode at the end
                    // of this branch; while inserting, a new node is created from the factory,
                    // otherwise the existing one is reused.
                    composer3.startNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(nodeFactory);
                    } else {
                        composer3.useNode();
                    }
                    InfoRows.setNode(composer3, ComposeUiNode.Companion.getSetMeasurePolicy(), measurePolicy);
                    InfoRows.setNode(composer3, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localsMap);
                    Function2 nodeUpdate = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The composite key hash is written only on insertion or when it differs from
                    // the remembered value, so an unchanged hash causes no update.
                    if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                        InfoRows.setKeyHash(compositeKeyHash, composer3, compositeKeyHash, nodeUpdate);
                    }
                    // The materialized modifier is applied after the policy, locals and key hash.
                    InfoRows.setNode(composer3, ComposeUiNode.Companion.getSetModifier(), composedModifier);
                    TextComposables.header("Photo info", this.onDismiss, null, composer3, 6, 4);
                    // Missing metadata or a null file name leaves out the Photo row.
                    String fileName = rawMetadata != null ? rawMetadata.getFileName() : null;
                    if (fileName == null) {
                        // Each optional row sits in a replace group whose key differs between the
                        // shown and hidden case, so Compose treats the two shapes as different
                        // groups; every start is matched by the endReplaceGroup after the branch.
                        composer3.startReplaceGroup(281645696);
                    } else {
                        composer3.startReplaceGroup(281645697);
                        InfoRows.row("Photo", fileName, composer3, 6);
                    }
                    composer3.endReplaceGroup();
                    if (rawMetadata != null) {
                        String make = rawMetadata.getMake();
                        String model = rawMetadata.getModel();
                        int originalHeight = rawMetadata.getOriginalHeight();
                        int originalWidth = rawMetadata.getOriginalWidth();
                        // Everything from Format to Exposure is nested in this group, closed after
                        // the metadata block; the Format row always appears when metadata exists.
                        composer3.startReplaceGroup(281728560);
                        InfoRows.row("Format", rawMetadata.getFormat().label, composer3, 6);
                        // Both sides must be positive; for example 6000 and 4000 give "6000 × 4000
                        // pixels", while a width of 0 hides the row.
                        if (originalWidth > 0 && originalHeight > 0) {
                            composer3.startReplaceGroup(281853304);
                            InfoRows.row("Source dimensions", originalWidth + " \u00d7 " + originalHeight + " pixels", composer3, 6);
                        } else {
                            // The key 280046717 serves as the shared empty-group key in several
                            // branches that show nothing.
                            composer3.startReplaceGroup(280046717);
                        }
                        composer3.endReplaceGroup();
                        // The Camera row appears when make or model exists; either may be blank,
                        // which the name logic below handles.
                        if (model != null || make != null) {
                            composer3.startReplaceGroup(9098450);
                            String camera;
                            cameraName:
                            {
                                if (model != null) {
                                    // A model that is blank after trimming falls through to the
                                    // make-only choice after the labelled block.
                                    camera = StringsKt.trim((CharSequence) model).toString();
                                    if (camera.length() > 0) {
                                        // Known model codes map to their marketing names
                                        String upper = camera.toUpperCase(Locale.ROOT);
                                        // The upper-cased model is compared case-sensitively, and
                                        // longer prefixes are tested before shorter ones they
                                        // contain; for example "A7 III" matches the III test
                                        // before reaching "A7 II", which it also starts with, and
                                        // "ILCE-7RM4A" stops at the ILCE-7RM4 test before ILCE-7R
                                        // or ILCE-7.
                                        if (StringsKt.startsWith(upper, "ILCE-7M4", false) || StringsKt.startsWith(upper, "A7 IV", false) || StringsKt.startsWith(upper, "A7M4", false)) {
                                            camera = "Sony \u03b17 IV";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7M3", false) || StringsKt.startsWith(upper, "A7 III", false) || StringsKt.startsWith(upper, "A7M3", false)) {
                                            camera = "Sony \u03b17 III";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7M2", false) || StringsKt.startsWith(upper, "A7 II", false) || StringsKt.startsWith(upper, "A7M2", false)) {
                                            camera = "Sony \u03b17 II";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7RM5", false) || StringsKt.startsWith(upper, "A7R V", false) || StringsKt.startsWith(upper, "A7RM5", false)) {
                                            camera = "Sony \u03b17R V";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7RM4", false) || StringsKt.startsWith(upper, "A7R IV", false) || StringsKt.startsWith(upper, "A7RM4", false)) {
                                            camera = "Sony \u03b17R IV";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7RM3", false) || StringsKt.startsWith(upper, "A7R III", false) || StringsKt.startsWith(upper, "A7RM3", false)) {
                                            camera = "Sony \u03b17R III";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7RM2", false) || StringsKt.startsWith(upper, "A7R II", false) || StringsKt.startsWith(upper, "A7RM2", false)) {
                                            camera = "Sony \u03b17R II";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7R", false)) {
                                            camera = "Sony \u03b17R";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7SM3", false) || StringsKt.startsWith(upper, "A7S III", false) || StringsKt.startsWith(upper, "A7SM3", false)) {
                                            camera = "Sony \u03b17S III";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7SM2", false) || StringsKt.startsWith(upper, "A7S II", false) || StringsKt.startsWith(upper, "A7SM2", false)) {
                                            camera = "Sony \u03b17S II";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7S", false)) {
                                            camera = "Sony \u03b17S";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7CR", false) || StringsKt.startsWith(upper, "A7CR", false)) {
                                            camera = "Sony \u03b17CR";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7CM2", false) || StringsKt.startsWith(upper, "A7C II", false)) {
                                            camera = "Sony \u03b17C II";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7C", false) || StringsKt.startsWith(upper, "A7C", false)) {
                                            camera = "Sony \u03b17C";
                                        } else if (StringsKt.startsWith(upper, "ILCE-7", false) || upper.equals("A7")) {
                                            camera = "Sony \u03b17";
                                        } else if (StringsKt.startsWith(upper, "ILCE-9", false) || StringsKt.startsWith(upper, "A9", false)) {
                                            camera = "Sony \u03b19";
                                        } else if (StringsKt.startsWith(upper, "ILCE-1", false) || StringsKt.startsWith(upper, "A1", false)) {
                                            camera = "Sony \u03b11";
                                        } else if (StringsKt.startsWith(upper, "LEICA Q3", false) || upper.equals("Q3")) {
                                            camera = "Leica Q3";
                                        } else if (StringsKt.startsWith(upper, "LEICA Q2", false) || upper.equals("Q2")) {
                                            camera = "Leica Q2";
                                        } else if (StringsKt.startsWith(upper, "LEICA Q", false) || upper.equals("Q (TYP 116)")) {
                                            camera = "Leica Q";
                                        } else if (StringsKt.startsWith(upper, "LEICA M11", false)) {
                                            camera = "Leica M11";
                                        } else if (StringsKt.startsWith(upper, "LEICA M10", false)) {
                                            camera = "Leica M10";
                                        } else if (StringsKt.startsWith(upper, "LEICA M (TYP 240)", false) || upper.equals("M240")) {
                                            camera = "Leica M (Typ 240)";
                                        } else if (StringsKt.startsWith(upper, "LEICA M9", false)) {
                                            camera = "Leica M9";
                                        } else if (StringsKt.startsWith(upper, "LEICA SL3", false)) {
                                            camera = "Leica SL3";
                                        } else if (StringsKt.startsWith(upper, "LEICA SL2", false)) {
                                            camera = "Leica SL2";
                                        } else if (StringsKt.startsWith(upper, "LEICA SL", false)) {
                                            camera = "Leica SL";
                                        } else if (StringsKt.startsWith(upper, "D-LUX 7", false) || StringsKt.startsWith(upper, "D-LUX7", false)) {
                                            camera = "Leica D-Lux 7";
                                        } else if (StringsKt.startsWith(upper, "D-LUX 8", false) || StringsKt.startsWith(upper, "D-LUX8", false)) {
                                            camera = "Leica D-Lux 8";
                                        } else if (make != null && !StringsKt.startsWith(camera, make, true)) {
                                            camera = make + " " + camera;
                                        }
                                        // Leaves the block with a mapped, prefixed or as-is model
                                        // name, skipping the make-only fallback.
                                        break cameraName;
                                    }
                                }
                                // Reached only when the model is null or blank after trimming: a
                                // non-blank make is used alone, otherwise "Unknown camera"; e.g. a
                                // blank model with a null make gives "Unknown camera".
                                if (make != null && !StringsKt.isBlank(make)) {
                                    camera = make;
                                } else {
                                    camera = "Unknown camera";
                                }
                            }
                            InfoRows.row("Camera", camera, composer3, 6);
                            composer3.endReplaceGroup();
                        } else {
                            composer3.startReplaceGroup(280046717);
                            composer3.endReplaceGroup();
                        }
                        // The Lens row is shown whenever a lens model exists, with its own pair of
                        // group keys.
                        String lensModel = rawMetadata.getLensModel();
                        if (lensModel == null) {
                            composer3.startReplaceGroup(282132737);
                        } else {
                            composer3.startReplaceGroup(282132738);
                            InfoRows.row("Lens", lensModel, composer3, 6);
                        }
                        composer3.endReplaceGroup();
                        // Null parts are dropped and the rest joined with a middle dot in shutter,
                        // aperture, ISO, focal length order; e.g. "1/250", "f/2.8", null, "35 mm"
                        // gives "1/250 · f/2.8 · 35 mm", and all null hides the row. A limit of -1
                        // means no truncation, so the "..." marker is never added.
                        List exposureParts = CollectionsKt.listOfNotNull(new String[]{rawMetadata.getShutterSpeed(), rawMetadata.getAperture(), rawMetadata.getIso(), rawMetadata.getFocalLength()});
                        if (!exposureParts.isEmpty()) {
                            composer3.startReplaceGroup(9107286);
                            InfoRows.row("Exposure", CollectionsKt.joinToString(exposureParts, " \u00b7 ", "", "", -1, "...", null), composer3, 6);
                        } else {
                            composer3.startReplaceGroup(280046717);
                        }
                        composer3.endReplaceGroup();
                    } else {
                        composer3.startReplaceGroup(280046717);
                    }
                    // Closes the group opened for the metadata block, or the empty one when
                    // metadata is null.
                    composer3.endReplaceGroup();
                    FilmPreset selectedPreset = filmLabUiState.selectedPreset;
                    ExportSize exportSize = filmLabUiState.exportSize;
                    ExportInfo exportInfo = filmLabUiState.exportInfo;
                    // Film and Save as rows always appear, with or without metadata.
                    InfoRows.row("Film", TextComposables.presetName(selectedPreset), composer3, 6);
                    InfoRows.row("Save as", "JPEG copy", composer3, 54);
                    // Each axis prefers the state's source size when positive and falls back to
                    // the bitmap independently; e.g. sourceWidth 6000 with sourceHeight 0 and a
                    // 1536 by 1024 bitmap gives 6000 × 1024.
                    int sourceWidth = filmLabUiState.sourceWidth;
                    Integer knownWidth = sourceWidth > 0 ? Integer.valueOf(sourceWidth) : null;
                    int availableWidth = knownWidth != null ? knownWidth.intValue() : bitmap.getWidth();
                    int sourceHeight = filmLabUiState.sourceHeight;
                    Integer knownHeight = sourceHeight > 0 ? Integer.valueOf(sourceHeight) : null;
                    int availableHeight = knownHeight != null ? knownHeight.intValue() : bitmap.getHeight();
                    InfoRows.row("Available image", availableWidth + " \u00d7 " + availableHeight + " pixels", composer3, 6);
                    Pair exportDimensions;
                    // Export info, when present, gives the dimensions directly; otherwise they are
                    // computed from the chosen size, the crop and an optional cap.
                    if (exportInfo != null) {
                        exportDimensions = new Pair(exportInfo.width, exportInfo.height);
                    } else {
                        // In this branch exportInfo is null, so the cap is null unless the size is
                        // SMALLER: SMALLER uses the bitmap's size with a 2048 cap, any other size
                        // uses the available size with no cap.
                        exportDimensions = EditingBitmapsKt.computeOutputSize(
                                exportSize == ExportSize.SMALLER ? bitmap.getWidth() : availableWidth,
                                exportSize == ExportSize.SMALLER ? bitmap.getHeight() : availableHeight,
                                filmLabUiState.crop,
                                exportSize != ExportSize.SMALLER && (exportInfo == null || exportInfo.originalAvailable) ? null : Integer.valueOf(2048));
                    }
                    InfoRows.row("Export dimensions", exportDimensions.getFirst() + " \u00d7 " + exportDimensions.getSecond() + " pixels", composer3, 6);
                    Modifier.Companion companion = Modifier.Companion;
                    SpacerComposables.spacer(composer3, Modifiers.height(companion, 16.0f));
                    TextStyle textStyle2 = ThemeLocals.typography(composer3, 0).getBodyMedium();
                    long textColor2 = ThemeColors.primary(composer3, 0);
                    TextComposables.text("Your original photo is never replaced.", null, textColor2, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle2, composer3, 6, 0, 65530);
                    SpacerComposables.spacer(composer3, Modifiers.height(companion, 8.0f));
                    String note;
                    // The export note falls back to the default text when there is no export info
                    // or its note is null.
                    if (exportInfo == null || (note = exportInfo.note) == null) {
                        note = "Largest available keeps the source detail. Smaller copy uses up to 2,048 pixels on the long edge.";
                    }
                    TextStyle textStyle3 = ThemeLocals.typography(composer3, 0).getLabelMedium();
                    long textColor3 = ThemeColors.primary(composer3, 0);
                    TextComposables.text(note, null, textColor3, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle3, composer3, 0, 0, 65530);
                    // A processing note, when metadata has one, is shown last after a 16 spacer,
                    // in its own keyed group.
                    String processingNote = rawMetadata != null ? rawMetadata.getProcessingNote() : null;
                    if (processingNote == null) {
                        composer3.startReplaceGroup(283850912);
                    } else {
                        composer3.startReplaceGroup(283850913);
                        SpacerComposables.spacer(composer3, Modifiers.height(companion, 16.0f));
                        TextStyle textStyle4 = ThemeLocals.typography(composer3, 0).getBodyMedium();
                        long textColor4 = ThemeColors.primary(composer3, 0);
                        TextComposables.text(processingNote, null, textColor4, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle4, composer3, 0, 0, 65530);
                    }
                    composer3.endReplaceGroup();
                    // Closes the layout node opened before the header; every row above is a child
                    // of this column.
                    composer3.endNode();
                }
                return unitValue;
        }
    }
}

/*
 * Renders the inside of one button row as a Compose Function3 of (RowScope, Composer, change
 * flags), with seventeen branches fixed at construction. Each branch either skips its group when
 * the composer allows it or emits a text label. Three branches place a 20-sized icon and a spacer
 * before the text. Two of those icons are assembled once from vector path commands and kept in
 * static fields for later calls. Every call returns Unit.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/* Label content for the editor's buttons; the variant picks which label is drawn. */
public final class CropToolbarContent implements Function3 {
    /**
     * Set once in the constructor and read only by invoke's switch. Variants 3, 5 and 13 all draw
     * the same "Cancel" text, so editing one of those branches does not change the other two.
     */
    public final int variant;

    public CropToolbarContent(int variant) {
        this.variant = variant;
    }

    /**
     * Compose passes the row scope, the current Composer and an Integer of change flags. The casts
     * are unchecked, so a wrong argument type raises ClassCastException, and a null changedArg
     * fails when it is unboxed.
     */
    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        // Base modifier that the icon branches chain a size or width onto.
        Modifier modifier = Modifier.Companion;
        // Returned by every branch, whether it drew or skipped.
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // Each branch repeats these casts and the null check because Function3 passes all
                // three arguments as plain Objects.
                RowScope rowScope = (RowScope) scope;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // getClass() serves as a null check; a null scope throws NullPointerException
                // before anything is drawn.
                rowScope.getClass();
                // Nothing changed and recomposition may be skipped
                if ((changed & 17) == 16 && composer.getSkipping()) {
                    // Worked flags: changed = 16 gives 16 & 17 = 16, so the group is skipped if
                    // the composer also reports skipping. changed = 17 gives 17, and changed = 0
                    // gives 0, so in both cases the label is emitted again.
                    composer.skipToGroupEnd();
                } else {
                    // The trailing arguments are identical in every text call; only the label
                    // string differs between the text-only branches.
                    TextComposables.text("Apply", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return unit;
            // Rotate button: an icon, then a 6-wide spacer, then the label.
            case 1:
                RowScope rowScope2 = (RowScope) scope;
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Integer) changedArg).intValue();
                rowScope2.getClass();
                if ((changed2 & 17) == 16 && composer2.getSkipping()) {
                    // A skipped draw never touches the icon cache, so the vector is first built on
                    // the first draw that is not skipped.
                    composer2.skipToGroupEnd();
                } else {
                    // Built lazily. The first draw finds the static field null, assembles the
                    // vector and stores it, and later draws reuse the stored ImageVector.
                    ImageVector icon = CropIcons.rotate90DegreesCw;
                    if (icon == null) {
                        ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.Rotate90DegreesCw", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorKt.defaultFillType;
                        SolidFill solidFill = new SolidFill(ColorKt.black);
                        PathBuilder pathBuilder = new PathBuilder();
                        // First subpath: an open ring drawn from the lower left around through the
                        // top, ending in an arrowhead.
                        pathBuilder.moveTo(4.64f, 19.37f);
                        pathBuilder.curveToRelative(3.03f, 3.03f, 7.67f, 3.44f, 11.15f, 1.25f);
                        pathBuilder.lineToRelative(-1.46f, -1.46f);
                        pathBuilder.curveToRelative(-2.66f, 1.43f, -6.04f, 1.03f, -8.28f, -1.21f);
                        pathBuilder.curveToRelative(-2.73f, -2.73f, -2.73f, -7.17f, 0.0f, -9.9f);
                        // This absolute curve brings the ring to (11, 6.03). From there the
                        // arrowhead runs down to (11, 9), out to its tip at (15, 5), back to (11,
                        // 1) and down to (11, 4.01).
                        pathBuilder.curveTo(7.42f, 6.69f, 9.21f, 6.03f, 11.0f, 6.03f);
                        pathBuilder.verticalLineTo(9.0f);
                        pathBuilder.lineToRelative(4.0f, -4.0f);
                        pathBuilder.lineToRelative(-4.0f, -4.0f);
                        pathBuilder.verticalLineToRelative(3.01f);
                        pathBuilder.curveToRelative(-2.3f, 0.0f, -4.61f, 0.87f, -6.36f, 2.63f);
                        // This closing curve ends exactly at the start point (4.64, 19.37), so
                        // close() adds no visible segment.
                        pathBuilder.curveTo(1.12f, 10.15f, 1.12f, 15.85f, 4.64f, 19.37f);
                        pathBuilder.close();
                        // Second subpath: a square turned 45 degrees, with corners (11, 13), (17,
                        // 19), (23, 13) and (17, 7), centred at (17, 13).
                        pathBuilder.moveTo(11.0f, 13.0f);
                        pathBuilder.lineToRelative(6.0f, 6.0f);
                        pathBuilder.lineToRelative(6.0f, -6.0f);
                        pathBuilder.lineToRelative(-6.0f, -6.0f);
                        pathBuilder.lineTo(11.0f, 13.0f);
                        pathBuilder.close();
                        // Both subpaths go into one path with a solid black fill.
                        ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.getNodes(), solidFill);
                        icon = imageVectorBuilder.build();
                        // The field is stored only after build returns, so if building fails the
                        // field stays null and the next draw tries again.
                        CropIcons.rotate90DegreesCw = icon;
                    }
                    // Drawn with a null content description, sized 20 through the chained
                    // modifier.
                    IconComposables.icon(icon, null, Modifiers.size(modifier, 20f), 0L, composer2, 432, 8);
                    // Sets width only, so the gap adds horizontal space without adding height to
                    // the row.
                    SpacerComposables.spacer(composer2, Modifiers.width(modifier, 6f));
                    TextComposables.text("Rotate 90°", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                }
                return unit;
            case 2:
                RowScope rowScope3 = (RowScope) scope;
                Composer composer3 = (Composer) composerArg;
                int changed3 = ((Integer) changedArg).intValue();
                rowScope3.getClass();
                if ((changed3 & 17) == 16 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    TextComposables.text("Reset crop", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                }
                return unit;
            // One of three identical "Cancel" branches (3, 5 and 13).
            case 3:
                RowScope rowScope4 = (RowScope) scope;
                Composer composer4 = (Composer) composerArg;
                int changed4 = ((Integer) changedArg).intValue();
                rowScope4.getClass();
                if ((changed4 & 17) == 16 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    TextComposables.text("Cancel", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 131070);
                }
                return unit;
            case 4:
                RowScope rowScope5 = (RowScope) scope;
                Composer composer5 = (Composer) composerArg;
                int changed5 = ((Integer) changedArg).intValue();
                rowScope5.getClass();
                if ((changed5 & 17) == 16 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    TextComposables.text("Reset adjustments", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 131070);
                }
                return unit;
            case 5:
                RowScope rowScope6 = (RowScope) scope;
                Composer composer6 = (Composer) composerArg;
                int changed6 = ((Integer) changedArg).intValue();
                rowScope6.getClass();
                if ((changed6 & 17) == 16 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    TextComposables.text("Cancel", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 131070);
                }
                return unit;
            case 6:
                RowScope rowScope7 = (RowScope) scope;
                Composer composer7 = (Composer) composerArg;
                int changed7 = ((Integer) changedArg).intValue();
                rowScope7.getClass();
                if ((changed7 & 17) == 16 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    TextComposables.text("Try again", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 131070);
                }
                return unit;
            case 7:
                RowScope rowScope8 = (RowScope) scope;
                Composer composer8 = (Composer) composerArg;
                int changed8 = ((Integer) changedArg).intValue();
                rowScope8.getClass();
                if ((changed8 & 17) == 16 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    TextComposables.text("Use smaller copy", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer8, 6, 0, 131070);
                }
                return unit;
            // Reopen button: folder icon, an 8-wide spacer instead of the rotate branch's 6, then
            // the label.
            case 8:
                RowScope rowScope9 = (RowScope) scope;
                Composer composer9 = (Composer) composerArg;
                int changed9 = ((Integer) changedArg).intValue();
                rowScope9.getClass();
                if ((changed9 & 17) == 16 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    // Same lazy build-and-store pattern as the rotate icon, cached in
                    // FolderIcons.folderOpen.
                    ImageVector icon2 = FolderIcons.folderOpen;
                    if (icon2 == null) {
                        ImageVectorBuilder imageVectorBuilder2 = new ImageVectorBuilder("Filled.FolderOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType2 = VectorKt.defaultFillType;
                        SolidFill solidFill2 = new SolidFill(ColorKt.black);
                        PathBuilder pathBuilder2 = new PathBuilder();
                        // Outer outline: a tab stepping from (12, 6) up to (10, 4), then a body
                        // spanning x 2 to 22 and y 4 to 20, with corners rounded by the relative
                        // curves.
                        pathBuilder2.moveTo(20.0f, 6.0f);
                        pathBuilder2.horizontalLineToRelative(-8.0f);
                        pathBuilder2.lineToRelative(-2.0f, -2.0f);
                        pathBuilder2.lineTo(4.0f, 4.0f);
                        pathBuilder2.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f);
                        pathBuilder2.lineTo(2.0f, 18.0f);
                        pathBuilder2.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder2.horizontalLineToRelative(16.0f);
                        pathBuilder2.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder2.lineTo(22.0f, 8.0f);
                        pathBuilder2.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder2.close();
                        // Inner rectangle from (4, 8) to (20, 18), added as a second subpath of
                        // the same path.
                        pathBuilder2.moveTo(20.0f, 18.0f);
                        pathBuilder2.lineTo(4.0f, 18.0f);
                        pathBuilder2.lineTo(4.0f, 8.0f);
                        pathBuilder2.horizontalLineToRelative(16.0f);
                        pathBuilder2.verticalLineToRelative(10.0f);
                        pathBuilder2.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder2, pathBuilder2.getNodes(), solidFill2);
                        icon2 = imageVectorBuilder2.build();
                        // As with the rotate icon, storing after build means a failed build is
                        // retried on the next draw.
                        FolderIcons.folderOpen = icon2;
                    }
                    IconComposables.icon(icon2, null, Modifiers.size(modifier, 20f), 0L, composer9, 432, 8);
                    SpacerComposables.spacer(composer9, Modifiers.width(modifier, 8f));
                    TextComposables.text("Reopen original", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer9, 6, 0, 131070);
                }
                return unit;
            // Save-look button: the icon comes from PhotoOptionIcons.saveLookIcon() on every draw,
            // with the same 20 size and 8-wide spacer as the folder branch.
            case 9:
                RowScope rowScope10 = (RowScope) scope;
                Composer composer10 = (Composer) composerArg;
                int changed10 = ((Integer) changedArg).intValue();
                rowScope10.getClass();
                if ((changed10 & 17) == 16 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    IconComposables.icon(PhotoOptionIcons.saveLookIcon(), null, Modifiers.size(modifier, 20f), 0L, composer10, 432, 8);
                    SpacerComposables.spacer(composer10, Modifiers.width(modifier, 8f));
                    TextComposables.text("Save current look", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 131070);
                }
                return unit;
            // Cases 10 through 15 are plain text buttons; each runs the same skip test before
            // emitting its label.
            case 10:
                RowScope rowScope11 = (RowScope) scope;
                Composer composer11 = (Composer) composerArg;
                int changed11 = ((Integer) changedArg).intValue();
                rowScope11.getClass();
                if ((changed11 & 17) == 16 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    TextComposables.text("Show all films", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 0, 131070);
                }
                return unit;
            case 11:
                RowScope rowScope12 = (RowScope) scope;
                Composer composer12 = (Composer) composerArg;
                int changed12 = ((Integer) changedArg).intValue();
                rowScope12.getClass();
                if ((changed12 & 17) == 16 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    TextComposables.text("Remove edit", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer12, 6, 0, 131070);
                }
                return unit;
            case 12:
                RowScope rowScope13 = (RowScope) scope;
                Composer composer13 = (Composer) composerArg;
                int changed13 = ((Integer) changedArg).intValue();
                rowScope13.getClass();
                if ((changed13 & 17) == 16 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    TextComposables.text("All looks", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer13, 6, 0, 131070);
                }
                return unit;
            case 13:
                RowScope rowScope14 = (RowScope) scope;
                Composer composer14 = (Composer) composerArg;
                int changed14 = ((Integer) changedArg).intValue();
                rowScope14.getClass();
                if ((changed14 & 17) == 16 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    TextComposables.text("Cancel", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer14, 6, 0, 131070);
                }
                return unit;
            case 14:
                RowScope rowScope15 = (RowScope) scope;
                Composer composer15 = (Composer) composerArg;
                int changed15 = ((Integer) changedArg).intValue();
                rowScope15.getClass();
                if ((changed15 & 17) == 16 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    TextComposables.text("Choose another photo", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer15, 6, 0, 131070);
                }
                return unit;
            // Last explicit case; any variant above 15 falls through to the default branch.
            case 15:
                RowScope rowScope16 = (RowScope) scope;
                Composer composer16 = (Composer) composerArg;
                int changed16 = ((Integer) changedArg).intValue();
                rowScope16.getClass();
                if ((changed16 & 17) == 16 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    TextComposables.text("Browse files", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 0, 131070);
                }
                return unit;
            // Any variant outside 0 through 15, such as 16 or -1, lands here and draws "Fit".
            default:
                RowScope rowScope17 = (RowScope) scope;
                Composer composer17 = (Composer) composerArg;
                int changed17 = ((Integer) changedArg).intValue();
                rowScope17.getClass();
                if ((changed17 & 17) == 16 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    TextComposables.text("Fit", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer17, 6, 0, 131070);
                }
                return unit;
        }
    }
}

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
    public final int variant;

    public CropToolbarContent(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        Modifier modifier = Modifier.Companion;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                RowScope editorScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int changed = ((Integer) obj3).intValue();
                editorScope.getClass();
                // Nothing changed and recomposition may be skipped
                if ((changed & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextComposables.text("Apply", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return unit;
            case 1:
                RowScope editorScope2 = (RowScope) obj;
                Composer composer2 = (Composer) obj2;
                int changed2 = ((Integer) obj3).intValue();
                editorScope2.getClass();
                if ((changed2 & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ImageVector icon = CropIcons.rotate90DegreesCw;
                    if (icon == null) {
                        ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.Rotate90DegreesCw", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorKt.defaultFillType;
                        SolidFill solidFill = new SolidFill(ColorKt.black);
                        PathBuilder vectorBuilder = new PathBuilder();
                        vectorBuilder.moveTo(4.64f, 19.37f);
                        vectorBuilder.curveToRelative(3.03f, 3.03f, 7.67f, 3.44f, 11.15f, 1.25f);
                        vectorBuilder.lineToRelative(-1.46f, -1.46f);
                        vectorBuilder.curveToRelative(-2.66f, 1.43f, -6.04f, 1.03f, -8.28f, -1.21f);
                        vectorBuilder.curveToRelative(-2.73f, -2.73f, -2.73f, -7.17f, 0.0f, -9.9f);
                        vectorBuilder.curveTo(7.42f, 6.69f, 9.21f, 6.03f, 11.0f, 6.03f);
                        vectorBuilder.verticalLineTo(9.0f);
                        vectorBuilder.lineToRelative(4.0f, -4.0f);
                        vectorBuilder.lineToRelative(-4.0f, -4.0f);
                        vectorBuilder.verticalLineToRelative(3.01f);
                        vectorBuilder.curveToRelative(-2.3f, 0.0f, -4.61f, 0.87f, -6.36f, 2.63f);
                        vectorBuilder.curveTo(1.12f, 10.15f, 1.12f, 15.85f, 4.64f, 19.37f);
                        vectorBuilder.close();
                        vectorBuilder.moveTo(11.0f, 13.0f);
                        vectorBuilder.lineToRelative(6.0f, 6.0f);
                        vectorBuilder.lineToRelative(6.0f, -6.0f);
                        vectorBuilder.lineToRelative(-6.0f, -6.0f);
                        vectorBuilder.lineTo(11.0f, 13.0f);
                        vectorBuilder.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder, vectorBuilder.getNodes(), solidFill);
                        icon = imageVectorBuilder.build();
                        CropIcons.rotate90DegreesCw = icon;
                    }
                    IconComposables.icon(icon, null, androidx.compose.foundation.layout.c.h(modifier, 20f), 0L, composer2, 432, 8);
                    SpacerComposables.spacer(composer2, androidx.compose.foundation.layout.c.k(modifier, 6f));
                    TextComposables.text("Rotate 90°", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                }
                return unit;
            case 2:
                RowScope editorScope3 = (RowScope) obj;
                Composer composer3 = (Composer) obj2;
                int changed3 = ((Integer) obj3).intValue();
                editorScope3.getClass();
                if ((changed3 & 17) == 16 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    TextComposables.text("Reset crop", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                }
                return unit;
            case 3:
                RowScope editorScope4 = (RowScope) obj;
                Composer composer4 = (Composer) obj2;
                int changed4 = ((Integer) obj3).intValue();
                editorScope4.getClass();
                if ((changed4 & 17) == 16 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    TextComposables.text("Cancel", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 131070);
                }
                return unit;
            case 4:
                RowScope editorScope5 = (RowScope) obj;
                Composer composer5 = (Composer) obj2;
                int changed5 = ((Integer) obj3).intValue();
                editorScope5.getClass();
                if ((changed5 & 17) == 16 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    TextComposables.text("Reset adjustments", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 131070);
                }
                return unit;
            case 5:
                RowScope editorScope6 = (RowScope) obj;
                Composer composer6 = (Composer) obj2;
                int changed6 = ((Integer) obj3).intValue();
                editorScope6.getClass();
                if ((changed6 & 17) == 16 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    TextComposables.text("Cancel", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 131070);
                }
                return unit;
            case 6:
                RowScope editorScope7 = (RowScope) obj;
                Composer composer7 = (Composer) obj2;
                int changed7 = ((Integer) obj3).intValue();
                editorScope7.getClass();
                if ((changed7 & 17) == 16 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    TextComposables.text("Try again", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 131070);
                }
                return unit;
            case 7:
                RowScope editorScope8 = (RowScope) obj;
                Composer composer8 = (Composer) obj2;
                int changed8 = ((Integer) obj3).intValue();
                editorScope8.getClass();
                if ((changed8 & 17) == 16 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    TextComposables.text("Use smaller copy", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer8, 6, 0, 131070);
                }
                return unit;
            case 8:
                RowScope editorScope9 = (RowScope) obj;
                Composer composer9 = (Composer) obj2;
                int changed9 = ((Integer) obj3).intValue();
                editorScope9.getClass();
                if ((changed9 & 17) == 16 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    ImageVector icon2 = FolderIcons.folderOpen;
                    if (icon2 == null) {
                        ImageVectorBuilder imageVectorBuilder2 = new ImageVectorBuilder("Filled.FolderOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType2 = VectorKt.defaultFillType;
                        SolidFill solidFill2 = new SolidFill(ColorKt.black);
                        PathBuilder vectorBuilder2 = new PathBuilder();
                        vectorBuilder2.moveTo(20.0f, 6.0f);
                        vectorBuilder2.horizontalLineToRelative(-8.0f);
                        vectorBuilder2.lineToRelative(-2.0f, -2.0f);
                        vectorBuilder2.lineTo(4.0f, 4.0f);
                        vectorBuilder2.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f);
                        vectorBuilder2.lineTo(2.0f, 18.0f);
                        vectorBuilder2.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        vectorBuilder2.horizontalLineToRelative(16.0f);
                        vectorBuilder2.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        vectorBuilder2.lineTo(22.0f, 8.0f);
                        vectorBuilder2.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        vectorBuilder2.close();
                        vectorBuilder2.moveTo(20.0f, 18.0f);
                        vectorBuilder2.lineTo(4.0f, 18.0f);
                        vectorBuilder2.lineTo(4.0f, 8.0f);
                        vectorBuilder2.horizontalLineToRelative(16.0f);
                        vectorBuilder2.verticalLineToRelative(10.0f);
                        vectorBuilder2.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder2, vectorBuilder2.getNodes(), solidFill2);
                        icon2 = imageVectorBuilder2.build();
                        FolderIcons.folderOpen = icon2;
                    }
                    IconComposables.icon(icon2, null, androidx.compose.foundation.layout.c.h(modifier, 20f), 0L, composer9, 432, 8);
                    SpacerComposables.spacer(composer9, androidx.compose.foundation.layout.c.k(modifier, 8f));
                    TextComposables.text("Reopen original", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer9, 6, 0, 131070);
                }
                return unit;
            case 9:
                RowScope editorScope10 = (RowScope) obj;
                Composer composer10 = (Composer) obj2;
                int changed10 = ((Integer) obj3).intValue();
                editorScope10.getClass();
                if ((changed10 & 17) == 16 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    IconComposables.icon(FilterPresets.saveLookIcon(), null, androidx.compose.foundation.layout.c.h(modifier, 20f), 0L, composer10, 432, 8);
                    SpacerComposables.spacer(composer10, androidx.compose.foundation.layout.c.k(modifier, 8f));
                    TextComposables.text("Save current look", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 131070);
                }
                return unit;
            case 10:
                RowScope editorScope11 = (RowScope) obj;
                Composer composer11 = (Composer) obj2;
                int changed11 = ((Integer) obj3).intValue();
                editorScope11.getClass();
                if ((changed11 & 17) == 16 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    TextComposables.text("Show all films", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 0, 131070);
                }
                return unit;
            case 11:
                RowScope editorScope12 = (RowScope) obj;
                Composer composer12 = (Composer) obj2;
                int changed12 = ((Integer) obj3).intValue();
                editorScope12.getClass();
                if ((changed12 & 17) == 16 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    TextComposables.text("Remove edit", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer12, 6, 0, 131070);
                }
                return unit;
            case 12:
                RowScope editorScope13 = (RowScope) obj;
                Composer composer13 = (Composer) obj2;
                int changed13 = ((Integer) obj3).intValue();
                editorScope13.getClass();
                if ((changed13 & 17) == 16 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    TextComposables.text("All looks", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer13, 6, 0, 131070);
                }
                return unit;
            case 13:
                RowScope editorScope14 = (RowScope) obj;
                Composer composer14 = (Composer) obj2;
                int changed14 = ((Integer) obj3).intValue();
                editorScope14.getClass();
                if ((changed14 & 17) == 16 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    TextComposables.text("Cancel", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer14, 6, 0, 131070);
                }
                return unit;
            case 14:
                RowScope editorScope15 = (RowScope) obj;
                Composer composer15 = (Composer) obj2;
                int changed15 = ((Integer) obj3).intValue();
                editorScope15.getClass();
                if ((changed15 & 17) == 16 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    TextComposables.text("Choose another photo", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer15, 6, 0, 131070);
                }
                return unit;
            case 15:
                RowScope editorScope16 = (RowScope) obj;
                Composer composer16 = (Composer) obj2;
                int changed16 = ((Integer) obj3).intValue();
                editorScope16.getClass();
                if ((changed16 & 17) == 16 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    TextComposables.text("Browse files", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 0, 131070);
                }
                return unit;
            default:
                RowScope editorScope17 = (RowScope) obj;
                Composer composer17 = (Composer) obj2;
                int changed17 = ((Integer) obj3).intValue();
                editorScope17.getClass();
                if ((changed17 & 17) == 16 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    TextComposables.text("Fit", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer17, 6, 0, 131070);
                }
                return unit;
        }
    }
}

/*
 * Acts as a different two-argument function for each case index, fixed at construction. Indexes 1
 * to 12 draw an icon or a text label with the composer passed as the first argument, after
 * checking whether the group may be skipped. Cases 11 and 12 build their undo and redo vectors
 * once and cache them in static CropIcons fields for later calls. Index 17 flattens a crop state
 * into a seven-element list, and any index not handled throws IllegalArgumentException.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaDispatcher implements Function2 {
    /**
     * Set once at construction and never changed; it alone decides what invoke does.
     */
    public final int caseIndex;

    public ComposeLambdaDispatcher(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every Compose case returns Unit as its result, whatever it draws.
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        switch (caseIndex) {
            case 1:
                {
                    Composer composer = (Composer) p1;
                    // Every case from 1 to 12 repeats this check: if the second argument's low two
                    // bits equal 2 and the composer is skipping, the group is skipped and nothing
                    // is drawn. For example, 6 & 3 = 2, so a skipping composer skips, while 7 & 3
                    // = 3 always draws. A non-Integer second argument fails at the cast.
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The back icon is drawn with this label string; cases 2 and 10 reuse the
                        // same icon with other labels.
                        IconComposables.icon(Icons.backIcon(), "Cancel crop", null, 0L, composer, 48, 12);
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        IconComposables.icon(Icons.backIcon(), "Back to editor", null, 0L, composer, 48, 12);
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Cases 3 to 6 and 9 differ only in the string they show; all other
                        // arguments are identical.
                        TextComposables.text("Look name", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    }
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextComposables.text("Films", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    }
                    return unit;
                }
            case 5:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextComposables.text("My looks", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    }
                    return unit;
                }
            case 6:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextComposables.text("Favourites", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    }
                    return unit;
                }
            case 7:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The only icon drawn with a null label; it passes a modifier that sets
                        // size 18 instead.
                        IconComposables.icon(Icons.checkIcon(), null, Modifiers.size(Modifier.Companion, 18.0F), 0L, composer, 432, 8);
                    }
                    return unit;
                }
            case 8:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        IconComposables.icon(Icons.moreIcon(), "More photo options", null, 0L, composer, 48, 12);
                    }
                    return unit;
                }
            case 9:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextComposables.text("Remove this edit?", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    }
                    return unit;
                }
            case 10:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        IconComposables.icon(Icons.backIcon(), "Back to opening screen", null, 0L, composer, 48, 12);
                    }
                    return unit;
                }
            case 11:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The vector is built on first draw and stored in a static field, so later
                        // calls and other instances reuse it. Concurrent first draws may each
                        // build a copy, and the last store wins.
                        ImageVector undoIcon = CropIcons.undo;
                        if (undoIcon == null) {
                            // The builder is named for the mirrored undo icon with 24 by 24
                            // dimensions; the remaining arguments are passed as given.
                            ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.Undo", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                            int fillType = VectorKt.defaultFillType;
                            SolidFill brush = new SolidFill(ColorKt.black);
                            // The path commands use fixed coordinates. The path is closed before
                            // its nodes are added with a solid black brush.
                            PathBuilder path = new PathBuilder();
                            path.moveTo(12.5F, 8.0F);
                            path.curveToRelative(-2.65F, 0.0F, -5.05F, 0.99F, -6.9F, 2.6F);
                            path.lineTo(2.0F, 7.0F);
                            path.verticalLineToRelative(9.0F);
                            path.horizontalLineToRelative(9.0F);
                            path.lineToRelative(-3.62F, -3.62F);
                            path.curveToRelative(1.39F, -1.16F, 3.16F, -1.88F, 5.12F, -1.88F);
                            path.curveToRelative(3.54F, 0.0F, 6.55F, 2.31F, 7.6F, 5.5F);
                            path.lineToRelative(2.37F, -0.78F);
                            path.curveTo(21.08F, 11.03F, 17.15F, 8.0F, 12.5F, 8.0F);
                            path.close();
                            ImageVectorBuilder.addPath(builder, path.getNodes(), brush);
                            undoIcon = builder.build();
                            CropIcons.undo = undoIcon;
                        }
                        IconComposables.icon(undoIcon, "Undo edit", null, 0L, composer, 48, 12);
                    }
                    return unit;
                }
            case 12:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Uses the same lazy cache as case 11, kept in a separate static field for
                        // redo.
                        ImageVector redoIcon = CropIcons.redo;
                        if (redoIcon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.Redo", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                            int fillType = VectorKt.defaultFillType;
                            SolidFill brush = new SolidFill(ColorKt.black);
                            PathBuilder path = new PathBuilder();
                            path.moveTo(18.4F, 10.6F);
                            path.curveTo(16.55F, 8.99F, 14.15F, 8.0F, 11.5F, 8.0F);
                            path.curveToRelative(-4.65F, 0.0F, -8.58F, 3.03F, -9.96F, 7.22F);
                            path.lineTo(3.9F, 16.0F);
                            path.curveToRelative(1.05F, -3.19F, 4.05F, -5.5F, 7.6F, -5.5F);
                            path.curveToRelative(1.95F, 0.0F, 3.73F, 0.72F, 5.12F, 1.88F);
                            path.lineTo(13.0F, 16.0F);
                            path.horizontalLineToRelative(9.0F);
                            path.verticalLineTo(7.0F);
                            path.lineToRelative(-3.6F, 3.6F);
                            path.close();
                            ImageVectorBuilder.addPath(builder, path.getNodes(), brush);
                            redoIcon = builder.build();
                            CropIcons.redo = redoIcon;
                        }
                        IconComposables.icon(redoIcon, "Redo edit", null, 0L, composer, 48, 12);
                    }
                    return unit;
                }
            case 17:
                {
                    SaverScope scope = (SaverScope) p1;
                    // Saver case: turns a crop state into an ordered list, so a restorer must read
                    // the seven entries in exactly this order.
                    Object[] values = new Object[7];
                    CropState state = (CropState) p2;
                    // Both arguments are null-checked through getClass, so a null scope fails even
                    // though it is not read afterwards.
                    scope.getClass();
                    state.getClass();
                    values[0] = state.getLeft();
                    values[1] = state.getTop();
                    values[2] = state.getRight();
                    values[3] = state.getBottom();
                    values[4] = state.getQuarterTurns();
                    values[5] = state.getStraighten();
                    // The aspect is saved as its name string, not as the value itself.
                    values[6] = state.getAspect().name();
                    return CollectionsKt.listOf(values);
                }
            default:
                {
                    // Reached for 0, for 13 to 16, and for any index above 17 or below 1.
                    throw new IllegalArgumentException("caseIndex " + caseIndex);
                }
        }
    }

    /**
     * The byte argument is never read.
     */
    public ComposeLambdaDispatcher(int caseIndex, byte b) {
        this.caseIndex = caseIndex;
    }
}

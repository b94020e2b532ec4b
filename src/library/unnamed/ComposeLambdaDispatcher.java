package unnamed;

/**
 * Dispatches one of several small two-argument lambdas chosen by caseIndex; the cases share
 * nothing but this switch, so each case's casts fix what p1 and p2 must be.
 */
public final class ComposeLambdaDispatcher implements Function2 {
    public final int caseIndex;

    public ComposeLambdaDispatcher(int caseIndex) {
        this.caseIndex = 18;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every Compose case returns the coroutine unit singleton as its result, whatever it
        // draws.
        int caseIndex = this.caseIndex;
        CoroutineSingletons unit = CoroutineSingletons.unit;
        switch (caseIndex) {
            // Accumulator for joining context elements into text: an empty accumulator yields the
            // element alone, otherwise ", " separates them. With "" then A then B the result is
            // "A" and then "A, B".
            case 0:
                {
                    String s = (String) p1;
                    ContextElement element = (ContextElement) p2;
                    s.getClass();
                    element.getClass();
                    return s.length() == 0 ? element.toString() : s + ", " + element;
                }
            case 1:
                {
                    Composer composer = (Composer) p1;
                    // When the low two bits of the flag equal 2 and the composer reports skipping,
                    // the previous output is kept and nothing is emitted; any other flag value
                    // always redraws.
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        IconComposables.icon(Defaults.navigationIcon(), "Cancel crop", null, 0L, composer, 48, 12);
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        IconComposables.icon(Defaults.navigationIcon(), "Back to editor", null, 0L, composer, 48, 12);
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The text cases differ only in their label; the trailing integer
                        // arguments are identical in all of them.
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
                        // Unlike the other icons, this one has no content description and is sized
                        // to 18 through a modifier.
                        IconComposables.icon(Icons.smallIcon(), null, androidx.compose.foundation.layout.c.h(Modifier.empty, 18.0F), 0L, composer, 432, 8);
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
                        IconComposables.icon(Defaults.navigationIcon(), "Back to opening screen", null, 0L, composer, 48, 12);
                    }
                    return unit;
                }
            case 11:
                {
                    Composer composer = (Composer) p1;
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The undo vector is built on first use and stored in a static field, so
                        // later compositions reuse the same instance instead of rebuilding the
                        // path.
                        ImageVector undoIcon = CropIcons.undo;
                        if (undoIcon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.Undo", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                            int fillType = DefaultTint.fillType;
                            ImageFilter brush = new ImageFilter(Colors.black);
                            PathBuilder path = new PathBuilder(0, false);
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
                            ImageVectorBuilder.addPath(builder, path.nodes, brush);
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
                        // Same lazy caching as the undo icon, here kept in a separate static
                        // field.
                        ImageVector redoIcon = ResultUtils.redo;
                        if (redoIcon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.Redo", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                            int fillType = DefaultTint.fillType;
                            ImageFilter brush = new ImageFilter(Colors.black);
                            PathBuilder path = new PathBuilder(0, false);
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
                            ImageVectorBuilder.addPath(builder, path.nodes, brush);
                            redoIcon = builder.build();
                            ResultUtils.redo = redoIcon;
                        }
                        IconComposables.icon(redoIcon, "Redo edit", null, 0L, composer, 48, 12);
                    }
                    return unit;
                }
            // Folds one element into a context. Any earlier entry with the same key is removed
            // first, so the new element replaces it rather than duplicating it. If nothing else
            // remains, the element alone is returned.
            case 13:
                {
                    ShareJob context = (ShareJob) p1;
                    ContextElement element = (ContextElement) p2;
                    ShareJob result = element;
                    context.getClass();
                    result.getClass();
                    ShareJob remaining = context.minusKey(element.getKey());
                    EmptyContext empty = EmptyContext.instance;
                    if (remaining != empty) {
                        ContextKey key = ContextKey.interceptorKey;
                        Interceptor interceptor = (Interceptor) remaining.get(key);
                        if (interceptor == null) {
                            // With no interceptor present, the element is simply combined with
                            // what remains.
                            result = new CombinedContext(element, remaining);
                        } else {
                            // An interceptor is taken out of the remainder and combined on its own
                            // with the rest. It therefore stays in a fixed slot however many
                            // elements are added.
                            ShareJob left = remaining.minusKey(key);
                            if (left == empty) {
                                result = new CombinedContext(interceptor, result);
                            } else {
                                result = new CombinedContext(interceptor, new CombinedContext(element, left));
                            }
                        }
                    }
                    return result;
                }
            case 14:
                {
                    // Fold step that ignores the element and passes the flag through unchanged.
                    Boolean b = (Boolean) p1;
                    b.booleanValue();
                    ContextElement element = (ContextElement) p2;
                    return b;
                }
            // Cases 15 and 16 are the same plain context addition.
            case 15:
                return ((ShareJob) p1).plus((ContextElement) p2);
            case 16:
                return ((ShareJob) p1).plus((ContextElement) p2);
            // Saves the crop state as a seven-item list: the six fields, then the mode. The mode
            // is stored by its enum name, not as the enum value.
            case 17:
                {
                    ArrayBuilder builder = (ArrayBuilder) p1;
                    Object[] values = new Object[7];
                    CropState state = (CropState) p2;
                    builder.getClass();
                    state.getClass();
                    values[0] = state.first;
                    values[1] = state.second;
                    values[2] = state.third;
                    values[3] = state.fourth;
                    values[4] = state.fifth;
                    values[5] = state.sixth;
                    values[6] = state.mode.name();
                    return CoroutineLauncher.listOf(values);
                }
            case 18:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    Search.render(EditorUtils.interleaveBits(1), composer);
                    return unit;
                }
            case 19:
                {
                    // Fold step that counts elements: each call adds one to the running count.
                    int intValue = (Integer) p1;
                    ContextElement element = (ContextElement) p2;
                    return intValue + 1;
                }
            case 20:
                {
                    // Fold step that keeps the accumulator and ignores the element.
                    ContextElement element = (ContextElement) p2;
                    return p1;
                }
            case 21:
                // Accepts only a null accumulator; anything else goes to KeyDispatcher.fail().
                if (p1 == null) {
                    ContextElement element = (ContextElement) p2;
                } else {
                    KeyDispatcher.fail();
                }
                return null;
            default:
                {
                    // Any index above 21 lands here and returns the holder unchanged.
                    ValueHolder holder = (ValueHolder) p1;
                    ContextElement element = (ContextElement) p2;
                    return holder;
                }
        }
    }

    /**
     * Only this constructor stores the given index; the byte argument is never read.
     */
    public ComposeLambdaDispatcher(int caseIndex, byte b) {
        this.caseIndex = caseIndex;
    }
}

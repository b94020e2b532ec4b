package unnamed;

public abstract class ConstraintsUtils {
    public static final SizeConstraints DEFAULT;

    /**
     * When unbounded, the widths pass through and min height is 0. When bounded, widths are capped
     * at 262142 (maxWidth 300000 becomes 262142) unless maxWidth is Integer.MAX_VALUE.
     */
    public static final long computeConstraints(int minWidth, int maxWidth, int maxHeight, boolean hasBoundedSize) {
        int wrapSize;
        long pack;
        if (!hasBoundedSize) {
            pack = ConstraintPacking.pack(minWidth, maxWidth, 0, maxHeight);
        } else {
            minWidth = Math.min(minWidth, 262142);
            if (maxWidth == Integer.MAX_VALUE) {
                wrapSize = Integer.MAX_VALUE;
            } else {
                wrapSize = Math.min(maxWidth, 262142);
            }
            // With an unbounded max width, the height limit is taken from the min width instead.
            int limit = ConstraintPacking.maxHeightFor(wrapSize == Integer.MAX_VALUE ? minWidth : wrapSize);
            if (maxHeight != Integer.MAX_VALUE) {
                maxHeight = Math.min(limit, maxHeight);
            }

            pack = ConstraintPacking.pack(minWidth, wrapSize, Math.min(limit, 0), maxHeight);
        }

        return pack;
    }

    public static final SizeConstraints rememberConstraints(LayoutSpec min, LayoutBound max, UiComposer composer, int i) {
        if (min.equals(LayoutSpecs.DEFAULT) && Equality.areEqual(max, LayoutBounds.DEFAULT)) {
            // The default pair returns the shared DEFAULT without touching the remembered slot.
            // Each branch uses its own group key.
            composer.startReplaceGroup(-849160037);
            composer.endGroup(false);
            return DEFAULT;
        } else {
            composer.startReplaceGroup(-849109166);
            boolean changed = false;
            // composer.changed(min) is consulted only when (i & 14) is not 2, 4 or 6. (i & 6) == 4
            // marks min as changed outright.
            if ((i & 14 ^ 6) > 4 && composer.changed(min) || (i & 6) == 4) {
                changed = true;
            }

            // This is the same rule for max, using the bits three positions higher.
            if ((i & 112 ^ 48) > 32 && composer.changed(max) || (i & 48) == 32) {
                changed = true;
            }

            Object remembered = composer.rememberedValue();
            Object result;
            // A new SizeConstraints is created when either input changed or nothing has been
            // remembered yet.
            if (changed || remembered == ComposerSentinels.EMPTY) {
                SizeConstraints created = new SizeConstraints(min, max);
                composer.updateRememberedValue(created);
                result = created;
            } else {
                result = remembered;
            }

            remembered = result;
            composer.endGroup(false);
            return (SizeConstraints) remembered;
        }
    }

    static {
        DEFAULT = new SizeConstraints(LayoutSpecs.DEFAULT, LayoutBounds.DEFAULT);
    }
}

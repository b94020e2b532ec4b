/*
 * Builds packed layout constraints and caches size-constraint objects in a composition.
 * computeConstraints packs width and height limits through ConstraintPacking, capping widths at
 * 262142 when the size is bounded. rememberConstraints returns the shared DEFAULT when both inputs
 * equal their defaults. Otherwise it keeps one SizeConstraints in the composer's slot and rebuilds
 * it only when an input changes.
 */
package unnamed;

public abstract class ConstraintsUtils {
    public static final SizeConstraints DEFAULT;

    public static final long computeConstraints(int minWidth, int maxWidth, int maxHeight, boolean hasBoundedSize) {
        int cappedMaxWidth;
        long pack;
        if (!hasBoundedSize) {
            pack = ConstraintPacking.pack(minWidth, maxWidth, 0, maxHeight);
        } else {
            // A maxWidth of Integer.MAX_VALUE means unbounded and is kept. Other widths are
            // capped, so minWidth 300000 and maxWidth 400000 both become 262142.
            minWidth = Math.min(minWidth, 262142);
            if (maxWidth == Integer.MAX_VALUE) {
                cappedMaxWidth = Integer.MAX_VALUE;
            } else {
                cappedMaxWidth = Math.min(maxWidth, 262142);
            }
            // With an unbounded maxWidth the height limit comes from minWidth. A maxHeight of
            // Integer.MAX_VALUE stays unbounded below.
            int limit = ConstraintPacking.maxHeightFor(cappedMaxWidth == Integer.MAX_VALUE ? minWidth : cappedMaxWidth);
            if (maxHeight != Integer.MAX_VALUE) {
                maxHeight = Math.min(limit, maxHeight);
            }

            pack = ConstraintPacking.pack(minWidth, cappedMaxWidth, Math.min(limit, 0), maxHeight);
        }

        return pack;
    }

    public static final SizeConstraints rememberConstraints(LayoutSpec min, LayoutBound max, UiComposer composer, int changedBits) {
        // Default inputs skip the remembered slot entirely and return the one DEFAULT instance
        // under their own group key.
        if (min.equals(LayoutSpecs.DEFAULT) && Equality.areEqual(max, LayoutBounds.DEFAULT)) {
            composer.startReplaceGroup(-849160037);
            composer.endGroup(false);
            return DEFAULT;
        } else {
            composer.startReplaceGroup(-849109166);
            boolean changed = false;
            // composer.changed(min) is consulted only when (changedBits & 14) is not 2, 4 or 6.
            // (changedBits & 6) == 4 marks min as changed outright.
            if ((changedBits & 14 ^ 6) > 4 && composer.changed(min) || (changedBits & 6) == 4) {
                changed = true;
            }

            // Same test for max in the next bit field: composer.changed(max) is consulted unless
            // (changedBits & 112) is 16, 32 or 48, and 32 under mask 48 marks it changed outright.
            if ((changedBits & 112 ^ 48) > 32 && composer.changed(max) || (changedBits & 48) == 32) {
                changed = true;
            }

            Object remembered = composer.rememberedValue();
            Object result;
            // EMPTY means the slot was never written, so the first composition always builds a new
            // object.
            if (changed || remembered == ComposerSentinels.EMPTY) {
                SizeConstraints created = new SizeConstraints(min, max);
                composer.updateRememberedValue(created);
                result = created;
            } else {
                result = remembered;
            }

            composer.endGroup(false);
            return (SizeConstraints) result;
        }
    }

    static {
        DEFAULT = new SizeConstraints(LayoutSpecs.DEFAULT, LayoutBounds.DEFAULT);
    }
}

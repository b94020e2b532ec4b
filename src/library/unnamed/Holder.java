/*
 * Wraps one target object whose type is fixed by the kind number and constructor used, and each
 * method casts that target to the type it works on: an ObjectMap for the multi-value map methods,
 * a stack of byte sequences for rope building, a ResolverWrapper for the offset methods, a slot
 * for get, a View for focus and keyboard calls, and an Editor for selection updates. A method
 * therefore only suits holders whose target has the matching type. The map methods let one key
 * hold a single value or a ValueSet of several, turning the entry into a set on a second distinct
 * value and dropping the key once nothing is left.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Arrays;
import java.util.Stack;

public class Holder implements BooleanSource, OffsetResolver, ValueProvider
{
    /**
     * Selects what target holds; each constructor sets it once, and get reads it to pick the
     * FloatSlot cast for kind 9.
     */
    public final int kind;

    /**
     * Public and mutable; the int constructor leaves it null for kind 3, and every method reads it
     * through a cast.
     */
    public Object target;

    /**
     * Kind 1 starts with an empty ObjectMap for the map methods, kind 3 starts with no target, and
     * any other kind starts with an empty stack that append2 fills.
     */
    public Holder(int kind) {
        this.kind = kind;

        switch (kind) {
            case 1: {
                this.target = new ObjectMap();
            } break;
            case 3: {
                // do nothing
            }
            break;
            default: {
                this.target = new Stack<ByteSequence>();
            } break;
        }
    }

    @Override
    public boolean isActive()
    {
        // Reports inactive for every kind.
        return false;
    }

    /**
     * Each of the four offset methods forwards its arguments unchanged to the ResolverWrapper
     * target, which only the three-argument spring constructor (kind 11) creates here.
     */
    @Override
    public long nearest(
        Offset initialValue,
        Offset targetValue,
        Offset initialVelocity)
    {
        return ((ResolverWrapper) target).nearest(initialValue, targetValue, initialVelocity);
    }

    @Override
    public Offset clampOffset(
        long playTimeNanos,
        Offset initialValue,
        Offset targetValue,
        Offset initialVelocity)
    {
        return ((ResolverWrapper) target).clampOffset(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public Offset fling(
        long playTimeNanos,
        Offset initialValue,
        Offset targetValue,
        Offset initialVelocity)
    {
        return ((ResolverWrapper) target).fling(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public Offset project(
        Offset initialValue,
        Offset targetValue,
        Offset initialVelocity)
    {
        return ((ResolverWrapper) target).project(initialValue, targetValue, initialVelocity);
    }

    /**
     * The index is ignored; the same target is returned, viewed as a FloatSlot for kind 9, as
     * built by the two-float constructor, and as a plain Slot otherwise.
     */
    @Override
    public Slot get(int index)
    {
        switch (kind) {
            case 9: {
                return (FloatSlot) target;
            }
        }

        return (Slot) target;
    }

    /**
     * Adds a piece at the right end of the stack of prefixes, so the stack read bottom to top
     * keeps the pieces in order; an unbalanced Rope is split and its left then right halves are
     * appended recursively, so only balanced pieces reach the stack.
     */
    public void append2(ByteSequence byteString)
    {
        if (byteString.isBalanced()) {
            // Balanced pieces go on the stack, after merging the smaller pieces below them
            final int length = byteString.size();
            final int[] minLength = Rope.minLengthByDepth;
            final int binarySearch = Arrays.binarySearch(minLength, length);

            // When the length is not an exact entry the search returns -(insertion point) - 1, so
            // this gives the index of the largest entry not above the length; for a length between
            // minLength[3] and minLength[4] the search returns -5 and depthBin is 3. depthBin + 1
            // must be a valid index for the next line.
            int depthBin = binarySearch < 0
                ? -(binarySearch + 1) - 1
                : binarySearch;

            int binEnd = minLength[depthBin+1];

            Stack<ByteSequence> prefixes = ((Stack<ByteSequence>) target);

            // A top piece shorter than the next bin boundary is merged with the new piece;
            // otherwise the new piece is pushed as is.
            if (!prefixes.isEmpty() && prefixes.peek().size() < binEnd)
            {
                final int binStart = minLength[depthBin];
                ByteSequence newTree = prefixes.pop();
                // Lower pieces shorter than the current bin's start are folded in first, each as
                // the left child, so bytes keep their stack order.
                while (!prefixes.isEmpty() && prefixes.peek().size() < binStart) {
                    ByteSequence left = prefixes.pop();
                    newTree = new Rope(left, newTree);
                }

                Rope merged = new Rope(newTree, byteString);

                // Each round recomputes the merged rope's depth bin, and lower pieces keep being
                // absorbed on the left until one is at least as long as that bin's upper boundary.
                while (!prefixes.isEmpty()) {
                    final int[] depthLengths = Rope.minLengthByDepth;
                    final int binarySearch1 = Arrays.binarySearch(depthLengths, merged.totalLength);
                    final int mergedDepthBin = binarySearch1 < 0
                        ? -(binarySearch1 + 1) - 1
                        : binarySearch1;

                    var top = prefixes.peek();
                    if (top.size() < depthLengths[mergedDepthBin + 1]) {
                        merged = new Rope(prefixes.pop(), merged);
                    } else {
                        break;
                    }
                }

                prefixes.push(merged);
            } else {
                prefixes.push(byteString);
            }
        } else {
            if (byteString instanceof Rope) {
                final Rope rope = (Rope) byteString;
                append2(rope.left);
                append2(rope.right);
            } else {
                // Only balanced pieces and Rope nodes are handled; any other unbalanced type stops
                // with this exception.
                throw new IllegalArgumentException(
                    "Has a new type of ByteString been created? Found " + byteString.getClass());
            }
        }
    }

    public void clear()
    {
    }

    /**
     * A key maps either to one value or to a ValueSet; a second, different value turns the entry
     * into a set. Putting a then b under k leaves ValueSet{a, b}, while putting a twice leaves
     * plain a, since the single-value case compares by identity.
     */
    public void putValue(
        Object key,
        Object value)
    {
        final ObjectMap map = ((ObjectMap) target);

        // A negative result means the key is absent and ~index is the free slot to fill; a
        // non-negative result is the existing slot.
        int index = map.findInsertIndex(key);
        boolean insertOccurred = index < 0;

        final Object previous = insertOccurred ? null : map.values[index];

        Object newValue;
        // A stored null is treated like an absent value and replaced outright.
        if (previous == null) {
            newValue = value;
        } else if (previous instanceof ValueSet) {
            ((ValueSet) previous).add(value);
            newValue = previous;
        } else if (previous == value) {
            newValue = previous;
        } else {
            newValue = new ValueSet();
            ((ValueSet) newValue).add(previous);
            ((ValueSet) newValue).add(value);
        }

        if (insertOccurred) {
            map.keys[~index] = key;
            map.values[~index] = newValue;
        } else {
            map.values[index] = newValue;
        }
    }

    /**
     * Returns true only when value was stored under key; the key itself is removed once its set
     * becomes empty or its single value equals value. A missing key or a null stored value returns
     * false.
     */
    public boolean remove(
        Object key,
        Object value)
    {
        final ObjectMap map = ((ObjectMap) target);

        Object oldValue = map.get(key);
        if (oldValue == null) {
            return false;
        }
        if (oldValue instanceof ValueSet) {
            ValueSet set = (ValueSet) oldValue;
            final boolean removed = set.remove(value);
            if (removed && set.isEmpty()) {
                map.remove(key);
            }
            return removed;
        }
        // A single stored value is matched with equals.
        if (oldValue.equals(value)) {
            map.remove(key);
            return true;
        }
        return false;
    }

    /**
     * Removes value under every key: sets lose that member and their key goes once the set is
     * empty, while single values are dropped only when they are the same reference.
     */
    public void removeValue(Object value)
    {
        final ObjectMap map = ((ObjectMap) target);

        // Walks the metadata words group by group and visits every occupied slot
        long[] metadata = map.metadata;
        // Each long holds the metadata bytes of eight slots; lastIndex is the final group visited,
        // and an array shorter than two words means nothing is scanned.
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
        var index = 0;
            do {
                var groupIndex = index;
                final long word = metadata[groupIndex];
                if ((~word << 7 & word & (-9187201950435737472L)) != -9187201950435737472L) {
                    // Eight slots for each group before lastIndex, seven for the last: at
                    // lastIndex the difference is 0, ~0 shifted right by 31 is 1, and 8 - 1 = 7;
                    // for earlier groups the difference is negative, its complement is
                    // non-negative and the shift gives 0.
                    int groupSize = 8 - (~(groupIndex - lastIndex) >>> 31);
                    for (int slot = 0; slot < groupSize; slot++) {
                        // A metadata byte below 128 is treated as an occupied slot.
                        if (((word >> (slot * 8)) & 255) < 128) {
                            boolean hasChanged = false;
                            // Slot index is group times eight plus the slot within the group, e.g.
                            // group 2 slot 5 is slot 21.
                            int slotIndex = (groupIndex << 3) + slot;
                            Object key = map.keys[slotIndex];
                            Object oldValue = map.values[slotIndex];
                            if (oldValue instanceof ValueSet) {
                                final ValueSet set = (ValueSet) oldValue;
                                set.remove(value);
                                hasChanged = set.isEmpty();
                            } else if (oldValue == value) {
                                hasChanged = true;
                            }
                            if (hasChanged) {
                                map.removeValueAt(slotIndex);
                            }
                        }
                    }
                    // Only a short last group ends the scan here; full groups continue below.
                    if (groupSize == 8) {
                    } else {
                        break;
                    }
                }
                // The last group also ends the scan when the mask test skipped it.
                if (groupIndex == lastIndex) {
                    break;
                }
                index = groupIndex + 1;
            } while (true);
        }
    }

    /**
     * Moves focus to the wrapped view, or finds the focused view of its hierarchy,
     * and posts a task to the chosen view once its window has focus.
     */
    public void requestFocusView()
    {
        View view = (View) target;

        if (view != null) {
            View viewToFocus;
            // A text editor, or a view in edit mode, takes focus itself; any other view leaves
            // focus where it is and uses whichever view already holds focus in its hierarchy.
            if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                viewToFocus = view.getRootView().findFocus();
            } else {
                view.requestFocus();
                viewToFocus = view;
            }

            if (viewToFocus == null) {
                // If there is no current focus, fall back to the content root
                viewToFocus = view.getRootView().findViewById(android.R.id.content);
            }

            // Without window focus nothing is posted.
            if (viewToFocus != null && viewToFocus.hasWindowFocus()) {
                viewToFocus.post(new ViewTask(9, viewToFocus));
            }
        }
    }

    /**
     * Both boolean options passed to Editor.updateSelection are false; the editor then switches to
     * cursor mode when the new selection is collapsed and to selection mode otherwise.
     */
    public void updateSelection(
        Selection selection,
        long position,
        boolean isStartHandle,
        Transform transform)
    {
        Editor editor = (Editor) target;

        final var newSelection = Editor.updateSelection(
            editor, selection, position, isStartHandle, false, transform, false);

        var mode = Bounds.isCollapsed(newSelection) ? SelectionMode.Cursor : SelectionMode.Selection;
        editor.setMode(mode);
    }

    /**
     * Kind 5 wraps the view in a ViewHolder on API 30 and above, and in a kind 4 Holder with the
     * view as target below that.
     */
    public Holder(View target) {
        kind = 5;

        if (Build.VERSION.SDK_INT >= 30) {
            this.target = new ViewHolder(4, target);
        } else {
            this.target = new Holder(4, target);
        }

        if (Build.VERSION.SDK_INT >= 30) {
            ((ViewHolder) this.target).view = target;
        }
    }

    public Holder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 11 builds the ResolverWrapper that the offset methods forward to; with no visibility
     * threshold it falls back to a kind 9 holder, whose FloatSlot uses a threshold of 0.01.
     */
    public Holder(
        float dampingRatio,
        float stiffness,
        Offset visibilityThreshold)
    {
        kind = 11;

        var animations = visibilityThreshold != null
            ? new ConstantOffset(dampingRatio, stiffness, visibilityThreshold)
            : new Holder(dampingRatio, stiffness);

        this.target = new ResolverWrapper(9, animations);
    }

    public Holder(
        float dampingRatio,
        float stiffness)
    {
        kind = 9;
        this.target = new FloatSlot(dampingRatio, stiffness, 0.01f);
    }

    /**
     * Kind 6 holds a Binding of the default constant and the context; kind 12 below keeps the
     * trace as given.
     */
    public Holder(Context2 context) {
        kind = 6;
        target = new Binding(Constants.DEFAULT, context);
    }

    public Holder(Trace2 trace) {
        kind = 12;
        target = trace;
    }

    /**
     * Hides the soft keyboard for the wrapped view, if there is one.
     */
    public void hideKeyboard() {
        View view = (View) target;
        if (view != null) {
            // Asks the view's context for the input method service and hides input for the view's
            // window token with no flags; a null target does nothing.
            InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }
}

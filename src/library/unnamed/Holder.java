package unnamed;

import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Arrays;
import java.util.Stack;

public class Holder implements BooleanSource, OffsetResolver, ValueProvider
{
    public final int kind;

    public Object target;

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
        return false;
    }

    @Override
    public long nearest(
        Offset self,
        Offset other,
        Offset resulting)
    {
        return ((ResolverWrapper) target).nearest(self, other, resulting);
    }

    @Override
    public Offset clampOffset(
        long offset,
        Offset clamp,
        Offset query,
        Offset result)
    {
        return ((ResolverWrapper) target).clampOffset(offset, clamp, query, result);
    }

    @Override
    public Offset fling(
        long expected,
        Offset flinge,
        Offset query,
        Offset offset)
    {
        return ((ResolverWrapper) target).fling(expected, flinge, query, offset);
    }

    @Override
    public Offset project(
        Offset k2,
        Offset k3,
        Offset k4)
    {
        return ((ResolverWrapper) target).project(k2, k3, k4);
    }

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

    public void append2(ByteSequence byteString)
    {
        if (byteString.isBalanced()) {
            // Balanced pieces go on the stack, after merging the smaller pieces below them
            final int length1 = byteString.size();
            final int[] minLength = Rope.minLengthByDepth;
            final int binarySearch = Arrays.binarySearch(minLength, length1);

            int myCount = binarySearch < 0
                ? -(binarySearch + 1) - 1
                : binarySearch;

            int newLeftLength = minLength[myCount+1];

            Stack<ByteSequence> byteStringList = ((Stack<ByteSequence>) target);

            if (!byteStringList.isEmpty() && byteStringList.peek().size() < newLeftLength)
            {
                final int rightLength2 = minLength[myCount];
                ByteSequence newRight = byteStringList.pop();
                while (!byteStringList.isEmpty() && byteStringList.peek().size() < rightLength2) {
                    ByteSequence left = byteStringList.pop();
                    newRight = new Rope(left, newRight);
                }

                Rope preConcat = new Rope(newRight, byteString);

                while (!byteStringList.isEmpty()) {
                    final int[] depthLengths = Rope.minLengthByDepth;
                    final int binarySearch1 = Arrays.binarySearch(depthLengths, preConcat.totalLength);
                    final int mid1 = binarySearch1 < 0
                        ? -(binarySearch1 + 1) - 1
                        : binarySearch1;

                    var value = byteStringList.peek();
                    if (value.size() < depthLengths[mid1 + 1]) {
                        preConcat = new Rope(byteStringList.pop(), preConcat);
                    } else {
                        break;
                    }
                }

                byteStringList.push(preConcat);
            } else {
                byteStringList.push(byteString);
            }
        } else {
            if (byteString instanceof Rope) {
                final Rope rope = (Rope) byteString;
                append2(rope.left);
                append2(rope.right);
            } else {
                throw new IllegalArgumentException(
                    "Has a new type of ByteString been created? Found " + byteString.getClass());
            }
        }
    }

    public void clear()
    {
    }

    public void putValue(
        Object key,
        Object value)
    {
        final ObjectMap map = ((ObjectMap) target);

        int index = map.findInsertIndex(key);
        boolean insertOccurred = index < 0;

        final Object previous = insertOccurred ? null : map.values[index];

        Object newValue;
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

    public boolean remove(
        Object key,
        Object consume)
    {
        final ObjectMap map = ((ObjectMap) target);

        Object oldValue = map.get(key);
        if (oldValue == null) {
            return false;
        }
        if (oldValue instanceof ValueSet) {
            ValueSet obj = (ValueSet) oldValue;
            final boolean removed = obj.remove(consume);
            if (removed && obj.isEmpty()) {
                map.remove(key);
            }
            return removed;
        }
        if (oldValue.equals(consume)) {
            map.remove(key);
            return true;
        }
        return false;
    }

    public void removeValue(Object consume)
    {
        final ObjectMap map = ((ObjectMap) target);

        // Walks the metadata words group by group and visits every occupied slot
        long[] metadata = map.metadata;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
        var index = 0;
            do {
                var groupIndex = index;
                final long word = metadata[groupIndex];
                if ((~word << 7 & word & (-9187201950435737472L)) != -9187201950435737472L) {
                    int groupSize = 8 - (~(groupIndex - lastIndex) >>> 31);
                    for (int slot = 0; slot < groupSize; slot++) {
                        if (((word >> (slot * 8)) & 255) < 128) {
                            boolean hasChanged = false;
                            int slotIndex = (groupIndex << 3) + slot;
                            Object key = map.keys[slotIndex];
                            Object oldValue = map.values[slotIndex];
                            if (oldValue instanceof ValueSet) {
                                final ValueSet set = (ValueSet) oldValue;
                                set.remove(consume);
                                hasChanged = set.isEmpty();
                            } else if (oldValue == consume) {
                                hasChanged = true;
                            }
                            if (hasChanged) {
                                map.removeValueAt(slotIndex);
                            }
                        }
                    }
                    if (groupSize == 8) {
                    } else {
                        break;
                    }
                }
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

            if (viewToFocus != null && viewToFocus.hasWindowFocus()) {
                viewToFocus.post(new ViewTask(9, viewToFocus));
            }
        }
    }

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

    public Holder(
        float position1,
        float position2,
        Offset velocity1)
    {
        kind = 11;

        var finalVelocity = velocity1 != null
            ? new ConstantOffset(position1, position2, velocity1)
            : new Holder(position1, position2);

        this.target = new ResolverWrapper(9, finalVelocity);
    }

    public Holder(
        float position1,
        float position2)
    {
        kind = 9;
        this.target = new FloatSlot(position1, position2, 0.01f);
    }

    public Holder(Context2 context1) {
        kind = 6;
        target = new Binding(Constants.DEFAULT, context1);
    }

    public Holder(Trace2 trace1) {
        kind = 12;
        target = trace1;
    }

    /**
     * Hides the soft keyboard for the wrapped view, if there is one.
     */
    public void hideKeyboard() {
        View view = (View) target;
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            IBinder iBinder = view.getWindowToken();
            inputManager.hideSoftInputFromWindow(iBinder, 0);

        }
    }
}

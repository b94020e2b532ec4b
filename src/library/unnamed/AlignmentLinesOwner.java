/*
 * Keeps a table of alignment-line positions for one layout node and decides which ancestor must be
 * told when those positions change. applyAlignment carries a line position from a child
 * coordinator out to the owner's inner coordinator, converting it at each step. It then rounds the
 * position and merges it into the lines map. recalculate rebuilds that map from the children and
 * from the owner's own coordinator. invalidate marks the table dirty and walks up the parent
 * chain, and updateParent$ui_release picks the node, if any, that should be asked to remeasure or
 * lay out again. The kind field decides whether measured results or lookahead results are read
 * throughout.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AlignmentLinesOwner {
    /**
     * 0 makes every lookup use the coordinator's measure result; any other value uses its
     * lookahead delegate. The delegate is null-checked through getClass(), which throws if it is
     * missing.
     */
    public final int kind;
    public final LayoutNodeHandle owner;
    /**
     * Maps each line key to a whole-pixel position in the owner's inner coordinator space;
     * duplicate contributions are combined by the line's merger.
     */
    public final HashMap lines;
    /**
     * Starts true, is set again by invalidate and is cleared only at the end of recalculate.
     */
    public boolean dirty = true;
    public boolean layoutPending = false;
    public boolean measurePending = false;
    public boolean offsetChanged = false;
    public boolean sizeChanged = false;
    public boolean heightChanged = false;
    /**
     * Written only by updateParent$ui_release; it may be the owner itself, when this node has
     * pending changes, or null.
     */
    public LayoutNodeHandle alignmentParent;

    public AlignmentLinesOwner(LayoutNodeHandle owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.lines = new HashMap();
    }

    /**
     * Converts the position into the next outer coordinator on each pass. For kind 0 it uses
     * toParentPosition; otherwise it adds the lookahead delegate's integer offset. Example:
     * position 10 packs as (10,10), an offset of (3,5) gives (13,15), and a horizontal line then
     * stores 15.
     */
    public static final void applyAlignment(AlignmentLinesOwner alignmentLinesOwner, LineKey line, int position, NodeCoordinator coordinator) {
        HashMap lines = alignmentLinesOwner.lines;
        float start = position;
        long packed = RuntimeHelpers.packFloats(start, start);
        while (true) {
            switch (alignmentLinesOwner.kind) {
                case 0:
                    CoordinatorScope scope = NodeCoordinator.defaultScope;
                    packed = coordinator.toParentPosition(packed);
                    break;
                default:
                    LookaheadDelegate delegate = coordinator.lookaheadDelegate();
                    delegate.getClass();
                    long offset = delegate.position;
                    packed = PackedOffset.plus(RuntimeHelpers.packInts((int) (offset >> 32), (int) (offset & 0xffffffffL)), packed);
                    break;
            }
            // Stepping out before the check means the last conversion lands in the inner
            // coordinator's space, which is where the loop stops.
            coordinator = coordinator.wrappedBy;
            coordinator.getClass();
            if (coordinator.equals(alignmentLinesOwner.owner.innerCoordinator())) {
                break;
            }
            // If an outer coordinator defines the same line itself, its position replaces
            // everything accumulated so far, and conversion continues from there.
            if (alignmentLinesOwner.getAlignmentLines(coordinator).containsKey(line)) {
                float alignmentPosition = alignmentLinesOwner.getAlignmentPosition(coordinator, line);
                packed = RuntimeHelpers.packFloats(alignmentPosition, alignmentPosition);
            }
        }
        // Horizontal lines keep the y component and all other lines keep x; Math.round sends 14.5
        // to 15.
        int rounded = Math.round(line instanceof androidx.compose.ui.layout.HorizontalAlignmentLine ? PackedOffset.y(packed) : PackedOffset.x(packed));
        // A second contribution for the same line is combined with the first through the line's
        // merger instead of overwriting it.
        if (lines.containsKey(line)) {
            int previous = ((Number) MapUtil.getValue(line, lines)).intValue();
            LineKey firstKey = LineKeys.first;
            rounded = ((Number) line.merger.merge(previous, rounded)).intValue();
        }
        lines.put(line, rounded);
    }

    public final Map getAlignmentLines(NodeCoordinator coordinator) {
        switch (this.kind) {
            case 0:
                return coordinator.measureResult().alignmentLines();
            default:
                LookaheadDelegate delegate = coordinator.lookaheadDelegate();
                delegate.getClass();
                return delegate.lookaheadResult().alignmentLines();
        }
    }

    public final int getAlignmentPosition(NodeCoordinator coordinator, LineKey line) {
        switch (this.kind) {
            case 0:
                return coordinator.alignmentLinePosition(line);
            default:
                LookaheadMeasurable measurable = coordinator.lookaheadDelegate();
                measurable.getClass();
                return measurable.linePosition(line);
        }
    }

    /**
     * measurePending is not counted here, although invalidate reacts to it.
     */
    public final boolean hasPendingChanges() {
        return this.layoutPending || this.heightChanged || this.offsetChanged || this.sizeChanged;
    }

    public final boolean hasAlignmentParent() {
        // Refreshes alignmentParent first, so the answer reflects the current flags and not a
        // stale value.
        updateParent$ui_release();
        return this.alignmentParent != null;
    }

    /**
     * Recurses through each ancestor's owner until a node has no parent, so every table up the
     * chain becomes dirty.
     */
    public final void invalidate() {
        this.dirty = true;
        LayoutNodeHandle node = this.owner;
        LayoutNodeHandle parent = node.parentNode();
        if (parent == null) {
            return;
        }
        // layoutPending outranks heightChanged and measurePending: only one request is sent to the
        // parent.
        if (this.layoutPending) {
            parent.requestRemeasure();
        } else if (this.heightChanged || this.measurePending) {
            parent.requestLayout();
        }
        if (this.offsetChanged) {
            node.requestRemeasure();
        }
        if (this.sizeChanged) {
            node.requestLayout();
        }
        parent.alignmentLinesOwner().invalidate();
    }

    public final void recalculate() {
        HashMap map = this.lines;
        // Clearing first drops lines that no child or coordinator reports any more.
        map.clear();
        ChildVisitor visitor = new ChildVisitor(5, this);
        LayoutNodeHandle node = this.owner;
        node.forEachChild(visitor);
        // Added after the children, so for a key present in both, the inner coordinator's own
        // value replaces the child-derived value.
        map.putAll(getAlignmentLines(node.innerCoordinator()));
        this.dirty = false;
    }

    /**
     * With pending changes the owner is its own alignment parent. Otherwise it inherits the
     * parent's alignment parent when that one still has pending changes. If not, and the previous
     * alignment parent has settled, the previous parent's owner is refreshed and its result
     * adopted. A root owner without pending changes keeps its old value.
     */
    public final void updateParent$ui_release() {
        boolean pending = hasPendingChanges();
        LayoutNodeHandle newAlignmentParent = this.owner;
        if (!pending) {
            LayoutNodeHandle ownerParent = this.owner.parentNode();
            if (ownerParent == null) {
                return;
            }
            newAlignmentParent = ownerParent.alignmentLinesOwner().alignmentParent;
            if (newAlignmentParent == null || !newAlignmentParent.alignmentLinesOwner().hasPendingChanges()) {
                LayoutNodeHandle previous = this.alignmentParent;
                // No previous parent, or one that is still pending, leaves the field unchanged.
                if (previous == null || previous.alignmentLinesOwner().hasPendingChanges()) {
                    return;
                }
                LayoutNodeHandle previousParent = previous.parentNode();
                if (previousParent != null) {
                    AlignmentLinesOwner previousLines = previousParent.alignmentLinesOwner();
                    if (previousLines != null) {
                        // Refreshing the previous parent's owner first lets the value read below
                        // be current.
                        previousLines.updateParent$ui_release();
                    }
                }
                LayoutNodeHandle previousParentAgain = previous.parentNode();
                if (previousParentAgain != null) {
                    AlignmentLinesOwner previousLines = previousParentAgain.alignmentLinesOwner();
                    if (previousLines != null) {
                        newAlignmentParent = previousLines.alignmentParent;
                    } else {
                        newAlignmentParent = null;
                    }
                } else {
                    newAlignmentParent = null;
                }
            }
        }
        this.alignmentParent = newAlignmentParent;
    }
}

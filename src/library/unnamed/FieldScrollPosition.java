/*
 * Keeps a scroll offset along one axis so that a tracked item stays inside a container's viewport.
 * updateOffset stores the scroll range. When the item's top-left corner moves, it shifts the
 * offset just far enough to show the item's end, or its start when the item fits. It then clamps
 * the result to the range.
 */
package unnamed;

public final class FieldScrollPosition {

	public static final DescriptorContext springSpec;
	public final FloatHolder offset;
	public final FloatHolder maxOffset;
	public Bounds bounds;
	public long lastUpdate;
	public final ValueState orientation;

	public final void updateOffset(ScrollAxis orientation, Bounds bounds, int containerSize, int itemSize) {
		float maxValue = itemSize - containerSize;
		this.maxOffset.setValue(maxValue);
		float itemStart = bounds.left;
		float newTop = bounds.top;
		Bounds oldBounds = this.bounds;
		float oldLeft = oldBounds.left;
		if (itemStart != oldLeft || newTop != oldBounds.top) {
			boolean isVertical = orientation == ScrollAxis.Vertical;
			if (isVertical) {
				itemStart = newTop;
			}
			float itemEnd;
			if (isVertical) {
				itemEnd = bounds.bottom;
			} else {
				itemEnd = bounds.right;
			}

			float viewportStart = this.offset.getValue();
			float viewportSize = containerSize;
			float viewportEnd = viewportStart + viewportSize;
			float offsetDelta;
			// Example: viewport 100 to 300 and item 280 to 350 give a delta of 50, which moves the
			// viewport to 150 to 350.
			if (itemEnd > viewportEnd || itemStart < viewportStart && itemEnd - itemStart > viewportSize) {
				offsetDelta = itemEnd - viewportEnd;
			} else if (itemStart < viewportStart && itemEnd - itemStart <= viewportSize) {
				offsetDelta = itemStart - viewportStart;
			} else {
				offsetDelta = 0.0F;
			}
			this.offset.setValue(this.offset.getValue() + offsetDelta);

			this.bounds = bounds;
		}

		// Clamping runs even when the bounds are unchanged, so a shrunken range still pulls the
		// offset back.
		this.offset.setValue(MathUtils.clamp(this.offset.getValue(), 0.0F, maxValue));
	}

	static {
		springSpec = ResultUtils.createContext(ContextKeys.PRIMARY, FilterSpec.DEFAULT);
	}

	public FieldScrollPosition(ScrollAxis orientation, float initialOffset) {
		super();
		this.offset = StateFactory.floatState(initialOffset);
		this.maxOffset = StateFactory.floatState(0.0F);
		this.bounds = Bounds.ZERO;
		this.lastUpdate = Ranges.EMPTY;
		this.orientation = Offsets.stateOf(orientation, Policies.DEFAULT);
	}


}

/*
 * Computes one derived value from a SliderState, with the kind deciding which one. It can return
 * the anchors, a pair of the anchors and the pending target, or the nearest target anchor while
 * settling. It can also return the fraction of progress between the current and target anchors, or
 * the target computed from the current offset. Each call reads the state afresh and stores
 * nothing.
 */
package unnamed;

public final class SliderFractionCalc extends BaseSuspendLambda implements ActionCallback {
    public final int kind;
    public final SliderState state;

    public SliderFractionCalc(SliderState sliderState, int kind) {
        super(0);
        this.kind = kind;
        this.state = sliderState;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke() {
        float fraction = 0.0f;
        SliderState sliderState = this.state;
        switch (this.kind) {
            case 0:
                return sliderState.anchors();
            case 1:
                return new Pair(sliderState.anchors(), sliderState.pendingTarget.getValue());
            case 2:
                // An active drag target takes priority over any offset-based search.
                Object dragTarget = sliderState.dragTarget.getValue();
                if (dragTarget != null) {
                    return dragTarget;
                }
                float offset = sliderState.offset.getFloatValue();
                // A NaN offset means there is no position yet, so the current value is returned as
                // it is.
                if (Float.isNaN(offset)) {
                    return sliderState.currentValue.getValue();
                }
                Object current = sliderState.currentValue.getValue();
                FractionCalc anchors = sliderState.anchors();
                float currentPosition = anchors.positionOf(current);
                // The search runs only when the current value's position is a number and differs
                // from the offset. For example, a current position of 0 with an offset of 30
                // searches upward with closest(30, true); if nothing is found, the current value
                // is kept.
                if (currentPosition != offset && !Float.isNaN(currentPosition)) {
                    // look for the nearest anchor in the direction of the current offset
                    Object closest = currentPosition < offset ? anchors.closest(offset, true) : anchors.closest(offset, false);
                    if (closest != null) {
                        return closest;
                    }
                }
                return current;
            case 3:
                float currentAnchor = sliderState.anchors().positionOf(sliderState.currentValue.getValue());
                float gap = sliderState.anchors().positionOf(sliderState.targetValue.getValue()) - currentAnchor;
                // A gap that is NaN, or 1e-6 or smaller in size, returns 1 at once.
                if (!Float.isNaN(Math.abs(gap)) && Math.abs(gap) > 1.0E-6f) {
                    // Progress is the offset's distance from the current anchor divided by the
                    // gap. For example, a current anchor of 0, a target of 100 and an offset of 25
                    // give 25 / 100 = 0.25.
                    float progress = (sliderState.requireOffset() - currentAnchor) / gap;
                    // Progress below 1e-6 returns 0, and progress above 0.999999 returns 1, so
                    // values within 1e-6 of either end snap to that end.
                    if (!(progress < 1.0E-6f)) {
                        if (progress > 0.999999f) {
                            return Float.valueOf(1.0f);
                        }
                        fraction = progress;
                    }
                    return Float.valueOf(fraction);
                }
                return Float.valueOf(1.0f);
            default:
                Object activeDragTarget = sliderState.dragTarget.getValue();
                if (activeDragTarget != null) {
                    return activeDragTarget;
                }
                float currentOffset = sliderState.offset.getFloatValue();
                if (Float.isNaN(currentOffset)) {
                    return sliderState.currentValue.getValue();
                }
                // With no drag and a numeric offset, the target is computed from the offset, 0 as
                // the second argument, and the current value.
                return sliderState.computeTarget(currentOffset, 0.0f, sliderState.currentValue.getValue());
        }
    }
}

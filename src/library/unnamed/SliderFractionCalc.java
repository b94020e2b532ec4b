package unnamed;

/**
 * Kind selects the result: 0 anchors, 1 anchors paired with the pending target, 2 and default a
 * target value, 3 a progress fraction.
 */
public final class SliderFractionCalc extends BaseSuspendLambda implements ActionCallback {
    public final int kind;
    public final SliderState state;

    public SliderFractionCalc(SliderState sliderState, int i) {
        super(0);
        this.kind = i;
        this.state = sliderState;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke() {
        float f = 0.0f;
        SliderState sliderState = this.state;
        switch (this.kind) {
            case 0:
                return sliderState.anchors();
            case 1:
                return new Pair(sliderState.anchors(), sliderState.pendingTarget.getValue());
            case 2:
                // An active drag target always wins. A NaN offset falls back to the current value.
                Object t = sliderState.dragTarget.getValue();
                if (t != null) {
                    return t;
                }
                float fF = sliderState.offset.getFloatValue();
                if (Float.isNaN(fF)) {
                    return sliderState.currentValue.getValue();
                }
                ValueState valueState = sliderState.currentValue;
                Object tValue = valueState.getValue();
                FractionCalc fractionCalcD = sliderState.anchors();
                float fD = fractionCalcD.positionOf(tValue);
                // When the offset has moved off the current value's anchor and a closer anchor
                // exists, that anchor is returned. Otherwise the current value stays.
                if (fD != fF && !Float.isNaN(fD)) {
                    // look for the nearest anchor in the direction of the current offset
                    Object closest = fD < fF ? fractionCalcD.closest(fF, true) : fractionCalcD.closest(fF, false);
                    if (closest != null) {
                        return closest;
                    }
                }
                return tValue;
            case 3:
                float fD2 = sliderState.anchors().positionOf(sliderState.currentValue.getValue());
                float f2 = sliderState.anchors().positionOf(sliderState.targetValue.getValue()) - fD2;
                // Fraction of the way from the current anchor to the target anchor. Example:
                // current at 0, target at 200, offset 50 gives 0.25. Values below 1e-6 become 0
                // and values above 0.999999 become 1. A NaN gap, or anchors closer than 1e-6,
                // yield 1.
                if (!Float.isNaN(Math.abs(f2)) && Math.abs(f2) > 1.0E-6f) {
                    float fF2 = (sliderState.requireOffset() - fD2) / f2;
                    if (!(fF2 < 1.0E-6f)) {
                        if (fF2 > 0.999999f) {
                            return Float.valueOf(1.0f);
                        }
                        f = fF2;
                    }
                    return Float.valueOf(f);
                }
                return Float.valueOf(1.0f);
            default:
                Object t2 = sliderState.dragTarget.getValue();
                if (t2 != null) {
                    return t2;
                }
                float fF3 = sliderState.offset.getFloatValue();
                if (Float.isNaN(fF3)) {
                    return sliderState.currentValue.getValue();
                }
                ValueState valueState2 = sliderState.currentValue;
                // Unlike kind 2, the target is computed from the offset rather than taken from the
                // nearest anchor.
                return sliderState.computeTarget(fF3, 0.0f, valueState2.getValue());
        }
    }
}

/*
 * Pairs a Float with an ExtraInfo as a value key. equals compares the Float with Float.equals, so
 * NaN matches NaN while 0.0 and -0.0 differ, and compares extra through Equality.areEqual.
 * hashCode mixes both parts.
 */
package unnamed;

public final class FloatKeyPair {
    public final Float floatValue;
    public ExtraInfo extra;

    public FloatKeyPair(Float floatValue, ExtraInfo extra) {
        super();
        this.floatValue = floatValue;
        this.extra = extra;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof FloatKeyPair) {
            if (((FloatKeyPair) object).floatValue.equals(this.floatValue) && Equality.areEqual(((FloatKeyPair) object).extra, this.extra)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int combined = HashUtils.combine(0, floatValue.hashCode() * 31, 31);
        return extra.hashCode() + combined;
    }
}

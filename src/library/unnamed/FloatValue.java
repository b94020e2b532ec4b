package unnamed;

import java.io.Serializable;

/** A mutable wrapper to hold a numeric float value. */
public final class FloatValue implements Serializable {
    public float value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}

package unnamed;

/** The steps of a data class's hashCode: add the value's hash to the running result, then multiply. */
public final class HashCodes {
    public static int mixFloat(float value, int result, int multiplier) {
        return (result + Float.hashCode(value)) * multiplier;
    }

    public static int mixBoolean(int result, int multiplier, boolean value) {
        return (result + Boolean.hashCode(value)) * multiplier;
    }

    public static int mixInt(int value, int result, int multiplier) {
        return (result + value) * multiplier;
    }
}

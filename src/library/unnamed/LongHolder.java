/*
 * Returns the long given at construction from every getValue call.
 */
package unnamed;

public final class LongHolder implements LongSource {
    public final long value;

    public LongHolder(long time) {
        this.value = time;
    }

    @Override
    public final long getValue() {
        return this.value;
    }
}

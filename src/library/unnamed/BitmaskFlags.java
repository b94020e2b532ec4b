/*
 * Reports whether flag has the bit at the inherited bitIndex set.
 */
package unnamed;

public final class BitmaskFlags extends BitField {

	public final Boolean hasFlag(int flag) {
		return (1 << bitIndex & flag) != 0;
	}

	public BitmaskFlags(int rangeStart, int rangeEnd) {
		super(rangeStart, rangeEnd);
	}
}

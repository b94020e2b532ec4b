/*
 * Shared Invokable singleton whose invoke ignores both arguments and returns the unit value.
 */
package unnamed;

public final class EmptyCallback implements Invokable {

	public static final EmptyCallback INSTANCE;

	@Override
	public final Object invoke(Object value, Resumable continuation) {
		return UnitValue.INSTANCE;
	}

	static {
		INSTANCE = new EmptyCallback();
	}
}

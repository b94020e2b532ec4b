package unnamed;

/**
 * Passes four flags and four callbacks on to Search.showFlags in their declared order.
 */
public final class FlagsAction implements TwoArgFunction {

	public final boolean isFirstEnabled;

	public final boolean isSecondEnabled;

	public final boolean isThirdEnabled;

	public final boolean isFourthEnabled;

	public final ActionCallback leadingItem;

	public final ActionCallback trailingItem;

	public final ActionCallback centerItem;

	public final ActionCallback endItem;

	@Override
	public final Object invoke(Object p1, Object p2) {
		ComposerHandle composer = (ComposerHandle) p1;
		int changed = EditorUtils.interleaveBits(1);
		Search.showFlags(isFirstEnabled, isSecondEnabled, isThirdEnabled, isFourthEnabled, leadingItem, trailingItem, centerItem, endItem, composer, changed);
		return UnitValue.INSTANCE;
	}


	public FlagsAction(boolean isFirstEnabled, boolean isSecondEnabled, boolean isThirdEnabled, boolean isFourthEnabled, ActionCallback leadingItem, ActionCallback trailingItem, ActionCallback centerItem, ActionCallback endItem, int mask) {
		this.isFirstEnabled = isFirstEnabled;
		this.isSecondEnabled = isSecondEnabled;
		this.isThirdEnabled = isThirdEnabled;
		this.isFourthEnabled = isFourthEnabled;
		this.leadingItem = leadingItem;
		this.trailingItem = trailingItem;
		this.centerItem = centerItem;
		this.endItem = endItem;
	}

}

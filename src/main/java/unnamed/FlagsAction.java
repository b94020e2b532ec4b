package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Passes four flags and four callbacks on to Search.showFlags in their declared order.
 */
public final class FlagsAction implements Function2 {

	public final boolean isFirstEnabled;

	public final boolean isSecondEnabled;

	public final boolean isThirdEnabled;

	public final boolean isFourthEnabled;

	public final Function0 leadingItem;

	public final Function0 trailingItem;

	public final Function0 centerItem;

	public final Function0 endItem;

	public final int mask;

	@Override
	public final Object invoke(Object p1, Object p2) {
		Composer composer = (Composer) p1;
		int changed = RecomposeScopeImplKt.updateChangedFlags(mask | 1);
		Search.showFlags(isFirstEnabled, isSecondEnabled, isThirdEnabled, isFourthEnabled, leadingItem, trailingItem, centerItem, endItem, composer, changed);
		return Unit.INSTANCE;
	}


	public FlagsAction(boolean isFirstEnabled, boolean isSecondEnabled, boolean isThirdEnabled, boolean isFourthEnabled, Function0 leadingItem, Function0 trailingItem, Function0 centerItem, Function0 endItem, int mask) {
		this.isFirstEnabled = isFirstEnabled;
		this.isSecondEnabled = isSecondEnabled;
		this.isThirdEnabled = isThirdEnabled;
		this.isFourthEnabled = isFourthEnabled;
		this.leadingItem = leadingItem;
		this.trailingItem = trailingItem;
		this.centerItem = centerItem;
		this.endItem = endItem;
		this.mask = mask;
	}

}

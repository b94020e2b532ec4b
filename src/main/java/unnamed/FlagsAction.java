/*
 * Restart callback for a composable top bar: invoke casts its first argument to the Composer,
 * ignores the second, and redraws the bar with the values captured at construction.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Passes four flags and four callbacks on to EditorTopBar.show in their declared order.
 */
public final class FlagsAction implements Function2 {

	public final boolean backEnabled;

	public final boolean undoEnabled;

	public final boolean redoEnabled;

	public final boolean moreEnabled;

	public final Function0 onBack;

	public final Function0 onUndo;

	public final Function0 onRedo;

	public final Function0 onMore;

	/**
	 * Change bitmask from the first call, reused on every restart.
	 */
	public final int changedFlags;

	@Override
	public final Object invoke(Object composerArg, Object forceArg) {
		Composer composer = (Composer) composerArg;
		// Bit 0 is set before updateChangedFlags adjusts the stored bits for this call.
		int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
		EditorTopBar.show(backEnabled, undoEnabled, redoEnabled, moreEnabled, onBack, onUndo, onRedo, onMore, composer, changed);
		// Returning Unit satisfies Function2's Object result.
		return Unit.INSTANCE;
	}


	public FlagsAction(boolean backEnabled, boolean undoEnabled, boolean redoEnabled, boolean moreEnabled, Function0 onBack, Function0 onUndo, Function0 onRedo, Function0 onMore, int changedFlags) {
		this.backEnabled = backEnabled;
		this.undoEnabled = undoEnabled;
		this.redoEnabled = redoEnabled;
		this.moreEnabled = moreEnabled;
		this.onBack = onBack;
		this.onUndo = onUndo;
		this.onRedo = onRedo;
		this.onMore = onMore;
		this.changedFlags = changedFlags;
	}

}

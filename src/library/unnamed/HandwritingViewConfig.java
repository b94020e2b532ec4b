/*
 * Stateless singleton that returns the handwriting slop and the handwriting gesture line margin
 * from a ViewConfiguration, both already scaled for the display.
 */
package unnamed;

import android.view.ViewConfiguration;

public final class HandwritingViewConfig {

	public static final HandwritingViewConfig INSTANCE;

	public final float getHandwritingSlop(ViewConfiguration viewConfiguration) {
		return viewConfiguration.getScaledHandwritingSlop();
	}

	public final float getHandwritingLineMargin(ViewConfiguration viewConfiguration) {
		return viewConfiguration.getScaledHandwritingGestureLineMargin();
	}

	static {
		INSTANCE = new HandwritingViewConfig();
	}
}

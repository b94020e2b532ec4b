/*
 * Shared layout params with width and height both set to wrap content (-2).
 */
package unnamed;

import android.view.ViewGroup;

public abstract class WrapContentParams {
   public static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(-2, -2);
}

/*
 * Sets a view's pointer icon from an icon spec, using the spec's own type for a SystemIconSpec and
 * the fixed type 1000 for anything else.
 */
package unnamed;

import android.view.PointerIcon;
import android.view.View;

public final class PointerIconHelper {
    public static final PointerIconHelper INSTANCE = new PointerIconHelper();

    public final void applyPointerIcon(View view, IconSpec iconSpec) {
        PointerIcon systemIcon;
        if (iconSpec instanceof SystemIconSpec) {
            systemIcon = PointerIcon.getSystemIcon(view.getContext(), ((SystemIconSpec) iconSpec).type);
        } else {
            systemIcon = PointerIcon.getSystemIcon(view.getContext(), 1000);
        }
        // The icon is not set again when the view already shows an equal one.
        if (CoroutineLauncher.areEqual(view.getPointerIcon(), systemIcon)) {
            return;
        }
        view.setPointerIcon(systemIcon);
    }
}

package unnamed;

import android.view.ViewTreeObserver;

/**
 * Updates the input mode of {@link q5} when the touch mode changes.
 */
public final class c5 implements ViewTreeObserver.OnTouchModeChangeListener {
    public final q5 a;

    public c5(q5 owner) {
        this.a = owner;
    }

    @Override
    public final void onTouchModeChanged(boolean isInTouchMode) {
        pk0 inputModeManager = a.r0;
        int mode = isInTouchMode ? 1 : 2;
        inputModeManager.a.setValue(new nk0(mode));
    }
}

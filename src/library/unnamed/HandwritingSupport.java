/*
 * Forwards the enabled flag straight to EditorInfo's stylus handwriting setting.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class HandwritingSupport {
    public static void setHandwritingEnabled(EditorInfo editorInfo, boolean enabled) {
        editorInfo.setStylusHandwritingEnabled(enabled);
    }
}

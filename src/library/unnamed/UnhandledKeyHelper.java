/*
 * Searches a view tree for a handler of an unhandled key event. It visits only views recorded in
 * viewsWithListeners and reads each view's listener list from its tag.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.nsheremet.filmlab.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyHelper {
    public static final ArrayList sharedEmptyList;
    public WeakHashMap viewsWithListeners;
    public WeakReference rootView;
    public SparseArray tagsById;
    
    public final View findUnhandledKeyTarget(final View view) {
        final WeakHashMap viewsWithListeners = this.viewsWithListeners;
        // A null map or an unregistered view ends the search at once with null.
        if (viewsWithListeners != null && viewsWithListeners.containsKey(view)) {
            if (view instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup)view;
                // Children are tried from last to first, and the first non-null result from any
                // child is returned before this view's own listeners are checked.
                for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                    final View unhandledKeyTarget = this.findUnhandledKeyTarget(viewGroup.getChildAt(i));
                    if (unhandledKeyTarget != null) {
                        return unhandledKeyTarget;
                    }
                }
            }
            final ArrayList list = (ArrayList)view.getTag(R.id.tag_unhandled_key_listeners);
            if (list != null) {
                final int last = list.size() - 1;
                if (last >= 0) {
                    list.get(last);
                    KeyDispatcher.notifyListener();
                }
            }
        }
        return null;
    }
    
    static {
        sharedEmptyList = new ArrayList();
    }
}

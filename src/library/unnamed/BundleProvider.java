/*
 * Saves state into a Bundle for one of three owners, chosen by id. With 0 the owner is a
 * MainActivity, and its result registry is written under four fixed keys. With 1 the owner is a
 * ParcelableStateStore, and each snapshot entry is written as a parcelable list. Any other id
 * passes the owner to StateRegistry.saveState. An id that does not match the owner's type fails
 * with a ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import com.example.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BundleProvider implements SavedStateProvider {
    public final int id;
    public final Object owner;

    public BundleProvider(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final Bundle saveState() {
        int i = this.id;
        Object obj = this.owner;
        switch (i) {
            case 0:
                BaseActivity mainActivity = (MainActivity) obj;
                Bundle bundle = new Bundle();
                ResultRegistry registry = mainActivity.resultRegistry;
                Map map = registry.keyToRequestCode;
                // Values and keys are taken from the same map, so index i of the request-code list
                // pairs with index i of the key list.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(map.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(map.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.launchedKeys));
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(registry.pendingResults));
                return bundle;
            case 1:
                ParcelableStateStore store = (ParcelableStateStore) obj;
                Map state = store.snapshot();
                Bundle bundle2 = new Bundle();
                for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) state).entrySet()) {
                    String key = (String) entry.getKey();
                    List value = (List) entry.getValue();
                    // putParcelableArrayList needs an ArrayList, so any other List type is copied
                    // into one first.
                    ArrayList arrayList = value instanceof ArrayList ? (ArrayList) value : new ArrayList(value);
                    bundle2.putParcelableArrayList(key, arrayList);
                }
                return bundle2;
            default:
                return StateRegistry.saveState((StateRegistry) obj);
        }
    }
}

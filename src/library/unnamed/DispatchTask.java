/*
 * Runs one cleanup action on a target object, chosen by kind across eleven branches: unregistering
 * an activity-result launcher key, stopping a delegate, dismissing a dialog and notifying its
 * handler, tearing down a window-attached Compose view, cancelling listeners, releasing an editor,
 * clearing a listener or callback, stepping a repeater once per source item, or disposing. Each
 * branch casts the target, so a target whose type does not match the kind throws
 * ClassCastException.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.nsheremet.filmlab.R;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DispatchTask implements Task {
    /**
     * 0 to 9 pick a specific action; any other value, negatives included, disposes the target as a
     * Disposable.
     */
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object initialized = null;
        switch (this.kind) {
            case 0:
                // A null pending request skips all registry cleanup and ends in the
                // not-initialized failure below.
                LauncherRequest launcherRequest = ((LauncherHolder) target).pending;
                if (launcherRequest != null) {
                    ResultRegistry resultRegistry = launcherRequest.registry;
                    String key = launcherRequest.key;
                    Bundle bundle = resultRegistry.pendingBundle;
                    LinkedHashMap pendingResults = resultRegistry.pendingResults;
                    // The key-to-code mapping and its reverse entry are removed only when the key
                    // is no longer in registeredKeys; the contract entry is removed either way.
                    if (!resultRegistry.registeredKeys.contains(key)) {
                        Integer code = (Integer) resultRegistry.keyToCode.remove(key);
                        if (code != null) {
                            resultRegistry.codeToKey.remove(code);
                        }
                    }
                    resultRegistry.keyToContract.remove(key);
                    if (pendingResults.containsKey(key)) {
                        Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + pendingResults.get(key));
                        pendingResults.remove(key);
                    }
                    if (bundle.containsKey(key)) {
                        Object pendingResult = null;
                        // From API 34 the bundle value is read through BundleReader; earlier
                        // versions use untyped getParcelable and keep the value only if it is a
                        // PendingResult, so other types are logged as null.
                        if (Build.VERSION.SDK_INT >= 34) {
                            pendingResult = BundleReader.read(key, bundle);
                        } else {
                            Parcelable parcelable = bundle.getParcelable(key);
                            if (PendingResult.class.isInstance(parcelable)) {
                                pendingResult = parcelable;
                            }
                        }
                        Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + (PendingResult) pendingResult);
                        bundle.remove(key);
                    }
                    // A launcher still stored under the key is reported and returns early, before
                    // the initialized check is reached.
                    if (resultRegistry.launchers.get(key) != null) {
                        KeyDispatcher.reportDuplicate();
                        return;
                    }
                    initialized = UnitValue.INSTANCE;
                }
                if (initialized == null) {
                    KeyDispatcher.fail("Launcher has not been initialized");
                    return;
                }
                return;
            case 1:
                ((Stopper) target).delegate.stop();
                return;
            case 2:
                SheetDialog sheetDialog = (SheetDialog) target;
                sheetDialog.dismiss();
                sheetDialog.dismissHandler.onDismissed();
                return;
            case 3:
                ComposeViewHost composeViewHost = (ComposeViewHost) target;
                composeViewHost.disposeComposition();
                // Order is dispose composition, drop the lifecycle-owner tag, then remove the view
                // from the window synchronously.
                composeViewHost.setTag(R.id.view_tree_lifecycle_owner, null);
                composeViewHost.windowManager.removeViewImmediate(composeViewHost);
                return;
            case 4:
                // Iterating a CopyOnWriteArrayList walks a snapshot, so a cancel that changes
                // listeners does not disturb the loop.
                for (Cancellable cancellable : (CopyOnWriteArrayList<Cancellable>) ((CancellableOwner) target).listeners) {
                    cancellable.cancel();
                }
                return;
            case 5:
                ((Editor) target).release();
                return;
            case 6:
                ((ListenerHolder) target).listener = null;
                return;
            case 7:
                ((CallbackHolder) target).callback = null;
                return;
            case 8:
                Repeater repeater = (Repeater) target;
                // Size is read once, so step runs exactly that many times even if source changes
                // meanwhile; an empty source runs none.
                int size = repeater.source.size();
                for (int i = 0; i < size; i++) {
                    repeater.step();
                }
                return;
            case 9:
                ((AlertDialogHost) target).dismiss();
                AlertDialogHost alertDialogHost = (AlertDialogHost) target;
                alertDialogHost.dismissHandler.onDismissed();
                return;
            default:
                Disposable disposable = (Disposable) target;
                disposable.dispose();
                return;
        }
    }
}

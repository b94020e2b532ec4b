package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.nsheremet.filmlab.R;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DispatchTask implements Task {
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        Object obj2 = null;
        switch (i) {
            case 0:
                LauncherRequest launcherRequest = ((LauncherHolder) obj).pending;
                if (launcherRequest != null) {
                    ResultRegistry resultRegistry = launcherRequest.registry;
                    String str = launcherRequest.key;
                    Bundle bundle = resultRegistry.pendingBundle;
                    LinkedHashMap linkedHashMap = resultRegistry.pendingResults;
                    if (!resultRegistry.registeredKeys.contains(str)) {
                        Integer num = (Integer) resultRegistry.keyToCode.remove(str);
                        if (num != null) {
                            resultRegistry.codeToKey.remove(num);
                        }
                    }
                    resultRegistry.keyToContract.remove(str);
                    if (linkedHashMap.containsKey(str)) {
                        Log.w("ActivityResultRegistry", "Dropping pending result for request " + str + ": " + linkedHashMap.get(str));
                        linkedHashMap.remove(str);
                    }
                    if (bundle.containsKey(str)) {
                        Object pendingResult = null;
                        if (Build.VERSION.SDK_INT >= 34) {
                            pendingResult = BundleReader.read(str, bundle);
                        } else {
                            Parcelable parcelable = bundle.getParcelable(str);
                            if (PendingResult.class.isInstance(parcelable)) {
                                pendingResult = parcelable;
                            }
                        }
                        Log.w("ActivityResultRegistry", "Dropping pending result for request " + str + ": " + (PendingResult) pendingResult);
                        bundle.remove(str);
                    }
                    if (resultRegistry.launchers.get(str) != null) {
                        KeyDispatcher.reportDuplicate();
                        return;
                    }
                    obj2 = UnitValue.INSTANCE;
                }
                if (obj2 == null) {
                    KeyDispatcher.fail("Launcher has not been initialized");
                    return;
                }
                return;
            case 1:
                ((Stopper) obj).delegate.stop();
                return;
            case 2:
                SheetDialog sheetDialog = (SheetDialog) obj;
                sheetDialog.dismiss();
                sheetDialog.dismissHandler.onDismissed();
                return;
            case 3:
                ComposeViewHost composeViewHost = (ComposeViewHost) obj;
                composeViewHost.disposeComposition();
                composeViewHost.setTag(R.id.view_tree_lifecycle_owner, null);
                composeViewHost.windowManager.removeViewImmediate(composeViewHost);
                return;
            case 4:
                for (Cancellable cancellable : (CopyOnWriteArrayList<Cancellable>) ((CancellableOwner) obj).listeners) {
                    cancellable.cancel();
                }
                return;
            case 5:
                ((Editor) obj).release();
                return;
            case 6:
                ((ListenerHolder) obj).listener = null;
                return;
            case 7:
                ((CallbackHolder) obj).callback = null;
                return;
            case 8:
                Repeater repeater = (Repeater) obj;
                int size = repeater.source.size();
                for (int i2 = 0; i2 < size; i2++) {
                    repeater.step();
                }
                return;
            case 9:
                ((AlertDialogHost) obj).dismiss();
                AlertDialogHost alertDialogHost = (AlertDialogHost) obj;
                alertDialogHost.dismissHandler.onDismissed();
                return;
            default:
                Disposable disposable = (Disposable) obj;
                disposable.dispose();
                return;
        }
    }
}

/*
 * Bundles three captured arguments with a mode and runs one of three callbacks when invoked with a
 * single input, returning Unit each time. Mode 0 hit-tests a touch against the four corners of a
 * crop rectangle and stores the hit corner, or null, in a holder; mode 1 opens an image uri in
 * another app and reports a missing app or a refused start through a coroutine; any other mode
 * fills accessibility semantics for a photo view. The type of each argument depends on mode, so
 * the constructor's arguments must match the mode it is given.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.semantics.CustomAccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class TaskRunner implements Function1
{
    /**
     * The three arguments are cast per mode in invoke: mode 0 reads a holder, a crop state and a
     * measured box, mode 1 a context, scope and snackbar host state, and the default path a UI
     * state, a zoom state and a third value passed on to the commands.
     */
    public final Object arg0;

    public final Object arg1;

    public final Object arg2;

    /**
     * Any value other than 0 or 1 selects the semantics path.
     */
    public final int mode;

    public TaskRunner(Object arg0, Object arg1, Object arg2, int mode) {
        this.mode = mode;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(Object input) {
        int mode = this.mode;
        Pair result = null;
        Unit unit = Unit.INSTANCE;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object arg0 = this.arg0;

        switch (mode) {
            case 0: {
                ValueRef holder = (ValueRef) arg0;
                State cropStateRef = (State) arg1;
                MeasuredBox box = (MeasuredBox) arg2;

                TouchPoint touch = (TouchPoint) input;

                var cropState = (CropState) cropStateRef.getValue();

                // Each pair is (isRight, isBottom), so the list covers top-left, top-right,
                // bottom-left and bottom-right in that order.
                Pair[] combos = new Pair[] {
                    new Pair(false, false),
                    new Pair(true, false),
                    new Pair(false, true),
                    new Pair(true, true),
                };

                // Finds the crop corner closest to the touch position
                Iterator iterator = CollectionsKt.listOf(combos).iterator();
                Object closest;
                if (!iterator.hasNext()) {
                    closest = null;
                } else {
                    closest = iterator.next();
                    if (iterator.hasNext()) {
                        Pair handle1 = (Pair) closest;
                        boolean isRight1 = (Boolean) handle1.getFirst();
                        boolean isBottom1 = (Boolean) handle1.getSecond();
                        // Crop edges are multiplied by the box size, whose width is the high 32
                        // bits and height the low 32 bits of the packed value; a right edge of 0.5
                        // on a box 400 wide gives x = 200.
                        float x1 = (isRight1 ? cropState.getRight() : cropState.getLeft()) * (int) (box.getSize() >> 32);
                        float y1 = (isBottom1 ? cropState.getBottom() : cropState.getTop()) * (int) (box.getSize() & 0xffffffffL);
                        float distance1 = TouchPoint.getDistance(TouchPoint.minus(touch.packedValue, Offsets.pack(x1, y1)));
                        do {
                            Object candidate = iterator.next();
                            Pair handle2 = (Pair) candidate;
                            boolean isRight2 = (Boolean) handle2.getFirst();
                            boolean isBottom2 = (Boolean) handle2.getSecond();
                            float x2 = (isRight2 ? cropState.getRight() : cropState.getLeft()) * (int) (box.getSize() >> 32);
                            float y2 = (isBottom2 ? cropState.getBottom() : cropState.getTop()) * (int) (box.getSize() & 0xffffffffL);
                            float distance2 = TouchPoint.getDistance(TouchPoint.minus(touch.packedValue, Offsets.pack(x2, y2)));
                            // Only a strictly smaller distance replaces the best corner, so on a
                            // tie the earlier corner in the list wins.
                            if (Float.compare(distance1, distance2) > 0) {
                                closest = candidate;
                                distance1 = distance2;
                            }
                        } while (iterator.hasNext());
                    }
                }

                // The chosen corner's position is recomputed for the radius test.
                Pair handle = (Pair) closest;
                if (handle != null) {
                    boolean isRight = (Boolean) handle.getFirst();
                    boolean isBottom = (Boolean) handle.getSecond();
                    float x = (isRight ? cropState.getRight() : cropState.getLeft()) * (int) (box.getSize() >> 32);
                    float y = (isBottom ? cropState.getBottom() : cropState.getTop()) * (int) (box.getSize() & 0xffffffffL);
                    // Only corners within the touch radius count as hit
                    if (TouchPoint.getDistance(TouchPoint.minus(touch.packedValue, Offsets.pack(x, y))) <= box.density() * 36.0F) {
                        // The radius is 36 times the box density, e.g. 72 pixels at density 2; a
                        // farther touch leaves result null.
                        result = handle;
                    }
                }

                // The holder is written on every call, so a miss clears any earlier hit.
                holder.value = result;

                return unit;
            }
            case 1: {
                Context context = (Context) arg0;
                CoroutineScope scope = (CoroutineScope) arg1;
                SnackbarHostState snackbarHostState = (SnackbarHostState) arg2;
                Uri uri = (Uri) input;

                try {
                    // The uri is sent with the image/jpeg type and a read grant so the opening app
                    // may read it.
                    var intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "image/jpeg");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    context.startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    // Both failures launch a ViewCopyError on the scope with the snackbar host
                    // state, variant 1 when no app handles the intent and variant 2 when starting
                    // it raises a SecurityException; other exceptions pass through.
                    CoroutineLauncher.launch(scope, null, new ViewCopyError(snackbarHostState, null, 1), 3);
                } catch (SecurityException exception) {
                    CoroutineLauncher.launch(scope, null, new ViewCopyError(snackbarHostState, null, 2), 3);
                }

                return unit;
            }
            default: {
                FilmLabUiState state = (FilmLabUiState) arg0;
                MutableState zoom = (MutableState) arg1;
                Object unused = arg2;

                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) input;

                SemanticsPropertiesKt.setContentDescription(semantics, "Your photograph");
                // The state description reads Original while comparing and the selected preset's
                // label otherwise.
                SemanticsPropertiesKt.setStateDescription(semantics, state.isComparing ? "Original" : state.selectedPreset.getLabel());

                // Both custom actions are ViewerCommands on the same zoom state and third
                // argument, told apart by variants 1 and 2.
                List items = CollectionsKt.listOf(new CustomAccessibilityAction[] {
                    new CustomAccessibilityAction("Zoom in", new ViewerCommand(zoom, unused, 1)),
                    new CustomAccessibilityAction("Fit photo", new ViewerCommand(zoom, unused, 2)),
                });

                // Setting the custom actions key replaces whatever list the receiver held for it.
                semantics.set(SemanticsActions.INSTANCE.getCustomActions(), items);

                return unit;
            }
        }
    }
}

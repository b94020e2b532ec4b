/*
 * Holds the crop screen's composable lambdas as small classes that capture their arguments as
 * fields and forward them when invoked. The three Function3 contents send their fields and the
 * composer they receive to CropWidgets; each ignores the change mask handed in and passes 0. The
 * two Function2 restarts call drawCropControls or drawCropScreen again with the arguments stored
 * from the first call, so the runtime can recompose that call. CropContent itself has no members.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The crop screen's content and restart lambdas, under the names CropUi constructs them by. */
public final class CropContent {
    /**
     * The constructor is private and the class declares nothing else, so CropContent is never
     * instantiated.
     */
    private CropContent() {
    }
}

/** The preview box's content. */
final class CropPreviewContent implements Function3 {
    /**
     * This may be null; cropPreview then shows a progress indicator instead of the photo and
     * frame.
     */
    final Bitmap bitmap;
    /**
     * This is the crop drawn in this composition. The drag handlers read latestCropState instead,
     * so a gesture that is already running sees later updates.
     */
    final CropState cropState;
    final Function1 onCropStateChange;
    /**
     * These are the source pixel size. cropPreview keys its pointerInput on them, so the gesture
     * block restarts only when they change.
     */
    final int imageWidth;
    final int imageHeight;
    final State latestCropState;
    final State latestOnChange;

    CropPreviewContent(Bitmap bitmap, CropState cropState, Function1 onCropStateChange, int imageWidth, int imageHeight, State latestCropState, State latestOnChange) {
        this.bitmap = bitmap;
        this.cropState = cropState;
        this.onCropStateChange = onCropStateChange;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.latestCropState = latestCropState;
        this.latestOnChange = latestOnChange;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // cropPreview is a BoxScope extension called statically, so the scope goes first as an
        // ordinary argument.
        CropWidgets.cropPreview((BoxScope) scope, bitmap, imageWidth, imageHeight, cropState, latestCropState, latestOnChange, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}

/** The aspect chips. */
final class CropAspectRowContent implements Function3 {
    final CropState state;
    final Function1 onChange;
    /**
     * These are the source pixel size. applyAspect turns them into the photo's ratio and swaps
     * them on odd quarter turns.
     */
    final int width;
    final int height;

    CropAspectRowContent(CropState state, Function1 onChange, int width, int height) {
        this.state = state;
        this.onChange = onChange;
        this.width = width;
        this.height = height;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // The row scope is not needed here: aspectChips emits one FilterChip per CropAspect into
        // whatever layout the caller composes it in.
        CropWidgets.aspectChips(state, onChange, width, height, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}

/** The editor box's content: preview and controls. */
final class CropEditorContent implements Function3 {
    final EditState snapshot;
    /**
     * cropEditor uses this to convert the viewport's pixel height to dp.
     */
    final Density density;
    /**
     * This is the editor box's measured size. While it is still zero, cropEditor falls back to a
     * 160 dp preview height.
     */
    final State viewportSize;
    final int sourceWidth;
    final int sourceHeight;
    final Function1 onCropStateChange;
    final Function0 onCancel;
    final State image;
    final State cropIntent;

    CropEditorContent(EditState snapshot, Density density, State viewportSize, int sourceWidth, int sourceHeight, Function1 onCropStateChange, Function0 onCancel, State image, State cropIntent) {
        this.snapshot = snapshot;
        this.density = density;
        this.viewportSize = viewportSize;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.onCropStateChange = onCropStateChange;
        this.onCancel = onCancel;
        this.image = image;
        this.cropIntent = cropIntent;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // image and cropIntent are passed as State and read by cropEditor during composition, so a
        // new bitmap or crop recomposes the editor.
        CropWidgets.cropEditor(density, viewportSize, sourceWidth, sourceHeight, onCropStateChange, onCancel, image, cropIntent, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}

/** Recomposes drawCropControls. */
final class CropControlsRestart implements Function2 {
    final CropState cropState;
    final int imageWidth;
    final int imageHeight;
    final Function1 onCropStateChange;
    final Function0 onCancel;
    final Modifier modifier;
    /**
     * This is the change mask of the first call, replayed when the call restarts.
     */
    final int changed;

    CropControlsRestart(CropState cropState, int imageWidth, int imageHeight, Function1 onCropStateChange, Function0 onCancel, Modifier modifier, int changed) {
        this.cropState = cropState;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.onCropStateChange = onCropStateChange;
        this.onCancel = onCancel;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The mask passed to this invoke is ignored; the stored mask, ORed with 1, goes through
        // updateChangedFlags instead.
        CropUi.drawCropControls(cropState, imageWidth, imageHeight, onCropStateChange, onCancel, modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}

/** Recomposes drawCropScreen; both kinds do the same. */
final class CropScreenRestart implements Function2 {
    final FilmLabUiState uiState;
    final EditState snapshot;
    final Function0 onCancel;
    final Function1 onApply;
    final int changed;

    /**
     * The kind argument is not stored, so every instance makes the same call.
     */
    CropScreenRestart(FilmLabUiState uiState, EditState snapshot, Function0 onCancel, Function1 onApply, int changed, int kind) {
        this.uiState = uiState;
        this.snapshot = snapshot;
        this.onCancel = onCancel;
        this.onApply = onApply;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The stored arguments are replayed exactly, so a restart recomposes the screen with the
        // state it was first given.
        CropUi.drawCropScreen(uiState, snapshot, onCancel, onApply, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}

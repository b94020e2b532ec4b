/*
 * Loads a photo from a Uri into the recipe editor as a resumable coroutine. It first runs
 * StateFileTask with the current request when that has a base bitmap, then loads and decodes the
 * image, passes it through DecodedBitmapTask, and builds a new FilmLabUiState that StateFileTask
 * handles again. The result is then published to the view model's state flow and the session is
 * persisted. label records where to resume, and the file, decoded and loaded fields carry values
 * across suspensions.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Coroutine body that decodes a photo from {@link #uri} and makes it the edited image of
 * {@link RecipeEditViewModel}. Results of an outdated load are dropped, and the decoded file is
 * removed afterwards when it lies directly in the cache directory.
 */
public final class LoadBitmapJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long myVersion;
    public final FilmLabUiState request;
    public final boolean keepRecipe;
    public final Uri uri;
    /**
     * file, decoded and loaded hold locals while suspended; the switch restores file for labels 3
     * to 6, decoded for 3 and loaded for 4.
     */
    public File file;
    public DecodedImage decoded;
    public FilmLabUiState loaded;
    /**
     * Resume point: 0 start, 1 after the first StateFileTask, 2 after load, 3 after
     * DecodedBitmapTask, 4 after the second StateFileTask, 5 after persistSession on success, 6
     * after persistSession on failure.
     */
    public int label;
    public final RecipeEditViewModel viewModel;

    public LoadBitmapJob(FilmLabUiState request, RecipeEditViewModel viewModel, Uri uri, long myVersion, boolean keepRecipe, Continuation completion) {
        super(2, completion);
        this.request = request;
        this.viewModel = viewModel;
        this.uri = uri;
        this.myVersion = myVersion;
        this.keepRecipe = keepRecipe;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create builds a fresh instance with the same captured arguments bound to the given
        // completion, and that instance is started from label 0 with Unit.
        return ((LoadBitmapJob) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resumeValue) {
        RecipeEditViewModel viewModel = this.viewModel;
        MutableStateFlow uiState = viewModel.getState();
        Context context = viewModel.getApplication();
        int label = this.label;
        FilmLabUiState request = this.request;
        CoroutineContext coroutineContext = this.coroutineContext;
        Unit unit = Unit.INSTANCE;
        long myVersion = this.myVersion;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        File file = null;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(resumeValue);
                break;
            case 1:
            case 2:
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                // Restoring file here lets the finally block still delete it when this resumption
                // ends the coroutine.
                file = this.file;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Set when leaving for a suspension, so that the file is kept until the coroutine resumes.
        boolean pending = false;
        try {
            // The failure path already finished before suspending, so only an error from
            // persistSession can remain.
            if (label == 6) {
                ResultKt.throwOnFailure(resumeValue);
                return unit;
            }
            try {
                DecodedImage decoded = null;
                FilmLabUiState loaded = null;
                Object stepResult = resumeValue;
                if (label == 0) {
                    // The result of this first task is not used: a resumption at label 1 only
                    // checks for failure and moves on to loading.
                    if (request.baseBitmap != null) {
                        this.label = 1;
                        if (BuildersKt.withContext(Dispatchers.getIO(), new StateFileTask(viewModel, request, myVersion, null, 0), this) == suspended) {
                            pending = true;
                            return suspended;
                        }
                    }
                } else {
                    if (label == 3) {
                        decoded = this.decoded;
                    } else if (label == 4) {
                        loaded = this.loaded;
                    }
                    ResultKt.throwOnFailure(resumeValue);
                }
                // Each label <= n check runs one step: a resumption enters at the step after the
                // one that suspended, and a step that finishes without suspending falls through
                // with its value in stepResult.
                if (label <= 1) {
                    this.label = 2;
                    stepResult = BitmapLoader.INSTANCE.load(context, this.uri, true, this);
                    if (stepResult == suspended) {
                        pending = true;
                        return suspended;
                    }
                }
                if (label <= 2) {
                    decoded = (DecodedImage) stepResult;
                    file = decoded.file;
                    this.file = file;
                    this.decoded = decoded;
                    this.label = 3;
                    stepResult = BuildersKt.withContext(Dispatchers.getDefault(), new DecodedBitmapTask(decoded, null, 1), this);
                    if (stepResult == suspended) {
                        pending = true;
                        return suspended;
                    }
                }
                if (label <= 3) {
                    Bitmap bitmap = (Bitmap) stepResult;
                    Bitmap decodedBitmap = decoded.bitmap;
                    // The task may hand back the decoder's bitmap or a new one; only in the second
                    // case is the decoder's bitmap recycled, so the bitmap placed in state is
                    // never recycled here.
                    if (bitmap != decodedBitmap) {
                        decodedBitmap.recycle();
                    }
                    // A cancelled job throws CancellationException here, which the first catch
                    // rethrows instead of showing an error.
                    JobKt.ensureActive(coroutineContext);
                    if (myVersion != viewModel.getEditVersion()) {
                        return unit;
                    }
                    boolean keepRecipe = this.keepRecipe;
                    String id;
                    // With keepRecipe, an existing photoId is reused and a new UUID is made only
                    // if it is null; without it, every load gets a new UUID.
                    if (keepRecipe) {
                        id = request.photoId;
                        if (id == null) {
                            id = UUID.randomUUID().toString();
                        }
                    } else {
                        id = UUID.randomUUID().toString();
                    }
                    loaded = new FilmLabUiState(bitmap, bitmap, null, 0.0F, 0.0F, 0.0F,
                            0.0F, 0.0F, null, bitmap, id, decoded.file, decoded.originalWidth, decoded.originalHeight,
                            null, null, null, null, null, bitmap.getWidth(), bitmap.getHeight(),
                            decoded.metadata, 402591228);
                    if (keepRecipe) {
                        loaded = RecipeEditViewModel.Companion.withRecipe(loaded, request.toEditState());
                    }
                    this.file = file;
                    this.decoded = null;
                    this.loaded = loaded;
                    this.label = 4;
                    stepResult = BuildersKt.withContext(Dispatchers.getIO(), new StateFileTask(viewModel, loaded, myVersion, null, 1), this);
                    if (stepResult == suspended) {
                        pending = true;
                        return suspended;
                    }
                }
                if (label <= 4) {
                    File savedFile = (File) stepResult;
                    JobKt.ensureActive(coroutineContext);
                    // Checked again because another load may have moved the edit version on while
                    // the second task ran.
                    if (myVersion == viewModel.getEditVersion()) {
                        viewModel.cancelRender();
                        FilmLabUiState current = (FilmLabUiState) uiState.getValue();
                        Job saveJob = viewModel.getSaveJob();
                        // The new image comes from loaded, while recentEdits, savedLooks and
                        // favouritePresets carry over from the current state; the status is
                        // SavingStatus only while a save job is active.
                        FilmLabUiState next = FilmLabUiState.copy(loaded, null, null, null, 0.0F, 0.0F, 0.0F,
                                0.0F, 0.0F, null, null, false, false, savedFile, current.recentEdits,
                                current.savedLooks, current.favouritePresets, null, null, null, null, null, false,
                                false, false, false, 0, 0, null, null, null,
                                saveJob != null && saveJob.isActive() ? SavingStatus.INSTANCE : DefaultSaveStatus.INSTANCE, -466945,
                                3);
                        uiState.setValue(next);
                        viewModel.setLoading(false);
                        // Rendering is scheduled only after the old render is cancelled and the
                        // new state is set.
                        viewModel.scheduleRender();
                        this.file = file;
                        this.decoded = null;
                        this.loaded = null;
                        this.label = 5;
                        // On resumption at label 5 only a failure check remains before returning.
                        if (RecipeEditViewModel.Companion.persistSession(viewModel, this) == suspended) {
                            pending = true;
                            return suspended;
                        }
                    }
                }
                return unit;
            } catch (CancellationException e) {
                throw e;
            } catch (Exception e) {
                // A failure of an outdated load changes nothing in the state.
                if (myVersion != viewModel.getEditVersion()) {
                    return unit;
                }
                // Only messages about the known limits are shown; anything else gets the generic text.
                String message = e.getMessage();
                // Kept when the message contains "recent edits" in any letter case, or "512" or
                // "256 MB" exactly; for example, "File exceeds 256 MB" is shown, while "256 mb" or
                // a null message falls back to the generic text.
                if (message == null || !StringsKt.contains(message, "recent edits", true)
                        && !StringsKt.contains(message, "512", false) && !StringsKt.contains(message, "256 MB", false)) {
                    message = null;
                }
                Object value;
                // Retried until no other update came in between.
                while (!uiState.compareAndSet(value = uiState.getValue(),
                        FilmLabUiState.copy((FilmLabUiState) value, null, null, null, 0.0F, 0.0F, 0.0F, 0.0F,
                        0.0F, null, null, false, false, null, null, null, null, null, null, null, null,
                        null, false, false, false, false, 0, 0, null, null,
                        message == null
                        ? "This photo could not be opened. Try another photo or a JPEG exported by your camera."
                        : message, null, -100663297, 5))) {
                }
                viewModel.onLoadFailed();
                this.file = file;
                this.decoded = null;
                this.loaded = null;
                this.label = 6;
                // Suspends at label 6; the early return for that label then ends the coroutine.
                if (RecipeEditViewModel.Companion.persistSession(viewModel, this) == suspended) {
                    pending = true;
                    return suspended;
                }
                return unit;
            }
        } finally {
            // pending is true only when leaving to suspend, so the file survives for later steps.
            // It is deleted only when its parent is exactly the cache directory: cacheDir/a.jpg is
            // removed, while cacheDir/sub/a.jpg is kept.
            if (!pending && file != null && Intrinsics.areEqual(file.getParentFile(), context.getCacheDir())) {
                file.delete();
            }
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // Only the constructor arguments are copied; label and the file, decoded and loaded fields
        // start afresh.
        return new LoadBitmapJob(this.request, this.viewModel, this.uri, this.myVersion, this.keepRecipe, completion);
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.CancellationException;

/**
 * Coroutine body that decodes a photo from {@link #$uri} and makes it the edited image of
 * {@link RecipeEditViewModel}. Results of an outdated load are dropped, and the decoded file is
 * removed afterwards when it lies directly in the cache directory.
 */
public final class LoadBitmapJob extends p52 implements we0 {
    public final long $myVersion;
    public final FilmLabUiState $request;
    public final boolean $resetParams;
    public final Uri $uri;
    public File file;
    public DecodedImage decoded;
    public FilmLabUiState result;
    public int label;
    public final RecipeEditViewModel this$0;

    public LoadBitmapJob(FilmLabUiState bookmarkDecoder, RecipeEditViewModel bookmarkProcessor, Uri uri, long myVersion, boolean resetParams, wr completion) {
        super(2, completion);
        this.$request = bookmarkDecoder;
        this.this$0 = bookmarkProcessor;
        this.$uri = uri;
        this.$myVersion = myVersion;
        this.$resetParams = resetParams;
    }

    @Override
    public final Object g(Object scope, Object completion) {
        return ((LoadBitmapJob) m((wr) completion, (jt) scope)).q(ld2.a);
    }

    @Override
    public final Object q(Object resumeValue) {
        RecipeEditViewModel viewModel = this.this$0;
        r32 uiState = viewModel.uiState;
        Context context = viewModel.context;
        int label = this.label;
        FilmLabUiState request = this.$request;
        ys coroutineContext = this.j;
        ld2 unit = ld2.a;
        long myVersion = this.$myVersion;
        kt suspended = kt.COROUTINE_SUSPENDED;
        File file = null;
        switch (label) {
            case 0:
                u11.B(resumeValue);
                break;
            case 1:
            case 2:
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                file = this.file;
                break;
            default:
                y0.s("call to 'resume' before 'invoke' with coroutine");
                return null;
        }
        // Set when leaving for a suspension, so that the file is kept until the coroutine resumes.
        boolean pending = false;
        try {
            if (label == 6) {
                u11.B(resumeValue);
                return unit;
            }
            try {
                DecodedImage decoded = null;
                FilmLabUiState loaded = null;
                Object stepResult = resumeValue;
                if (label == 0) {
                    if (request.bitmap != null) {
                        this.label = 1;
                        if (dm0.e0(zv.k, new StateFileTask(viewModel, request, myVersion, null, 0), this) == suspended) {
                            pending = true;
                            return suspended;
                        }
                    }
                } else {
                    if (label == 3) {
                        decoded = this.decoded;
                    } else if (label == 4) {
                        loaded = this.result;
                    }
                    u11.B(resumeValue);
                }
                if (label <= 1) {
                    this.label = 2;
                    stepResult = BitmapLoader.INSTANCE.load(context, this.$uri, true, this);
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
                    stepResult = dm0.e0(sz.a, new DecodedBitmapTask(decoded, null, 1), this);
                    if (stepResult == suspended) {
                        pending = true;
                        return suspended;
                    }
                }
                if (label <= 3) {
                    Bitmap bitmap = (Bitmap) stepResult;
                    Bitmap decodedBitmap = decoded.bitmap;
                    if (bitmap != decodedBitmap) {
                        decodedBitmap.recycle();
                    }
                    lk2.o(coroutineContext);
                    if (myVersion != viewModel.loadVersion) {
                        return unit;
                    }
                    boolean resetParams = this.$resetParams;
                    String id;
                    if (resetParams) {
                        id = request.id;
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
                    if (resetParams) {
                        loaded = RecipeEditViewModel.applyParams(loaded, request.getParams());
                    }
                    this.file = file;
                    this.decoded = null;
                    this.result = loaded;
                    this.label = 4;
                    stepResult = dm0.e0(zv.k, new StateFileTask(viewModel, loaded, myVersion, null, 1), this);
                    if (stepResult == suspended) {
                        pending = true;
                        return suspended;
                    }
                }
                if (label <= 4) {
                    File savedFile = (File) stepResult;
                    lk2.o(coroutineContext);
                    if (myVersion == viewModel.loadVersion) {
                        viewModel.cancelRender();
                        FilmLabUiState current = (FilmLabUiState) uiState.getValue();
                        go0 renderJob = viewModel.renderJob;
                        FilmLabUiState next = FilmLabUiState.copy$default(loaded, null, null, null, 0.0F, 0.0F, 0.0F,
                                0.0F, 0.0F, null, null, false, false, savedFile, current.presets,
                                current.savedPresets, current.favoritePresets, null, null, null, null, null, false,
                                false, false, false, 0, 0, null, null, null,
                                renderJob != null && renderJob.b() ? RenderBusy.INSTANCE : RenderIdle.INSTANCE, -466945,
                                3);
                        uiState.i(null, next);
                        viewModel.setLoading(false);
                        viewModel.resetViewport();
                        viewModel.scheduleRender();
                        this.file = file;
                        this.decoded = null;
                        this.result = null;
                        this.label = 5;
                        if (RecipeEditViewModel.persistSession(viewModel, this) == suspended) {
                            pending = true;
                            return suspended;
                        }
                    }
                }
                return unit;
            } catch (CancellationException e) {
                throw e;
            } catch (Exception e) {
                if (myVersion != viewModel.loadVersion) {
                    return unit;
                }
                // Only messages about the known limits are shown; anything else gets the generic text.
                String message = e.getMessage();
                if (message == null || !i42.N(message, "recent edits", true)
                        && !i42.N(message, "512", false) && !i42.N(message, "256 MB", false)) {
                    message = null;
                }
                Object value;
                // Retried until no other update came in between.
                while (!uiState.h(value = uiState.getValue(),
                        FilmLabUiState.copy$default((FilmLabUiState) value, null, null, null, 0.0F, 0.0F, 0.0F, 0.0F,
                        0.0F, null, null, false, false, null, null, null, null, null, null, null, null,
                        null, false, false, false, false, 0, 0, null, null,
                        message == null
                        ? "This photo could not be opened. Try another photo or a JPEG exported by your camera."
                        : message, null, -100663297, 5))) {
                }
                viewModel.onLoadFailed();
                this.file = file;
                this.decoded = null;
                this.result = null;
                this.label = 6;
                if (RecipeEditViewModel.persistSession(viewModel, this) == suspended) {
                    pending = true;
                    return suspended;
                }
                return unit;
            }
        } finally {
            if (!pending && file != null && dm0.l(file.getParentFile(), context.getCacheDir())) {
                file.delete();
            }
        }
    }

    @Override
    public final wr m(wr completion, Object value) {
        return new LoadBitmapJob(this.$request, this.this$0, this.$uri, this.$myVersion, this.$resetParams, completion);
    }
}

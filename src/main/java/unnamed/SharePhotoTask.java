/*
 * Writes a bitmap to a JPEG in the images folder of the app cache and returns a FileProvider
 * content URI for sharing it. invoke builds a fresh copy through create and runs invokeSuspend on
 * it. invokeSuspend prepares the folder, deletes share- files older than the cutoff, turns
 * fileName into a filename-safe prefix, compresses the bitmap into a new temp file, and requests a
 * URI under the package name plus ".fileprovider". Any failure after the temp file exists,
 * cancellation included, deletes that file before the error propagates.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class SharePhotoTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public Object context;
    public final Object fileName;
    public final Object bitmap;
    
    public SharePhotoTask(final Context context, final String fileName, final Bitmap bitmap, final Continuation completion) {
        super(2, completion);
        this.variant = 0;
        this.context = context;
        this.fileName = fileName;
        this.bitmap = bitmap;
    }
    
    @Override
    public final Object invoke(final Object scopeArg, final Object completionArg) {
        final int variant = this.variant;
        final Unit unit = Unit.INSTANCE;
        final CoroutineScope scope = (CoroutineScope)scopeArg;
        final Continuation completion = (Continuation)completionArg;
        switch (variant) {
            case 0:
                // Runs a fresh copy made by create, with Unit as the resume value, and leaves this
                // instance's fields as they are.
                return ((SharePhotoTask)this.create(completion, scope)).invokeSuspend(unit);
            default:
                return ((SharePhotoTask)this.create(completion, scope)).invokeSuspend(unit);
        }
    }
    
    @Override
    public final Continuation create(final Continuation completion, final Object value) {
        switch (this.variant) {
            default:
                // The value argument is unused; the copy keeps the same context, name and bitmap
                // and is bound to the new completion.
                return new SharePhotoTask((Context)this.context, (String)this.fileName, (Bitmap)this.bitmap, completion);
        }
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        try {
            final int variant = this.variant;
            switch (variant) {
                default: {
                    ResultKt.throwOnFailure(result);
                    final Context context = (Context)this.context;
                    final File directory = new File(context.getCacheDir(), "images");
                    // mkdirs fails when a plain file already sits at this path, so the task stops
                    // with IOException before writing anything.
                    if (!directory.isDirectory() && !directory.mkdirs()) {
                        throw new IOException("Could not prepare the shared photo");
                    }
                    // Shared files older than a day are removed
                    final long cutoff = System.currentTimeMillis() - 86400000L;
                    final File[] files = directory.listFiles();
                    // listFiles returns null on an I/O error, and then cleanup is skipped.
                    // Matching files are gathered first and deleted in a second pass.
                    if (files != null) {
                        final ArrayList<File> expired = new ArrayList<>();
                        for (final File child : files) {
                            final String name = child.getName();
                            if (StringsKt.startsWith(name, "share-", false) && child.lastModified() < cutoff) {
                                expired.add(child);
                            }
                        }
                        for (final File child : expired) {
                            child.delete();
                        }
                    }
                    final String originalName = (String)this.fileName;
                    // Only the last dot splits off the extension: "My Photo.v2.png" becomes "My
                    // Photo.v2", which replaceAll then turns into "My_Photo_v2".
                    final int dotIndex = originalName.lastIndexOf('.');
                    String baseName;
                    if (dotIndex != -1) {
                        baseName = originalName.substring(0, dotIndex);
                    }
                    else {
                        baseName = originalName;
                    }
                    final Pattern unsafeChars = Pattern.compile("[^A-Za-z0-9_-]");
                    final String safeName = unsafeChars.matcher(baseName).replaceAll("_");
                    final int length = safeName.length();
                    // Caps the prefix at 64 characters; shorter names pass through whole.
                    final String shortName = safeName.substring(0, 64 <= length ? 64 : length);
                    String namePart;
                    // A name such as ".jpg" leaves an empty base, so the fixed fallback name is
                    // used instead.
                    if (StringsKt.isBlank(shortName)) {
                        namePart = "FilmLab";
                    }
                    else {
                        namePart = shortName;
                    }
                    // createTempFile inserts a unique part before ".jpg", so sharing the same name
                    // twice creates two separate files.
                    final File tempFile = File.createTempFile("share-" + namePart + "-", ".jpg", directory);
                    try {
                        final FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        final Bitmap bitmap = (Bitmap)this.bitmap;
                        try {
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 97, fileOutputStream)) {
                                throw new IOException("Could not write the shared photo");
                            }
                        }
                        catch (Throwable t2) {
                            // Closes the stream while keeping t2 as the thrown error, then
                            // rethrows it so the outer catch deletes the partial file.
                            CloseableKt.closeFinally(fileOutputStream, t2);
                            throw t2;
                        }
                        fileOutputStream.close();
                        // If cancellation is noticed here, this call throws, and the catch below
                        // deletes the already written file instead of returning its URI.
                        JobKt.ensureActive(this.coroutineContext);
                        // getUriForFile throws IllegalArgumentException when no provider with this
                        // authority covers the file's directory.
                        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", tempFile);
                    }
                    catch (Throwable t) {
                        tempFile.delete();
                        throw t;
                    }
                }
            }
        }
        catch (Throwable undeclared) {
            // Rethrows the original throwable, checked IOException included, without wrapping it.
            throw sneakyThrow(undeclared);
        }
    }
    
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}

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
    public Object receiver;
    public final Object source;
    public final Object payload;
    
    public SharePhotoTask(final Context context, final String fileName, final Bitmap bitmap, final Continuation completion) {
        super(2, completion);
        this.variant = 0;
        this.receiver = context;
        this.source = fileName;
        this.payload = bitmap;
    }
    
    @Override
    public final Object invoke(final Object value, final Object value2) {
        final int variant = this.variant;
        final Unit unit = Unit.INSTANCE;
        final CoroutineScope scope = (CoroutineScope)value;
        final Continuation completion = (Continuation)value2;
        switch (variant) {
            case 0:
                return ((SharePhotoTask)this.create(completion, scope)).invokeSuspend(unit);
            default:
                return ((SharePhotoTask)this.create(completion, scope)).invokeSuspend(unit);
        }
    }
    
    @Override
    public final Continuation create(final Continuation completion, final Object value) {
        switch (this.variant) {
            default:
                return new SharePhotoTask((Context)this.receiver, (String)this.source, (Bitmap)this.payload, completion);
        }
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            final int variant = this.variant;
            final Object payload = this.payload;
            final Object source = this.source;
            switch (variant) {
                default: {
                    ResultKt.throwOnFailure(o);
                    final Context context = (Context)this.receiver;
                    final File file = new File(context.getCacheDir(), "images");
                    if (!file.isDirectory() && !file.mkdirs()) {
                        throw new IOException("Could not prepare the shared photo");
                    }
                    // Shared files older than a day are removed
                    final long n = System.currentTimeMillis() - 86400000L;
                    final File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        final ArrayList<File> c = new ArrayList<>();
                        for (final File file2 : listFiles) {
                            final String name = file2.getName();
                            if (StringsKt.startsWith(name, "share-", false) && file2.lastModified() < n) {
                                c.add(file2);
                            }
                        }
                        for (final File file2 : c) {
                            file2.delete();
                        }
                    }
                    final String originalName = (String)source;
                    final int idx = originalName.lastIndexOf('.');
                    String substring;
                    if (idx != -1) {
                        substring = originalName.substring(0, idx);
                    }
                    else {
                        substring = originalName;
                    }
                    final Pattern compile = Pattern.compile("[^A-Za-z0-9_-]");
                    final String s = compile.matcher(substring).replaceAll("_");
                    final int length = s.length();
                    final String substring2 = s.substring(0, 64 <= length ? 64 : length);
                    String value;
                    if (StringsKt.isBlank(substring2)) {
                        value = "FilmLab";
                    }
                    else {
                        value = substring2;
                    }
                    final File tempFile = File.createTempFile("share-" + value + "-", ".jpg", file);
                    try {
                        final FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        final Bitmap bitmap = (Bitmap)payload;
                        try {
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 97, fileOutputStream)) {
                                throw new IOException("Could not write the shared photo");
                            }
                        }
                        catch (Throwable t2) {
                            CloseableKt.closeFinally(fileOutputStream, t2);
                            throw t2;
                        }
                        fileOutputStream.close();
                        JobKt.ensureActive(this.coroutineContext);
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
            throw sneakyThrow(undeclared);
        }
    }
    
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}

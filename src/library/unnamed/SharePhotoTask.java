package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class SharePhotoTask extends SuspendBlock implements BinaryFunction {
    public final int variant;
    public Object receiver;
    public final Object source;
    public final Object payload;
    
    public SharePhotoTask(final Context context, final String fileName, final Bitmap bitmap, final Resumable completion) {
        this.variant = 0;
        this.receiver = context;
        this.source = fileName;
        this.payload = bitmap;
        super(2, completion);
    }
    
    public SharePhotoTask(final UpdateSource updateSource, final UpdateTarget updateTarget, final Resumable completion) {
        this.variant = 1;
        this.source = updateSource;
        this.payload = updateTarget;
        super(2, completion);
    }
    
    @Override
    public final Object invoke(final Object value, final Object value2) {
        final int variant = this.variant;
        final NoResult unit = NoResult.INSTANCE;
        final TaskScope scope = (TaskScope)value;
        final Resumable completion = (Resumable)value2;
        switch (variant) {
            case 0:
                return ((SharePhotoTask)this.create(completion, scope)).invokeSuspend(unit);
            default:
                return ((SharePhotoTask)this.create(completion, scope)).invokeSuspend(unit);
        }
    }
    
    @Override
    public final Resumable create(final Resumable completion, final Object value) {
        switch (this.variant) {
            case 0:
                return new SharePhotoTask((Context)this.receiver, (String)this.source, (Bitmap)this.payload, completion);
            default: {
                final SharePhotoTask task = new SharePhotoTask((UpdateSource)this.source, (UpdateTarget)this.payload, completion);
                task.receiver = value;
                return task;
            }
        }
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            final int variant = this.variant;
            final Object payload = this.payload;
            final Object source = this.source;
            switch (variant) {
                case 0: {
                    ResultUtils.throwOnFailure(o);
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
                            if (StringUtils.startsWith(name, "share-", false) && file2.lastModified() < n) {
                                c.add(file2);
                            }
                        }
                        for (final File file2 : c) {
                            file2.delete();
                        }
                    }
                    final String originalName = (String)source;
                    final int idx = StringIndexUtils.lastIndexOf(originalName, '.');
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
                    if (StringIndexUtils.isBlank(substring2)) {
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
                            FilterPresets.closeFinally(fileOutputStream, t2);
                            throw t2;
                        }
                        fileOutputStream.close();
                        CoroutineUtils.ensureActive(this.context);
                        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", tempFile);
                    }
                    catch (Throwable t) {
                        tempFile.delete();
                        throw t;
                    }
                }
                default: {
                    ResultUtils.throwOnFailure(o);
                    final TaskScope scope = (TaskScope)this.receiver;
                    final UpdateSource updateSource = (UpdateSource)source;
                    final UpdateTarget updateTarget = (UpdateTarget)payload;
                    ScopeLaunchers.launch(scope, null, new ScopedTask(updateSource, updateTarget, null, 1), 1);
                    return ScopeLaunchers.launch(scope, null, new ScopedTask(updateSource, updateTarget, null, 2), 1);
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

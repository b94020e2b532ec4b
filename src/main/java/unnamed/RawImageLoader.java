/*
 * Imports a photo from a content Uri inside a coroutine by first copying its bytes into a temp
 * file in the cache directory. It picks a RawFormat from the file name or the MIME type and reads
 * metadata from the copy. It then decodes a bitmap by trying, in turn, a RAW file's embedded JPEG
 * preview, the platform ImageDecoder and RawFiles.decodeBitmap. The result is a DecodedImage with
 * rotation, size and notes filled in, stored in target.element and returned. A finally block
 * deletes the temporary files that are not kept and recycles the bitmap when no result was
 * published.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.Iterator;

import androidx.exifinterface.media.ExifInterface;

import android.util.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class RawImageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Context context;
    public final Uri uri;
    public final boolean keepSource;
    public final Ref.ObjectRef target;

    public RawImageLoader(Context context, Uri uri, boolean keepSource, Ref.ObjectRef target, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.uri = uri;
        this.keepSource = keepSource;
        this.target = target;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call builds a fresh loader through create and runs it from the start with Unit.
        return ((RawImageLoader) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object scope) {
        RawImageLoader loader = new RawImageLoader(context, uri, keepSource, target, completion);
        loader.scope = scope;
        return loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Ref.ObjectRef holder = target;
            // Rethrows if the coroutine was resumed with a failure instead of a value.
            kotlin.ResultKt.throwOnFailure(result);
            Context context = this.context;
            Uri uri = this.uri;

            String displayName = null;
            try {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        // getColumnIndex returns -1 when the provider has no display-name column;
                        // an empty cursor also leaves displayName null.
                        int displayNameIndex = cursor.getColumnIndex("_display_name");
                        if (displayNameIndex != -1 && cursor.moveToFirst()) {
                            displayName = cursor.getString(displayNameIndex);
                        }
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(cursor, t);
                        throw t;
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // A failed query is only logged, and the last path segment of the Uri is used as
                // the name instead.
                Log.w("RawImageDecoder", "Could not query display name for " + uri + ": " + e.getMessage());
            }
            if (displayName == null) {
                displayName = uri.getLastPathSegment();
            }
            String mimeType = context.getContentResolver().getType(uri);

            // Lowercasing with Locale.ROOT keeps matching independent of the device locale. A name
            // without a dot gives an empty extension: "photo" gives "", while "IMG_1.ARW" gives
            // "arw".
            String extension = displayName != null
                    ? StringsKt.substringAfterLast(displayName, '.', "").toLowerCase(Locale.ROOT)
                    : null;
            String type = mimeType != null ? mimeType.toLowerCase(Locale.ROOT) : null;

            // Match by file extension first, then fall back to the MIME type.
            RawFormat rawFormat = null;
            Iterator<RawFormat> candidates = RawFormat.getEntries().iterator();
            while (candidates.hasNext()) {
                RawFormat candidate = candidates.next();
                if (Intrinsics.areEqual(candidate.extension, extension)) {
                    rawFormat = candidate;
                    break;
                }
            }
            // No extension matched, so the MIME type is compared with SONY_ARW and then DNG, and
            // anything else is treated as STANDARD.
            if (rawFormat == null) {
                rawFormat = RawFormat.SONY_ARW;
                if (!Intrinsics.areEqual(rawFormat.mimeType, type)) {
                    rawFormat = RawFormat.DNG;
                    if (!Intrinsics.areEqual(rawFormat.mimeType, type)) {
                        rawFormat = RawFormat.STANDARD;
                    }
                }
            }

            CoroutineContext coroutineContext = this.coroutineContext;
            // The temp file is created before the try so the finally block can delete it on every
            // path, including when the Uri cannot be opened.
            File temp = File.createTempFile("raw_decode_", ".tmp", context.getCacheDir());
            File keptFile = null;
            File previewFile = null;
            Bitmap ownedBitmap = null;
            try {
                InputStream input = context.getContentResolver().openInputStream(uri);
                if (input == null) {
                    throw new IllegalStateException("Could not open the photo.");
                }
                try {
                    FileOutputStream output = new FileOutputStream(temp);
                    try {
                        // Copies in 64 KB chunks and checks for cancellation before each read, so
                        // a cancelled import stops between chunks.
                        byte[] buffer = new byte[65536];
                        long total = 0L;
                        while (true) {
                            JobKt.ensureActive(coroutineContext);
                            int read = input.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            total += (long) read;
                            // 536870912 bytes is 512 MB. The running total is checked before the
                            // chunk is written, so a file of exactly 512 MB passes and one byte
                            // more fails.
                            if (total > 536870912L) {
                                throw new IllegalArgumentException("This photo file is too large to import (maximum 512 MB).");
                            }
                            output.write(buffer, 0, read);
                        }
                        JobKt.ensureActive(coroutineContext);
                    } catch (Throwable t) {
                        // On failure the stream is closed with the original error kept as primary
                        // and then rethrown; on success it is closed explicitly below.
                        CloseableKt.closeFinally(output, t);
                        throw t;
                    }
                    output.close();
                } catch (Throwable t) {
                    CloseableKt.closeFinally(input, t);
                    throw t;
                }
                input.close();

                RawMetadata metadata = RawFiles.readMetadata(temp, displayName, rawFormat);
                boolean isRaw = rawFormat != RawFormat.STANDARD;
                File decodeFile = temp;
                Bitmap bitmap = null;
                String decodeNotes = null;

                // For RAW files, try the camera's embedded JPEG preview first.
                if (isRaw) {
                    try {
                        // When no preview file comes back, bitmap stays null and the platform and
                        // fallback decoders run instead.
                        previewFile = RawFiles.extractEmbeddedPreview(temp, new CancellationProbe(3, coroutineContext));
                        if (previewFile != null) {
                            Integer sourceOrientation;
                            try {
                                String orientationText = new ExifInterface(temp).getAttribute("Orientation");
                                sourceOrientation = orientationText != null ? StringsKt.toIntOrNull(orientationText) : null;
                                // EXIF orientation is valid only from 1 to 8; any other value, or
                                // a failure while reading it, counts as missing.
                                if (sourceOrientation != null && (1 > sourceOrientation || sourceOrientation >= 9)) {
                                    sourceOrientation = null;
                                }
                            } catch (Throwable t) {
                                sourceOrientation = null;
                            }
                            ExifInterface previewExif = new ExifInterface(previewFile);
                            String previewText = previewExif.getAttribute("Orientation");
                            Integer previewOrientation = previewText != null ? StringsKt.toIntOrNull(previewText) : null;
                            if (previewOrientation != null && (1 > previewOrientation || previewOrientation >= 9)) {
                                previewOrientation = null;
                            }
                            // Carry the RAW file's orientation over when the preview has none.
                            if (previewOrientation == null && sourceOrientation != null) {
                                previewExif.setAttribute("Orientation", sourceOrientation.toString());
                                previewExif.saveAttributes();
                            }
                            ownedBitmap = RawFiles.decodeBitmap(previewFile);
                            // The preview is used only if at least one side reaches 500 pixels. A
                            // 160×120 thumbnail is recycled and decoding moves on, while a 640×480
                            // one is kept and decodeFile switches to the preview.
                            if (ownedBitmap != null
                                    && !(ownedBitmap.getWidth() < 500 && ownedBitmap.getHeight() < 500)) {
                                bitmap = ownedBitmap;
                                decodeNotes = "Using the camera's embedded JPEG preview; RAW sensor data was not decoded.";
                                decodeFile = previewFile;
                            } else if (ownedBitmap != null) {
                                ownedBitmap.recycle();
                            }
                        }
                    } catch (CancellationException e) {
                        throw e;
                    } catch (Exception e) {
                        Log.w("RawImageDecoder", "Embedded JPEG unavailable: " + e.getMessage());
                    }
                }

                boolean decodedByPlatform = false;
                int rawWidth = 0;
                int rawHeight = 0;
                // ImageDecoder exists from API 28. The listener fills sourceWidth and
                // sourceHeight, which become the raw dimensions on success.
                if (bitmap == null && Build.VERSION.SDK_INT >= 28) {
                    try {
                        ImageDecoder.Source source = ImageDecoder.createSource(temp);
                        Ref.IntRef sourceWidth = new Ref.IntRef();
                        Ref.IntRef sourceHeight = new Ref.IntRef();
                        Bitmap decoded = ImageDecoder.decodeBitmap(source, new SizeCapturingListener(sourceWidth, sourceHeight));
                        // As with the preview, a RAW decode under 500 pixels on both sides is
                        // rejected and falls through to RawFiles.decodeBitmap.
                        if (isRaw && (decoded.getWidth() < 500 && decoded.getHeight() < 500)) {
                            decoded.recycle();
                        } else {
                            ownedBitmap = decoded;
                            bitmap = decoded;
                            decodedByPlatform = true;
                            rawWidth = sourceWidth.element;
                            rawHeight = sourceHeight.element;
                        }
                    } catch (Exception e) {
                        Log.w("RawImageDecoder", "ImageDecoder failed: " + e.getMessage());
                    }
                }
                if (bitmap == null) {
                    ownedBitmap = RawFiles.decodeBitmap(temp);
                    bitmap = ownedBitmap;
                }
                // All three decoders either failed or were rejected.
                if (bitmap == null) {
                    throw new IllegalStateException("This image format could not be opened.");
                }

                JobKt.ensureActive(coroutineContext);
                // Bitmaps that did not come from ImageDecoder get their dimensions read from
                // decodeFile and their EXIF rotation applied by RawFiles.
                if (!decodedByPlatform) {
                    Pair dimensions = RawFiles.readDimensions(decodeFile);
                    rawWidth = ((Number) dimensions.first).intValue();
                    rawHeight = ((Number) dimensions.second).intValue();
                    Bitmap oriented = RawFiles.applyExifOrientation(bitmap, decodeFile);
                    // The old bitmap is recycled only when a new one was made, because the same
                    // object may come back unchanged.
                    if (oriented != bitmap) {
                        bitmap.recycle();
                    }
                    bitmap = oriented;
                }
                // Tracking the final bitmap here lets the finally block recycle it if anything
                // after this point throws.
                ownedBitmap = bitmap;
                // A non-positive size from either source falls back to the bitmap's own width and
                // height.
                if (rawWidth <= 0 || rawHeight <= 0) {
                    rawWidth = bitmap.getWidth();
                    rawHeight = bitmap.getHeight();
                }

                // RAW files decoded without the preview get a generic note, while STANDARD files
                // keep a null note.
                String notes = isRaw && decodeNotes == null
                        ? "Android opened this RAW file; it may use the camera's preview."
                        : decodeNotes;
                int rotation;
                // When the preview was used, rotation comes from the preview's own EXIF, which may
                // hold the orientation copied from the RAW file; the other paths take rotation
                // from metadata.
                if (!Intrinsics.areEqual(notes,
                        "Using the camera's embedded JPEG preview; RAW sensor data was not decoded.")) {
                    rotation = metadata.getOrientationDegrees();
                } else {
                    int orientation;
                    try {
                        orientation = new ExifInterface(decodeFile).getAttributeInt("Orientation", 1);
                    } catch (Throwable t) {
                        orientation = 1;
                    }
                    // EXIF orientation maps to degrees as follows: 3 gives 180, 5 and 6 give 90, 7
                    // and 8 give 270, and 1, 2, 4 or a read failure give 0.
                    if (orientation == 3) {
                        rotation = 180;
                    } else if (orientation == 5 || orientation == 6) {
                        rotation = 90;
                    } else if (orientation == 7 || orientation == 8) {
                        rotation = 270;
                    } else {
                        rotation = 0;
                    }
                }

                List<?> sideways = kotlin.collections.CollectionsKt.listOf(new Integer[]{90, 270});
                // A quarter turn swaps the decoded sides. For a 6000×4000 decode rotated 90, width
                // becomes max(originalWidth, 4000) and height becomes max(originalHeight, 6000),
                // so the sizes never drop below those in metadata.
                boolean swapped = sideways.contains(rotation);
                int width = Math.max(metadata.getOriginalWidth(), swapped ? rawHeight : rawWidth);
                int height = Math.max(metadata.getOriginalHeight(), swapped ? rawWidth : rawHeight);
                RawMetadata finalMetadata = RawMetadata.copyWith(metadata, width, height, rotation, notes, 102399);
                // When keepSource is set, the file that was actually decoded is handed over,
                // either the temp copy or the preview, and the finally block then leaves it in
                // place.
                keptFile = keepSource ? decodeFile : null;
                DecodedImage image = new DecodedImage(bitmap, finalMetadata, keptFile, rawWidth, rawHeight);
                // Publishing to holder before returning tells the finally block not to recycle the
                // bitmap being returned.
                holder.element = image;
                return image;
            } finally {
                // Deletes whichever of the temp and preview files was not handed over in the
                // result.
                if (temp != keptFile) {
                    temp.delete();
                }
                if (previewFile != keptFile && previewFile != null) {
                    previewFile.delete();
                }
                // With no published result, any bitmap still held is recycled; a preview already
                // recycled after rejection is skipped by the isRecycled check.
                if (holder.element == null && ownedBitmap != null && !ownedBitmap.isRecycled()) {
                    ownedBitmap.recycle();
                }
            }
        } catch (Throwable thrown) {
            // Every Throwable, checked ones included, is rethrown unwrapped through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased, so the original Throwable propagates unchanged while the method
     * declares only a generic throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Keeps a short history of photo edits in the app's no-backup storage. An AtomicFile JSON index
 * lists each edit with its id, a PNG of the edited photo, an optional copy of the source photo,
 * the source size and camera metadata, plus the current id and at most one entry pending removal.
 * loadPhoto, saveEdit, removeEdit and getSourceFile hold the static LOCK throughout and read the
 * index through readDraft, which also migrates single-edit drafts. saveEdit writes image files
 * first, commits the index, then deletes unreferenced files. lastId and lastWritten let a repeated
 * save reuse files already on disk.
 */
package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AtomicFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.compose.ui.internal.InlineClassHelperKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class EditSessionStore {

    /**
     * JSON keys used by the index root, by each edit entry and by its metadata object.
     */
    private static final String KEY_VERSION = "version";
    private static final String KEY_ID = "id";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_REMOVED = "removed";
    private static final String KEY_EDITS = "edits";
    private static final String KEY_UPDATED_AT = "updatedAt";
    private static final String KEY_PHOTO = "photo";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_SOURCE_WIDTH = "sourceWidth";
    private static final String KEY_SOURCE_HEIGHT = "sourceHeight";
    private static final String KEY_FORMAT = "format";
    private static final String KEY_FILE_NAME = "fileName";
    private static final String KEY_MAKE = "make";
    private static final String KEY_MODEL = "model";
    private static final String KEY_LENS_MODEL = "lensModel";
    private static final String KEY_FOCAL_LENGTH = "focalLength";
    private static final String KEY_APERTURE = "aperture";
    private static final String KEY_SHUTTER_SPEED = "shutterSpeed";
    private static final String KEY_ISO = "iso";
    private static final String KEY_EXPOSURE_BIAS = "exposureBias";
    private static final String KEY_DATE_TIME = "dateTime";
    private static final String KEY_COLOR_SPACE = "colorSpace";
    private static final String KEY_ORIGINAL_WIDTH = "originalWidth";
    private static final String KEY_ORIGINAL_HEIGHT = "originalHeight";
    private static final String KEY_ORIENTATION = "orientationDegrees";
    private static final String KEY_SENSOR_DESCRIPTION = "sensorDescription";
    private static final String KEY_IS_COLOR_RECOVERED = "isColorRecovered";
    private static final String KEY_PROCESSING_NOTE = "processingNote";
    private static final String KEY_METADATA = "metadata";
    /**
     * Written into every newly created index root.
     */
    private static final int SCHEMA_VERSION = 2;
    /**
     * Counts edits in the list plus a pending removed entry; only saving a new id is checked
     * against it.
     */
    private static final int HISTORY_LIMIT = 20;
    /**
     * 512 MiB cap on the summed size of all files the index references after a save, including the
     * removed entry's files.
     */
    private static final long HISTORY_LIMIT_BYTES = 512L * 1024L * 1024L;
    /**
     * 256 MiB cap for one source copy, checked before and during the copy.
     */
    private static final long ORIGINAL_LIMIT_BYTES = 256L * 1024L * 1024L;
    private static final int STREAM_BUFFER_BYTES = 64 * 1024;
    private static final String PROJECT_FILE_NAME = "current.json";
    /**
     * deleteOrphanFiles only ever deletes names starting with one of these two prefixes.
     */
    private static final String PHOTO_FILE_PREFIX = "photo-";
    private static final String SOURCE_FILE_PREFIX = "source-";
    private static final String PHOTO_FILE_EXTENSION = ".png";
    /**
     * Static, so all instances share it and their locked methods never work on the draft folder at
     * the same time.
     */
    public static final Object LOCK = new Object();

    public final File draftDirectory;
    public final AtomicFile draftFile;
    public LinkedHashSet<String> knownIds;
    /**
     * Id and files of the last edit loaded or committed. saveEdit trusts lastWritten only when
     * lastId equals the id being saved.
     */
    public String lastId;
    public WrittenEdit lastWritten;

    public EditSessionStore(Application application) {
        // The no-backup folder keeps drafts out of Android auto backup. The knownIds set holds the
        // ids this instance has loaded or saved.
        draftDirectory = new File(application.getNoBackupFilesDir(), "edit-draft");
        draftFile = new AtomicFile(new File(draftDirectory, PROJECT_FILE_NAME));
        knownIds = new LinkedHashSet<>();
    }

    public static String optNonBlankString(JSONObject object, String key) {
        // Missing keys, JSON null, and strings that are empty or only whitespace all give null, so
        // callers test a single case.
        if (!object.isNull(key)) {
            String value = object.optString(key);
            if (!StringsKt.isBlank(value)) {
                return value;
            }
        }
        return null;
    }

    public static JSONObject metadataToJson(RawMetadata metadata) throws JSONException {
        // Putting a null value removes the key, so null metadata fields are left out of the object
        // rather than stored.
        JSONObject object = new JSONObject();
        object.put(KEY_FORMAT, metadata.getFormat().name());
        object.put(KEY_FILE_NAME, metadata.getFileName());
        object.put(KEY_MAKE, metadata.getMake());
        object.put(KEY_MODEL, metadata.getModel());
        object.put(KEY_LENS_MODEL, metadata.getLensModel());
        object.put(KEY_FOCAL_LENGTH, metadata.getFocalLength());
        object.put(KEY_APERTURE, metadata.getAperture());
        object.put(KEY_SHUTTER_SPEED, metadata.getShutterSpeed());
        object.put(KEY_ISO, metadata.getIso());
        object.put(KEY_EXPOSURE_BIAS, metadata.getExposureBias());
        object.put(KEY_DATE_TIME, metadata.getDateTime());
        object.put(KEY_COLOR_SPACE, metadata.getColorSpace());
        object.put(KEY_ORIGINAL_WIDTH, metadata.getOriginalWidth());
        object.put(KEY_ORIGINAL_HEIGHT, metadata.getOriginalHeight());
        object.put(KEY_ORIENTATION, metadata.getOrientationDegrees());
        object.put(KEY_SENSOR_DESCRIPTION, metadata.getSensorDescription());
        object.put(KEY_IS_COLOR_RECOVERED, metadata.isColorRecovered());
        object.put(KEY_PROCESSING_NOTE, metadata.getProcessingNote());
        return object;
    }

    public static ArrayList<JSONObject> parseEdits(JSONObject root) throws JSONException {
        // Throws JSONException when the edits array is missing or an item is not an object; item
        // order is kept.
        JSONArray edits = root.getJSONArray(KEY_EDITS);
        ArrayList<JSONObject> items = new ArrayList<>(edits.length());
        for (int i = 0; i < edits.length(); i++) items.add(edits.getJSONObject(i));
        return items;
    }

    public static RawMetadata parseMetadata(JSONObject object) {
        RawFormat format;
        try {
            // A missing or unknown format falls back to STANDARD. Missing integers read as 0 and
            // the flag reads as false.
            format = RawFormat.valueOf(object.getString(KEY_FORMAT));
        } catch (Throwable e) {
            format = RawFormat.STANDARD;
        }
        String fileName = optNonBlankString(object, KEY_FILE_NAME);
        String make = optNonBlankString(object, KEY_MAKE);
        String model = optNonBlankString(object, KEY_MODEL);
        String lensModel = optNonBlankString(object, KEY_LENS_MODEL);
        String focalLength = optNonBlankString(object, KEY_FOCAL_LENGTH);
        String aperture = optNonBlankString(object, KEY_APERTURE);
        String shutterSpeed = optNonBlankString(object, KEY_SHUTTER_SPEED);
        String iso = optNonBlankString(object, KEY_ISO);
        String exposureBias = optNonBlankString(object, KEY_EXPOSURE_BIAS);
        String dateTime = optNonBlankString(object, KEY_DATE_TIME);
        String colorSpace = optNonBlankString(object, KEY_COLOR_SPACE);
        int originalWidth = object.optInt(KEY_ORIGINAL_WIDTH);
        int originalHeight = object.optInt(KEY_ORIGINAL_HEIGHT);
        int orientationDegrees = object.optInt(KEY_ORIENTATION);
        String sensorDescription = optNonBlankString(object, KEY_SENSOR_DESCRIPTION);
        boolean isColorRecovered = object.optBoolean(KEY_IS_COLOR_RECOVERED);
        String processingNote = optNonBlankString(object, KEY_PROCESSING_NOTE);
        return new RawMetadata(format, fileName, make, model, lensModel, focalLength, aperture, shutterSpeed, iso,
                exposureBias, dateTime, colorSpace, originalWidth, originalHeight, orientationDegrees,
                sensorDescription, isColorRecovered, processingNote);
    }

    /**
     * Accepts only a bare file name with the given prefix: no separator, no parent reference and
     * no backslash. This keeps names read from the draft inside the edit folder. Any other name
     * throws IllegalArgumentException.
     */
    public File safePhotoFile(String name, String prefix) {
        // Example: "photo-1.png" passes. "../photo-1.png" fails because getName returns only
        // "photo-1.png". "source-1.jpg" fails when the photo prefix is required.
        if (name.equals(new File(name).getName()) && name.startsWith(prefix) && !name.contains("\\")) {
            return new File(draftDirectory, name);
        }
        InlineClassHelperKt.throwIllegalArgumentException("Invalid saved photo path");
        return null;
    }

    public void deleteOrphanFiles(JSONObject root) throws JSONException {
        // Files of the removed entry count as referenced, so they survive until removeEdit clears
        // that entry. File.equals compares paths, which match because both sides are the draft
        // folder plus a bare name.
        Set<File> referenced = collectFiles(root);
        File[] files = draftDirectory.listFiles();
        // listFiles gives null when the folder is missing or unreadable; nothing is deleted then.
        if (files == null) return;
        ArrayList<File> delete = new ArrayList<>();
        for (File file : files) {
            if ((file.getName().startsWith(PHOTO_FILE_PREFIX) ||
                    file.getName().startsWith(SOURCE_FILE_PREFIX))
                    && !referenced.contains(file)) delete.add(file);
        }
        for (File file : delete) file.delete();
    }

    public FilmLabUiState loadPhoto(String requestedHistoryItemId) {
        try {
            FilmLabUiState loaded;
            synchronized (LOCK) {
                JSONObject saved = readDraft();
                loaded = null;
                if (saved != null) {
                    ArrayList<JSONObject> items = parseEdits(saved);
                    JSONObject item = null;
                    // Uses the requested id, or the index's current id when none is requested; no
                    // draft or no matching edit returns null.
                    String id = requestedHistoryItemId != null
                            ? requestedHistoryItemId
                            : optNonBlankString(saved, KEY_CURRENT);
                    for (JSONObject value : items) {
                        if (value.getString(KEY_ID).equals(id)) {
                            item = value;
                            break;
                        }
                    }
                    if (item != null) {
                        String historyItemId = item.getString(KEY_ID);
                        File photo = safePhotoFile(item.getString(KEY_PHOTO), PHOTO_FILE_PREFIX);
                        Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
                        // A PNG that cannot be decoded throws instead of returning a state without
                        // a photo.
                        if (bitmap == null) throw new IllegalStateException("The saved photo is unreadable");
                        String sourceName = optNonBlankString(item, KEY_SOURCE);
                        File source = null;
                        if (sourceName != null) {
                            source = safePhotoFile(sourceName, SOURCE_FILE_PREFIX);
                            // A named source whose file no longer exists is treated as having no
                            // source.
                            if (!source.isFile()) source = null;
                        }
                        // Recording the loaded files lets an immediate save of this same bitmap
                        // reuse them. Both source slots get the stored copy, which is also the
                        // source file placed in the returned state.
                        lastId = historyItemId;
                        lastWritten = new WrittenEdit(bitmap, photo, source, source);
                        knownIds.add(historyItemId);
                        EditState editState = EditorUtils.fromJson(item);
                        int storedSourceWidth = item.optInt(KEY_SOURCE_WIDTH);
                        // Stored sizes of 0 or less, including a missing key read as 0, fall back
                        // to the decoded bitmap's size.
                        int sourceWidth = storedSourceWidth > 0 ? storedSourceWidth : bitmap.getWidth();
                        int storedSourceHeight = item.optInt(KEY_SOURCE_HEIGHT);
                        int sourceHeight = storedSourceHeight > 0 ? storedSourceHeight : bitmap.getHeight();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        JSONObject metadata = item.optJSONObject(KEY_METADATA);
                        RawMetadata originalMetadata = metadata != null ? parseMetadata(metadata) : null;
                        loaded = new FilmLabUiState(
                                bitmap,
                                bitmap,
                                editState.getSelectedPreset(),
                                editState.getIntensity(),
                                editState.getGrainIntensity(),
                                editState.getExposure(),
                                editState.getWarmth(),
                                editState.getGlowIntensity(),
                                editState.getCrop(),
                                null,
                                historyItemId,
                                source,
                                sourceWidth,
                                sourceHeight,
                                null,
                                null,
                                null,
                                null,
                                null,
                                width,
                                height,
                                originalMetadata,
                                402591232
                        );
                    }
                }
            }
            return loaded;
        } catch (Throwable thrown) {
            // rethrow passes any exception out unchanged, checked ones included.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns true only when the bytes were written and the probe still said to go on; finishWrite
     * then replaces the draft. A false probe or any exception calls failWrite, which leaves the
     * earlier draft in place.
     */
    public boolean writeJsonAtomically(JSONObject root, Function0<Boolean> cancellationProbe) throws IOException {
        FileOutputStream output = draftFile.startWrite();
        try {
            byte[] bytes = root.toString().getBytes(Charsets.UTF_8);
            output.write(bytes);
            if (!cancellationProbe.invoke()) {
                draftFile.failWrite(output);
                return false;
            }
            draftFile.finishWrite(output);
            return true;
        } catch (Throwable t) {
            draftFile.failWrite(output);
            throw t;
        }
    }

    public void removeEdit(String id) throws IOException, JSONException {
        synchronized (LOCK) {
            JSONObject saved = readDraft();
            if (saved == null) return;
            // A non-null id acts as a guard: nothing changes unless it equals the removed entry's
            // id. A null id clears whatever entry is there.
            if (id != null) {
                JSONObject removed = saved.optJSONObject(KEY_REMOVED);
                String removedId = removed != null ? removed.optString(KEY_ID) : null;
                if (!Objects.equals(removedId, id)) return;
            }
            if (saved.remove(KEY_REMOVED) != null) {
                writeJsonAtomically(saved, new ConstantProbe(1));
                // Once the index no longer names the removed entry, its files are unreferenced and
                // are deleted here.
                deleteOrphanFiles(saved);
            }
        }
    }

    public JSONObject readDraft() throws IOException, JSONException {
        // AtomicFile can read from its .bak file after an interrupted write, so either file
        // existing means there is a draft.
        if (!draftFile.getBaseFile().exists() && !new File(draftDirectory,
                PROJECT_FILE_NAME + ".bak").exists()) return null;
        byte[] bytes = draftFile.readFully();
        JSONObject root = new JSONObject(new String(bytes, Charsets.UTF_8));
        // A root with an edits array is already in list form and is returned as is.
        if (root.has(KEY_EDITS)) return root;

        // Older drafts hold a single edit; wrap it into the edit list.
        safePhotoFile(root.getString(KEY_PHOTO), PHOTO_FILE_PREFIX);
        String id = UUID.randomUUID().toString();
        // The migrated entry keeps every old key, gains a fresh id and takes the file's
        // modification time as its update time. The new root makes it current and is written back
        // at once, so a draft is migrated only once.
        JSONObject migrated = new JSONObject(root.toString())
                .put(KEY_ID, id)
                .put(KEY_UPDATED_AT, draftFile.getBaseFile().lastModified());
        root = new JSONObject()
                .put(KEY_VERSION, SCHEMA_VERSION)
                .put(KEY_CURRENT, id)
                .put(KEY_EDITS, new JSONArray().put(migrated));
        writeJsonAtomically(root, new ConstantProbe(1));
        return root;
    }

    public Set<File> collectFiles(JSONObject root) throws JSONException {
        // The removed entry's files are included, and every name is checked, so one bad name
        // anywhere throws. The set drops duplicates and keeps first-seen order.
        ArrayList<JSONObject> edits = parseEdits(root);
        JSONObject removed = root.optJSONObject(KEY_REMOVED);
        if (removed != null) edits.add(removed);
        ArrayList<File> files = new ArrayList<>();
        for (JSONObject edit : edits) {
            files.add(safePhotoFile(edit.getString(KEY_PHOTO), PHOTO_FILE_PREFIX));
            String source = optNonBlankString(edit, KEY_SOURCE);
            if (source != null) files.add(safePhotoFile(source, SOURCE_FILE_PREFIX));
        }
        return new LinkedHashSet<>(files);
    }

    /**
     * Returns without writing when there is no bitmap, the probe says stop, the id is pending
     * removal, the id is known here but gone from the list, or the copy is stopped. Limits and
     * failures throw with messages meant for the user.
     */
    public void saveEdit(FilmLabUiState state, Function0<Boolean> cancellationProbe) {
        try {
            synchronized (LOCK) {
                Bitmap bitmap = state.baseBitmap;
                if (bitmap == null) return;
                if (!cancellationProbe.invoke()) return;
                File directory = draftDirectory;
                if (!directory.isDirectory() && !directory.mkdirs())
                    throw new IllegalStateException("Could not create the edit folder");

                JSONObject next = readDraft();
                if (next == null) {
                    next = new JSONObject()
                            .put(KEY_VERSION, SCHEMA_VERSION)
                            .put(KEY_EDITS, new JSONArray());
                }
                ArrayList<JSONObject> previous = parseEdits(next);
                // The id comes from the state, else from the index's current id, else it is a new
                // random id.
                String id = state.photoId;
                if (id == null) {
                    id = optNonBlankString(next, KEY_CURRENT);
                    if (id == null) id = UUID.randomUUID().toString();
                }
                JSONObject removedItem = next.optJSONObject(KEY_REMOVED);
                // The id held in the removed entry is not saved again, so a pending removal is not
                // undone.
                if (Objects.equals(removedItem != null ? removedItem.optString(KEY_ID) : null, id)) return;
                JSONObject storedEdit = null;
                for (JSONObject item : previous) {
                    if (item.getString(KEY_ID).equals(id)) {
                        storedEdit = item;
                        break;
                    }
                }
                // An id this instance has seen but that is no longer in the list is not written
                // back, so a save arriving after its removal does not recreate it.
                if (storedEdit == null && knownIds.contains(id)) return;
                int removedCount = next.optJSONObject(KEY_REMOVED) == null ? 0 : 1;
                // Only a new id is limited. With 19 edits and a removed entry the count is 20, so
                // a new id is refused, while updating one of the 19 still goes ahead.
                if (storedEdit == null && previous.size() + removedCount >= HISTORY_LIMIT) {
                    throw new IllegalStateException(
                            "You have " + HISTORY_LIMIT + " recent edits. " +
                                    "Delete an old edit before keeping another.");
                }

                WrittenEdit written = lastWritten;
                // The cached files apply only to the same id.
                if (!Objects.equals(lastId, id)) written = null;
                File oldPhoto = null;
                if (storedEdit != null) {
                    String photoName = optNonBlankString(storedEdit, KEY_PHOTO);
                    if (photoName != null) oldPhoto = safePhotoFile(photoName, PHOTO_FILE_PREFIX);
                }
                File photo;
                // The PNG is reused only when the state still holds the very Bitmap object last
                // written for this id (a reference comparison). The cached photo must also be the
                // one the stored entry names and must still exist; otherwise a new
                // photo-<uuid>.png is written.
                boolean hasPhoto = written != null && written.bitmap == bitmap &&
                        Objects.equals(written.photoFile, oldPhoto) &&
                        oldPhoto != null && oldPhoto.isFile();
                if (!hasPhoto) {
                    photo = new File(directory, PHOTO_FILE_PREFIX +
                            UUID.randomUUID() + PHOTO_FILE_EXTENSION);
                } else if (oldPhoto == null) {
                    throw new IllegalStateException("Required value was null.");
                } else {
                    photo = oldPhoto;
                }
                File oldSource = null;
                if (storedEdit != null) {
                    String sourceName = optNonBlankString(storedEdit, KEY_SOURCE);
                    if (sourceName != null) oldSource = safePhotoFile(sourceName, SOURCE_FILE_PREFIX);
                }
                File source = state.sourceFile;
                // A new source copy is made when the state has a source that is not already the
                // stored copy. The exception is when the cache shows this same source was last
                // copied to the stored file and that file exists, so saving the same state twice
                // copies once. A null source copies nothing and keeps the stored copy's name.
                boolean copySource = source != null && !source.equals(oldSource)
                        && (written == null || !Objects.equals(written.sourceFile, source)
                        || !Objects.equals(written.storedSourceFile, oldSource)
                        || oldSource == null || !oldSource.isFile());
                File nextSource = oldSource;
                if (copySource) {
                    UUID uuid = UUID.randomUUID();
                    // The original's extension is kept only when it is 1 to 8 ASCII letters or
                    // digits. "IMG_1.DNG" gives DNG and "a.tar.gz" gives gz; a name without a dot
                    // gives the empty default and so "img".
                    String extension = StringsKt.substringAfterLast(source.getName(), '.', "");
                    Pattern pattern = Pattern.compile("[a-zA-Z0-9]{1,8}");
                    if (!pattern.matcher(extension).matches()) extension = null;
                    String suffix = extension == null ? "img" : extension;
                    nextSource = new File(directory, SOURCE_FILE_PREFIX + uuid + "." + suffix);
                }

                // New files are written before the index names them. committed stays false until
                // the index write succeeds, and the finally block deletes only files made in this
                // call.
                boolean committed = false;
                try {
                    if (!hasPhoto) {
                        FileOutputStream output = new FileOutputStream(photo);
                        try {
                            // PNG ignores the quality value. sync makes the bytes durable before
                            // the index can name the file.
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                                throw new IllegalStateException("Could not keep the current photo");
                            }
                            output.getFD().sync();
                        } catch (Throwable throwable) {
                            CloseableKt.closeFinally(output, throwable);
                            throw throwable;
                        }
                        output.close();
                    }
                    if (copySource) {
                        if (!source.isFile()) {
                            throw new IllegalStateException("The original photo is no longer available. " +
                                    "Reopen it to keep the largest size.");
                        }
                        // The size is checked up front and again while copying, since the file can
                        // change between the check and the read.
                        if (source.length() > ORIGINAL_LIMIT_BYTES) {
                            throw new IllegalStateException("This original is larger than " +
                                    (ORIGINAL_LIMIT_BYTES / 1024 / 1024) + " MB. Choose a smaller photo.");
                        }
                        boolean copied = false;
                        FileInputStream input = new FileInputStream(source);
                        try {
                            if (nextSource == null) {
                                throw new IllegalStateException("Required value was null.");
                            }
                            FileOutputStream output = new FileOutputStream(nextSource);
                            try {
                                byte[] buffer = new byte[STREAM_BUFFER_BYTES];
                                long total = 0L;
                                // The probe is asked before each 64 KiB chunk. A stop leaves
                                // copied false, the method returns, and the finally block deletes
                                // the partial copy.
                                while (cancellationProbe.invoke()) {
                                    int count = input.read(buffer);
                                    if (count < 0) {
                                        output.getFD().sync();
                                        copied = true;
                                        break;
                                    }
                                    total += count;
                                    if (total > ORIGINAL_LIMIT_BYTES) {
                                        throw new IllegalStateException("This original is larger than " +
                                                (ORIGINAL_LIMIT_BYTES / 1024 / 1024) + " MB. " +
                                                "Choose a smaller photo.");
                                    }
                                    output.write(buffer, 0, count);
                                }
                            } catch (Throwable throwable) {
                                CloseableKt.closeFinally(output, throwable);
                                throw throwable;
                            }
                            output.close();
                        } catch (Throwable throwable) {
                            CloseableKt.closeFinally(input, throwable);
                            throw throwable;
                        }
                        input.close();
                        if (!copied) return;
                    }
                    if (!cancellationProbe.invoke()) return;

                    int sourceWidth;
                    // Each dimension prefers the state's positive value, then a positive stored
                    // value, then the bitmap's.
                    if (state.sourceWidth > 0) {
                        sourceWidth = state.sourceWidth;
                    } else {
                        int stored = storedEdit != null ? storedEdit.optInt(KEY_SOURCE_WIDTH) : 0;
                        sourceWidth = stored > 0 ? stored : bitmap.getWidth();
                    }
                    int sourceHeight;
                    if (state.sourceHeight > 0) {
                        sourceHeight = state.sourceHeight;
                    } else {
                        int stored = storedEdit != null ? storedEdit.optInt(KEY_SOURCE_HEIGHT) : 0;
                        sourceHeight = stored > 0 ? stored : bitmap.getHeight();
                    }
                    // A null source or null metadata removes that key from the entry instead of
                    // storing null.
                    JSONObject edit = EditorUtils.toJson(state.toEditState())
                            .put(KEY_ID, id)
                            .put(KEY_UPDATED_AT, System.currentTimeMillis())
                            .put(KEY_PHOTO, photo.getName())
                            .put(KEY_SOURCE, nextSource != null ? nextSource.getName() : null)
                            .put(KEY_SOURCE_WIDTH, sourceWidth)
                            .put(KEY_SOURCE_HEIGHT, sourceHeight)
                            .put(KEY_METADATA, state.rawMetadata != null ?
                                    metadataToJson(state.rawMetadata) : null);
                    // The old entry with this id is dropped and the new one appended, so the list
                    // ends with the most recently saved edit, which also becomes current.
                    ArrayList<JSONObject> updated = new ArrayList<>();
                    for (JSONObject item : previous) {
                        if (!item.getString(KEY_ID).equals(id)) {
                            updated.add(item);
                        }
                    }
                    updated.add(edit);
                    next.put(KEY_EDITS, new JSONArray(updated)).put(KEY_CURRENT, id);

                    // The sum covers every file the new index references. A replaced old PNG or
                    // source no longer counts, but new files and the removed entry's files do.
                    // Going over the cap throws before the index is written.
                    long used = 0L;
                    for (File file : collectFiles(next)) {
                        used += file.length();
                    }
                    if (used > HISTORY_LIMIT_BYTES) {
                        throw new IllegalStateException("Your recent edits use " +
                                (HISTORY_LIMIT_BYTES / 1024 / 1024) + " MB. " +
                                "Delete an old edit before keeping another.");
                    }
                    // On commit, the cache is updated for the next save of this id, and files
                    // dropped from the index, such as a replaced PNG or source, are deleted.
                    committed = writeJsonAtomically(next, cancellationProbe);
                    if (committed) {
                        lastId = id;
                        lastWritten = new WrittenEdit(bitmap, photo, source, nextSource);
                        knownIds.add(id);
                        deleteOrphanFiles(next);
                    }
                } finally {
                    if (!hasPhoto && !committed) photo.delete();
                    if (copySource && !committed && nextSource != null) nextSource.delete();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public File getSourceFile(String requestedHistoryItemId) {
        try {
            File file;
            synchronized (LOCK) {
                JSONObject saved = readDraft();
                file = null;
                if (saved != null) {
                    ArrayList<JSONObject> items = parseEdits(saved);
                    JSONObject item = null;
                    // Same lookup as loadPhoto. Returns the stored source copy only if it still
                    // exists, else null.
                    String id = requestedHistoryItemId != null
                            ? requestedHistoryItemId
                            : optNonBlankString(saved, KEY_CURRENT);
                    for (JSONObject value : items) {
                        if (value.getString(KEY_ID).equals(id)) {
                            item = value;
                            break;
                        }
                    }
                    if (item != null) {
                        String sourceName = optNonBlankString(item, KEY_SOURCE);
                        if (sourceName != null) {
                            File source = safePhotoFile(sourceName, SOURCE_FILE_PREFIX);
                            if (source.isFile()) {
                                file = source;
                            }
                        }
                    }
                }
            }
            return file;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws its argument through an unchecked generic cast, so checked exceptions escape without
     * wrapping. The RuntimeException return type only lets callers write throw rethrow(...); no
     * value is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

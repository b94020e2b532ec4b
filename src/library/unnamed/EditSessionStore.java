package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AtomicFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each constructor gives base, store, content, primary and secondary a different meaning, and each
 * method casts them to the types its own constructor stored. Calling a method on an instance built
 * by another constructor fails with ClassCastException. The draft methods need the Application
 * constructor, the Bidi and horizontal methods need the Layout one.
 */
public final class EditSessionStore implements TextIntrinsics, ContentSink, LazyValue {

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
    private static final int SCHEMA_VERSION = 2;
    /**
     * The count limit includes the edit parked under "removed".
     */
    private static final int HISTORY_LIMIT = 20;
    private static final long HISTORY_LIMIT_BYTES = 512L * 1024L * 1024L;
    private static final long ORIGINAL_LIMIT_BYTES = 256L * 1024L * 1024L;
    private static final int STREAM_BUFFER_BYTES = 64 * 1024;
    private static final String PROJECT_FILE_NAME = "current.json";
    private static final String PHOTO_FILE_PREFIX = "photo-";
    private static final String SOURCE_FILE_PREFIX = "source-";
    private static final String PHOTO_FILE_EXTENSION = ".png";
    /**
     * LOCK is static, so every instance serialises draft reads and writes, even instances built
     * from different Applications.
     */
    public static final Object LOCK = new Object();

    public final Object base;
    public final Object store;
    public Object content;
    public Object primary;
    public Object secondary;

    public EditSessionStore(AnnotatedText text, TextFormat format, List placeholders, FontResolver fontResolver,
                            DensityScale density) {
        this.base = text;
        this.store = placeholders;
        WidthCalculation firstWidth = new WidthCalculation(this, 1);
        LazyMode mode = LazyMode.NONE;
        this.primary = Lazies.create(mode, firstWidth);
        secondary = Lazies.create(mode, new WidthCalculation(this, 0));
        ParagraphFormat defaultFormat = format.paragraphFormat;
        AnnotatedText defaultText = TextRanges.DEFAULT_TEXT;
        int length = text.text.length();
        List styles = text.paragraphStyles;
        if (styles == null) {
            styles = Collections.emptyList();
        }
        // Fill the gaps between styled paragraphs with the default paragraph format.
        ArrayList ranges = new ArrayList<>();
        int styleCount = styles.size();
        int index = 0;
        int lastEnd = 0;
        while (index < styleCount) {
            StyleRange range = (StyleRange) styles.get(index);
            ParagraphFormat style = (ParagraphFormat) range.item;
            int start = range.start;
            int end = range.end;
            if (start != lastEnd) {
                ranges.add(new StyleRange(lastEnd, start, defaultFormat));
            }
            ParagraphFormat merged = defaultFormat.merge(style);
            ranges.add(new StyleRange(start, end, merged));
            index++;
            lastEnd = end;
        }
        if (lastEnd != length) {
            ranges.add(new StyleRange(lastEnd, length, defaultFormat));
        }
        // Empty text with no styles still gets one empty paragraph, so later lookups always have
        // an entry.
        if (ranges.isEmpty()) {
            ranges.add(new StyleRange(0, 0, defaultFormat));
        }
        ArrayList paragraphs = new ArrayList<>(ranges.size());
        int rangeCount = ranges.size();
        for (int i = 0; i < rangeCount; i++) {
            StyleRange range = (StyleRange) ranges.get(i);
            int start = range.start;
            int end = range.end;
            String paragraphText = start != end ? text.text.substring(start, end) : "";
            AnnotatedText paragraph = new AnnotatedText(paragraphText, TextRanges.subRanges(text, start, end), null,
                    null);
            ParagraphFormat style = (ParagraphFormat) range.item;
            // Integer.MIN_VALUE marks an unset direction, which is taken from the default format.
            if (style.direction == Integer.MIN_VALUE) {
                style = new ParagraphFormat(style.alignment, defaultFormat.direction, style.lineHeight, style.indent,
                        style.platformStyle, style.lineHeightStyle, style.lineBreak, style.hyphens, style.motion);
            }
            TextFormat paragraphFormat = new TextFormat(format.spanFormat, defaultFormat.merge(style));
            List spans = paragraph.spanStyles();
            List allPlaceholders = (List) this.store;
            ArrayList overlapping = new ArrayList<>(allPlaceholders.size());
            int placeholderCount = allPlaceholders.size();
            for (int p = 0; p < placeholderCount; p++) {
                Object candidate = allPlaceholders.get(p);
                StyleRange placeholder = (StyleRange) candidate;
                if (TextRanges.intersects(start, end, placeholder.start, placeholder.end)) {
                    overlapping.add(candidate);
                }
            }
            ArrayList localPlaceholders = new ArrayList<>(overlapping.size());
            int overlappingCount = overlapping.size();
            int p = 0;
            // Every placeholder that touches a paragraph must lie wholly inside it. It is shifted
            // to paragraph offsets: in [5,10), a placeholder at [6,7) becomes [1,2).
            while (p < overlappingCount) {
                StyleRange placeholder = (StyleRange) overlapping.get(p);
                int placeholderStart = placeholder.start;
                if (start <= placeholderStart) {
                    int placeholderEnd = placeholder.end;
                    if (placeholderEnd <= end) {
                        localPlaceholders.add(new StyleRange(placeholderStart - start, placeholderEnd - start,
                                placeholder.item));
                        p++;
                        continue;
                    }
                }
                Failures.raise("placeholder can not overlap with paragraph.");
                throw null;
            }
            ParagraphMeasurer measurer = new ParagraphMeasurer(paragraphText, paragraphFormat, spans,
                    localPlaceholders, density, fontResolver);
            paragraphs.add(new ParagraphSlice(measurer, start, end));
        }
        content = paragraphs;
    }

    public EditSessionStore(Layout layout) {
        this.base = layout;
        ArrayList ends = new ArrayList<>();
        int end = 0;
        // Offsets just past each line break, and the text length for the last paragraph.
        do {
            end = StringOps.indexOf(((Layout) this.base).getText(), '\n', end, 4);
            if (end < 0) {
                end = ((Layout) this.base).getText().length();
            } else {
                end++;
            }
            ends.add(Integer.valueOf(end));
        } while (end < ((Layout) this.base).getText().length());
        store = ends;
        int size = ((ArrayList) store).size();
        ArrayList cache = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            cache.add(null);
        }
        primary = cache;
        // A null Bidi is a valid cached result, so separate flags record which entries have been
        // computed.
        secondary = new boolean[((ArrayList) store).size()];
        ((ArrayList) store).size();
    }

    public EditSessionStore(TypeToken type, ValueProducer storeProducer, ValueProducer factoryProducer,
                            ValueProducer extrasProducer) {
        this.base = type;
        this.store = storeProducer;
        this.primary = factoryProducer;
        this.secondary = extrasProducer;
    }

    public EditSessionStore(Application application) {
        // The no-backup folder keeps drafts out of Android auto backup. The content set holds the
        // ids this instance has loaded or saved.
        base = new File(application.getNoBackupFilesDir(), "edit-draft");
        store = new AtomicFile(new File((File) base, PROJECT_FILE_NAME));
        content = new LinkedHashSet<>();
    }

    public EditSessionStore(HostComponent host, StateOwner owner, LazyValue lazy) {
        this.base = host;
        this.store = owner;
        this.primary = lazy;
        secondary = lazy;
        ModelProvider provider = new ModelProvider();
        provider.owner = this;
        provider.binding = owner;
        DefaultFactory factory = new DefaultFactory(23);
        provider.registry = new LazyRegistry(factory);
        content = provider;
    }

    public EditSessionStore(ContentRecorder recorder, ContentRecorder target, SlotKey key, ArrayList records) {
        this.store = recorder;
        this.primary = target;
        this.secondary = key;
        this.content = records;
        base = recorder;
    }

    /**
     * Returns null for a missing key, a JSON null or a blank string, so callers test for null
     * only.
     */
    public static String optNonBlankString(JSONObject object, String key) {
        if (!object.isNull(key)) {
            String value = object.optString(key);
            if (!StringOps.isBlank(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Null fields are left out, because org.json's put removes the key for a null value.
     * parseMetadata reads a missing key back as null, or as 0 or false for numbers and flags.
     */
    public static JSONObject metadataToJson(PhotoMetadata metadata) throws JSONException {
        JSONObject object = new JSONObject();
        object.put(KEY_FORMAT, metadata.format.name());
        object.put(KEY_FILE_NAME, metadata.fileName);
        object.put(KEY_MAKE, metadata.make);
        object.put(KEY_MODEL, metadata.model);
        object.put(KEY_LENS_MODEL, metadata.lensModel);
        object.put(KEY_FOCAL_LENGTH, metadata.focalLength);
        object.put(KEY_APERTURE, metadata.aperture);
        object.put(KEY_SHUTTER_SPEED, metadata.shutterSpeed);
        object.put(KEY_ISO, metadata.iso);
        object.put(KEY_EXPOSURE_BIAS, metadata.exposureBias);
        object.put(KEY_DATE_TIME, metadata.dateTime);
        object.put(KEY_COLOR_SPACE, metadata.colorSpace);
        object.put(KEY_ORIGINAL_WIDTH, metadata.originalWidth);
        object.put(KEY_ORIGINAL_HEIGHT, metadata.originalHeight);
        object.put(KEY_ORIENTATION, metadata.orientationDegrees);
        object.put(KEY_SENSOR_DESCRIPTION, metadata.sensorDescription);
        object.put(KEY_IS_COLOR_RECOVERED, metadata.isColorRecovered);
        object.put(KEY_PROCESSING_NOTE, metadata.processingNote);
        return object;
    }

    public static ArrayList<JSONObject> parseEdits(JSONObject root) throws JSONException {
        JSONArray edits = root.getJSONArray(KEY_EDITS);
        ArrayList<JSONObject> items = new ArrayList<>(edits.length());
        for (int i = 0; i < edits.length(); i++) items.add(edits.getJSONObject(i));
        return items;
    }

    public static PhotoMetadata parseMetadata(JSONObject object) {
        PhotoFormat format;
        try {
            // A missing or unknown format name falls back to STANDARD instead of failing the whole
            // load.
            format = PhotoFormat.valueOf(object.getString(KEY_FORMAT));
        } catch (Throwable e) {
            format = PhotoFormat.STANDARD;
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
        return new PhotoMetadata(format, fileName, make, model, lensModel, focalLength, aperture, shutterSpeed, iso,
                exposureBias, dateTime, colorSpace, originalWidth, originalHeight, orientationDegrees,
                sensorDescription, isColorRecovered, processingNote);
    }

    @Override
    public float primaryWidth() {
        return ((Number) ((LazyValue) primary).getValue()).floatValue();
    }

    @Override
    public boolean hasStaleState() {
        ArrayList paragraphs = (ArrayList) this.content;
        int size = paragraphs.size();
        for (int i = 0; i < size; i++) {
            if (((ParagraphSlice) paragraphs.get(i)).intrinsics.hasStaleState()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public float secondaryWidth() {
        return ((Number) ((LazyValue) secondary).getValue()).floatValue();
    }

    /**
     * Returns null when the paragraph needs no reordering: no bidi characters, or a single run.
     * The result is cached per paragraph.
     */
    public Bidi bidiForParagraph(int paragraph) {
        Layout layout = (Layout) this.base;
        ArrayList ends = (ArrayList) this.store;
        ArrayList cache = (ArrayList) this.primary;
        boolean[] computed = (boolean[]) this.secondary;
        if (computed[paragraph]) {
            return (Bidi) cache.get(paragraph);
        }
        int start;
        if (paragraph == 0) {
            start = 0;
        } else {
            start = ((Number) ends.get(paragraph - 1)).intValue();
        }
        int end = ((Number) ends.get(paragraph)).intValue();
        int length = end - start;
        char[] buffer = (char[]) this.content;
        // The shared buffer may be longer than the paragraph. Only its first length chars are
        // filled and read.
        char[] chars = buffer == null || buffer.length < length ? new char[length] : buffer;
        TextUtils.getChars(layout.getText(), start, end, chars, 0);
        Bidi bidi;
        if (Bidi.requiresBidi(chars, 0, length)) {
            // Layout reports -1 for a right-to-left paragraph. The flags 1 and 0 match
            // Bidi.DIRECTION_RIGHT_TO_LEFT and DIRECTION_LEFT_TO_RIGHT.
            int flags = layout.getParagraphDirection(layout.getLineForOffset(paragraphStart(paragraph))) == -1 ? 1 : 0;
            bidi = new Bidi(chars, 0, null, 0, length, flags);
            if (bidi.getRunCount() == 1) {
                bidi = null;
            }
        } else {
            bidi = null;
        }
        cache.set(paragraph, bidi);
        computed[paragraph] = true;
        // Keep the shared buffer only when no Bidi was built from it.
        if (bidi != null) {
            char[] current = (char[]) this.content;
            if (chars == current) {
                chars = null;
            } else {
                chars = current;
            }
        }
        // When no Bidi was built, a newly grown array replaces the shared buffer for later
        // paragraphs.
        this.content = chars;
        return bidi;
    }

    /**
     * Accepts only a bare file name with the given prefix: no separator, no parent reference and
     * no backslash. This keeps names read from the draft inside the edit folder. Any other name
     * goes to Failures.raise.
     */
    public File safePhotoFile(String name, String prefix) {
        if (name.equals(new File(name).getName()) && name.startsWith(prefix) && !name.contains("\\")) {
            return new File((File) base, name);
        }
        Failures.raise("Invalid saved photo path");
        return null;
    }

    /**
     * Only files with the photo- or source- prefix are candidates, so current.json and its .bak
     * are never deleted. File equality compares paths, so entries built as base plus a name match
     * the listed files.
     */
    public void deleteOrphanFiles(JSONObject root) throws JSONException {
        Set referenced = collectFiles(root);
        File[] files = ((File) base).listFiles();
        // listFiles returns null when the folder does not exist or cannot be read. In that case
        // nothing is deleted.
        if (files == null) return;
        ArrayList<File> delete = new ArrayList<>();
        for (File file : files) {
            if ((file.getName().startsWith(PHOTO_FILE_PREFIX) ||
                    file.getName().startsWith(SOURCE_FILE_PREFIX))
                    && !referenced.contains(file)) delete.add(file);
        }
        for (File file : delete) file.delete();
    }

    @Override
    public void flush() {
        ((ContentRecorder) store).flush();
        ContentRecorder recorder = (ContentRecorder) this.primary;
        SlotKey key = (SlotKey) this.secondary;
        // The first record's snapshot is stored under the key after the inner recorder has been
        // flushed.
        SlotSnapshot snapshot = new SlotSnapshot((SlotRecord) ListOps.first((ArrayList) content));
        ((HashMap) recorder.snapshots).put(key, snapshot);
    }

    @Override
    public Object getValue() {
        ScreenModel cached = (ScreenModel) this.content;
        if (cached == null) {
            ModelStore modelStore = ((ValueProducer) this.store).holder.modelStore();
            ModelFactory factory = (ModelFactory) ((ValueProducer) primary).produce();
            ModelExtras extras = ((ValueProducer) secondary).holder.creationExtras();
            ModelProvider provider = new ModelProvider(modelStore, factory, extras);
            TypeToken type = (TypeToken) this.base;
            String name = type.qualifiedName();
            // Local and anonymous classes have no qualified name, so they cannot form a key. The
            // created model is cached in content and returned on later calls.
            if (name != null) {
                return this.content = provider.get(type, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
            }
            Failures.raise("Local and anonymous classes can not be ViewModels");
            return null;
        }
        return cached;
    }

    @Override
    public void bind(SlotKey key, SlotBinding binding) {
        ((ContentRecorder) base).bind(key, binding);
    }

    @Override
    public SlotState stateOf(SlotKey key) {
        return ((ContentRecorder) base).stateOf(key);
    }

    @Override
    public void move(SlotKey from, SlotGroup group, SlotKey to) {
        ((ContentRecorder) base).move(from, group, to);
    }

    @Override
    public void record(SlotKey key, Object value) {
        ((ContentRecorder) base).record(key, value);
    }

    @Override
    public TextIntrinsics open(SlotGroup group, SlotKey key) {
        return ((ContentRecorder) base).open(group, key);
    }

    /**
     * Offsets past the line end are clamped so the layout is never asked for a position beyond the
     * line.
     */
    public float horizontalAt(int offset, boolean usePrimary) {
        Layout layout = (Layout) this.base;
        int lineEnd = layout.getLineEnd(layout.getLineForOffset(offset));
        if (offset > lineEnd) {
            offset = lineEnd;
        }
        if (usePrimary) {
            return layout.getPrimaryHorizontal(offset);
        }
        return layout.getSecondaryHorizontal(offset);
    }

    /**
     * Upstream positions at a line start or end inside the text depend on the visual order of
     * runs. All other positions use the layout directly.
     */
    public float horizontalPosition(int offset, boolean usePrimary, boolean upstream) {
        Layout layout = (Layout) this.base;
        if (!upstream) {
            return horizontalAt(offset, usePrimary);
        }
        int line = LayoutOffsets.lineForOffset(layout, offset, upstream);
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        if (offset != lineStart && offset != lineEnd) {
            return horizontalAt(offset, usePrimary);
        }
        if (offset != 0 && offset != layout.getText().length()) {
            int paragraph = paragraphIndex(offset, upstream);
            boolean rtl;
            if (layout.getParagraphDirection(layout.getLineForOffset(paragraphStart(paragraph))) == -1) {
                rtl = true;
            } else {
                rtl = false;
            }
            int visibleEnd = trimTrailingWhitespace(lineEnd, lineStart);
            int startOfParagraph = paragraphStart(paragraph);
            int lineStartInParagraph = lineStart - startOfParagraph;
            int lineEndInParagraph = visibleEnd - startOfParagraph;
            Bidi paragraphBidi = bidiForParagraph(paragraph);
            Bidi lineBidi;
            if (paragraphBidi != null) {
                lineBidi = paragraphBidi.createLineBidi(lineStartInParagraph, lineEndInParagraph);
            } else {
                lineBidi = null;
            }
            if (lineBidi != null && lineBidi.getRunCount() != 1) {
                int runCount = lineBidi.getRunCount();
                BidiRun[] runs = new BidiRun[runCount];
                for (int index = 0; index < runCount; index++) {
                    // Run offsets come relative to the line and are shifted by lineStart to text
                    // offsets. reorderVisually then puts the runs in left-to-right visual order.
                    runs[index] = new BidiRun(lineBidi.getRunStart(index) + lineStart,
                            lineBidi.getRunLimit(index) + lineStart,
                            lineBidi.getRunLevel(index) % 2 == 1);
                }
                int levelCount = lineBidi.getRunCount();
                byte[] levels = new byte[levelCount];
                for (int index = 0; index < levelCount; index++) {
                    levels[index] = (byte) lineBidi.getRunLevel(index);
                }
                Bidi.reorderVisually(levels, 0, runs, 0, runCount);
                // A run always starts at lineStart, since it begins the first logical run.
                if (offset == lineStart) {
                    int index = 0;
                    while (true) {
                        if (index >= runCount) {
                            index = -1;
                            break;
                        }
                        if (runs[index].start == offset) {
                            break;
                        }
                        index++;
                    }
                    BidiRun run = runs[index];
                    if (usePrimary || rtl == run.rtl) {
                        rtl = !rtl;
                    }
                    if (index == 0 && rtl) {
                        return layout.getLineLeft(line);
                    }
                    if (index == runCount - 1 && !rtl) {
                        return layout.getLineRight(line);
                    }
                    if (rtl) {
                        return layout.getPrimaryHorizontal(runs[index - 1].start);
                    }
                    return layout.getPrimaryHorizontal(runs[index + 1].start);
                }
                // An offset inside trailing whitespace is trimmed back to visibleEnd, where the
                // last logical run ends, so the search finds a run.
                int end = offset > visibleEnd ? trimTrailingWhitespace(offset, lineStart) : offset;
                int index = 0;
                while (true) {
                    if (index >= runCount) {
                        index = -1;
                        break;
                    }
                    if (runs[index].end == end) {
                        break;
                    }
                    index++;
                }
                BidiRun run = runs[index];
                if (!usePrimary && rtl != run.rtl) {
                    rtl = !rtl;
                }
                if (index == 0 && rtl) {
                    return layout.getLineLeft(line);
                }
                if (index == runCount - 1 && !rtl) {
                    return layout.getLineRight(line);
                }
                if (rtl) {
                    return layout.getPrimaryHorizontal(runs[index - 1].end);
                }
                return layout.getPrimaryHorizontal(runs[index + 1].end);
            }
            // With a single run, the first character's direction decides which edge of the line is
            // used.
            boolean rtlCharAt = layout.isRtlCharAt(lineStart);
            if (usePrimary || rtl == rtlCharAt) {
                rtl = !rtl;
            }
            if (offset == lineStart ? rtl : !rtl) {
                return layout.getLineLeft(line);
            }
            return layout.getLineRight(line);
        }
        return horizontalAt(offset, usePrimary);
    }

    /**
     * Example with ends [3, 5]: offset 2 gives 0, and offset 3 gives 1 because it starts the
     * second paragraph. Upstream, offset 3 gives 0, the paragraph it ends.
     */
    public int paragraphIndex(int offset, boolean upstream) {
        ArrayList ends = (ArrayList) this.store;
        int found = Collections.binarySearch((List<Integer>) ends, offset);
        int paragraph;
        if (found < 0) {
            paragraph = -(found + 1);
        } else {
            paragraph = found + 1;
        }
        if (upstream && paragraph > 0) {
            int previous = paragraph - 1;
            if (offset == ((Number) ends.get(previous)).intValue()) {
                return previous;
            }
        }
        return paragraph;
    }

    public int paragraphStart(int paragraph) {
        if (paragraph == 0) {
            return 0;
        }
        return ((Number) ((ArrayList) store).get(paragraph - 1)).intValue();
    }

    // Moves end back over trailing whitespace, but never before start.
    public int trimTrailingWhitespace(int end, int start) {
        for (; end > start; end--) {
            char charAt = ((Layout) this.base).getText().charAt(end - 1);
            if (charAt != ' ' && charAt != '\n' && charAt != '\u1680'
                    && (charAt < '\u2000' || charAt > '\u200a' || charAt == '\u2007') && charAt != '\u205f'
                    && charAt != '\u3000') {
                return end;
            }
        }
        return end;
    }

    /**
     * Loads the requested edit, or the draft's current edit when the id is null. Returns null when
     * there is no draft or no edit has that id. A photo that cannot be decoded throws, but a
     * missing original only clears source.
     */
    public EditComposition loadPhoto(String requestedHistoryItemId) {
        try {
            EditComposition composition;
            synchronized (LOCK) {
                JSONObject saved = readDraft();
                composition = null;
                if (saved != null) {
                    ArrayList<JSONObject> items = parseEdits(saved);
                    JSONObject item = null;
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
                        if (bitmap == null) throw new IllegalStateException("The saved photo is unreadable");
                        String sourceName = optNonBlankString(item, KEY_SOURCE);
                        File source = null;
                        if (sourceName != null) {
                            source = safePhotoFile(sourceName, SOURCE_FILE_PREFIX);
                            if (!source.isFile()) source = null;
                        }
                        // Recording the id and the loaded files lets a later saveEdit reuse them
                        // without writing them again.
                        primary = historyItemId;
                        secondary = new WrittenEdit(bitmap, photo, source, source);
                        ((LinkedHashSet) content).add(historyItemId);
                        EditProject project = EditProjectJson.fromJson(item);
                        int storedSourceWidth = item.optInt(KEY_SOURCE_WIDTH);
                        // Stored sizes of 0 or less, or missing ones, fall back to the decoded
                        // bitmap's size.
                        int sourceWidth = storedSourceWidth > 0 ? storedSourceWidth : bitmap.getWidth();
                        int storedSourceHeight = item.optInt(KEY_SOURCE_HEIGHT);
                        int sourceHeight = storedSourceHeight > 0 ? storedSourceHeight : bitmap.getHeight();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        JSONObject metadata = item.optJSONObject(KEY_METADATA);
                        PhotoMetadata originalMetadata = metadata != null ? parseMetadata(metadata) : null;
                        composition = new EditComposition(
                                bitmap,
                                bitmap,
                                project.filmPreset,
                                project.rollPosition,
                                project.captureDaySpread,
                                project.rollShare,
                                project.fixedTextChance,
                                project.colorPracticeChance,
                                project.cropState,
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
            return composition;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public boolean writeJsonAtomically(JSONObject root, CancellationProbe cancellationProbe) throws IOException {
        AtomicFile draftFile = (AtomicFile) this.store;
        FileOutputStream output = draftFile.startWrite();
        try {
            byte[] bytes = root.toString().getBytes(TextCharsets.UTF_8);
            output.write(bytes);
            // Cancellation is checked after the bytes are written but before finishWrite. A false
            // probe discards the new bytes and keeps the previous file.
            if (!(Boolean) cancellationProbe.invoke()) {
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

    /**
     * A null id drops whichever edit is parked under "removed". A non-null id drops it only when
     * the ids match. The draft is rewritten only when an entry was actually removed.
     */
    public void removeEdit(String id) throws IOException, JSONException {
        synchronized (LOCK) {
            JSONObject saved = readDraft();
            if (saved == null) return;
            if (id != null) {
                JSONObject item = saved.optJSONObject(KEY_REMOVED);
                String removedId = item != null ? item.optString(KEY_ID) : null;
                if (!Objects.equals(removedId, id)) return;
            }
            if (saved.remove(KEY_REMOVED) != null) {
                writeJsonAtomically(saved, new ConstantProbe(1));
                deleteOrphanFiles(saved);
            }
        }
    }

    public JSONObject readDraft() throws IOException, JSONException {
        AtomicFile draftFile = (AtomicFile) this.store;
        // A leftover .bak means AtomicFile was interrupted mid-write, and readFully restores from
        // it. So its presence also counts as a saved draft.
        if (!draftFile.getBaseFile().exists() && !new File((File) base,
                PROJECT_FILE_NAME + ".bak").exists()) return null;
        byte[] bytes = draftFile.readFully();
        JSONObject root = new JSONObject(new String(bytes, TextCharsets.UTF_8));
        if (root.has(KEY_EDITS)) return root;

        // Older drafts hold a single edit; wrap it into the edit list.
        safePhotoFile(root.getString(KEY_PHOTO), PHOTO_FILE_PREFIX);
        String id = UUID.randomUUID().toString();
        JSONObject migrated = new JSONObject(root.toString())
                .put(KEY_ID, id)
                .put(KEY_UPDATED_AT, draftFile.getBaseFile().lastModified());
        root = new JSONObject()
                .put(KEY_VERSION, SCHEMA_VERSION)
                .put(KEY_CURRENT, id)
                .put(KEY_EDITS, new JSONArray().put(migrated));
        // The migrated form is written back at once. Otherwise every read would invent a new
        // random id, and the current id would never match a stored one.
        writeJsonAtomically(root, new ConstantProbe(1));
        return root;
    }

    /**
     * Returns the files named by every edit and by the removed edit. Duplicate names collapse to
     * one entry.
     */
    public Set collectFiles(JSONObject root) throws JSONException {
        ArrayList<JSONObject> edits = parseEdits(root);
        JSONObject hidden = root.optJSONObject(KEY_REMOVED);
        // The removed edit's files stay referenced until removeEdit drops that entry, so the edit
        // can still be restored.
        if (hidden != null) edits.add(hidden);
        ArrayList<File> files = new ArrayList<>();
        for (JSONObject edit : edits) {
            files.add(safePhotoFile(edit.getString(KEY_PHOTO), PHOTO_FILE_PREFIX));
            String source = optNonBlankString(edit, KEY_SOURCE);
            if (source != null) files.add(safePhotoFile(source, SOURCE_FILE_PREFIX));
        }
        return new LinkedHashSet<>(files);
    }

    public void saveEdit(EditComposition state, CancellationProbe cancellationProbe) {
        try {
            synchronized (LOCK) {
                Bitmap bitmap = state.photoBitmap;
                if (bitmap == null) return;
                if (!(Boolean) cancellationProbe.invoke()) return;
                File directory = (File) this.base;
                if (!directory.isDirectory() && !directory.mkdirs())
                    throw new IllegalStateException("Could not create the edit folder");

                JSONObject next = readDraft();
                if (next == null) {
                    next = new JSONObject()
                            .put(KEY_VERSION, SCHEMA_VERSION)
                            .put(KEY_EDITS, new JSONArray());
                }
                ArrayList<JSONObject> previous = parseEdits(next);
                String id = state.historyItemId;
                // A null id saves over the draft's current edit. A new random id is used only when
                // the draft has none.
                if (id == null) {
                    id = optNonBlankString(next, KEY_CURRENT);
                    if (id == null) id = UUID.randomUUID().toString();
                }
                JSONObject removedItem = next.optJSONObject(KEY_REMOVED);
                // The edit parked under "removed" is never saved again, so an editor still open on
                // it cannot undo the removal.
                if (Objects.equals(removedItem != null ? removedItem.optString(KEY_ID) : null, id)) return;
                JSONObject currentHistory = null;
                for (JSONObject item : previous) {
                    if (item.getString(KEY_ID).equals(id)) {
                        currentHistory = item;
                        break;
                    }
                }
                // An id this instance has loaded or saved before, but which is no longer in the
                // edit list, was deleted meanwhile. Returning here keeps a late save from bringing
                // it back as a new entry.
                if (currentHistory == null && ((LinkedHashSet) content).contains(id)) return;
                // The parked removed edit still owns files, so it counts toward the limit. The
                // limit only stops new ids: 19 edits plus a removed one blocks a new edit but
                // still lets an existing one be updated.
                int removedCount = next.optJSONObject(KEY_REMOVED) == null ? 0 : 1;
                if (currentHistory == null && previous.size() + removedCount >= HISTORY_LIMIT) {
                    throw new IllegalStateException(
                            "You have " + HISTORY_LIMIT + " recent edits. " +
                                    "Delete an old edit before keeping another.");
                }

                WrittenEdit written = (WrittenEdit) this.secondary;
                // The remembered files belong to the last loaded or saved id. For any other id
                // they are ignored.
                if (!Objects.equals((String) this.primary, id)) written = null;
                File oldPhoto = null;
                if (currentHistory != null) {
                    String photoName = optNonBlankString(currentHistory, KEY_PHOTO);
                    if (photoName != null) oldPhoto = safePhotoFile(photoName, PHOTO_FILE_PREFIX);
                }
                File photo;
                // The stored PNG is reused only when it was written by this instance for this id,
                // from the very same Bitmap object, and is still on disk. Any other case writes a
                // fresh photo-<uuid>.png.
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
                if (currentHistory != null) {
                    String sourceName = optNonBlankString(currentHistory, KEY_SOURCE);
                    if (sourceName != null) oldSource = safePhotoFile(sourceName, SOURCE_FILE_PREFIX);
                }
                File source = state.sourceFile;
                // The original is copied only when it differs from the stored one and the stored
                // copy cannot be trusted to match it. That means this instance has no record of
                // having copied this exact source into this exact stored file, or the stored file
                // is gone.
                boolean copySource = source != null && !source.equals(oldSource)
                        && (written == null || !Objects.equals(written.sourceFile, source)
                        || !Objects.equals(written.storedSourceFile, oldSource)
                        || oldSource == null || !oldSource.isFile());
                File nextSource = oldSource;
                if (copySource) {
                    UUID uuid = UUID.randomUUID();
                    // The extension is kept only if it is 1 to 8 ASCII letters or digits, else
                    // "img" is used. For example, "IMG_1.jpeg" becomes source-<uuid>.jpeg, and a
                    // name with no usable extension becomes source-<uuid>.img.
                    String extension = StringOps.afterLast(source.getName(), '.', "");
                    Pattern pattern = Pattern.compile("[a-zA-Z0-9]{1,8}");
                    if (!pattern.matcher(extension).matches()) extension = null;
                    String suffix = extension == null ? "img" : extension;
                    nextSource = new File(directory, SOURCE_FILE_PREFIX + uuid + "." + suffix);
                }

                // Until committed is true, the finally block deletes the files this call created.
                // A cancel, an exception or an early return therefore leaves no stray files.
                // Reused files are never deleted here.
                boolean committed = false;
                try {
                    if (!hasPhoto) {
                        FileOutputStream output = new FileOutputStream(photo);
                        try {
                            // PNG is lossless, so the quality argument of 100 has no effect.
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                                throw new IllegalStateException("Could not keep the current photo");
                            }
                            // The photo is synced before the JSON that names it is committed, so a
                            // crash cannot leave the draft pointing at a file with unwritten data.
                            output.getFD().sync();
                        } catch (Throwable throwable) {
                            Closeables.closeFinally(output, throwable);
                            throw throwable;
                        }
                        output.close();
                    }
                    if (copySource) {
                        if (!source.isFile()) {
                            throw new IllegalStateException("The original photo is no longer available. " +
                                    "Reopen it to keep the largest size.");
                        }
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
                                // The copy runs only while the probe returns true. If it turns
                                // false midway, copied stays false, the next check returns, and
                                // the partial copy is deleted in the finally block.
                                while ((Boolean) cancellationProbe.invoke()) {
                                    int count = input.read(buffer);
                                    if (count < 0) {
                                        output.getFD().sync();
                                        copied = true;
                                        break;
                                    }
                                    total += count;
                                    // The length check before the copy is not enough, because the
                                    // file can grow while it is read. The running total stops the
                                    // copy as soon as it passes 256 MiB.
                                    if (total > ORIGINAL_LIMIT_BYTES) {
                                        throw new IllegalStateException("This original is larger than " +
                                                (ORIGINAL_LIMIT_BYTES / 1024 / 1024) + " MB. " +
                                                "Choose a smaller photo.");
                                    }
                                    output.write(buffer, 0, count);
                                }
                            } catch (Throwable throwable) {
                                Closeables.closeFinally(output, throwable);
                                throw throwable;
                            }
                            output.close();
                        } catch (Throwable throwable) {
                            Closeables.closeFinally(input, throwable);
                            throw throwable;
                        }
                        input.close();
                        if (!copied) return;
                    }
                    // This second check covers a cancel that arrived after the files were written.
                    // Returning leaves committed false, so the new files are deleted.
                    if (!(Boolean) cancellationProbe.invoke()) return;

                    int sourceWidth;
                    // The width and height each come from the state when positive, else from the
                    // stored edit when positive, else from the bitmap.
                    if (state.sourceWidth > 0) {
                        sourceWidth = state.sourceWidth;
                    } else {
                        int stored = currentHistory != null ? currentHistory.optInt(KEY_SOURCE_WIDTH) : 0;
                        sourceWidth = stored > 0 ? stored : bitmap.getWidth();
                    }
                    int sourceHeight;
                    if (state.sourceHeight > 0) {
                        sourceHeight = state.sourceHeight;
                    } else {
                        int stored = currentHistory != null ? currentHistory.optInt(KEY_SOURCE_HEIGHT) : 0;
                        sourceHeight = stored > 0 ? stored : bitmap.getHeight();
                    }
                    // In org.json, putting a null value removes the key. A missing source or
                    // metadata is therefore left out of the JSON rather than stored as null.
                    JSONObject edit = EditProjectJson.toJson(state.toEditProject())
                            .put(KEY_ID, id)
                            .put(KEY_UPDATED_AT, System.currentTimeMillis())
                            .put(KEY_PHOTO, photo.getName())
                            .put(KEY_SOURCE, nextSource != null ? nextSource.getName() : null)
                            .put(KEY_SOURCE_WIDTH, sourceWidth)
                            .put(KEY_SOURCE_HEIGHT, sourceHeight)
                            .put(KEY_METADATA, state.originalMetadata != null ?
                                    metadataToJson(state.originalMetadata) : null);
                    // Replacing an edit moves it to the end of the list, so the list order follows
                    // the most recent save.
                    ArrayList<JSONObject> updated = new ArrayList<>();
                    for (JSONObject item : previous) {
                        if (!item.getString(KEY_ID).equals(id)) {
                            updated.add(item);
                        }
                    }
                    updated.add(edit);
                    next.put(KEY_EDITS, new JSONArray(updated)).put(KEY_CURRENT, id);

                    // Usage is summed over every file the new draft would reference, including the
                    // removed edit and the files just written. Going over 512 MiB throws before
                    // the draft is written, and the finally block then deletes the new files.
                    long used = 0L;
                    for (Object item : collectFiles(next)) {
                        used += ((File) item).length();
                    }
                    if (used > HISTORY_LIMIT_BYTES) {
                        throw new IllegalStateException("Your recent edits use " +
                                (HISTORY_LIMIT_BYTES / 1024 / 1024) + " MB. " +
                                "Delete an old edit before keeping another.");
                    }
                    // The result is false when the probe turns false after the bytes were written.
                    // In that case AtomicFile keeps the previous draft and no field of this
                    // instance changes.
                    committed = writeJsonAtomically(next, cancellationProbe);
                    if (committed) {
                        primary = id;
                        secondary = new WrittenEdit(bitmap, photo, source, nextSource);
                        ((LinkedHashSet) content).add(id);
                        // Orphans are deleted only after the new draft is on disk. A replaced
                        // photo or source stays referenced by the old draft until then.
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

    /**
     * Returns null when there is no draft, no edit has the id, the edit has no source, or the
     * source file is gone.
     */
    public File getSourceFile(String requestedHistoryItemId) {
        try {
            File file;
            synchronized (LOCK) {
                JSONObject saved = readDraft();
                file = null;
                if (saved != null) {
                    ArrayList<JSONObject> items = parseEdits(saved);
                    JSONObject item = null;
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

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

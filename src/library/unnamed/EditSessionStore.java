/*
 * Keeps five untyped fields, base, store, primary, secondary and content, whose meaning depends on
 * the constructor that built the instance. Each method casts them back to what its own constructor
 * stored, so it only works on an instance from that constructor. Annotated text becomes paragraph
 * slices, each with its own measurer, plus lazy widths. A Layout becomes paragraph end offsets
 * that bidiForParagraph, paragraphIndex and paragraphStart feed to horizontalPosition when it
 * places carets where text direction changes. A type token and producers let getValue build and
 * cache one model. A recorder lets the slot methods forward calls and lets flush store a snapshot
 * under a key.
 */
package unnamed;

import android.text.Layout;
import android.text.TextUtils;
import java.text.Bidi;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class EditSessionStore implements TextIntrinsics, ContentSink, LazyValue {
    /**
     * Builds one ParagraphSlice per style range and leaves that list in content for hasStaleState
     * to walk. primary and secondary hold lazy width calculations over this instance, which
     * primaryWidth and secondaryWidth read.
     */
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
        // Styles are walked in list order. Before each one, a default-format range covers any gap
        // since the previous end. Example: text of length 10 with one style over 2..5 gives 0..2
        // default, 2..5 merged and 5..10 default.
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
        // With empty text and no styles no range was added, so a single empty range keeps at least
        // one paragraph.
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
            // Integer.MIN_VALUE marks a direction left unset. The paragraph then takes the default
            // format's direction and keeps every other field of its style.
            if (style.direction == Integer.MIN_VALUE) {
                style = new ParagraphFormat(style.alignment, defaultFormat.direction, style.lineHeight, style.indent,
                        style.platformStyle, style.lineHeightStyle, style.lineBreak, style.hyphens, style.motion);
            }
            TextFormat paragraphFormat = new TextFormat(format.spanFormat, defaultFormat.merge(style));
            List spans = paragraph.spanStyles();
            List allPlaceholders = (List) this.store;
            ArrayList overlapping = new ArrayList<>(allPlaceholders.size());
            int placeholderCount = allPlaceholders.size();
            // A first pass keeps only the placeholders whose range intersects this paragraph, as
            // TextRanges.intersects decides.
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
            // Each kept placeholder must lie wholly inside the paragraph and is shifted to
            // paragraph-local offsets. For paragraph 5..10, placeholder 6..8 becomes 1..3, while
            // placeholder 3..7 reaches the raise call.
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
            // The measurer sees only this paragraph's text, spans and local placeholders; the
            // slice keeps the global start and end.
            ParagraphMeasurer measurer = new ParagraphMeasurer(paragraphText, paragraphFormat, spans,
                    localPlaceholders, density, fontResolver);
            paragraphs.add(new ParagraphSlice(measurer, start, end));
        }
        content = paragraphs;
    }

    /**
     * Records the offset just past each newline, plus the text length, as paragraph ends. primary
     * caches one Bidi per paragraph, secondary is a parallel array of computed flags, and content
     * is left for a scratch char buffer.
     */
    public EditSessionStore(Layout layout) {
        this.base = layout;
        ArrayList ends = new ArrayList<>();
        int end = 0;
        // Offsets just past each line break, and the text length for the last paragraph.
        do {
            // The search starts at the previous end, so each pass finds the next newline.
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
        // Slots start as null and are filled on demand by bidiForParagraph.
        ArrayList cache = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            cache.add(null);
        }
        primary = cache;
        secondary = new boolean[((ArrayList) store).size()];
        ((ArrayList) store).size();
    }

    /**
     * Only stores the type and the three producers; getValue uses them on its first call.
     */
    public EditSessionStore(TypeToken type, ValueProducer storeProducer, ValueProducer factoryProducer,
                            ValueProducer extrasProducer) {
        this.base = type;
        this.store = storeProducer;
        this.primary = factoryProducer;
        this.secondary = extrasProducer;
    }

    /**
     * primary and secondary hold the same lazy value. content receives a ModelProvider owned by
     * this instance and bound to owner.
     */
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

    /**
     * base and store both hold recorder: the slot methods go through base, while flush flushes
     * store and then writes into target under key.
     */
    public EditSessionStore(ContentRecorder recorder, ContentRecorder target, SlotKey key, ArrayList records) {
        this.store = recorder;
        this.primary = target;
        this.secondary = key;
        this.content = records;
        base = recorder;
    }

    @Override
    public float primaryWidth() {
        return ((Number) ((LazyValue) primary).getValue()).floatValue();
    }

    @Override
    public boolean hasStaleState() {
        // Stops at the first paragraph whose intrinsics report stale state.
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
     * Returns null when the paragraph needs no bidi analysis or resolves to a single run, so
     * callers treat null as one direction. The computed flag tells a cached null apart from a slot
     * not yet filled.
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
        // The scratch buffer in content is reused when it is long enough; otherwise a new array of
        // exactly the paragraph length is made.
        char[] chars = buffer == null || buffer.length < length ? new char[length] : buffer;
        TextUtils.getChars(layout.getText(), start, end, chars, 0);
        Bidi bidi;
        if (Bidi.requiresBidi(chars, 0, length)) {
            // Layout reports a right-to-left paragraph as -1. That maps to Bidi flag 1, a
            // right-to-left base direction; anything else maps to 0, left-to-right.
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
        this.content = chars;
        return bidi;
    }

    @Override
    public void flush() {
        ((ContentRecorder) store).flush();
        ContentRecorder recorder = (ContentRecorder) this.primary;
        SlotKey key = (SlotKey) this.secondary;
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
     * Clamps an offset past its line's end to that end before asking the layout for the primary or
     * secondary caret position.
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
     * Downstream offsets and offsets strictly inside a line go straight to the layout. Only an
     * upstream offset at a line start or end, other than the text's two ends, needs more work,
     * because there the caret edge depends on the direction of the run that meets the boundary.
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
            // Trailing whitespace is left out of the line. Offsets become paragraph-relative
            // because the cached Bidi covers the whole paragraph.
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
            // With more than one run, the runs are built in absolute offsets, marked right-to-left
            // when their level is odd, and reordered into visual order by their levels.
            if (lineBidi != null && lineBidi.getRunCount() != 1) {
                int runCount = lineBidi.getRunCount();
                BidiRun[] runs = new BidiRun[runCount];
                for (int index = 0; index < runCount; index++) {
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
                // At a line start, the visual run beginning at offset is found. If it is first
                // visually and the flag is right-to-left, the line's left edge is used; if it is
                // last and the flag is left-to-right, the right edge is used; otherwise the start
                // of the neighbouring visual run is used.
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
                // At a line end, an offset beyond the visible end is trimmed the same way so it
                // can match a run end; the edge choice then mirrors the line-start case using run
                // ends.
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
            // Without mixed runs, the direction of the line's first character, with the flags,
            // chooses between the line's left and right edge.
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
     * Example with ends 3 and 5: offset 2 gives paragraph 0, offset 4 gives 1, and offset 3 gives
     * 1 downstream but 0 upstream, since 3 is the end of paragraph 0.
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

    /**
     * Paragraph 0 starts at 0; every other paragraph starts at the previous paragraph's end
     * offset.
     */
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
            // Whitespace here is space, newline, U+1680, U+2000 to U+200A except U+2007, U+205F
            // and U+3000; any other character stops the scan. Example: for "ab  " with start 0 and
            // end 4 the result is 2.
            if (charAt != ' ' && charAt != '\n' && charAt != '\u1680'
                    && (charAt < '\u2000' || charAt > '\u200a' || charAt == '\u2007') && charAt != '\u205f'
                    && charAt != '\u3000') {
                return end;
            }
        }
        return end;
    }
}

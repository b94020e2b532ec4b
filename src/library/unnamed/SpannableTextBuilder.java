/*
 * Builds annotated text by appending plain or annotated character sequences into one
 * StringBuilder. Alongside it the builder keeps three lists of mutable spans: styles, fonts, and
 * tagged annotations. When annotated input arrives, its spans are copied and shifted by the text
 * length measured just before the append. Plain input only extends the characters. toAnnotatedText
 * freezes every span against the final length and passes null for any list that ended up empty.
 * The constructor seeds the builder with one annotated text, so the lists must already exist when
 * that first appendAnnotated runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SpannableTextBuilder implements Appendable {
    /**
     * Holds the accumulated characters; every offset stored in the three span lists indexes into
     * this buffer.
     */
    public final StringBuilder text;
    /**
     * Holds MutableSpan entries whose items are StyleSpan values; addStyle and the append paths
     * add to it.
     */
    public final ArrayList spanStyles;
    /**
     * Holds MutableSpan entries whose items are FontSpan values, shifted into this builder's
     * coordinates.
     */
    public final ArrayList fontSpans;
    /**
     * Holds MutableSpan entries that keep both an item and a tag, copied from the annotations of
     * appended text.
     */
    public final ArrayList annotations;

    /**
     * Stores the style with start and end exactly as given, without shifting or validating them
     * against the current text length.
     */
    public final void addStyle(StyleSpan style, int start, int end) {
        this.spanStyles.add(new MutableSpan(start, end, style));
    }

    /**
     * Converts each list separately, giving toRange the same final text length for every span, so
     * all ranges are resolved against one consistent length.
     */
    public final AnnotatedText toAnnotatedText() {
        StringBuilder sb = this.text;
        String string = sb.toString();
        ArrayList styles = this.spanStyles;
        ArrayList styleRanges = new ArrayList(styles.size());
        int styleCount = styles.size();
        for (int i = 0; i < styleCount; i++) {
            styleRanges.add(((MutableSpan) styles.get(i)).toRange(sb.length()));
        }
        // An empty list is swapped for null, so a builder that never received styles yields null
        // rather than an empty list. Fonts and annotations below follow the same rule.
        if (styleRanges.isEmpty()) {
            styleRanges = null;
        }
        ArrayList fonts = this.fontSpans;
        ArrayList fontRanges = new ArrayList(fonts.size());
        int fontCount = fonts.size();
        for (int i = 0; i < fontCount; i++) {
            fontRanges.add(((MutableSpan) fonts.get(i)).toRange(sb.length()));
        }
        if (fontRanges.isEmpty()) {
            fontRanges = null;
        }
        ArrayList annotationSpans = this.annotations;
        ArrayList annotationRanges = new ArrayList(annotationSpans.size());
        int annotationCount = annotationSpans.size();
        for (int i = 0; i < annotationCount; i++) {
            annotationRanges.add(((MutableSpan) annotationSpans.get(i)).toRange(sb.length()));
        }
        if (annotationRanges.isEmpty()) {
            annotationRanges = null;
        }
        return new AnnotatedText(string, styleRanges, fontRanges, annotationRanges);
    }

    @Override
    public final Appendable append(CharSequence charSequence) {
        boolean isAnnotated = charSequence instanceof AnnotatedText;
        StringBuilder sb = this.text;
        if (isAnnotated) {
            appendAnnotated((AnnotatedText) charSequence);
            return this;
        }
        sb.append(charSequence);
        return this;
    }

    @Override
    public final Appendable append(char c) {
        this.text.append(c);
        return this;
    }

    public final void appendAnnotated(AnnotatedText annotatedText) {
        StringBuilder sb = this.text;
        // The length must be read before the append below; reading it afterwards would also add
        // the appended text's own length to every offset.
        int length = sb.length();
        sb.append(annotatedText.text);
        List styles = annotatedText.spanStyles;
        // A null span list in the source simply adds nothing, and the same holds for fonts and
        // annotations below. Example: with 5 characters already present, a style at 0..3 in the
        // appended text is stored at 5..8.
        if (styles != null) {
            int size = styles.size();
            for (int i = 0; i < size; i++) {
                SpanRange spanRange = (SpanRange) styles.get(i);
                addStyle((StyleSpan) spanRange.item, spanRange.start + length, spanRange.end + length);
            }
        }
        List fonts = annotatedText.fontSpans;
        if (fonts != null) {
            int size2 = fonts.size();
            for (int i2 = 0; i2 < size2; i2++) {
                SpanRange spanRange2 = (SpanRange) fonts.get(i2);
                this.fontSpans.add(new MutableSpan(spanRange2.start + length, spanRange2.end + length, (FontSpan) spanRange2.item));
            }
        }
        List annotationList = annotatedText.annotations;
        if (annotationList != null) {
            int size3 = annotationList.size();
            for (int i3 = 0; i3 < size3; i3++) {
                SpanRange spanRange3 = (SpanRange) annotationList.get(i3);
                // Annotations carry their tag across together with the item, so tagged ranges stay
                // distinguishable after merging.
                this.annotations.add(new MutableSpan(spanRange3.start + length, spanRange3.end + length, spanRange3.item, spanRange3.tag));
            }
        }
    }

    /**
     * All three lists are created before appendAnnotated runs, because that call adds to them; the
     * given annotated text becomes the initial content at offset 0.
     */
    public SpannableTextBuilder(AnnotatedText annotatedText) {
        this.text = new StringBuilder(16);
        this.spanStyles = new ArrayList();
        this.fontSpans = new ArrayList();
        this.annotations = new ArrayList();
        new ArrayList();
        appendAnnotated(annotatedText);
    }

    @Override
    public final Appendable append(CharSequence charSequence, int start, int end) {
        boolean isAnnotated = charSequence instanceof AnnotatedText;
        StringBuilder sb = this.text;
        if (isAnnotated) {
            AnnotatedText annotatedText = (AnnotatedText) charSequence;
            // This pre-append length is the single shift applied to every span copied in this
            // call.
            int length = sb.length();
            String source = annotatedText.text;
            sb.append(source, start, end);
            List styles = AnnotatedTextRanges.localSpanStyles(annotatedText, start, end);
            if (styles != null) {
                int size = styles.size();
                for (int index = 0; index < size; index++) {
                    SpanRange spanRange = (SpanRange) styles.get(index);
                    addStyle((StyleSpan) spanRange.item, spanRange.start + length, spanRange.end + length);
                }
            }
            // Font spans are clipped to the appended range and shifted to start at 0
            List fonts = null;
            // An empty range leaves fonts null, so no font span is copied even though the range
            // may lie inside one.
            if (start != end) {
                fonts = annotatedText.fontSpans;
                // When the range covers the whole source, from 0 to its full length, the original
                // spans are used as they are without filtering or clamping.
                if (fonts != null && (start != 0 || end < source.length())) {
                    ArrayList intersecting = new ArrayList(fonts.size());
                    int size2 = fonts.size();
                    for (int index = 0; index < size2; index++) {
                        Object fontSpan = fonts.get(index);
                        SpanRange spanRange2 = (SpanRange) fontSpan;
                        if (AnnotatedTextRanges.intersects(start, end, spanRange2.start, spanRange2.end)) {
                            intersecting.add(fontSpan);
                        }
                    }
                    ArrayList clipped = new ArrayList(intersecting.size());
                    int size3 = intersecting.size();
                    for (int index = 0; index < size3; index++) {
                        SpanRange spanRange3 = (SpanRange) intersecting.get(index);
                        // Example: for range 4..10, a font span at 2..7 clamps to 4..7 and rebases
                        // to 0..3. With 20 characters already in the builder, it is stored at
                        // 20..23.
                        clipped.add(new SpanRange(SpacerComposables.clamp(spanRange3.start, start, end) - start, SpacerComposables.clamp(spanRange3.end, start, end) - start, spanRange3.item));
                    }
                    fonts = clipped;
                }
            }
            if (fonts != null) {
                int size4 = fonts.size();
                for (int index = 0; index < size4; index++) {
                    SpanRange spanRange4 = (SpanRange) fonts.get(index);
                    this.fontSpans.add(new MutableSpan(spanRange4.start + length, spanRange4.end + length, (FontSpan) spanRange4.item));
                }
            }
            List annotationList = null;
            // Annotations go through the same empty-range check, whole-source shortcut, intersect,
            // clamp and rebase steps as fonts, and each one keeps its tag.
            if (start != end) {
                annotationList = annotatedText.annotations;
                if (annotationList != null && (start != 0 || end < source.length())) {
                    ArrayList intersectingAnnotations = new ArrayList(annotationList.size());
                    int size5 = annotationList.size();
                    for (int index = 0; index < size5; index++) {
                        Object annotation = annotationList.get(index);
                        SpanRange spanRange5 = (SpanRange) annotation;
                        if (AnnotatedTextRanges.intersects(start, end, spanRange5.start, spanRange5.end)) {
                            intersectingAnnotations.add(annotation);
                        }
                    }
                    ArrayList clippedAnnotations = new ArrayList(intersectingAnnotations.size());
                    int size6 = intersectingAnnotations.size();
                    for (int index = 0; index < size6; index++) {
                        SpanRange spanRange6 = (SpanRange) intersectingAnnotations.get(index);
                        clippedAnnotations.add(new SpanRange(SpacerComposables.clamp(spanRange6.start, start, end) - start, SpacerComposables.clamp(spanRange6.end, start, end) - start, spanRange6.item, spanRange6.tag));
                    }
                    annotationList = clippedAnnotations;
                }
            }
            if (annotationList != null) {
                int size7 = annotationList.size();
                for (int index = 0; index < size7; index++) {
                    SpanRange spanRange7 = (SpanRange) annotationList.get(index);
                    this.annotations.add(new MutableSpan(spanRange7.start + length, spanRange7.end + length, spanRange7.item, spanRange7.tag));
                }
            }
            return this;
        }
        // A non-annotated sequence appends only the characters between start and end and adds no
        // spans.
        sb.append(charSequence, start, end);
        return this;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SpannableTextBuilder implements Appendable {
    public final StringBuilder text;
    public final ArrayList spanStyles;
    public final ArrayList fontSpans;
    public final ArrayList annotations;

    public final void addStyle(StyleSpan style, int start, int end) {
        MutableSpan mutableSpan = new MutableSpan(start, end, style);
        this.spanStyles.add(mutableSpan);
    }

    public final AnnotatedText toAnnotatedText() {
        StringBuilder sb = this.text;
        String sb2 = sb.toString();
        ArrayList arrayList = this.spanStyles;
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            arrayList2.add(((MutableSpan) arrayList.get(i)).toRange(sb.length()));
        }
        if (arrayList2.isEmpty()) {
            arrayList2 = null;
        }
        ArrayList arrayList3 = this.fontSpans;
        ArrayList arrayList4 = new ArrayList(arrayList3.size());
        int size2 = arrayList3.size();
        for (int i2 = 0; i2 < size2; i2++) {
            arrayList4.add(((MutableSpan) arrayList3.get(i2)).toRange(sb.length()));
        }
        if (arrayList4.isEmpty()) {
            arrayList4 = null;
        }
        ArrayList arrayList5 = this.annotations;
        ArrayList arrayList6 = new ArrayList(arrayList5.size());
        int size3 = arrayList5.size();
        for (int i3 = 0; i3 < size3; i3++) {
            arrayList6.add(((MutableSpan) arrayList5.get(i3)).toRange(sb.length()));
        }
        if (arrayList6.isEmpty()) {
            arrayList6 = null;
        }
        return new AnnotatedText(sb2, arrayList2, arrayList4, arrayList6);
    }

    @Override
    public final Appendable append(CharSequence charSequence) {
        boolean z = charSequence instanceof AnnotatedText;
        StringBuilder sb = this.text;
        if (z) {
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
        int length = sb.length();
        sb.append(annotatedText.text);
        List list = annotatedText.spanStyles;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                SpanRange spanRange = (SpanRange) list.get(i);
                addStyle((StyleSpan) spanRange.item, spanRange.start + length, spanRange.end + length);
            }
        }
        List list2 = annotatedText.fontSpans;
        if (list2 != null) {
            int size2 = list2.size();
            for (int i2 = 0; i2 < size2; i2++) {
                SpanRange spanRange2 = (SpanRange) list2.get(i2);
                MutableSpan mutableSpan2 = new MutableSpan(spanRange2.start + length, spanRange2.end + length, (FontSpan) spanRange2.item);
                this.fontSpans.add(mutableSpan2);
            }
        }
        List list3 = annotatedText.annotations;
        if (list3 != null) {
            int size3 = list3.size();
            for (int i3 = 0; i3 < size3; i3++) {
                SpanRange spanRange3 = (SpanRange) list3.get(i3);
                MutableSpan mutableSpan3 = new MutableSpan(spanRange3.start + length, spanRange3.end + length, spanRange3.item, spanRange3.tag);
                this.annotations.add(mutableSpan3);
            }
        }
    }

    public SpannableTextBuilder(AnnotatedText annotatedText) {
        this.text = new StringBuilder(16);
        this.spanStyles = new ArrayList();
        this.fontSpans = new ArrayList();
        this.annotations = new ArrayList();
        new ArrayList();
        appendAnnotated(annotatedText);
    }

    @Override
    public final Appendable append(CharSequence charSequence, int i, int i2) {
        boolean z = charSequence instanceof AnnotatedText;
        StringBuilder sb = this.text;
        if (z) {
            AnnotatedText annotatedText = (AnnotatedText) charSequence;
            int length = sb.length();
            String source = annotatedText.text;
            sb.append(source, i, i2);
            List b2 = AnnotatedTextRanges.localSpanStyles(annotatedText, i, i2);
            if (b2 != null) {
                int size = b2.size();
                for (int i4 = 0; i4 < size; i4++) {
                    SpanRange spanRange = (SpanRange) b2.get(i4);
                    addStyle((StyleSpan) spanRange.item, spanRange.start + length, spanRange.end + length);
                }
            }
            // Font spans are clipped to the appended range and shifted to start at 0
            List list = null;
            if (i != i2) {
                list = annotatedText.fontSpans;
                if (list != null && (i != 0 || i2 < source.length())) {
                    ArrayList arrayList6 = new ArrayList(list.size());
                    int size2 = list.size();
                    for (int i5 = 0; i5 < size2; i5++) {
                        Object obj = list.get(i5);
                        SpanRange spanRange2 = (SpanRange) obj;
                        if (AnnotatedTextRanges.intersects(i, i2, spanRange2.start, spanRange2.end)) {
                            arrayList6.add(obj);
                        }
                    }
                    ArrayList arrayList7 = new ArrayList(arrayList6.size());
                    int size3 = arrayList6.size();
                    for (int i6 = 0; i6 < size3; i6++) {
                        SpanRange spanRange3 = (SpanRange) arrayList6.get(i6);
                        arrayList7.add(new SpanRange(SpacerComposables.clamp(spanRange3.start, i, i2) - i, SpacerComposables.clamp(spanRange3.end, i, i2) - i, spanRange3.item));
                    }
                    list = arrayList7;
                }
            }
            if (list != null) {
                int size4 = list.size();
                for (int i7 = 0; i7 < size4; i7++) {
                    SpanRange spanRange4 = (SpanRange) list.get(i7);
                    MutableSpan mutableSpan2 = new MutableSpan(spanRange4.start + length, spanRange4.end + length, (FontSpan) spanRange4.item);
                    this.fontSpans.add(mutableSpan2);
                }
            }
            List b = null;
            if (i != i2) {
                b = annotatedText.annotations;
                if (b != null && (i != 0 || i2 < source.length())) {
                    ArrayList arrayList9 = new ArrayList(b.size());
                    int size5 = b.size();
                    for (int i8 = 0; i8 < size5; i8++) {
                        Object obj2 = b.get(i8);
                        SpanRange spanRange5 = (SpanRange) obj2;
                        if (AnnotatedTextRanges.intersects(i, i2, spanRange5.start, spanRange5.end)) {
                            arrayList9.add(obj2);
                        }
                    }
                    ArrayList arrayList10 = new ArrayList(arrayList9.size());
                    int size6 = arrayList9.size();
                    for (int i9 = 0; i9 < size6; i9++) {
                        SpanRange spanRange6 = (SpanRange) arrayList9.get(i9);
                        arrayList10.add(new SpanRange(SpacerComposables.clamp(spanRange6.start, i, i2) - i, SpacerComposables.clamp(spanRange6.end, i, i2) - i, spanRange6.item, spanRange6.tag));
                    }
                    b = arrayList10;
                }
            }
            if (b != null) {
                int size7 = b.size();
                for (int i3 = 0; i3 < size7; i3++) {
                    SpanRange spanRange7 = (SpanRange) b.get(i3);
                    MutableSpan mutableSpan3 = new MutableSpan(spanRange7.start + length, spanRange7.end + length, spanRange7.item, spanRange7.tag);
                    this.annotations.add(mutableSpan3);
                }
            }
            return this;
        }
        sb.append(charSequence, i, i2);
        return this;
    }
}

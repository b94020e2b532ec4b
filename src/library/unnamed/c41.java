/*
 * Presents the groups of the Matcher held in i.a as a list: the size is groupCount plus one, so
 * index 0 is the whole match. A group that did not take part reads as an empty string, not null.
 * Elements that are not strings give false or -1 without reaching the base class.
 */
package unnamed;

import java.util.regex.Matcher;

public final class c41 extends b0 {
    public final wb i;

    public c41(wb matcher) {
        super(0);
        this.i = matcher;
    }

    @Override
    public final int a() {
        return ((Matcher) i.a).groupCount() + 1;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof String)) {
            return false;
        }
        return super.contains((String) element);
    }

    @Override
    public final Object get(int index) {
        String group = ((Matcher) this.i.a).group(index);
        return group == null ? "" : group;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof String)) {
            return -1;
        }
        return super.indexOf((String) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) element);
    }
}

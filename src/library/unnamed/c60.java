/*
 * Builds its display text once, in the constructor, and toString returns it. The remaining methods
 * return fixed values: a() is false, d() and e() return g50.i, c() returns e60.c, and i() returns
 * kv.f.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class c60 implements bb2 {
    public final d60 a;
    public final String[] b;
    public final String c;

    /**
     * A null descriptor throws at once. descriptor.i is used as a String.format pattern with the
     * arguments, and the result is wrapped in brackets. For example "%s.%s" with "a" and "b" gives
     * "[Error type: a.b]". Too few arguments for the pattern throws
     * MissingFormatArgumentException, and extra arguments are ignored.
     */
    public c60(d60 descriptor, String... arguments) {
        descriptor.getClass();
        this.a = descriptor;
        this.b = arguments;
        Object[] formatArgs = new Object[1];
        String format = descriptor.i;
        Object[] copy = Arrays.copyOf(arguments, arguments.length);
        formatArgs[0] = String.format(format, Arrays.copyOf(copy, copy.length));
        this.c = String.format("[Error type: %s]", Arrays.copyOf(formatArgs, 1));
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final ul c() {
        e60.a.getClass();
        return e60.c;
    }

    @Override
    public final Collection d() {
        return g50.i;
    }

    @Override
    public final List e() {
        return g50.i;
    }

    @Override
    public final wt0 i() {
        return kv.f;
    }

    @Override
    public final String toString() {
        return c;
    }
}

/*
 * A shared placeholder callable. Any call throws, it reports an empty parameter list and no
 * member, and its return type is void.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public final class UnsupportedCallable implements KCallable {
    public static final UnsupportedCallable INSTANCE = new UnsupportedCallable();

    @Override
    public final Object call(Object[] objArr) {
        // Arguments are never inspected; every invocation fails with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
    }

    @Override
    public final List getParameters() {
        return EmptyListValue.INSTANCE;
    }

    @Override
    public final Member getMember() {
        return null;
    }

    @Override
    public final Type getReturnType() {
        Class voidType = Void.TYPE;
        voidType.getClass();
        return voidType;
    }
}

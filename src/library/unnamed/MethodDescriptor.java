/*
 * Wraps a reflective Method and produces its description by delegating to
 * JvmSignatures.describeMethod on every call.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodDescriptor extends CallableDescriptor {

    public final Method method;

    public MethodDescriptor(Method method) {
        super();
        this.method = method;
    }

    @Override
    public final String describe() {
        return JvmSignatures.describeMethod(method);
    }
}

/*
 * Holds a string literal that resolves to the registry's string type and prints between double
 * quotes, so abc prints as "abc".
 */
package unnamed;

public final class QuotedValue extends Value {
    public QuotedValue(Object obj) {
        super(obj);
    }

    @Override // unnamed.Value
    public final Type2 resolve(Scope scope) {
        return scope.registry().stringType();
    }

    @Override
    public final String toString() {
        return "\"" + ((String) this.value) + '\"';
    }
}

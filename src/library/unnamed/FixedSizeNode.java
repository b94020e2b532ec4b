/*
 * A Node that always reports kind 3 and a fixed size, exposes as its type the Source taken from
 * the builder, and returns itself unchanged from any visitor.
 */
package unnamed;

public final class FixedSizeNode extends Node {
    public final Source source;

    public FixedSizeNode(Builder builder) {
        super();
        this.source = builder.source();
    }

    @Override // unnamed.Node
    public final int kind() {
        return 3;
    }

    @Override // unnamed.Node
    public final Type2 type() {
        return this.source;
    }

    @Override // unnamed.Node
    public final boolean isFixedSize() {
        return true;
    }

    @Override // unnamed.Node
    public final Node withVisitor(Visitor visitor) {
        return this;
    }
}

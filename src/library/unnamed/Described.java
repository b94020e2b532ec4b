/*
 * Adds a source class and an origin to InvariantType.
 */
package unnamed;

public interface Described extends InvariantType {
    SourceClass getSource();

    Origin getOrigin();
}

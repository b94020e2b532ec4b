/*
 * Function contract taking three arguments of any type and returning one result.
 */
package unnamed;

public interface TripleFunction extends FunctionMarker {
    Object apply(final Object p0, final Object p1, final Object p2);
}

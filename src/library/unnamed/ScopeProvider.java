/*
 * Joins the two parent scope interfaces and adds a getter for the scope's state.
 */
package unnamed;

public interface ScopeProvider extends ScopeView, MutableScope {
   ScopeState getState();
}

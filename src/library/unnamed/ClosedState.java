/*
 * Stateless singleton state that only prints itself as Closed.
 */
package unnamed;

public final class ClosedState extends StateBase {
   public static final ClosedState instance = new ClosedState();

   @Override
   public final String toString() {
      return "Closed";
   }
}

/*
 * Disposes the wrapped handler when the observed activity stops or is destroyed; start does
 * nothing.
 */
package unnamed;

public final class ActionCallbackAdapter implements ActivityObserver {
   public final ActionHandler delegate;

   public ActionCallbackAdapter(ActionHandler delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final void onStop() {
      // This runs on stop and again on destroy, so dispose may be called twice.
      this.delegate.dispose();
   }

   @Override
   public final void onDestroy() {
      this.delegate.dispose();
   }
}

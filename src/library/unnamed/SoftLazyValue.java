/*
 * Caches a lazily computed value behind a soft reference. The initializer runs again whenever the
 * reference is absent or has been cleared by the collector. A null result is stored as a shared
 * marker, so it stays cached and comes back as null.
 */
package unnamed;

import java.lang.ref.SoftReference;

public final class SoftLazyValue extends Defaults implements ActionCallback {
   public final ActionCallback initializer;
   public volatile SoftReference cachedValue = null;

   public SoftLazyValue(Object initialValue, ActionCallback initializer) {
      if (initializer == null) {
         KeyDispatcher.throwIllegalArgument(
            "Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties$LazySoftVal.<init> must not be null"
         );
         throw null;
      }
      super();
      this.initializer = initializer;
      if (initialValue != null) {
         this.cachedValue = new SoftReference(initialValue);
      }
   }

   @Override
   public final Object invoke() {
      Object nullMarker = Defaults.nullMarker;
      SoftReference cached = this.cachedValue;
      // No lock is taken, so concurrent callers may each run the initializer; whichever write
      // lands last stays cached.
      if (cached != null) {
         Object value = cached.get();
         if (value != null) {
            return value == nullMarker ? null : value;
         }
      }

      Object computed = this.initializer.invoke();
      this.cachedValue = new SoftReference(computed == null ? nullMarker : computed);
      return computed;
   }
}

/*
 * Holds a getter and a setter method, and reports the getter's signature as its own.
 */
package unnamed;

import java.lang.reflect.Method;

public final class PropertyAccessorPair extends CoroutineLauncher {
   public final Method getterMethod;
   public final Method setterMethod;

   public PropertyAccessorPair(Method getterMethod, Method setterMethod) {
      super();
      // Fails fast on a null getter, which getSignature relies on; the setter is not checked.
      getterMethod.getClass();
      this.getterMethod = getterMethod;
      this.setterMethod = setterMethod;
   }

   @Override
   public final String getSignature() {
      return PlatformTypes.signatureOf(this.getterMethod);
   }
}

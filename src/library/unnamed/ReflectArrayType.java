/*
 * Wraps a reflective array type, accepting either a generic array type or an array class. It
 * eagerly builds a wrapper for the component type: primitive, wildcard, nested array built
 * recursively, or plain class wrapper. Any other type is rejected with IllegalArgumentException
 * naming its class and value. Annotations are always the shared empty list.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

public final class ReflectArrayType extends ReflectType {
   public final Type javaType;
   public final ReflectType componentType;
   public final EmptyList annotations;

   public ReflectArrayType(Type type) {
      this.javaType = type;
      Object component;
      if (type instanceof GenericArrayType) {
         Type genericComponent = ((GenericArrayType)type).getGenericComponentType();
         genericComponent.getClass();
         // Primitives are checked first. Then arrays recurse, wildcards get their own wrapper, and
         // anything else, such as a parameterized type or type variable, becomes a class wrapper.
         if (genericComponent instanceof Class && ((Class)genericComponent).isPrimitive()) {
            component = new PrimitiveReflect((Class<?>)genericComponent);
         } else if (!(genericComponent instanceof GenericArrayType) && !(genericComponent instanceof Class && ((Class)genericComponent).isArray())) {
            if (genericComponent instanceof WildcardType) {
               component = new WildcardReflect((WildcardType)genericComponent);
            } else {
               component = new ClassReflect(genericComponent);
            }
         } else {
            component = new ReflectArrayType(genericComponent);
         }
      } else if (type instanceof Class && ((Class)type).isArray()) {
         Class arrayClass = (Class)type;
         Class componentClass = arrayClass.getComponentType();
         componentClass.getClass();
         if (componentClass.isPrimitive()) {
            component = new PrimitiveReflect((Class<?>)componentClass);
         } else if (!((Object)componentClass instanceof GenericArrayType) && !componentClass.isArray()) {
            if ((Object)componentClass instanceof WildcardType) {
               component = new WildcardReflect((WildcardType)(Object)componentClass);
            } else {
               component = new ClassReflect(componentClass);
            }
         } else {
            // Recursion stops because each level removes one array dimension. For example,
            // int[][].class wraps int[], which wraps a primitive int.
            component = new ReflectArrayType(componentClass);
         }
      } else {
         // Passing String.class produces "Not an array type (class java.lang.Class): class
         // java.lang.String".
         StringBuilder message = new StringBuilder("Not an array type (");
         message.append(type.getClass());
         message.append("): ");
         message.append(type);
         throw new IllegalArgumentException(message.toString());
      }

      this.componentType = (ReflectType)component;
      this.annotations = EmptyList.instance;
   }

   @Override
   public final Type getReflectType() {
      return this.javaType;
   }

   @Override
   public final Collection getAnnotations() {
      return this.annotations;
   }
}

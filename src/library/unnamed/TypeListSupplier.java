/*
 * Supplies one of several member or class lists for a type resolver, chosen by the case index
 * fixed at construction. Cases 0, 1, 2 and 4 each read two lazily held member collections from the
 * owner and join them. Case 3 describes the owner's descriptor. Case 5 turns the owner's inner
 * class descriptors into reflected classes, and every other index does the same for sealed
 * subclasses.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class TypeListSupplier extends BaseSuspendLambda implements ActionCallback {
   public final int caseIndex;
   public final TypeResolver owner;

   public TypeListSupplier(TypeResolver owner, int caseIndex) {
      this.caseIndex = caseIndex;
      this.owner = owner;
      super(0);
   }

   @Override
   public final Object invoke() {
      int caseIndex = this.caseIndex;
      TypeResolver owner = this.owner;
      switch(caseIndex) {
         case 0:
            // Joins all members, non-static ones first and then static ones.
            Collection allNonStatic = (Collection)owner.allNonStaticMembers.invoke();
            // Each getClass call throws NullPointerException if a lazy supplier yields null,
            // instead of passing null on to the join.
            allNonStatic.getClass();
            Collection allStatic = (Collection)owner.allStaticMembers.invoke();
            allStatic.getClass();
            return Collections.plus(allNonStatic, allStatic);
         // Case 1 joins declared and inherited non-static members. Case 2 does the same for static
         // members, and case 4 joins declared non-static with declared static members.
         case 1:
            Collection declaredNonStatic = (Collection)owner.declaredNonStaticMembers.invoke();
            declaredNonStatic.getClass();
            Collection inheritedNonStatic = (Collection)owner.inheritedNonStaticMembers.invoke();
            inheritedNonStatic.getClass();
            return Collections.plus(declaredNonStatic, inheritedNonStatic);
         case 2:
            Collection declaredStatic = (Collection)owner.declaredStaticMembers.invoke();
            declaredStatic.getClass();
            Collection inheritedStatic = (Collection)owner.inheritedStaticMembers.invoke();
            inheritedStatic.getClass();
            return Collections.plus(declaredStatic, inheritedStatic);
         case 3:
            return ReflectionUtils.describe(owner.descriptor());
         case 4:
            Collection nonStaticMembers = (Collection)owner.declaredNonStaticMembers.invoke();
            nonStaticMembers.getClass();
            Collection staticMembers = (Collection)owner.declaredStaticMembers.invoke();
            staticMembers.getClass();
            return Collections.plus(nonStaticMembers, staticMembers);
         case 5:
            // Descriptors contributed by the inner-classes scope pass through
            // Visibility.shouldSkip before any conversion.
            Iterable contributed = (Iterable)Icons.contributedDescriptors(owner.descriptor().innerClassesScope(), null, 3);
            ArrayList filtered = new ArrayList();

            for (Object element : contributed) {
               if (!Visibility.shouldSkip((TypeAlias)element)) {
                  filtered.add(element);
               }
            }

            Collection nestedClasses = new ArrayList();

            // A descriptor survives only if it is a class descriptor whose Java class resolves.
            // Other kinds and unresolved ones are dropped without error, so the result can be
            // shorter than the filtered list.
            for (TypeAlias descriptor : (ArrayList<TypeAlias>)filtered) {
               ClassDescriptor classDescriptor;
               if (descriptor instanceof ClassDescriptor) {
                  classDescriptor = (ClassDescriptor)descriptor;
               } else {
                  classDescriptor = null;
               }

               Class javaClass;
               if (classDescriptor != null) {
                  javaClass = ReflectionUtils.toJavaClass(classDescriptor);
               } else {
                  javaClass = null;
               }

               ReflectedClass reflected;
               if (javaClass != null) {
                  reflected = new ReflectedClass(javaClass);
               } else {
                  reflected = null;
               }

               if (reflected != null) {
                  nestedClasses.add(reflected);
               }
            }

            return nestedClasses;
         default:
            // The default covers every index above 5 and any negative index.
            Collection subclasses = owner.descriptor().sealedSubclasses();
            subclasses.getClass();

            Collection result = new ArrayList();

            for (ClassDescriptor descriptor : (Iterable<ClassDescriptor>) subclasses) {
               // Unlike case 5, each element is null-checked and assumed to be a class descriptor;
               // those without a Java class are skipped.
               descriptor.getClass();

               Class javaClass = ReflectionUtils.toJavaClass(descriptor);
               ReflectedClass reflected;
               if (javaClass != null) {
                  reflected = new ReflectedClass(javaClass);
               } else {
                  reflected = null;
               }

               if (reflected != null) {
                  result.add(reflected);
               }
            }

            return result;
      }
   }
}

/*
 * Value holder that pairs a Java class descriptor with its read-only and mutable counterparts.
 * Equality, hashing and the text form all use the three fields in declaration order.
 */
package unnamed;

public final class PlatformMutabilityMapping {
   public final Descriptor javaClass;
   public final Descriptor kotlinReadOnly;
   public final Descriptor kotlinMutable;

   public PlatformMutabilityMapping(Descriptor javaClass, Descriptor kotlinReadOnly, Descriptor kotlinMutable) {
      this.javaClass = javaClass;
      this.kotlinReadOnly = kotlinReadOnly;
      this.kotlinMutable = kotlinMutable;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof PlatformMutabilityMapping) {
            PlatformMutabilityMapping mapping = (PlatformMutabilityMapping)other;
            // Equality holds only when all three descriptors are equal under their own equals.
            if (this.javaClass.equals(mapping.javaClass) && this.kotlinReadOnly.equals(mapping.kotlinReadOnly) && this.kotlinMutable.equals(mapping.kotlinMutable)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Folds the hashes with the 31 multiplier: (h(javaClass)*31 + h(readOnly))*31 + h(mutable).
      // For example, hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
      int hash = this.javaClass.hashCode() * 31;
      int combined = hash + this.kotlinReadOnly.hashCode();
      return this.kotlinMutable.hashCode() + combined * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PlatformMutabilityMapping(javaClass=");
      builder.append(this.javaClass);
      builder.append(", kotlinReadOnly=");
      builder.append(this.kotlinReadOnly);
      builder.append(", kotlinMutable=");
      builder.append(this.kotlinMutable);
      builder.append(')');
      return builder.toString();
   }
}

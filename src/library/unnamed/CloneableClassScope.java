/*
 * Member scope that answers lookups for one built-in name only, backed by a class descriptor held
 * in lazy storage built from the storage manager. Function and classifier lookups compare the
 * requested name with static names taken from the built-ins, then read the shared lazy value using
 * the single property reference. Any other name yields the shared empty holder or null.
 */
package unnamed;

import java.util.Collection;

public final class CloneableClassScope implements MemberScope {
   /**
    * Holds one property reference, used only as the key when reading the lazy descriptor.
    */
   public static final Style[] properties = new Style[]{
      ReflectionHolder.factory.property1(
         new PropertyReference1Impl(ReflectionHolder.factory.kotlinClass(CloneableClassScope.class), "cloneable", "getCloneable()Lorg/jetbrains/kotlin/descriptors/impl/ClassDescriptorImpl;")
      )
   };
   public final ModuleDescriptor module;
   public final FrameSink memberScope;
   public final LazyStorage cloneableLazy;
   public static final EditToken emptyScope = new EditToken(0);
   public static final PackageFqName cloneableFqName;
   public static final ProjectionContext cloneableClassId = BuiltIns.cloneable.shortName();
   public static final Descriptor cloneableClassFqName = Descriptor.topLevel(BuiltIns.cloneable.toSafe());

   public CloneableClassScope(StorageManager storageManager, ModuleDescriptor module) {
      Visibilities sink = Visibilities.defaultSink;
      this.module = module;
      this.memberScope = sink;
      // The initializer receives this scope and the storage manager, and cloneableLazy wraps it.
      CloneableInit initializer = new CloneableInit(14, this, storageManager);
      this.cloneableLazy = new LazyStorage(storageManager, initializer);
   }

   @Override
   public final Collection getFunctions(PackageFqName name) {
      name.getClass();
      // Only the built-ins package name matches. On a match the result is a singleton set holding
      // the lazily read descriptor; otherwise it is the shared empty holder.
      return name.equals(cloneableFqName)
          ? (Collection) EditorUtils.singletonSet(
              (CloneableClassDescriptor) LazyDelegates.getValue(this.cloneableLazy, properties[0])
          )
          : EmptyHolder.instance;
   }

   @Override
   public final ClassDescriptor getClassifier(Descriptor classFqName) {
      classFqName.getClass();
      return classFqName.equals(cloneableClassFqName)
          ? (CloneableClassDescriptor) LazyDelegates.getValue(this.cloneableLazy, properties[0])
          : null;
   }

   @Override
   public final boolean hasCloneableName(PackageFqName fqName, ProjectionContext name) {
      fqName.getClass();
      name.getClass();
      // The short class name is checked first, and the package must match as well.
      return !name.equals(cloneableClassId) ? false : fqName.equals(cloneableFqName);
   }

   static {
      cloneableFqName = BuiltInFqNames.builtInsPackage;
   }
}

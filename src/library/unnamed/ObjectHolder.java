/*
 * Wraps one value whose type depends on a numeric kind, and offers many unrelated operations on
 * it: canvas insets and scaling, remapping pointer items between frames, a depth-sorted node set,
 * class and classifier lookup, text rendering of class, constructor, function and property
 * declarations, lock delegation, profile-install logging, parcel writes, a load-state waiter and a
 * table of curve segments. Each method casts value to the type it needs, so a method works only on
 * a holder whose constructor stored that type; any other holder fails with ClassCastException. The
 * render methods share one Renderer in value and send kind 3 down a separate path that builds
 * objects from a PropertyBuilder instead of appending text. Each with* builder method returns the
 * same holder, at most after checking its argument.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.util.AtomicFile;
import android.util.Log;
import android.util.SparseArray;

import androidx.profileinstaller.ProfileInstallReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObjectHolder implements Configurable, Lockable, Initializer, Builder, Formatter, Holder2, NeighborSource {
   /**
    * One lock object shared by every instance, because it is static rather than per holder.
    */
   public static final Object __LOCK = new Object();
   /**
    * Fixed at construction; toString, renderClass, renderConstructor, renderFunction and
    * renderProperty branch on it, while the other methods depend only on value having the type
    * they cast to.
    */
   public final int kind;
   /**
    * Public and mutable, so code outside may replace it; it stays null after the (int, boolean)
    * constructor until assigned.
    */
   public Object value;

    /**
     * Builds the backing value from kind: 7 gives a DepthSortedSet ordered by a Comparators made
     * with 8, 15 a SparseArray with initial capacity 10, 24 a CopyOnWriteArrayList, 25 a
     * PlatformImpl, 26 a LongKeyedArray of capacity 10, and every other kind a HashSet.
     */
    public ObjectHolder(int kind) {
      this.kind = kind;
      switch(kind) {
         case 7: {
            Strings.lazy(ResultMode.NONE, Flags.NONE);
            Comparators comparator = new Comparators(8);
            this.value = new DepthSortedSet(comparator);
            return;
         }
         case 15:
            this.value = new SparseArray<>(10);
            return;
         case 24:
            this.value = new CopyOnWriteArrayList<>();
            new HashMap<>();
            return;
         case 25:
            // The PlatformImpl argument depends on the running SDK level: 15 from API 28 upward
            // and 16 below it.
            this.value = Build.VERSION.SDK_INT >= 28 ? new PlatformImpl(15) : new PlatformImpl(16);
            return;
         case 26:
            this.value = new LongKeyedArray(10);
            return;
         default:
            this.value = new HashSet<>();
            return;
      }
   }

    /**
     * Sets only kind; value is left null, so any method that casts and uses value fails until the
     * field is assigned.
     */
    public ObjectHolder(int kind, boolean flag) {
      this.kind = kind;
   }

    /**
     * Stores the given value as is; the caller must pair it with a kind and use only the methods
     * that cast value to that object's type.
     */
    public ObjectHolder(int kind, Object value) {
      this.kind = kind;
      this.value = value;
   }

    /**
     * Always uses kind 12 and keeps the application context instead of the one passed in, so the
     * stored context lives as long as the application rather than as long as the given context.
     */
    public ObjectHolder(Context context) {
      this.kind = 12;
      this.value = context.getApplicationContext();
   }

    /**
     * Shrinks the canvas by the four insets and moves its origin to (left, top), so later drawing
     * lands inside the inset area. Example: a 100 by 50 canvas with left 10, top 5, right 20 and
     * bottom 15 becomes 70 by 30 and is translated by (10, 5).
     */
    public void shiftOrigin(float left, float top, float right, float bottom) {
      Canvas canvas = (Canvas)this.value;
      Matrix2 transform = canvas.getTransform();
      long size = Offsets.packSize(Size.width(canvas.getSize()) - (right + left), Size.height(canvas.getSize()) - (bottom + top));
      // Neither size nor transform changes unless both new dimensions are zero or more; insets
      // wider or taller than the canvas reach the error call below instead.
      if (Size.width(size) >= 0.0F && Size.height(size) >= 0.0F) {
         canvas.setSize(size);
         transform.translate(left, top);
         return;
      }
      KeyDispatcher.illegalArgument("Width and height must be greater than or equal to zero");
   }

    /**
     * Turns the items of one frame into FrameInfo records that pair each item with its state from
     * the previous call, using value as a LongKeyedArray of Entry objects keyed by item id. That
     * array persists between calls and is updated in place: it ends each call holding an entry
     * only for items that are still down.
     */
    public Key remapItems(Key key, Measurer measurer) {
      // Slots holding this sentinel count as deleted; both the lookup and the release path below
      // compare against it.
      Object removed = Sentinel.REMOVED;
      LongKeyedArray previous = (LongKeyedArray)this.value;
      List items = (List)key.items;
      LongKeyedArray mappedItems = new LongKeyedArray(items.size());
      int n = items.size();

      for(int index = 0; index < n; ++index) {
         Item item = (Item) items.get(index);
         long keyToSearch = item.id;

         // Keys are kept sorted, so a binary search over the first size keys finds the item's
         // earlier entry; a negative index means the id has none.
         int idx = Strings.binarySearch(previous.keys, previous.size, keyToSearch);
         Object rem;
         if (idx < 0 || (rem = previous.values[idx]) == removed) {
            rem = null;
         }

         Entry foundEntry = (Entry) rem;
         long nextFrameEndTime;
         long correctedStartTime;
         boolean wasDown;
         // With no live earlier entry, the previous values fall back to the item's own uptime and
         // position with down false, so the record shows no movement and no earlier press.
         if (foundEntry == null) {
            correctedStartTime = item.uptime;
            nextFrameEndTime = item.position;
            wasDown = false;
         } else {
            correctedStartTime = foundEntry.uptime;
            wasDown = foundEntry.down;
            // Stored entries keep the screen position, which is why the earlier position is
            // converted to local coordinates through the measurer before use.
            nextFrameEndTime = measurer.screenToLocal(foundEntry.position);
         }

         // Each record carries the item's current fields alongside the previous uptime, position
         // and down flag chosen above.
         mappedItems.put(
        		 item.id,
        		 new FrameInfo(
					 item.id,
					 item.uptime,
					 item.position,
        			 item.down,
        			 item.pressure,
        			 correctedStartTime,
        			 nextFrameEndTime,
        			 wasDown,
        			 item.type,
        			 item.issuesEnterExit,
        			 item.historical,
        			 item.scrollDelta
        			 )
         );

         // Only items that are still down get an entry stored for the next call, holding this
         // frame's uptime and screen position.
         boolean stillDown = item.down;
         if (stillDown) {
            previous.put(keyToSearch, new Entry(item.uptime, item.screenPosition, stillDown));
         } else {
            // A released item's entry is not taken out of the arrays; its slot is overwritten with
            // the sentinel and garbage is set to record that deleted slots now exist. A released
            // id with no entry, or one already deleted, leaves the array untouched.
            int slot = Strings.binarySearch(previous.keys, previous.size, keyToSearch);
            if (slot >= 0) {
               Object[] values = previous.values;
               if (values[slot] != removed) {
                  values[slot] = removed;
                  previous.garbage = true;
               }
            }
         }
      }

      // The returned Key wraps the remapped items together with the incoming key, while value
      // already reflects this frame for the next call.
      return new Key(mappedItems, key, false);
   }


   /**
    * Nodes that are not attached are rejected before the set is touched; the throw after the error
    * call keeps the method from going on if that call returns.
    */
   public boolean removeNode(SortableNode node) {
      if (!node.isAttached()) {
         Lists.throwIllegalState("DepthSortedSet.remove called on an unattached node");
         throw null;
      }
      return ((DepthSortedSet)this.value).remove(node);
   }


    /**
     * Finds the class descriptor for a Java class, returning null whenever any step finds nothing.
     * The getClass calls here and throughout act as null checks, failing with NullPointerException
     * on null.
     */
    public ClassDescriptor resolveClass(ClassId classId) {
      classId.getClass();
      PackageFqName fqName = classId.getPackageFqName();
      Class javaClass = classId.javaClass;
      Class outerClass = javaClass.getDeclaringClass();
      ClassId outerClassId;
      if (outerClass != null) {
         outerClassId = new ClassId(outerClass);
      } else {
         outerClassId = null;
      }

      // A nested class is resolved by first resolving its declaring class, recursing outward to a
      // top-level class, then searching that class's inner scope by simple name. Example: for
      // Outer.Inner the recursive call resolves Outer through the package, then Inner is looked up
      // inside Outer.
      if (outerClassId != null) {
         ClassDescriptor outer = this.resolveClass(outerClassId);
         TypeRef typeRef;
         if (outer != null) {
            typeRef = outer.getInnerScope();
         } else {
            typeRef = null;
         }

         Classifier classifier;
         if (typeRef != null) {
            classifier = typeRef.findClassifier(ProjectionContext.identifier(javaClass.getSimpleName()), 19);
         } else {
            classifier = null;
         }

         // A classifier that is missing or not a class descriptor falls through to the null
         // return.
         if (classifier instanceof ClassDescriptor) {
            return (ClassDescriptor)classifier;
         }
      } else {
         // A top-level class is looked up only in the first package fragment that value, cast to a
         // Provider, returns for the package name; with no fragment the result is null.
         PackageFragmentDescriptor fragment = (PackageFragmentDescriptor)CollectionsExt.firstOrNull(Lists.asList(((Provider)this.value).getPackageFragments(fqName.toFqName())));
         if (fragment != null) {
            ProviderBase provider = fragment.components.classResolver;
            provider.getClass();
            return provider.findClass(ProjectionContext.identifier(javaClass.getSimpleName()), classId);
         }
      }

      return null;
   }


    /**
     * Scales the canvas transform by x and y about the point packed in pivot: moving the origin to
     * the pivot, scaling, then moving back keeps the pivot fixed. Example: with pivot (10, 10) and
     * scale 2, the point (10, 10) stays at (10, 10) while (20, 10) maps to (30, 10).
     */
    public void rotateAround(float x, float y, long pivot) {
      Matrix2 transform = ((Canvas)this.value).getTransform();
      transform.translate(PointOffset.getX(pivot), PointOffset.getY(pivot));
      transform.scale(x, y);
      transform.translate(-PointOffset.getX(pivot), -PointOffset.getY(pivot));
   }


    public void translate(float x, float y) {
      ((Canvas)this.value).getTransform().translate(x, y);
   }

    public Object renderClass(ClassDescriptor klass, Object o) {
      Unit result = null;
      // Kind 3 renders nothing and returns null; every other kind appends the class header to o,
      // which must be a StringBuilder, and returns Unit.INSTANCE.
      switch(this.kind) {
         case 3:
            break;
         default: {
            StringBuilder builder = (StringBuilder)o;
            Renderer renderer = (Renderer)this.value;
            RenderOptions options = renderer.options;
            // A class kind of 4, held in enumEntry, later skips visibility, type parameters,
            // constructor, supertypes and the where clause.
            boolean enumEntry = klass.getKind() == 4;

            // When the renderer starts from the name, the whole prefix of annotations, modifiers
            // and keyword is skipped and output begins at the name.
            if (!renderer.startsFromName()) {
               renderer.renderAnnotations(builder, klass, null);
               List contextReceivers = klass.getContextReceiverParameters();
               contextReceivers.getClass();
               renderer.renderContextReceivers(builder, contextReceivers);
               if (!enumEntry) {
                  DescriptorVisibility visibility = klass.getVisibility();
                  visibility.getClass();
                  renderer.renderVisibility(visibility, builder);
               }

               // Modality is left out in two cases: class kind 2 with modality 4, and a singleton
               // kind with modality 1; in every other case it goes to renderModality together with
               // the implicit modality.
               if ((klass.getKind() != 2 || klass.getModality() != 4) && (!ClassKinds.isSingleton(klass.getKind()) || klass.getModality() != 1)) {
                  int modality = klass.getModality();
                  // A modality of 0 is rejected by throwing NullPointerException.
                  if (modality == 0) {
                     throw null;
                  }
                  renderer.renderModality(modality, Renderer.implicitModality(klass), builder);
               }

               renderer.renderMemberModifiers(klass, builder);
               // Each of these five modifiers is printed only when the renderer's modifier set
               // contains it and the class has the matching property.
               renderer.renderModifier(builder, renderer.getModifiers().contains(RenderModifier.INNER) && klass.isInner(), "inner");
               renderer.renderModifier(builder, renderer.getModifiers().contains(RenderModifier.DATA) && klass.isData(), "data");
               renderer.renderModifier(builder, renderer.getModifiers().contains(RenderModifier.INLINE) && klass.isInline(), "inline");
               renderer.renderModifier(builder, renderer.getModifiers().contains(RenderModifier.VALUE) && klass.isValue(), "value");
               renderer.renderModifier(builder, renderer.getModifiers().contains(RenderModifier.FUN) && klass.isFun(), "fun");
               String keyword;
               // A companion object always uses the keyword "companion object"; other classes take
               // the keyword from the kind's ordinal, and an ordinal outside 0 to 5 calls
               // noWhenBranchMatched and returns null with the builder partly written.
               if (klass.isCompanionObject()) {
                  keyword = "companion object";
               } else {
                  switch(ClassKinds.ordinal(klass.getKind())) {
                     case 0:
                        keyword = "class";
                        break;
                     case 1:
                        keyword = "interface";
                        break;
                     case 2:
                        keyword = "enum class";
                        break;
                     case 3:
                        keyword = "enum entry";
                        break;
                     case 4:
                        keyword = "annotation class";
                        break;
                     case 5:
                        keyword = "object";
                        break;
                     default:
                        KeyDispatcher.noWhenBranchMatched();
                        return null;
                  }
               }

               builder.append(renderer.renderKeyword(keyword));
            }

            // A class that is not a companion gets a separating space only when a prefix was
            // written, then its name.
            if (!DescriptorUtils.isCompanionObject(klass)) {
               if (!renderer.startsFromName()) {
                  Renderer.appendSpaceIfNeeded(builder);
               }

               renderer.renderName(klass, builder, true);
            } else {
               // For a companion with renderCompanionName on, the text reads "companion object of"
               // plus the container name; the words "companion object" are added here only when
               // the prefix block above was skipped.
               OptionValue companionName = options.renderCompanionName;
               // The PropertyRef entries read here and below are only null-checked; the option
               // itself comes from the OptionValue.
               PropertyRef companionProperty = RenderOptions.PROPERTIES[30];
               companionName.getClass();
               companionProperty.getClass();
               if ((Boolean)companionName.value) {
                  if (renderer.startsFromName()) {
                     builder.append("companion object");
                  }

                  Renderer.appendSpaceIfNeeded(builder);
                  Declaration container = klass.getContainingDeclaration();
                  if (container != null) {
                     builder.append("of ");
                     ProjectionContext containerName = container.getName();
                     containerName.getClass();
                     builder.append(renderer.renderNameText(containerName, false));
                  }
               }

               // The companion's own name is added in verbose mode, or whenever it differs from
               // the default companion name.
               if (renderer.isVerbose() || !Lists.areEqual(klass.getName(), SpecialNames.COMPANION_DEFAULT)) {
                  if (!renderer.startsFromName()) {
                     Renderer.appendSpaceIfNeeded(builder);
                  }

                  ProjectionContext name = klass.getName();
                  name.getClass();
                  builder.append(renderer.renderNameText(name, true));
               }
            }

            if (!enumEntry) {
               List typeParameters = klass.getDeclaredTypeParameters();
               typeParameters.getClass();
               renderer.renderTypeParameters(builder, typeParameters, false);
               renderer.renderCapturedTypeParameters(klass, builder);
               // Singleton kinds never show a primary constructor; other classes, with
               // renderPrimaryConstructor on and a primary constructor present, get "
               // constructor(params)" preceded by its annotations and visibility.
               if (!ClassKinds.isSingleton(klass.getKind())) {
                  OptionValue primaryOption = options.renderPrimaryConstructor;
                  PropertyRef primaryProperty = RenderOptions.PROPERTIES[7];
                  primaryOption.getClass();
                  primaryProperty.getClass();
                  if ((Boolean)primaryOption.value) {
                     Constructor ctor = klass.getPrimaryConstructor();
                     if (ctor != null) {
                        builder.append(" ");
                        renderer.renderAnnotations(builder, ctor, null);
                        DescriptorVisibility visibility = ctor.getVisibility();
                        visibility.getClass();
                        renderer.renderVisibility(visibility, builder);
                        builder.append(renderer.renderKeyword("constructor"));
                        List valueParameters = ctor.getValueParameters();
                        valueParameters.getClass();
                        renderer.renderValueParameters(builder, valueParameters, ctor.hasStableParameterNames());
                     }
                  }
               }

               OptionValue superTypesOption = options.withoutSuperTypes;
               PropertyRef superTypesProperty = RenderOptions.PROPERTIES[21];
               superTypesOption.getClass();
               superTypesProperty.getClass();
               // Supertypes follow ": " unless withoutSuperTypes is set or the default type is
               // Nothing; a list holding only Any is left out, so a class that extends only Any
               // shows no supertype list.
               if (!(Boolean)superTypesOption.value && !TypeUtils.isNothing(klass.getDefaultType())) {
                  Collection superTypes = klass.getTypeConstructor().getSupertypes();
                  superTypes.getClass();
                  if (!superTypes.isEmpty() && (superTypes.size() != 1 || !TypeUtils.isAny((Type)superTypes.iterator().next()))) {
                     Renderer.appendSpaceIfNeeded(builder);
                     builder.append(": ");
                     CollectionsExt.joinTo((Iterable)superTypes, builder, ", ", null, null, new Printer(renderer, 2), 60);
                  }
               }

               // The where clause uses the declared type parameters fetched above, so it matches
               // the parameter list already printed.
               renderer.renderWhereClause(builder, typeParameters);
            }

            result = Unit.INSTANCE;
            break;
         }
      }

      return result;
   }

      public Object renderConstructor(Constructor constructor, Object o) {
         switch (this.kind) {
            case 3:
               // Kind 3 treats the constructor as a function and returns whatever renderFunction
               // builds for it.
               return this.renderFunction(constructor, o);

            default: {
               boolean primary = constructor.isPrimary;
               StringBuilder builder = (StringBuilder) o;
               Renderer renderer = (Renderer) this.value;

               renderer.getClass();
               renderer.renderAnnotations(builder, constructor, null);
               RenderOptions opts = renderer.options;
               OptionValue visibilityOption = opts.renderDefaultConstructorVisibility;
               PropertyRef[] properties = RenderOptions.PROPERTIES;
               PropertyRef visibilityProp = properties[13];

               visibilityOption.getClass();
               visibilityProp.getClass();
               boolean visibilityRendered;

               // Visibility is printed when renderDefaultConstructorVisibility is on or the
               // constructed class's modality is not 2; visibilityRendered records whether
               // renderVisibility actually wrote anything.
               if ((Boolean) visibilityOption.value || constructor.getConstructedClass().getModality() != 2) {
                  DescriptorVisibility visibility = constructor.getVisibility();
                  visibility.getClass();
                  visibilityRendered = renderer.renderVisibility(visibility, builder);
               } else {
                  visibilityRendered = false;
               }

               renderer.renderPlatformModifiers(constructor, builder);
               OptionValue keywordOption = opts.renderConstructorKeyword;
               PropertyRef keywordProp = properties[39];

               keywordOption.getClass();
               keywordProp.getClass();
               // The keyword is dropped only for a primary constructor when the keyword option is
               // off and no visibility was written; any secondary constructor always shows it.
               boolean omitKeyword =
                       !(Boolean) keywordOption.value &&
                               primary &&
                               !visibilityRendered;

               if (!omitKeyword) {
                  builder.append(renderer.renderKeyword("constructor"));
               }

               ClassDescriptor klass = constructor.getContainingClass();
               klass.getClass();

               OptionValue detailsOption = opts.renderConstructorDetails;
               PropertyRef typeParamsProp = properties[24];

               detailsOption.getClass();
               typeParamsProp.getClass();

               if ((Boolean) detailsOption.value) {
                  // The space is needed only after the keyword; without the keyword the class name
                  // follows directly.
                  if (!omitKeyword) {
                     builder.append(" ");
                  }

                  renderer.renderName(klass, builder, true);
                  renderer.renderTypeParameters(builder, constructor.getTypeParameters(), false);
               }

               List valueParams = constructor.getValueParameters();
               valueParams.getClass();

               renderer.renderValueParameters(builder, valueParams, constructor.hasStableParameterNames());

               OptionValue delegationOption = opts.renderConstructorDelegation;
               PropertyRef delegationProp = properties[15];

               delegationOption.getClass();
               delegationProp.getClass();

               // Secondary constructors get a delegation call naming the primary constructor's
               // required parameters, those with no default and no vararg type. Example: a primary
               // constructor with a, b having a default and c being vararg leaves only a in the
               // list; when no parameter is required, nothing is appended.
               if ((Boolean) delegationOption.value && !primary) {

                  PrimaryConstructor primaryConstructor = klass.getPrimaryConstructor();
                  if (primaryConstructor != null) {

                     Iterable parameters = primaryConstructor.getValueParameters();
                     parameters.getClass();
                     ArrayList requiredParams = new ArrayList<>();

                     for (Object param : parameters) {
                        Param candidate = (Param) param;
                        if (!candidate.declaresDefaultValue() && candidate.varargElementType == null) {
                           requiredParams.add(param);
                        }
                     }

                     if (!requiredParams.isEmpty()) {
                        builder.append(" : ");
                        builder.append(renderer.renderKeyword("this"));

                        builder.append(
                                CollectionsExt.joinToString(
                                        requiredParams,
                                        ", ",
                                        "(",
                                        ")",
                                        Transforms.PARAMETER_NAME,
                                        24
                                )
                        );
                     }
                  }
               }

               // The where clause is added only with renderConstructorDetails on, the same option
               // that printed the constructor's type parameters above.
               OptionValue detailsOption2 = opts.renderConstructorDetails;
               PropertyRef typeParamsProp2 = RenderOptions.PROPERTIES[24];

               detailsOption2.getClass();
               typeParamsProp2.getClass();

               if ((Boolean) detailsOption2.value) {
                  renderer.renderWhereClause(builder, constructor.getTypeParameters());
               }

               return Unit.INSTANCE;
            }
         }
      }

    /**
     * Kind 3 ignores the builder argument and returns a FunctionFactory built from the
     * PropertyBuilder in value; every other kind appends the function's text to o and returns
     * Unit.INSTANCE.
     */
    public Object renderFunction(Function function, Object o) {
      switch(this.kind) {
         case 3: {
            Unit unit = (Unit)o;
            return new FunctionFactory((PropertyBuilder)this.value, function);
         }
         default:
            this.renderFunctionBody(function, (StringBuilder)o);
            return Unit.INSTANCE;
      }
   }


    /**
     * Appends a function declaration to builder in a fixed order: modifiers, fun, type parameters,
     * receiver, name, value parameters, suffix, return type and where clause. Each part is
     * switched on or off by the renderer's options.
     */
    public void renderFunctionBody(Function function, StringBuilder builder) {
      Renderer renderer = (Renderer)this.value;
      RenderOptions options = renderer.options;
      RenderOptions modifierOptions = renderer.options;
      // With startsFromName set, modifiers, the fun keyword, type parameters and the receiver are
      // all skipped and output starts at the name.
      if (!renderer.startsFromName()) {
         OptionValue skipModifiers = modifierOptions.skipFunctionModifiers;
         PropertyRef[] properties = RenderOptions.PROPERTIES;
         PropertyRef skipProperty = properties[5];
         skipModifiers.getClass();
         skipProperty.getClass();
         // skipFunctionModifiers suppresses only the modifier block; fun, type parameters and the
         // receiver still follow.
         if (!(Boolean)skipModifiers.value) {
            renderer.renderAnnotations(builder, function, null);
            List contextReceivers = function.getContextReceivers();
            contextReceivers.getClass();
            renderer.renderContextReceivers(builder, contextReceivers);
            DescriptorVisibility visibility = function.getVisibility();
            visibility.getClass();
            renderer.renderVisibility(visibility, builder);
            renderer.renderCallableModality(function, builder);
            OptionValue fullModifiers = modifierOptions.renderFunctionModifiers;
            PropertyRef fullProperty = properties[42];
            fullModifiers.getClass();
            fullProperty.getClass();
            // When renderFunctionModifiers is off, member modifiers and the tailrec, inline, infix
            // and operator flags are left out, and only suspend is still printed in the else
            // branch.
            if ((Boolean)fullModifiers.value) {
               renderer.renderMemberModifiers(function, builder);
            }

            renderer.renderOverrideModifier(function, builder);
            OptionValue fullModifiers2 = modifierOptions.renderFunctionModifiers;
            PropertyRef fullProperty2 = properties[42];
            fullModifiers2.getClass();
            fullProperty2.getClass();
            if ((Boolean)fullModifiers2.value) {
               boolean isOperator = function.isOperator();
               boolean infix = false;
               boolean operator;
               // "operator" is shown when an overridden function is not one, or when inherited modifiers are rendered.
               operatorCheck: {
                  if (isOperator) {
                     Collection overridden = function.getOverriddenDescriptors();
                     overridden.getClass();
                     anyOperator: {
                        if (!overridden.isEmpty()) {
                           Iterator iterator = overridden.iterator();

                           // The loop stops at the first overridden function that is itself an
                           // operator; if none is, the break skips the inherited-modifier check
                           // and operator ends up true, as it does with no overridden functions.
                           do {
                              if (!iterator.hasNext()) {
                                 break anyOperator;
                              }
                           } while(!((Function)iterator.next()).isOperator());

                           OptionValue inherited = modifierOptions.renderInheritedModifiers;
                           PropertyRef inheritedProperty = RenderOptions.PROPERTIES[38];
                           inherited.getClass();
                           inheritedProperty.getClass();
                           if (!(Boolean)inherited.value) {
                              operator = false;
                              break operatorCheck;
                           }
                        }
                     }

                     operator = true;
                  } else {
                     operator = false;
                  }
               }

               // infix follows the same rule as operator: it is shown unless some overridden
               // function is already infix and inherited modifiers are not rendered.
               infixCheck: {
                  if (function.isInfix()) {
                     Collection overridden = function.getOverriddenDescriptors();
                     overridden.getClass();
                     anyInfix: {
                        if (!overridden.isEmpty()) {
                           Iterator iterator = overridden.iterator();

                           do {
                              if (!iterator.hasNext()) {
                                 break anyInfix;
                              }
                           } while(!((Function)iterator.next()).isInfix());

                           OptionValue inherited = modifierOptions.renderInheritedModifiers;
                           PropertyRef inheritedProperty = RenderOptions.PROPERTIES[38];
                           inherited.getClass();
                           inheritedProperty.getClass();
                           if (!(Boolean)inherited.value) {
                              break infixCheck;
                           }
                        }
                     }

                     infix = true;
                  }
               }

               renderer.renderModifier(builder, function.isTailrec(), "tailrec");
               renderer.renderModifier(builder, function.isSuspend(), "suspend");
               renderer.renderModifier(builder, function.isInline(), "inline");
               renderer.renderModifier(builder, infix, "infix");
               renderer.renderModifier(builder, operator, "operator");
            } else {
               renderer.renderModifier(builder, function.isSuspend(), "suspend");
            }

            renderer.renderPlatformModifiers(function, builder);
            // Verbose mode writes marker comments for the two hidden flags so they are visible in
            // the output.
            if (renderer.isVerbose()) {
               if (function.isHiddenToOvercomeSignatureClash()) {
                  builder.append("/*isHiddenToOvercomeSignatureClash*/ ");
               }

               if (function.isHiddenForResolutionEverywhereBesideSupercalls()) {
                  builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ");
               }
            }
         }

         builder.append(renderer.renderKeyword("fun"));
         builder.append(" ");
         List typeParameters = function.getTypeParameters();
         typeParameters.getClass();
         renderer.renderTypeParameters(builder, typeParameters, true);
         Receiver receiver = function.getExtensionReceiverParameter();
         // An extension receiver is printed as its type followed by a dot before the name, with
         // annotations targeted at the receiver written first.
         if (receiver != null) {
            renderer.renderAnnotations(builder, receiver, UseSiteTarget.RECEIVER);
            Type receiverType = receiver.getType();
            receiverType.getClass();
            builder.append(renderer.renderReceiverType(receiverType));
            builder.append(".");
         }
      }

      renderer.renderName(function, builder, true);
      List valueParameters = function.getValueParameters();
      valueParameters.getClass();
      renderer.renderValueParameters(builder, valueParameters, function.hasStableParameterNames());
      renderer.renderSuffix(function, builder);
      Type returnType = function.getReturnType();
      OptionValue withoutReturnType = options.withoutReturnType;
      PropertyRef[] properties = RenderOptions.PROPERTIES;
      PropertyRef returnProperty = properties[10];
      withoutReturnType.getClass();
      returnProperty.getClass();
      // The return type is shown unless withoutReturnType is set. With renderUnitReturnType off, a
      // Unit return type is left out, so a Unit function ends after its parameters; a null return
      // type always prints as ": [NULL]".
      if (!(Boolean)withoutReturnType.value) {
         OptionValue unitReturnType = options.renderUnitReturnType;
         PropertyRef unitProperty = properties[9];
         unitReturnType.getClass();
         unitProperty.getClass();
         if (!(Boolean)unitReturnType.value && returnType != null) {
            ProjectionContext builtInName = TypeUtils.BUILT_IN_NAME;
            if (!TypeUtils.isConstructedFrom(returnType, BuiltinNames.UNIT)) {
               builder.append(": ");
               builder.append(returnType == null ? "[NULL]" : renderer.renderType(returnType));
            }
         } else {
            builder.append(": ");
            builder.append(returnType == null ? "[NULL]" : renderer.renderType(returnType));
         }
      }

      List typeParameters = function.getTypeParameters();
      typeParameters.getClass();
      renderer.renderWhereClause(builder, typeParameters);
   }

   @Override
   public Result lookupClassifier(Descriptor descriptor) {
      descriptor.getClass();
      ScopeProvider provider = (ScopeProvider)this.value;
      PackageFqName packageName = descriptor.getPackageName();
      packageName.getClass();

      ArrayList entries = new ArrayList<>();
      provider.collect(packageName, entries);

      for (LookupEntry entry : (ArrayList<LookupEntry>) entries) {
         if (entry instanceof Wrapper) {
            Result result = ((Wrapper)entry).delegate.lookupClassifier(descriptor);
            if (result != null) {
               return result;
            }
         }
      }

      return null;
   }



      /**
       * The accessor render mode decides the output: ordinal 0 writes member modifiers, the prefix
       * plus " for " and then the property, so a prefix of "getter" gives "getter for " followed
       * by the property text; ordinal 1 renders the accessor as a full function; any other ordinal
       * writes nothing.
       */
      public void renderAccessor(Accessor accessor, StringBuilder builder, String prefix) {
         Renderer renderer = (Renderer)this.value;
         OptionValue mode = renderer.options.accessorRenderMode;
         PropertyRef modeProperty = RenderOptions.PROPERTIES[31];
         mode.getClass();
         modeProperty.getClass();
         int ordinal = ((AccessorKind)mode.value).ordinal();
         if (ordinal != 0) {
            if (ordinal != 1) {
               return;
            }
            this.renderFunctionBody(accessor, builder);
            return;
         }
         renderer.renderMemberModifiers(accessor, builder);
         builder.append(prefix.concat(" for "));
         ClassRef property = accessor.getCorrespondingProperty();
         property.getClass();
         Renderer.renderPropertyTo(renderer, property, builder);
      }


    public Object renderProperty(Property property, Object o) {
      switch(this.kind) {
         case 3: {
            Unit unit = (Unit)o;
            PropertyBuilder propertyBuilder = (PropertyBuilder)this.value;
            property.getClass();
            // Number of receivers the property declares.
            int receivers = (property.dispatchReceiver != null ? 1 : 0) + (property.extensionReceiver != null ? 1 : 0);
            // Mutability and receiver count pick one of six wrappers. Example: a property that is
            // not mutable and has only an extension receiver counts 1 and gets a
            // FieldWithReceiver.
            if (property.mutable) {
               if (receivers == 0) {
                  return new GetterOnly(propertyBuilder, property);
               }

               if (receivers == 1) {
                  return new GetterWithReceiver(propertyBuilder, property);
               }

               if (receivers == 2) {
                  return new GetterWithContext(propertyBuilder, property);
               }
            } else {
               if (receivers == 0) {
                  return new FieldOnly(propertyBuilder, property);
               }

               if (receivers == 1) {
                  return new FieldWithReceiver(propertyBuilder, property);
               }

               if (receivers == 2) {
                  return new FieldWithContext(propertyBuilder, property);
               }
            }

            KeyDispatcher.unsupported(property, "Unsupported property: ");
            return null;
         }
         // Every kind other than 3 appends the property's text to o and returns Unit.INSTANCE.
         default: {
            StringBuilder builder = (StringBuilder)o;
            property.getClass();
            Renderer.renderPropertyTo((Renderer)this.value, property, builder);
            return Unit.INSTANCE;
         }
      }
   }

    @Override
    public Builder withDescriptorVisibility(DescriptorVisibility visibility) {
      visibility.getClass();
      return this;
   }

    @Override
    public Builder asBuilder() {
      return this;
   }

    /**
     * The with* calls leave value unchanged, so the built function is whatever value held when the
     * holder was created.
     */
    @Override
    public Function build() {
      return (SimpleFunction) this.value;
   }

    @Override
    public void initEmojiCompat(FolderIcons callback) {
      GroupThreadFactory threadFactory = new GroupThreadFactory("EmojiCompatInitializer");
      LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<>();
      TimeUnit unit = TimeUnit.SECONDS;
      ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, unit, deque, threadFactory);
      executor.allowCoreThreadTimeOut(true);
      executor.execute(new LoaderTask(this, callback, executor));
   }


    @Override
    public Builder withContextReceivers(List list) {
      return this;
   }




    @Override
    public Builder withNoContext() {
      return this;
   }

    @Override
    public Iterable collectSupertypes(Object object) {
      GroupLookup lookup = (GroupLookup) this.value;
      Collection supertypes = ((ClassDescriptor) object).getTypeConstructor().getSupertypes();
      supertypes.getClass();
      Iterable iterable = (Iterable)supertypes;
      ArrayList positions = new ArrayList<>();

      for (Type type : (Iterable<Type>) iterable) {
         Classifier classifier = type.getConstructor().getDeclarationDescriptor();
         Position position = null;
         Classifier original;
         if (classifier != null) {
            original = classifier.getOriginal();
         } else {
            original = null;
         }

         ClassDescriptor klass;
         if (original instanceof ClassDescriptor) {
            klass = (ClassDescriptor)original;
         } else {
            klass = null;
         }

         if (klass != null) {
            position = lookup.find(klass);
         }

         if (position != null) {
            positions.add(position);
         }
      }

      return positions;
   }


    @Override
    public Builder withReceiver(Type type) {
      type.getClass();
      return this;
   }


    @Override
    public Builder withSetter() {
      return this;
   }


    @Override
    public Builder withTypeAlias(Declaration item) {
      item.getClass();
      return this;
   }


    @Override
    public Builder withVisibility(int i) {
      if (i == 0)
    	  throw null;
      return this;
   }

    @Override
    public Builder withExtension(Receiver receiver) {
      return this;
   }


    @Override
    public void lock() {
      ((ReentrantLock)this.value).lock();
   }

    @Override
    public Builder withName(ProjectionContext name) {
      name.getClass();
      return this;
   }


    @Override
    public Builder withDefault() {
      return this;
   }


    @Override
    public void logCompressedProfile() {
      Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
   }


    @Override
    public void logInstallResult(int code, Object data) {
      String message;
      switch(code) {
         case 1:
            message = "RESULT_INSTALL_SUCCESS";
            break;
         case 2:
            message = "RESULT_ALREADY_INSTALLED";
            break;
         case 3:
            message = "RESULT_UNSUPPORTED_ART_VERSION";
            break;
         case 4:
            message = "RESULT_NOT_WRITABLE";
            break;
         case 5:
            message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            break;
         case 6:
            message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            break;
         case 7:
            message = "RESULT_IO_EXCEPTION";
            break;
         case 8:
            message = "RESULT_PARSE_EXCEPTION";
            break;
         case 10:
            message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            break;
         case 11:
            message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            break;
         default:
            message = "";
            break;
      }

      if (code != 6 && code != 7 && code != 8) {
         Log.d("ProfileInstaller", message);
      } else {
         Log.e("ProfileInstaller", message, (Throwable)data);
      }

      ((ProfileInstallReceiver)this.value).setResultCode(code);
   }


    @Override
    public Builder withFlags(int i) {
      if (i == 0) {
         throw null;
      } else {
         return this;
      }
   }


    @Override
    public Builder withPlatform() {
      return this;
   }


    @Override
    public Builder withTypeParameters() {
      return this;
   }


    @Override
    public Builder withAnnotationsOf(AnnotationSet annotations) {
      annotations.getClass();
      return this;
   }


    @Override
    public String toString() {
      switch(this.kind) {
         case 7:
            return ((DepthSortedSet)this.value).toString();
         case 20: {
            PackageFragmentDescriptor fragment = (PackageFragmentDescriptor) this.value;
            return fragment + ": " + ((Map)Delegates.getValue(fragment.contentsDelegate, PackageFragmentDescriptor.PROPERTIES[0])).keySet();
         }
         default:
            return super.toString();
      }
   }


    @Override
    public Builder withEmpty() {
      return this;
   }


    @Override
    public void unlock() {
      ((ReentrantLock)this.value).unlock();
   }


    /**
     * Unattached nodes are rejected the same way as in removeNode, before the set in value is
     * changed.
     */
    public void addNode(SortableNode node) {
      if (!node.isAttached()) {
         Lists.throwIllegalState("DepthSortedSet.add called on an unattached node");
         throw null;
      }
      ((DepthSortedSet)this.value).add(node);
   }


    public void writeByte2(byte b) {
      ((Parcel)this.value).writeByte(b);
   }


    public void writeFloat2(float f) {
      ((Parcel)this.value).writeFloat(f);
   }


    // Writes the unit type as a byte flag, followed by the value unless the type is unspecified.
    public void writeLongAsBytes(long val) {
      // The flag is 0 for the unspecified type, 1 and 2 for the two unit types compared below, and
      // 0 for any other type.
      long type = Fraction.getUnitType(val);
      boolean unspecified = UnitTypes.isSame(type, 0L);
      int flag = 0;
      if (!unspecified) {
         if (UnitTypes.isSame(type, 4294967296L)) {
            flag = 1;
         } else if (UnitTypes.isSame(type, 8589934592L)) {
            flag = 2;
         }
      }

      this.writeByte2((byte) flag);

      // The float follows only when the type is not unspecified, so a reader must apply the same
      // test after reading the flag byte.
      if (!UnitTypes.isSame(Fraction.getUnitType(val), 0L)) {
         this.writeFloat2(Fraction.getValue(val));
      }
   }

    /**
     * Returns a holder that reports when the registry's loading ends, registering a waiter only
     * when loading is still pending.
     */
    public Holder createWaiter() {
      Registry registry = Registry.get();
      // Load state 1 short-circuits: a Completed holder is returned at once and no waiter is
      // registered.
      if (registry.getLoadState() == 1) {
         return new Completed(true);
      }

      // The returned flag starts false and is handed to the Waiter, which is the only object here
      // that can change it.
      ObservableFlag state = Offsets.mutableStateOf(Boolean.FALSE, Policies.DEFAULT);
      Waiter waiter = new Waiter(state, this);
      ((ReadWriteLock)registry.lock).writeLock().lock();

      try {
         // The state is read again under the write lock because it may have changed since the
         // check above; the lock makes the test and the queueing one step for every other holder
         // of that lock. In states 1 and 2 the waiter is not queued but notified through a
         // Notifier posted to the registry handler, so it runs on the handler's thread after this
         // method returns.
         if (registry.state != 1 && registry.state != 2) {
            registry.pendingCallbacks.add(waiter);
         } else {
            Handler handler = registry.handler;
            int loadState = registry.state;
            List waiters = Arrays.asList(new Waiter[]{waiter});
            handler.post(new Notifier(waiters, loadState, null));
         }
      } finally {
         ((ReadWriteLock)registry.lock).writeLock().unlock();
      }

      return state;
   }


    /**
     * Builds one row of segments per interval, where interval index runs from timePoints[index]
     * to timePoints[index + 1]. timePoints needs at least two entries, arcTypes needs one type per
     * interval, and rows needs one row per point.
     */
    public ObjectHolder(int[] arcTypes, float[] timePoints, float[][] rows) {
	   // Kind 1 marks a holder whose value is the CurveSegment table built below.
	   this.kind = 1;
	   int segmentCount = timePoints.length - 1;
	   CurveSegment[][] result = new CurveSegment[segmentCount][];
	   // lastMode remembers the last of modes 1 and 2 so type 3 can flip it, and mode carries over
	   // between intervals, so a type outside 0 to 5 reuses the previous interval's mode, starting
	   // from 1. Example: types 3, 3, 0, 3 give modes 2, 1, 3, 2.
	   int lastMode = 1;
	   int mode = 1;

	   for (int index = 0; index < segmentCount; index++) {
	     int type = arcTypes[index];
	     int candidate = 3;
	     if (type != 0) {
	       if (type != 1) {
	         if (type != 2) {
	           if (type != 3) {
	             candidate = 4;
	             if (type != 4) {
	               candidate = 5;
	               if (type == 5) {
	                 mode = candidate;
	               }
	             } else {
	               mode = candidate;
	             }
	           } else {
	             // Alternates between the two arc directions.
	             if (lastMode != 1) {
	               lastMode = 1;
	             } else {
	               lastMode = 2;
	             }
	             mode = lastMode;
	           }
	         } else {
	           lastMode = 2;
	           mode = lastMode;
	         }
	       } else {
	         lastMode = 1;
	         mode = lastMode;
	       }
	     } else {
	       mode = candidate;
	     }

	     float[] values = rows[index];
	     // One segment per pair of values, rounded up; example: a row of 4 values gives 2
	     // segments, covering columns 0 and 1, then 2 and 3.
	     int count = values.length % 2 + values.length / 2;
	     CurveSegment[] segments = new CurveSegment[count];

	     for (int i = 0; i < count; i++) {
	       int column = i * 2;
	       // Each segment runs from this point to the next in time and in both values of its
	       // column pair, which is why rows needs an entry at index + 1.
	       int next = index + 1;
	       float[] startValues = rows[index];
	       float[] endValues = rows[next];
	       segments[i] = new CurveSegment(
	         mode
	         ,timePoints[index]
	         ,timePoints[next]
	         ,startValues[column]
	         ,startValues[column + 1]
	         ,endValues[column]
	         ,endValues[column + 1]
	         );
	     }
	     result[index] = segments;
	   }
	   // value ends as a CurveSegment[][] indexed first by interval, then by column pair.
	   this.value = result;
	 }


}

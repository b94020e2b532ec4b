/*
 * Holds two untyped slots, primary and secondary, whose contents depend on which constructor built
 * the instance, and implements many unrelated operations that each cast those slots to the types
 * they expect. One group deserializes annotations and constant values from protobuf messages: an
 * outer instance holds the annotation extensions, and an inner instance, holding a module and
 * class fallbacks, resolves each annotation. Another group answers type-system queries, mostly by
 * delegating to TypeUtils. Other methods track UI nodes in two sets, apply text edit batches,
 * write pending extension fields, build JVM method signatures, resolve qualified names from string
 * tables and assign stable integer ids. Each method only works on an instance built by the
 * constructor that stores the types it casts to.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DescriptorContext implements TypeSystemContext, AnnotationLoader, DragState, ClassDataFinder, KeyEquivalence, NameTable, ValueProvider, SpanVisitor, ValueMapper {
    /**
     * Its meaning depends on the constructor; depending on the method, it holds for example a
     * NodeSet, a TextFieldValue, an iterator over extension fields, a view or the annotation
     * extensions.
     */
    public Object primary;
    /**
     * Companion slot; depending on the constructor it holds for example a second NodeSet, a nested
     * DescriptorContext, an EditBuffer, the pending extension entry or a lazy value.
     */
    public Object secondary;

    /**
     * Calling getClass on each argument throws NullPointerException for null, so both slots end up
     * non-null; loadAnnotation later reads them as the module and the fallbacks used for class
     * lookup.
     */
    public DescriptorContext(TypeModule module, ClassFallbacks fallbacks) {
        module.getClass();
        fallbacks.getClass();
        this.primary = module;
        this.secondary = fallbacks;
    }

    /**
     * Stores both values unchecked and in argument order; the boolean only selects this overload
     * and is never read.
     */
    public DescriptorContext(Object primary, Object secondary, boolean e1) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The lazy value in secondary is computed by an IndexedInitializer bound to this instance, so
     * it can read the view in primary once it is first requested.
     */
    public DescriptorContext(View view) {
        this.primary = view;
        IndexedInitializer initializer = new IndexedInitializer(22, this);
        secondary = Lazies.create(LazyMode.NONE, initializer);
    }

    // Note the reversed order: the first argument goes to secondary.
    public DescriptorContext(Object secondary, Object primary) {
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Builds the two-level shape the annotation loaders rely on: primary holds the extension
     * descriptors used to pick annotation lists out of messages, and secondary is an inner context
     * over the module and fallbacks whose loadAnnotation resolves each entry. A null module or
     * null extensions throws through getClass; the inner constructor checks the fallbacks.
     */
    public DescriptorContext(TypeModule module, ClassFallbacks fallbacks, AnnotationExtensions extensions) {
        module.getClass();
        extensions.getClass();
        this.primary = extensions;
        this.secondary = new DescriptorContext(module, fallbacks);
    }

    /**
     * Used by areEquivalentTypes: the map is an optional table of constructor overrides and may be
     * null, while a null equality throws at once.
     */
    public DescriptorContext(HashMap map, ConstructorEquality equality) {
        equality.getClass();
        this.primary = map;
        this.secondary = equality;
    }

    /**
     * Secondary becomes the function returned by createMemoizedFunction on a LockedStorage,
     * wrapping an IndexedFunction bound to this instance so the function can reach the map in
     * primary.
     */
    public DescriptorContext(Map states) {
        this.primary = states;
        this.secondary = new LockedStorage("Java nullability annotation states").createMemoizedFunction(new IndexedFunction(7, this));
    }

    /**
     * Secondary starts as an empty ConcurrentHashMap paired with the callback in primary.
     */
    public DescriptorContext(Callback callback) {
        this.primary = callback;
        this.secondary = new ConcurrentHashMap<>();
    }

    public DescriptorContext(AccessibilityHelper helper) {
        // Delegating with 3 reaches the default branch of the variant constructor, which creates
        // the node provider in primary; secondary is then replaced by the helper that
        // createNodeInfo reads.
        this(3);
        secondary = helper;
    }

    public DescriptorContext(ExtendableMessage message) {
        FieldSet extensions = message.extensions;
        extensions.getClass();
        // Primary keeps the iterator and secondary the first entry, forming a cursor that
        // writeMessageFields advances; with no extension fields, secondary stays null and every
        // write call returns at once.
        Iterator it = ((EntrySetView) extensions.fields.entrySet()).iterator();
        primary = it;
        if (it.hasNext()) {
            secondary = (Map.Entry) it.next();
        }
    }

    // The variant decides which pair of values this instance holds.
    public DescriptorContext(int variant) {
        switch (variant) {
            // Two node sets consumed by registerNode, containsNode and hasEntries: primary for
            // nodes registered with affectsLookahead, secondary for all registered nodes.
            case 8:
                primary = new NodeSet(7);
                secondary = new NodeSet(7);
                break;
            case 17:
                // Only primary is set, to a state starting at false; secondary stays null.
                primary = StateFactory.createState(Boolean.FALSE, StatePolicies.DEFAULT);
                break;
            case 21:
                primary = new ObjectVector(new UiNode[16]);
                break;
            case 24:
                primary = new LinkedHashMap<>();
                secondary = new LinkedHashMap<>();
                break;
            case 29:
                // Supports getOrAssignId: the map caches the id for each key, and the counter
                // starts at 0, so the first new key gets id 0.
                primary = new ConcurrentHashMap<>();
                secondary = new AtomicInteger(0);
                break;
            default:
                // Any other variant, including the 3 used by the AccessibilityHelper constructor,
                // builds a node provider bound to this instance, choosing the API 26 subclass on
                // SDK 26 or later; secondary stays null.
                if (Build.VERSION.SDK_INT >= 26) {
                    primary = new NodeProviderApi26(this);
                } else {
                    primary = new NodeProvider(this);
                }
                break;
        }
    }

    public DescriptorContext() {}

    /**
     * An empty list maps to the shared ItemList.EMPTY, so every empty input yields that one
     * instance; a non-empty list is passed to a new ItemList.
     */
    public static ItemList itemListOf(List list) {
        if (list.isEmpty()) {
            return ItemList.EMPTY;
        }
        return new ItemList(list);
    }

    // Notifies position-aware modifier nodes of a placed node, then recurses into its children.
    public static void propagateNodeUpdates(UiNode node) {
        // Notifications fire only when the layout stage equals 5, no measure or layout is pending,
        // and the node is active and attached; children are visited either way.
        LayoutState state = node.layoutState;
        int stage = state.stage;
        int i = 0;
        if (stage == 5 && !state.measurePending && !state.layoutPending && !node.isDeactivated && node.isAttached()) {
            ModifierNode head = (ModifierNode) node.nodes.head;
            // Nodes carrying the 0x100 kind bit, which is also passed as 256 to
            // requireCoordinator, are the ones notified; the aggregate check on the head skips the
            // whole chain when none carry it.
            if ((head.aggregateKindSet & 0x100) != 0) {
                // Follows child links through the chain and stops early once a node's
                // aggregateKindSet no longer contains the bit.
                for (; head != null; head = head.child) {
                    if ((head.kindSet & 0x100) != 0) {
                        ModifierNode current = head;
                        ObjectVector stack = null;
                        // Depth-first walk over delegates that uses an explicit stack, allocated
                        // only when a node has two or more matching delegates.
                        while (current != null) {
                            if (current instanceof PositionAwareNode) {
                                PositionAwareNode aware = (PositionAwareNode) current;
                                // Each position-aware node receives its coordinator for the 0x100
                                // kind.
                                aware.onPositioned(TypeUtils.requireCoordinator(aware, 256));
                            } else if ((current.kindSet & 0x100) != 0 && current instanceof DelegatingNode) {
                                ModifierNode delegate = ((DelegatingNode) current).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 0x100) != 0) {
                                        // With exactly one matching delegate, the walk moves
                                        // straight into it, and the continue below skips the pop.
                                        // A second match pushes the first one and each later match
                                        // onto the stack. Example: matching delegates D1 and D2
                                        // leave current null with D1 and D2 stacked, and popNode
                                        // then supplies the next node.
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new ObjectVector(new ModifierNode[16]);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Taken for nodes without delegates to descend into and after multiple
                            // matches; the inner loop ends once popNode yields null.
                            current = TypeUtils.popNode(stack);
                        }
                    }
                    if ((head.aggregateKindSet & 0x100) == 0) {
                        break;
                    }
                }
            }
        }
        // The flag is cleared on every visited node, even when the gate above skipped
        // notifications, and the recursion then covers all children in order.
        node.needsPositionUpdate = false;
        ObjectVector children = node.getChildren();
        int size = children.size;
        if (size > 0) {
            Object[] content = children.content;
            do {
                propagateNodeUpdates((UiNode) content[i]);
            } while (++i < size);
        }
    }

    /**
     * Creation runs inside a trace section that the finally block closes even when it throws. When
     * the helper tracks focus and the id is its focused virtual view, the new info is also stored
     * as focusedNodeInfo.
     */
    public NodeInfo createNodeInfo(int id) {
        AccessibilityHelper helper = (AccessibilityHelper) this.secondary;
        Trace.beginSection("createAccessibilityNodeInfo");
        NodeInfo info;
        try {
            info = AccessibilityHelper.createNodeInfo(helper, id);
            if (helper.trackingFocus && id == helper.focusedVirtualViewId) {
                helper.focusedNodeInfo = info;
            }
        } finally {
            Trace.endSection();
        }
        return info;
    }

    /**
     * With affectsLookahead, the node goes into both sets; otherwise it goes only into secondary,
     * and only when primary does not already hold it. Example: registering a node with true and
     * later with false adds it once to each set, and the second call adds nothing.
     */
    public void registerNode(UiNode node, boolean affectsLookahead) {
        NodeSet secondarySet = (NodeSet) this.secondary;
        NodeSet primarySet = (NodeSet) this.primary;
        if (affectsLookahead) {
            primarySet.add(node);
            secondarySet.add(node);
        } else if (!((OrderedSet) primarySet.set).contains(node)) {
            secondarySet.add(node);
        }
    }

    /**
     * Applies the commands in list order to the EditBuffer in secondary, then builds a new
     * TextFieldValue from the buffer and stores it in primary, so the next batch compares against
     * it.
     */
    public TextFieldValue applyEditCommands(List commands) {
        TextRange selection = null;
        EditCommand command = null;
        try {
            int size = commands.size();
            command = null;
            for (int i = 0; i < size; i++) {
                command = (EditCommand) commands.get(i);
                command.applyTo((EditBuffer) this.secondary);
            }
        } catch (Exception exception) {
            StringBuilder message = new StringBuilder();
            int length = ((EditBuffer) this.secondary).text.getLength();
            String composition = String.valueOf(((EditBuffer) this.secondary).getComposition());
            EditBuffer buffer = (EditBuffer) this.secondary;
            message.append("Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition
                    + ", selection=" + TextRange.format(RangePacking.pack(buffer.selectionStart, buffer.selectionEnd)) + "):");
            message.append('\n');
            CollectionUtils.joinTo(commands, message, "\n", null, null, new CommandFormatter(command, this), 60);
            throw new RuntimeException(message.toString(), exception);
        }

        EditBuffer buffer = (EditBuffer) this.secondary;
        buffer.getClass();
        AnnotatedText text = new AnnotatedText(buffer.text.toString(), null, 6);
        EditBuffer current = (EditBuffer) this.secondary;
        long packed = RangePacking.pack(current.selectionStart, current.selectionEnd);
        TextRange newSelection = new TextRange(packed);
        // The buffer selection keeps its direction only when the previous value's selection was
        // not collapsed; otherwise it is normalized to min and max. Example: buffer start 7 and
        // end 3 after a collapsed previous selection give 3 to 7, but after a ranged one stay 7 to
        // 3.
        if (!TextRange.isCollapsed(((TextFieldValue) this.primary).selection)) {
            selection = newSelection;
        }

        long selectionRange = selection != null ? selection.packed : RangePacking.pack(TextRange.min(packed), TextRange.max(packed));
        TextRange composition = ((EditBuffer) this.secondary).getComposition();
        TextFieldValue value = new TextFieldValue(text, selectionRange, composition);
        this.primary = value;

        return value;
    }

    /**
     * With affectsLookahead, only primary is searched; otherwise a miss in primary falls back to
     * secondary, so nodes registered by either path are found.
     */
    public boolean containsNode(UiNode node, boolean affectsLookahead) {
        NodeSet primarySet = (NodeSet) this.primary;
        boolean contains = ((OrderedSet) primarySet.set).contains(node);

        if (!affectsLookahead && !contains) {
            NodeSet secondarySet = (NodeSet) this.secondary;
            contains = ((OrderedSet) secondarySet.set).contains(node);
        }

        return contains;
    }

    // Builds a JVM method signature from the callback's parameter and return types and records it.
    public void recordMember(String methodName, Callback callback) {
        // The callback fills the builder with parameter pairs and a return-type pair; the first of
        // each pair is a descriptor string and the second its JvmTypeInfo.
        Map signatures = ((SignatureCollector) this.secondary).signatures;
        MethodSignatureBuilder builder = new MethodSignatureBuilder(this, methodName);
        callback.invoke(builder);

        String className = (String) this.primary;
        ArrayList parameters;
        ArrayList names = new ArrayList<>(IterableUtils.collectionSizeOrDefault(parameters = builder.parameters));
        for (ValuePair pair : (ArrayList<ValuePair>) parameters) {
            names.add((String) pair.first);
        }
        String returnType = (String) builder.returnType.first;
        returnType.getClass();
        // Parameter descriptors are joined with no separator, and a return descriptor longer than
        // one character is wrapped as an object type. Example: class a/B, method run and return
        // type a/C give a/B.run(...)La/C; while a return of V stays V.
        String signature = className + "." + new StringBuilder().append(methodName).append('(')
                .append(CollectionUtils.joinToString(names, "", null, null, Transforms.DESCRIPTOR, 30))
                .append(')').append(returnType.length() > 1 ? "L" + returnType + ";" : returnType).toString();
        JvmTypeInfo returnInfo = (JvmTypeInfo) builder.returnType.second;
        ArrayList infos = new ArrayList<>(IterableUtils.collectionSizeOrDefault(parameters));
        for (ValuePair pair : (ArrayList<ValuePair>) parameters) {
            infos.add((JvmTypeInfo) pair.second);
        }

        // The entry is keyed by the full signature, so recording the same method twice replaces
        // the earlier entry.
        signatures.put(signature, new SignatureInfo(returnInfo, infos));
    }

    /**
     * For a flexible type with a lower bound, returns that bound; otherwise returns the type as a
     * simple type, and getClass throws NullPointerException when it is neither.
     */
    @Override
    public SimpleType getUnwrappedClass(TypeMarker type) {
        type.getClass();
        FlexibleType flexible = TypeUtils.asFlexibleType(type);
        if (flexible != null) {
            SimpleType bound = TypeUtils.lowerBoundOf(flexible);
            if (bound != null) {
                return bound;
            }
        }

        SimpleType simple = TypeUtils.asSimpleType(type);
        simple.getClass();
        return simple;
    }

    /**
     * Mirror of getUnwrappedClass that takes the upper bound of a flexible type.
     */
    @Override
    public SimpleType getUnderlyingClass(TypeMarker type) {
        type.getClass();
        FlexibleType flexible = TypeUtils.asFlexibleType(type);
        if (flexible != null) {
            SimpleType bound = TypeUtils.upperBoundOf(flexible);
            if (bound != null) {
                return bound;
            }
        }

        SimpleType simple = TypeUtils.asSimpleType(type);
        simple.getClass();
        return simple;
    }

    @Override
    public boolean isUnderlyingNullable(SimpleTypeMarker type) {
        type.getClass();
        return TypeUtils.isUnitConstructor(TypeUtils.typeConstructorOf(type));
    }

    /**
     * True when either node set holds at least one node.
     */
    public boolean hasEntries() {
        return !((OrderedSet) ((NodeSet) this.secondary).set).isEmpty() || !((OrderedSet) ((NodeSet) this.primary).set).isEmpty();
    }

    /**
     * Secondary must be another context whose primary is a list of pointers; the first pointer
     * whose id matches decides the result through its down flag, and no match gives false.
     */
    public boolean hasPackageFlag(long pointerId) {
        PointerInfo info;
        List pointers = (List) ((DescriptorContext) this.secondary).primary;
        Iterator iterator = pointers.iterator();
        while (iterator.hasNext()) {
            if (PointerIds.matches((info = (PointerInfo) iterator.next()).id, pointerId)) {
                return info.down;
            }
        }
        return false;
    }

    /**
     * Checks a resolved argument against its expected type. The switch index is the one
     * resolveAnnotationValue uses, where 10 builds class literals and 13 builds arrays; any other
     * kind passes when the value's type in the module equals the expected type.
     */
    public boolean isValidArgument(ConstantValue value, TypeRef expected, ValueProto proto) {
        TypeModule module = (TypeModule) this.primary;
        ValueType type = proto.type;
        int index;
        if (type == null) {
            index = -1;
        } else {
            index = ValueTypeSwitchMap.$SwitchMap$unnamed$ValueType[type.ordinal()];
        }
        if (index != 10) {
            if (index != 13) {
                return CoroutineLauncher.areEqual(value.getType(module), expected);
            }
            // An array is valid only when it has as many elements as the proto and every element
            // passes recursively against the array's element type; the first failing element
            // returns false. Anything else, including a count mismatch, reaches failWithValue.
            if (value instanceof ArrayValue) {
                Object elements = ((ArrayValue) value).elements;
                if (((List) elements).size() == proto.elements.size()) {
                    TypeRef elementType = module.getBuiltIns().getArrayElementType(expected);
                    Collection collection = (Collection) elements;
                    collection.getClass();
                    IndexProgression indices = new IndexRange(0, collection.size() - 1, 1);
                    // An empty array has nothing to check and returns true, either here or at the
                    // first hasMore check below.
                    if (indices instanceof Collection && ((Collection) indices).isEmpty()) {
                        return true;
                    }
                    Iterator iterator = indices.iterator();
                    ConstantValue element;
                    ValueProto elementProto;
                    do {
                        IndexIterator indexIterator = (IndexIterator) iterator;
                        if (!indexIterator.hasMore) {
                            return true;
                        }
                        int nextInt = indexIterator.nextInt();
                        element = (ConstantValue) ((List) elements).get(nextInt);
                        elementProto = (ValueProto) proto.elements.get(nextInt);
                        elementProto.getClass();
                    } while (isValidArgument(element, elementType, elementProto));
                    return false;
                }
            }
            StateFailures.failWithValue(value, "Deserialized ArrayValue should have the same number of elements as the original array value: ");
            return false;
        }
        // For a class literal, the expected type passes when its classifier is not a class
        // descriptor or is the class-reference built-in; any other class rejects it.
        ClassifierDescriptor classifier = expected.getTypeConstructor().getDescriptor();
        ClassDescriptor descriptor;
        if (classifier instanceof ClassDescriptor) {
            descriptor = (ClassDescriptor) classifier;
        } else {
            descriptor = null;
        }
        if (descriptor == null) {
            return true;
        }
        IdentifierName root = BuiltInNames.ROOT;
        if (BuiltInNames.isClass(descriptor, BuiltInFqNames.CLASS_REFERENCE)) {
            return true;
        }
        return false;
    }

    @Override
    public List loadReceiverAnnotations(ProtoContainer container, ProtoMessage message, int kind) {
        AnnotationExtensions extensions = (AnnotationExtensions) this.primary;
        message.getClass();
        // A kind of 0 throws NullPointerException before the message is examined; the other
        // kind-based loaders open with the same check.
        if (kind == 0) {
            throw null;
        }
        // Only checks its inputs: functions pass, properties need kind ordinal 1, 2 or 3, other
        // messages fail, and every path that does not fail returns a new empty list.
        if (message instanceof FunctionProto) {
            extensions.getClass();
        } else {
            if (!(message instanceof PropertyProto)) {
                Failures.failUnknown(message, "Unknown message: ");
                return null;
            }
            int t = KindOrdinals.ordinal(kind);
            if (t != 1 && t != 2 && t != 3) {
                // The message names the kind: 1 FUNCTION, 2 PROPERTY, 3 PROPERTY_GETTER, 4
                // PROPERTY_SETTER, and any other value null.
                throw new IllegalStateException("Unsupported callable kind with property proto for receiver annotations: "
                        .concat(kind != 1
                        ? kind != 2 ? kind != 3 ? kind != 4 ? "null" : "PROPERTY_SETTER" : "PROPERTY_GETTER" : "PROPERTY"
                        : "FUNCTION").toString());
            }
            extensions.getClass();
        }

        return new ArrayList<>(IterableUtils.collectionSizeOrDefault(EmptyList.INSTANCE));
    }

    /**
     * Runs a DragAction over the block under the MutationMutex in secondary at user-input
     * priority. The suspension marker is passed through so the caller can suspend; any completed
     * result is replaced by the unit value.
     */
    @Override
    public Object collectUserInput(DragBlock block, ResumeHandle continuation) {
        MutationMutex mutex = (MutationMutex) this.secondary;
        DragAction action = new DragAction(this, block, null);
        Object result = mutex.mutate(InputPriority.UserInput, action, continuation);
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    public CachedState getCachedValue() {
        return (CachedState) ((LazyRef) secondary).getValue();
    }

    /**
     * Returns the value of the lazy holder in secondary, which for the View constructor is
     * initialized on the first call.
     */
    public InputMethodManager getInputMethodManager() {
        return (InputMethodManager) ((LazyHolder) secondary).getValue();
    }

    /**
     * Both arguments must be TypeConstructor instances, otherwise failRequirement is called.
     * Identical constructors, or ones the ConstructorEquality accepts, are equivalent; failing
     * both, the optional override map in primary can link them in either direction. Example:
     * overrides {A to B} make (A, B) equal through mappedLeft and (B, A) equal through
     * mappedRight, while (A, C) stays unequal.
     */
    @Override
    public boolean areEquivalentTypes(TypeConstructorMarker first, TypeConstructorMarker second) {
        first.getClass();
        second.getClass();
        if (first instanceof TypeConstructor) {
            if (second instanceof TypeConstructor) {
                if (!TypeUtils.sameConstructors(first, second)) {
                    TypeConstructor left = (TypeConstructor) first;
                    TypeConstructor right = (TypeConstructor) second;
                    Map overrides = (Map) this.primary;

                    if (!((ConstructorEquality) this.secondary).areEqual(left, right)) {
                        if (overrides != null) {
                            TypeConstructor mappedLeft = (TypeConstructor) overrides.get(left);
                            TypeConstructor mappedRight = (TypeConstructor) overrides.get(right);

                            if (mappedLeft != null && mappedLeft.equals(right) || mappedRight != null && mappedRight.equals(left)) {
                                return true;
                            }
                        }

                        return false;
                    }
                }
                return true;
            }

            Failures.failRequirement("Failed requirement.");
            return false;
        }
        Failures.failRequirement("Failed requirement.");
        return false;
    }

    /**
     * Only null-checks the property; no constant is loaded and the result is always null.
     */
    @Override
    public Object loadConstantValue(ProtoContainer container, PropertyProto property, TypeRef type) {
        property.getClass();
        return null;
    }

    /**
     * Converts a proto value into a constant by its type index, and the unsigned flag turns the
     * integral kinds into UnsignedValue. A null type yields -1 and, like any unknown index,
     * reaches the default case, which throws IllegalStateException.
     */
    public ConstantValue resolveAnnotationValue(TypeRef expected, ValueProto proto, NameTable names) {
        proto.getClass();
        names.getClass();
        boolean booleanValue = ProtoFlags.UNSIGNED.get(proto.flags);
        ValueType type = proto.type;
        switch (type == null ? -1 : ValueTypeSwitchMap.$SwitchMap$unnamed$ValueType[type.ordinal()]) {
            case 1:
                {
                    // The 64-bit intValue is narrowed by casting, which keeps only the low bits:
                    // 300 becomes the byte 44, and with the unsigned flag that same byte goes into
                    // UnsignedValue.
                    byte b = (byte) (int) proto.intValue;
                    if (booleanValue) {
                        return new UnsignedValue(b);
                    }
                    return new ByteValue(b);
                }
            case 2:
                {
                    Character character = (char) (int) proto.intValue;
                    return new CharValue(character);
                }
            case 3:
                {
                    short s = (short) (int) proto.intValue;
                    if (booleanValue) {
                        return new UnsignedValue(s);
                    }
                    return new ShortValue(s);
                }
            case 4:
                {
                    int i = (int) proto.intValue;
                    if (booleanValue) {
                        return new UnsignedValue(i);
                    }
                    return new IntValue(i);
                }
            case 5:
                {
                    long l = proto.intValue;
                    if (booleanValue) {
                        return new UnsignedValue(l);
                    }
                    return new LongValue(l);
                }
            case 6:
                {
                    float f = proto.floatValue;
                    return new PrimitiveValue(f);
                }
            case 7:
                {
                    double d = proto.doubleValue;
                    return new PrimitiveValue(d);
                }
            case 8:
                {
                    // Any nonzero intValue reads as true, so 2 and -1 both give true.
                    Boolean b = proto.intValue != 0L;
                    return new PrimitiveValue(b);
                }
            case 9:
                {
                    String string = names.getString(proto.stringValue);
                    return new StringValue(string);
                }
            case 10:
                {
                    ClassId classId = ClassIdReader.read(names, proto.classId);
                    int dimensions = proto.arrayDimensionCount;
                    return new ClassLiteralValue(classId, dimensions);
                }
            case 11:
                {
                    ClassId classId = ClassIdReader.read(names, proto.classId);
                    IdentifierName entryName = IdentifierName.identifier(names.getString(proto.enumValueId));
                    return new EnumValue(classId, entryName);
                }
            case 12:
                {
                    AnnotationProto annotation = proto.annotation;
                    annotation.getClass();
                    AnnotationDescriptor descriptor = loadAnnotation(annotation, names);
                    return new AnnotationValue((Object) descriptor);
                }
            case 13:
                {
                    // Elements resolve against the built-in Any type rather than an element type;
                    // the expected type only tags the resulting TypedArrayValue, and
                    // isValidArgument checks element types afterwards.
                    Iterable elements = proto.elements;
                    elements.getClass();
                    int size = IterableUtils.collectionSizeOrDefault(elements);
                    ArrayList list = new ArrayList<>(size);
                    for (ValueProto element : (Iterable<ValueProto>) elements) {
                        SimpleType anyType = ((TypeModule) this.primary).getBuiltIns().getAnyType();
                        element.getClass();
                        list.add(resolveAnnotationValue(anyType, element, names));
                    }
                    return new TypedArrayValue(list, expected);
                }
            default:
                {
                    String message = ("Unsupported annotation argument type: " + proto.type + " (expected " + expected + ")").toString();
                    throw new IllegalStateException(message);
                }
        }
    }

    /**
     * Null-checks its inputs and returns a new empty list without reading any annotations from the
     * property.
     */
    @Override
    public List loadConstructorAnnotations(ProtoContainer container, PropertyProto property) {
        property.getClass();
        ((AnnotationExtensions) this.primary).getClass();
        return new ArrayList<>(IterableUtils.collectionSizeOrDefault(EmptyList.INSTANCE));
    }

    @Override
    public boolean isNullableType(TypeConstructorMarker constructor) {
        return TypeUtils.isInlineConstructor(constructor);
    }

    @Override
    public boolean isTypeParameterType(TypeConstructorMarker constructor) {
        return TypeUtils.isTypeParameterConstructor(constructor);
    }

    @Override
    public boolean isUnitType(TypeConstructorMarker constructor) {
        return TypeUtils.isUnitConstructor(constructor);
    }

    @Override
    public int getDepth(TypeConstructorMarker constructor) {
        return TypeUtils.depthOf(constructor);
    }

    @Override
    public boolean isConstructorCall(ClassifierMarker classifier) {
        return classifier instanceof ConstructorMarker;
    }

    @Override
    public boolean hasExpandedAbbreviation(SimpleTypeMarker type) {
        type.getClass();
        SimpleType simple = TypeUtils.asSimpleType(type);
        return (simple != null ? TypeUtils.classifierOf(this, simple) : null) != null;
    }

    /**
     * Reads annotation protos from the entry's enumEntryAnnotation extension, treats an absent
     * extension as empty, and resolves each one in order through the inner context, using the
     * container's name table.
     */
    @Override
    public List loadTypeParameterAnnotations(ProtoContainer container, EnumEntryProto entry) {
        container.getClass();
        Iterable iterable = (List) entry.getExtension(((AnnotationExtensions) this.primary).enumEntryAnnotation);
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }

        ArrayList list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(iterable));

        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            list.add(((DescriptorContext) this.secondary).loadAnnotation((AnnotationProto) iterator.next(), container.nameTable));
        }

        return list;
    }

    @Override
    public void validateType(SimpleTypeMarker type) {
        TypeUtils.validate(type);
    }

    @Override
    public void verifyType(SimpleTypeMarker type) {
        TypeUtils.verify(type);
    }

    @Override
    public boolean isMarkedNullable(SimpleTypeMarker type) {
        return TypeUtils.isMarkedNullable(type);
    }

    /**
     * Picks the annotation extension by message type and, for properties, by kind ordinal: 1 for
     * the property, 2 for the getter, 3 for the setter. Each proto is resolved by the inner
     * context, and an absent extension gives an empty list.
     */
    @Override
    public List loadCallableAnnotations(ProtoContainer container, ProtoMessage message, int kind) {
        AnnotationExtensions extensions = (AnnotationExtensions) this.primary;
        message.getClass();
        if (kind == 0) {
            throw null;
        }
        Iterable iterable;
        if (message instanceof ConstructorProto) {
            iterable = (List) ((ConstructorProto) message).getExtension(extensions.constructorAnnotation);
        } else if (message instanceof FunctionProto) {
            iterable = (List) ((FunctionProto) message).getExtension(extensions.functionAnnotation);
        } else {
            if (!(message instanceof PropertyProto)) {
                Failures.failUnknown(message, "Unknown message: ");
                return null;
            }
            int t = KindOrdinals.ordinal(kind);
            if (t != 1) {
                if (t != 2) {
                    if (t != 3) {
                        Failures.failState("Unsupported callable kind with property proto");
                        return null;
                    }
                    iterable = (List) ((PropertyProto) message).getExtension(extensions.setterAnnotation);
                } else {
                    iterable = (List) ((PropertyProto) message).getExtension(extensions.getterAnnotation);
                }
            } else {
                iterable = (List) ((PropertyProto) message).getExtension(extensions.propertyAnnotation);
            }
        }

        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }

        ArrayList list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(iterable));

        for (AnnotationProto proto : (Iterable<AnnotationProto>) iterable) {
            list.add(((DescriptorContext) this.secondary).loadAnnotation(proto, container.nameTable));
        }

        return list;
    }

    @Override
    public boolean isSpecialClass(ClassifierMarker classifier) {
        return TypeUtils.isSpecial(classifier);
    }

    @Override
    public boolean isArrayType(TypeConstructorMarker constructor) {
        return TypeUtils.isArrayConstructor(constructor);
    }

    @Override
    public ClassifierMarker getClassifier(SimpleTypeMarker type) {
        return TypeUtils.classifierOf(this, type);
    }

    @Override
    public TypeAliasMarker getTypeAliasDescriptor(ClassifierMarker classifier) {
        return TypeUtils.typeAliasOf(classifier);
    }

    /**
     * Only the parameter's extension and the container's name table shape the result; the message
     * and index take part only through the null and kind-0 checks.
     */
    @Override
    public List loadExtensionAnnotations(ProtoContainer container, ProtoMessage message, int kind, int index, ValueParameterProto parameter) {
        message.getClass();
        if (kind == 0) {
            throw null;
        }

        Iterable iterable = (List) parameter.getExtension(((AnnotationExtensions) this.primary).parameterAnnotation);
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }

        ArrayList list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(iterable));

        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            list.add(((DescriptorContext) this.secondary).loadAnnotation((AnnotationProto) iterator.next(), container.nameTable));
        }

        return list;
    }

    /**
     * Reads the classAnnotation extension of the container's class proto, treats an absent
     * extension as empty, and resolves each entry through the inner context.
     */
    @Override
    public ArrayList loadValueArguments(ClassContainer container) {
        container.getClass();
        Iterable iterable = (List) container.classProto.getExtension(((AnnotationExtensions) this.primary).classAnnotation);
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }

        ArrayList list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(iterable));

        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            list.add(((DescriptorContext) this.secondary).loadAnnotation((AnnotationProto) iterator.next(), container.nameTable));
        }

        return list;
    }

    @Override
    public TypeParameterMarker getTypeArgument(TypeConstructorMarker constructor, int i) {
        return TypeUtils.getTypeParameter(constructor, i);
    }

    /**
     * Out-of-range indices, negative or at least the argument count, return null instead of
     * failing; with two arguments, index 2 gives null.
     */
    @Override
    public TypeArgumentMarker getTypeArgumentOrNull(SimpleTypeMarker type, int i) {
        type.getClass();
        if (i >= 0 && i < TypeUtils.argumentCount(type)) {
            return TypeUtils.getArgument(type, i);
        }
        return null;
    }

    @Override
    public Collection getSupertypes(TypeConstructorMarker constructor) {
        return TypeUtils.supertypesOf(constructor);
    }

    @Override
    public Collection getSupertypeList(SimpleTypeMarker type) {
        return TypeUtils.supertypeListOf(this, type);
    }

    @Override
    public TypeMarker abbreviateType(TypeMarker type) {
        return TypeUtils.abbreviateType(this, type);
    }

    @Override
    public FlexibleType getFlexibleType(TypeMarker type) {
        return TypeUtils.asFlexibleType(type);
    }

    @Override
    public void checkFlexibleType(TypeMarker type) {
        type.getClass();
        TypeUtils.asFlexibleType(type);
    }

    @Override
    public SimpleType getUpperBoundClass(FlexibleType type) {
        return TypeUtils.upperBoundOf(type);
    }

    /**
     * Null-checks its inputs and returns a new empty list; the property's annotations are not
     * read.
     */
    @Override
    public List loadPropertyAnnotations(ProtoContainer container, PropertyProto property) {
        property.getClass();
        ((AnnotationExtensions) this.primary).getClass();
        return new ArrayList<>(IterableUtils.collectionSizeOrDefault(EmptyList.INSTANCE));
    }

    /**
     * Reads the typeAnnotation extension of the type proto and resolves each entry with the given
     * name table through the inner context.
     */
    @Override
    public ArrayList loadClassAnnotations(TypeProto typeProto, NameTable names) {
        typeProto.getClass();
        names.getClass();
        Iterable iterable = (List) typeProto.getExtension(((AnnotationExtensions) this.primary).typeAnnotation);
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }

        ArrayList list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(iterable));

        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            list.add(((DescriptorContext) this.secondary).loadAnnotation((AnnotationProto) iterator.next(), names));
        }

        return list;
    }

    /**
     * Looks the class up in the source without tracking lookups, returns null when it is absent,
     * and otherwise hands the result to the deserializer in secondary.
     */
    @Override
    public ClassData resolveClass(ClassId classId) {
        classId.getClass();
        ClassSource source = (ClassSource) this.primary;
        ClassDeserializer deserializer = (ClassDeserializer) this.secondary;
        deserializer.getContext().finder.getClass();
        ClassResult result = ClassLookup.findClass(source, classId, LookupTracker.DO_NOTHING);
        if (result == null) {
            return null;
        }
        ClassIds.of(result.proto).equals(classId);
        return deserializer.deserialize(result);
    }

    // Writes pending extension fields whose number is below the given limit.
    public void writeMessageFields(int i, CodedOutput output) {
        // Primary holds the iterator and secondary the entry not yet written, as the
        // ExtendableMessage constructor sets them up.
        Iterator iterator = (Iterator) this.primary;

        while (true) {
            Map.Entry entry = (Map.Entry) this.secondary;
            // Stops at the first entry numbered at or above the limit and leaves it pending, so
            // successive calls with growing limits interleave extensions with other fields.
            // Example: pending numbers 100, 105 and 200 with a limit of 150 write 100 and 105,
            // then return with 200 in secondary.
            if (entry == null || ((FieldDescriptor) entry.getKey()).number >= i) {
                return;
            }

            FieldDescriptor key = (FieldDescriptor) ((Map.Entry) this.secondary).getKey();
            Object value = ((Map.Entry) this.secondary).getValue();
            FieldSet defaultSet = FieldSet.DEFAULT_INSTANCE;
            FieldType type = key.type;
            int number = key.number;

            if (key.repeated) {
                for (Object next : (List) value) {
                    // Groups are framed by start and end tags, wire types 3 and 4 in the protobuf
                    // encoding, around the nested message; other types get one tag with their own
                    // wire type before each element.
                    if (type == FieldType.GROUP) {
                        ProtoMessage message = (ProtoMessage) next;
                        output.writeTag(number, 3);
                        message.writeTo(output);
                        output.writeTag(number, 4);
                        continue;
                    }
                    output.writeTag(number, type.wireType);
                    FieldSet.writeElement(output, type, next);
                }
            } else if (type == FieldType.GROUP) {
                ProtoMessage message = (ProtoMessage) value;
                output.writeTag(number, 3);
                message.writeTo(output);
                output.writeTag(number, 4);
            } else {
                output.writeTag(number, type.wireType);
                FieldSet.writeElement(output, type, value);
            }

            // Advances the cursor; after the last entry secondary becomes null, which ends this
            // call and makes every later call return at once.
            if (iterator.hasNext()) {
                this.secondary = (Map.Entry) iterator.next();
                continue;
            }
            this.secondary = null;
        }
    }

    /**
     * Reads the property's compile-time value extension; without one the result is null, otherwise
     * the inner context resolves it against the given type.
     */
    @Override
    public Object loadArgumentAnnotation(ProtoContainer container, PropertyProto property, TypeRef type) {
        property.getClass();
        ValueProto value = (ValueProto) ProtoExtensions.getExtensionOrNull(property, ((AnnotationExtensions) this.primary).compileTimeValue);
        if (value == null) {
            return null;
        }
        return ((DescriptorContext) this.secondary).resolveAnnotationValue(type, value, container.nameTable);
    }

    /**
     * Reads the typeParameterAnnotation extension, treats an absent extension as empty, and
     * resolves each entry through the inner context with the given names.
     */
    @Override
    public ArrayList loadParameterAnnotations(TypeParameterProto typeParameter, NameTable names) {
        typeParameter.getClass();
        names.getClass();

        Iterable iterable = (List) typeParameter.getExtension(((AnnotationExtensions) this.primary).typeParameterAnnotation);
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }

        ArrayList list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(iterable));

        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            list.add(((DescriptorContext) this.secondary).loadAnnotation((AnnotationProto) iterator.next(), names));
        }

        return list;
    }

    @Override
    public Object getSpannable() {
        return (SpannableHolder) primary;
    }

    /**
     * Metadata with flag bit 4 is skipped without creating a span. Otherwise the holder is created
     * on first use, wrapping the text directly when it is already Spannable and copying it into a
     * SpannableString when not; every path returns true.
     */
    @Override
    public boolean applySpan(CharSequence charSequence, int start, int end, SpanMetadata metadata) {
        if ((metadata.flags & 4) > 0) {
            return true;
        }

        if ((SpannableHolder) this.primary == null) {
            this.primary = new SpannableHolder(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((SpanFactory) this.secondary).getClass();
        MetadataSpan span = new MetadataSpan(metadata);
        ((SpannableHolder) this.primary).setSpan(span, start, end, 33);
        return true;
    }

    /**
     * Resolves the annotation class in the module with the fallbacks, then maps arguments to
     * constructor parameters by name. Arguments are read only when the proto has some, the
     * descriptor is not an error, it has kind 5 and it has a single constructor; otherwise the map
     * is empty.
     */
    public AnnotationDescriptor loadAnnotation(AnnotationProto proto, NameTable names) {
        proto.getClass();
        names.getClass();
        ClassId classId = ClassIdReader.read(names, proto.id);
        ClassDescriptor descriptor = TypeUtils.findClass((TypeModule) this.primary, classId, (ClassFallbacks) this.secondary);
        Map map;

        if (proto.arguments.size() != 0 && !ErrorUtils.isError(descriptor) && DescriptorKinds.hasKind(descriptor, 5)) {
            Collection constructors = descriptor.getConstructors();
            constructors.getClass();
            CallableDescriptor constructor = (ConstructorDescriptor) CollectionUtils.singleOrNull((Iterable) constructors);

            if (constructor != null) {
                Iterable parameters = constructor.getValueParameters();
                parameters.getClass();
                int capacity = MapUtils.mapCapacity(IterableUtils.collectionSizeOrDefault(parameters));
                // Any computed capacity below 16 is raised to 16, so a capacity of 4 becomes 16.
                int size = capacity < 16 ? 16 : capacity;

                LinkedHashMap byName = new LinkedHashMap<>(size);

                for (Object parameter : parameters) {
                    byName.put(((ValueParameter) parameter).getName(), parameter);
                }

                Iterable arguments = proto.arguments;
                arguments.getClass();
                ArrayList list = new ArrayList<>();

                for (ArgumentProto argument : (Iterable<ArgumentProto>) arguments) {
                    argument.getClass();
                    // Arguments whose name matches no parameter are dropped. A matched argument is
                    // resolved against the parameter type; when isValidArgument rejects it, it
                    // becomes an ErrorValue naming both types, so the pair is still recorded.
                    VariableDescriptor parameter = (ValueParameter) byName.get(IdentifierName.identifier(names.getString(argument.nameId)));
                    Object entry = null;

                    if (parameter != null) {
                        IdentifierName name = IdentifierName.identifier(names.getString(argument.nameId));
                        TypeRef type = parameter.getType();
                        type.getClass();
                        ValueProto value = argument.value;
                        value.getClass();
                        ConstantValue constant = resolveAnnotationValue(type, value, names);
                        if (isValidArgument(constant, type, value)) {
                            entry = constant;
                        }
                        if (entry == null) {
                            String message = "Unexpected argument value: actual type " + value.type + " != expected type " + type;
                            entry = new ErrorValue(message);
                        }

                        entry = new ValuePair(name, entry);
                    }

                    if (entry != null) {
                        list.add(entry);
                    }
                }

                map = MapUtils.toMap(list);
            } else {
                map = EmptyMap.INSTANCE;
            }
        } else {
            map = EmptyMap.INSTANCE;
        }

        // The descriptor from findClass supplies the annotation type even when the arguments were
        // skipped.
        SimpleType type = descriptor.getDefaultType();
        SourceElement source = SourceElements.NONE;
        return new AnnotationDescriptor(type, map, source);
    }

    @Override
    public TypeArgumentMarker fromAnnotation(TypeProjectionSource source) {
        return TypeUtils.projectionOf(source);
    }

    @Override
    public boolean isPrimitiveType(TypeConstructorMarker constructor) {
        return TypeUtils.isPrimitiveConstructor(constructor);
    }

    @Override
    public boolean isStarProjection(TypeArgumentMarker argument) {
        return TypeUtils.isStarProjection(argument);
    }

    /**
     * Non-simple types fall back to their lower bound through getUnwrappedClass before the
     * constructor is taken.
     */
    @Override
    public TypeConstructor getClassifierType(TypeMarker type) {
        type.getClass();
        SimpleType simple = TypeUtils.asSimpleType(type);
        return TypeUtils.typeConstructorOf(simple == null ? getUnwrappedClass(type) : simple);
    }

    @Override
    public TypeConstructor getTypeConstructor(SimpleTypeMarker type) {
        return TypeUtils.typeConstructorOf(type);
    }

    @Override
    public boolean hasDelegate(TypeMarker type) {
        type.getClass();
        SimpleType simple = TypeUtils.asSimpleType(type);
        return (simple != null ? TypeUtils.abbreviatedTypeOf(simple) : null) != null;
    }

    /**
     * Returns the expanded form of an abbreviated type when one is set, otherwise the type
     * unchanged.
     */
    @Override
    public SimpleTypeMarker getExpandedTypeOrSelf(SimpleTypeMarker type) {
        type.getClass();

        AbbreviatedType abbreviated = TypeUtils.abbreviatedTypeOf(type);
        if (abbreviated != null) {
            SimpleType expanded = abbreviated.expandedType;
            if (expanded != null) {
                return expanded;
            }
        }
        return type;
    }

    @Override
    public int getArgumentCount(TypeMarker type) {
        return TypeUtils.argumentCount(type);
    }

    /**
     * A null entry at the index throws NullPointerException through getClass.
     */
    @Override
    public String getString(int i) {
        String string = (String) ((StringTableProto) this.primary).strings.get(i);
        string.getClass();
        return string;
    }

    /**
     * Package parts are joined with slashes and class parts with dots, and the package prefix is
     * left out when there are no package parts. Example: package [a, b] with classes [C, D] gives
     * a/b/C.D, and with no package gives C.D.
     */
    @Override
    public String getQualifiedName(int index) {
        ValueTriple parts = resolveQualifiedName(index);
        List packageParts = (List) parts.first;

        String className = CollectionUtils.joinToString((List) parts.second, ".", null, null, null, 62);
        return packageParts.isEmpty() ? className : CollectionUtils.joinToString(packageParts, "/", null, null, null, 62) + "/" + className;
    }

    // Walks the parent chain and splits the name into package parts and class parts.
    public ValueTriple resolveQualifiedName(int index) {
        LinkedList packageParts = new LinkedList<>();
        LinkedList classParts = new LinkedList<>();
        boolean local = false;
        QualifiedNameProto entry;

        // Follows parentIndex links until -1, inserting each short name at the front so the
        // outermost name comes first. Kind ordinal 0 adds a class part, 1 a package part, and 2 a
        // class part that also marks the name local; other kinds add nothing. Example: 2 is class
        // D with parent 1, 1 is class C with parent 0, 0 is package a with parent -1, giving [a]
        // and [C, D].
        for (; index != -1; index = entry.parentIndex) {
            entry = (QualifiedNameProto) ((QualifiedNameTable) this.secondary).names.get(index);
            StringTableProto strings = (StringTableProto) this.primary;
            int shortNameIndex = entry.shortNameIndex;
            String shortName = (String) strings.strings.get(shortNameIndex);
            NameKind kind = entry.kind;
            kind.getClass();
            int ordinal = kind.ordinal();

            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        classParts.addFirst(shortName);
                        local = true;
                    }
                } else {
                    packageParts.addFirst(shortName);
                }
            } else {
                classParts.addFirst(shortName);
            }
        }

        // The third value is the local flag that isAnnotationFlagSet returns.
        return new ValueTriple(packageParts, classParts, local);
    }

    /**
     * Passes the value to the callback in secondary and returns its result.
     */
    @Override
    public Object mapValue(Object value) {
        return ((Callback) this.secondary).invoke(value);
    }

    /**
     * True when the two bounds differ in marked nullability, such as a flexible type with a
     * non-null lower bound and a nullable upper bound; a simple type is compared with itself and
     * gives false.
     */
    @Override
    public boolean differsInNullability(UnwrappedType type) {
        type.getClass();
        return TypeUtils.isMarkedNullable(getUnwrappedClass(type)) != TypeUtils.isMarkedNullable(getUnderlyingClass(type));
    }

    @Override
    public boolean isDynamicType(TypeMarker type) {
        type.getClass();
        return type instanceof DynamicType;
    }

    @Override
    public SimpleType getDeclaredClass(FlexibleType type) {
        return TypeUtils.lowerBoundOf(type);
    }

    @Override
    public SimpleType getClassDescriptor(TypeMarker type) {
        return TypeUtils.asSimpleType(type);
    }

    @Override
    public SimpleType toSimpleType(SimpleTypeMarker type) {
        return TypeUtils.originalTypeOf(type);
    }

    @Override
    public CapturedTypeMarker getClassDescriptorOrNull(TypeMarker type) {
        return TypeUtils.asCapturedType(type);
    }

    @Override
    public boolean equalTypes(SimpleTypeMarker first, SimpleTypeMarker second) {
        return TypeUtils.equalTypes(first, second);
    }

    /**
     * A variance index of 0 throws NullPointerException; other values are converted by
     * Variances.fromIndex.
     */
    @Override
    public int getVariance(TypeParameterMarker parameter) {
        parameter.getClass();
        int i = parameter.getVarianceIndex();
        if (i == 0) {
            throw null;
        }
        return Variances.fromIndex(i);
    }

    @Override
    public boolean isCapturedType(TypeConstructorMarker constructor) {
        return TypeUtils.isCapturedConstructor(constructor);
    }

    @Override
    public int getProjectionKind(TypeArgumentMarker argument) {
        return TypeUtils.projectionKindOf(argument);
    }

    @Override
    public UnwrappedType getTypeAnnotations(TypeMarker type) {
        return TypeUtils.unwrap(type);
    }

    @Override
    public boolean isInnerClass(SimpleTypeMarker type) {
        return TypeUtils.isInnerClassType(type);
    }

    @Override
    public SubtypeSet getSubtypes(SimpleTypeMarker type) {
        return TypeUtils.subtypesOf(this, type);
    }

    @Override
    public UnwrappedType getRawType(ClassifierMarker classifier) {
        return TypeUtils.rawTypeOf(classifier);
    }

    @Override
    public int getFlags(ClassifierMarker classifier) {
        return TypeUtils.flagsOf(classifier);
    }

    /**
     * Resolves the whole qualified-name chain only to read its local flag.
     */
    @Override
    public boolean isAnnotationFlagSet(int i) {
        return (Boolean) this.resolveQualifiedName(i).third;
    }

    @Override
    public UnwrappedType getContainingDeclaration(TypeArgumentMarker argument) {
        return TypeUtils.typeOfArgument(argument);
    }

    @Override
    public TypeArgumentListMarker getArguments(SimpleTypeMarker type) {
        return TypeUtils.argumentsOf(type);
    }

    /**
     * Accepts a simple type, counting its arguments, or a TypeArgumentList, using its size;
     * anything else calls failAppending with the list and its class, and returns 0 if that call
     * returns.
     */
    @Override
    public int getTypeArgumentCount(TypeArgumentListMarker list) {
        list.getClass();
        if (list instanceof SimpleTypeMarker) {
            return TypeUtils.argumentCount((TypeMarker) list);
        }
        if (list instanceof TypeArgumentList) {
            return ((TypeArgumentList) list).size();
        }
        StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(list);
        Class type = list.getClass();
        Failures.failAppending(builder, ", ", ClassReflection.INSTANCE.classOf(type));
        return 0;
    }

    @Override
    public UnwrappedType buildTypeProjection(SimpleTypeMarker lower, SimpleTypeMarker upper) {
        return TypeUtils.buildType(this, lower, upper);
    }

    /**
     * Same dispatch as getTypeArgumentCount; a null element of a TypeArgumentList throws
     * NullPointerException.
     */
    @Override
    public TypeArgumentMarker getTypeArgumentAt(TypeArgumentListMarker list, int i) {
        list.getClass();
        if (list instanceof SimpleTypeMarker) {
            return TypeUtils.getArgument((TypeMarker) list, i);
        }
        if (list instanceof TypeArgumentList) {
            Object argument = ((TypeArgumentList) list).get(i);
            argument.getClass();
            return (TypeArgumentMarker) argument;
        }
        StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(list);
        Class type = list.getClass();
        Failures.failAppending(builder, ", ", ClassReflection.INSTANCE.classOf(type));
        return null;
    }

    @Override
    public TypeArgumentMarker getTypeArgumentProjection(TypeMarker type, int i) {
        return TypeUtils.getArgument(type, i);
    }

    @Override
    public Object evaluateConstant(ValueKey key, Object value) {
        return ((ValueStore) this.primary).read(key, value);
    }

    /**
     * Requires a captured constructor, found through getClassifierType, and rejects stub types.
     */
    @Override
    public boolean isDefinitelyNotNullType(SimpleTypeMarker type) {
        type.getClass();
        return TypeUtils.isCapturedConstructor(getClassifierType(type)) && !TypeUtils.isStubType(type);
    }

    @Override
    public boolean isInnerType(TypeConstructorMarker constructor) {
        return TypeUtils.isInnerConstructor(constructor);
    }

    @Override
    public SimpleType getExpandedTypeRef(AbbreviatedType abbreviated) {
        return abbreviated.expandedType;
    }

    @Override
    public SimpleType withNullability(SimpleTypeMarker type, boolean nullable) {
        return TypeUtils.withNullability(type, nullable);
    }

    /**
     * Content capture sessions exist from API 29, so earlier releases get null. The view's
     * autofill id must be present, otherwise requireNonNull throws, and the session combines it
     * with the virtual id.
     */
    public AutofillId findViewAutofillIdsNeedingContentCapture(long id) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSession session = (ContentCaptureSession) this.secondary;
            AutofillIdWrapper wrapper = ViewHelpers.autofillIdOf((View) this.primary);
            Objects.requireNonNull(wrapper);
            return ContentCaptureHelper.newAutofillId(session, (AutofillId) wrapper.id, id);
        }

        return null;
    }

    @Override
    public boolean isInlineClass(SimpleTypeMarker type) {
        type.getClass();
        return TypeUtils.isInlineConstructor(TypeUtils.typeConstructorOf(type));
    }

    /**
     * Empty input calls failState, and a single type is returned as is. Larger lists collect each
     * type's lower bound, and any error type turns the result into an error type listing all
     * inputs. Without flexible members the lower bounds are intersected directly; with any, the
     * result is a flexible type built from the intersected lower bounds and the intersected upper
     * bounds.
     */
    @Override
    public UnwrappedType createIntersectionType(ArrayList types) {
        int size = types.size();
        if (size != 0) {
            if (size != 1) {
                ArrayList lowerBounds = new ArrayList<>(IterableUtils.collectionSizeOrDefault(types));
                int hasError = 0;
                int hasFlexible = 0;
                for (UnwrappedType type : (ArrayList<UnwrappedType>) types) {
                    // Once an error type is seen, the flag stays 1 for the rest of the loop.
                    if (hasError == 0 && !CoroutineLauncher.isErrorType(type)) {
                        hasError = 0;
                    } else {
                        hasError = 1;
                    }
                    SimpleType simple;
                    if (type instanceof SimpleType) {
                        simple = (SimpleType) type;
                    } else {
                        if (!(type instanceof FlexibleType)) {
                            Failures.failUnexpected();
                            return null;
                        }
                        simple = ((FlexibleType) type).lowerBound;
                        hasFlexible = 1;
                    }
                    lowerBounds.add(simple);
                }
                if (hasError != 0) {
                    String[] ss = {types.toString()};
                    return ErrorUtils.createErrorType(ErrorKind.INTERSECTION_OF_ERROR_TYPES, ss);
                }
                IntersectionTypes intersections = IntersectionTypes.INSTANCE;
                if (hasFlexible == 0) {
                    return intersections.intersect(lowerBounds);
                }
                ArrayList upperBounds = new ArrayList<>(IterableUtils.collectionSizeOrDefault(types));
                for (UnwrappedType type : (ArrayList<UnwrappedType>) types) {
                    upperBounds.add(FlexibleTypes.upperIfFlexible(type));
                }
                return TypeFactory.flexibleType(intersections.intersect(lowerBounds), intersections.intersect(upperBounds));
            }
            return (UnwrappedType) CollectionUtils.single(types);
        }
        Failures.failState("Expected some types");
        return null;
    }

    /**
     * Two items count as equal keys when the extractor in primary maps them to keys that
     * CoroutineLauncher.areEqual accepts.
     */
    @Override
    public boolean areEqualKeys(Object first, Object second) {
        KeyExtractor keys = (KeyExtractor) this.primary;
        return CoroutineLauncher.areEqual(keys.keyOf(first), keys.keyOf(second));
    }

    // Keeps at most 7 items per key; further items with the same key are removed.
    @Override
    public void countOccurrences(CountedItems items) {
        // Counts restart on every call, so the cap applies within one list. Example: nine items
        // with the same key keep the first seven, and the iterator removes the eighth and ninth.
        LinkedHashMap counts = (LinkedHashMap) this.secondary;
        counts.clear();

        Iterator iterator = items.items.iterator();
        while (iterator.hasNext()) {
            Object key = ((KeyExtractor) this.primary).keyOf(iterator.next());

            Integer count = (Integer) counts.get(key);
            int seen = count != null ? count : 0;
            if (seen == 7) {
                iterator.remove();
            } else {
                counts.put(key, ++seen);
            }
        }
    }

    // Returns a stable id per key, assigning the next free one on first use.
    public int getOrAssignId(KeyedItem item) {
        item.getClass();
        ConcurrentHashMap ids = (ConcurrentHashMap) this.primary;
        String key = item.getKey();
        key.getClass();
        ids.getClass();
        // The unlocked read serves known keys; a miss re-checks under the map's lock, so callers
        // racing on a new key draw only one number. Ids come from the counter in secondary,
        // starting at 0 for variant 29: keys a and b get 0 and 1, and a repeat of a returns 0.
        Integer existing = (Integer) ids.get(key);

        if (existing == null) {
            int intValue;
            synchronized (ids) {
                Number number = (Integer) ids.get(key);
                if (number == null) {
                    int andIncrement = ((AtomicInteger) this.secondary).getAndIncrement();
                    number = andIncrement;
                    ids.putIfAbsent(key, andIncrement);
                }
                intValue = number.intValue();
            }
            return intValue;
        }

        return existing;
    }

    @Override
    public AbbreviatedType getAbbreviatedType(SimpleTypeMarker type) {
        return TypeUtils.abbreviatedTypeOf(type);
    }

    @Override
    public boolean isSameTypeConstructor(TypeParameterMarker parameter, TypeConstructorMarker constructor) {
        return TypeUtils.hasConstructor(parameter, constructor);
    }

    /**
     * Does nothing; the call leaves this instance unchanged.
     */
    @Override
    public void noteTypeConstructor(SimpleTypeMarker type, TypeConstructorMarker constructor) {}
}

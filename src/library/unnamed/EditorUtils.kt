/*
 * Collects independent top-level helpers. One group is Compose code that builds and keeps a popup
 * host and a scrollable modifier. Another searches descriptors and type hierarchies for overridden
 * builtins and matching superclasses. The rest are small text and value accessors, plus standalone
 * utilities for versions, reflection checks, bit shuffling and producer close waits. The
 * composable helpers read locals and remembered slots in a fixed order, so that call sequence must
 * be kept. overriddenBuiltinWithErasure and specialJvmName both start from
 * overriddenSpecialBuiltin.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.view.View
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayDeque
import java.util.Collections
import java.util.LinkedList
import java.util.Objects
import java.util.UUID
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

@JvmField
var sharedScope: VectorIcon? = null

/**
 * Composes a popup host that is created once per view and density, disposed when replaced, and
 * given the latest callback, properties and layout direction after each composition.
 */
fun renderEditorHost(
    onAction: ActionCallback,
    properties: PopupSettings,
    positioner: PopupPositioner,
    content: ComposableBlock,
    composer: UiComposer,
    changed: Int,
) {
    composer.startRestartGroup(1254951810)
    // Each parameter owns a 3-bit slot in changed and dirty. When the caller's slot is 0 the value
    // is compared here: 4 means changed and 2 unchanged in the first slot, 32 or 16 in the second,
    // and so on.
    var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(onAction)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.changed(properties)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        val positionerChanged =
            if ((changed and 0x200) == 0) composer.changed(positioner) else composer.changedInstance(positioner)
        dirty = dirty or if (positionerChanged) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composer.changedInstance(content)) 2048 else 1024
    }
    // Masking with 0x493 keeps bit 0 and the low bit of each slot. A result of 1170 means all four
    // parameters reported unchanged and bit 0 is clear, so the body may be skipped if the composer
    // allows it.
    if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val view = composer.consume(LocalView) as View
        val density = composer.consume(UiLocals.localDensity) as DensityInfo
        val layoutDirection = composer.consume(UiLocals.localLayoutDirection) as LayoutDir
        val parentContext = ComposeEffects.rememberParentContext(composer)
        val currentContent = CommonHelpers.rememberLatest(content, composer)
        val uuid = SaveableHelpers.rememberSaveable(
            arrayOf<Any?>(), null, DefaultFactories.uuidFactory, composer, 3072, 6
        ) as UUID
        // Remembered slots are read by position, so every rememberedValue call here must keep its
        // order. The effect scope is created only on the first pass.
        var scopeHolder = composer.rememberedValue()
        if (scopeHolder === ComposerSlots.EMPTY) {
            scopeHolder = ScopeHolder(ComposeEffects.createEffectScope(composer))
            composer.updateRememberedValue(scopeHolder)
        }
        val scope = (scopeHolder as ScopeHolder).scope
        val configuration = composer.consume(LocalConfiguration) as Configuration
        // uiMode masked with 48 is the night-mode field, and 32 is its night-yes value, so dark
        // holds only when night mode is on.
        val dark = (configuration.uiMode and 48) == 32
        val invalid = composer.changed(view) or composer.changed(density)
        var remembered = composer.rememberedValue()
        // Only a change of view or density rebuilds the host. Callback, properties and layout
        // direction reach an existing host through the update effect below.
        if (invalid || remembered === ComposerSlots.EMPTY) {
            val newHost = PopupHost(onAction, properties, view, layoutDirection, density, uuid, positioner, scope, dark)
            val popupView = newHost.popupView
            popupView.setParentCompositionContext(parentContext)
            popupView.content.setValue(ComposableBlock(-1560960657, ContentWrapper(currentContent, 3), true))
            popupView.createOnAttach = true
            popupView.createComposition()
            remembered = newHost
            composer.updateRememberedValue(remembered)
        }
        val host = remembered as PopupHost
        val hostChanged = composer.changedInstance(host)
        var disposeEffect = composer.rememberedValue()
        // The dispose callback is rebuilt whenever the host instance changes, and the disposable
        // effect is keyed on that host.
        if (hostChanged || disposeEffect === ComposerSlots.EMPTY) {
            disposeEffect = DisposeHostLambda(host, 1)
            composer.updateRememberedValue(disposeEffect)
        }
        ComposeEffects.disposableEffect(host, disposeEffect as ValueCallback, composer)
        // The slot tests for 4 and 32 mean onAction and properties were found changed. Changes to
        // positioner or content do not refresh this effect.
        val updateInvalid = composer.changedInstance(host) or ((dirty and 0xe) == 4) or
            ((dirty and 0x70) == 32) or composer.changed(layoutDirection)
        var updateEffect = composer.rememberedValue()
        if (updateInvalid || updateEffect === ComposerSlots.EMPTY) {
            updateEffect = UpdateHostLambda(host, onAction, properties, layoutDirection, 4)
            composer.updateRememberedValue(updateEffect)
        }
        ComposeEffects.sideEffect(updateEffect as ActionCallback, composer)
    }
    // On a restart request, the lambda calls back with the same four arguments and the original
    // changed flags.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.onRestart = RestartHostLambda(onAction, properties, positioner, content, changed, 4)
    }
}

/**
 * Must run inside the producer's own coroutine, checked by comparing the context Job. It suspends
 * until the producer closes, and the finally block runs onClose whether the wait ends normally or
 * by cancellation.
 */
suspend fun awaitClose2(producer: ProducerCoroutine, onClose: CloseCallback) {
    check(coroutineContext[Job] === producer) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            producer.invokeOnClose { continuation.resume(Unit) }
        }
    } finally {
        onClose.invoke()
    }
}

/**
 * An input of 0 throws NullPointerException before any lookup. Otherwise the ordinal picks the
 * result: ordinal 0 gives 3, 1 and 2 map to themselves, and any other ordinal goes to
 * Failures.noWhenBranch.
 */
fun mapTristate(i: Int): Int {
    if (i == 0) throw NullPointerException()
    return when (IntEnums.ordinal(i)) {
        0 -> 3
        1 -> 1
        2 -> 2
        else -> {
            Failures.noWhenBranch()
            0
        }
    }
}

/**
 * Returns the smaller of ints[2] minus ints[0] and ints[3] minus ints[1]; for [0, 0, 10, 4] that
 * is 4. The array needs at least four entries.
 */
fun minDimension(ints: IntArray): Int = minOf(
    ints[2] - ints[0],
    ints[3] - ints[1],
)

/**
 * Only builtin callables are looked up. A property is named through the fq name of what it
 * overrides, a function through its JVM signature, and anything unmatched returns null.
 */
fun specialJvmName(callable: CallableMember): String? {
    val special = if (BuiltinChecks.isBuiltin(callable)) overriddenSpecialBuiltin(callable) else null
    if (special != null) {
        val original = DescriptorHelpers.original(special)
        if (original is PropertyMember) {
            BuiltinChecks.isBuiltin(original)
            val overridden = DescriptorHelpers.firstOverridden(
                DescriptorHelpers.original(original), BuiltinFilters.specialProperty
            )
            if (overridden != null) {
                val name = SpecialPropertyNames.byFqName[DescriptorHelpers.fqName(overridden)] as Identifier?
                if (name != null) {
                    return name.asString()
                }
            }
        } else if (original is FunctionMember) {
            SpecialFunctionTable.marker
            val signature = SignatureHelpers.jvmSignature(original)
            val name = if (signature == null) null else SpecialFunctionNames.bySignature[signature] as Identifier?
            if (name != null) {
                return name.asString()
            }
        }
    }
    return null
}

/**
 * Function names are tested against the member itself, property names against its original. A name
 * match alone is not enough: the first overridden member passing the property or function filter
 * is returned, or null.
 */
fun overriddenSpecialBuiltin(member: MemberDescriptor): MemberDescriptor? {
    if (SpecialFunctionNames.shortNames.contains(member.name) ||
        SpecialPropertyNames.shortNames.contains(DescriptorHelpers.original(member).name)
    ) {
        if (member is PropertyMember || member is PropertyAccessorMember) {
            return DescriptorHelpers.firstOverridden(member, OverrideFilters.property)
        }
        if (member is FunctionMember) {
            return DescriptorHelpers.firstOverridden(member, OverrideFilters.function)
        }
    }
    return null
}

/**
 * Falls back to the erased-parameter lookup only when no special builtin is found and the name is
 * in the erased short-name set.
 */
fun overriddenBuiltinWithErasure(member: MemberDescriptor): MemberDescriptor? {
    val special = overriddenSpecialBuiltin(member)
    if (special != null) {
        return special
    }
    ErasedFunctionTable.marker
    val name = member.name
    if (!SpecialFunctionNames.erasedShortNames.contains(name)) {
        return null
    }
    return DescriptorHelpers.firstOverridden(member, OverrideFilters.erasedParameters)
}

fun getSelectedText(value: TextValue): RichText {
    return value.content.subSequence(Bounds.start(value.selection), Bounds.end(value.selection))
}

fun stringResourceOf(id: Int, composer: UiComposer): String {
    composer.consume(LocalConfiguration)
    return (composer.consume(LocalContext) as Context).resources.getString(id)
}

/**
 * The end is clamped to the text length: selection end 8, count 5 and length 10 give the range 8
 * to 10.
 */
fun getTextAfter(value: TextValue, count: Int): RichText {
    return value.content.subSequence(
        Bounds.end(value.selection),
        minOf(Bounds.end(value.selection) + count, value.content.text.length)
    )
}

/**
 * The start is clamped at 0: selection start 3 and count 5 give the range 0 to 3.
 */
fun getTextBefore(value: TextValue, count: Int): RichText {
    return value.content.subSequence(maxOf(0, Bounds.start(value.selection) - count), Bounds.start(value.selection))
}

fun getValueOrZero(measured: MeasuredValue?): Float {
    if (measured != null) {
        return measured.value
    }
    return 0.0f
}

fun getSizeOrNull(source: ValueSource): MeasuredValue? {
    val current = source.current()
    return current as? MeasuredValue
}

/**
 * Walks the superclass chain, skipping Java classes. For each remaining superclass it searches
 * that superclass's supertypes for the constructor of the member's containing class. The first
 * superclass with a match decides the result, which is true unless that superclass is builtin.
 */
fun hasKotlinSuperclassOf(klass: ClassMember, member: MemberDescriptor): Boolean {
    val targetType = (member.containingDeclaration() as ClassMember).defaultType()
    var superclass = ClassHierarchy.superclassOf(klass)
    while (superclass != null) {
        if (superclass !is JavaClassMember) {
            val subtype = superclass.defaultType()
            if (subtype == null) {
                val message = String.format(
                    "Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    "subtype", "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure",
                    "findCorrespondingSupertype"
                )
                throw IllegalArgumentException(message)
            }
            // Breadth-first search for the supertype whose constructor matches the target's
            val queue = ArrayDeque<SupertypeLink>()
            var found: UnwrappedType? = null
            queue.add(SupertypeLink(subtype, null))
            val targetCtor = targetType.typeConstructor()
            while (!queue.isEmpty()) {
                val link = queue.poll()
                var current = link.type
                val currentCtor = current.typeConstructor()
                if (currentCtor == null) {
                    NullChecks.report(3)
                    throw NullPointerException()
                }
                if (targetCtor == null) {
                    NullChecks.report(4)
                    throw NullPointerException()
                }
                if (currentCtor != targetCtor) {
                    for (supertype in currentCtor.supertypes() as Collection<TypeRef>) {
                        queue.add(SupertypeLink(Objects.requireNonNull(supertype), link))
                    }
                    continue
                }
                // Walking back from the match along the previous links, the type is substituted
                // with each step's arguments. It becomes nullable if any step type is marked
                // nullable.
                var nullable = current.isMarkedNullable()
                var step = link.previous
                while (step != null) {
                    val stepType = step.type
                    val arguments = stepType.arguments()
                    val factory = Substitutions.factory
                    // When any argument's projection is not 1, the substitution is wrapped for
                    // approximation and the upper bound of the approximated result is used.
                    current = if ((arguments as List<*>).any { (it as TypeArgument).projection() != 1 }) {
                        val substitution = ApproximatingSubstitution.wrap(
                            factory.create(stepType.typeConstructor(), stepType.arguments())
                        )
                        CapturedTypes.approximate(Substitutor(substitution).substitute(1, current)).upper as TypeRef
                    } else {
                        val substitution = factory.create(stepType.typeConstructor(), stepType.arguments())
                        Substitutor(substitution).substitute(1, current)
                    }
                    nullable = nullable || stepType.isMarkedNullable()
                    step = step.previous
                }
                val resultCtor = current.typeConstructor()
                if (resultCtor == null) {
                    NullChecks.report(3)
                    throw NullPointerException()
                }
                if (resultCtor != targetCtor) {
                    throw AssertionError(
                        "Type constructors should be equals!\nsubstitutedSuperType: " +
                            CommonHelpers.renderDebug(resultCtor) + ", \n\nsupertype: " +
                            CommonHelpers.renderDebug(targetCtor) + " \n" + (resultCtor == targetCtor)
                    )
                }
                found = TypeNullability.withNullability(current, nullable)
                break
            }
            // With no match the walk continues at the next superclass; the found type is only
            // tested for presence.
            if (found != null) {
                return !BuiltinChecks.isBuiltin(superclass)
            }
        }
        superclass = ClassHierarchy.superclassOf(superclass)
    }
    return false
}

/**
 * The read observer is created on first use and stored on the node, so later calls reuse it with
 * the owner's snapshot observer.
 */
fun observeReadsOf(node: ObservingNodeBase, block: ActionCallback) {
    var observer = node.readObserver
    if (observer == null) {
        observer = ReadObserver(node as ReadObservingNode)
        node.readObserver = observer
    }
    (NodeOwnership.requireOwner(node) as OwnerView).snapshotObserver
        .observeReads(observer, ObserverCallbacks.onReadsChanged, block)
}

fun parseVersion(versionString: String?): ReleaseVersion? {
        if (versionString == null || versionString.isBlank()) return null
        // Minor and patch are required, so 1.2 returns null. 1.2.3-beta gives 1, 2, 3 and beta,
        // while 1.2.3 gives an empty description. A number outside Int range makes toInt throw
        // NumberFormatException.
        val matcher = Pattern.compile("""(\d+)(?:\.(\d+))(?:\.(\d+))(?:-(.+))?""").matcher(versionString)
        if (!matcher.matches()) return null
        val major = matcher.group(1) ?: return null
        val minor = matcher.group(2) ?: return null
        val patch = matcher.group(3) ?: return null
        val description = matcher.group(4) ?: ""
        return ReleaseVersion(major.toInt(), minor.toInt(), patch.toInt(), description)
}

fun scrollableWithOverscroll(
    modifier: UiModifier,
    state: ScrollableTarget,
    orientation: ScrollOrientation,
    enabled: Boolean,
    flingBehavior: FlingSettings,
    interactionSource: InteractionTracker,
    composer: UiComposer,
): UiModifier {
    val context = composer.consume(LocalContext) as Context
    val settings = composer.consume(OverscrollLocals.localConfiguration) as OverscrollSettings?
    val overscroll: OverscrollHandler
    // Each branch uses its own replace group, so the remembered slot exists only while settings
    // are present. The overscroll is rebuilt when context or settings change.
    if (settings != null) {
        composer.startReplaceGroup(1586021609)
        val invalid = composer.changed(context) or composer.changed(settings)
        var remembered = composer.rememberedValue()
        if (invalid || remembered === ComposerSlots.EMPTY) {
            remembered = EdgeOverscroll(context, settings)
            composer.updateRememberedValue(remembered)
        }
        overscroll = remembered as EdgeOverscroll
        composer.endGroup(false)
    } else {
        composer.startReplaceGroup(1586120933)
        composer.endGroup(false)
        overscroll = SharedInstances.noOverscroll
    }
    val clipped = modifier
        .then(if (orientation == ScrollOrientation.Vertical) ScrollClipping.vertical else ScrollClipping.horizontal)
        .then(overscroll.effectModifier())
    // reverseDirection is false only for a horizontal orientation under a right-to-left layout;
    // every vertical case gives true.
    val reverseDirection = !((composer.consume(UiLocals.localLayoutDirection) as LayoutDir) == LayoutDir.Rtl &&
        orientation != ScrollOrientation.Vertical)
    return androidx.compose.foundation.gestures.a.b(
        clipped, state, orientation, overscroll, enabled, reverseDirection, flingBehavior, interactionSource
    )
}

/**
 * Returns the validation result and logs the message when it is false. A missing class or method
 * is logged with its kind and reported as false, while any other exception propagates.
 */
fun checkReflection(message: String, validation: ActionCallback): Boolean {
    return try {
        val booleanValue = validation.invoke() as Boolean
        if (!booleanValue) Log.e("ReflectionGuard", message)
        booleanValue
    } catch (_: ClassNotFoundException) {
        Log.e("ReflectionGuard", "ClassNotFound: $message")
        false
    } catch (_: NoSuchMethodException) {
        Log.e("ReflectionGuard", "NoSuchMethod: $message")
        false
    }
}

// Rearranges the bits inside each 3-bit group; the bits at position 0 of every group stay put
fun interleaveBits(flags: Int): Int {
    // Within each group the new middle bit is high OR middle and the new high bit is high AND
    // middle, so 4 becomes 2 and 6 stays 6. Bits 30 and 31 pass through unchanged.
    val midBits = 0x12492492 and flags
    val highBits = 0x24924924 and flags
    return (flags and 0xc9249249.toInt()) or ((highBits shr 1) or midBits) or ((midBits shl 1) and highBits)
}

fun singletonSet(element: Any?): Set<*> {
    return Collections.singleton(element)
}

/**
 * Collections of zero or one element are returned as given. Otherwise groups of mutually
 * overridable members are taken from the list. A lone member without conflicts is added directly;
 * in any other group, candidates the most specific member is not more specific than are added as
 * conflicts, followed by the most specific member.
 */
fun sortByDependency(collection: Collection<*>, descriptorOf: ValueCallback): Collection<*> {
    if (collection.size <= 1) return collection
    val list = LinkedList(collection)
    val result = CompactSet<Any?>()
    while (list.isNotEmpty()) {
        val first = list.first()
        val conflicts = CompactSet<Any?>()
        val group = OverrideResolution.extractBothWaysOverridable(first, list, descriptorOf, AddToSetLambda(8, conflicts))
        if (group.size == 1 && conflicts.isEmpty()) {
            result.add(group.single())
            continue
        }
        val mostSpecific = OverrideResolution.selectMostSpecific(group, descriptorOf)
        val mostSpecificDescriptor = descriptorOf.invoke(mostSpecific) as CallableHandle
        for (candidate in group) {
            if (!OverrideResolution.isMoreSpecific(mostSpecificDescriptor, descriptorOf.invoke(candidate) as CallableHandle)) {
                conflicts.add(candidate)
            }
        }
        if (!conflicts.isEmpty()) {
            result.addAll(conflicts)
        }
        result.add(mostSpecific)
    }
    return result
}

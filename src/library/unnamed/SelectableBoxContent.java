/*
 * Composes a selectable surface as a single Box node, then invokes the ripple function inside it
 * as its content. The modifier chain is built in a fixed order: the minimum interactive size is
 * added first. The surface comes next, using a container colour adjusted for the radius, the given
 * shape, and an elevation converted to pixels with the current density. Selectable behaviour is
 * added last, with the enabled flag, the interactions, a remembered indication, the selected state
 * and the click callback. The node is then created or reused, and its measure policy, locals, key
 * hash and modifier are set before the content runs.
 */
package unnamed;

import androidx.compose.material3.MinimumInteractiveModifier;

public final class SelectableBoxContent extends BaseSuspendLambda implements Function2 {
    public final Modifier modifier;
    public final FilterListener interactionSource;
    public final long containerColor;
    public final float radius;
    public final Shape shape;
    public final boolean enabled;
    public final Interactions interactions;
    public final boolean selected;
    public final ActionCallback onClick;
    public final float elevation;
    public final Ripple ripple;

    public SelectableBoxContent(Modifier modifier, FilterListener interactionSource, long containerColor, float radius, Shape shape, boolean enabled, Interactions interactions, boolean selected, ActionCallback onClick, float elevation, Ripple ripple) {
        super(2);
        this.modifier = modifier;
        this.interactionSource = interactionSource;
        this.containerColor = containerColor;
        this.radius = radius;
        this.shape = shape;
        this.enabled = enabled;
        this.interactions = interactions;
        this.selected = selected;
        this.onClick = onClick;
        this.elevation = elevation;
        this.ripple = ripple;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Composition is skipped only when the low two bits of the change flags equal 2 and the
        // composer allows skipping; otherwise the body composes.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            StaticLocal surfaceLocal = SurfaceLocals.ELEVATION;
            Modifier touchTarget = this.modifier.then(MinimumInteractiveModifier.a);
            // The colour comes from the container colour and the radius, computed in the current
            // composition.
            long color = Surfaces.containerColorAt(this.containerColor, this.radius, composer);
            Object density = composer.consume(Locals.DENSITY);
            // The elevation is stored in density-independent units and converted to pixels with
            // the Density read from the composition locals.
            Modifier surface = Surfaces.surface(touchTarget, this.interactionSource, color, this.shape, ((Density) density).toPx(this.elevation));
            Indication indication = IndicationFactory.remember(composer, 0, 7);
            // Selection handling wraps the surface, so it sits outside the surface in the modifier
            // chain; no role is passed, since that argument is null.
            Modifier selectable = androidx.compose.foundation.selection.b.a(surface, this.enabled, this.interactions, indication, this.selected, null, this.onClick);
            // The box measure policy is created with true as its second flag, where the row slots
            // pass false.
            MeasurePolicy measurePolicy = BoxLayouts.measurePolicy(Alignments.BOX_CONTENT, true);
            int keyHash = composer.compoundKeyHash;
            PersistentMap locals = composer.currentLocals();
            Modifier materialized = CoroutineLauncher.materialize(composer, selectable);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeSetters.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, NodeSetters.SET_MEASURE_POLICY, measurePolicy);
            NodeUpdater.set(composer, NodeSetters.SET_LOCALS, locals);
            SetBlock setBlock = NodeSetters.SET_KEY_HASH;
            // The key hash is written only on insert or when the remembered value differs, which
            // avoids a redundant update on recomposition.
            if (composer.inserting || !CoroutineLauncher.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                CompositeKeys.update(keyHash, composer, keyHash, setBlock);
            }
            NodeUpdater.set(composer, NodeSetters.SET_MODIFIER, materialized);
            // The ripple function is invoked as the box's content, between startReusableNode and
            // endNode.
            this.ripple.invoke(composer, 0);
            composer.endNode(true);
        } else {
            composer.skipToGroupEnd();
        }
        return CoroutineSingletons.INSTANCE;
    }
}

package unnamed;

import androidx.compose.material3.MinimumInteractiveModifier;

/**
 * Composable content that draws a selectable surface and hosts the ripple content inside a box
 * node.
 */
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

    public SelectableBoxContent(Modifier modifier, FilterListener filterListener, long j, float f, Shape shape, boolean z, Interactions interactions, boolean z2, ActionCallback actionCallback, float f2, Ripple ripple) {
        super(2);
        this.modifier = modifier;
        this.interactionSource = filterListener;
        this.containerColor = j;
        this.radius = f;
        this.shape = shape;
        this.enabled = z;
        this.interactions = interactions;
        this.selected = z2;
        this.onClick = actionCallback;
        this.elevation = f2;
        this.ripple = ripple;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the flags are 2 and the composer is skipping, nothing changed,
        // so the group is skipped.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            StaticLocal surfaceLocal = SurfaceLocals.ELEVATION;
            // The minimum interactive size comes first in the chain, so every later modifier,
            // including the selectable one, sits inside the enlarged touch target.
            Modifier modifierD = this.modifier.then(MinimumInteractiveModifier.a);
            // The container colour depends on the radius as well as the base colour, and is read
            // during composition.
            long j = Surfaces.containerColorAt(this.containerColor, this.radius, composer);
            Object objK = composer.consume(Locals.DENSITY);
            // Elevation is converted to pixels using the current density.
            Modifier modifierD2 = Surfaces.surface(modifierD, this.interactionSource, j, this.shape, ((Density) objK).toPx(this.elevation));
            Indication indicationA = IndicationFactory.remember(composer, 0, 7);
            boolean z = this.selected;
            ActionCallback actionCallback = this.onClick;
            // The selectable modifier gets the enabled flag, the selected state and onClick. No
            // role is passed.
            Modifier modifierA = androidx.compose.foundation.selection.b.a(modifierD2, this.enabled, this.interactions, indicationA, z, null, actionCallback);
            MeasurePolicy measurePolicy = BoxLayouts.measurePolicy(Alignments.BOX_CONTENT, true);
            int i = composer.compoundKeyHash;
            PersistentMap persistentMapM = composer.currentLocals();
            Modifier modifierK = CoroutineLauncher.materialize(composer, modifierA);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeSetters.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, NodeSetters.SET_MEASURE_POLICY, measurePolicy);
            NodeUpdater.set(composer, NodeSetters.SET_LOCALS, persistentMapM);
            SetBlock setBlock = NodeSetters.SET_KEY_HASH;
            if (composer.inserting || !CoroutineLauncher.areEqual(composer.rememberedValue(), Integer.valueOf(i))) {
                CompositeKeys.update(i, composer, i, setBlock);
            }
            NodeUpdater.set(composer, NodeSetters.SET_MODIFIER, modifierK);
            // The ripple lambda is emitted as the child content of this box.
            this.ripple.invoke(composer, 0);
            composer.endNode(true);
        } else {
            composer.skipToGroupEnd();
        }
        return CoroutineSingletons.INSTANCE;
    }
}

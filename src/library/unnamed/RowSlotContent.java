/*
 * Provides three behaviours chosen by type. Types 0 and 1 emit a single Box layout node that holds
 * the wrapped content; type 0 uses leading padding, while type 1 adds a layout weight of 1, and
 * both align with the same horizontal alignment. Each follows the same node protocol: start a
 * reusable node, create it or reuse it, set the measure policy, locals, key hash and modifier,
 * invoke the content, then end the node. Any other type acts as a saver. It obtains a list from
 * the content function, rejects items the registry cannot save, and returns a copy of the list.
 */
package unnamed;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.ArrayList;
import java.util.List;

public final class RowSlotContent extends BaseSuspendLambda implements Function2 {
    public final int type;
    public final Function2 content;

    public RowSlotContent(Function2 content, int type) {
        super(2);
        this.type = type;
        this.content = content;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        int index = 0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.INSTANCE;
        Function2 content = this.content;
        // Types 0 and 1 differ only in their modifier; the rest of each branch is identical.
        switch (this.type) {
            case 0:
                Composer composer = (Composer) obj;
                // Composition is skipped only when the low two bits of the change flags equal 2
                // and the composer allows skipping. For example, flags of 6 give 6 & 3 = 2, which
                // skips when skipping is on, while flags of 0 always compose.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Modifier padded = androidx.compose.foundation.layout.a.g(EmptyModifier.INSTANCE, SlotDefaults.LEADING);
                    HorizontalAlignment alignment = Alignments.SLOT_HORIZONTAL;
                    Modifier aligned = padded.then(new HorizontalAlignElement(alignment));
                    MeasurePolicy measurePolicy = BoxLayouts.measurePolicy(Alignments.BOX_CONTENT, false);
                    int keyHash = composer.compoundKeyHash;
                    PersistentMap locals = composer.currentLocals();
                    Modifier materialized = CoroutineLauncher.materialize(composer, aligned);
                    composer.startReusableNode();
                    // When the composer is inserting, a new node is built with the constructor;
                    // otherwise the existing node at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(NodeSetters.CONSTRUCTOR);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, NodeSetters.SET_MEASURE_POLICY, measurePolicy);
                    NodeUpdater.set(composer, NodeSetters.SET_LOCALS, locals);
                    SetBlock setBlock = NodeSetters.SET_KEY_HASH;
                    // The key hash is written on insert, or when the remembered value no longer
                    // equals the current hash, so an unchanged reused node keeps its value.
                    if (composer.inserting || !CoroutineLauncher.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                        CompositeKeys.update(keyHash, composer, keyHash, setBlock);
                    }
                    NodeUpdater.set(composer, NodeSetters.SET_MODIFIER, materialized);
                    // The content is invoked between startReusableNode and endNode, so it composes
                    // as children of this Box node.
                    content.invoke(composer, 0);
                    composer.endNode(true);
                    return coroutineSingletons;
                }
                composer.skipToGroupEnd();
                return coroutineSingletons;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // Unlike type 0, this branch starts from a weight of 1.0 with fill set to
                    // false, so the slot takes its share of the remaining row width.
                    Modifier weighted = androidx.compose.foundation.layout.a.g(new LayoutWeightElement(1.0f, false), SlotDefaults.WEIGHTED);
                    HorizontalAlignment alignment2 = Alignments.SLOT_HORIZONTAL;
                    Modifier weightedAligned = weighted.then(new HorizontalAlignElement(alignment2));
                    MeasurePolicy measurePolicy2 = BoxLayouts.measurePolicy(Alignments.BOX_CONTENT, false);
                    int keyHash2 = composer2.compoundKeyHash;
                    PersistentMap locals2 = composer2.currentLocals();
                    Modifier materialized2 = CoroutineLauncher.materialize(composer2, weightedAligned);
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(NodeSetters.CONSTRUCTOR);
                    } else {
                        composer2.useNode();
                    }
                    NodeUpdater.set(composer2, NodeSetters.SET_MEASURE_POLICY, measurePolicy2);
                    NodeUpdater.set(composer2, NodeSetters.SET_LOCALS, locals2);
                    SetBlock setBlock2 = NodeSetters.SET_KEY_HASH;
                    if (composer2.inserting || !CoroutineLauncher.areEqual(composer2.rememberedValue(), Integer.valueOf(keyHash2))) {
                        CompositeKeys.update(keyHash2, composer2, keyHash2, setBlock2);
                    }
                    NodeUpdater.set(composer2, NodeSetters.SET_MODIFIER, materialized2);
                    content.invoke(composer2, 0);
                    composer2.endNode(true);
                    return coroutineSingletons;
                }
                composer2.skipToGroupEnd();
                return coroutineSingletons;
            default:
                SaverScope saverScope = (SaverScope) obj;
                // The second argument is passed through unchanged to the content function, which
                // must return a List.
                List list = (List) content.invoke(saverScope, obj2);
                int size = list.size();
                ArrayList arrayList;
                while (true) {
                    arrayList = null;
                    if (index >= size) {
                        break;
                    }
                    Object item = list.get(index);
                    // Null items are never checked, and no check happens at all when the scope has
                    // no registry.
                    if (item != null) {
                        SaveableRegistry registry = saverScope.registry;
                        if (registry != null && !registry.canBeSaved(item)) {
                            KeyDispatcher.throwIllegalArgument("item can't be saved");
                            return arrayList;
                        }
                    }
                    index++;
                }
                // An empty list yields null instead of an empty ArrayList; a non-empty list is
                // returned as a new ArrayList holding the same items.
                if (!list.isEmpty()) {
                    arrayList = new ArrayList(list);
                }
                return arrayList;
        }
    }
}

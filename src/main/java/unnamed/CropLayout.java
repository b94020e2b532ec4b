package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/** The layout calls that CropUi reaches under short names, passed on to Compose as they are. */
public final class CropLayout {
    private CropLayout() {
    }
}

/** Box; the calls leave out propagateMinConstraints, which their default mask covers. */
final class BoxLayout {
    static void box(Modifier modifier, Alignment alignment, Function3 content, Composer composer, int changed, int mask) {
        BoxKt.Box(modifier, alignment, false, content, composer, changed, mask);
    }
}

/** FlowRow. */
final class FlowLayout {
    static void row(Modifier modifier, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical, int maxItems, int maxLines, Object overflow, Function3 content, Composer composer, int changed, int mask) {
        FlowLayoutKt.FlowRow(modifier, horizontal, vertical, maxItems, maxLines, null, content, composer, changed, mask);
    }
}

/** rememberComposableLambda, tracked. */
final class ComposableLambdas {
    static ComposableLambda remember(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}

/** Scrolling and clamping. */
final class ComposeUtil {
    static Modifier verticalScroll(Modifier modifier, ScrollState state) {
        return ScrollKt.verticalScroll(modifier, state, true, null, false);
    }

    static ScrollState rememberScrollState(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    static float coerceIn(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}

/** Node helpers. */
final class ComposeSupport {
    static final Shape rectangleShape = RectangleShapeKt.getRectangleShape();

    static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}

/** The editor box takes the height that the header leaves. */
final class EditorModifiers {
    static Modifier base() {
        return new LayoutWeightElement(1.0F, true);
    }
}

/** Clamping, as ImageLambda names it. */
final class RangeUtils {
    static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}

/** ComposeUiNode's companion, whose type Kotlin outside the ui module can't name. */
final class UiNode {
    static final ComposeUiNode.Companion COMPANION = ComposeUiNode.Companion;
}

/** ComposeUiNode's node factory and setters. */
final class UiNodeSetters {
    static final Function0 factory = ComposeUiNode.Companion.getConstructor();
    static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    static final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    static final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
}

/** Updater.set: applies [value] to the node when inserting or when it changed. */
final class NodeUpdater {
    static void set(Composer composer, Function2 setter, Object value) {
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }
}

/** Remembers the composite key hash and sets it on the node. */
final class NodeHash {
    static void apply(int hash, Composer composer, int value, Function2 setter) {
        composer.updateRememberedValue(hash);
        composer.apply(value, setter);
    }
}

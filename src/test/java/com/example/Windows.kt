/*
 * Collects the Compose roots of every open window and walks their semantics trees into one list.
 * Nodes in that list are then found by tag or text, clicked, typed into or inspected. Each read
 * first advances the main looper's clock, and each action settles again afterwards, so the next
 * read sees the result.
 */
package com.example

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Reads and drives the Compose content of every window: bottom sheets and dialogs open their own. */
class Windows {
    /** Runs the main looper with the clock moving, so that sheets and dialogs finish their animations. */
    fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * Reads WindowManagerGlobal's private view list by reflection, one root view per window. It
     * then collects each RootForTest in those view trees, keeping the list's order, which find's
     * choice of the last match relies on.
     */
    private fun roots(): List<RootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        val out = ArrayList<RootForTest>()
        fun walk(v: View) {
            if (v is RootForTest) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        views.filterIsInstance<View>().forEach(::walk)
        return out
    }

    fun nodes(): List<SemanticsNode> {
        settle()
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        roots().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /**
     * Content descriptions are left out, unlike in Screen.texts, and find ignores them too, so
     * such nodes can only be reached by tag.
     */
    fun texts(): List<String> = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The last node with that text or tag: the topmost window's. */
    fun find(label: String): SemanticsNode = nodes().lastOrNull { n ->
        n.config.getOrNull(SemanticsProperties.TestTag) == label ||
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
    } ?: throw AssertionError("\"$label\" is not on screen: ${texts()}")

    fun click(label: String) {
        var n: SemanticsNode? = find(label)
        // Climbs from the matched node to the nearest ancestor with a click action. If no node has
        // one, n ends null and the !! below throws.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Replaces the text of the field tagged [tag]. */
    fun type(tag: String, text: String) {
        // Searches depth-first from the tagged node and takes the first node in child order that
        // accepts SetText. The tag can therefore sit on the field itself or on any ancestor of it.
        fun withSetText(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.SetText) != null) n else n.children.firstNotNullOfOrNull(::withSetText)
        withSetText(find(tag))!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    fun enabled(label: String): Boolean {
        var n: SemanticsNode? = find(label)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        // Enabled means the clickable node carries no Disabled property.
        return n!!.config.getOrNull(SemanticsProperties.Disabled) == null
    }
}

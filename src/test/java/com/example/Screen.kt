package com.example

import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.shadows.ShadowLooper

/** Reads and drives the Compose screen of an activity through its semantics tree. */
class Screen(private val activity: MainActivity) {
    private fun owner(): RootForTest {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val composeView = content.getChildAt(0) as ViewGroup
        return composeView.getChildAt(0) as RootForTest
    }

    private fun root(): SemanticsNode = owner().semanticsOwner.unmergedRootSemanticsNode

    @OptIn(ExperimentalComposeUiApi::class)
    /** Runs the main looper and, as Compose's own test rule does, a pending measure pass that no frame has run. */
    fun idle() {
        repeat(3) {
            ShadowLooper.idleMainLooper()
            owner().measureAndLayoutForTest()
        }
    }

    fun nodes(): List<SemanticsNode> {
        idle()
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        walk(root())
        return out
    }

    fun texts(): List<String> = nodes().flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.ContentDescription)).flatten()
    }

    fun find(label: String): SemanticsNode = nodes().firstOrNull { n ->
        n.config.getOrNull(SemanticsProperties.TestTag) == label ||
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label)
    } ?: throw AssertionError("\"$label\" is not on screen: ${texts()}")

    /** Opens a photo file as a user does: through the opening screen's picker (RAW files through Browse files). */
    fun openPhoto(file: java.io.File) {
        pickPhoto(file)
        waitUntil { !activity.viewModel.uiState.value.isImporting }
    }

    /** Returns the file from the picker and leaves the load running. */
    fun pickPhoto(file: java.io.File) {
        click(if (file.extension.lowercase() in setOf("jpg", "jpeg", "png")) "Choose another photo" else "Browse files")
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        val request = shadow.nextStartedActivityForResult
        shadow.receiveResult(request.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
    }

    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Clicks the node with that text, description or tag, or the nearest clickable parent. */
    fun click(label: String) {
        var n: SemanticsNode? = find(label)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        val action = n?.config?.getOrNull(SemanticsActions.OnClick) ?: throw AssertionError("$label is not clickable")
        action.action!!.invoke()
        idle()
    }
}

/*
 * Checks that a failed photo open shows its message in a dismissible snackbar, that the message
 * goes away as time passes, and that the view model's errorMessage is cleared afterwards.
 */
package com.example

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessagesTest {
    /**
     * Collects the texts of a node and all its descendants, so a message held by a child of the
     * snackbar still counts.
     */
    private fun texts(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap(::texts)

    @Test
    fun errorShowsOnceAsASnackbarAndClears() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = Screen(activity)
        // 64 zero bytes are not a decodable image.
        val broken = File(RuntimeEnvironment.getApplication().filesDir, "broken.jpg").apply { writeBytes(ByteArray(64)) }
        screen.openPhoto(broken)
        val message = "This photo could not be opened. Try another photo or a JPEG exported by your camera."
        // The snackbar (the node that can be dismissed) holds the message.
        screen.waitUntil {
            screen.nodes().any { n ->
                n.config.getOrNull(SemanticsActions.Dismiss) != null &&
                    texts(n).contains(message)
            }
        }
        screen.waitUntil {
            // Each poll advances the main clock by a second, so the snackbar's own timeout passes
            // without real waiting.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            message !in screen.texts()
        }
        // The error is cleared in state once it has been shown.
        assertNull(activity.viewModel.uiState.value.errorMessage)
    }
}

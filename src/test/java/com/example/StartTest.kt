/*
 * Starts the app with no photo and checks that the opening screen offers both ways of picking one,
 * while the state shows the welcome screen with no bitmap loaded.
 */
package com.example

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun openingScreenShowsBothButtons() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val texts = Screen(activity).texts()
        assertTrue(texts.toString(), "Choose another photo" in texts)
        assertTrue(texts.toString(), "Browse files" in texts)
        val state = activity.viewModel.uiState.value
        assertTrue(state.showWelcome && state.baseBitmap == null)
    }
}

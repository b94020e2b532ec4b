/*
 * A Robolectric test, using native graphics, that drives the Adjust tab on a test photo. It covers
 * the state before a film is chosen, raising exposure, undo and redo, and the timing of
 * press-and-hold compare. It also checks that zooming in brings a Fit control, that choosing a
 * film enables grain and glow, and that Reset adjustments keeps the film. Steps go through the
 * Screen helpers (click, setSlider, waitUntil, find), and results are checked against both the
 * view model's state and the semantics tree.
 */
package com.example

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import unnamed.FilmPreset

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdjustTest {
    @Test
    fun exposureUndoRedoAndCompare() {
        val (activity, screen) = openTestPhoto("adjust.jpg")
        val vm = activity.viewModel
        screen.click("adjust_tab")
        // Without a film: a hint, Grain disabled, no Glow, nothing to undo.
        assertTrue("Choose a film look to add grain." in screen.texts())
        // The slider still exists but carries Disabled semantics until a film is chosen.
        assertTrue(SemanticsProperties.Disabled in screen.find("grain_slider").config)
        // Glow is checked as absent by finding no node with its test tag.
        assertTrue(screen.nodes().none { it.config.getOrNull(SemanticsProperties.TestTag) == "glow_slider" })
        assertTrue(SemanticsProperties.Disabled in screen.find("undo_button").config)
        screen.setSlider("exposure_slider", 1f)
        // Waiting for isProcessing to turn false as well as for the exposure ensures
        // filmFullBitmap already reflects the new value before pixels are read.
        screen.waitUntil { vm.uiState.value.run { exposure == 1f && !isProcessing } }
        val before = vm.uiState.value.baseBitmap!!.getPixel(10, 10)
        val after = vm.uiState.value.filmFullBitmap!!.getPixel(10, 10)
        // Pixel (10, 10) of the processed bitmap must have more green than the same pixel of
        // baseBitmap after +1 EV.
        assertTrue(Color.green(after) > Color.green(before))
        assertTrue("1.0 EV" in screen.texts())
        assertTrue(vm.uiState.value.canUndo)

        screen.click("undo_button")
        assertEquals(0f, vm.uiState.value.exposure)
        assertFalse(vm.uiState.value.canUndo)
        screen.click("redo_button")
        assertEquals(1f, vm.uiState.value.exposure)

        // Touches go straight to the root Compose view, the first child of the content view's
        // first child, to control press timing exactly.
        val view = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)
        val centre = screen.find("photo").boundsInRoot.center
        fun touch(action: Int) {
            val now = SystemClock.uptimeMillis()
            // The event is placed at the photo's centre; idle() then lets Compose handle it before
            // the next step.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, centre.x, centre.y, 0))
            screen.idle()
        }
        // A tap never shows the original; a hold shows it once past the delay, until release.
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        // 400 ms pass after a quick tap and compare is still off, so releasing before the delay
        // cancels it.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertFalse(vm.uiState.value.isComparing)
        touch(MotionEvent.ACTION_DOWN)
        assertFalse(vm.uiState.value.isComparing)
        // 200 ms after a press, the photo's state description reads "Original", so the hold delay
        // is under 200 ms; releasing turns compare off.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals("Original", screen.find("photo").config[SemanticsProperties.StateDescription])
        touch(MotionEvent.ACTION_UP)
        assertFalse(vm.uiState.value.isComparing)

        // Zoom in (the photo's action) brings Fit, which shows the whole photo again.
        screen.find("photo").config[SemanticsActions.CustomActions].first { it.label == "Zoom in" }.action()
        // Fit is gone after the tap, so it only appears while the photo is zoomed.
        screen.click("Fit")
        assertFalse("Fit" in screen.texts())

        // CineStill 800T brings Glow; Reset adjustments keeps the film.
        screen.click("looks_tab")
        // Choosing CineStill 800T and returning to Adjust enables Grain.
        screen.click("preset_CINESTILL_800T")
        screen.click("adjust_tab")
        assertFalse(SemanticsProperties.Disabled in screen.find("grain_slider").config)
        screen.setSlider("glow_slider", 0.5f)
        // After the reset the film stays, exposure is 0 and glow is 1 again, though it was set to
        // 0.5.
        screen.click("Reset adjustments")
        vm.uiState.value.run {
            assertEquals(FilmPreset.CINESTILL_800T, selectedPreset)
            assertEquals(0f, exposure)
            assertEquals(1f, glowIntensity)
        }
    }
}

/*
 * Robolectric tests of the crop screen on an 80×40 test photo. Square applies as one square crop
 * that can be undone, while rotating and then shrinking gives a 20×40 result with one quarter
 * turn. Cancel leaves the crop at its default. The last test checks CropUi's frame geometry
 * directly, in coordinates normalised to 0–1.
 */
package com.example

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.CropAspect
import unnamed.CropState
import unnamed.CropUi

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropTest {
    /** Opens an 80x40 photo and the crop screen. */
    private fun openCrop(): Pair<MainActivity, Screen> {
        // 80×40 is landscape, so a square crop and a quarter turn give results that differ from
        // the photo's shape.
        val (activity, screen) = openTestPhoto("crop.jpg", 80, 40)
        screen.click("crop_tab")
        return activity to screen
    }

    @Test
    fun squareAppliesAsOneSquareCrop() {
        val (activity, screen) = openCrop()
        screen.click("Square")
        screen.click("apply_crop_button")
        screen.waitUntil { activity.viewModel.uiState.value.filmFullBitmap?.let { it.width == it.height } == true }
        val crop = activity.viewModel.uiState.value.crop
        assertEquals(CropAspect.SQUARE, crop.aspect)
        // The crop is stored as fractions, so width × 80 must equal height × 40 in pixels, within
        // 0.5.
        assertEquals((crop.right - crop.left) * 80, (crop.bottom - crop.top) * 40, 0.5f)
        assertTrue(activity.viewModel.uiState.value.canUndo)
        // Finding looks_tab shows that the crop screen has closed.
        screen.find("looks_tab")
    }

    @Test
    fun rotateAndSizeThenApplySwapsTheSides() {
        val (activity, screen) = openCrop()
        // Waiting for a landscape frame first lets the later portrait check prove that the turn
        // happened.
        screen.waitUntil { screen.find("crop_frame").size.let { it.width > it.height } }
        screen.click("rotate_crop_button")
        // The preview shows the photo turned, off the main thread.
        screen.waitUntil { screen.find("crop_frame").size.let { it.width < it.height } }
        screen.setSlider("crop_size_slider", 0.5f)
        screen.click("apply_crop_button")
        // After the turn the photo is 40×80, and the size slider at 0.5 halves it to 20×40.
        screen.waitUntil { activity.viewModel.uiState.value.filmFullBitmap?.width == 20 }
        assertEquals(40, activity.viewModel.uiState.value.filmFullBitmap!!.height)
        assertEquals(1, activity.viewModel.uiState.value.crop.quarterTurns)
    }

    @Test
    fun cancelLeavesTheCrop() {
        val (activity, screen) = openCrop()
        screen.click("Square")
        screen.click("cancel_crop_button")
        assertEquals(CropState(), activity.viewModel.uiState.value.crop)
        screen.find("looks_tab")
    }

    @Test
    fun frameRulesKeepItInsideAndItsShape() {
        val frame = CropState(0.5f, 0.25f, 0.9f, 0.75f)
        // Moving by (0.3, −0.4) would put right at 1.2 and top at −0.15, so the shift is cut to
        // (0.1, −0.25). The result keeps its 0.4×0.5 size inside the photo.
        assertEquals(CropState(0.6f, 0f, 1f, 0.5f), CropUi.moveCropRect(frame, 0.3f, -0.4f))
        // The second argument sets the height fraction while the width keeps the frame's 0.4:0.5
        // ratio: at 0.25 the width is 0.2, and at 1 the height fills 0 to 1 and the width is 0.8.
        val small = CropUi.fitCropRect(frame, 0.25f)
        assertEquals(0.2f, small.right - small.left, 1e-4f)
        assertEquals(0.25f, small.bottom - small.top, 1e-4f)
        val large = CropUi.fitCropRect(frame, 1f)
        assertEquals(0f, large.top, 1e-4f)
        assertEquals(1f, large.bottom, 1e-4f)
        assertEquals(0.8f, large.right - large.left, 1e-4f)
    }
}

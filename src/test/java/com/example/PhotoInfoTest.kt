/*
 * Checks the photo info sheet in two ways. One test writes EXIF tags into a real JPEG, opens it
 * the way a user does, and reaches the sheet through the more menu. The other composes the photo
 * sheets straight from hand-built editor states. Both read the sheet through Windows because it
 * opens in its own window. Texts are matched as whole lines, so each expected string must equal a
 * rendered line exactly.
 */
package com.example

import android.graphics.Bitmap
import androidx.activity.compose.setContent
import androidx.exifinterface.media.ExifInterface
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.ExportSize
import unnamed.FilmLabUiState
import unnamed.PhotoSheets
import unnamed.RawMetadata
import unnamed.copy

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoInfoTest {
    @Test
    fun photoInfoShowsTheCameraLensExposureFilmAndSizes() {
        // The 60 and 40 given here come back as the "60 × 40 pixels" line checked below.
        val photo = testJpeg("sony.jpg", 60, 40)
        ExifInterface(photo).apply {
            setAttribute(ExifInterface.TAG_MAKE, "SONY")
            setAttribute(ExifInterface.TAG_MODEL, "ILCE-7M3")
            setAttribute(ExifInterface.TAG_LENS_MODEL, "FE 35mm F1.8")
            setAttribute(ExifInterface.TAG_F_NUMBER, "2.8")
            // An exposure time of 0.004 seconds is expected to show as 1/250 s, since 1 / 0.004 =
            // 250.
            setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "0.004")
            setAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY, "400")
            saveAttributes()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screen(activity).openPhoto(photo)
        val windows = Windows()
        windows.click("more_button")
        assertTrue(windows.texts().containsAll(listOf("Save look", "Share photo", "Photo info")))
        windows.click("photo_info_button")
        val texts = windows.texts()
        // The film line is read from the view model's selected preset rather than written out, so
        // the check holds for whatever preset a newly opened photo gets.
        val film = activity.viewModel.uiState.value.selectedPreset.label
        listOf("Sony \u03b17 III", "FE 35mm F1.8", "1/250 s \u00b7 f/2.8 \u00b7 ISO 400", film, "60 \u00d7 40 pixels", "Export dimensions")
            .forEach { assertTrue("$it in $texts", it in texts) }
    }

    /** Photo info for a state as the editor would hold it. */
    private fun infoTexts(state: FilmLabUiState): List<String> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Swaps the activity's content for the photo sheets alone, driven by the given state
        // instead of the view model's own.
        activity.setContent { PhotoSheets(state, activity.viewModel, {}) }
        val windows = Windows()
        windows.click("photo_info_button")
        return windows.texts()
    }

    @Test
    fun cameraNamesAndTheSmallerCopysCap() {
        // The editing bitmap is half the 4800 × 3200 source, so the sizes shown can tell the
        // source apart from the editing photo.
        val bitmap = Bitmap.createBitmap(2400, 1600, Bitmap.Config.ARGB_8888)
        val state = FilmLabUiState().copy(baseBitmap = bitmap, sourceWidth = 4800, sourceHeight = 3200)
        // Leica model codes map to their names; other cameras get the make before the model, unless it is there.
        val cameras = mapOf(
            RawMetadata(make = "LEICA CAMERA AG", model = "LEICA Q2") to "Leica Q2",
            RawMetadata(make = "Canon", model = "EOS R6") to "Canon EOS R6",
            RawMetadata(make = "NIKON", model = "NIKON Z 6") to "NIKON Z 6",
            RawMetadata(make = "FUJIFILM") to "FUJIFILM",
        )
        cameras.forEach { (metadata, name) ->
            val texts = infoTexts(state.copy(rawMetadata = metadata))
            assertTrue("$name in $texts", name in texts)
        }
        // The largest copy keeps the source size; the smaller one caps the editing photo's long edge at 2048.
        assertTrue("4800 \u00d7 3200 pixels" in infoTexts(state).filter { it.endsWith("pixels") }.drop(1))
        // For the smaller export, the 2400 edge is cut to 2048 and the height scales with it: 1600
        // × 2048 / 2400 ≈ 1365.3, shown as 1365.
        val smaller = infoTexts(state.copy(exportSize = ExportSize.SMALLER))
        assertTrue(smaller.toString(), "2048 \u00d7 1365 pixels" in smaller)
    }
}

/*
 * Holds the helpers that the other test files share, for writing test JPEGs, opening them in the
 * editor and moving sliders. It also tests the film strip: a preview for every preset, a
 * black-and-white film, the strength slider at zero, and the favourites filter. Films are judged
 * by pixels of the view model's bitmaps.
 */
package com.example

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import unnamed.FilmPreset

/** Writes a plain warm JPEG of [width] x [height] into the app's files. */
fun testJpeg(name: String, width: Int = 48, height: Int = 32): File {
    // Every pixel has the same warm colour, with red 190 well above blue 60. A grey result
    // therefore shows a film changed the photo, and an unchanged warm pixel shows zero strength.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(190, 110, 60)) }
    return File(RuntimeEnvironment.getApplication().filesDir, name).apply {
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }
}

/** Opens a small warm JPEG in the editor and returns the running activity with its screen. */
fun openTestPhoto(name: String, width: Int = 48, height: Int = 32): Pair<MainActivity, Screen> {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val screen = Screen(activity)
    screen.openPhoto(testJpeg(name, width, height))
    return activity to screen
}

/** Moves a slider as accessibility services do, through its SetProgress action, and lets the drag's render pause pass. */
fun Screen.setSlider(tag: String, value: Float) {
    // The config lookup throws if the node has no SetProgress action, so a wrong tag fails here.
    find(tag).config[SemanticsActions.SetProgress].action!!.invoke(value)
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    // idle then finishes the render work that the advanced clock released.
    idle()
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilmsTest {
    @Test
    fun filmsStripRendersLooksStrengthAndFavourites() {
        val (activity, screen) = openTestPhoto("films.jpg")
        val vm = activity.viewModel
        // Waits until a preview exists for every preset before counting thumbnails.
        screen.waitUntil { vm.uiState.value.presetPreviews.size == FilmPreset.entries.size }
        assertEquals(FilmPreset.entries.size, screen.nodes().count { it.config.getOrNull(SemanticsProperties.TestTag) == "thumbnail" })
        FilmPreset.entries.forEach { assertTrue(it.label in screen.texts()) }

        screen.click("preset_DELTA_3200")
        screen.waitUntil { vm.uiState.value.run { selectedPreset == FilmPreset.DELTA_3200 && !isProcessing } }
        // A monochrome film leaves red, green and blue equal in the full render.
        val grey = vm.uiState.value.filmFullBitmap!!.getPixel(10, 10)
        assertEquals(Color.red(grey), Color.green(grey))
        assertEquals(Color.green(grey), Color.blue(grey))

        // The current map is kept so the test can tell when a new one replaces it.
        val shownPreviews = vm.uiState.value.presetPreviews
        screen.setSlider("strength_slider", 0f)
        screen.waitUntil { vm.uiState.value.run { intensity == 0f && !isProcessing } }
        val original = vm.uiState.value.baseBitmap!!.getPixel(10, 10)
        assertEquals(original, vm.uiState.value.filmFullBitmap!!.getPixel(10, 10))
        // At strength zero the base pixel comes back unchanged and still warm, with red unlike
        // blue.
        assertNotEquals(Color.red(original), Color.blue(original))
        // The strip shows each film at full strength, whatever the photo's strength.
        screen.waitUntil { vm.uiState.value.presetPreviews.run { this !== shownPreviews && size == FilmPreset.entries.size } }
        val thumbnail = (vm.uiState.value.presetPreviews[FilmPreset.DELTA_3200] as Bitmap).getPixel(1, 1)
        // The thumbnail is still grey, so it was not rendered at the photo's zero strength.
        assertEquals(Color.red(thumbnail), Color.blue(thumbnail))

        // No favourites yet: the tab offers the whole strip.
        screen.click("Favourites")
        screen.click("Show all films")
        screen.click("favourite_HP5_PLUS")
        screen.waitUntil { FilmPreset.HP5_PLUS in vm.uiState.value.favouritePresets }
        // StateDescription carries the favourite state for accessibility.
        assertEquals("Favourite", screen.find("favourite_HP5_PLUS").config[SemanticsProperties.StateDescription])
        screen.click("Favourites")
        // Only tags starting with preset_ are counted, so other tagged nodes on the tab are
        // ignored.
        val shown = screen.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }.filter { it.startsWith("preset_") }
        assertEquals(listOf("preset_HP5_PLUS"), shown)
    }
}

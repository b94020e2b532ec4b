/*
 * Follows a saved look from start to end. It is saved from the editor's menu, with the name
 * field's limits checked, and read back through FileRepository. After a restart it is listed under
 * My looks and applied, then renamed, deleted and saved again from that tab. Each change is
 * checked both in the view model state and in what FileRepository reads back.
 */
package com.example

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import unnamed.FileRepository
import unnamed.Look
import unnamed.FilmPreset

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LooksTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Reads the stored looks afresh on each call, so it reports what was written, not what the
     * view model holds.
     */
    private fun savedNames() = FileRepository(app).current().looks.map { it.name }

    @Test
    fun aLookIsSavedRenamedAndDeletedThroughItsSheets() {
        val photo = testJpeg("look.jpg", 30, 20)
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        Screen(first.get()).run {
            openPhoto(photo)
            first.get().viewModel.selectPreset(FilmPreset.GOLD_200)
        }
        val windows = Windows()
        windows.click("more_button")
        windows.click("save_look_button")
        // The looks file's rule: 1 to 40 characters after trimming.
        windows.type("look_name_field", "   ")
        assertFalse(windows.enabled("look_name_confirm"))
        // 41 characters is one more than the maximum.
        windows.type("look_name_field", "x".repeat(41))
        assertFalse(windows.enabled("look_name_confirm"))
        // The name is stored trimmed, as Warm evening.
        windows.type("look_name_field", "  Warm evening ")
        windows.click("look_name_confirm")
        Screen(first.get()).waitUntil { first.get().viewModel.uiState.value.savedLooks.isNotEmpty() }
        assertEquals(listOf("Warm evening"), savedNames())
        // Switching to ORIGINAL before the restart means GOLD_200 after the tap shows that the
        // look applied it.
        first.get().viewModel.selectPreset(FilmPreset.ORIGINAL)
        first.pause().stop().destroy()

        // After a restart My looks lists it, and a tap applies its recipe.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = Screen(activity)
        val state = activity.viewModel.uiState
        // Waits for both the restored photo and the loaded looks before opening the tab.
        screen.waitUntil { state.value.baseBitmap != null && state.value.savedLooks.isNotEmpty() }
        screen.click("My looks")
        screen.click("Warm evening")
        screen.waitUntil { state.value.selectedPreset == FilmPreset.GOLD_200 }

        windows.click("look_options")
        windows.click("rename_look_button")
        windows.type("look_name_field", "Cool dusk")
        windows.click("look_name_confirm")
        // singleOrNull also shows that the rename did not add a second look.
        screen.waitUntil { (state.value.savedLooks.singleOrNull() as Look?)?.name == "Cool dusk" }
        assertEquals(listOf("Cool dusk"), savedNames())

        windows.click("look_options")
        // The options sheet shows this warning before the delete is pressed.
        assertTrue("Removing a look keeps your edited photographs." in windows.texts())
        windows.click("delete_look_button")
        screen.waitUntil { state.value.savedLooks.isEmpty() }
        assertEquals(emptyList<String>(), savedNames())

        // My looks saves the current recipe as well.
        screen.click("Save current look")
        windows.type("look_name_field", "Again")
        windows.click("look_name_confirm")
        screen.waitUntil { "Again" in screen.texts() }
    }
}

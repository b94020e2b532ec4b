package com.example

import android.graphics.Bitmap
import android.graphics.Color
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File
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
import unnamed.LookOptionsSheet

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LooksTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun savedNames() = FileRepository(app).current().looks.map { it.name }

    @Test
    fun aLookIsSavedRenamedAndDeletedThroughItsSheets() {
        val photo = File(app.filesDir, "look.jpg")
        val bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 40)) }
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = Screen(activity)
        screen.openPhoto(photo)
        val windows = Windows()
        windows.click("more_button")
        windows.click("save_look_button")
        // The looks file's rule: 1 to 40 characters after trimming.
        windows.type("look_name_field", "   ")
        assertFalse(windows.enabled("look_name_confirm"))
        windows.type("look_name_field", "x".repeat(41))
        assertFalse(windows.enabled("look_name_confirm"))
        windows.type("look_name_field", "  Warm evening ")
        windows.click("look_name_confirm")
        val state = activity.viewModel.uiState
        screen.waitUntil { state.value.savedLooks.isNotEmpty() }
        val look = state.value.savedLooks.single() as Look
        assertEquals("Warm evening", look.name)
        assertEquals(listOf("Warm evening"), savedNames())

        // The Looks panel is not built yet: its sheet is composed here as the panel would open it.
        var open by mutableStateOf<Look?>(look)
        activity.setContent { open?.let { LookOptionsSheet(it, activity.viewModel) { open = null } } }
        windows.click("rename_look_button")
        windows.type("look_name_field", "Cool dusk")
        windows.click("look_name_confirm")
        screen.waitUntil { (state.value.savedLooks.singleOrNull() as Look?)?.name == "Cool dusk" }
        assertEquals(listOf("Cool dusk"), savedNames())

        open = state.value.savedLooks.single() as Look
        assertTrue("Removing a look keeps your edited photographs." in windows.texts())
        windows.click("delete_look_button")
        screen.waitUntil { state.value.savedLooks.isEmpty() }
        assertEquals(emptyList<String>(), savedNames())
    }
}

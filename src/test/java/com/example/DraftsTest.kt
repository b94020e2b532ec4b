/*
 * Runs the editor's autosaved draft across activity restarts in Robolectric. The first test saves
 * an edit and builds a new activity to check the edit comes back. It then reopens the edit from
 * the opening screen's list and removes it, first undoing the removal and then making it final.
 * The second test deletes the kept photo file behind a listed edit. It checks that opening the
 * edit, and the next start, end on an error or the opening screen without any uncaught exception.
 * Both tests read the draft folder under noBackupFilesDir directly to see which files remain.
 */
package com.example

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import unnamed.FilmPreset
import unnamed.RecentEdit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DraftsTest {
    /**
     * A getter rather than a stored value, so each use asks the runner for the current test's
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The draft's folder; the tests look here for files whose names start with photo- and for
     * current.json.
     */
    private val draftDir get() = File(app.noBackupFilesDir, "edit-draft")

    /**
     * Presses Remove edit on the screen, then presses the second Remove edit through Windows. It
     * waits for the snackbar text that names the removed title.
     */
    private fun removeEdit(screen: Screen, title: String) {
        screen.click("Remove edit")
        Windows().click("Remove edit")
        screen.waitUntil { "Removed $title" in screen.texts() }
    }

    @Test
    fun editIsKeptListedReopenedAndRemovedWithUndo() {
        val photo = testJpeg("harbour.jpg", 60, 40)
        val preset = FilmPreset.TRI_X_400
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        Screen(first.get()).run {
            openPhoto(photo)
            first.get().viewModel.selectPreset(preset)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the autosave's debounce
            // The wait ends only once the recents list holds an entry with this preset, so a draft
            // exists before the activity is torn down.
            waitUntil { first.get().viewModel.uiState.value.recentEdits.any { (it as RecentEdit).preset == preset } }
        }
        // With the first activity destroyed, the second can only get the photo and preset from
        // what was saved.
        first.pause().stop().destroy()

        // A new activity and view model restore the last edit.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = Screen(activity)
        // A non-null baseBitmap marks the restored photo as decoded; only then is the preset
        // compared.
        screen.waitUntil { activity.viewModel.uiState.value.baseBitmap != null }
        assertEquals(preset, activity.viewModel.uiState.value.selectedPreset)
        assertTrue("Your photograph" in screen.texts())

        // The opening screen lists it; tapping it reopens photo and recipe.
        screen.click("Back to opening screen")
        screen.waitUntil { "harbour.jpg" in screen.texts() }
        assertTrue(preset.label in screen.texts())
        screen.click("harbour.jpg")
        screen.waitUntil { "Your photograph" in screen.texts() }
        screen.waitUntil { activity.viewModel.uiState.value.selectedPreset == preset }
        screen.click("Back to opening screen")

        // Remove edit, then Undo brings it back.
        removeEdit(screen, "harbour.jpg")
        // The list is already empty once removal is confirmed, while Undo is still offered.
        assertTrue(activity.viewModel.uiState.value.recentEdits.isEmpty())
        screen.click("Undo")
        // Both conditions are required: the pending removal id is cleared and the entry is back in
        // the list, so the next removal starts fresh.
        screen.waitUntil {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) // lets the snackbar's exit animation run
            activity.viewModel.uiState.value.let { state ->
                state.removedEditId == null && state.recentEdits.any { (it as RecentEdit).title == "harbour.jpg" }
            }
        }

        // Removed again and the snackbar dismissed: the edit and its files are dropped.
        removeEdit(screen, "harbour.jpg")
        // The snackbar is found as the node offering the Dismiss action; invoking it ends the
        // chance to undo at once.
        val snackbar = screen.nodes().first { it.config.getOrNull(SemanticsActions.Dismiss) != null }
        snackbar.config[SemanticsActions.Dismiss].action!!.invoke()
        // Photo files are deleted in the background, so the folder is polled until no photo- file
        // is left.
        screen.waitUntil { draftDir.listFiles()!!.none { it.name.startsWith("photo-") } }
        assertFalse("harbour.jpg" in screen.texts())
        // Once the removal is final, the saved state keeps no removed marker.
        assertFalse(File(draftDir, "current.json").readText().contains("\"removed\""))
    }

    @Test
    fun anEditWhosePhotoIsGoneShowsTheErrorAndTheAppStillStarts() {
        // An exception no coroutine catches ends the app on a device; here it only reaches this handler.
        val crashes = mutableListOf<Throwable>()
        // The previous handler is kept so the finally block can put it back for later tests.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Every uncaught throwable is collected; the test passes only if this list stays empty.
        Thread.setDefaultUncaughtExceptionHandler { _, error -> crashes += error }
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val screen = Screen(activity)
            screen.openPhoto(testJpeg("pier.jpg", 60, 40))
            screen.click("Back to opening screen")
            screen.waitUntil { "pier.jpg" in screen.texts() }
            // Deleting only the photo- files leaves the listed entry in place while its picture is
            // gone.
            draftDir.listFiles()!!.filter { it.name.startsWith("photo-") }.forEach { it.delete() }

            screen.click("pier.jpg")
            screen.waitUntil { screen.texts().any { it.startsWith("This photo could not be opened.") } }
            // The failed open must also leave isImporting false.
            assertFalse(activity.viewModel.uiState.value.isImporting)

            // The next start tries to restore that edit and shows the opening screen.
            val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val nextScreen = Screen(next)
            nextScreen.waitUntil { next.viewModel.uiState.value.recentEdits.isNotEmpty() }
            repeat(10) { Thread.sleep(20); nextScreen.idle() } // the restore reads the draft after listing it
            assertTrue("Choose another photo" in nextScreen.texts())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // Checked after the handler is restored, so a failing assertion cannot leave the
        // collecting handler installed.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}

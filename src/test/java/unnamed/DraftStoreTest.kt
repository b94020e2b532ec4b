/*
 * Saves an edited photo as a draft and reads it back through a fresh repository. It then checks
 * the draft list and the remove-and-undo path that runs through PhotoEditAction.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DraftStoreTest {
    @Test
    fun savedDraftIsRestoredAndListed() {
        val application = RuntimeEnvironment.getApplication()
        // A solid 40 × 30 bitmap; the width and height checks below show that the restored bitmap
        // keeps these dimensions.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 60)) }
        val state = FilmLabUiState().copy(
            baseBitmap = bitmap,
            selectedPreset = FilmPreset.GOLD_200,
            intensity = 0.5f,
            exposure = 0.25f,
            crop = CropState(left = 0.1f, quarterTurns = 1),
            rawMetadata = RawMetadata(fileName = "beach.jpg"),
        )
        runBlocking { PhotoRepository(application).saveDraft(state, true) }

        // A new repository instance, so the restore has to come from what saveDraft stored rather
        // than from the instance that saved it.
        val repository = PhotoRepository(application)
        val restored = runBlocking { repository.restoreLastEdit() }
        assertNotNull(restored)
        // Settings are compared through toEditState, and the bitmap is compared separately by its
        // size.
        assertEquals(state.toEditState(), restored!!.toEditState())
        assertEquals(40, restored.baseBitmap.width)
        assertEquals(30, restored.baseBitmap.height)

        val drafts = repository.listDrafts()
        assertEquals(1, drafts.size)
        assertEquals(restored.photoId, drafts[0].id)
        assertEquals("beach.jpg", drafts[0].title)
        assertEquals(FilmPreset.GOLD_200, drafts[0].preset)

        // Remove edit parks the draft, and Undo brings it back.
        val viewModel = RecipeEditViewModel(application)
        // Kind 1 removes the draft and returns its title; kind 2 puts it back under the same id.
        assertEquals("beach.jpg", runBlocking { draftAction(viewModel, drafts[0].id, 1) })
        assertEquals(0, repository.listDrafts().size)
        runBlocking { draftAction(viewModel, drafts[0].id, 2) }
        assertEquals(listOf(drafts[0].id), repository.listDrafts().map { it.id })
    }

    /**
     * PhotoEditAction is cast, unchecked, to a suspending function with a CoroutineScope receiver.
     * It is run on an IO-dispatched scope and returns whatever the action returns.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun draftAction(viewModel: RecipeEditViewModel, id: String, kind: Int): Any? =
        (PhotoEditAction(viewModel, id, null, kind) as suspend CoroutineScope.() -> Any?).invoke(CoroutineScope(Dispatchers.IO))
}

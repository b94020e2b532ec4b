/*
 * Checks that saved looks and favourite films survive a round trip to user-looks.json. It also
 * checks that loading a hand-written file drops the entries it cannot use.
 */
package unnamed

import android.app.Application
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LooksStoreTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun looksAndFavouritesAreKeptAndBadEntriesDropped() {
        val repository = FileRepository(app)
        val recipe = EditState(FilmPreset.GOLD_200, 0.5f, 0.25f, 0.5f, -0.5f, 0.75f, CropState(0.1f, 0.1f, 0.9f, 0.9f))
        repository.saveLook("  Warm  ", recipe)
        val saved = repository.saveLook("Cold", EditState(FilmPreset.TRI_X_400))
        repository.toggleFavourite(FilmPreset.PORTRA_400)
        repository.toggleFavourite(FilmPreset.HP5_PLUS)
        // PORTRA_400 is toggled twice and so ends unfavourited, leaving only HP5_PLUS.
        repository.toggleFavourite(FilmPreset.PORTRA_400)
        repository.renameLook(saved.looks[1].id, "Cool")
        // "Cold" was renamed "Cool" and the first look is deleted here, so once "Again" is added
        // the list reads Cool, Again.
        repository.deleteLook(saved.looks[0].id)
        repository.saveLook("Again", recipe)

        val read = ObjectHolder(app).loadLooks()
        assertEquals(repository.lookData.value, read)
        assertEquals(setOf(FilmPreset.HP5_PLUS), read.favourites)
        assertEquals(listOf("Cool", "Again"), read.looks.map { it.name })
        // The look's crop comes back as the default CropState, so a saved look does not keep its
        // crop.
        assertEquals(recipe.copy(crop = CropState()), read.looks[1].settings)

        val file = File(app.noBackupFilesDir, "user-looks.json")
        val settings = """{"preset":"GOLD_200","strength":0.5}"""
        // The unknown film name and the repeated CINESTILL_800T leave a single favourite. The
        // looks with the 41-character name, the blank id and the repeated id "a" are dropped. The
        // look with the bad preset is kept, with ORIGINAL as its preset.
        file.writeText(
            """{"favourites":["CINESTILL_800T","NO_SUCH_FILM","CINESTILL_800T"],"looks":[
            {"id":"a","name":"First","settings":$settings},
            {"id":"b","name":"${"x".repeat(41)}","settings":$settings},
            {"id":"  ","name":"Blank id","settings":$settings},
            {"id":"a","name":"Repeated id","settings":$settings},
            {"id":"c","name":"Bad preset","settings":{"preset":"NO_SUCH_FILM"}}]}"""
        )
        val loaded = FileRepository(app).current()
        assertEquals(setOf(FilmPreset.CINESTILL_800T), loaded.favourites)
        assertEquals(listOf("a" to "First", "c" to "Bad preset"), loaded.looks.map { it.id to it.name })
        // Fields missing from the JSON come back as EditState's own defaults.
        assertEquals(EditState(FilmPreset.GOLD_200, 0.5f), loaded.looks[0].settings)
        assertEquals(FilmPreset.ORIGINAL, loaded.looks[1].settings.selectedPreset)
    }
}

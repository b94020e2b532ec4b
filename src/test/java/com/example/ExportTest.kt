/*
 * Tests saving and sharing an edited copy against an in-memory MediaStore. GalleryProvider is
 * registered under the MediaStore authority and keeps inserted rows in a map, with one cache file
 * per row. ExportSteps opens a photo with a small edit and reads results back, while ExportTest
 * and ShareTest drive the export tab through the UI. Each save is judged by waiting until the view
 * model's save status becomes SavedStatus or SaveErrorStatus. The returned Uri is then decoded and
 * its size and one pixel are compared with a fresh render of the same recipe. The busy helpers
 * step the main looper by hand because the saving spinner keeps it from going idle.
 */
package com.example

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import kotlinx.coroutines.runBlocking
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import unnamed.PhotoImageUtils
import unnamed.SaveErrorStatus
import unnamed.SavedStatus

/** The system's MediaStore as far as saving a copy needs it: rows of values, and a file for each. */
class GalleryProvider : ContentProvider() {
    /**
     * Rows keyed by the id given out on insert; LinkedHashMap keeps insertion order, so query
     * lists rows oldest first.
     */
    val rows = LinkedHashMap<Long, ContentValues>()

    /** When set, an insert waits until it opens. */
    @Volatile var gate: CountDownLatch? = null

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Waits at most 20 seconds, so a test that never counts the latch down still ends; the
        // insert goes ahead either way.
        gate?.await(20, TimeUnit.SECONDS)
        // Ids follow the row count, so the first insert gets 1 and the second gets 2.
        val id = rows.size + 1L
        // Copies the values, so later changes by the caller leave the stored row as it was.
        rows[id] = ContentValues(values)
        return ContentUris.withAppendedId(uri, id)
    }

    /**
     * Each row's bytes live in a cache file named after its id, so what the save writes through
     * openFile is what decode later reads.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, "gallery-${ContentUris.parseId(uri)}"), ParcelFileDescriptor.parseMode(mode))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        // An unknown id returns 0 and changes nothing; a known row has the new values merged into
        // it.
        rows[ContentUris.parseId(uri)]?.putAll(values) ?: return 0
        return 1
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) =
        if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0

    /**
     * Ignores projection, selection and order and returns every row with the same five columns.
     * The first column is the map key; the rest come from each row's values, null where a value
     * was never put.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
        val columns = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.IS_PENDING)
        return MatrixCursor(columns).apply {
            rows.forEach { (id, values) -> addRow(listOf<Any?>(id) + columns.drop(1).map { values.get(it) }) }
        }
    }

    /**
     * Every uri reports image/jpeg.
     */
    override fun getType(uri: Uri) = "image/jpeg"
}


/** Opens test photos in the editor with an edit and reads saved copies back. */
object ExportSteps {
    /** Opens the photo, gives it an edit (exposure +1) and waits for its preview. */
    fun openEdited(photo: File): Pair<MainActivity, Screen> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = Screen(activity)
        screen.openPhoto(photo)
        val viewModel = activity.viewModel
        // Builds the recipe from the current state with exposure set to 1, so the save renders a
        // visible change.
        viewModel.setRecipe(viewModel.uiState.value.toEditState().copy(exposure = 1f))
        // Waits for the render to finish and for the kept source file to exist, since saving reads
        // that file.
        screen.waitUntil { !viewModel.uiState.value.isProcessing && viewModel.uiState.value.sourceFile != null }
        return activity to screen
    }

    /**
     * Both !! turn a missing stream or an undecodable result into an immediate failure.
     */
    fun decode(uri: Uri): Bitmap = RuntimeEnvironment.getApplication().contentResolver.openInputStream(uri)!!.use {
        BitmapFactory.decodeStream(it)!!
    }

    /** The photo as the edit renders it, at full size. */
    fun expected(photo: File, activity: MainActivity): Bitmap =
        runBlocking { PhotoImageUtils.renderPreview(BitmapFactory.decodeFile(photo.path), activity.viewModel.uiState.value.toEditState()) }

    /**
     * The screen's texts after a few main-thread tasks, without idling: the saving panel's spinner animates
     * without end, so idling the main looper lasts as long as the save.
     */
    fun textsWhileBusy(activity: MainActivity): List<String> {
        // Runs 40 queued main-thread tasks one at a time, enough to compose the panel without
        // waiting for the spinner to stop.
        repeat(40) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask() }
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // Reaches the Compose root under the content view's first child and takes its unmerged
        // semantics tree, so each text node is seen on its own.
        val root = ((content.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        // Flattens the tree depth first and collects every Text value in that order.
        return walk(root).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
    }

    /** Presses the control under that label or tag without idling afterwards. */
    fun pressWhileBusy(activity: MainActivity, label: String) {
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        val root = ((content.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        // first throws when no node carries the tag or text, so a missing control fails the test
        // here.
        var node: SemanticsNode? = walk(root).first {
            it.config.getOrNull(SemanticsProperties.TestTag) == label ||
                it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == label }
        }
        // A text node may not be clickable itself, so the search climbs to the nearest ancestor
        // with an OnClick action.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Compares red, green and blue separately, allowing up to 12 levels apart per channel for JPEG
     * loss; alpha is not compared. For example, 0xFFBE6E3C against 0xFFC4703A differs by 6, 2 and
     * 2, and passes.
     */
    fun assertSamePixel(expected: Int, actual: Int) {
        for (shift in intArrayOf(16, 8, 0)) {
            // Infix calls group left to right, so each term is (value shr shift) and 255, one
            // channel from 0 to 255.
            val difference = abs((expected shr shift and 255) - (actual shr shift and 255))
            assertTrue("pixel ${Integer.toHexString(actual)} is not ${Integer.toHexString(expected)}", difference <= 12)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportTest {
    /**
     * A new provider is registered before each test, so rows never carry over between tests.
     */
    private lateinit var gallery: GalleryProvider

    @Before
    fun registerGallery() {
        gallery = Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Waits for either final status, then fails with the status text if it is an error rather than
     * timing out.
     */
    private fun savedUri(activity: MainActivity, screen: Screen): Uri {
        screen.waitUntil { activity.viewModel.uiState.value.saveStatus.let { it is SavedStatus || it is SaveErrorStatus } }
        val status = activity.viewModel.uiState.value.saveStatus
        assertTrue("$status", status is SavedStatus)
        return (status as SavedStatus).uri!!
    }

    @Test
    fun saveCopyPutsTheEditedJpegInTheGallery() {
        val photo = testJpeg("photo.jpg", 300, 200)
        val (activity, screen) = ExportSteps.openEdited(photo)
        screen.click("export_tab")
        screen.click("Save copy")
        val uri = savedUri(activity, screen)

        val texts = screen.texts()
        // 300 × 200 is the photo's own size, as the default copy renders at full size.
        assertTrue(texts.toString(), "Saved to your gallery." in texts && "JPEG · 300 × 200 pixels" in texts)
        assertTrue(texts.toString(), "View copy" in texts && "Share copy" in texts)
        val resolver = activity.contentResolver
        // Exactly one row means one insert for one save; the columns follow the order
        // GalleryProvider.query builds.
        resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { rows ->
            assertEquals(1, rows.count)
            rows.moveToFirst()
            assertEquals(uri, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getLong(0)))
            // The display name is checked only as a fixed prefix followed by digits and .jpg.
            assertTrue(rows.getString(1), rows.getString(1).matches(Regex("FilmLab_ORIGINAL_\\d+\\.jpg")))
            assertEquals("image/jpeg", rows.getString(2))
            assertEquals("Pictures/Photo editor", rows.getString(3))
            assertEquals(0, rows.getInt(4))
        }
        val saved = ExportSteps.decode(uri)
        assertEquals(300 to 200, saved.width to saved.height)
        ExportSteps.assertSamePixel(ExportSteps.expected(photo, activity).getPixel(150, 100), saved.getPixel(150, 100))

        screen.click("View copy")
        // Takes the next intent from the shadow's list of started activities, which holds the view
        // request from the tap.
        val viewIntent = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, viewIntent.action)
        assertEquals(uri, viewIntent.data)
    }

    @Test
    fun largestRendersTheOriginalAndSmallerCopyCapsTheLongEdge() {
        val photo = testJpeg("large.jpg", 3000, 1500)
        val (activity, screen) = ExportSteps.openEdited(photo)
        screen.click("export_tab")
        val texts = screen.texts()
        // Both sizes are offered before saving: 3000 × 1500 for the largest, and 2048 × 1024 for
        // the smaller copy. The smaller copy's long edge 3000 becomes 2048 and its short edge 1500
        // × 2048 / 3000 = 1024.
        assertTrue(texts.toString(), "3000 × 1500 pixels" in texts && "2048 × 1024 pixels" in texts)

        screen.click("Save copy")
        val largest = ExportSteps.decode(savedUri(activity, screen))
        assertEquals(3000 to 1500, largest.width to largest.height)
        ExportSteps.assertSamePixel(ExportSteps.expected(photo, activity).getPixel(1500, 750), largest.getPixel(1500, 750))

        // Close dismisses the result before the tab is opened again to pick the smaller option.
        screen.click("Close")
        screen.click("export_tab")
        screen.click("export_smaller")
        screen.click("Save copy")
        val smaller = ExportSteps.decode(savedUri(activity, screen))
        assertEquals(2048 to 1024, smaller.width to smaller.height)
        assertTrue(screen.texts().contains("JPEG · 2048 × 1024 pixels"))
        // Each save inserts its own row, so two saves leave two rows.
        assertEquals(2, gallery.rows.size)
    }

    @Test
    fun cancelStopsARunningSave() {
        val (activity, screen) = ExportSteps.openEdited(testJpeg("photo.jpg", 300, 200))
        screen.click("export_tab")
        // The latch holds the provider's insert, keeping the save running while the test reads the
        // panel and cancels.
        val gate = CountDownLatch(1).also { gallery.gate = it }
        // Presses without idling, since after the press the spinner keeps the main looper busy.
        ExportSteps.pressWhileBusy(activity, "Save copy")
        val texts = ExportSteps.textsWhileBusy(activity)
        assertTrue(texts.toString(), "Rendering your copy…" in texts && "300 × 200 pixels" in texts)
        ExportSteps.pressWhileBusy(activity, "cancel_export_button")
        // Captured while the insert is still held by the gate.
        val saveJob = activity.viewModel.saveJob!!
        // Releasing the insert lets the cancelled coroutine run to its end.
        gate.countDown()
        screen.waitUntil { saveJob.isCompleted }
        assertTrue(saveJob.isCancelled)
        // A cancelled save returns to the default status, not to an error.
        assertEquals(unnamed.DefaultSaveStatus, activity.viewModel.uiState.value.saveStatus)
        assertTrue(screen.texts().toString(), "Save copy" in screen.texts())
    }

    @Test
    fun unreadableOriginalShowsTheErrorAndASmallerCopyStillSaves() {
        val (activity, screen) = ExportSteps.openEdited(testJpeg("photo.jpg", 300, 200))
        // The kept original is damaged on disk after the photo was opened.
        activity.viewModel.uiState.value.sourceFile!!.writeBytes(ByteArray(64) { 7 })
        screen.click("export_tab")
        screen.click("Save copy")
        screen.waitUntil { activity.viewModel.uiState.value.saveStatus is SaveErrorStatus }
        val texts = screen.texts()
        assertTrue(texts.toString(), texts.any { it.startsWith("The photo could not be saved.") })
        assertTrue(texts.toString(), "Try again" in texts && "Use smaller copy" in texts)
        // No row is inserted when the full-size render fails.
        assertTrue(gallery.rows.isEmpty())

        // 300 × 200 already fits within the smaller copy's 2048 limit, so the saved size is
        // unchanged.
        screen.click("Use smaller copy")
        screen.click("Save copy")
        val saved = ExportSteps.decode(savedUri(activity, screen))
        assertEquals(300 to 200, saved.width to saved.height)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareTest {
    @Test
    fun shareCopyOffersTheEditedJpegThroughTheChooser() {
        // ShareTest registers its own provider, since sharing starts from a saved copy.
        Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        val photo = testJpeg("photo.jpg", 300, 200)
        val (activity, screen) = ExportSteps.openEdited(photo)
        screen.click("export_tab")
        screen.click("Save copy")
        screen.waitUntil { activity.viewModel.uiState.value.saveStatus is SavedStatus }
        screen.click("Share copy")
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        screen.waitUntil { activity.viewModel.uiState.value.shareUri != null }
        // One more idle lets the chooser start after shareUri is set.
        screen.idle()
        // Drains started intents until the chooser appears; when the list runs out, the next call
        // yields null, the sequence ends and first throws.
        val chooser = generateSequence { shadow.nextStartedActivity }.first { it.action == android.content.Intent.ACTION_CHOOSER }
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(android.content.Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        // The send intent must grant read permission, since the receiving app opens a content uri
        // belonging to this app.
        assertTrue(send.flags and android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(android.content.Intent.EXTRA_STREAM)!!
        // The shared uri comes from the app's file provider, not from the gallery row.
        assertEquals("com.nsheremet.filmlab.fileprovider", uri.authority)
        assertEquals(uri, activity.viewModel.uiState.value.shareUri)
        val shared = ExportSteps.decode(uri)
        assertEquals(300 to 200, shared.width to shared.height)
        ExportSteps.assertSamePixel(ExportSteps.expected(photo, activity).getPixel(150, 100), shared.getPixel(150, 100))
    }
}

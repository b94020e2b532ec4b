/*
 * Tests opening photos: an EXIF-rotated JPEG, a raw file holding a JPEG preview, bytes that decode
 * as nothing, and a load cut short by the back button. Inputs are written into the app's files
 * folder and handed to the editor through Screen. Results are checked in the view model state and
 * on screen.
 */
package com.example

import android.graphics.Bitmap
import android.graphics.Color
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import unnamed.RawFormat

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenPhotoTest {
    /**
     * Builds the JPEG bytes in memory so tests can tag them or wrap them in other bytes before
     * writing.
     */
    private fun jpeg(width: Int, height: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 40)) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    private fun file(name: String, bytes: ByteArray) =
        File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeBytes(bytes) }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun jpegOpensUprightInTheEditor() {
        val photo = file("photo.jpg", jpeg(40, 20))
        // EXIF orientation 6 asks for a quarter turn clockwise, so the 40 × 20 picture must open
        // 20 wide and 40 tall.
        ExifInterface(photo).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
        val activity = start()
        val screen = Screen(activity)
        screen.openPhoto(photo)
        val state = activity.viewModel.uiState.value
        assertEquals(20, state.baseBitmap!!.width)
        assertEquals(40, state.baseBitmap!!.height)
        assertTrue("Your photograph" in screen.texts())
    }

    @Test
    fun rawOpensThroughItsEmbeddedPreview() {
        // A TIFF header and some sensor bytes, with the camera's JPEG preview inside.
        val raw = byteArrayOf(0x49, 0x49, 0x2A, 0) + ByteArray(64) { 7 } + jpeg(600, 400) + ByteArray(32)
        val activity = start()
        Screen(activity).openPhoto(file("photo.dng", raw))
        val state = activity.viewModel.uiState.value
        // The error message is the assertion's text, so a failed decode shows why; width 600 means
        // the embedded preview was found and decoded.
        assertEquals(state.errorMessage, 600, state.baseBitmap?.width)
        assertEquals(RawFormat.DNG, state.rawMetadata!!.format)
        // processingNote tells that the image came from the embedded preview.
        assertTrue(state.rawMetadata!!.processingNote!!.contains("embedded JPEG preview"))
    }

    @Test
    fun undecodableFileShowsTheError() {
        val activity = start()
        val screen = Screen(activity)
        // 256 bytes counting from 0 to 255 are not a readable image.
        screen.openPhoto(file("broken.jpg", ByteArray(256) { it.toByte() }))
        assertTrue(screen.texts().any { it.startsWith("This photo could not be opened.") })
        assertTrue("Choose another photo" in screen.texts())
    }

    @Test
    fun backWhileAPhotoLoadsLeavesItUnopened() {
        // A named pipe: reading the photo waits until something writes to it.
        val pipe = File(RuntimeEnvironment.getApplication().filesDir, "slow.jpg")
        // Exit code 0 means mkfifo made the pipe.
        assertEquals(0, ProcessBuilder("mkfifo", pipe.path).start().waitFor())
        val activity = start()
        val screen = Screen(activity)
        // pickPhoto is used so the test can act while the read is blocked on the pipe.
        screen.pickPhoto(pipe)
        // A cache file whose name starts with raw_decode_ marks an open in progress.
        fun reading() = activity.cacheDir.list()!!.any { it.startsWith("raw_decode_") }
        while (!reading()) Thread.sleep(10)
        // The spinner never lets the looper idle: a few looper tasks compose the editor, then its back button is pressed.
        ExportSteps.textsWhileBusy(activity)
        ExportSteps.pressWhileBusy(activity, "back_button")
        // Lets the read end; the cancelled load may close the pipe before all is written.
        runCatching { pipe.writeBytes(jpeg(40, 20)) }
        // The load's temporary file is gone once the load has ended.
        screen.waitUntil { !reading() }
        assertTrue("Choose another photo" in screen.texts())
        // No photo is set even though bytes did arrive.
        assertEquals(null, activity.viewModel.uiState.value.baseBitmap)
    }
}

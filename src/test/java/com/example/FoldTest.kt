package com.example

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FoldTest {
    @Test
    fun narrowScreenPutsPhotoAboveControls() {
        val (_, screen) = openTestPhoto("narrow.jpg")
        assertTrue(screen.find("photo").boundsInRoot.bottom <= screen.find("looks_tab").boundsInRoot.top)
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp")
    fun wideScreenPutsPhotoBesideControls() {
        val (_, screen) = openTestPhoto("wide.jpg")
        val photo = screen.find("photo").boundsInRoot
        val tab = screen.find("looks_tab").boundsInRoot
        assertTrue(photo.right <= tab.left && tab.top < photo.bottom)
    }
}

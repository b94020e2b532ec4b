/*
 * Checks where the photo sits against the controls on three window shapes. These are the default
 * narrow screen, an 800 × 480 dp screen set through Robolectric qualifiers, and a half-opened
 * horizontal hinge supplied by replacing WindowInfoTracker. Positions are compared through the
 * semantics bounds of the nodes found as photo, looks_tab and Films.
 */
package com.example

import android.app.Activity
import android.graphics.Rect
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowInfoTrackerDecorator
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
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
        // On a narrow screen the photo's bottom edge must not pass below the tab's top edge.
        assertTrue(screen.find("photo").boundsInRoot.bottom <= screen.find("looks_tab").boundsInRoot.top)
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp")
    fun wideScreenPutsPhotoBesideControls() {
        val (_, screen) = openTestPhoto("wide.jpg")
        val photo = screen.find("photo").boundsInRoot
        val tab = screen.find("looks_tab").boundsInRoot
        // Side by side means the photo ends before the tab starts while the two overlap
        // vertically.
        assertTrue(photo.right <= tab.left && tab.top < photo.bottom)
    }

    @Test
    fun tabletopHingeSplitsPhotoAboveAndControlsBelow() {
        val hinge = object : FoldingFeature {
            // A 10-pixel horizontal band from y 250 to 260.
            override val bounds = Rect(0, 250, 320, 260)
            override val isSeparating = true
            override val occlusionType = FoldingFeature.OcclusionType.NONE
            override val orientation = FoldingFeature.Orientation.HORIZONTAL
            override val state = FoldingFeature.State.HALF_OPENED
        }
        // The decorator hands each activity a flow with this single hinge instead of the real
        // layout info.
        WindowInfoTracker.overrideDecorator(object : WindowInfoTrackerDecorator {
            override fun decorate(tracker: WindowInfoTracker) = object : WindowInfoTracker {
                override fun windowLayoutInfo(activity: Activity) = flowOf(WindowLayoutInfo(listOf(hinge)))
            }
        })
        try {
            val (_, screen) = openTestPhoto("folded.jpg")
            // The photo ends at the hinge's top within one pixel, and the Films control starts
            // below the hinge's bottom.
            assertEquals(250f, screen.find("photo").boundsInWindow.bottom, 1f)
            assertTrue(screen.find("Films").boundsInWindow.top >= 260f)
        } finally {
            // reset removes the decorator so later tests see the normal tracker.
            WindowInfoTracker.reset()
        }
    }
}

package unnamed

import android.graphics.Bitmap
import java.io.File

/** The files the draft store last loaded or wrote for an edit, so a later save can reuse them. */
class WrittenEdit(
    @JvmField val bitmap: Bitmap,
    @JvmField val photoFile: File,
    @JvmField val sourceFile: File?,
    @JvmField val storedSourceFile: File?,
)

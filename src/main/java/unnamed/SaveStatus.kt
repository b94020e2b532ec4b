package unnamed

import android.graphics.Bitmap
import android.net.Uri

/** Where saving a copy stands: idle, saving, saved, or failed. */
sealed class SaveStatus

object DefaultSaveStatus : SaveStatus()

object SavingStatus : SaveStatus()

data class SavedStatus(@JvmField val uri: Uri?, @JvmField val bitmap: Bitmap?, @JvmField val width: Int, @JvmField val height: Int) : SaveStatus()

data class SaveErrorStatus(@JvmField val message: String) : SaveStatus()

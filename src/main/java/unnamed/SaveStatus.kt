package unnamed

import android.graphics.Bitmap
import android.net.Uri

/** Where saving a copy stands: idle, saving, saved, or failed. */
sealed class SaveStatus

object DefaultSaveStatus : SaveStatus()

object SavingStatus : SaveStatus()

data class SavedStatus(val uri: Uri?, val bitmap: Bitmap?, val width: Int, val height: Int) : SaveStatus()

data class SaveErrorStatus(val message: String) : SaveStatus()

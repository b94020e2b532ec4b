package unnamed

import android.graphics.Bitmap
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 0 keeps the outgoing edit's draft before another photo loads; kind 1 keeps the loaded photo and
 * gives the source file that the edit goes on from.
 */
class StateFileTask(
    private val viewModel: RecipeEditViewModel,
    private val state: FilmLabUiState,
    @Suppress("UNUSED_PARAMETER") version: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> File? {
    override suspend fun invoke(scope: CoroutineScope): File? {
        viewModel.repository.saveDraft(state, true)
        return if (kind == 0) null else viewModel.repository.draftStore.getSourceFile(state.photoId)
    }
}

/** Prepares the decoded photo's editing bitmap. */
class DecodedBitmapTask(
    private val decoded: DecodedImage,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap = prepareEditingBitmap(decoded.bitmap)
}

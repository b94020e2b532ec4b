package unnamed

import android.content.Context
import android.net.Uri
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapLoader {
    /** Decodes the photo at [uri] off the main thread; [keepSource] keeps its file in the cache. */
    @Suppress("UNCHECKED_CAST")
    suspend fun load(context: Context, uri: Uri, keepSource: Boolean): DecodedImage = withContext(
        Dispatchers.IO,
        RawImageLoader(context, uri, keepSource, Ref.ObjectRef<DecodedImage>(), null)
            as suspend CoroutineScope.() -> DecodedImage,
    )
}

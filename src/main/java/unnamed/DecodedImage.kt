package unnamed

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import java.io.File
import kotlin.jvm.internal.Ref

/** A decoded photo: the oriented bitmap, its metadata, the kept source file and the source's size. */
class DecodedImage(
    @JvmField val bitmap: Bitmap,
    @JvmField val metadata: RawMetadata,
    @JvmField val file: File?,
    @JvmField val originalWidth: Int,
    @JvmField val originalHeight: Int,
)

/** Notes the size of the encoded image as ImageDecoder reads its header. */
class SizeCapturingListener(private val width: Ref.IntRef, private val height: Ref.IntRef) :
    ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        width.element = info.size.width
        height.element = info.size.height
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}

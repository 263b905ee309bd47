/*
 * Converts a YUV_420_888 camera image into an RGBA bitmap with RenderScript's YUV-to-RGB
 * intrinsic. convert first repacks the image's three planes into one NV21 byte buffer, copying
 * only the crop rectangle and removing each plane's row and pixel strides. It then loads that
 * buffer into an input allocation and runs the intrinsic into an output allocation, which is
 * copied into the bitmap. The buffer and both allocations are created on the first call and reused
 * afterwards, so later images and bitmaps are expected to have the same sizes.
 */
package com.jalladex.carrefouruae.fendemex.feature.basket.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type

/**
 * A utility class to convert an [Image] with the [ImageFormat.YUV_420_888] format to a [Bitmap].
 */
class YuvToRgbConverter(context: Context) {

    /**
     * Element.U8_4 makes the intrinsic write four bytes per pixel, matching an ARGB_8888 bitmap.
     */
    private val renderScript = RenderScript.create(context)
    private val yuvIntrinsic = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript))

    /**
     * Sized from the first image's crop rect; pixelCount stays -1 until that first convert call.
     */
    private var yuvBuffer: ByteArray? = null
    private var inputAllocation: Allocation? = null
    private var outputAllocation: Allocation? = null
    private var pixelCount: Int = -1

    /**
     * Lays the planes out as NV21: with a 4x2 crop, pixelCount is 8, so Y fills bytes 0 to 7, V
     * lands at 8 and 10, and U at 9 and 11.
     */
    private fun copyPlanes(image: Image, data: ByteArray) {
        val imageFormat = image.format
        val imageCrop = image.cropRect

        for ((index, plane) in image.planes.withIndex()) {
            when (index) {
                0 -> { // Y plane.
                    val offset = 0
                    val outputStride = 1
                    copyPlaneToBuffer(plane, imageCrop, index, imageFormat, data, offset, outputStride)
                }

                1 -> { // U plane.
                    // U starts one byte after V because NV21 stores each chroma pair as V then U.
                    val offset = pixelCount + 1
                    val outputStride = 2
                    copyPlaneToBuffer(plane, imageCrop, index, imageFormat, data, offset, outputStride)
                }

                2 -> { // V plane.
                    val offset = pixelCount
                    val outputStride = 2
                    copyPlaneToBuffer(plane, imageCrop, index, imageFormat, data, offset, outputStride)
                }
            }
        }
    }

    private fun copyPlaneToBuffer(
        plane: Image.Plane,
        imageCrop: Rect,
        index: Int,
        imageFormat: Int,
        data: ByteArray,
        offset: Int,
        outputStride: Int
    ) {
        var offset1 = offset
        val planeBuffer = plane.buffer
        val rowStride = plane.rowStride
        val pixelStride = plane.pixelStride
        // Chroma planes are subsampled by 2 in both directions, so their crop is the luma crop
        // halved: (10, 20, 650, 500) becomes (5, 10, 325, 250).
        val planeCrop = if (index == 0) {
            imageCrop
        } else {
            Rect(
                imageCrop.left / 2,
                imageCrop.top / 2,
                imageCrop.right / 2,
                imageCrop.bottom / 2
            )
        }
        val planeWidth = planeCrop.width()
        val planeHeight = planeCrop.height()
        val rowBuffer = ByteArray(plane.rowStride)
        // Bytes read per row: the full width when samples are packed and written packed, otherwise
        // up to and including the last sample. For example, width 2 with pixelStride 2 reads 3
        // bytes, taking the samples at 0 and 2, so a final row shorter than rowStride is never
        // overrun.
        val rowLength = if (pixelStride == 1 && outputStride == 1) {
            planeWidth
        } else {
            (planeWidth - 1) * pixelStride + 1
        }
        for (row in 0 until planeHeight) {
            // Jumps to the crop's first sample in this row, skipping any padding at the end of the
            // previous stride.
            planeBuffer.position((row + planeCrop.top) * rowStride + planeCrop.left * pixelStride)
            if (pixelStride == 1 && outputStride == 1) {
                // Bulk copy straight into the output buffer, taken when both strides are 1.
                planeBuffer[data, offset1, rowLength]
                offset1 += rowLength
            } else {
                planeBuffer[rowBuffer, 0, rowLength]
                // Takes every pixelStride-th byte and writes it every outputStride bytes,
                // interleaving V and U in the shared chroma region.
                for (col in 0 until planeWidth) {
                    data[offset1] = rowBuffer[col * pixelStride]
                    offset1 += outputStride
                }
            }
        }
    }

    /**
     * Converts the YUV_420_888 image to a compatible Bitmap instance
     */
    @Synchronized
    fun convert(image: Image, output: Bitmap) {
        // The buffer is sized once at 12 bits per pixel: a 720x1280 crop gives a pixelCount of
        // 921600 and a buffer of 1382400 bytes. The method is synchronized, so concurrent callers
        // never fill it at the same time.
        if (yuvBuffer == null) {
            pixelCount = image.cropRect.width() * image.cropRect.height()
            val pixelSizeBits = ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888)
            yuvBuffer = ByteArray(pixelCount * pixelSizeBits / 8)
        }

        yuvBuffer?.let {
            copyPlanes(image, it)

            // The NV21 element tells the intrinsic how to read the bytes, and the allocation holds
            // exactly the buffer's length.
            if (inputAllocation == null) {
                val yuvTypeBuilder = Type.Builder(renderScript, Element.YUV(renderScript)).apply {
                    setYuvFormat(ImageFormat.NV21)
                }

                inputAllocation = Allocation.createSized(
                    renderScript,
                    yuvTypeBuilder.create().element,
                    it.size
                )
            }

            // Created from the first output bitmap and then reused; copyTo writes into whichever
            // bitmap is passed, so every bitmap must match that first size.
            if (outputAllocation == null) outputAllocation = Allocation.createFromBitmap(renderScript, output)
            inputAllocation?.copyFrom(it)

            // setInput must come before forEach, which converts every pixel of the output
            // allocation.
            yuvIntrinsic.setInput(inputAllocation)
            yuvIntrinsic.forEach(outputAllocation)
            outputAllocation?.copyTo(output)
        }
    }
}

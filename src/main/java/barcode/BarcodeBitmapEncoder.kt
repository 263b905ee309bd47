package barcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.common.BitMatrix

/** Draws an encoded barcode (ZXing's BitMatrix) as a black-on-white bitmap of the matrix's size. */
class BarcodeBitmapEncoder {

    fun createBitmap(matrix: BitMatrix): Bitmap {
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}

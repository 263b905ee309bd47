/*
 * Encodes strings as Code 128 barcodes or QR codes with ZXing and keeps the resulting bitmaps in
 * an LRU cache measured in kilobytes. Each public getter follows the same path: look up a key,
 * encode on a miss, store the bitmap, then return it. getBarcode and loadBarcodeInto share keys
 * prefixed "BarCode", getQrCode uses "QRCode", and getBarcodeOrNull uses the raw input as its key,
 * so its entries are never shared with the others. Keys do not include the size, so setSize has to
 * be called before the first encode of a given input.
 */
package com.cysanex.base.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import androidx.collection.LruCache
import com.google.zxing.BarcodeFormat
import com.google.zxing.Writer
import com.google.zxing.WriterException
import com.google.zxing.oned.CodaBarWriter
import com.google.zxing.oned.Code128Writer
import com.google.zxing.oned.Code39Writer
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.oned.EAN8Writer
import com.google.zxing.oned.ITFWriter
import com.google.zxing.oned.UPCAWriter
import com.google.zxing.pdf417.PDF417Writer
import com.google.zxing.qrcode.QRCodeWriter
import logging.Logger
import com.cysanex.base.utils.StringUtils as StringHelper

class BarcodeGenerator {
    /**
     * Keys are strings and entry sizes are counted in kilobytes by BitmapCache, so the limit set
     * in init is also in kilobytes.
     */
    private val cache: LruCache<String, Bitmap>
    /**
     * Both stay 0 until setSize is called, and are passed to the writer as the requested size on
     * every encode.
     */
    private var width = 0
    private var height = 0

    init {
        // Cache size is an eighth of the available memory, in kilobytes
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // With a 256 MB heap, maxMemory / 1024 is 262144, so the cache holds up to 32768 KB of
        // bitmaps.
        cache = BitmapCache(maxMemory / 8)
    }

    private fun cacheBitmap(key: String, bitmap: Bitmap) {
        // Stores only on a miss, so an entry already under this key is kept and not replaced.
        if (getCachedBitmap(key) == null) {
            cache.put(key, bitmap)
        }
    }

    @Throws(WriterException::class)
    private fun encodeBitmap(contents: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
        // Every format that has a case maps to its own ZXing writer; any other format throws
        // IllegalArgumentException, which only getBarcodeOrNull catches.
        val writer: Writer = when (format) {
            BarcodeFormat.EAN_8 -> EAN8Writer()
            BarcodeFormat.EAN_13 -> EAN13Writer()
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E -> UPCAWriter()
            BarcodeFormat.QR_CODE -> QRCodeWriter()
            BarcodeFormat.CODE_39 -> Code39Writer()
            BarcodeFormat.CODE_128 -> Code128Writer()
            BarcodeFormat.ITF -> ITFWriter()
            BarcodeFormat.PDF_417 -> PDF417Writer()
            BarcodeFormat.CODABAR -> CodaBarWriter()
            else -> throw IllegalArgumentException("No encoder available for format $format")
        }
        // The writer can return a matrix larger than the requested size when the code needs more
        // modules, and the bitmap takes the matrix's size.
        val matrix = writer.encode(contents, format, width, height)
        // RGB_565 uses two bytes per pixel and has no alpha, which is enough for black and white
        // output.
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565)

        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) {
                // Each matrix cell becomes one pixel: black where the cell is set, white
                // elsewhere.
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }

        return bitmap
    }

    private fun getCachedBitmap(key: String): Bitmap? {
        return cache[key]
    }

    /**
     * Null or empty input and a WriterException both give null; the bitmap is cached per input
     * string under "BarCode" and the input, shared with loadBarcodeInto.
     */
    fun getBarcode(inputString: String?): Bitmap? {
        if (!StringHelper.isNullOrEmpty(inputString)) {
            try {
                // On a miss, encodes as Code 128 at the current width and height.
                if (getCachedBitmap("BarCode$inputString") == null) {
                    cacheBitmap("BarCode$inputString", encodeBitmap(inputString.toString(), BarcodeFormat.CODE_128, width, height))
                }
                // Returns what the cache now holds, so a bitmap larger than the whole cache, which
                // is evicted as soon as it is put, comes back as null.
                return getCachedBitmap("BarCode$inputString")
            } catch (e: WriterException) {
                Logger.d(e)
            }
        }
        return null
    }

    /**
     * Uses the input itself as the key, without the "BarCode" prefix. Any exception during lookup
     * or encoding gives null, and the locally encoded bitmap is returned even if the cache dropped
     * it.
     */
    fun getBarcodeOrNull(inputString: String): Bitmap? {
        return try {
            var bitmap = getCachedBitmap(inputString)
            if (bitmap == null) {
                bitmap = encodeBitmap(inputString, BarcodeFormat.CODE_128, width, height)
                cacheBitmap(inputString, bitmap)
            }
            bitmap
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Cached per code; only WriterException is caught here.
     */
    fun getQrCode(code: String): Bitmap? {
        return try {
            // The "QRCode" prefix keeps QR entries apart from barcode entries made from the same
            // text.
            var bitmap = getCachedBitmap("QRCode$code")

            if (bitmap == null) {
                bitmap = encodeBitmap(code, BarcodeFormat.QR_CODE, width, height)
                cacheBitmap("QRCode$code", bitmap)
            }

            bitmap
        } catch (e: WriterException) {
            Logger.d(e)
            null
        }
    }

    /**
     * Same cache key and encoding as getBarcode. A null view still encodes and caches the bitmap,
     * and null or empty input leaves the view untouched.
     */
    fun loadBarcodeInto(view: ImageView?, inputString: String?) {
        if (!StringHelper.isNullOrEmpty(inputString)) {
            try {
                if (getCachedBitmap("BarCode$inputString") == null) {
                    cacheBitmap("BarCode$inputString", encodeBitmap(inputString.toString(), BarcodeFormat.CODE_128, width, height))
                }
                val bitmap = getCachedBitmap("BarCode$inputString")
                // If the cache no longer holds the bitmap, null is passed to the view and its
                // image is cleared.
                view?.setImageBitmap(bitmap)
            } catch (e: WriterException) {
                Logger.d(e)
            }
        }
    }

    /**
     * Affects only later encodes; bitmaps already cached keep the size they were drawn at.
     */
    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    class BitmapCache(size: Int) : LruCache<String, Bitmap>(size) {
        /**
         * Example: a 1000×1000 RGB_565 bitmap is 2,000,000 bytes and counts as 1953 KB. A bitmap
         * under 1 KB counts as 0.
         */
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
    }

    companion object {
        /**
         * The base size of a barcode drawn on the loyalty card screens; they draw it eight times
         * larger (1000 pixels), the size the payment confirmation barcode has.
         */
        const val MAX_SIZE = 125
    }
}

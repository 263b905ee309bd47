/*
 * Reads a whole asset file into a UTF-8 string through a static helper, and returns null when
 * opening or reading it throws an IOException.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.utils

import android.content.Context
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

class CommonUtil {
    companion object {
        fun loadJSONFromAsset(context: Context, fileName: String): String? {
            var json: String? = null
            try {
                val assets = context.assets
                if (assets != null) {
                    val inputStream: InputStream = assets.open(fileName)
                    // The buffer is sized from available(), and a single read() fills it, so the
                    // result covers only the bytes the stream reports at once.
                    val size: Int = inputStream.available()
                    val buffer = ByteArray(size)
                    inputStream.read(buffer)
                    inputStream.close()
                    val charset = Charset.forName("UTF-8")
                    json = String(buffer, charset)
                }

            } catch (ex: IOException) {
                ex.printStackTrace()
                // Any IOException, including a missing asset name, gives null rather than a
                // partial string.
                return null
            }
            return json

        }
    }
}

/*
 * Finds how many minor-unit digits a currency uses by reading the ISO_codes.json asset, parsing it
 * with Gson into IsoCode records and matching the alphabetic code. Each call rereads and reparses
 * the whole file. A code with no match, or a read failure, yields 0.
 */
package currency

import android.content.Context
import android.util.Log
import logging.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException
import java.io.InputStream

@Instrumented
internal object IsoCodeRepository {
    fun getMinorUnit(currencyCode: String?, context: Context): Int {
        readIsoCodesFile(context)?.let {
            // The comparison is exact and case-sensitive, and the first matching record wins.
            return@getMinorUnit parseIsoCodes(it)
                .firstOrNull { isoCode ->
                    isoCode.alphabeticCode == currencyCode
                }?.minorUnit ?: 0
        }

        return 0
    }

    private fun parseIsoCodes(fileContent: String): List<IsoCode> {
        val gson = Gson()
        val type = object : TypeToken<List<IsoCode>>() {}.type
        return GsonInstrumentation.fromJson(gson, fileContent, type) as List<IsoCode>
    }

    private fun readIsoCodesFile(context: Context): String? {
        return try {
            val inputStream: InputStream = context.assets.open("ISO_codes.json")
            // The buffer is sized from available() and filled by one read; String(bytes) decodes
            // with the platform default charset.
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            inputStream.close()
            String(bytes)
        } catch (e: IOException) {
            Logger.error(Log.getStackTraceString(e))
            null
        }
    }

}

/*
 * Stores JSON elements as .txt files in a GrowthBook-KMM folder under the app's files directory
 * and reads them back with a lenient decoder. The shared companion context must be set first:
 * without it getTargetFile returns null, so reads return null and writes do nothing.
 */
package com.sdk.growthbook.sandbox

import android.content.Context
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import java.io.File
import java.io.IOException

class CachingAndroid : CachingLayer {
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }

    @Throws(IOException::class)
    override fun getContent(fileName: String): JsonElement? {
        val file = getTargetFile(fileName)
        if (file?.exists() == true) {
            val text = file.inputStream().bufferedReader().use { it.readText() }
            // The lenient settings let text with unknown keys or unquoted values still parse, but
            // text that is not JSON still throws.
            return json.decodeFromString<JsonElement>(text)
        }
        return null
    }

    fun getTargetFile(fileName: String): File? {
        val ctx = context ?: return null
        val path = File(ctx.filesDir, "GrowthBook-KMM")
        path.mkdirs() //Just in case the folder does not exist, it will be created

        val sanitizedFileName =
            fileName.removeSuffix(".txt") //Just in case the fileName was added with the extension

        return File(path, "$sanitizedFileName.txt")
    }

    override fun saveContent(fileName: String, content: JsonElement) {
        val file = getTargetFile(fileName) ?: return

        if (file.exists()) {
            // Any existing file is replaced whole, never appended to.
            file.delete()
        }

        file.createNewFile()

        file.writeText(json.encodeToString<JsonElement>(content))
    }

    companion object {
        var context: Context? = null
    }
}

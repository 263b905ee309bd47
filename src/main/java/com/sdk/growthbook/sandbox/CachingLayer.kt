/*
 * Defines a cache contract whose default methods store nothing and always read back null.
 */
package com.sdk.growthbook.sandbox

import kotlinx.serialization.json.JsonElement
import java.io.IOException

interface CachingLayer {
    @Throws(IOException::class)
    fun getContent(fileName: String): JsonElement? {
        return null
    }

    fun saveContent(fileName: String, content: JsonElement) {}
}

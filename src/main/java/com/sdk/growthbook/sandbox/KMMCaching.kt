/*
 * Adds typed get and put to any cache layer by converting values to and from JSON elements with
 * the given serializer. A missing entry yields null instead of decoding.
 */
package com.sdk.growthbook.sandbox

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

fun <T> CachingLayer.getData(fileName: String, serializer: KSerializer<T>): T? {
    val content = getContent(fileName)
    if (content == null) {
        return null
    }
    return Json.decodeFromJsonElement(serializer, content)
}

fun <T> CachingLayer.putData(fileName: String, value: T, serializer: KSerializer<T>) {
    val content = Json.encodeToJsonElement(serializer, value)
    saveContent(fileName, content)
}

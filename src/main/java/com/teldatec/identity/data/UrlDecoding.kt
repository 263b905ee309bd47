package com.teldatec.identity.data

import java.net.URLDecoder

/**
 * URLs travel URL-encoded in navigation arguments and offer payloads; these give them back in
 * plain form (UTF-8).
 */
fun String.decodeUrl(): String = URLDecoder.decode(this, Charsets.UTF_8.name())

@JvmName("decodeUrlOf")
fun decodeUrl(url: String): String = url.decodeUrl()

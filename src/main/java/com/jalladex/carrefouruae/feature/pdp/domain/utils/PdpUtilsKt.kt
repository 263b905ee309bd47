/*
 * String extensions that URL-decode and URL-encode with UTF-8; JvmName exposes them to Java as
 * PdpUtilsKt.
 */
@file:JvmName("PdpUtilsKt")

package com.jalladex.carrefouruae.feature.pdp.domain.utils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

fun String.decodeUrl(): String =  URLDecoder.decode(this, Charsets.UTF_8.name())

@Throws(UnsupportedEncodingException::class)
fun String.encodeUrl(): String =  URLEncoder.encode(this, Charsets.UTF_8.name())

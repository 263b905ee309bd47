package com.cysanex.base.utils

import java.net.URLEncoder

/**
 * Values that go into request headers, which take ASCII only.
 */
object HeaderValueFormatter {

    /**
     * The value trimmed, and URL-encoded (UTF-8) when it holds anything outside printable ASCII
     * (an Arabic name, say); "" for null.
     */
    @JvmStatic
    fun format(value: String?): String {
        val trimmed = value?.trim() ?: return ""
        return if (trimmed.all { it in ' '..'~' }) trimmed else URLEncoder.encode(trimmed, "UTF-8")
    }
}

package com.cysanex.base.utils

import logging.Logger
import java.net.URI
import java.net.URISyntaxException

class UrlUtils {
    companion object {
        fun escapeUnicode(input: String): String {
            val b = StringBuilder()
            for (i in 0 until input.length) {
                val c = input[i]
                if (c.toInt() >= 127 || c.toInt() < 32) {
                    b.append(String.format("\\u%04x", c.toInt()))
                } else {
                    b.append(c)
                }
            }
            return b.toString()
        }

        fun hostLabel(url: String?): String {
            try {
                // A host of shop.a.b gives "shop". A missing host, a host without a dot or an
                // unparseable URL returns the input unchanged.
                val host = URI(url).host ?: return url.toString()
                val dot = host.indexOf(".")
                return if (dot < 0) url.toString() else host.substring(0, dot)
            } catch (e: URISyntaxException) {
                Logger.e(e)
                return url.toString()
            }
        }
    }
}

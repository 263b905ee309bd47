/*
 * Holds one header-and-body paragraph of a component's description, with equality and hashing over
 * both nullable texts; like the component's fields, they are @Keep vals that start as null.
 */
package discover2

import androidx.annotation.Keep

class DiscoverParaContent {
    @Keep
    val header: String? = null

    @Keep
    val body: String? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscoverParaContent) return false
        val content = other
        if (header != content.header) return false
        return if (body != content.body) false else true
    }

    override fun hashCode(): Int {
        var result: Int = header?.hashCode() ?: 0
        result = 31 * result + (body?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TeltaTixParaContent(header=" + header + ", body=" + body + ")"
    }
}

/*
 * Outgoing text body whose bytes are encoded once, at construction, in the content type's charset.
 */
package http.content

import io.ktor.utils.io.charsets.encodeToByteArray
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.charset
import http.content.OutgoingContent.BytesOutgoingContent
import java.nio.charset.Charset

/**
 * Represents a text body with the specified content type
 */
public class TextContent(
    private val text: String,
    override val contentType: ContentType,
    private val properties: HttpStatusCode? = null
) : BytesOutgoingContent() {

    override val bytes: ByteArray = run {
        // Uses the charset parameter of the content type, or UTF-8 when it has none.
        val charset: Charset = contentType.charset() ?: Charsets.UTF_8
        if (charset == Charsets.UTF_8) {
            text.encodeToByteArray()
        } else {
            val charsetEncoder = charset.newEncoder()
            charsetEncoder.encodeToByteArray(text, 0, text.length)
        }
    }

    /**
     * Length counts encoded bytes, not characters, so one non-ASCII character in UTF-8 counts as
     * two or more.
     */
    override val contentLength: Long? get() = bytes.size.toLong()

    override val status: HttpStatusCode? get() = properties

    /**
     * Shows at most the first 30 characters of the text.
     */
    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}

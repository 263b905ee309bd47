/*
 * Outgoing body backed by a fixed byte array, with an optional content type and status.
 */
package http.content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import http.content.OutgoingContent.BytesOutgoingContent

public class ByteArrayContent(
    override val bytes: ByteArray,
    override val contentType: ContentType? = null,
    private val extraHeaders: HttpStatusCode? = null
) : BytesOutgoingContent() {

    override val contentLength: Long? get() = bytes.size.toLong()

    /**
     * The reported status is the value passed as extraHeaders.
     */
    override val status: HttpStatusCode? get() = extraHeaders

}

package http.content

import http.ContentType
import http.StatusCode
import http.content.OutgoingContent.BytesOutgoingContent

public class ByteArrayContent(
    override val bytes: ByteArray,
    override val contentType: ContentType? = null,
    private val extraHeaders: StatusCode? = null
) : BytesOutgoingContent() {

    /**
     * Always the array size, so the body length is known before sending.
     */
    override val contentLength: Long? get() = bytes.size.toLong()

}

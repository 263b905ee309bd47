package http.content

import io.ktor.http.ContentType
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

/**
 * Base type of outgoing body content.
 */
public sealed class OutgoingContent {
    /**
     * Body kinds are no body, a channel to read from, a channel to write to, or a fixed byte
     * array.
     */
    public abstract class NoContent : OutgoingContent()

    public abstract class ReadChannelContent : OutgoingContent() {
        public abstract fun readFrom(): ByteReadChannel
    }

    public abstract class WriteChannelContent : OutgoingContent() {
        /**
         * Write the real content to the channel
         */
        public abstract suspend fun writeTo(channel: ByteWriteChannel)
    }

    public abstract class BytesOutgoingContent : OutgoingContent() {
        public abstract val bytes: ByteArray
    }

    public open val contentType: ContentType? get() = null

    /**
     * Defaults to null. Subclasses that know their size override it.
     */
    public open val contentLength: Long? get() = null

    /**
     * Defaults to null. Subclasses built with a status override it.
     */
    public open val status: HttpStatusCode? get() = null

    public open fun protocol(): HttpProtocolVersion = HttpProtocolVersion.HTTP_1_1
}

/*
 * Maps ULong to and from Long through an inline descriptor that wraps Long's serializer, so
 * encoders and decoders only ever handle a signed 64-bit value.
 */
package serializer.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes/deserializes unsigned long (ULong) as a signed long (Long) (inline descriptor)
 */
internal object ULongSerializer : KSerializer<ULong> {
    override val descriptor: SerialDescriptor = inlinePrimitiveDescriptor("kotlin.ULong", Long.serializer())

    /**
     * Decoding first opens the inline scope for descriptor, then reads a plain Long from that
     * scope.
     */
    override fun deserialize(decoder: Decoder): ULong = decodeULong(decoder.decodeInline(descriptor))
    private fun decodeULong(decoder: Decoder): ULong {
        val value = decoder.decodeLong()
        // toULong and toLong keep the same 64 bits, so values above Long.MAX_VALUE travel as
        // negative numbers and round-trip unchanged; for example, ULong.MAX_VALUE is written as -1
        // and read back as ULong.MAX_VALUE.
        return value.toULong()
    }

    override fun serialize(encoder: Encoder, value: ULong) = encodeULong(encoder.encodeInline(descriptor), value.toLong())
    private fun encodeULong(encoder: Encoder, value: Long) {
        encoder.encodeLong(value)
    }
}

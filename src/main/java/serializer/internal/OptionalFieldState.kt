package serializer.internal

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Tracks which elements of [descriptor] a decoder has read. [readCount] goes over the elements not
 * read yet, in order, asks [readIfAbsent] about each and returns the index of the first one it
 * accepts (that element is then marked read), or [CompositeDecoder.DECODE_DONE] when none is left.
 */
class OptionalFieldState(
    private val descriptor: SerialDescriptor,
    private val readIfAbsent: (SerialDescriptor, Int) -> Boolean,
) {
    private val read = BooleanArray(descriptor.elementsCount)

    fun markRead(index: Int) {
        read[index] = true
    }

    fun readCount(): Int {
        for (index in read.indices) {
            if (!read[index]) {
                read[index] = true
                if (readIfAbsent(descriptor, index)) return index
            }
        }
        return CompositeDecoder.DECODE_DONE
    }
}

package serialization.internal

import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * How a structure is laid out in JSON: an object, a list, a map with primitive keys, or a
 * polymorphic object carrying its type discriminator.
 */
internal enum class WriteMode {
    OBJ,
    LIST,
    MAP,
    POLY_OBJ
}

/** The failure for a map whose keys are neither primitive nor enum while structured keys are off. */
internal fun createInvalidKeyKindException(keyDescriptor: SerialDescriptor): SerializationException =
    SerializationException(
        "Value of type '${keyDescriptor.serialName}' can't be used in JSON as a key in the map. " +
            "It should have either primitive or enum kind, but its kind is '${keyDescriptor.kind}'. " +
            "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to " +
            "[key1, value1, key2, value2,...] arrays."
    )

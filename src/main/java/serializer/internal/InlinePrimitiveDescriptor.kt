/*
 * Builds descriptors for inline classes that wrap one primitive. The public factory passes on the
 * wrapped serializer's descriptor. The private class reports kind CLASS with isInline set and
 * exactly one element, named "value", at index 0. Every per-element query goes through checkIndex,
 * so any index other than 0 throws IllegalArgumentException.
 */
package serializer.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * The descriptor of an inline class named [name] that wraps one primitive value: encoders see it
 * as inline and write the value with [primitiveSerializer]'s descriptor.
 */
internal fun inlinePrimitiveDescriptor(name: String, primitiveSerializer: KSerializer<*>): SerialDescriptor =
    InlinePrimitiveDescriptor(name, primitiveSerializer.descriptor)

private class InlinePrimitiveDescriptor(
    override val serialName: String,
    private val valueDescriptor: SerialDescriptor,
) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.CLASS
    override val isInline: Boolean get() = true
    override val elementsCount: Int get() = 1

    override fun getElementName(index: Int): String {
        checkIndex(index)
        return "value"
    }

    // Unlike the index queries, an unknown name does not throw: any name but "value" yields
    // UNKNOWN_NAME.
    override fun getElementIndex(name: String): Int = if (name == "value") 0 else CompositeDecoder.UNKNOWN_NAME

    override fun getElementAnnotations(index: Int): List<Annotation> {
        checkIndex(index)
        return emptyList()
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        checkIndex(index)
        return valueDescriptor
    }

    override fun isElementOptional(index: Int): Boolean {
        checkIndex(index)
        return false
    }

    private fun checkIndex(index: Int) = require(index == 0) { "$serialName has only the element 0, not $index" }

    // Two descriptors match only when the name and the wrapped value's descriptor both match, in
    // line with hashCode.
    override fun equals(other: Any?): Boolean =
        other is InlinePrimitiveDescriptor && serialName == other.serialName && valueDescriptor == other.valueDescriptor

    override fun hashCode(): Int = serialName.hashCode() * 31 + valueDescriptor.hashCode()

    override fun toString(): String = "$serialName(value: $valueDescriptor)"
}

/*
 * Describes list-like collections for kotlinx.serialization. One element descriptor stands for
 * every element, and element names are decimal indices, so the per-element queries accept any
 * non-negative index. Two descriptors are equal when their element descriptors and serial names
 * are equal.
 */
package serializer.internal

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

/**
 * The descriptor of a list-like collection of [elementDescriptor] elements: a LIST whose elements
 * are named by their index ("0", "1", ...). Subclasses give the collection's serial name.
 */
abstract class CollectionSerializer(val elementDescriptor: SerialDescriptor) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.LIST
    /**
     * There is one element slot because every index shares elementDescriptor, so this count says
     * nothing about how many items a value holds.
     */
    override val elementsCount: Int = 1

    override fun getElementName(index: Int): String = index.toString()

    /**
     * Reverses getElementName, so "3" gives 3, while a non-numeric name throws instead of
     * returning UNKNOWN_NAME.
     */
    override fun getElementIndex(name: String): Int =
        name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid list index")

    override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return emptyList()
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return elementDescriptor
    }

    override fun equals(other: Any?): Boolean =
        other is CollectionSerializer && elementDescriptor == other.elementDescriptor &&
            serialName == other.serialName

    /**
     * Uses the same two values as equals, so equal descriptors hash alike.
     */
    override fun hashCode(): Int = elementDescriptor.hashCode() * 31 + serialName.hashCode()

    override fun toString(): String = "$serialName($elementDescriptor)"
}

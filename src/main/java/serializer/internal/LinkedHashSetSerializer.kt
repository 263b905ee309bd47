/*
 * Reuses CollectionSerializer for the given element descriptor and overrides only the serial name
 * it reports.
 */
package serializer.internal

import kotlinx.serialization.descriptors.SerialDescriptor

class LinkedHashSetSerializer(
    elementDesc: SerialDescriptor
) : CollectionSerializer(elementDesc) {

    override val serialName: String
        get() = "kotlin.collections.LinkedHashSet"
}

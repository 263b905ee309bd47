/*
 * Shared zero-length serializer array, exposed to Java as a static field through @JvmField.
 */
package serializer.internal

import kotlinx.serialization.KSerializer

@JvmField
val EMPTY_SERIALIZERS: Array<KSerializer<*>> = arrayOf()

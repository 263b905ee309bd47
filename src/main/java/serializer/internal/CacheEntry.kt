package serializer.internal

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/** One computed serializer, as [SerializerCache] keeps it per class. */
internal class CacheEntry<T>(@JvmField val serializer: KSerializer<T>)

/** Finds the serializer of a class; [SerializerCache] computes it once and reuses it. */
internal interface SerializerLookup<T> {
    fun serializerFor(key: KClass<Any>): KSerializer<T>
}

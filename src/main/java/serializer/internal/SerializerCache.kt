package serializer.internal

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

internal class SerializerCache<T>(
    private val compute: (KClass<*>) -> KSerializer<T>,
) : SerializerLookup<T> {

    // One computed serializer per Java class, created once and then reused.
    private val cache = ConcurrentHashMap<Class<*>, CacheEntry<T>>()

    override fun serializerFor(key: KClass<Any>): KSerializer<T> {
        // Keyed by key.java, so KClass instances for the same class share one entry. compute may
        // run more than once under contention, but only one result is kept.
        return cache.getOrPut(key.java) { CacheEntry(compute(key)) }.serializer
    }
}

package serializer.internal

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Caches parametrized ([KClass] + type arguments) serializer lookups. The outcome of
 * `compute`, including a failure, is stored as a [Result] per list of type arguments.
 */
internal class ParametrizedSerializerCache<T>(
    private val compute: (KClass<Any>, List<KType>) -> KSerializer<T>?,
) : ParametrizedSerializerLookup<T> {

    private val cache = ConcurrentHashMap<Class<*>, TypeCacheEntry<T>>()

    override fun serializerFor(key: KClass<Any>, types: List<KType>): Result<KSerializer<T>?> {
        return cache.getOrPut(key.java) { TypeCacheEntry() }
            .map.getOrPut(types.map { KTypeWrapper(it) }) {
                // runCatching caches failures too, so later lookups with the same types return the
                // stored failure without calling compute again. A null result is cached as a
                // success.
                runCatching { compute(key, types) }
            }
    }
}

package serializer.internal

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * The lookups of one parametrized class, by its list of type arguments; a failed lookup is kept
 * as a failed [Result].
 */
internal class TypeCacheEntry<T> {
    @JvmField
    val map = ConcurrentHashMap<List<KTypeWrapper>, Result<KSerializer<T>?>>()
}

/** A type argument as a map key: two wrappers are equal when their types are. */
internal class KTypeWrapper(private val type: KType) {
    override fun equals(other: Any?): Boolean = other is KTypeWrapper && type == other.type
    override fun hashCode(): Int = type.hashCode()
}

/** Finds the serializer of a class with the given type arguments. */
internal interface ParametrizedSerializerLookup<T> {
    fun serializerFor(key: KClass<Any>, types: List<KType>): Result<KSerializer<T>?>
}

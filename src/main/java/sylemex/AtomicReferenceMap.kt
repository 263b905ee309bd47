package sylemex

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Starts as an empty map, so get returns null for every key until current is replaced.
 */
class AtomicReferenceMap<K : Any, V> {
    @Volatile
    private var current: Any = emptyMap<K, V>()

    /**
     * The cast is unchecked, so current must only ever hold a Map<K, V>.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun get(key: K): V? {
        return (current as Map<K, V>)[key]
    }

    companion object {
        // Resolves the `current` field by name, so its declared type must stay Any.
        private val currentUpdater = AtomicReferenceFieldUpdater.newUpdater(
            AtomicReferenceMap::class.java,
            Any::class.java,
            "current"
        )
    }
}

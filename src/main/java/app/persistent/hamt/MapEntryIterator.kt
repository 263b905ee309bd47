/*
 * Walks a node buffer two slots at a time and wraps each pair as a PersistentMapEntry tied to
 * node.
 */
package app.persistent.hamt

import app.persistent.internal.checkCondition

internal class MapEntryIterator<K, V>(
    private val node: TrieNode<K, V>,
) : PersistentIterator<K, V, MutableMap.MutableEntry<K, V>>() {
    override fun next(): MutableMap.MutableEntry<K, V> {
        checkCondition(hasNextPair())
        // The index moves first, so the pair just passed sits at index - 2 and index - 1.
        setIndex(index() + 2)
        return PersistentMapEntry(
            node = node,
            key = buffer()[index() - 2] as K,
            value = buffer()[index() - 1] as V,
        )
    }
}

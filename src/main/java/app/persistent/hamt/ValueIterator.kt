/*
 * Walks a node buffer pair by pair and returns only each value slot.
 */
package app.persistent.hamt

import app.persistent.internal.checkCondition

internal class ValueIterator<K, V> : PersistentIterator<K, V, V>() {
    override fun next(): V {
        checkCondition(hasNextPair())
        setIndex(index() + 2)
        return buffer()[index() - 1] as V
    }
}

package app.persistent.hamt

/**
 * An entry of a trie [node], as [MapEntryIterator] hands it out. Setting its value writes the new
 * value into the node's buffer, in the slot after the entry's key.
 */
internal class PersistentMapEntry<K, V>(
    private val node: TrieNode<K, V>,
    override val key: K,
    value: V,
) : MutableMap.MutableEntry<K, V> {

    private var current: V = value

    override val value: V get() = current

    override fun setValue(newValue: V): V {
        val old = value
        val buffer = node.buffer
        var keyIndex = 0
        while (keyIndex + 1 < buffer.size && buffer[keyIndex] != key) keyIndex += 2
        if (keyIndex + 1 < buffer.size) buffer[keyIndex + 1] = newValue
        current = newValue
        return old
    }

    override fun equals(other: Any?): Boolean =
        other is Map.Entry<*, *> && key == other.key && value == other.value

    override fun hashCode(): Int = key.hashCode() xor value.hashCode()

    override fun toString(): String = "$key=$value"
}

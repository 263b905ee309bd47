package app.persistent.hamt

/**
 * Walks the key/value pairs of one trie node's buffer: [reset] points it at a buffer whose first
 * dataSize slots are pairs; [index] is the slot of the next key, moved on by two per pair.
 */
internal abstract class PersistentIterator<K, V, T> : Iterator<T> {

    private var buffer: Array<Any?> = emptyArray()
    private var dataSize = 0
    private var index = 0

    fun reset(buffer: Array<Any?>, dataSize: Int, index: Int = 0) {
        this.buffer = buffer
        this.dataSize = dataSize
        this.index = index
    }

    fun buffer(): Array<Any?> = buffer

    fun index(): Int = index

    fun setIndex(index: Int) {
        this.index = index
    }

    /** True while a key/value pair is left before the child nodes. */
    fun hasNextPair(): Boolean = index < dataSize

    override fun hasNext(): Boolean = hasNextPair()
}

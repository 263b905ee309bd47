/*
 * Builds edited copies of a flat node buffer for a persistent hash trie, where an entry takes two
 * adjacent slots (key, then value) and a child node takes one. Each internal function hands off to
 * a private helper that allocates a new array of the exact new size, so the input buffer is never
 * written.
 */
package app.persistent.hamt

internal fun insertPair(
    buffer: Array<Any?>,
    pairIndex: Int,
    key: Any?,
    value: Any?,
): Array<Any?> = copyWithInsertedPair(buffer, pairIndex, key, value)

internal fun removePair(
    buffer: Array<Any?>,
    pairIndex: Int,
): Array<Any?> = copyWithoutPair(buffer, pairIndex)

internal fun removeSingle(
    buffer: Array<Any?>,
    index: Int,
): Array<Any?> = copyWithoutSlot(buffer, index)

internal fun <K, V> replacePairWithNode(
    buffer: Array<Any?>,
    pairIndex: Int,
    nodeIndex: Int,
    node: TrieNode<K, V>,
): Array<Any?> = copyReplacingWithNode(buffer, pairIndex, nodeIndex, node)

internal fun insertPairShifted(
    buffer: Array<Any?>,
    pairIndex: Int,
    nodeIndex: Int,
    key: Any?,
    value: Any?,
): Array<Any?> = copyInsertingPair(buffer, pairIndex, nodeIndex, key, value)

/**
 * Takes the 5 bits of hash that start at bit shift, giving 0..31; for example, (0x1234 shr 5) is
 * 145, and 145 and 0x1F is 17.
 */
internal fun hashFragment(hash: Int, shift: Int): Int = (hash shr shift) and 0x1F

private fun <K, V> copyWithInsertedPair(
    buffer: Array<Any?>,
    pairIndex: Int,
    key: K,
    value: V,
): Array<Any?> {
    val result = arrayOfNulls<Any?>(buffer.size + 2)
    buffer.copyInto(result, endIndex = pairIndex)
    buffer.copyInto(result, destinationOffset = pairIndex + 2, startIndex = pairIndex, endIndex = buffer.size)
    result[pairIndex] = key
    result[pairIndex + 1] = value
    return result
}

private fun copyWithoutPair(buffer: Array<Any?>, pairIndex: Int): Array<Any?> {
    val result = arrayOfNulls<Any?>(buffer.size - 2)
    buffer.copyInto(result, endIndex = pairIndex)
    buffer.copyInto(result, destinationOffset = pairIndex, startIndex = pairIndex + 2, endIndex = buffer.size)
    return result
}

private fun copyWithoutSlot(buffer: Array<Any?>, index: Int): Array<Any?> {
    val result = arrayOfNulls<Any?>(buffer.size - 1)
    buffer.copyInto(result, endIndex = index)
    buffer.copyInto(result, destinationOffset = index, startIndex = index + 1, endIndex = buffer.size)
    return result
}

private fun <K, V> copyReplacingWithNode(
    buffer: Array<Any?>,
    pairIndex: Int,
    nodeIndex: Int,
    node: TrieNode<K, V>,
): Array<Any?> {
    // Drops the pair at pairIndex and puts node just before the old nodeIndex slot, so pairIndex +
    // 2 must not exceed nodeIndex: [k0,v0,k1,v1,N] with pairIndex 0 and nodeIndex 4 gives
    // [k1,v1,node,N].
    val slot = nodeIndex - 2
    val result = arrayOfNulls<Any?>(buffer.size - 2 + 1)
    buffer.copyInto(result, endIndex = pairIndex)
    buffer.copyInto(result, destinationOffset = pairIndex, startIndex = pairIndex + 2, endIndex = nodeIndex)
    result[slot] = node
    buffer.copyInto(result, destinationOffset = slot + 1, startIndex = nodeIndex, endIndex = buffer.size)
    return result
}

private fun <K, V> copyInsertingPair(
    buffer: Array<Any?>,
    pairIndex: Int,
    nodeIndex: Int,
    key: K,
    value: V,
): Array<Any?> {
    // Drops the single slot at pairIndex and inserts the pair at nodeIndex, which must not exceed
    // pairIndex: [k0,v0,N] with both indexes 2 gives [k0,v0,key,value]. The tail moves first so
    // that the second shift does not overwrite pairIndex + 1 before it has moved.
    val result = buffer.copyOf(buffer.size + 1)
    result.copyInto(
        result,
        destinationOffset = pairIndex + 2,
        startIndex = pairIndex + 1,
        endIndex = buffer.size,
    )
    result.copyInto(
        result,
        destinationOffset = nodeIndex + 2,
        startIndex = nodeIndex,
        endIndex = pairIndex,
    )
    result[nodeIndex] = key
    result[nodeIndex + 1] = value
    return result
}

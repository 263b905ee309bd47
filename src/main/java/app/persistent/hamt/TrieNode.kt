package app.persistent.hamt

/**
 * A node of the hash trie: [buffer] holds its key/value pairs first (key at an even index, its
 * value right after it), then its child nodes; [dataMap] and [nodeMap] mark which of the 32 hash
 * fragments ([hashFragment]) have a pair and which a child node.
 */
internal class TrieNode<K, V>(
    var dataMap: Int,
    var nodeMap: Int,
    var buffer: Array<Any?>,
)

/*
 * Maps keys to values using two parallel arrays: one holds key hash codes in search order, the
 * other holds each key followed by its value. Lookups pass the hash to ArrayHelpers.binarySearch
 * and then scan the neighbouring entries that share that hash. put inserts new entries at the
 * position the search yields, shifting later entries and growing both arrays together. A null key
 * is stored with hash 0.
 */
package util.collections

import java.util.Arrays
import java.util.ConcurrentModificationException

class SimpleArrayMap<K, V>
@JvmOverloads constructor(capacity: Int = 0) {
    /**
     * Entry i has its hash here and its key at array[2i], with its value at array[2i+1]; only the
     * first size slots are live.
     */
    private var hashes: IntArray
    // Keys at even indices, their values at the following odd index
    private var array: Array<Any?>
    private var size: Int

    /**
     * A zero capacity shares the empty arrays, so the first put must allocate. Otherwise the
     * object array is twice the capacity, to hold key and value pairs.
     */
    init {
        when {
            capacity == 0 ->{
                hashes = ArrayHelpers.EMPTY_HASHES
                array = ArrayHelpers.EMPTY_OBJECTS
            }
            else -> {
                hashes = IntArray(capacity)
                array = arrayOfNulls<Any>(capacity shl 1)
            }
        }
        size = 0
    }

    fun containsKey2(key: Any?): Boolean {
        return indexOfKey(key) >= 0
    }

    /**
     * An absent key and a key mapped to null both yield null; containsKey2 tells them apart.
     */
    fun get2(key: Any?): V? {
        val index = indexOfKey(key)
        return if (index >= 0) array[(index shl 1) + 1] as V else null
    }

    /**
     * Returns the entry index, or the bitwise inverse of an insertion point when the key is
     * absent. Equal hashes sit together, so the scan goes forward, then backward from the hit.
     * Example: hashes [3,5,5,7] with an absent key of hash 5 end the forward scan at 3 and return
     * -4, so a new key goes after the run.
     */
    protected fun indexOfKeyHashed(key: Any?, hash: Int): Int {
        val N = size
        if (N == 0) {
            return -1
        }
        val index = ArrayHelpers.binarySearch(hashes, N, hash)
        // A negative search result is already an encoded insertion point and is returned
        // unchanged.
        if (index < 0 || key == array[index shl 1]) return index

        var end = index + 1
        while (end < N && hashes[end] == hash) {
            if (key == array[end shl 1]) return end
            end++
        }
        var i = index - 1
        while (i >= 0 && hashes[i] == hash) {
            if (key == array[i shl 1]) return i
            i--
        }
        return end.inv() // couldn't find it
    }

    fun indexOfKey(key: Any?): Int {
        return when {
            key == null -> indexOfNullKey()
            else -> indexOfKeyHashed(key, key.hashCode())
        }
    }

    /**
     * Same search as indexOfKeyHashed, fixed to hash 0 and matching a stored null key.
     */
    protected fun indexOfNullKey(): Int {
        val N = size
        if (N == 0) {
            return -1
        }
        val index = ArrayHelpers.binarySearch(hashes, N, 0)
        if (index < 0 || array[index shl 1] == null) return index

        var end = index + 1
        while (end < N && hashes[end] == 0) {
            if (array[end shl 1] == null) return end
            end++
        }
        var i = index - 1
        while (i >= 0 && hashes[i] == 0) {
            if (array[i shl 1] == null) return i
            i--
        }
        return end.inv() // couldn't find it
    }

    /**
     * Compares entry by entry against another SimpleArrayMap or any Map of the same size. A null
     * value matches only when the other side holds the key with null. A ClassCastException or
     * NullPointerException from the other map counts as not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        try {
            when (other) {
                is SimpleArrayMap<*, *> -> {
                    if (size != other.size) {
                        return false
                    }

                    for (i in 0 until size) {
                        val key = keyAt(i)
                        val mine = valueAt(i)
                        val theirs = other.get2(key)
                        if (mine == null) {
                            if (theirs != null || !other.containsKey2(key)) {
                                return false
                            }
                        } else if (mine != theirs) {
                            return false
                        }
                    }
                }
                is Map<*, *> -> {
                    if (size != other.size) {
                        return false
                    }

                    for (i in 0 until size) {
                        val key = keyAt(i)
                        val mine = valueAt(i)
                        val theirs = other[key]
                        if (mine == null) {
                            if (theirs != null || !other.containsKey(key)) {
                                return false
                            }
                        } else if (mine != theirs) {
                            return false
                        }
                    }
                    return true
                }
                else -> return false
            }
            return true
        } catch (e: NullPointerException) {
            return false
        } catch (e: ClassCastException) {
            return false
        }
    }

    fun isEmpty(): Boolean {
        return size <= 0
    }

    /**
     * The index counts entries, not array slots, so it is doubled to reach the key.
     */
    fun keyAt(index: Int): K {
        return array[index shl 1] as K
    }

    /**
     * Replaces and returns the old value when the key exists. Otherwise it inserts at the decoded
     * insertion point and returns null.
     */
    fun put(key: K, value: V): V? {
        val osize = size
        val hash: Int
        var index: Int
        if (key == null) {
            hash = 0
            index = indexOfNullKey()
        } else {
            hash = key.hashCode()
            index = indexOfKeyHashed(key, hash)
        }
        if (index >= 0) {
            index = index shl 1
            val old = array[index + 1]
            array[index + 1] = value
            return old as V
        }

        index = index.inv()
        if (osize >= hashes.size) {
            // Capacity grows to 4 below 4 entries and to 8 from 4 to 7, then by half; for example,
            // a full map of 8 grows to 12.
            val n = when {
                osize >= 8 -> osize + (osize shr 1)
                osize >= 4 -> 8
                else -> 4
            }

            hashes = hashes.copyOf(n)
            array = Arrays.copyOf(array, n shl 1)
            // The size must not have changed while copying; otherwise a
            // ConcurrentModificationException is thrown.
            if (osize != size) {
                throw ConcurrentModificationException()
            }
        }

        // Entries from the insertion point onward move one slot right in both arrays, which keeps
        // the hash order.
        if (index < osize) {
            hashes.copyInto(hashes, index + 1, index, osize)
            array.copyInto(array, (index + 1) shl 1, index shl 1, size shl 1)
        }

        if (osize == size) {
            if (index < hashes.size) {
                hashes[index] = hash
                array[index shl 1] = key
                array[(index shl 1) + 1] = value
                size++
                return null
            }
        }
        throw ConcurrentModificationException()
    }

    /**
     * Sums each key hash XOR its value's hash, so the entry order does not affect the result. A
     * null value adds only the key hash.
     */
    override fun hashCode(): Int {
        val hashes = hashes
        val array = array
        var result = 0
        var i = 0
        var v = 1
        val s = size
        while (i < s) {
            val value = array[v]
            result += hashes[i] xor if (value != null) value.hashCode() else 0
            i++
            v += 2
        }
        return result
    }

    fun valueAt(index: Int): V? {
        return array[(index shl 1) + 1] as V
    }

    /**
     * Prints entries in stored order as {k=v, ...} and writes (this Map) when the map holds itself
     * as a key or value. The buffer is sized at 28 characters per entry.
     */
    override fun toString(): String {
        if (isEmpty()) {
            return "{}"
        }

        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0 until size) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key = keyAt(i)
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value = valueAt(i)
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }
}

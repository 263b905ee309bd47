/*
 * Abstract view of one laid-out item by index, offset and size, and toString prints all three.
 */
package snapper

abstract class SnapperLayoutItemInfo {

    abstract fun getIndex(): Int

    abstract fun getOffset(): Int

    abstract fun getSize(): Int

    override fun toString(): String {
        return "SnapperLayoutItemInfo(index=${getIndex()}, offset=${getOffset()}, size=${getSize()})"
    }
}

/*
 * Tells DiffUtil how two nullable lists differ: items match as the same entry when their hash
 * codes are equal, and count as unchanged when they are equal by equals().
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback<T>(
    private val oldList: List<T?>,
    private val newList: List<T?>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Kotlin gives null a hash code of 0, so a null entry matches any item whose hash code is
        // 0.
        return oldList[oldItemPosition].hashCode() == newList[newItemPosition].hashCode()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}

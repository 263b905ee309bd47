/*
 * Treats several ItemAdapter groups as one flat list, summing their counts and finding the item at
 * a flat position.
 */
package app.groups2

import app.list.item.ListItem
import app.list.ItemAdapter

class ItemGroups {
    companion object {

        fun getItemCount(groups: Collection<ItemAdapter>): Int {
            var count = 0
            for (group in groups) {
                count += group.getCount()
            }
            return count
        }

        // Maps a flat position across all groups to the item inside the group that holds it
        fun getItemAt(groups: Collection<ItemAdapter>, position: Int): ListItem<*> {
            var start = 0
            for (group in groups) {
                val end = start + group.getCount()

                // With counts 3 and 2, position 4 passes the first group (end 3) and maps to index
                // 1 of the second. A position at or past the total throws.
                if (end > position) {
                    return group.getItem(position - start)
                }

                start = end
            }

            throw IndexOutOfBoundsException("Wanted item at $position but there are only $start items")
        }
    }
}

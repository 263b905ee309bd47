package mall.shops

/**
 * Holds the value of an index and its position, if it exists, in the list. Every instance of
 * IndexHolder is created with the index value; the position needs to be set later, if needed.
 */
class IndexHolder(val indexValue: String) {
    companion object {
        /**
         * Not read anywhere in this class.
         */
        const val SIZE_LIMIT = 8
    }

    /**
     * Position of this index in the list, or -1 if it is not in the list.
     */
    var selectedIndex = -1
}

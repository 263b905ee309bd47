package app.helpcenter.callbacks

/*
    Callback for operating with selected indexes
 */
interface IndexesListener {
    /**
     * Receives the selected indexes as a mutable list of Int.
     */
    fun onIndexesSelected(indexes: ArrayList<Int>)
}

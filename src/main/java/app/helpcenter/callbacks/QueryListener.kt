package app.helpcenter.callbacks

/*
    Callback for operating with query changed
 */
interface QueryListener {
    /**
     * query may be null, and implementers must handle that.
     */
    fun onQueryChanged(query: String?)
}

package app.ftg.product

/**
 * The state is an int code: 1 is loading and 3 is error. Any other value counts as neither.
 */
data class FtgUiState(
    val state: Int,
    val message: String? = null
) {

    fun isLoading(): Boolean = state == 1
    fun isError(): Boolean = state == 3
    /** Neither loading nor failed: the item's data is there to show. */
    fun isSuccess(): Boolean = !isLoading() && !isError()

    companion object {
        /**
         * Factory states carry no message.
         */
        fun loadingState(): FtgUiState =
            FtgUiState(state = 1)
        fun errorState(): FtgUiState =
            FtgUiState(state = 3)
        /** Before any request: neither loading nor failed. */
        fun initial(): FtgUiState =
            FtgUiState(state = 0)
    }
}

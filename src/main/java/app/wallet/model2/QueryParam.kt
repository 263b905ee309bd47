package app.wallet.model2

/**
 * Sealed class for query parameters used in various API requests.
 */
sealed class QueryParam(val name: String = "") {
    object PageNumberParam : QueryParam("pageNumber")
    object PageSizeParam : QueryParam("pageSize")
    object TxnTypeFilterParam : QueryParam("txnTypeFilterId")
    /**
     * Unlike the others, this name holds the value 10 rather than a key.
     */
    object DefaultPageSizeParam : QueryParam("10")
}

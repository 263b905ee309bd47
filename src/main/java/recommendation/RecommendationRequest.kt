package recommendation

/**
 * The body of the Scan & Go recommendation request (RecommendationApi): the store the shopper
 * scans in and the item codes already in the basket, so that the answer leaves those out.
 */
data class RecommendationRequest(
    val storeId: String?,
    val basketItemCodes: List<String> = emptyList()
)

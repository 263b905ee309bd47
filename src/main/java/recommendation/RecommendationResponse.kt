package recommendation

import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems

/**
 * The products recommended for a scanned product (RecommendationApi), each shaped like a basket
 * line (item code, name, price, image), as the Scan & Go basket shows them.
 */
data class RecommendationResponse(
    val products: List<BasketItems>? = null
)

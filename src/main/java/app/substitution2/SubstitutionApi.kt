package app.substitution2

import io.reactivex.rxjava3.core.Observable
import product.lookup.ProductLookupRequest
import product.lookup.ProductResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The product catalog lookup behind the pre-order substitution sheet: for each "<sku>_<store>" id of the
 * request the catalog's product with the substitutes it offers (substituteProducts).
 */
interface SubstitutionApi {
    @POST("products/substitutes")
    fun fetchProductSubstitution(@Body request: ProductLookupRequest): Observable<ProductResponse>
}

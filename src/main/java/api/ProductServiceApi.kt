package api

import com.jalladex.carrefouruae.feature.pdp.domain.model.FlexDataResponse
import com.jalladex.carrefouruae.feature.pdp.domain.model.ProductServiceResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The product page's lookups: one product with its offers, delivery and reviews (the area code
 * or location travels as headers), and whether the rich-media provider has media for a barcode.
 */
interface ProductServiceApi {

    @GET("products/{storeId}/{language}/{productId}")
    fun getProduct(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("productId") productId: String,
        @HeaderMap headers: Map<String, String>
    ): Observable<ProductServiceResponse>

    @GET("flexflix/{distributor}/{language}/matchhit")
    fun getFlexData(
        @Path("distributor") distributor: Int,
        @Path("language") language: String,
        @Query("ean") ean: String
    ): Observable<FlexDataResponse>
}

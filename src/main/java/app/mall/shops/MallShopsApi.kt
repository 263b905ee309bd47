/*
 * Declares Retrofit GET calls for a mall's shop categories and shop lists, each returning an
 * RxJava Observable of the parsed response. Every call puts storeId and langCode in the path and
 * appends headerMaps entries as query parameters, not HTTP headers. The first three calls fix
 * shopType=TENANT,COMING_SOON in the URL. The last call drops that filter and instead narrows by
 * shop and display currency.
 */
package app.mall.shops

import com.jalladex.carrefouruae.feature.landingpages.mall.models.MallsShopCategoriesResponse
import com.jalladex.carrefouruae.feature.landingpages.mall.models.ShopsByTypeResponse

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MallShopsApi {
    @GET(
        "shops/{storeId}/{langCode}/getMallShopCategories?app_id=Android" +
            "&fields=FULL&shopType=TENANT,COMING_SOON"
    )
    fun fetchMallShopCategories(
        @Path("storeId") storeId: String,
        @Path("langCode") lang: String,
        @QueryMap headerMaps: HashMap<String, String>
    ): Observable<MallsShopCategoriesResponse>

    @GET(
        "shops/{storeId}/{langCode}/getAllShopsByType?app_id=Android" +
            "&fields=FULL&shopType=TENANT,COMING_SOON"
    )
    /**
     * Uses the same endpoint and fixed query as fetchShopsByCategory, but sends no categoryId, so
     * the list is not narrowed to one category.
     */
    fun fetchAllShops(
        @Path("storeId") storeId: String,
        @Path("langCode") lang: String,
        @QueryMap headerMaps: HashMap<String, String>
    ): Observable<ShopsByTypeResponse>

    @GET(
        "shops/{storeId}/{langCode}/getAllShopsByType?app_id=Android" +
            "&fields=FULL&shopType=TENANT,COMING_SOON"
    )
    fun fetchShopsByCategory(
        @Path("storeId") storeId: String,
        @Path("langCode") lang: String,
        @QueryMap headerMaps: HashMap<String, String>,
        @Query("categoryId") categoryId: String,
    ): Observable<ShopsByTypeResponse>

    @GET(
        "shops/{storeId}/{langCode}/getAllShopsByType?app_id=Android&fields=FULL"
    )
    /**
     * Since no shopType is sent, shops of every type can come back for the given shopId.
     */
    fun fetchShopsWithCurrency(
        @Path("storeId") storeId: String,
        @Path("langCode") lang: String,
        @QueryMap headerMaps: HashMap<String, String>,
        @Query("displayCurr") currencyCode: String,
        @Query("shopId") shopId: String
    ): Observable<ShopsByTypeResponse>
}

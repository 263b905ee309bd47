/*
 * Declares Retrofit suspend GET calls for the home page, the discover page content and the active
 * orders. All inputs travel as HTTP headers rather than query parameters. Every call returns a
 * Retrofit Response, and two of them also wrap the body in BaseResponse.
 */
package ftg.api

import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgHomeApiResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.GetActiveOrdersResponse
import com.jalladex.persistence.data.base.BaseResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import discover2.DiscoverResponse as DiscoverPageContent

/**
 * Home page, discover page, and active-order endpoints.
 */
interface HomeApi {
    @GET("mftg/homepage")
    suspend fun getHomePage(
        @Header("storekey") storeKey: String,
        @Header("username") username: String,
        @Header("mafermenu") mafermenu: Boolean,
        @Header("loyaltyCard") loyaltyCard: String
    ): Response<FtgHomeApiResponse>

    @GET("mftg/discoverpagecontent")
    suspend fun getDiscoverPageContent(
        @Header("storekey") storeKey: String
    ): Response<BaseResponse<DiscoverPageContent>>

    @GET("mftg/getactiveorder")
    suspend fun getActiveOrders(
        @HeaderMap headers: Map<String, String>
    ): Response<BaseResponse<GetActiveOrdersResponse>>
}

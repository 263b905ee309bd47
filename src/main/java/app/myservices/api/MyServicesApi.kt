package app.myservices.api

import com.jalladex.carrefouruae.api.model.myservices.MyServicesDataMain
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * Unlike the order APIs, this call is not suspend and returns Observable.
 */
interface MyServicesApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path on
     * the base URL.
     */
    @GET("/stores/{storeId}/{language}/services/{servicepage}")
    fun getMyServices(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("servicepage") servicepage: String,
        @Header("myClubNumber") myClubNumber: String
    ): Observable<MyServicesDataMain>
}

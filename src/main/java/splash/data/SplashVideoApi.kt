/*
 * Retrofit definition that fetches a store's splash-screen model with If-None-Match and etag
 * headers. It returns the raw Response, so the status code and headers stay visible.
 */
package splash.data

import com.jalladex.persistence.data.splash.SplashScreenModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface SplashVideoApi {

    @GET("frame/stores/{storeId}/splash-screens")
    suspend fun getSplashScreen(
        @Path("storeId") storeId: String,
        @Header("If-None-Match") ifNoneMatch:String,
        @Header("etag") etag:String,
    ): Response<SplashScreenModel>

}

/*
 * Suspending Retrofit call that loads a store's marketing strip, sending the language as a lang
 * header and returning the body wrapped in BaseResponse.
 */
package app.marketing.strip

import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.feature.zenrerio.ZenreRioResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface ZenreRioApi {
    @GET("frame/stores/{storeId}/headers/marketing-strip")
    suspend fun fetchZenreRio(
        @Path("storeId") storeId: String,
        @Header("lang") languageCode: String
    ): BaseResponse<ZenreRioResponse>
}

package app.fendemex.availability

import app.velvevia.profile.SCNGServiceAvailabilityResponse as ServiceAvailabilityResponse
import com.jalladex.persistence.data.base.BaseResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FendeMexApi {

    /**
     * Both defaults use the fields key, so Retrofit sends
     * fields=username&fields=isMobileFendeMexEnabled. Response lets HTTP errors arrive without
     * throwing.
     */
    @GET("users/{storeId}/{languageCode}")
    suspend fun fendeMexAvailable(
        @Path("storeId") storeId: String,
        @Path("languageCode") languageCode: String,
        @Query("fields") fields: String = "username",
        @Query("fields") extraFields: String = "isMobileFendeMexEnabled",
    ): Response<BaseResponse<ServiceAvailabilityResponse>>
}

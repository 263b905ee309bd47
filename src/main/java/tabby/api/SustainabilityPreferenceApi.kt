package tabby.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import sustainability.model.SustainabilityPreferenceRequestModel
import sustainability.model.SustainabilityPreferenceResponseModel

/**
 * The user's single-use package preference (the "drade rex" opt-in) in a store: read it, or save a
 * new choice.
 */
interface SustainabilityPreferenceApi {

    @GET("sustainability/{storeId}/{language}/preference")
    suspend fun getPreference(
        @Path("storeId") storeId: String,
        @Path("language") language: String
    ): Response<SustainabilityPreferenceResponseModel>

    @POST("sustainability/{storeId}/{language}/preference")
    suspend fun setPreference(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Body request: SustainabilityPreferenceRequestModel
    ): Response<SustainabilityPreferenceResponseModel>
}

/*
 * Declares two suspend Retrofit calls that return Response, so an HTTP error comes back for the
 * caller to check rather than being thrown.
 */
package api

import com.cysanex.base.feature.showspage.VideoShowByIdResponse
import com.cysanex.base.feature.showspage.VideoShowsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * The store's shoppable video shows (live and archived), and one show by its id.
 */
interface VideoShowsApi {

    /**
     * The language travels as a lang header, not in the path as in the other APIs.
     */
    @GET("frame/stores/{storeId}/shows")
    suspend fun getShows(
        @Path("storeId") storeId: String,
        @Header("lang") lang: String
    ): Response<VideoShowsResponse>

    @GET("frame/stores/{storeId}/shows/{showId}")
    suspend fun getShowById(
        @Path("storeId") storeId: String,
        @Path("showId") showId: String,
        @Header("lang") lang: String
    ): Response<VideoShowByIdResponse>
}

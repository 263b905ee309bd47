package api

import com.jalladex.carrefouruae.data.model.digitalleaflet.LeafletResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The digital leaflet's structure page of a store (its label, leaflet and category components).
 */
interface LeafletApi {

    @GET("stores/{storeId}/{language}/homepage")
    fun getHomepage(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("pageId") pageId: String,
        @Query("fields") fields: String,
        @QueryMap params: Map<String, String>
    ): Single<LeafletResponse>
}

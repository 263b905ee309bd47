package api

import com.jalladex.persistence.data.service.Service
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The store's services page (its service components: name, text and image of each service).
 */
interface ServicesApi {

    @GET("stores/{storeId}/{language}/homepage")
    fun getServicesPage(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("pageId") pageId: String,
        @Query("fields") fields: String
    ): Single<Service>
}

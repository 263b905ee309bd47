package api

import com.jalladex.carrefouruae.data.model.search.autosearch.SearchTrendingResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

/**
 * The searches trending in the store, shown under the empty search box.
 */
interface SearchTrendingApi {
    @GET("v1/trending-searches")
    fun getTrendingSearches(): Observable<SearchTrendingResponse>
}

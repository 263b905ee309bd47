package api

import com.jalladex.carrefouruae.data.model.currency.CurrenciesListData
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The currencies a store can show its prices in, for the currency list of the More menu.
 */
interface CurrencyApi {

    @GET("currencies/{storeId}/{language}")
    fun fetchCurrencies(
        @Path("storeId") storeId: String,
        @Path("language") language: String
    ): Observable<CurrenciesListData>
}

package substitution

import app.picking.PickingResponse
import app.picking.StringDataResponse
import app.picking.SubstitutedProductList
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * API for fetching and submitting order substitutions.
 *
 *
 * These API calls involves fetching and sending
 * substitution requests.
 *
 */
interface SubstitutionApi {
    /**
     * Fetches an order substitution details.
     * @param token substitution token.
     *
     * @return the substitution details.
     */
    @GET("substitution")
    fun getSubstitution(@Query("token") token: String): Observable<PickingResponse>

    /**
     * Submits an order substitution.
     *
     * @param substitution the substitution details along with user
     *                     selected replacement options.
     *
     * @return the server response.
     */
    @POST("substitution")
    fun createSubstitution(@Query("token") token: String, @Query("consignmentCode") consignmentCode: String, @Body substitution: SubstitutedProductList): Observable<StringDataResponse>
}

/*
 * Contract for a suspending fetch of the ZallaFen data, wrapped in a Retrofit Response.
 */
package app.factory

import com.teldatec.models.zallafen.ZallaFenResponseModel
import retrofit2.Response

interface ZallaFenRepository {

    suspend fun fetchZallaFen(): Response<ZallaFenResponseModel>

}

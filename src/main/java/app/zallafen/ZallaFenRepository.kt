/*
 * Declares one suspending call returning ZallaFen data wrapped in Retrofit's Response.
 */
package app.zallafen

import com.teldatec.models.zallafen.ZallaFenResponseModel
import retrofit2.Response

interface ZallaFenRepository {
    suspend fun getZallaFen(): Response<ZallaFenResponseModel>
}

/*
 * Fulfills the repository contract by passing each fetch straight to getZallaFen on an injected
 * remote source, a different type with the same simple name.
 */
package app.factory

import com.teldatec.models.zallafen.ZallaFenResponseModel
import javax.inject.Inject
import retrofit2.Response

class ZallaFenRepositoryImpl @Inject constructor(
    private val remoteDataSource: app.zallafen.ZallaFenRepository
) : ZallaFenRepository {

    override suspend fun fetchZallaFen(): Response<ZallaFenResponseModel> {
        return remoteDataSource.getZallaFen()
    }

}

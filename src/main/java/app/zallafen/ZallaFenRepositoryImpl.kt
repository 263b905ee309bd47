/*
 * Fetches ZallaFen data through ZallaFenService, reading the store id and current language from
 * shared preferences on every call, so a changed store or language is used on the next request.
 */
package app.zallafen

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.models.zallafen.ZallaFenResponseModel
import javax.inject.Inject
import retrofit2.Response

class ZallaFenRepositoryImpl @Inject constructor(
    private val zallaFenService: ZallaFenService,
    private val baseSharedPreferences: BaseSharedPreferences
) : ZallaFenRepository {
    override suspend fun getZallaFen(): Response<ZallaFenResponseModel> =
        zallaFenService.getBannersForStore(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            language = baseSharedPreferences.getCurrentLanguage()
        )
}

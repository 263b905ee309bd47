/*
 * Serves page structures either from the local database or from the remote page component service,
 * and stores them back through the DAO. fetchPageStructure tries the cached first structure for a
 * page id unless a remote fetch is forced. On a miss or a forced fetch it records the fetch time
 * and calls one of two endpoints. The remote result is returned without being saved here;
 * savePageStructure writes it, and observePageStructure maps each DAO emission to its first
 * structure.
 */
package app.pagestructure

import app.service.PageComponentService
import com.jalladex.persistence.data.cms.pagestructure.PageStructureDAO
import com.jalladex.persistence.data.cms.pagestructure.entity.PageStructureEntity
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import com.cysanex.base.utils.BaseSharedPreferences
import flavour.FlavourConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import retrofit2.Response

class PageStructureRepository(
    private val apiService: PageComponentService,
    private val dbDao: PageStructureDAO,
    private val baseSharedPreferences: BaseSharedPreferences
) : PageStructureDataSource {

    override suspend fun savePageStructure(pageId: String, structure: PageStructure) {
        // The structure is wrapped in a one-element list; readers take index 0 back out.
        dbDao.insertOrUpdate(PageStructureEntity(pageId, listOf(structure)))
    }

    override suspend fun fetchPageStructure(
        path: String,
        query: HashMap<String, String?>,
        pageId: String,
        isFetchRemote: Boolean
    ): PageStructure? {
        // When isFetchRemote is true the cache is skipped even if it holds data.
        if (!isFetchRemote) {
            //User needs to check the DB First
            val value = dbDao.getData(pageId).map {
                // getOrNull(0) gives null for a missing row or an empty list, which falls through
                // to the network; first() reads only the current value instead of observing.
                it?.pageStructure?.getOrNull(0)
            }.flowOn(Dispatchers.IO).first()
            if (value != null) {
                return value
            }
        }
        //here we need to fetch remote data if there is no data from DB
        baseSharedPreferences.setLastPageStructureFetchTime(System.currentTimeMillis())
        var response: Response<PageStructure?>? = null
        // Retrofit's @HeaderMap rejects null values, so entries without a value are not sent.
        val headers = query.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        // An empty path selects the language and variant endpoint; a non-empty path selects the
        // path endpoint, which also needs the store id.
        if (path.isNullOrEmpty()) {
            val language = baseSharedPreferences.getCurrentLanguage()
            val type = FlavourConstants().getVariantName()
            response = apiService.getPageStructure(language, type, headers)
        } else {
            val store = baseSharedPreferences.getStoreId()
            val language = baseSharedPreferences.getCurrentLanguage()
            // Requires language and store id in preferences; if either is null, the !! throws
            // NullPointerException.
            response = apiService.getPageStructureByPath(path, language!!, store!!, headers)
        }
        // A non-2xx status or a null body both yield null.
        return if (response?.isSuccessful == true) response?.body() else null
    }

    override fun observePageStructure(pageId: String): Flow<PageStructure?> {
        return dbDao.getData(pageId).map {
            it?.pageStructure?.getOrNull(0)
        }
    }
}

/*
 * Contract for saving, fetching and observing page structures keyed by screen name. Both the fetch
 * result and the observed Flow may be null.
 */
package app.pagestructure

import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure

import java.util.HashMap

import kotlinx.coroutines.flow.Flow

interface PageStructureDataSource {
    suspend fun savePageStructure(screenName: String, structure: PageStructure)
    /**
     * The header map accepts null values, and isLoadingEnabled is passed through to the
     * implementation.
     */
    suspend fun fetchPageStructure(
        screenPath: String,
        headers: HashMap<String, String?>,
        screenName: String,
        isLoadingEnabled: Boolean
    ): PageStructure?

    fun observePageStructure(screenName: String): Flow<PageStructure?>?
}

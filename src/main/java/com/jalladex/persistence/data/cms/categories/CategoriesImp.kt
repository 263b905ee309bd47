/*
 * Repository that delegates each call to the injected CategoriesDao; unlike AggregatorImp, reads
 * return the entity directly, not LiveData.
 */
package com.jalladex.persistence.data.cms.categories

import com.jalladex.persistence.data.cms.categories.feed.CategoriesEntity

class CategoriesImp(
        private val cmsComponentDAO: CategoriesDao
) : CategoriesRepository {
    /**
     * The result is nullable, so callers must handle a missing row.
     */
    override fun getCmsComponent(uniqueId: String?): CategoriesEntity? {
        return cmsComponentDAO.getData(uniqueId)
    }

    override fun clearDb() {
        cmsComponentDAO.clearTable()
    }

    override fun insertCmsComponent(cmsComponent: CategoriesEntity) {
        cmsComponentDAO.insert(cmsComponent)
    }
}

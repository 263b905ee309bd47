/*
 * Repository that passes each call straight to the injected AggregatorDao, adding no logic of its
 * own.
 */
package com.jalladex.persistence.data.cms.categories

import androidx.lifecycle.LiveData

import com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity

class AggregatorImp(private val cmsComponentDAO: AggregatorDao) : AggregatorRepository {
    /**
     * Hands back the DAO's LiveData as is, with no mapping or caching here.
     */
    override fun getCmsComponentLiveData(uniqueId: String?): LiveData<AggregatorEntity> {
        return cmsComponentDAO.getData(uniqueId)
    }

    override fun clearDb() {
        cmsComponentDAO.clearTable()
    }

    override fun insertCmsComponent(cmsComponent: AggregatorEntity) {
        cmsComponentDAO.insert(cmsComponent)
    }
}

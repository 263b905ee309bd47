package com.jalladex.persistence.data.cms.categories

import androidx.lifecycle.LiveData
import com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity

/**
 * The aggregated categories as last fetched, kept on the device by their unique id.
 */
interface AggregatorRepository {

    fun getCmsComponentLiveData(uniqueId: String?): LiveData<AggregatorEntity>

    fun clearDb()

    fun insertCmsComponent(cmsComponent: AggregatorEntity)
}

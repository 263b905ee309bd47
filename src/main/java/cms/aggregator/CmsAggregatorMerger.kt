/*
 * Inserts ad entries into a CMS aggregator feed. For each monetisation-2 component, it groups the
 * child placements by row, builds ad data from them and the Criteo response, and inserts one
 * CmsCategories per ad into a mutable copy of the aggregator list. The copy is then written back
 * onto the same entity, which is returned.
 */
package cms.aggregator

import app.analytics2.AdTrackingConfig
import app.productlisting.buildCriteoAdData
import app.ui.util.CollectionUtils
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity
import com.jalladex.persistence.data.criteo.CriteoResponse
import home.component.HomeComponentTypes

object CmsAggregatorMerger {

    fun mergeComponents(entity: AggregatorEntity, list: List<PageComponent>?, criteoResponse: CriteoResponse?): AggregatorEntity {
        // If the entity has no list, localList is null, no ad is inserted, and the entity's list
        // stays null.
        val localList = entity.aggregatorList?.toMutableList()
        // Each inserted ad shifts the positions of the ones that follow
        var offset = 0

        // offset is shared across all components, so ads from a later component are also shifted
        // by every ad inserted before them.
        list?.forEach { component ->
            when {
                HomeComponentTypes.isMonetisation2(component.type) -> {
                    // The ad placements by row; a placement without a row count goes to row 0.
                    val adTracking = AdTrackingConfig.groupByRowCount(component.pageChildComponents).mapKeys { it.key ?: 0 }
                    val ads = buildCriteoAdData(adTracking, criteoResponse, null)
                    ads.map { ad ->
                        val insert = ad.rowPos + offset
                        // An ad whose shifted index fails this check is skipped and does not
                        // advance offset.
                        if (localList != null && CollectionUtils.isValidIndex(localList, insert)) {
                            localList.add(insert, CmsCategories(component.id, criteoData = ad))
                            offset++
                        }
                    }
                }
            }
        }

        // The entity is changed in place, so the caller's instance and the returned one are the
        // same object.
        entity.aggregatorList = localList
        return entity
    }
}

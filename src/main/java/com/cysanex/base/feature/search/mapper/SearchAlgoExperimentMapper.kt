/*
 * Turns a GrowthBook feature result into a SearchExperimentModel by parsing the feature's JSON
 * value as a string map and reading its service entry; any exception while parsing or building
 * yields null instead of a model.
 */
package com.cysanex.base.feature.search.mapper

import com.cysanex.base.feature.featuretoggle.GrowthBookHelper
import com.cysanex.base.feature.search.model.SearchExperimentModel
import com.google.gson.reflect.TypeToken
import com.sdk.growthbook.model.GBFeatureResult

object SearchAlgoExperimentMapper {

    fun map(gbFeatureResult: GBFeatureResult): SearchExperimentModel? {
        return try {
            val type = object : TypeToken<Map<String, String>>() {}.type

            // A null parse falls back to an empty map, so the model then holds an empty service
            // string and an empty value; variationId is -1 when there is no experiment result.
            val data = GrowthBookHelper.getFeatureDataFromJson<Map<String, String>>(
                gbFeatureResult, type
            ) ?: emptyMap()

            val searchService = data["service"].orEmpty()

            SearchExperimentModel(
                searchServiceValue = searchService,
                variationId = gbFeatureResult.experimentResult?.variationId ?: -1,
                value = data
            )
        } catch (e: Exception) {
            null
        }
    }
}

/*
 * Groups default and detailed image lists, a ProductUrl and Tracking entries; no field may be
 * null.
 */
package com.cysanex.base.model.data.flagshipmodels

import com.jalladex.persistence.data.cms.basecms.Tracking

data class Links(
		val defaultImages: List<String>,
		val images: List<Image>,
		val productUrl: ProductUrl,
		val tracking: List<Tracking>
)

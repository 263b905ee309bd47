/*
 * Search result that maps each string key to its list of products.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data.model

import com.jalladex.persistence.data.product.contract.CommonProductContract

data class TagSearchResultItem(
    val item: Map<String, List<CommonProductContract>>
)

/*
 * Models screen components, each Item giving a type, position and visibility flags, with SubItem
 * entries whose category open and close times stay strings.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.response

data class FtgComponentResponse(
    var data: List<Item>
) {
    /**
     * Type and values are var, so callers may swap them after construction.
     */
    data class Item(
        val hideTitle: Boolean,
        var mobileComponentType: String,
        val name: String,
        val uid: String,
        val visible: Boolean,
        val position: Int,
        var values: List<SubItem>
    ) {
        data class SubItem(
            val id: String,
            val imageURL: String,
            val name: String,
            val startCategoryTime: String,
            val closeCategoryTime: String,
            val isCategoryActive: Boolean
        )
    }
}

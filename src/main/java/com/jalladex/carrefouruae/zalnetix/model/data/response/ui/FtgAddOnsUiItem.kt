package com.jalladex.carrefouruae.zalnetix.model.data.response.ui

/**
 * One row of a product's add-on picker: a group header (itemType 2) or one of its values
 * (itemType 3).
 */
data class FtgAddOnsUiItem(
    val id: String,
    val groupId: String,
    val groupName: String,
    val subGroupName: String,
    val price: Double,
    val displaySpace: Boolean,
    val itemType: Int,
    val multiple: Boolean,
    val displaySeparator: Boolean = false,
    val isLastList: Boolean = false
)

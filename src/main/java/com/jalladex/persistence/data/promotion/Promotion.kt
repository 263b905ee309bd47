/*
 * Describes one promotion entry as listed in a PromotionResponse. Because every parameter has a
 * default, Kotlin generates a no-argument constructor.
 */
package com.jalladex.persistence.data.promotion

/**
 * Keys missing from the JSON keep these defaults: position 0, restricted false and visible true.
 */
data class Promotion (
    val mediaData: MediaData? = null,
    val name: String? = null,
    val nameLoc: String? = null,
    val pageId: String? = null,
    val position: Int = 0,
    val restricted: Boolean = false,
    val slotId: String? = null,
    val subtitle: String? = null,
    val typeCode: String? = null,
    val uid: String? = null,
    val visible: Boolean = true
)

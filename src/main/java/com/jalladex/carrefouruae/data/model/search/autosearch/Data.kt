/*
 * One autosuggest term whose property names match the JSON keys exactly, so Gson can map them
 * without SerializedName annotations.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

data class Data(
    val asg_docId: String,
    val asg_image_url: String,
    val asg_text: String,
    val asg_url: String,
    val plp_txt: String,
    val asg_text_category: String,
    val asg_text_category_id: String,
    val asg_brand_id: String,
    val asg_text_type: String,
    val asg_weight: Double,
    val is_category_visible_ui: Boolean
)

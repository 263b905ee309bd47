/*
 * Describes one image by its format, image type and url.
 */
package com.cysanex.base.model.data.flagshipmodels

data class Properties(
    val format: String,
    val imageType: String,
    val url: String
)

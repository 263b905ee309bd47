/*
 * Holds one image link; unlike the other models here, no field may be null.
 */
package com.cysanex.base.model.data.flagshipmodels

data class Image(
		val href: String,
    val kind: String,
    val properties: Properties,
    val rel: String,
    val type: String
)

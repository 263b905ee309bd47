/*
 * Describes one product link by its href, kind, rel and type.
 */
package com.cysanex.base.model.data.flagshipmodels

data class ProductUrl(
    val href: String,
    val kind: String,
    val rel: String,
    val type: String
)

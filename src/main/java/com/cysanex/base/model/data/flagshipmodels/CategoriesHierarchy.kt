/*
 * Holds one category entry; only the Int level is non-null, the rest may be null.
 */
package com.cysanex.base.model.data.flagshipmodels

data class CategoriesHierarchy(
    val mName: String?,
    val mNameAr: String?,
    val mId: String?,
    val mLevel: Int,
    val mUrl: String?
)

/*
 * Middle link of the parcelable query chain, holding the QueryLevelTwo below it and a value
 * string.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QueryLevelOne(
    val query: QueryLevelTwo,
    val value: String
) : Parcelable

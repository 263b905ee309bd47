/*
 * Holds the innermost QueryLevelThree and a url; @Parcelize generates its Parcel writing and
 * reading.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QueryLevelTwo(
    val query: QueryLevelThree,
    val url: String
) : Parcelable

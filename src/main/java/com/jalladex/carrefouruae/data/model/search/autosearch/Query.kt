/*
 * Top of the nested Query, QueryLevelOne, QueryLevelTwo, QueryLevelThree chain, adding a url;
 * @Parcelize supplies Parcelable.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Query(
    val query: QueryLevelOne,
    val url: String
) : Parcelable

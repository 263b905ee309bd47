/*
 * Parcelable bundle of product list query options; every field has a default, so callers pass only
 * the criteria they use.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FtgProductListRequestModel(
    val title: String? = null,
    val categoryId: String? = null,
    val searchQuery: String? = null,
    val productIds: List<String> = emptyList(),
    val userInput: Boolean = false,
    val isAddOns: Boolean = false
) : Parcelable

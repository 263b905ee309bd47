/*
 * Gson model of an online-categories response holding a nullable list of OnlineCategory entries.
 */
package com.jalladex.carrefouruae.data.model.home.onlinecategories

import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

data class OnlineCategories(@SerializedName("children") val children: List<OnlineCategory>? = null) :
    AcceptableResponse

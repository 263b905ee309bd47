/*
 * Gson model of an image reference holding a single url string.
 */
package com.jalladex.carrefouruae.data.model.home.subcategories

import com.google.gson.annotations.SerializedName

data class Thumbnail(@SerializedName("url") var url: String)

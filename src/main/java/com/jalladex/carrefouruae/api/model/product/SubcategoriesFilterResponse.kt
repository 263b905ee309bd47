/*
 * Maps one subcategory record from a JSON response, with Gson filling each field from the key in
 * its annotation and the name arriving as a list of CategoryName entries. Because it implements
 * AcceptableResponse, it can be used wherever that type is expected.
 */
package com.jalladex.carrefouruae.api.model.product

import com.jalladex.carrefouruae.data.model.product.CategoryName
import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

data class SubcategoriesFilterResponse(
  @SerializedName("bg_color") val bgColor: String,
  @SerializedName("country") val country: String,
  @SerializedName("cta_url") val ctaUrl: String,
  @SerializedName("has_children") val hasChildren: Boolean,
  @SerializedName("_id") val id: String,
  @SerializedName("image") val image: String,
  @SerializedName("level") val level: Int,
  @SerializedName("media_mobile") val mediaMobile: String,
  @SerializedName("media_web") val mediaWeb: String,
  @SerializedName("name") val name: List<CategoryName>,
  @SerializedName("thumbnail") val thumbnail: String
) : AcceptableResponse

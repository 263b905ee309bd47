/*
 * Gson model for one promotion media item, read from the "url" key.
 */
package com.jalladex.persistence.data.promotion

import com.google.gson.annotations.SerializedName

data class MediaData(
	@SerializedName("url")
	val url: String? = null
)

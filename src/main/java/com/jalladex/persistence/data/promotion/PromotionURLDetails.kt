/*
 * Holds the links to the promotion document and its page count.
 */
package com.jalladex.persistence.data.promotion

import com.google.gson.annotations.SerializedName

data class PromotionURLDetails(
	@SerializedName("ipaperUrl")
	val iPaperUrl: String? = null,
	val totalPageCount: Int = 0,
	val pdfUrl: String? = null
)

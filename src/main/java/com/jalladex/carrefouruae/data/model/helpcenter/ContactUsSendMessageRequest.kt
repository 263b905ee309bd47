package com.jalladex.carrefouruae.data.model.helpcenter

import com.google.gson.annotations.SerializedName

/**
 * A message to customer care from the contact form: who sends it, how to reach them, what it is
 * about (category, sub category, issue) and the message.
 */
data class ContactUsSendMessageRequest(
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("email") val email: String,
    @SerializedName("categoryId") val categoryId: String,
    @SerializedName("subCategoryId") val subCategoryId: String,
    @SerializedName("issueId") val issueId: String,
    @SerializedName("message") val message: String
)

package app.country

import com.google.gson.annotations.SerializedName

/**
 * The customer service numbers of the feature toggle "contact.us.config": the hotline, in two
 * parts that are shown joined (e.g. the prefix and the number).
 */
class ContactUsConfig(
    @SerializedName("contactUsSupport") private val contactUsSupport: String? = null,
    @SerializedName("contactUsSupport2") private val contactUsSupport2: String? = null
) {
    fun getContactUsSupport(): String? = contactUsSupport

    fun getContactUsSupport2(): String? = contactUsSupport2
}

package country

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The country's customer-service line, read from the "contact.us.config" feature config: the
 * calling code and the number, which the Contact us screen joins and hands to the dialer.
 */
@Keep
data class ContactConfig(
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null
)

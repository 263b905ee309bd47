/*
 * Gson model holding one nullable email, written under the key email.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class ReferralBody(
    @SerializedName("email")
    val email: String? = null,
)

/*
 * Wraps the data list of ReferralCode; the list and each entry may be null.
 */
package app.referral

import com.jalladex.persistence.data.base.PersistenceBaseResponse
import com.google.gson.annotations.SerializedName

data class ReferralCodes(
    @SerializedName("data")
    var data: List<ReferralCode?>? = null,
) : PersistenceBaseResponse

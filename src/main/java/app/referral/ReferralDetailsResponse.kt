/*
 * Response wrapper whose data key holds one nullable ReferralDetails object, deserialized by Gson.
 */
package app.referral

import com.jalladex.persistence.data.base.PersistenceBaseResponse
import com.google.gson.annotations.SerializedName

data class ReferralDetailsResponse(
    @SerializedName("data")
    var data: ReferralDetails? = null,
) : PersistenceBaseResponse

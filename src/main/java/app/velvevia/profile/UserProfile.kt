/*
 * Gson model with one boolean flag read from its same-named JSON key.
 */
package app.velvevia.profile

import com.google.gson.annotations.SerializedName

data class UserProfile(@SerializedName(value = "isMobileFendeMexEnabled")
    val isMobileFendeMexEnabled: Boolean
)

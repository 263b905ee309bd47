package com.teldatec.identity.domain.login.models.user

import com.google.gson.annotations.SerializedName

/**
 * A signed-in customer: the profile plus what a login request carries (user name, password, code).
 */
open class User : NewUser() {
    @SerializedName("password")
    var password: String? = null

    @SerializedName("oldPassword")
    var oldPassword: String? = null

    @SerializedName("otp")
    var otp: String? = null

    @SerializedName("welcomeShare")
    var welcomeShare: Boolean? = null
}

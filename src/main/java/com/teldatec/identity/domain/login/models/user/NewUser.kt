/*
 * Carries the customer profile for Gson, with each property read from the JSON key named in its
 * SerializedName. User extends this class with login fields, so both share these keys.
 */
package com.teldatec.identity.domain.login.models.user

import com.google.gson.annotations.SerializedName

/**
 * The customer's profile as the customer endpoints send it back after a registration or a login.
 */
open class NewUser {
    @SerializedName("username")
    var username: String? = null

    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("birthday")
    var birthday: String? = null

    @SerializedName("nationality")
    var nationality: String? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("mobileNumber")
    var mobileNumber: String? = null

    @SerializedName("policyAccept")
    var policyAccept: String? = null

    @SerializedName("preferredLanguage")
    var preferredLanguage: String? = null

    @SerializedName("countryOfOperation")
    var countryOfOperation: String? = null

    /**
     * Non-null with a false default, so a response without the key reads as not accepted rather
     * than unknown.
     */
    @SerializedName("isPrivacyPolicyAccepted")
    var isPrivacyPolicyAccepted: Boolean = false

    /**
     * Nullable, so an absent key stays null and can be told apart from an explicit false.
     */
    @SerializedName("mobileFendeMexEnabled")
    var mobileFendeMexEnabled: Boolean? = null

    @SerializedName("isPhoneVerified")
    var isPhoneVerified: Boolean? = null

    @SerializedName("userLoyalty")
    var userLoyalty: UserLoyalty? = null

    /**
     * An absent key leaves this null rather than an empty list, so readers have to handle both.
     */
    @SerializedName("userContactNumberList")
    var userContactNumberList: List<UserContactNumber>? = null

    @SerializedName("userAddressList")
    var userAddressList: List<UserAddressItem>? = null
}

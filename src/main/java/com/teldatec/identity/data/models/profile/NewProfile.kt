package com.teldatec.identity.data.models.profile

import com.google.gson.annotations.SerializedName

/**
 * The body of a profile update: the changed fields, the new phone number with its contact type and
 * the e-mail before and after the change.
 */
data class NewProfile(
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("nationality") var nationality: String? = null,
    @SerializedName("birthday") var birthday: String? = null,
    @SerializedName("newMobileNumber") var newMobileNumber: String? = null,
    @SerializedName("contactType") var contactType: String? = null,
    @SerializedName("oldEmail") var oldEmail: String? = null,
    @SerializedName("newEmail") var newEmail: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("phoneNumberForDuplicateCheck") var phoneNumberForDuplicateCheck: String? = null,
    @SerializedName("gender") var gender: String? = null,
)

/*
 * Holds registration request fields, several with defaults callers may omit.
 */
package com.teldatec.identity.data.models.register

/**
 * Policy acceptance defaults to "y"; birthday, nationality and title stay mutable for later
 * assignment.
 */
data class RegisterRequestBody(
    val uuid: String? = null,
    val firstName: String,
    val lastName: String,
    val mobileNumber: String,
    val password: String,
    val username: String,
    val optInLoyalty: Boolean,
    val policyAccept: String = "y",
    val marketingCommunicationAccept: Boolean? = null,
    var birthday: String = "",
    var nationality: String = "",
    var title: String? = null
)

/*
 * Request body for registering a token, with an optional previous token plus user, device, app and
 * locale identifiers.
 */
package com.cysanex.base.model.data

data class RegisterTokenBody(
    val token: String,
    val oldToken :String = "",
    val userId: String,
    val deviceId: String,
    val appId: String,
    val appVersion: String,
    val countryIsocode: String,
    val languageIsocode: String,
    val deviceModel: String = "",
    val devicePlatform: String = "",
)

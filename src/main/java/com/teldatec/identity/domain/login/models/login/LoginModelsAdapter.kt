/*
 * Maps data-layer results to login domain models: an ErrorEntity's JSON message becomes a
 * LoginErrorResponse, and ProfileData becomes a UserAuth0. A missing or unparsable error falls
 * back to a technical-error response instead of throwing.
 */
package com.teldatec.identity.domain.login.models.login

import com.cysanex.base.model.error.ErrorEntity
import com.google.gson.Gson
import com.teldatec.identity.data.models.profile.ProfileData
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.ui.login.constents.ApiErrorCodes
import javax.inject.Inject

class LoginModelsAdapter @Inject constructor() {

    /**
     * Expects entity.message to be JSON like {"meta": {...}}; any exception Gson raises, such as
     * on malformed JSON, yields the technical error.
     */
    fun errorEntityToApigeeError(errorEntity: ErrorEntity?): LoginErrorResponse {
        // A null entity, or a null parse result, reaches the elvis and becomes the technical
        // error.
        return errorEntity?.let { entity ->
            try {
                // Parse the error message JSON into a LoginErrorResponse
                Gson().fromJson(entity.message, LoginErrorResponse::class.java)
            } catch (e: Exception) {
                createTechnicalErrorResponse()
            }
        } ?: createTechnicalErrorResponse()
    }

    /**
     * Only errorCode is filled, so callers spot this fallback by comparing it with
     * ApiErrorCodes.TechnicalError.name.
     */
    private fun createTechnicalErrorResponse(): LoginErrorResponse {
        return LoginErrorResponse(
            LoginErrorBody(
                statusCode = "",
                errorCode = ApiErrorCodes.TechnicalError.name,
                message = "",
                detail = "",
            )
        )
    }

    /**
     * Copies ten fields from profileDataDetails onto a new UserAuth0; other fields stay as its
     * no-arg constructor leaves them.
     */
    fun convertProfileToAuth0(response: ProfileData): UserAuth0 {
        return UserAuth0().also {
            it.firstName = response.profileDataDetails.firstName
            it.lastName = response.profileDataDetails.lastName
            it.userContactNumberList = response.profileDataDetails.userContactNumberList
            it.birthday = response.profileDataDetails.birthday
            it.userLoyalty = response.profileDataDetails.userLoyalty
            it.username = response.profileDataDetails.username
            it.title = response.profileDataDetails.title
            it.userAddressList = response.profileDataDetails.userAddressList
            it.nationality = response.profileDataDetails.nationality
            it.isPhoneVerified = response.profileDataDetails.isPhoneVerified
        }
    }
}

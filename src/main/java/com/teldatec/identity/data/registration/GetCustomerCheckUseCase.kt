/*
 * Checks whether a customer already exists for a trimmed email or a country-code-prefixed phone
 * number, and maps the repository's answer to a CustomerCheck. The repository receives onLoading
 * directly. Its onSuccess and onError callbacks are each turned into a single onResponse call. A
 * null result or any error becomes Unknown.
 */
package com.teldatec.identity.data.registration

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.identity.data.repository.registration.IRegistrationRepository
import com.teldatec.identity.domain.login.models.user.FindUsers

class GetCustomerCheckUseCase(
    private val registrationRepository: IRegistrationRepository,
) {

    suspend operator fun invoke(
        countryCode: String?,
        email: String?,
        phoneNumber: String?,
        onLoading: (Boolean) -> Unit,
        onResponse: (CustomerCheck) -> Unit,
    ) {
        // The feature toggle value is passed to checkCustomer as its version flag.
        val isFindCustomerEndPointEnabled = FeatureToggleHelperImp.isFeatureSupported("existing_number_registration")
        val finalEmail = email?.trim()
        // The country code is joined with no separator, e.g. "+44" and " 7700 " give "+447700"; a
        // null phone number stays null.
        val finalPhoneNumber = phoneNumber?.trim()?.let { countryCode + it }

        registrationRepository.checkCustomer(
            version = isFindCustomerEndPointEnabled,
            email = finalEmail,
            phoneNumber = finalPhoneNumber,
            onLoading = onLoading,
            onSuccess = { findUsers: FindUsers? ->
                findUsers?.let {
                    if (findUsers.customerExist) {
                        // Without an email the check was made on the phone number
                        if (email.isNullOrBlank()) {
                            // The test uses the raw email rather than finalEmail, so a blank email
                            // counts as a phone-only check, and isPhoneAvailable then picks
                            // overridable or conflict.
                            if (findUsers.isPhoneAvailable) {
                                onResponse(CustomerCheck.PhoneOverridable)
                            } else {
                                onResponse(CustomerCheck.PhoneConflict)
                            }
                        } else {
                            onResponse(CustomerCheck.EmailConflict)
                        }
                    } else if (findUsers.isReachable) {
                        // Reached when no customer exists; isReachable decides between NewEmail
                        // and InvalidEmail.
                        onResponse(CustomerCheck.NewEmail)
                    } else {
                        onResponse(CustomerCheck.InvalidEmail)
                    }
                } ?: onResponse(CustomerCheck.Unknown)
            },
            onError = {
                onResponse(CustomerCheck.Unknown)
            },
        )
    }
}

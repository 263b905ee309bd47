/*
 * Stores a signed-in user's tokens and profile on the device after login, and clears login state
 * when a Facebook token exchange fails. saveUserDataLocally runs four private savers in a fixed
 * order: tokens, phone number, profile, then loyalty. The social-login variant runs the same
 * savers except the token step. Tokens go to Auth0DataHelper, and everything else goes to
 * BaseSharedPreferences, which the reset method also clears.
 */
package com.teldatec.identity.usecase.login

import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import com.teldatec.identity.data.Auth0DataHelper
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenData
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import java.util.Locale
import javax.inject.Inject

class LoginLocalDataManagerImpl @Inject constructor(
    val auth0DataHelper: Auth0DataHelper,
    private val baseSharedPreferences: BaseSharedPreferences
) : LocalDataManager {

    /**
     * Does nothing when auth is null. saveTokens runs first and rewrites auth.accessToken with the
     * token-type prefix, so any later reader of the same object sees the prefixed value.
     */
    override fun saveUserDataLocally(auth: UserAuth0?) {

        auth?.let {
            this.saveTokens(it)
            this.saveUserPhoneNumber(it)
            this.saveUserProfileInfo(it)
            this.saveUserLoyaltyInfo(it)
        }
    }

    /**
     * Sets the logged-in flag to false and clears the stored login and profile data. It makes no
     * call to auth0DataHelper, so tokens saved by saveTokens are not touched here.
     */
    override fun resetFacebookOnErrorExchangeToken() {

        baseSharedPreferences.setUserLoggedIn(false)
        baseSharedPreferences.clearLoginData()
        baseSharedPreferences.clearUserProfile()
    }

    /**
     * Takes a non-null user and leaves the stored tokens unchanged, because saveTokens is not
     * called on this path.
     */
    override fun saveUserDataLocallyAfterSocialLogin(user: UserAuth0) {

        this.saveUserPhoneNumber(user)
        this.saveUserProfileInfo(user)
        this.saveUserLoyaltyInfo(user)
    }

    private fun saveTokens(auth: UserAuth0) {
        auth0DataHelper.saveAuth0Data(
            RefreshAuth0TokenData().apply {
                // Falls back to "Bearer" when the token type is missing or empty
                val tokenType = auth.tokenType?.let {
                    if (it.isEmpty()) "Bearer" else it
                } ?: "Bearer"
                // Example: with tokenType null and accessToken "abc", the result is "Bearer abc".
                // A null accessToken becomes "Bearer null" through string concatenation.
                accessToken = tokenType + " " + auth.accessToken
                // Writes the prefixed value back into the caller's object as well, so the
                // in-memory token matches the stored one.
                auth.accessToken = tokenType + " " + auth.accessToken
                expiresIn = auth.expiresIn
                idToken = auth.idToken
                refreshToken = auth.refreshToken
                // Stores the raw token type rather than the fallback, so a missing type stays null
                // here even though the token string used "Bearer".
                this.tokenType = auth.tokenType
            })
    }

    private fun saveUserLoyaltyInfo(auth: UserAuth0) {
        // Loyalty data is written only when userLoyalty is present, and a null field inside it is
        // stored as an empty string.
        auth.userLoyalty?.run {
            baseSharedPreferences.setEntertainerKey(entertainerKey.orEmpty())
            baseSharedPreferences.setLoyaltyCardNumber(cardNumber.orEmpty())
            cardNumber?.length
            baseSharedPreferences.setLoyaltyType(loyaltyType.orEmpty())
        }
    }

    private fun saveUserPhoneNumber(auth: UserAuth0) {
        // Only the first contact number is kept. A null or empty list leaves the stored phone
        // number as it was.
        auth.userContactNumberList?.run {
            if (this.isNotEmpty()) {
                baseSharedPreferences.setPhoneNumber(this[0].number)
            }
        }
    }

    private fun saveUserProfileInfo(auth: UserAuth0) {
        baseSharedPreferences.setBirthday(StringUtils.trimOrEmpty(auth.birthday))
        baseSharedPreferences.setNationality(StringUtils.trimOrEmpty(auth.nationality))
        baseSharedPreferences.setUsername(StringUtils.trimOrEmpty(auth.username))
        // the signed-in customer's id (read by the address form's analytics), as AuthenticationHelperImpl stores it
        baseSharedPreferences.setUserId(StringUtils.trimOrEmpty(auth.username))
        baseSharedPreferences.setFirstName(StringUtils.trimOrEmpty(auth.firstName))
        baseSharedPreferences.setLastName(StringUtils.trimOrEmpty(auth.lastName))
        // The format always inserts one space between the two parts, even when either part is
        // empty.
        baseSharedPreferences.setFullName(
            String.format(
                Locale.getDefault(),
                "%s %s",
                StringUtils.trimOrEmpty(auth.firstName),
                StringUtils.trimOrEmpty(auth.lastName)
            )
        )
        baseSharedPreferences.setPreferredLanguage(
            StringUtils.trimOrEmpty(auth.preferredLanguage)
        )
        baseSharedPreferences.setCountryOfOperation(
            StringUtils.trimOrEmpty(auth.countryOfOperation)
        )
        baseSharedPreferences.setGender(
            StringUtils.trimOrEmpty(auth.gender)
        )
        // The logged-in flag is set inside the profile saver, so the social-login path also marks
        // the user as logged in.
        baseSharedPreferences.setUserLoggedIn(true)
        baseSharedPreferences.setPrivacyPolicyAccepted(auth.isPrivacyPolicyAccepted)
        baseSharedPreferences.setTitle(StringUtils.trimOrEmpty(auth.title))
        // Nullable flags default to false, while the privacy-policy flag above is passed through
        // as it is.
        baseSharedPreferences.setPhoneVerified(auth.isPhoneVerified ?: false)
        baseSharedPreferences.setBirthday(StringUtils.trimOrEmpty(auth.birthday))
        baseSharedPreferences.setMobileFendeMexEnabled(auth.mobileFendeMexEnabled ?: false)
    }

}

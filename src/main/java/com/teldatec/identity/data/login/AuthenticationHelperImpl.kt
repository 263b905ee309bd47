/*
 * Copies a signed-in user's tokens and profile into local storage after a password login, a social
 * login or a registration. Token fields go to Auth0DataHelper as a RefreshAuth0TokenData whose
 * access token is prefixed with the token type. Profile fields, the logged-in flag and loyalty
 * data go to BaseSharedPreferences. A loyalty card number is also sent to AnalyticsTracker as a
 * user property, and registration also reports through AddressUtil whether a default delivery
 * address is saved. The three save methods share no state beyond these stores, and within each one
 * later writes to the same key replace earlier ones.
 */
package com.teldatec.identity.data.login

import android.content.Context
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import com.teldatec.identity.data.Auth0DataHelper
import com.teldatec.identity.data.models.register.RegisterV3Response
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenData
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import analytics.AnalyticsTracker
import app.search.model.UserProperty
import java.util.Locale
import javax.inject.Inject

/**
 * Within this class, context is used only to get the AnalyticsTracker instance.
 */
class AuthenticationHelperImpl @Inject constructor(
    val auth0DataHelper: Auth0DataHelper,
    val context: Context,
    private val baseSharedPreferences: BaseSharedPreferences
) : AuthenticationHelper {

    /**
     * A null auth writes nothing, since every block below checks for null on its own.
     */
    override fun saveUserDataLocally(auth: UserAuth0?) {
        if (auth != null) {
            auth0DataHelper.saveAuth0Data(RefreshAuth0TokenData().apply {
                // Fall back to "Bearer" when the token type is missing or empty
                val bearerType =
                    auth.tokenType?.ifEmpty { "Bearer" } ?: "Bearer"
                accessToken = "$bearerType ${auth.accessToken}"
                // This also rewrites the caller's UserAuth0, so both copies hold the prefixed
                // token; for example, type "Bearer" with token "abc" gives "Bearer abc" in each.
                auth.accessToken = "$bearerType ${auth.accessToken}"
                expiresIn = auth.expiresIn
                idToken = auth.idToken
                refreshToken = auth.refreshToken
                tokenType = auth.tokenType
            })
        }
        // Only the first listed contact number is kept, and a null or empty list leaves the stored
        // mobile number as it was.
        if (auth?.userContactNumberList != null && !auth.userContactNumberList!!.isEmpty()) {
            baseSharedPreferences.setMobileNumber(
                auth.userContactNumberList!![0].number
            )
        }
        if (auth != null) {
            baseSharedPreferences.apply {
                setBirthday(StringUtils.trimOrEmpty(auth.birthday))
                setNationality(StringUtils.trimOrEmpty(auth.nationality))
                setUsername(StringUtils.trimOrEmpty(auth.username))
                // the signed-in customer's id (read by analytics and the profile completion): the sign-in's user name
                setUserId(StringUtils.trimOrEmpty(auth.username))
                setFirstName(
                    StringUtils.trimOrEmpty(
                        auth.firstName
                    )
                )
                setLastName(
                    StringUtils.trimOrEmpty(
                        auth.lastName
                    )
                )
                // The two trimmed names are joined by one space: "Ana" and "Lee" give "Ana Lee",
                // and an empty last name gives "Ana " with a trailing space.
                setFullName(
                    String.format(
                        Locale.getDefault(), "%s %s",
                        StringUtils.trimOrEmpty(
                            auth.firstName
                        ), StringUtils.trimOrEmpty(
                            auth.lastName
                        )
                    )
                )
                setPreferredLanguage(
                    StringUtils.trimOrEmpty(
                        auth.preferredLanguage
                    )
                )
                setCountryOfOperation(
                    StringUtils.trimOrEmpty(
                        auth.countryOfOperation
                    )
                )
                setGender(StringUtils.trimOrEmpty(auth.gender))
                setLoggedIn(true)
                setPrivacyPolicyAccepted(auth.isPrivacyPolicyAccepted)
                setTitle(
                    StringUtils.trimOrEmpty(auth.title)
                )
                // Birthday is written again here with the same trimmed value as at the top of this
                // block.
                setBirthday(
                    StringUtils.trimOrEmpty(auth.birthday)
                )
                // A missing flag is stored as false.
                setMobileFendeMexEnabled(
                    auth.mobileFendeMexEnabled ?: false)
            }
        }
        // These three run after the block above, so a non-null nationality, birthday or title
        // replaces the trimmed value with the raw one; for example, " Mr " stays " Mr " instead of
        // "Mr". A null value keeps what the block stored.
        if (auth != null && auth.nationality != null) {
            baseSharedPreferences.setNationality(auth.nationality)
        }
        if (auth != null && auth.birthday != null) {
            baseSharedPreferences.setBirthday(auth.birthday)
        }
        if (auth != null && auth.title != null) {
            baseSharedPreferences.setTitle(auth.title)
        }

        // Each loyalty value is stored only when it is non-null. The card number is also sent to
        // analytics under "myclub_member_id".
        auth?.userLoyalty?.run {
            entertainerKey?.let { baseSharedPreferences.setEntertainerKey(it) }
            cardNumber?.let {
                baseSharedPreferences.setLoyaltyCardNumber(it)
                AnalyticsTracker.getInstance(context)
                    .setUserProperty(UserProperty("myclub_member_id", it))
            }
            loyaltyType?.let { baseSharedPreferences.setLoyaltyType(it) }
        }


    }

    /**
     * For a non-null user, this follows the profile part of saveUserDataLocally with the same
     * mobile-number, trimming, raw-override and loyalty rules. It saves no tokens and sets no user
     * id.
     */
    override fun saveUserDataLocallyAfterSocialLogin(user: UserAuth0) {
        if (user.userContactNumberList != null && !user.userContactNumberList!!.isEmpty()) {
            baseSharedPreferences.setMobileNumber(
                user.userContactNumberList!![0].number
            )
        }

        baseSharedPreferences.apply {
            setBirthday(StringUtils.trimOrEmpty(user.birthday))
            setNationality(StringUtils.trimOrEmpty(user.nationality))
            setUsername(StringUtils.trimOrEmpty(user.username))
            setFirstName(
                StringUtils.trimOrEmpty(
                    user.firstName
                )
            )
            setLastName(
                StringUtils.trimOrEmpty(
                    user.lastName
                )
            )
            setFullName(
                String.format(
                    Locale.getDefault(), "%s %s",
                    StringUtils.trimOrEmpty(
                        user.firstName
                    ), StringUtils.trimOrEmpty(
                        user.lastName
                    )
                )
            )
            setPreferredLanguage(
                StringUtils.trimOrEmpty(
                    user.preferredLanguage
                )
            )
            setCountryOfOperation(
                StringUtils.trimOrEmpty(
                    user.countryOfOperation
                )
            )
            setGender(StringUtils.trimOrEmpty(user.gender))
            setLoggedIn(true)
            setPrivacyPolicyAccepted(user.isPrivacyPolicyAccepted)
            setTitle(
                StringUtils.trimOrEmpty(user.title)
            )
            setBirthday(StringUtils.trimOrEmpty(user.birthday))
            setMobileFendeMexEnabled(user.mobileFendeMexEnabled ?: false)
        }

        // As in the login path, a non-null raw value here replaces the trimmed one stored just
        // above.
        if (user.nationality != null) {
            baseSharedPreferences.setNationality(user.nationality)
        }
        if (user.birthday != null) {
            baseSharedPreferences.setBirthday(user.birthday)
        }
        if (user.title != null) {
            baseSharedPreferences.setTitle(user.title)
        }


        user.userLoyalty?.let {
            with(it) {
                entertainerKey?.let { baseSharedPreferences.setEntertainerKey(it) }
                // The renamed lambda parameter keeps the card number separate from the outer it,
                // which is the loyalty object.
                cardNumber?.let { cardNumberId ->
                    baseSharedPreferences.setLoyaltyCardNumber(cardNumberId)
                    AnalyticsTracker.getInstance(context)
                        .setUserProperty(UserProperty("myclub_member_id", cardNumberId))
                }
                loyaltyType?.let { baseSharedPreferences.setLoyaltyType(it) }
            }
        }

    }

    /**
     * Tokens come from the registration response. Profile fields are stored as given, without
     * trimming, so the full name is built from the raw first and last names.
     */
    override fun saveUserDataLocallyRegistration(
        user: RegisterV3Response, credentials: UserAuth0
    ) {
        auth0DataHelper.saveAuth0Data(RefreshAuth0TokenData().apply {
            // Fall back to "Bearer" when the token type is missing or empty
            val bearerType =
                user.tokenType?.ifEmpty { "Bearer" } ?: "Bearer"
            accessToken = "$bearerType ${user.accessToken}"
            // As in saveUserDataLocally, the response object itself is left holding the prefixed
            // token.
            user.accessToken = "$bearerType ${user.accessToken}"
            expiresIn = user.expiresIn
            idToken = user.idToken
            refreshToken = user.refreshToken
            tokenType = user.tokenType
        })
        baseSharedPreferences.apply {
            setUsername(user.username)
            setFirstName(user.firstName)
            setLastName(user.lastName)
            setFullName(String.format(Locale.getDefault(), "%s %s", user.firstName, user.lastName))
            setMobileNumber(user.mobileNumber)
            setLoggedIn(true)
            // The flag is true only when the StringUtils check passes and policyAccept equals "y"
            // in either case: "Y" gives true, while "n" or "yes" give false.
            setPrivacyPolicyAccepted(
                !StringUtils.isNullOrEmptyOrNullText(
                    user.policyAccept,
                    true
                ) && user.policyAccept.equals("y", ignoreCase = true))
            setTitle(user.title)
        }

        // This runs after setLoggedIn(true) above, so the flag passed to isDefaultAddressSelected
        // is read from a state just marked logged in. The result goes to analytics as the text
        // "true" or "false".
        AnalyticsTracker.getInstance(context).setUserProperty(
            UserProperty(
                "default_delivery_address",
                AddressUtil.isDefaultAddressSelected(
                    baseSharedPreferences.isLoggedIn()
                ).toString()
            )
        )

        // Loyalty data is handled as in the login paths, with each value stored only when present
        // and the card number also sent to analytics.
        user.userLoyalty?.let {
            with(it) {
                entertainerKey?.let { baseSharedPreferences.setEntertainerKey(it) }
                cardNumber?.let { cardNumberId ->
                    baseSharedPreferences.setLoyaltyCardNumber(cardNumberId)
                    AnalyticsTracker.getInstance(context)
                        .setUserProperty(UserProperty("myclub_member_id", cardNumberId))
                }
                loyaltyType?.let { baseSharedPreferences.setLoyaltyType(it) }
            }
        }

    }
}

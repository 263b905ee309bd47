/*
 * Runs the profile screen's server calls and turns each use-case callback into a LiveData event
 * that the UI observes. Each public action launches a coroutine on the main dispatcher and calls
 * one use case with loading, success and error lambdas. Those lambdas post Loading, Success or
 * Error states, or plain Booleans, to that action's own SingleLiveEvent. Profile reads write the
 * phone-verified flag to shared preferences, and updateUserPhoneNumber reads the stored country
 * code and number back. A 409 conflict on update can be routed to phoneNumberSubject, and a
 * MediatorLiveData derives a verification verdict from each successful profile read, using a flag
 * that must be set first.
 */
package app.userprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import logging.Logger
import com.jalladex.carrefouruae.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.ApigeeError
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ResponseStatus
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.teldatec.identity.data.models.profile.NewProfile
import com.teldatec.identity.data.models.profile.ProfileData
import com.teldatec.identity.data.models.profile.UserProfileUpdateResponse
import com.teldatec.identity.domain.login.models.user.FindUsers
import com.teldatec.identity.domain.profile.GetProfileUseCase
import com.teldatec.identity.domain.profile.UpdateProfileUseCase
import com.teldatec.identity.domain.profile.UpdateUserPhoneNumberUseCase
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import app.passwordcheck.PasswordPolicyViewModel
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.launch
import retrofit2.HttpException
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

/**
 * The injected preferences object is written here (phone-verified flag, nationality) and read here
 * (country code, phone number), so these methods share state through it.
 */
class UserProfileViewModel @Inject constructor(
    private val getProfileUseCase: GetProfileUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase,
    private val updateUserPhoneNumberUseCase: UpdateUserPhoneNumberUseCase,
    private val baseSharedPreferences: BaseSharedPreferences
) : PasswordPolicyViewModel() {

    /**
     * Read inside each coroutine at call time, so a toggle change takes effect on the next update
     * or user check without rebuilding this object.
     */
    private fun isExistingNumberRegistrationEnabled(): Boolean =
        FeatureToggleHelperImp.isFeatureSupported("existing_number_registration")

    /**
     * Carries the new mobile number out of updateProfile when a conflict says it is already taken;
     * as a PublishSubject it replays nothing, so only subscribers attached before the emission
     * receive it.
     */
    val phoneNumberSubject = PublishSubject.create<String>()

    /**
     * Written only by getProfile; it is also the source that _phoneVerificationState listens to.
     */
    private val _profileDataLiveData = SingleLiveEvent<UiState<ProfileData>>()
    val profileDataLiveData: LiveData<UiState<ProfileData>> get() = _profileDataLiveData

    private val _profileUpdateResultLiveData = SingleLiveEvent<UiState<UserProfileUpdateResponse>>()
    val profileUpdateResultLiveData: LiveData<UiState<UserProfileUpdateResponse>> get() = _profileUpdateResultLiveData

    private val _findUsersLiveData = SingleLiveEvent<UiState<FindUsers>>()
    val findUsersLiveData: LiveData<UiState<FindUsers>> get() = _findUsersLiveData

    /**
     * This and the two events below are exposed with their mutable SingleLiveEvent type rather
     * than LiveData. Here updateUserPhoneNumber posts true on success and false on failure.
     */
    private val _phoneUpdateLiveData = SingleLiveEvent<Boolean>()
    val phoneUpdateLiveData: SingleLiveEvent<Boolean> get() = _phoneUpdateLiveData

    /**
     * Set only to true, and only when the profile has no contact numbers; in that case
     * _newUserLiveData is not posted.
     */
    private val _phoneStatusLiveData = SingleLiveEvent<Boolean>()
    val phoneStatusLiveData: SingleLiveEvent<Boolean> get() = _phoneStatusLiveData

    /**
     * Posts false only for a new user with an unverified number when the caller also passed
     * newUser true; every other outcome posts true.
     */
    private val _newUserLiveData = SingleLiveEvent<Boolean>()
    val newUserLiveData: SingleLiveEvent<Boolean> get() = _newUserLiveData

    /**
     * Traced cases: empty contact list posts phoneStatus true; a non-empty, unverified list with a
     * new-user profile and newUser true stores nationality and posts false; a verified list, a
     * non-new user, newUser false, missing details or a failed read all post true.
     */
    fun getProfilePhoneNumberStatus(newUser: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            getProfileUseCase.getProfile(
                onLoading = { },
                onSuccess = { profileData ->
                    profileData.getProfileDataDetails().let { userProfileData ->
                        userProfileData?.let {
                            // Stored before any branching, so the preference follows the latest
                            // read whichever event is posted.
                            baseSharedPreferences.setPhoneVerified(userProfileData.getIsPhoneVerified())
                            if (it.getUserContactNumberList().isEmpty())
                                _phoneStatusLiveData.setValue(true)
                            else {
                                if (!it.getUserContactNumberList().isEmpty() && !it.getIsPhoneVerified()) {
                                    if (it.getNewUser() && newUser) {
                                        // Nationality is saved only on the new-user path, just
                                        // before false is posted.
                                        baseSharedPreferences.setNationality(
                                            StringUtils.trimOrEmpty(
                                                it.getNationality()
                                            )
                                        )
                                        _newUserLiveData.setValue(false)
                                    } else
                                        _newUserLiveData.setValue(true)
                                } else {
                                    _newUserLiveData.setValue(true)
                                }
                            }
                        } ?: _newUserLiveData.setValue(true)
                    }
                },
                onError = { _newUserLiveData.setValue(true) }
            )
        }
    }

    /**
     * The toggle value is passed to the use case ahead of the profile. The result event carries
     * Loading, then either Success or Error, unless a matching conflict diverts the outcome to
     * phoneNumberSubject.
     */
    fun updateProfile(profileData: NewProfile) {
        viewModelScope.launch(Dispatchers.Main) {
            val isExistingNumberRegistrationEnabled = isExistingNumberRegistrationEnabled()
            updateProfileUseCase(
                isExistingNumberRegistrationEnabled,
                profileData,
                { isLoading ->
                    if (isLoading) {
                        // Only a true loading signal posts Loading; the end of loading shows up as
                        // the Success or Error that follows.
                        _profileUpdateResultLiveData.setValue(UiState.Loading())
                    }
                },
                { userProfileUpdateResponse ->
                    _profileUpdateResultLiveData.setValue(UiState.Success(userProfileUpdateResponse))
                },
                { error ->
                    error?.run {
                        // On a conflict, the error body's status tells whether the new number is already taken
                        if (code == 409) {
                            // A 409 whose trimmed body status matches the "already exists" status
                            // emits the new number through phoneNumberSubject; any other 409 posts
                            // the update error. A throwable that is not an HttpException, or a
                            // body Gson cannot parse, lands in the catch and posts it too.
                            try {
                                val gson = Gson()
                                val json: String? =
                                    (throwable as HttpException).response()?.errorBody()?.string()
                                val message =
                                    GsonInstrumentation.fromJson(gson, json, ApigeeError::class.java)
                                val apigeeError = message.error
                                val status = StringUtils.trimOrEmpty(apigeeError?.status)
                                if (status == ResponseStatus.PHONE_NUMBER_ALREADY_EXISTS_RESPONSE_STATUS) {
                                    // On this path no Error is posted, so an observer of
                                    // profileUpdateResultLiveData is left on Loading and learns of
                                    // the conflict only through phoneNumberSubject.
                                    phoneNumberSubject.onNext(profileData.newMobileNumber)
                                } else {
                                    _profileUpdateResultLiveData.setValue(
                                        UiState.Error(
                                            messageResId = R.string.error_while_update_profile,
                                            errorEntity = this
                                        )
                                    )
                                }
                            } catch (e: Exception) {
                                Logger.e(e)
                                _profileUpdateResultLiveData.setValue(
                                    UiState.Error(
                                        messageResId = R.string.error_while_update_profile,
                                        errorEntity = this
                                    )
                                )
                            }
                        } else {
                            // Any non-409 code posts the profile-update message with the error as
                            // entity; a null error skips run entirely and posts the generic
                            // message instead.
                            _profileUpdateResultLiveData.setValue(
                                UiState.Error(
                                    messageResId = R.string.error_while_update_profile,
                                    errorEntity = this
                                )
                            )
                        }
                    } ?: _profileUpdateResultLiveData.setValue(
                        UiState.Error(
                            messageResId = com.cysanex.base.R.string.generic_error_message_text,
                            errorEntity = error
                        )
                    )
                }
            )
        }
    }

    /**
     * The stored country code and current number must be present before this is called, because
     * the non-null assertions run inside the coroutine and would throw there.
     */
    fun updateUserPhoneNumber(phoneNumberOnChangeDialog: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val currentCountryCode = baseSharedPreferences.getCountryCode()!!
            val currentNumber = baseSharedPreferences.getPhoneNumber()!!
            // The loading callback is empty, so this flow posts only the final true or false.
            updateUserPhoneNumberUseCase(
                currentCountryCode,
                currentNumber,
                phoneNumberOnChangeDialog,
                {},
                { _phoneUpdateLiveData.setValue(true) },
                { _phoneUpdateLiveData.setValue(false) }
            )
        }
    }

    /**
     * Unlike updateProfile, an error here is posted with only the error entity and no message
     * resource.
     */
    fun checkUser(phoneNumber: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val isExistingNumberRegistrationEnabled = isExistingNumberRegistrationEnabled()
            getProfileUseCase.checkUserExist(
                isExistingNumberRegistrationEnabled,
                phoneNumber,
                { isLoading ->
                    if (isLoading) {
                        _findUsersLiveData.setValue(UiState.Loading())
                    }
                },
                {
                    _findUsersLiveData.setValue(UiState.Success(it))
                },
                { error ->
                    _findUsersLiveData.setValue(UiState.Error(errorEntity = error))
                }
            )
        }
    }

    /**
     * Plain concatenation with no separator: country code "44" and number "7000" give "447000".
     */
    fun formatPhoneNumber(countryCode: String, phoneNumber: String): String {
        return "$countryCode$phoneNumber"
    }

    /**
     * Returns the first contact's number, or an empty string when the profile, its details or the
     * list is null or empty; for a list [a, b] it returns a's number.
     */
    fun extractPhoneNumber(profileData: ProfileData?): String {
        return profileData
            ?.getProfileDataDetails()
            ?.getUserContactNumberList()
            ?.takeIf { contactNumberList -> contactNumberList.isNotEmpty() }
            ?.let { contactNumberList -> contactNumberList.get(index = 0).getNumber()!! }
            .orEmpty()
    }

    /**
     * Posts full Loading, Success and Error states, and each Success also updates
     * _phoneVerificationState.
     */
    fun getProfile() {
        viewModelScope.launch(Dispatchers.Main) {
            getProfileUseCase.getProfile(
                onLoading = { isLoading ->
                    if (isLoading)
                        _profileDataLiveData.setValue(UiState.Loading())
                },
                onSuccess = { profileData ->
                    try {
                        // Success is posted even when details are null; only the preference write
                        // is skipped.
                        if (profileData.getProfileDataDetails() != null) {
                            baseSharedPreferences.setPhoneVerified(profileData.getProfileDataDetails().getIsPhoneVerified())
                        }
                        _profileDataLiveData.setValue(UiState.Success(profileData))
                    } catch (e: JsonSyntaxException) {
                        // A JsonSyntaxException is logged and nothing is posted, so the last state
                        // observers saw stays Loading.
                        Logger.e(e)
                    }
                },
                onError = { error ->
                    error?.run {
                        // A non-null error is posted as the entity without a message; a null one
                        // gets the generic message resource.
                        _profileDataLiveData.setValue(UiState.Error(errorEntity = error))
                    } ?: _profileDataLiveData.setValue(
                        UiState.Error(messageResId = com.cysanex.base.R.string.generic_error_message_text)
                    )
                }
            )
        }
    }

    // Used by the sign-in screens: the profile read after a login, and whether its phone number
    // still has to be verified when the country forces a verified number.
    private var forcePhoneNumberValidation = false
    /**
     * Acts only on Success, leaving the verdict unchanged on Loading or Error. The flag is read
     * when the Success arrives, so setForcePhoneNumberValidation must run before the read
     * completes. As a MediatorLiveData, it follows its source only while it has an active
     * observer.
     */
    private val _phoneVerificationState = androidx.lifecycle.MediatorLiveData<Boolean>().apply {
        addSource(profileDataLiveData) { state ->
            if (state is UiState.Success) {
                val verified = state.data?.getProfileDataDetails()?.getIsPhoneVerified() == true
                // Force off gives true regardless; force on gives true only when details exist and
                // report verified, so null details give false.
                value = !forcePhoneNumberValidation || verified
            }
        }
    }

    fun setForcePhoneNumberValidation(force: Boolean) {
        forcePhoneNumberValidation = force
    }

    /**
     * Returns the same LiveData as profileDataLiveData.
     */
    fun getProfileState(): LiveData<UiState<ProfileData>> = profileDataLiveData

    /** After each profile read: false when the number must be verified and is not; true otherwise. */
    fun getPhoneVerificationState(): LiveData<Boolean> = _phoneVerificationState

    /**
     * Delegates to getProfile, so it posts the same states and feeds the verification verdict.
     */
    fun fetchProfile() {
        getProfile()
    }
}

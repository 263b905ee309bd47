/*
 * Backs a profile-completion screen by validating phone, date-of-birth and nationality input,
 * sending a profile update and reporting each outcome through single-shot LiveData events the
 * screen observes. Profile updates run in viewModelScope through the update use case. Token
 * refresh and country change go through the base class's execute and switchState, which route
 * loading, success and error to separate handlers. A successful update writes the phone,
 * ISO-formatted date of birth and nationality into shared preferences, where
 * prefillFromPreferences reads them back. The profile is built from userUuid at call time, so
 * setUserUuid must run before updateProfilePhoneNumber for the uuid to be used.
 */
package app.profile.completion

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.country.CountryConfigHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.loyalty.transaction.history.share.CreateShareRequestBody
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.data.MatrixBaseResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.ApigeeError
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ConflictErrorCodes
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.PendingLiveData
import com.cysanex.base.viewmodel.UiState
import com.google.gson.Gson
import com.teldatec.identity.data.Auth0DataHelper
import com.teldatec.identity.data.models.profile.NewProfile
import com.teldatec.identity.data.models.profile.UserProfileUpdateResponse
import com.teldatec.identity.domain.country.ChangeCountryBody
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenBody
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenData
import com.teldatec.identity.domain.profile.UpdateProfileUseCase
import com.teldatec.identity.ui.profile.ICompleteProfileAnalytics
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import api.GenerateCardRequest
import verification.VerificationCallback
import network.ApiType
import identity.country.CountryApi
import app.services.RefreshTokenService
import retrofit2.HttpException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * ViewModel for the complete profile screen.
 */
@Instrumented
class CompleteProfileViewModel constructor(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val sharedPreferences: BaseSharedPreferences,
    private val api: CountryApi,
    private val updateProfileUseCase: UpdateProfileUseCase,
    private val phoneNumberRepo: PhoneNumberRepo,
    private val completeProfileAnalytics: ICompleteProfileAnalytics,
    private val auth0Refresh: RefreshTokenService,
    private val auth0DataHelper: Auth0DataHelper
) : RemoteDataViewModel(application, schedulerProvider) {

    // User Input profile data
    private var userUuid: String = ""

    /**
     * Carries Loading, Success or Error for each profile update; the screen sees it only through
     * the read-only LiveData below.
     */
    private val profileUpdateResult = SingleLiveEvent<UiState<UserProfileUpdateResponse>>()
    val profileUpdateStates: LiveData<UiState<UserProfileUpdateResponse>> = profileUpdateResult

    /**
     * Set to true only when a refresh returns a non-empty access token that was then saved; every
     * other refresh outcome sets false, so observers always get a definite answer.
     */
    private val tokenSavedState = PendingLiveData<Boolean>()
    val tokenSavedStateValue: PendingLiveData<Boolean> = tokenSavedState

    /**
     * Set to the inverse of the phone validity check on each non-empty validatePhoneNumber call.
     */
    private val phoneInvalidError = SingleLiveEvent<Boolean>()
    val phoneInvalidErrorState: SingleLiveEvent<Boolean> = phoneInvalidError

    private val dobErrorState = SingleLiveEvent<Boolean>()
    val dobErrorStateValue: SingleLiveEvent<Boolean> = dobErrorState

    private val nationalityErrorState = SingleLiveEvent<Boolean>()
    val nationalityErrorStateValue: SingleLiveEvent<Boolean> = nationalityErrorState

    /**
     * These three prefill events are emitted by prefillFromPreferences, each only when its stored
     * value is non-null and non-empty.
     */
    private val phoneNumberState = SingleLiveEvent<String>()
    val phoneNumberStateValue: SingleLiveEvent<String> = phoneNumberState

    private val dateOfBirthState = SingleLiveEvent<String>()
    val dateOfBirthStateValue: SingleLiveEvent<String> = dateOfBirthState

    private val nationalityState = SingleLiveEvent<String>()
    val nationalityStateValue: SingleLiveEvent<String> = nationalityState

    /**
     * Set to true or false on every validateDob call, so the latest value reflects the latest
     * input.
     */
    private val dobEmptyState = SingleLiveEvent<Boolean>()
    val dobEmptyStateValue: SingleLiveEvent<Boolean> = dobEmptyState

    private val nationalityEmptyState = SingleLiveEvent<Boolean>()
    val nationalityEmptyStateValue: SingleLiveEvent<Boolean> = nationalityEmptyState

    /**
     * Only ever set to true, when validatePhoneNumber receives an empty string.
     */
    private val phoneEmptyError = SingleLiveEvent<Boolean>()
    val phoneEmptyErrorState: SingleLiveEvent<Boolean> = phoneEmptyError

    /**
     * Only ever set to true, by onConsentToggled.
     */
    private val marketingConsent = SingleLiveEvent<Boolean>()
    val marketingConsentState = marketingConsent

    /**
     * Holds the yyyy-MM-dd form that setDisplayDob derives from an ISO timestamp.
     */
    private val displayDob = SingleLiveEvent<String>()
    val displayDobValue: SingleLiveEvent<String> = displayDob

    // First-launch flag
    private var firstLaunch = true

    private val defaultLanguage = "en"
    private val phonePrompt = "What is your mobile number?"
    private val context = application.applicationContext
    /**
     * These two values are the sources sent in the share-card requests: myClubSource for
     * generateCardForShare and shareSource for generateCardForShareSubscribe.
     */
    private val shareSource = "share"
    private val myClubSource = "myclub"
    /**
     * Sent as the contactType of every profile built in updateProfilePhoneNumber.
     */
    private val mobileType = "mobile"

    /**
     * Read from CountryConfigHelper on each access, so it follows the current country
     * configuration.
     */
    val countryCodeValue: String
        get() = CountryConfigHelper.getPhoneCountryCode()

    /**
     * A 409 whose error code matches the phone-conflict code gets the phone-conflict message. A
     * 409 with any other code gets the generic message. A throwable that is not an HttpException, or
     * a missing or unreadable error body, lands in the catch and gets the generic message.
     */
    private fun handleError(it: ErrorEntity) {
        if (it.code == 409) {
            try {
                // The error body is read as a string and parsed into ApigeeError; a null body or
                // malformed JSON throws into the catch below.
                val apigeeError: ApigeeError =
                    GsonInstrumentation.fromJson(Gson(), (it.throwable as HttpException).response()?.errorBody()
                        ?.string(), ApigeeError::class.java)
                // getNonNullString turns a missing meta or errorCode into a non-null string before
                // the comparison.
                val errorCode =
                    StringUtils.getNonNullString(apigeeError.meta?.errorCode)
                if (errorCode == ConflictErrorCodes.customerPhoneConflictError()) {
                    // Only this branch reports the phone-conflict message; other 409 codes get
                    // the generic message.
                    profileUpdateResult.value = UiState.Error(
                        errorEntity = it,
                        messageResId = R.string.error_phone_number_conflict
                    )
                } else {
                    profileUpdateResult.value = UiState.Error(
                        errorEntity = it,
                        messageResId = BaseR.string.generic_error_message_text
                    )
                }
            } catch (e: Exception) {
                Logger.d(e)
                profileUpdateResult.value = UiState.Error(
                    errorEntity = it,
                    messageResId = BaseR.string.generic_error_message_text
                )
            }
        } else {
            profileUpdateResult.value =
                UiState.Error(
                    errorEntity = it,
                    messageResId = BaseR.string.generic_error_message_text
                )
        }
    }

    /**
     * switchState picks one of the three handlers from the wrapper's state; only success and error
     * change tokenSavedState.
     */
    private fun onTokenRefreshResult(it: DataWrapper<MatrixBaseResponse<RefreshAuth0TokenData>>) {
        switchState(
            it,
            { loading -> onTokenRefreshLoading(loading) },
            { success -> onTokenRefreshSuccess(success) },
            { error -> onTokenRefreshError(error) }
        )
    }

    private fun onTokenRefreshLoading(it: DataWrapper<MatrixBaseResponse<RefreshAuth0TokenData>>) {

    }

    /**
     * Saves only when the nested data and its accessToken are both present and the token is
     * non-empty; an empty token or a missing chain sets false.
     */
    private fun onTokenRefreshSuccess(it: DataWrapper<MatrixBaseResponse<RefreshAuth0TokenData>>) {
        it.data?.data?.accessToken?.let { accessToken ->
            if (accessToken.isNotEmpty()) {
                // The token is stored prefixed with its type
                val tokenData = it.data?.data?.apply {
                    // apply changes the response object in place, so the saved object carries the
                    // prefixed token; for example, tokenType "Bearer" and accessToken "abc" give
                    // "Bearer abc".
                    this.accessToken = "$tokenType ${this.accessToken}"
                }
                // tokenData is reached through the same chain the enclosing let already found
                // non-null.
                auth0DataHelper.saveAuth0Data(tokenData!!)
                tokenSavedState.value = true
            } else {
                tokenSavedState.value = false
            }
        } ?: run {
            tokenSavedState.value = false
        }
    }

    /**
     * Any refresh error sets false, which leaves observers a definite outcome instead of a pending
     * value.
     */
    private fun onTokenRefreshError(it: DataWrapper<MatrixBaseResponse<RefreshAuth0TokenData>>) {
        tokenSavedState.value = false
    }

    /**
     * Called only after a successful update, so preferences hold only values the server accepted;
     * an empty or unparsable birthday is stored as an empty string.
     */
    private fun applyProfileUpdate(updatedProfile: NewProfile) {
        sharedPreferences.setMobileNumber(updatedProfile.newMobileNumber)
        sharedPreferences.setDateOfBirth(convertDobToIso(updatedProfile.birthday.orEmpty()))
        sharedPreferences.setNationality(updatedProfile.nationality)
    }

    /**
     * Routes the country-change wrapper through switchState to the three handlers below.
     */
    private fun onCountryChangeResult(result: DataWrapper<*>) {
        switchState(
            result,
            { loading -> onCountryChangeLoading(loading) },
            { success -> onCountryChangeSuccess(success) },
            { error -> onCountryChangeError(error) }
        )
    }

    private fun onCountryChangeLoading(loading: DataWrapper<*>) {
    }

    private fun onCountryChangeSuccess(success: DataWrapper<*>) {

    }

    private fun onCountryChangeError(error: DataWrapper<*>) {

    }

    /**
     * Turns a yyyy-MM-dd date into a timestamp at midnight; for example, "1990-05-17" gives
     * "1990-05-17T00:00:00.000Z". The Z is a literal character and both formats use the default
     * time zone, so the day never shifts. Empty input or a parse failure returns an empty string.
     */
    private fun convertDobToIso(dobDisplay: String): String {
        if (dobDisplay.isNotEmpty()) {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            return try {
                val date = sdf.parse(dobDisplay)
                val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
                outputFormat.format(date)
            } catch (e: ParseException) {
                Logger.d(e)
                ""
            }
        } else {
            return ""
        }
    }

    /**
     * Looks up the flag resource for the store ID currently held in preferences.
     */
    fun getCountryFlagValue(): Int {
        return CountryConfigHelper.getCountryFlag(sharedPreferences.getStoreID())
    }

    /**
     * Each field is emitted in the form it was stored; applyProfileUpdate stores the date of birth
     * as an ISO timestamp, which setDisplayDob can turn back into yyyy-MM-dd.
     */
    fun prefillFromPreferences() {
        if (!StringUtils.isNullOrEmpty(sharedPreferences.getMobileNumber())) {
            phoneNumberState.value = sharedPreferences.getMobileNumber()
        }
        if (!StringUtils.isNullOrEmpty(sharedPreferences.getDateOfBirth())) {
            dateOfBirthState.value = sharedPreferences.getDateOfBirth()
        }
        if (!StringUtils.isNullOrEmpty(sharedPreferences.getNationality())) {
            nationalityState.value = sharedPreferences.getNationality()
        }
    }

    /**
     * The result is passed to the update use case as emailOrPhone on every profile update.
     */
    fun isExistingNumberRegistrationEnabled(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("existing_number_registration")
    }

    /**
     * Emits true for an empty string and false otherwise, on every call.
     */
    fun validateDob(dob: String) {
        if (dob.isEmpty()) {
            dobEmptyState.value = true
        } else {
            dobEmptyState.value = false
        }
    }

    fun validateNationality(nationality: String) {
        if (nationality.isEmpty()) {
            nationalityEmptyState.value = true
        } else {
            nationalityEmptyState.value = false
        }
    }

    /**
     * These two methods emit true unconditionally and are the only writers of their error events.
     */
    fun showDobError() {
        dobErrorState.value = true
    }

    fun showNationalityError() {
        nationalityErrorState.value = true
    }

    /**
     * Any click from a RadioButton emits true; clicks from other views emit nothing.
     */
    fun onConsentToggled(view: View) {
        if (view is RadioButton) {
            marketingConsent.value = true
        }
    }

    /**
     * Sends the stored refresh token and login type; the result reaches onTokenRefreshResult,
     * which sets tokenSavedState.
     */
    fun refreshAuth0Token() {
        val refreshToken = auth0DataHelper.getAuth0RefreshToken()
        val loginType = sharedPreferences.getLoginType()
        execute(
            true,
            auth0Refresh.refreshToken(RefreshAuth0TokenBody(refreshToken, loginType)),
        ) { onTokenRefreshResult(it) }
    }

    fun markFirstTimeCompleted() {
        sharedPreferences.setFirstTimeCompleted(true)
    }

    /**
     * Category and action are both "complete_profile"; the customer ID is turned into a string
     * before the non-null guard, and the label is guarded against null.
     */
    fun trackContinueClick(label: String) {
        completeProfileAnalytics.completeProfileEvents(
            "complete_profile",
            "complete_profile",
            StringUtils.getNonNullString(sharedPreferences.getCustomerId().toString()),
            sharedPreferences.getCurrentLanguage(),
            StringUtils.getNonNullString(label)
        )
    }

    /**
     * Uses the same arguments as trackContinueClick but reports through the phone-verify analytics
     * event.
     */
    fun trackPhoneVerifyClick(label: String) {
        completeProfileAnalytics.completeProfilePhoneVerifyEvents(
            "complete_profile",
            "complete_profile",
            StringUtils.getNonNullString(sharedPreferences.getCustomerId().toString()),
            sharedPreferences.getCurrentLanguage(),
            StringUtils.getNonNullString(label)
        )
    }

    fun setUserUuid(uuid: String) {
        this.userUuid = uuid
    }

    fun setFirstLaunch(value: Boolean) {
        this.firstLaunch = value
    }

    /**
     * Sends the stored country of operation together with the current store ID and language; the
     * result goes through onCountryChangeResult.
     */
    fun updateCountryOfOperations() {
        execute(
            true,
            api.setCountryOfOperations(
                storeId = sharedPreferences.getStoreID(),
                language = sharedPreferences.getCurrentLanguage(),
                body = ChangeCountryBody(sharedPreferences.getCountryOfOperation())
            ),
        ) { onCountryChangeResult(it) }
    }

    fun updateProfilePhoneNumber(
        phoneNumber: String,
        gender: String,
        dateOfBirth: String,
        loginType: String?
    ) {
        // First and last name and email come from preferences, while uuid comes from userUuid as
        // it is at this moment.
        val newProfile = NewProfile(
            firstName = sharedPreferences.getFirstName(),
            lastName = sharedPreferences.getLastName(),
            uuid = userUuid,
            birthday = dateOfBirth,
            newMobileNumber = phoneNumber,
            contactType = mobileType,
            phoneNumberForDuplicateCheck = sharedPreferences.getEmail(),
            oldEmail = sharedPreferences.getEmail(),
            gender = gender
        )
        // A non-null, non-empty loginType replaces the uuid set just above.
        if (!StringUtils.isNullOrEmpty(loginType)) {
            newProfile.uuid = StringUtils.getNonNullString(loginType)
        }
        // The launch is tied to viewModelScope, so an update still in flight is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            // onLoading emits Loading only when loading starts. onSuccess writes preferences
            // before posting Success, so observers that read preferences see the new values.
            updateProfileUseCase.invoke(
                emailOrPhone = isExistingNumberRegistrationEnabled(),
                profile = newProfile,
                onLoading = { isLoading ->
                    if (isLoading) profileUpdateResult.value = UiState.Loading()
                },
                onSuccess = { response ->
                    applyProfileUpdate(newProfile)
                    profileUpdateResult.value = UiState.Success(response)
                },
                onError = { error ->
                    if (error != null) {
                        // A non-null error goes through the 409 conflict check; a null error falls
                        // through to the generic message.
                        handleError(error)
                    } else {
                        profileUpdateResult.value = UiState.Error(
                            errorEntity = error,
                            messageResId = BaseR.string.generic_error_message_text
                        )
                    }
                }
            )
        }
    }

    /**
     * Empty input sets phoneEmptyError and returns before the validity check, leaving
     * phoneInvalidError unchanged.
     */
    fun validatePhoneNumber(phoneNumber: String) {
        if (phoneNumber.isEmpty()) {
            phoneEmptyError.value = true
            return
        }

        // Validity is decided by PhoneNumberFormatter using the application context and the phone
        // number repository.
        val isValid = PhoneNumberFormatter.isValidPhone(phoneNumber, context, phoneNumberRepo)
        phoneInvalidError.value = !isValid
    }

    fun isFormComplete(
        phoneInvalidError: Boolean,
        dobEmptyError: Boolean,
        nationalityEmptyError: Boolean,
        dobState: Boolean,
        phoneNumberFieldVisible: Boolean
    ): Boolean {
        // A visible phone field makes every branch return false. With dobState true, both the DOB
        // and nationality empty errors must also be false; for example, (dobState=true,
        // dobEmptyError=false, nationalityEmptyError=false, field hidden) gives true, and
        // dobEmptyError=true gives false.
        return if (phoneInvalidError && dobState) {
            !dobEmptyError && !nationalityEmptyError && !phoneNumberFieldVisible
        } else if (dobState) {
            !dobEmptyError && !nationalityEmptyError && !phoneNumberFieldVisible
        } else {
            !phoneNumberFieldVisible
        }
    }

    /**
     * Restores firstLaunch and userUuid to their initial values; the LiveData events keep their
     * last values.
     */
    fun resetState() {
        firstLaunch = true
        userUuid = ""
    }

    /**
     * Reverses convertDobToIso; for example, "1990-05-17T00:00:00.000Z" emits "1990-05-17". Empty
     * input or a parse failure emits nothing, so the previous display value stays.
     */
    fun setDisplayDob(dob:String){
        if(dob.isNotEmpty()) {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            try {
                val date = sdf.parse(dob)
                val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                outputFormat.format(date)
                displayDob.value = outputFormat.format(date).toString()
            } catch (e: ParseException) {
                Logger.d(e)
            }
        }
    }

    /**
     * Logs the "continue_click" analytics event and then sends a share-card request with the
     * myclub source; the outcome goes only to the caller's callback.
     */
    fun generateCardForShare(generateCardCallBack: VerificationCallback) {
        trackContinueClick("continue_click")
        val request = CreateShareRequestBody(myClubSource)
        GenerateCardRequest(
            generateCardListener = generateCardCallBack,
            requestObject = request,
            apiVersion = ApiType.APIGEE_V2
        ).execute()
    }

    /**
     * Same flow as generateCardForShare, but with its own analytics label and the share source.
     */
    fun generateCardForShareSubscribe(generateCardCallBack: VerificationCallback) {
        trackContinueClick("continue_click_share_subscribe")
        val request = CreateShareRequestBody(shareSource)
        GenerateCardRequest(
            generateCardListener = generateCardCallBack,
            requestObject = request,
            apiVersion = ApiType.APIGEE_V2
        ).execute()
    }

}

/*
 * Runs the sign-up screen. The form's fields live in the view model's uiState, and one modal
 * bottom sheet is shown at a time, picked by bottomSheetType. Effects keyed on uiState fields open
 * the error or phone-conflict sheet and report a finished registration to the caller. A valid,
 * throttled register tap turns the field values into a RegisterDataModel and passes it to
 * model.register. Links open a web view route with the encoded URL and title, and leaving the
 * screen resets the view model.
 */
package com.teldatec.identity.ui.registration

import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import com.cysanex.base.R.string as BaseString
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.RegistrationConsentAgreement
import com.cysanex.base.utils.BaseSharedPreferences
import network.NetworkUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.utils.throttleClicks
import com.teldatec.identity.R
import com.jalladex.carrefouruae.feature.pdp.domain.utils.encodeUrl
import com.teldatec.identity.data.models.register.RegisterDataModel
import com.teldatec.identity.data.registration.CustomerCheck
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.LoginScreens
import com.teldatec.identity.ui.login.constents.RegistrationBottomSheetTypes
import com.teldatec.identity.ui.login.constents.ScreenArguments
import com.teldatec.identity.ui.login.theme.LoginTheme
import com.teldatec.identity.ui.utils.DateAndTimeUtils
import kotlinx.coroutines.launch
import java.util.Locale
import widgets.bottomsheet.BottomSheetScaffold

/**
 * The model default is resolved with the factory from getVmFactory, so a caller passing its own
 * model never calls that factory. The caller gets the request data only through
 * successfulRegistrationAction, after the model reports a success response.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun RegistrationScreen(
    getVmFactory: () -> ViewModelProvider.Factory,
    model: RegistrationViewModel = viewModel(factory = getVmFactory()),
    navController: NavController,
    oneTrustAppId: String,
    baseSharedPreferences: BaseSharedPreferences,
    emailId: String,
    successfulRegistrationAction: (RegisterDataModel) -> Unit,
) {
    val context = LocalContext.current
    val customerCheck = remember { mutableStateOf<CustomerCheck?>(null) }
    // Holds which sheet the scaffold renders; null renders empty sheet content. openSheet sets it,
    // and picking a date or nationality clears it.
    val bottomSheetType = remember { mutableStateOf<RegistrationBottomSheetTypes?>(null) }
    val registrationConsentAgreement = remember { mutableStateOf<RegistrationConsentAgreement?>(null) }
    // False means the no-network state is shown. Back press and the no-network button set it back
    // to true; only the customer check and the register path set it false.
    val networkStatus = remember { mutableStateOf(true) }
    // The delegate is built anew on each recomposition and runs the toggle lookup only when read,
    // which happens when the register tap passes it to proceedToRegistration.
    val isShareSupported by lazy { FeatureToggleHelperImp.isFeatureSupported("mshare") }
    val keyboardController = LocalSoftwareKeyboardController.current
    // With half-expanded skipped, the sheet is either hidden or fully expanded.
    val scaffoldState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the open event is sent once each time the screen enters composition, not
    // on recomposition.
    LaunchedEffect(Unit) {
        model.hitAnalyticsEvent("signup_screen_open")
    }

    // This is not remembered, so the nationalities are loaded and set on every recomposition. If
    // the config lookup gives null, setCountryList receives null.
    CountryConfigHelper.loadNationalities(context)?.nationalities.also {
        model.setCountryList(it)
    }
    // The year of the minimum-age timestamp caps the picker's year range, so no year after it can
    // be chosen. The picker also opens on that same timestamp.
    val initialDate = StringUtils2.getMinimumAge()
    val currentYear = DateAndTimeUtils.getYearFromTimeStamp(initialDate)
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = StringUtils2.getMinimumAge(),
        initialDisplayedMonthMillis = StringUtils2.getMinimumAge(),
        yearRange = IntRange(start = 1920, endInclusive = currentYear)
    )

    // hide() is a suspend call, so it runs in the remembered scope rather than inline in a click
    // handler.
    val closeSheet: () -> Unit = {
        scope.launch {
            scaffoldState.hide()
        }
    }

    // The type is set before show() so the sheet already has content when it animates in.
    fun openSheet(type: RegistrationBottomSheetTypes, subType: BottomSheetSubTypes? = null) {
        scope.launch {
            bottomSheetType.value = type
            scaffoldState.show()
        }
    }

    val termAndConditionTitle =
        LocalizedStrings.rememberLocalizedString(R.string.term_and_condition)
    val privacyPolicyTitle = LocalizedStrings.rememberLocalizedString(R.string.privacy_policy)

    // Reading .value here subscribes the composable, so each new uiState recomposes the screen and
    // re-keys the effects below.
    val uiState = model.uiState.collectAsStateWithLifecycle().value

    LoginTheme {
        BottomSheetScaffold(
            scaffoldState = scaffoldState,
            sheetContent = {
                bottomSheetType.value?.let {
                        // The date and nationality choices write straight into the field states,
                        // and clearing bottomSheetType empties the sheet. Closing through the
                        // sheet's own action also clears the model's error state.
                        RegistrationBottomSheet(
                            viewModel = model,
                            phoneNumber = model.getUserPhoneNumber(),
                            registerUserCallback = {
                                uiState.fieldValidationUseCase.phoneNumberState.text.value  = ""
                            },
                            bottomSheetTypes = it,
                            dobSelectionListener = {dob ->
                                bottomSheetType.value = null
                                uiState.fieldValidationUseCase.dobState.text.value = dob
                            },
                            nationalitySelectorListener = {nationality ->
                                bottomSheetType.value = null
                                model.selectedNationality = nationality
                                uiState.fieldValidationUseCase.nationalityState.text.value = nationality.country_name
                            },
                            datePickerState =  datePickerState,
                            closeSheetListener = {
                                closeSheet()
                                model.updateErrorState()
                            },
                        )
                }
            },
        ) {
            // Keyed on a constant, so the agreement loads once per composition; until it arrives,
            // the form gets null.
            LaunchedEffect(true) {
                registrationConsentAgreement.value = model.registrationConsentAgreement()
            }

            // Keyed on the request's email, so success is handled only when that email changes
            // while a success response is present. The callback gets the request data, not the
            // response.
            LaunchedEffect(uiState.registerRequestDataModel?.email) {
                if (uiState?.registrationSuccessResponse != null) {
                    uiState.registerRequestDataModel?.let { successfulRegistrationAction(it) }
                }
            }

            // the registration call's failure (apiFailedErrorCode, which closing the sheet clears)
            LaunchedEffect(uiState.apiFailedErrorCode) {
                // Both sides are string resource ids, so only these two errors open the generic
                // error sheet; any other id shows nothing here.
                if (uiState.apiFailedErrorCode == BaseString.under_maintenance_message ||
                    uiState.apiFailedErrorCode == BaseString.something_wrong_error_message
                ) {
                    // This runs in an effect keyed on the error id, so the sheet is shown once
                    // each time the id changes to one of these two.
                    openSheet(RegistrationBottomSheetTypes.ErrorBottomSheet)
                }
            }

            // the customer check's phone answer (phoneOverridableError, which closing the sheet clears)
            LaunchedEffect(uiState.phoneOverridableError) {
                uiState.phoneOverridableError?.let {
                    if(it ==  CustomerCheck.PhoneOverridable.value){
                        // Any other non-null findCustomer error falls through to the generic error
                        // sheet. Like the call above, this runs once each time the error changes.
                        openSheet(RegistrationBottomSheetTypes.PhoneConflictBottomSheet)
                    }else{
                        openSheet(RegistrationBottomSheetTypes.ErrorBottomSheet)
                    }
                }
            }

            // A sheet swiped down or closed by its scrim clears the errors as its close action does,
            // so the same error arriving again shows its sheet again.
            LaunchedEffect(scaffoldState.isVisible) {
                if (!scaffoldState.isVisible) model.updateErrorState()
            }

            RegistrationComposeUI(
                agreement = registrationConsentAgreement.value,
                isLoading = uiState.isLoading,
                onBackPressListener = {
                    if(!networkStatus.value){
                        // While offline, back dismisses the no-network state instead of leaving
                        // the screen.
                        networkStatus.value  =  true
                    }else{
                        // Hands the value from the form back to the previous screen under the
                        // EmailId key before popping. If there is no previous entry, only the pop
                        // runs.
                        navController.previousBackStackEntry?.savedStateHandle?.set(ScreenArguments.EmailId.arg, it)
                        navController.popBackStack()
                    }
                },
                noNetworkCtaListener = {
                    networkStatus.value  =  true
                },
                checkCustomerAPI = {email, phone, accessToken ->
                   if(!NetworkUtils.isNetworkAvailable(context)){
                       // The keyboard is hidden so the no-network state is not covered; the
                       // customer check is skipped.
                       keyboardController?.hide()
                       networkStatus.value  =  false
                   }else{
                       model.findCustomer(phone, email, accessToken)
                   }
                },
                registerBtnClicked = throttleClicks(2000L) { isValid ->
                    if (isValid == ValidationFlag.VALIDATION_FAILED.value) {
                        model.hitAnalyticsEvent("signup_failed_invalid_form")
                    } else if (isValid == ValidationFlag.VALIDATION_PASSED.value) {
                        model.hitAnalyticsEvent("signup_button_tapped")
                        // The uiState passed here is the one captured in the composition that
                        // built this lambda.
                        proceedToRegistration(context, uiState, model, isShareSupported, networkStatus, datePickerState)
                    }
                },
                datePickerListener = {
                    openSheet(RegistrationBottomSheetTypes.DatePickerBottomSheet)
                },
                nationalitySelector = {
                    openSheet(RegistrationBottomSheetTypes.NationalitySelectorBottomSheet)
                },
                shareTermAndConditionListener = {
                    navigateToWebView(
                        navController,
                        CountryConfigHelper.getShareRewardsTermsUrl().orEmpty(),
                        termAndConditionTitle
                    )
                },
                carrefourPrivacyPolicyListener = {
                    val privacyPolicyUrl = model.getPrivacyPolicyUrl(
                        oneTrustAppId,
                        baseSharedPreferences.getCurrentLanguage(),
                        baseSharedPreferences.getUserCountry()
                    )
                    navigateToWebView(
                        navController,
                        privacyPolicyUrl,
                        privacyPolicyTitle
                    )
                },
                carrefourTermAndConditionListener = {
                    navigateToWebView(
                        navController,
                        CountryConfigHelper.getTermsAndConditionLink(context).orEmpty(),
                        termAndConditionTitle
                    )
                },
                isNetworkAvailable =  networkStatus.value,
                fieldValidationUseCase =  uiState.fieldValidationUseCase,
                emailId =  emailId,
                isShowLoadingText = uiState.isShowTextWhileLoading
            )
        }
    }
    // Resetting on dispose means a later visit to the screen starts from a fresh state in the same
    // view model.
    DisposableEffect(Unit) {
        onDispose {
            model.resetState()
        }
    }
}

/**
 * Fills the {url} and {title} placeholders of the web view route with encoded values, so slashes
 * or query characters in the URL do not split the route.
 */
fun navigateToWebView(navController: NavController, url: String, title: String) {
    navController.navigate(
        route = LoginScreens.RegistrationWebView.name
                .replace("{url}", url.encodeUrl())
                .replace("{title}", title.encodeUrl())
    ) {
        // popUpTo without inclusive removes every entry above Registration but keeps Registration
        // itself, so back from the web view returns to the form.
        popUpTo(LoginScreens.Registration.name)
    }
}

/**
 * Builds the registration request from the form fields and submits it.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun proceedToRegistration(
        context: Context,
        uiState: RegistrationUiState,
        viewModel: RegistrationViewModel,
        isShareSupported: Boolean,
        networkStatus: MutableState<Boolean>,
        datePickerState: DatePickerState,
) {
    // When offline, the flag is flipped and nothing is sent. The form is read only when the
    // network check passes.
    if (!NetworkUtils.isNetworkAvailable(context)) {
        networkStatus.value = false
    } else {
    val firstName  =  uiState.fieldValidationUseCase.firstNameState.text.value
    val lastName  =  uiState.fieldValidationUseCase.lastNameState.text.value
    // Locale.ROOT keeps lowercasing independent of the device locale. For example, under a Turkish
    // locale "I" would not become a plain "i".
    val email  =  uiState.fieldValidationUseCase.emailAddressState.text.value.lowercase(Locale.ROOT)
    val countryCode  =  uiState.fieldValidationUseCase.countryCode.text.value
    val phoneNumber =  uiState.fieldValidationUseCase.phoneNumberState.text.value
    val password  =  uiState.fieldValidationUseCase.passwordState.text.value
    val isWantLoyaltyAccount  =  uiState.fieldValidationUseCase.isLoyaltyEnabled
        // The birthday comes from the picker's selected millis, not from the dob text field. A
        // missing selection or a null from the formatter sends "".
        val timeStamp = datePickerState.selectedDateMillis
        val dob = if (timeStamp != null)  DateAndTimeUtils.getDateThroughTimeStamp(timeStamp, "yyyy-MM-dd'T'HH:mm:ss.SSSZ") ?: "" else ""
    val userTitle  =  uiState.fieldValidationUseCase.selectedTitle ?: ""
    // When the "mshare" toggle is on, nationality is sent only if loyalty is enabled; otherwise
    // the selected code is always sent. No selection gives "" in both cases.
    val nationality  =  if (isShareSupported) {
        if (uiState.fieldValidationUseCase.isLoyaltyEnabled) {
            viewModel.selectedNationality?.code ?: ""
        } else {
            ""
        }
    } else {
        viewModel.selectedNationality?.code ?: ""
    }
    val isTermAndConditionSelected  =  uiState.fieldValidationUseCase.isTermAndConditionSelected
    val isNewsAndOfferSelected  =  uiState.fieldValidationUseCase.isNewsAndOfferSelected

    // uuid is always sent empty from this screen.
    val data  =  RegisterDataModel(
        firstName = firstName,
        lastName = lastName,
        uuid = "",
        email =  email,
        countryCode = countryCode,
        phoneNumber = phoneNumber,
        password = password,
        optInLoyalty = isWantLoyaltyAccount ,
        birthday = dob ,
        title =  userTitle,
        nationality =  nationality,
        termsPrivacyPolicyCheck =  isTermAndConditionSelected,
        marketingCommunicationCheck =  isNewsAndOfferSelected
    )
    // The result comes back through uiState, where the effects above react to success,
    // apiFailedErrorCode or phoneOverridableError.
    viewModel.register(data)
}
}

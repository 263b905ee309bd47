/*
 * Builds a Compose registration screen whose values and validation state live in a
 * RegistrationValidationUseCase: each text field is bound to one of its input states, error rows
 * read its formState, and checkbox callbacks write selection flags back into it.
 * RegistrationComposeUI frames the form with a top bar and overlays a loader and a no-network
 * layout on it. RegistrationContent lays out the fields, the keyboard focus chain and the consent
 * checkboxes, and reports back to the host through callbacks: back navigation, pickers, customer
 * lookups on email or phone focus loss, and the register tap, which sends a flag saying whether
 * validateOnCTA passed. The helper functions build the annotated strings whose annotations decide
 * which link a tap hits, FieldError draws an icon-and-text message, and getFlagIcon turns a
 * country code into a drawable id.
 */
package com.teldatec.identity.ui.registration

import android.content.Context

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import button.ButtonSize
import button.ButtonTextStyle
import buttons.MafButton
import buttons.MafButtonColors
import buttons.MafButtonStyle

import checkbox.CheckboxWithText
import checkbox.ConsentCheckboxDefaults

import colors.ColorToken

import com.cysanex.base.feature.featuretoggle.RegistrationConsentAgreement
import com.cysanex.designsystem.R.drawable
import com.teldatec.identity.R
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationMainErrorState
import com.teldatec.identity.domain.registration.TitleConstants
import com.teldatec.identity.ui.login.widgets.LoginLoader
import com.teldatec.identity.ui.login.widgets.LoginTopBar
import com.teldatec.identity.ui.login.widgets.NoNetworkLayout
import com.teldatec.identity.ui.registration.fieldstate.NationalityInputState
import com.teldatec.identity.ui.registration.widget.TitleRadioGroup

import extensions.orFalse

import icons.IconSize
import icons.MafIcon

import inputfield.MafTextField

import java.util.Locale

import kotlinx.coroutines.launch

import dimens.Spacing

import localization.getLocalizedString as localizedString
import localization.rememberLocalizedString

import textstyle.SpanStyleFactory
import textstyle.TextStyleBuilder

import typography.TypographyProvider

/**
 * Stacks the top bar above a full-size Box that holds the form. Inside the Box, the loader and the
 * no-network layout are drawn over the form only while their flags call for them.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RegistrationComposeUI(
    agreement: RegistrationConsentAgreement?,
    isLoading: Boolean = false,
    onBackPressListener: (String) -> Unit,
    noNetworkCtaListener: () -> Unit,
    checkCustomerAPI: (String, String?, String?) -> Unit,
    registerBtnClicked: (Int) -> Unit,
    datePickerListener: () -> Unit,
    nationalitySelector: () -> Unit,
    shareTermAndConditionListener: () -> Unit,
    carrefourPrivacyPolicyListener: () -> Unit,
    carrefourTermAndConditionListener: () -> Unit,
    isNetworkAvailable: Boolean,
    fieldValidationUseCase: RegistrationValidationUseCase,
    emailId: String,
    isShowLoadingText: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .semantics { testTagsAsResourceId = true }
    ) {
        // The email is lowercased with Locale.ROOT so the device language cannot change the case
        // mapping before the host gets it. The same form is used by the register screen's lookups
        // and by the login link.
        LoginTopBar(
            onBackPressed = {
                val loginEmailId: String = fieldValidationUseCase.emailAddressState.text.value.lowercase(Locale.ROOT)
                onBackPressListener(loginEmailId)
            },
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorToken.background.color),
            contentAlignment = Alignment.Center
        ) {
            // The whole form is always composed. Overlays are drawn on top of it and never replace
            // it, so field state held by fieldValidationUseCase survives while the loader or the
            // offline layout is showing.
            RegistrationContent(
                registerBtnClicked,
                fieldValidationUseCase,
                agreement = agreement,
                emailId = emailId,
                shareTermAndConditionListener = shareTermAndConditionListener,
                carrefourTermAndConditionLitener = carrefourTermAndConditionListener,
                carrefourPrivacyPolicyListener = carrefourPrivacyPolicyListener,
                datePickerListener = datePickerListener,
                nationalitySelector = nationalitySelector,
                onBackPressListener = onBackPressListener,
                checkCustomerAPI
            )
            // Later children of a Box are drawn above earlier ones. With isLoading true the loader
            // covers the form, and the parameter defaults to false.
            if (isLoading) {
                LoginLoader(isShowLoadingText, ColorToken.textPrimary)
            }

            // Composed after the loader, so when loading and offline are both true the no-network
            // layout sits on top of the loader.
            if (!isNetworkAvailable) {
                NoNetworkLayout(noNetworkCtaListener)
            }
        }
    }
}


/**
 * Keeps purely visual state in remembered values here: password masking, focus tracking, the
 * selected title and the opt-in checkbox. Everything that validation needs is read from or written
 * to fieldValidationUseCase, and errors are shown from its formState.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun RegistrationContent(
    registerBtnClicked: (Int) -> Unit,
    fieldValidationUseCase: RegistrationValidationUseCase,
    agreement: RegistrationConsentAgreement?,
    emailId: String,
    shareTermAndConditionListener: () -> Unit,
    carrefourTermAndConditionLitener: () -> Unit,
    carrefourPrivacyPolicyListener: () -> Unit,
    datePickerListener: () -> Unit,
    nationalitySelector: () -> Unit,
    onBackPressListener: (String) -> Unit,
    checkCustomerAPI: (String, String?, String?) -> Unit
) {

    // Decides whether the date-of-birth and nationality fields are composed. It also changes where
    // focus goes after the password field, so those fields are only targeted while they exist.
    val isShareSubscribeEnable = remember { mutableStateOf(false) }

    // Keyed on a constant, so it runs once when the composable enters composition and not on
    // recomposition. It seeds the email state from the host and starts a lookup with only the
    // email (country code and phone null), but only when the email is not blank.
    LaunchedEffect(key1 = true) {
        fieldValidationUseCase.emailAddressState.setText(emailId)
        if (emailId.isNotBlank()) {
            checkCustomerAPI(
                fieldValidationUseCase.emailAddressState.text.value.lowercase(Locale.ROOT),
                null,
                null
            )
        }
    }

    // Always evaluates to true. The opt-in checkbox is therefore shown, and the dob/nationality
    // block depends only on isShareSubscribeEnable.
    val isShareSupported by lazy { true }

    // Read from the current configuration, so a rotation or size change recomposes with the new
    // width for the phone-row weights.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Seven requesters are created in one remember, so they stay the same objects across
    // recompositions. The focusProperties links below point at them to form the Next-key chain.
    val (lastNameRequester, emailAddressRequester, phoneNumberRequester, passwordRequester,
        dobRequester, nationalityRequester, registerBtnRequester) = remember { FocusRequester.createRefs() }
    // True means the password is masked. The eye icon toggles it, and the icon drawable follows
    // the same value.
    val passwordMaskedType = remember { mutableStateOf(true) }
    // Set when the email field gains focus and cleared when it loses it. A focus-loss callback
    // without a prior gain, such as the initial unfocused report, therefore triggers no customer
    // lookup.
    val emailHasFocus = remember { mutableStateOf(false) }
    // Same guard as emailHasFocus, but for the phone field's lookup with country code and number.
    val phoneHasFocus = remember { mutableStateOf(false) }
    // Starts at TitleConstants.None.value. It is handed to TitleRadioGroup, which shows and
    // changes the selection.
    val selectedTitle = remember { mutableStateOf(TitleConstants.None.value) }
    // Screens wider than this get a narrower country code field
    val screenWidthLimit = 320

    // Read on each composition. Every FieldError below decides visibility from this object's
    // flags, and the register click updates it through validateOnCTA.
    val formState: RegistrationMainErrorState = fieldValidationUseCase.formState
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorToken.background.color),
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorToken.background.color)
                    .padding(Spacing.fieldSpace),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The bottom bar sits outside the scrolling column, so the button and the login
                // link stay visible while the form scrolls. The button is also the last stop of
                // the focus chain.
                MafButton().Content(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("register_button")
                        .onFocusChanged { focusState ->
                            if (focusState.isFocused) {
                                // bringIntoView suspends, so it is launched in the remembered
                                // coroutine scope, which is cancelled when this composable leaves
                                // composition.
                                coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                            }
                        }
                        .focusRequester(registerBtnRequester),
                    textStyle = ButtonTextStyle().resolve(),
                    enabled = true,
                    colors = MafButtonColors.filled(ColorToken.primary),
                    style = MafButtonStyle.forSize(ButtonSize.Large),
                    onClick = {
                        focusManager.clearFocus()
                        registerBtnClicked(if (fieldValidationUseCase.validateOnCTA()) ValidationFlag.VALIDATION_PASSED.value else ValidationFlag.VALIDATION_FAILED.value)
                    },
                    contentPadding = PaddingValues(16.dp),
                    content = {
                        Text(text = rememberLocalizedString(R.string.create_new_account))
                    }
                )
                // Only the login-link span carries an annotation. The click handler below looks up
                // annotations at the tapped offset, so taps on the leading "already have" text
                // find none and do nothing.
                val alreadyHaveAccountString = buildAlreadyHaveAcAnnotationString()
                ClickableText(
                    text = alreadyHaveAccountString,
                    modifier = Modifier.padding(top = Spacing.fieldSpace),
                    style = TextStyleBuilder().style(TypographyProvider().styles.linkSmall).color(ColorToken.error).build(),
                    onClick = { offset ->
                        alreadyHaveAccountString.getStringAnnotations(offset, offset).firstOrNull()?.let {
                            onBackPressListener(
                                fieldValidationUseCase.emailAddressState.text.value.lowercase(Locale.ROOT)
                            )
                        }
                    }
                )
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(ColorToken.background.color)
        ) {
            // Padded by the Scaffold's inner padding, so the scrollable content ends above the
            // bottom bar and is not hidden under it.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
                    .padding(Spacing.fieldSpace),
                horizontalAlignment = Alignment.Start
            ) {
                // The heading uses the same string resource as the button's label.
                Text(
                    text = rememberLocalizedString(R.string.create_new_account),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    style = TextStyleBuilder().style(TypographyProvider().styles.bodyMedium).build()
                )
                Spacer(modifier = Modifier.padding(top = Spacing.titleSpace))
                // Receives the shared selection state, a handler built from that state and the use
                // case, and the negation of formState.isTitleSelected.
                TitleRadioGroup(
                    selectedTitle,
                    RegistrationComposeUIKt_RegistrationContent_4_1_1_1(selectedTitle, fieldValidationUseCase),
                    !formState.isTitleSelected
                )
                // FieldError's second argument is isHidden, so this message appears only while
                // formState.isTitleSelected is false.
                FieldError(rememberLocalizedString(R.string.error_select_title), formState.isTitleSelected)
                Spacer(modifier = Modifier.padding(top = Spacing.fieldSpace))

                Row {
                    // The first-name field has no requester of its own. It only names
                    // lastNameRequester as the next target, so Next moves from first to last name.
                    MafTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.5f)
                            .testTag("firstNameEditText")
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                                }
                            }
                            .focusProperties { next = lastNameRequester },
                        label = rememberLocalizedString(R.string.hint_first_name),
                        inputState = fieldValidationUseCase.firstNameState,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                        keyboardActions = KeyboardActions(onDone = { }),
                        onValueChange = { },
                    )
                    Spacer(modifier = Modifier.padding(start = Spacing.smallSpace))
                    MafTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.5f)
                            .testTag("lastNameEditText")
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                                }
                            }
                            .focusRequester(lastNameRequester)
                            .focusProperties { next = emailAddressRequester },
                        label = rememberLocalizedString(R.string.hint_last_name),
                        inputState = fieldValidationUseCase.lastNameState,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                        onValueChange = { },
                    )
                }
                // One shared message covers both names. It shows when either name is invalid, e.g.
                // a valid first name with an invalid last name still shows it.
                FieldError(
                    rememberLocalizedString(R.string.error_enter_firstname_lastname),
                    formState.isFirstNameValid && formState.isLastNameValid
                )
                Spacer(modifier = Modifier.padding(top = Spacing.fieldSpace))

                // When focus leaves this field after it held focus, the host gets a lookup with
                // the lowercased email and null phone parts. This also covers focus cleared by the
                // register button.
                MafTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("emailEditText")
                        .onFocusChanged { focusState ->
                            if (focusState.isFocused) {
                                emailHasFocus.value = true
                                coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                            } else if (emailHasFocus.value) {
                                emailHasFocus.value = false
                                checkCustomerAPI(
                                    fieldValidationUseCase.emailAddressState.text.value.lowercase(Locale.ROOT),
                                    null,
                                    null
                                )
                            }
                        }
                        .focusRequester(emailAddressRequester)
                        .focusProperties { next = phoneNumberRequester },
                    label = rememberLocalizedString(R.string.hint_email),
                    inputState = fieldValidationUseCase.emailAddressState,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                    onValueChange = { },
                )
                // An error id of 0 means there is no message. The empty string avoids a resource
                // lookup with id 0, and the row's visibility still comes from
                // formState.isEmailValid.
                val emailError = if (fieldValidationUseCase.emailAddressState.getErrorId() == 0) {
                    ""
                } else {
                    rememberLocalizedString(fieldValidationUseCase.emailAddressState.getErrorId())
                }
                FieldError(emailError, formState.isEmailValid)
                Spacer(modifier = Modifier.padding(top = Spacing.fieldSpace))

                Row {
                    // The country code is disabled and so is not in the focus chain. Its weight
                    // splits the row with the number: at a width of 360 dp (> 320) the weights are
                    // 0.4 and 0.7, giving the code about 36% of the row; at 320 dp or less they
                    // are 0.5 and 0.6, about 45%.
                    MafTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(if (screenWidthDp > screenWidthLimit) 0.4f else 0.5f)
                            .testTag("countryCode"),
                        enabled = false,
                        label = rememberLocalizedString(R.string.hint_localized),
                        inputState = fieldValidationUseCase.countryCode,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = { }),
                        onValueChange = { },
                        leadingIcon = { },
                    )
                    Spacer(modifier = Modifier.padding(start = Spacing.smallSpace))
                    // On focus loss after focus, the lookup is sent with the email plus the
                    // current country code and phone texts, so the host can check both identifiers
                    // together.
                    MafTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(if (screenWidthDp > screenWidthLimit) 0.7f else 0.6f)
                            .testTag("mobileEditText")
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    phoneHasFocus.value = true
                                    coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                                } else if (phoneHasFocus.value) {
                                    phoneHasFocus.value = false
                                    checkCustomerAPI(
                                        fieldValidationUseCase.emailAddressState.text.value.lowercase(Locale.ROOT),
                                        fieldValidationUseCase.countryCode.text.value,
                                        fieldValidationUseCase.phoneNumberState.text.value
                                    )
                                }
                            }
                            .focusRequester(phoneNumberRequester)
                            .focusProperties { next = passwordRequester },
                        label = rememberLocalizedString(R.string.hint_phone_num),
                        inputState = fieldValidationUseCase.phoneNumberState,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
                        onValueChange = { },
                    )
                }
                // Same zero-means-no-message rule as the email error, applied to the phone state's
                // error id.
                val phoneError = if (fieldValidationUseCase.phoneNumberState.getErrorId() == 0) {
                    ""
                } else {
                    rememberLocalizedString(fieldValidationUseCase.phoneNumberState.getErrorId())
                }
                FieldError(phoneError, formState.isPhoneValid)
                Spacer(modifier = Modifier.padding(top = Spacing.fieldSpace))

                // Masking is applied only through visualTransformation. The stored text in
                // passwordState stays unmasked either way.
                MafTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("passwordEditText")
                        .onFocusChanged { focusState ->
                            if (focusState.isFocused) {
                                coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                            }
                        }
                        .focusRequester(passwordRequester)
                        .focusProperties {
                            // Read inside focusProperties, so the target follows the opt-in
                            // checkbox: the dob field when it is composed, otherwise straight to
                            // the register button.
                            next = if (isShareSubscribeEnable.value) dobRequester else registerBtnRequester
                        },
                    label = rememberLocalizedString(R.string.hint_password),
                    inputState = fieldValidationUseCase.passwordState,
                    fieldType = 1,
                    visualTransformation = if (passwordMaskedType.value) {
                        PasswordVisualTransformation()
                    } else {
                        VisualTransformation.None
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                    onValueChange = { },
                    trailingIcon = {
                        IconButton(onClick = { passwordMaskedType.value = !passwordMaskedType.value }) {
                            Icon(
                                painter = painterResource(
                                    if (passwordMaskedType.value) drawable.ic_eye_close else drawable.ic_eye_open
                                ),
                                contentDescription = null
                            )
                        }
                    },
                )
                // isHidden is false, so this text always shows as password guidance. Only its
                // colour changes: neutral while the password is valid, error colour otherwise.
                FieldError(
                    rememberLocalizedString(R.string.error_supporting_text_password),
                    false,
                    if (formState.isPasswordValid) ColorToken.neutral else ColorToken.error
                )

                if (isShareSupported) {
                    Spacer(modifier = Modifier.padding(top = Spacing.smallSpace))
                    // The terms span in this string is annotated with the localized terms text.
                    // The click handler below calls the share terms listener only when the tap
                    // lands on that span.
                    val shareAnnotationString = getShareAnnotationString()
                    CheckboxWithText(
                        true,
                        Modifier.testTag("test_optInLoyalty_checkBox"),
                        CheckboxDefaults.colors(
                            checkedColor = ColorToken.primary.color,
                            uncheckedColor = ColorToken.neutral.color,
                            checkmarkColor = ColorToken.onPrimary.color,
                            disabledCheckedColor = ColorToken.neutral.color
                        ),
                        isShareSubscribeEnable,
                        shareAnnotationString,
                        { offset ->
                            shareAnnotationString.getStringAnnotations(offset, offset).firstOrNull()?.let {
                                shareTermAndConditionListener()
                            }
                        },
                        { checked ->
                            keyboardController?.hide()
                            // The state is written before the handler built from the keyboard
                            // controller, use case and this state is called with the same checked
                            // value, so the handler sees the updated state.
                            isShareSubscribeEnable.value = checked
                            RegistrationComposeUIKt_RegistrationContent_4_1_1_12(keyboardController, fieldValidationUseCase, isShareSubscribeEnable)(checked)
                        }
                    )
                }

                // Because isShareSupported is true, this block is composed only while the opt-in
                // checkbox is ticked. Unticking removes the dob and nationality fields from the
                // tree.
                if (isShareSubscribeEnable.value || !isShareSupported) {
                    Spacer(modifier = Modifier.padding(top = Spacing.fieldSpace))
                    MafTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("dob")
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                                }
                            }
                            .focusRequester(dobRequester)
                            .focusProperties {
                                // Inside this block isShareSubscribeEnable is true, so Next from
                                // dob goes to nationality. Nationality always continues to the
                                // register button.
                                next = if (isShareSubscribeEnable.value) nationalityRequester else registerBtnRequester
                            },
                        label = rememberLocalizedString(
                            if (isShareSupported) R.string.hint_dob else R.string.hint_dob_optional
                        ),
                        inputState = fieldValidationUseCase.dobState,
                        fieldType = 1,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                        onValueChange = { },
                        trailingIcon = {
                            IconButton(onClick = DobPickerClickAction(fieldValidationUseCase, datePickerListener)) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_calendar),
                                    contentDescription = null
                                )
                            }
                        },
                        readOnly = true,
                    )
                    FieldError(rememberLocalizedString(R.string.error_dob), formState.isDobValid)
                    Spacer(modifier = Modifier.padding(top = Spacing.fieldSpace))

                    // Bound once per composition to the use case's nationality state, and filled
                    // only via the drop-down icon because the field is readOnly.
                    val nationalityState: NationalityInputState = fieldValidationUseCase.nationalityState
                    MafTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("nationality")
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                                }
                            }
                            .focusRequester(nationalityRequester)
                            .focusProperties { next = registerBtnRequester },
                        label = rememberLocalizedString(
                            if (isShareSupported) R.string.hint_nationality else R.string.hint_nationality_optional
                        ),
                        inputState = nationalityState,
                        fieldType = 1,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                        onValueChange = { },
                        trailingIcon = {
                            IconButton(onClick = NationalityClickAction(fieldValidationUseCase, nationalitySelector)) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_down),
                                    contentDescription = rememberLocalizedString(R.string.drop_down)
                                )
                            }
                        },
                        readOnly = true,
                    )
                    FieldError(rememberLocalizedString(R.string.error_nationality), formState.isNationalityValid)
                }
                Spacer(modifier = Modifier.padding(top = Spacing.smallSpace))

                // The marketing-consent checkbox exists only when an agreement is supplied and
                // says to show it. A null agreement skips the block entirely.
                if (agreement != null && agreement.marketingCommunicationShown) {
                    // Keyed on the agreement's checked flag, so the use case gets the agreement's
                    // default on first composition and again whenever that flag changes.
                    LaunchedEffect(agreement.marketingCommunicationChecked) {
                        fieldValidationUseCase.isNewsAndOfferSelected = agreement.marketingCommunicationChecked
                    }
                    // Remembered without a key, so it keeps its first value. A later change to
                    // agreement.marketingCommunicationChecked reaches the use case through the
                    // effect above but does not reset this tick state.
                    val newsAndOffersChecked = remember { mutableStateOf(agreement.marketingCommunicationChecked) }
                    // Agreement text wins when present. A null marketingCommunication falls back
                    // to the localized news-and-offers title.
                    val consentStr = agreement.marketingCommunication ?: rememberLocalizedString(R.string.title_news_and_offers)
                    val newsAndShareAnnotationString = getNewsAndShareAnnotationString(consentStr)
                    CheckboxWithText(
                        true,
                        Modifier.testTag("test_registrationConsentAgreement_checkBox"),
                        ConsentCheckboxDefaults.colors(!formState.isNewsAndOfferSelected.orFalse()),
                        newsAndOffersChecked,
                        newsAndShareAnnotationString,
                        { },
                        { checked ->
                            keyboardController?.hide()
                            fieldValidationUseCase.isNewsAndOfferSelected = checked
                        }
                    )
                    Spacer(modifier = Modifier.padding(top = Spacing.smallSpace))
                }

                // These localized strings serve as both the visible link text and the annotation
                // tags. The when blocks below match on them to choose the listener.
                val termAndConditionTag = rememberLocalizedString(R.string.term_and_condition)
                val privacyPolicyTag = rememberLocalizedString(R.string.i_agree_privacy_policy)
                // The agreement's own wording is used when it is present. Otherwise localized
                // defaults are used, so both parts are never null.
                val termsPartA = agreement?.termsAndPrivacyPolicyPartA ?: rememberLocalizedString(R.string.i_agrre_with)
                val termsPartB = agreement?.termsAndPrivacyPolicyPartB ?: rememberLocalizedString(R.string.and)
                val termAndConditionAnnotationString = getTermAndConditionAnnotationString(
                    termAndConditionTag,
                    privacyPolicyTag,
                    termsPartA,
                    termsPartB
                )
                // This starts unticked, and the effect below syncs it with the agreement; a null
                // agreement or null flag gives false. Both the displayed tick and
                // formState.isTermAndConditionSelected follow the agreement here, and the checkbox
                // callback below updates formState as well.
                val termsChecked = remember { mutableStateOf(false) }
                // Keyed on the nullable flag, so it runs on entry and whenever the agreement's
                // terms flag changes. Each run overwrites any tick the user made.
                LaunchedEffect(agreement?.termsAndPrivacyPolicyChecked) {
                    termsChecked.value = agreement?.termsAndPrivacyPolicyChecked == true
                    fieldValidationUseCase.isTermAndConditionSelected = termsChecked.value
                }
                // A present agreement that hides the checkbox gets plain link text instead. A null
                // agreement falls to the checkbox branch.
                if (agreement != null && !agreement.isShowTermsAndPrivacyCheckBox) {
                    ClickableText(
                        text = termAndConditionAnnotationString,
                        modifier = Modifier.testTag("test_termsAndConditions_checkBox"),
                        style = TextStyleBuilder()
                            .style(TypographyProvider().styles.bodyMedium)
                            .color(ColorToken.textPrimary)
                            .build(),
                        onClick = { offset ->
                            termAndConditionAnnotationString.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                                when (annotation.tag) {
                                    // A tap matching neither tag, such as on the plain connecting
                                    // words, finds no annotation and calls nothing.
                                    termAndConditionTag -> carrefourTermAndConditionLitener()
                                    privacyPolicyTag -> carrefourPrivacyPolicyListener()
                                }
                            }
                        }
                    )
                } else {
                    // Error colours are applied while formState.isTermAndConditionSelected is
                    // false, so an unticked box is drawn in error style.
                    CheckboxWithText(
                        true,
                        Modifier.testTag("test_termsAndConditions_checkBox"),
                        ConsentCheckboxDefaults.colors(!formState.isTermAndConditionSelected),
                        termsChecked,
                        termAndConditionAnnotationString,
                        { offset ->
                            termAndConditionAnnotationString.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                                when (annotation.tag) {
                                    termAndConditionTag -> carrefourTermAndConditionLitener()
                                    privacyPolicyTag -> carrefourPrivacyPolicyListener()
                                }
                            }
                        },
                        { checked ->
                            keyboardController?.hide()
                            // Only the use case flag is written here. The visible tick comes from
                            // termsChecked, which this callback does not set.
                            fieldValidationUseCase.isTermAndConditionSelected = checked
                        }
                    )
                }
                // The consent error is shown unless every checkbox on screen is satisfied. With
                // marketing consent shown, both it and the terms must be selected, a null
                // marketing flag counting as not selected; otherwise only the terms flag counts.
                FieldError(
                    rememberLocalizedString(R.string.error_select_above_checkbox),
                    if (agreement != null && agreement.marketingCommunicationShown) {
                        formState.isNewsAndOfferSelected.orFalse() && formState.isTermAndConditionSelected
                    } else {
                        formState.isTermAndConditionSelected
                    }
                )
            }
        }
    }
}


/**
 * Builds the opt-in text: localized subscribe text in body style, then the terms link in primary
 * colour. The link is annotated with its own text as both tag and value, which the caller uses to
 * detect link taps.
 */
@Composable
fun getShareAnnotationString(): AnnotatedString {
    val conditionString = rememberLocalizedString(R.string.term_and_condition)
    return buildAnnotatedString {
        withStyle(style = SpanStyleFactory().from(TypographyProvider().styles.bodySmall).build()) {
            append(rememberLocalizedString(R.string.subscribe_to_share))
        }
        withStyle(
            style = SpanStyleFactory().from(TypographyProvider().styles.bodySmall).color(ColorToken.primary).build()
        ) {
            pushStringAnnotation(tag = conditionString, annotation = conditionString)
            append(conditionString)
        }
    }
}

/**
 * A single unannotated span in small body style, so taps on it never match an annotation.
 */
@Composable
fun getNewsAndShareAnnotationString(consentStr: String): AnnotatedString {
    return buildAnnotatedString {
        withStyle(style = SpanStyleFactory().from(TypographyProvider().styles.bodySmall).build()) {
            append(consentStr)
        }
    }
}


/**
 * Builds the "already have an account" line. The appended space separates it from the login link,
 * whose span is annotated with its own text so tap lookups can find it.
 */
@Composable
fun buildAlreadyHaveAcAnnotationString(): AnnotatedString {
    val alreadyHaveAccAnnotationString = rememberLocalizedString(R.string.loginin)
    return buildAnnotatedString {
        withStyle(
            style = SpanStyleFactory().from(TypographyProvider().styles.captionSmall).color(ColorToken.textPrimary).build()
        ) {
            append(rememberLocalizedString(R.string.already_have_acc) + " ")
        }

        withStyle(
            style = SpanStyleFactory().from(TypographyProvider().styles.linkSmall).color(ColorToken.primary).build()
        ) {
            pushStringAnnotation(
                tag = alreadyHaveAccAnnotationString,
                annotation = alreadyHaveAccAnnotationString
            )
            append(alreadyHaveAccAnnotationString)
        }

    }
}

@Composable
fun getTermAndConditionAnnotationString(
    termAnsConditionTag: String,
    privacyPolicyTag: String,
    termAnsConditionStrPartA: String,
    termAnsConditionStrPartB: String
): AnnotatedString {
    return buildAnnotatedString {
        withStyle(style = SpanStyleFactory().from(TypographyProvider().styles.bodySmall).build()) {
            append("$termAnsConditionStrPartA ")
        }

        withStyle(
            style = SpanStyleFactory().from(TypographyProvider().styles.bodySmall).color(ColorToken.primary).build()
        ) {
            // The annotation range runs from here to the end of the enclosing withStyle block, so
            // it covers exactly the appended tag text.
            pushStringAnnotation(tag = termAnsConditionTag, annotation = termAnsConditionTag)
            append(termAnsConditionTag)
        }

        withStyle(style = SpanStyleFactory().from(TypographyProvider().styles.bodySmall).build()) {
            append(", $termAnsConditionStrPartB ")
        }

        withStyle(
            style = SpanStyleFactory().from(TypographyProvider().styles.bodySmall).color(ColorToken.primary).build()
        ) {
            pushStringAnnotation(tag = privacyPolicyTag, annotation = privacyPolicyTag)
            append(privacyPolicyTag)
        }

    }
}

/**
 * isHidden defaults to true, so a caller must pass false to draw anything. When shown, the icon
 * and text share one colour token, which defaults to the error colour.
 */
@Composable
fun FieldError(
    error: String,
    isHidden: Boolean = true,
    color: ColorToken = ColorToken.error
) {
    if (!isHidden) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Spacing.errorTopSpace),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            MafIcon()
                .painter(painterResource(drawable.ic_info_filled))
                .tint(color)
                .size(IconSize.Small)
                .Content()

            Spacer(modifier = Modifier.padding(start = Spacing.errorIconGap))

            Text(
                text = error,
                style = TextStyleBuilder().style(TypographyProvider().styles.bodySmall).color(color).build()
            )
        }
    }
}


/**
 * Get flag drawable
 */
fun getFlagIcon(code: String, context: Context): Int {
    // Looks up a drawable named "flag_" plus the lowercased code; for example, "AE" becomes
    // "flag_ae". Locale.ENGLISH keeps the lowercasing independent of the device language.
    return try {
        val drawableResourceIdentify = context.resources.getIdentifier(
            "flag_${code.lowercase(Locale.ENGLISH)}",
            "drawable",
            context.packageName
        )
        // getIdentifier returns 0 when no matching drawable exists, and the catch also yields 0,
        // so callers must treat 0 as no flag.
        drawableResourceIdentify
    } catch (e: Exception) {
        0
    }
}

/*
 * Builds the Compose screen for adding or editing an address and decides when its save button is
 * enabled. AddressFormUI creates one remembered field-state object per input, seeded from
 * AddressFormData, the view model and uiState. It then picks one of three layouts: Qatar when
 * uiState.isQatarSupported, the UAE layout when neither floor nor block is supported, and the
 * Kuwait layout otherwise, followed by a shared bottom section. Every layout gets the same
 * onSaveClick lambda, which runs validateFieldsAndSetSaveButtonState and writes the result into
 * addressViewModel.enableSaveButton. The bottom button reads that flag back, and error dialogs
 * driven by uiState are cleared through resetErrors.
 */
package addressform

import address.ui.AddressFormAction
import address.ui.AddressFormBottomUI
import address.ui.AddressFormButton
import address.ui.AddressLineSection
import address.ui.KuwaitAddressUI
import address.ui.QatarAddressUI
import address.ui.ShowAddEditAddressError
import address.ui.ShowConflictAddressError
import address.ui.ShowPhoneVerificationError
import address.ui.UaeAddressUI
import address.validation.AddressLabelState
import address.validation.AddressLineField
import address.validation.AlphanumericField
import address.validation.ApartmentField
import address.validation.AreaField
import address.validation.BlockNumberField
import address.validation.BuildingField
import address.validation.BuildingTextField
import address.validation.DeliveryInstructionState
import address.validation.LandmarkState
import address.validation.LatinTextState
import address.validation.PhoneNumberState
import address.validation.RequiredField
import address.validation.RequiredFieldState
import address.validation.ShortTextField
import address.validation.StreetField
import widgets.inputfields.ValidatedFieldBase
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.address.AddressUtils
import app.country.CountryConfigHelper
import localization.rememberLocalizedString
import com.jalladex.carrefouruae.address.R
import com.cysanex.base.feature.address.model.AddressFormData
import com.cysanex.base.feature.address.viewmodel.AddressFormUIData
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.PhoneCodeUtils
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.StringUtils
import model.CountryCodeItem
import dimens.Dimens
import colors.ThemeColors

/**
 * buttonListener receives every form action, including the retry SAVE sent from the add/edit error
 * dialog. phoneNumberChangeListener is called only after the edited phone number has been written
 * back into addressFormData.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AddressFormUI(
    buttonListener: (AddressFormAction?) -> Unit,
    phoneNumberChangeListener: () -> Unit,
    countryCodeList: List<CountryCodeItem?>,
    phoneNumberRepo: PhoneNumberRepo,
    addressFormData: AddressFormData,
    addressViewModel: AddressViewModel,
    cityAreaViewModel: CityAreaViewModel
) {
    // uiState is collected lifecycle-aware and recomposes the form on change. The remember blocks
    // below read it only on first composition, so later city, area or zone changes in uiState do
    // not reseed those field states.
    val uiState by addressViewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val radioTitleOther =
        rememberLocalizedString(R.string.radio_title_other)
    // The bottom button is enabled only when enableSaveButton is true and forceDisableSaveButton
    // is false.
    val enableSaveButton by addressViewModel.enableSaveButton.collectAsState()
    val isShippingAssessmentInProgress by addressViewModel.forceDisableSaveButton.collectAsState()
    // Created once, with no remember keys. A null city seeds an empty value.
    val cityDropDownState =
        remember {
            RequiredFieldState().apply {
                setValue(uiState.city ?: "")
                setContext(
                    context
                )
            }
        }
    val areaDropDownState =
        remember {
            RequiredField().apply { setValue(uiState.area ?: ""); setContext(context) }
        }
    val zoneDropDownState =
        remember { AreaField().apply { setValue(uiState.zone ?: ""); setContext(context) } }
    val code = addressFormData.code
    // Recomputed on every recomposition. The flag resource id comes from the cached country, or is
    // null when there is none. If the result is null, the form body below is not drawn at all.
    val selectedCountry =
        addressViewModel.getSelectedCountry(
            code,
            countryCodeList.filterNotNull(),
            CountryConfigHelper.getCachedCountry()
                ?.let { AddressUtils.getFlagResId(it.code, context) })
    // Seeded once from the country selected at first composition, with its calling code passed
    // through PhoneCodeUtils.dropFirstChar. Later changes to selectedCountry do not update it.
    val countryCodeState =
        remember {
            ValidatedFieldBase()
                .apply {
                    setValue(
                        PhoneCodeUtils.dropFirstChar(
                            selectedCountry?.callingCode
                        )
                    ); setCountryCode(selectedCountry?.code); setContext(context)
                }
        }
    // A MutableState rather than a field object. Each layout writes it through its callback, and
    // AddressLineSection reads .value, so a new line recomposes the section.
    var addressLineState =
        remember {
            mutableStateOf(addressFormData.addressLine)}
    val apartmentNumberState =
        remember {
            ApartmentField()
                .apply { setValue(addressFormData.apartmentNumber); setContext(context) }
        }
    // Seeded from buildingName. It goes to the Qatar layout and to validation as
    // qatarBuildingNumberState.
    val buildingNameState =
        remember {
          BuildingField().apply { setValue(addressFormData.buildingName); setContext(context)
          }
        }
    // Also seeded from buildingName. It is the building field used by the UAE and Kuwait layouts
    // and their validation branches.
    val buildingState =
        remember {
            BuildingTextField()
                .apply { setValue(addressFormData.buildingName); setContext(context) }
        }
    val streetState =
        remember {
            AddressLineField()
                .apply { setValue(addressFormData.streetName); setContext(context) }
        }
    val streetNumberState =
        remember {
            StreetField().apply { setValue(addressFormData.streetNumber); setContext(context)
            }
        }
    val floorNumberState =
        remember { LatinTextState().apply { setValue(addressFormData.floor); setContext(context) } }

    // The block field is seeded from buildingNumber, not from a separate block value.
    val blockState =
        remember {
            BlockNumberField()
                .apply { setValue(addressFormData.buildingNumber); setContext(context) }
        }
    // Unlike the other fields, the town is seeded from the view model, with null becoming an empty
    // value.
    val townState =
        remember {
            AlphanumericField()
                .apply { setValue(addressViewModel.town ?: ""); setContext(context) }
        }
    val landmarkState =
        remember {
            LandmarkState().apply { setValue(addressFormData.landmark); setContext(context) }
        }
    val deliveryInstructionState =
        remember {
            DeliveryInstructionState().apply {
                setValue(addressFormData.deliveryInstruction); setContext(
                context
            )
            }
        }
    val nickNameState =
        remember {
            AddressLabelState()
                .apply { setValue(addressFormData.customAddressLabel); setContext(context) }
        }
    val receiverNameState =
        remember {
            ShortTextField()
                .apply { setValue(addressFormData.receiverName); setContext(context) }
        }
    // Besides its value and context, the phone state is given the view model and the phone
    // repository before first use.
    val phoneNumberState =
        remember {
            PhoneNumberState().apply {
                setValue(addressFormData.phoneNumber.value); setContext(context)
                setViewModel(addressViewModel); setPhoneRepo(phoneNumberRepo)
            }
        }
    val radioTitleHome =
        rememberLocalizedString(R.string.radio_title_home)
    val radioTitleOffice =
        rememberLocalizedString(R.string.radio_title_office)
    val radioTitleOther2 =
        rememberLocalizedString(R.string.radio_title_other)
    // Maps the stored type to a localized radio title. Null, empty or "Home" in any case gives the
    // home title, "office" gives the office title, and "Other" gives the other title. Any other
    // text, for example a custom "Gym", is kept as typed, so a custom label shows in place of a
    // preset title.
    val areaTypeState =
        remember {
            mutableStateOf(
                if (StringUtils.isNullOrEmpty(
                        addressFormData.selectedAreaType
                    ) ||
                    addressFormData.selectedAreaType
                        .equals(
                            "Home", ignoreCase = true
                        )
                ) {
                    radioTitleHome
                } else if (addressFormData.selectedAreaType.equals(
                        "Office", ignoreCase = true
                    )
                ) {
                    radioTitleOffice
                } else if (addressFormData.selectedAreaType.equals(
                        "Other", ignoreCase = true
                    )
                ) {
                    radioTitleOther2
                } else {
                    addressFormData.selectedAreaType
                }
            )
        }
    // Remembered as a plain value, not as MutableState, so it holds what addressFormData had at
    // first composition.
    val phoneVerificationStatusState =
        remember { addressFormData.phoneVerificationStatus }
    // These MutableStates are owned here and handed to the bottom section, which reads and writes
    // them.
    val defaultAddressState = remember { mutableStateOf(addressFormData.defaultAddress) }
    val isDefaultState = remember { mutableStateOf(true) }
    val countryDropDownEnabledState =
        remember { mutableStateOf(addressFormData.isCountryDropDownEnabled) }

    val coroutineScope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val phoneVerificationMsgState =
        remember { addressFormData.phoneVerificationMsg }
    // Keyed on a constant, so it runs once when the form enters composition. The floor, block and
    // Qatar feature toggles are passed in that order.
    LaunchedEffect(key1 = true) {
        addressViewModel.resetData(
            FeatureToggleHelperImp.isFeatureSupported(
                "user_defined_floor"
            ),
            FeatureToggleHelperImp.isFeatureSupported(
                "block_address_field"
            ),
            FeatureToggleHelperImp.isFeatureSupported(
                "qatar_address_fields"
            )
        )
    }
    // Runs on every recomposition, so customAddressLabel always mirrors the currently chosen radio
    // title or custom text.
    addressFormData.customAddressLabel = areaTypeState.value

    // A fresh lambda is built on each recomposition, capturing the current uiState and assessment
    // flag. "Other" is detected by comparing the chosen title with the localized other title, so
    // the nickname is validated only in that case.
    val onSaveClick = {
        validateFieldsAndSetSaveButtonState(
            uiState,
            isShippingAssessmentInProgress,
            areaTypeState.value == radioTitleOther,
            cityDropDownState,
            areaDropDownState,
            zoneDropDownState,
            buildingNameState,
            streetNumberState,
            landmarkState,
            apartmentNumberState,
            buildingState,
            streetState,
            floorNumberState,
            blockState,
            deliveryInstructionState,
            receiverNameState,
            nickNameState,
            addressFormData.customAddressLabel,
            phoneNumberState
        ) { addressViewModel.enableSaveButton.value = it }
    }
    // Validates once on first composition, so an edited address opens with the button state
    // matching its prefilled data. Any invalid field also has showError called straight away.
    LaunchedEffect(true) {
        onSaveClick()
    }
    // The button receives the action listener, the combined enabled flag and onSaveClick as its
    // click handler.
    Scaffold(
        bottomBar = {
            AddressFormButton(
                { buttonListener(it) },
                enableSaveButton && !isShippingAssessmentInProgress,
                onSaveClick
            )
        }
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            // The null check gates the whole form body, including the error dialogs below.
            if (selectedCountry != null) {
                // Remembered inside the branch, so it holds the first non-null country and is then
                // changed only through the bottom section.
                val selectedCountryState = remember { mutableStateOf(selectedCountry) }
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .background(ThemeColors.palette.formBackground)
                        .verticalScroll(rememberScrollState())
                        .padding(
                            start = Dimens.formPadding,
                            top = Dimens.formPadding,
                            end = Dimens.formPadding,
                            bottom = Dimens.formBottomPadding
                        )
                ) {
                    // The layout chosen below must follow the same branch order as
                    // validateFieldsAndSetSaveButtonState. Otherwise the fields checked would
                    // differ from the fields shown.
                    AddressLineSection(addressLineState.value, buttonListener)
                    // The Qatar flag takes precedence over the floor and block flags.
                    if (uiState.isQatarSupported) {
                        QatarAddressUI(
                            context,
                            uiState,
                            apartmentNumberState,
                            buildingNameState,
                            streetNumberState,
                            zoneDropDownState,
                            cityDropDownState,
                            areaDropDownState,
                            { addressLineState.value = it },
                            onSaveClick,
                            cityAreaViewModel,
                            addressViewModel
                        )
                    } else if (!uiState.isFloorSupported && !uiState.isBlockSupported) {
                        // Chosen only when both the floor and the block flags are false.
                        UaeAddressUI(
                            apartmentNumberState,
                            buildingState,
                            streetState,
                            townState,
                            addressViewModel,
                            { addressLineState.value = it },
                            onSaveClick
                        )
                    } else {
                        // Chosen when either flag is true. The layout gets uiState so it can show
                        // floor or block on their own.
                        KuwaitAddressUI(
                            uiState,
                            apartmentNumberState,
                            floorNumberState,
                            buildingState,
                            streetState,
                            blockState,
                            townState,
                            addressViewModel,
                            { addressLineState.value = it },
                            onSaveClick
                        )
                    }

                    // A no-op two-argument callback is passed in the eighth position.
                    AddressFormBottomUI(
                        areaTypeState,
                        landmarkState,
                        deliveryInstructionState,
                        phoneNumberState,
                        nickNameState,
                        countryCodeState,
                        receiverNameState,
                        { _, _ -> },
                        countryCodeList,
                        selectedCountryState,
                        defaultAddressState,
                        isDefaultState,
                        countryDropDownEnabledState,
                        addressViewModel,
                        {
                            // The number is stored before the listener runs, so the listener sees
                            // the new value.
                            addressFormData.phoneNumber.value = it
                            phoneNumberChangeListener()
                        },
                        phoneVerificationMsgState,
                        phoneVerificationStatusState,
                        bringIntoViewRequester,
                        coroutineScope,
                        onSaveClick
                    )
                }

                // Retry path: errors are reset first so this dialog condition clears, then SAVE is
                // sent again through buttonListener.
                if (uiState.showAddEditAddressError) {
                    ShowAddEditAddressError {
                        addressViewModel.resetErrors()
                        buttonListener(AddressFormAction.SAVE)
                    }
                }
                // The OTP dialog is told whether the user is new, and dismissing it only resets
                // errors.
                if (uiState.showOTPError) {
                    ShowPhoneVerificationError(addressFormData.isNewUser) {
                        addressViewModel.resetErrors()
                    }
                }
                // Dismissing the conflict dialog only resets errors; no action is sent.
                if (uiState.showConflictError) {
                    ShowConflictAddressError {
                        addressViewModel.resetErrors()
                    }
                }
            }
        }
    }
}

/**
 * Checks the fields shown for the current address layout (Qatar, default, or with floor/block),
 * marks the invalid ones and reports the result unless the save button is force-disabled.
 */
fun validateFieldsAndSetSaveButtonState(
    uiState: AddressFormUIData,
    isShippingAssessmentInProgress: Boolean,
    isOtherAddressType: Boolean,
    cityDropDownState: RequiredFieldState,
    areaDropDownState: RequiredField,
    zoneDropDownState: AreaField,
    qatarBuildingNumberState: ValidatedFieldBase,
    qatarStreetState: ValidatedFieldBase,
    landmark: ValidatedFieldBase,
    apartmentNumberState: ApartmentField,
    buildingState: BuildingTextField,
    streetState: AddressLineField,
    floorNumberState: LatinTextState,
    blockState: BlockNumberField,
    deliveryInstructionState: DeliveryInstructionState,
    receiverNameState: ShortTextField,
    nickNameState: AddressLabelState,
    addressType: String,
    phoneNumberState: PhoneNumberState,
    enableSaveButton: (Boolean) -> Unit
) {
    // Starts true and is cleared only inside whichever layout branch finds a failing field.
    var formFieldsValid = true
    // The branch order mirrors the layout choice in AddressFormUI: Qatar first, then the layout
    // without floor or block, then floor or block.
    if (uiState.isQatarSupported) {
        // Because && binds tighter than ||, the nickname counts only when isOtherAddressType is
        // true. In this branch the three dropdowns are checked with isSelectionValid.
        if (!cityDropDownState.isSelectionValid() || !zoneDropDownState.isSelectionValid() ||
            !areaDropDownState.isSelectionValid() ||
            !qatarStreetState.isValid() || !qatarBuildingNumberState.isValid() || !apartmentNumberState.isValid() || !landmark.isValid()
            || !deliveryInstructionState.isValid() || isOtherAddressType && !nickNameState.isValid() || !receiverNameState.isValid() || !phoneNumberState.isValid()
        ) {
            // Once any check fails, showError is called on every listed field, not only the
            // failing ones. For example, an invalid phone alone still triggers showError on the
            // street and the landmark.
            qatarStreetState.showError()
            qatarBuildingNumberState.showError()
            apartmentNumberState.showError()
            landmark.showError()
            deliveryInstructionState.showError()
            if (isOtherAddressType) {
                nickNameState.showError()
            }
            receiverNameState.showError()
            phoneNumberState.showError()
            formFieldsValid = false
        }
    } else if (!uiState.isFloorSupported && !uiState.isBlockSupported) {
        // The delivery instruction is not part of this check.
        if (!apartmentNumberState.isValid() || !buildingState.isValid() ||
            !streetState.isValid() || !landmark.isValid() ||
            isOtherAddressType && !nickNameState.isValid() || !receiverNameState.isValid() || !phoneNumberState.isValid()
        ) {
            apartmentNumberState.showError()
            buildingState.showError()
            streetState.showError()
            landmark.showError()
            if (isOtherAddressType) {
                nickNameState.showError()
            }
            receiverNameState.showError()
            phoneNumberState.showError()
            formFieldsValid = false
        }
    } else if (!apartmentNumberState.isValid() || uiState.isFloorSupported && !floorNumberState.isValid() || !buildingState.isValid() ||
        !streetState.isValid() || uiState.isBlockSupported && !blockState.isValid() || !landmark.isValid() || isOtherAddressType && !nickNameState.isValid() || !receiverNameState.isValid() || !phoneNumberState.isValid()
    ) {
        apartmentNumberState.showError()
        // Errors are shown only for optional fields whose layout flag is on, matching the checks
        // above.
        if (uiState.isFloorSupported) {
            floorNumberState.showError()
        }
        buildingState.showError()
        streetState.showError()
        if (uiState.isBlockSupported) {
            blockState.showError()
        }
        landmark.showError()
        if (isOtherAddressType) {
            nickNameState.showError()
        }

        receiverNameState.showError()
        phoneNumberState.showError()
        formFieldsValid = false

    }
    // While a shipping assessment is running the callback is skipped, so the view model keeps its
    // previous value. The button stays disabled meanwhile through the forced-disable flag.
    if (!isShippingAssessmentInProgress)
        enableSaveButton(formFieldsValid)
}

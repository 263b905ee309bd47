/*
 * Builds the checkout card entry form in Compose. It has a card number field, a cardholder name
 * field, expiry and CVV fields side by side, and an optional save-card checkbox. Each field reads
 * and writes a WalletFieldState held in the caller's CardDetails; its value, isError and
 * errorMessage states drive both the text shown and the error line beneath. Typing a card number
 * runs onCardNumberChanged, which rejects over-long input, flags unsupported or invalid numbers
 * and passes the first six digits upward once the number reaches full length. The expiry field is
 * filled only through the date picker that ShowPaymentCardView opens, and
 * validatePaymentCardDetails is the submit-time check that walks the fields in order.
 */
package checkout.view

import android.content.Context
import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.jalladex.carrefouruae.landeria.R
import com.cysanex.base.R as BaseR
import com.cysanex.base.app.CardExpiryDatePickerDialogFragment
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.features.payment.R as PaymentR
import cardform.CardDetails
import wallet.WalletFieldState
import colors.AppColor
import app.country.CountryConfigHelper
import dimens.Dimens
import kotlinx.collections.immutable.toImmutableList
import localization.getLocalizedFormattedString
import localization.getLocalizedString
import localization.rememberLocalizedString
import paymentmode.PaymentMode
import textstyle.TextStyleBuilder
import typography.AppTypography
import app.payment.validation.CardBrand
import validation.CardNumberUtils
import app.payment.validation.CardNumberValidator

/**
 * Shared body text style for the form's fields; the card number field copies it to force alignment
 * and left-to-right direction.
 */
@Composable
fun PaymentTextFieldTextStyle(): TextStyle =
    TextStyleBuilder().font(AppTypography().styles.body).build()

/**
 * Label kept to one line, with an ellipsis for long localized text instead of wrapping inside the
 * field.
 */
@Composable
fun PaymentTextFieldLabel(text: String) {
    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyleBuilder().font(AppTypography().styles.label).build()
    )
}

/**
 * Card number input. Edits go through onCardNumberChanged rather than being stored directly, so
 * length limits and validation run on every keystroke. The error line and the promo line from
 * BinOfferTextView sit below the field.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun CardNumberTextFieldView(
    cardNumberState: MutableState<WalletFieldState>,
    onCardNumberChange: (String) -> Unit,
    focusRequester: FocusRequester,
    promoMode: PaymentMode
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // Remembered flag that records whether the first six digits have been reported for a
    // full-length number. onCardNumberChanged flips it, so the callback fires once on reaching
    // full length and once on dropping below it.
    val cardNumberErrorIcon = remember {
        mutableStateOf(false)
    }
    // Card numbers are always laid out left to right, aligned to the end in RTL layouts
    val textAlign =
        if (LocalLayoutDirection.current == LayoutDirection.Rtl) TextAlign.End else TextAlign.Start
    // Exposes the testTag values below as resource ids, so UI automation outside Compose can find
    // the fields.
    Column(modifier = Modifier.semantics { testTagsAsResourceId = true }) {
        Row(modifier = Modifier.fillMaxWidth()) {
            TextField(
                value = cardNumberState.value.value.value,
                onValueChange = { cardNumber ->
                    onCardNumberChanged(
                        context,
                        cardNumberErrorIcon,
                        cardNumberState,
                        onCardNumberChange,
                        cardNumber
                    )
                },
                modifier = Modifier
                    .testTag("card_number_text_field")
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                textStyle = PaymentTextFieldTextStyle().copy(
                    textAlign = textAlign,
                    textDirection = TextDirection.Ltr
                ),
                label = {
                    PaymentTextFieldLabel(text = rememberLocalizedString(PaymentR.string.card_number))
                },
                trailingIcon = {
                    CardTrailingIcon(cardNumberState.value.value.value)
                },
                isError = cardNumberState.value.isError.value,
                visualTransformation = VisualTransformation {
                    // Built from the stored number, which is also the value this field displays,
                    // so the mask always matches the shown text. CardNumberUtils.getMask supplies
                    // the transformed text and its offset mapping.
                    CardNumberUtils.getMask(cardNumberState.value.value.value)
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                singleLine = true,
                colors = PaymentTextFieldColors()
            )
        }
        // The error line appears only while isError is set. Its message is whatever
        // onCardNumberChanged or the validator last wrote.
        if (cardNumberState.value.isError.value) {
            ShowErrorText(errorMessage = cardNumberState.value.errorMessage.value)
        }

        // Placed after the error line, so a promo message stays visible alongside a validation
        // error.
        BinOfferTextView(promoMode)
    }
}

/**
 * One colour set for all fields in the form: surface background, accent cursor and focused
 * underline, and outline colour when unfocused.
 */
@Composable
fun PaymentTextFieldColors(): TextFieldColors = TextFieldDefaults.textFieldColors(
    backgroundColor = AppColor.surface.color,
    cursorColor = AppColor.accent.color,
    focusedIndicatorColor = AppColor.accent.color,
    unfocusedIndicatorColor = AppColor.outline.color
)

/**
 * Shows the payment mode's promo message only when it is non-blank. The colour follows promo
 * status in priority order: positive when isBinPromoApplied is true, else highlight when
 * isPromoApplicable, else neutral. A null isBinPromoApplied counts as not applied.
 */
@Composable
private fun BinOfferTextView(promoMode: PaymentMode) {
    val promoMessage = promoMode.promoMessage
    if (!promoMessage.isNullOrBlank()) {
        Text(
            text = promoMode.promoMessage ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.spacingSmall, top = Dimens.spacingSmall),
            style = TextStyleBuilder()
                .font(AppTypography().styles.caption)
                .color(
                    if (promoMode.isBinPromoApplied == true) AppColor.positive
                    else if (promoMode.isPromoApplicable) AppColor.highlight
                    else AppColor.neutral
                )
                .build()
        )
    }
}

/**
 * Brand icons at the end of the card number field. With no digits it lists every accepted brand,
 * and two feature checks decide the optional ones. Once digits exist, it narrows to the single
 * detected brand, or to none. For example, an empty field with both checks on shows four icons,
 * while a number detected as CardBrand.MASTER shows only that icon.
 */
@Composable
private fun CardTrailingIcon(cardNumber: String) {
    val showMada = remember { FeatureToggleHelperImp.isMadaCardSupported() }
    val showAMEX = remember { CountryConfigHelper.isAMEXSupported() }
    // The default list is remembered, so the two support checks are read once, when this icon
    // first enters composition. listIcons is a var so the branches below can swap in a narrower
    // list for this pass only.
    var listIcons: List<Int> = remember {
        val icons = mutableListOf<Int>()
        if (showMada)
            icons.add(R.drawable.ic_payment_mada)
        icons.add(BaseR.drawable.ic_visa_filled)
        icons.add(R.drawable.ic_payment_master)
        if (showAMEX){
            icons.add(BaseR.drawable.ic_amex)
        }
        icons.toImmutableList()
    }

    // Brand detection is skipped for an empty number, so the full default list stays visible.
    if (cardNumber.isNotEmpty()) {
        if (CardNumberUtils.getBrand(cardNumber) == CardBrand.VISA) {
            listIcons = listOf(
                BaseR.drawable.ic_visa_filled
            )
        } else if (CardNumberUtils.getBrand(cardNumber) == CardBrand.MASTER) {
            listIcons = listOf(
                R.drawable.ic_payment_master
            )
        }else if(CountryConfigHelper.isAMEXSupported() && CardNumberUtils.getBrand(cardNumber) == CardBrand.AMEX) {
            // This brand matches only when isAMEXSupported is true, read live here rather than
            // from the remembered flag.
            listIcons = listOf(
                BaseR.drawable.ic_amex
            )
        } else {
            // An unrecognised brand hides every icon instead of falling back to the default list.
            listIcons = emptyList()
        }
    }

    // No Row is emitted for an empty list, so the trailing slot stays blank.
    if (listIcons.isNotEmpty()) {
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .padding(end = Dimens.spacingSmall),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            listIcons.forEach {
                Image(
                    painter = painterResource(it),
                    "",
                    Modifier
                        .height(Dimens.iconSize)
                        .wrapContentHeight()
                )
            }
        }
    }
}

/**
 * Read-only expiry field that opens a picker instead of taking typed input. onValueChange ignores
 * everything, so the text changes only when the caller writes into cardExpiryState.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun CardExpiryTextFieldView(cardExpiryState: MutableState<WalletFieldState>, onExpiryClick: () -> Unit) {
    Column(modifier = Modifier.semantics { testTagsAsResourceId = true }) {
        TextField(
            value = cardExpiryState.value.value.value,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .testTag("card_expiry_text_field")
                .pointerInteropFilter {
                    // Acting only on ACTION_UP means one tap opens one picker. The error is
                    // cleared first, so a flagged field looks normal while the user picks.
                    if (it.action == MotionEvent.ACTION_UP) {
                        cardExpiryState.value.isError.value = false
                        onExpiryClick()
                    }
                    // Returning true for every event consumes the whole gesture here, so the text
                    // field itself never handles the tap.
                    true
                },
            readOnly = true,
            textStyle = PaymentTextFieldTextStyle(),
            label = {
                PaymentTextFieldLabel(text = rememberLocalizedString(PaymentR.string.expiry_date))
            },
            isError = cardExpiryState.value.isError.value,
            singleLine = true,
            colors = PaymentTextFieldColors()
        )
        if (cardExpiryState.value.isError.value) {
            ShowErrorText(errorMessage = cardExpiryState.value.errorMessage.value)
        }
    }
}

/**
 * CVV input whose allowed length depends on the current card number, so changing the number can
 * change how many digits are accepted.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun CardCvvTextFieldView(
    cardCvvState: MutableState<WalletFieldState>,
    cardNumberState: MutableState<WalletFieldState>,
    focusRequester: FocusRequester,
) {
    // Can be null when no software keyboard controller is available, hence the safe call on Done.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(modifier = Modifier.semantics { testTagsAsResourceId = true }) {
        TextField(
            value = cardCvvState.value.value.value,
            onValueChange = {
                val maxLength = CardNumberValidator.getCvvLength(
                    cardNumberState.value.value.value,
                    CountryConfigHelper.isAMEXSupported()
                )
                if (it.length <= maxLength) {
                    // Input longer than getCvvLength is dropped whole rather than truncated, so
                    // the field keeps its previous value. For example, with a limit of 3, a fourth
                    // digit leaves the three already entered. Accepted input clears any error
                    // shown.
                    cardCvvState.value.value.value = it
                    cardCvvState.value.isError.value = false
                }
            },
            modifier = Modifier
                .testTag("card_cvv_text_field")
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = PaymentTextFieldTextStyle(),
            label = {
                PaymentTextFieldLabel(text = rememberLocalizedString(PaymentR.string.cvv))
            },
            trailingIcon = {
                Image(painter = painterResource(R.drawable.ic_cvv_info), contentDescription = "")
            },
            isError = cardCvvState.value.isError.value,
            visualTransformation = PasswordVisualTransformation('\u25CF'),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { keyboardController?.hide() }
            ),
            singleLine = true,
            colors = PaymentTextFieldColors()
        )
        if (cardCvvState.value.isError.value) {
            ShowErrorText(errorMessage = cardCvvState.value.errorMessage.value)
        }
    }
}

/**
 * Cardholder name field. Every edit is stored as typed and clears any error; the keyboard is asked
 * to capitalise words, and Next moves focus down to the following field.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun NameOnCardTextFieldView(
    nameOnCardState: MutableState<WalletFieldState>,
    focusRequester: FocusRequester,
) {
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .semantics { testTagsAsResourceId = true }
    ) {
        TextField(
            value = nameOnCardState.value.value.value,
            onValueChange = {
                nameOnCardState.value.value.value = it
                nameOnCardState.value.isError.value = false
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("name_on_card_text_field")
                .focusRequester(focusRequester),
            textStyle = PaymentTextFieldTextStyle(),
            label = {
                PaymentTextFieldLabel(text = rememberLocalizedString(PaymentR.string.name_on_card))
            },
            isError = nameOnCardState.value.isError.value,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            colors = PaymentTextFieldColors()
        )
        if (nameOnCardState.value.isError.value) {
            ShowErrorText(errorMessage = nameOnCardState.value.errorMessage.value)
        }
    }
}

/**
 * Checkbox bound directly to the caller's saveCard state, with a label beside it.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
private fun SaveCardView(saveCardState: MutableState<Boolean>) {
    Row(
        modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .fillMaxWidth()
            .padding(start = Dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Turns off the minimum touch-target padding that Material adds around small components,
        // so the checkbox sits close to its label.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            Checkbox(
                checked = saveCardState.value,
                onCheckedChange = { saveCardState.value = it },
                modifier = Modifier
                    .wrapContentHeight()
                    .testTag("save_card_switch"),
                colors = CheckboxDefaults.colors(
                    checkedColor = AppColor.accent.color,
                    uncheckedColor = AppColor.outline.color,
                    checkmarkColor = AppColor.surface.color
                )
            )
        }
        Text(
            rememberLocalizedString(BaseR.string.save_card_for_future),
            modifier = Modifier.padding(start = Dimens.spacingMedium),
            style = TextStyleBuilder().font(AppTypography().styles.label).build()
        )
    }
}

/**
 * Lays out the form from the caller's CardDetails. It keeps no field state of its own besides a
 * focus requester, so the caller owns every value and error. onCCDetailsAdded receives either the
 * number's first six digits or an empty string, and onExpiryDateViewClicked runs on each tap of
 * the expiry field.
 */
@Composable
fun PaymentCardFormView(
    cardDetailsWrapper: MutableState<CardDetails>,
    onCCDetailsAdded: (String) -> Unit,
    paymentMode: PaymentMode,
    onExpiryDateViewClicked: () -> Unit
) {
    // Remembered so the same requester survives recomposition; the number, name and CVV fields are
    // each attached to it.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(Dimens.formSpacing)
    ) {
        // Card fields are shown without the copy/paste text toolbar
        CompositionLocalProvider(LocalTextToolbar provides EmptyTextToolbar) {
            CardNumberTextFieldView(
                cardNumberState = cardDetailsWrapper.value.cardNumber,
                onCardNumberChange = onCCDetailsAdded,
                focusRequester = focusRequester,
                promoMode = paymentMode
            )
        }

        NameOnCardTextFieldView(nameOnCardState = cardDetailsWrapper.value.nameOnCard, focusRequester = focusRequester)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.rowSpacing)
        ) {
            // Equal weights split the row in half between expiry and CVV.
            Box(modifier = Modifier.weight(0.5f)) {
                CardExpiryTextFieldView(
                    cardExpiryState = cardDetailsWrapper.value.expiry,
                    onExpiryClick = onExpiryDateViewClicked
                )
            }
            Box(modifier = Modifier.weight(0.5f)) {
                // The CVV field also gets the empty toolbar, keeping copy and paste off it just as
                // for the number field.
                CompositionLocalProvider(LocalTextToolbar provides EmptyTextToolbar) {
                    CardCvvTextFieldView(
                        cardCvvState = cardDetailsWrapper.value.cvv,
                        cardNumberState = cardDetailsWrapper.value.cardNumber,
                        focusRequester = focusRequester
                    )
                }
            }
        }

        // The save option is offered only when the country config sets isPaymentSupported.
        if(CountryConfigHelper.isPaymentSupported) {
            SaveCardView(saveCardState = cardDetailsWrapper.value.saveCard)
        }
    }
}

/**
 * Shared error line shown under each field in red, with the error text style.
 */
@Composable
fun ShowErrorText(errorMessage: String) {
    Text(
        text = errorMessage,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.spacingSmall, top = Dimens.spacingSmall),
        color = Color.Red,
        style = TextStyleBuilder().font(AppTypography().styles.error).build()
    )
}

/*region EXPIRY DATE FRAGMENT*/
@Composable
fun ShowPaymentCardView(
    fragmentManager: FragmentManager,
    cardDetailsWrapper: MutableState<CardDetails>,
    onCCDetailsAdded: (String) -> Unit,
    paymentMode: PaymentMode
) {
    // Supplies the expiry click handler. Each tap creates a new CardExpiryDatePickerDialogFragment
    // and shows it on the given fragment manager.
    PaymentCardFormView(cardDetailsWrapper, onCCDetailsAdded, paymentMode) {
        val datePickerFragment: CardExpiryDatePickerDialogFragment =
            CardExpiryDatePickerDialogFragment()
        // The chosen month and year are joined with a slash and no padding is added here, so the
        // stored text is exactly the two values the listener passes. Writing it leaves isError
        // alone, because the tap handler already cleared it before the picker opened.
        datePickerFragment.setDateListener { month, year ->
            cardDetailsWrapper.value.expiry.value.value.value = "$month" + "/" + "$year"
        }
        datePickerFragment.show(fragmentManager, "")
    }
}
/*endregion */

/*region Update Card details methods */
private fun onCardNumberChanged(
    context: Context,
    cardNumberErrorIcon: MutableState<Boolean>,
    cardNumberState: MutableState<WalletFieldState>,
    onCCDetailsAdded: (cardBin: String) -> Unit,
    it: String
) {

    // The maximum length depends on the digits typed so far and on isAMEXSupported, so it can
    // change as the brand becomes detectable.
    val maxLength = CardNumberValidator.getLength(
        it,
        CountryConfigHelper.isAMEXSupported()
    )
    // Input beyond the limit is ignored entirely, leaving the stored number unchanged. For
    // example, with a limit of 16, a 17th digit never reaches the state.
    if (it.length <= maxLength) {
        cardNumberState.value.value.value = it
        // The error is cleared on every accepted edit and set again below only if this input fails
        // a check.
        cardNumberState.value.isError.value = false
        // The checks run in priority order: unsupported brand, then invalid number at full length,
        // then reporting the digits. Because they are else-ifs, a failing number never triggers
        // the callback.
        if (it.isNotEmpty() && !CardNumberValidator.isSupported(
                it,
                CountryConfigHelper.isAMEXSupported(),
            )
        ) {
            cardNumberState.value.isError.value = true
            cardNumberState.value.errorMessage.value =
                getLocalizedString(context, PaymentR.string.error_this_card_is_not_supported)
        } else if (it.isNotEmpty() && it.length == maxLength && !CardNumberUtils.isValid(
                it
            )
        ) {
            // Validity is judged only once the number reaches maxLength, so partial numbers show
            // no invalid error while typing.
            cardNumberState.value.isError.value = true
            cardNumberState.value.errorMessage.value =
                getLocalizedString(context, PaymentR.string.error_the_card_number_entered_is_invalid)
        } else if (it.length == maxLength && !cardNumberErrorIcon.value) {
            // Report the card BIN once the full number is entered
            cardNumberErrorIcon.value = true
            // Example: the number reaches full length, passes both checks, and the flag is false.
            // The first six digits, such as 123456, go to the callback and the flag is set, so
            // later edits that stay at full length do not send them again.
            onCCDetailsAdded(it.substring(0, 6))
        } else if (it.length < maxLength && cardNumberErrorIcon.value) {
            // Clear the reported BIN once the number is no longer complete
            cardNumberErrorIcon.value = false
            // An empty string tells the caller the earlier digits no longer apply. Resetting the
            // flag allows a fresh report when the number is completed again.
            onCCDetailsAdded("")
        }
    }
}
/*endregion */

/*region Validation methods */
fun validatePaymentCardDetails(
    context: Context,
    cardNumberWrapper: MutableState<WalletFieldState>,
    expiryDateWrapper: MutableState<WalletFieldState>,
    cvvWrapper: MutableState<WalletFieldState>,
    nameOnCardWrapper: MutableState<WalletFieldState>
): Boolean {
    // Reads every field up front. The checks then run in form order and stop at the first failure,
    // which is the only field this call flags; flags set by earlier calls are not cleared here.
    val cardNumber: String = cardNumberWrapper.value.value.value
    val expiry: String = expiryDateWrapper.value.value.value
    val cvv: String = cvvWrapper.value.value.value
    val name: String = nameOnCardWrapper.value.value.value
    val isAmexSupported = CountryConfigHelper.isAMEXSupported()

    // The support check applies only to a non-empty number. An empty number falls through and is
    // judged by isLengthValid and isValid instead.
    if (cardNumber.isNotEmpty() && !CardNumberValidator.isSupported(
            cardNumber,
            isAmexSupported
        )
    ) {
        cardNumberWrapper.value.isError.value = true
        cardNumberWrapper.value.errorMessage.value =
            getLocalizedString(context, PaymentR.string.error_this_card_is_not_supported)
        return false
    } else if (!CardNumberValidator.isLengthValid(cardNumber)
        || !CardNumberUtils.isValid(cardNumber)
    ) {
        // Unlike the typing-time check, this runs whatever the length, so a number that is too
        // short is rejected here.
        cardNumberWrapper.value.isError.value = true
        cardNumberWrapper.value.errorMessage.value =
            getLocalizedString(context, PaymentR.string.error_the_card_number_entered_is_invalid)
        return false
    } else if (expiry.isEmpty()) {
        // Expiry is checked only for presence; its text is whatever the picker wrote.
        expiryDateWrapper.value.isError.value = true
        expiryDateWrapper.value.errorMessage.value =
            getLocalizedString(context, PaymentR.string.expiry_date_is_required)
        return false
    } else if (cvv.isEmpty()) {
        // An empty CVV gets the required message before any length check runs.
        cvvWrapper.value.isError.value = true
        cvvWrapper.value.errorMessage.value =
            getLocalizedString(context, PaymentR.string.error_cvv_is_required)
        return false
    } else if (!CardNumberValidator.isCvvValid(
            cvv,
            cardNumber,
            isAmexSupported
        )
    ) {
        cvvWrapper.value.isError.value = true
        // The expected length for this card is passed as the format argument of
        // error_cvv_must_be_x_digits. For example, if getCvvLength returns 4, that 4 goes into the
        // message.
        val maxLength = CardNumberValidator.getCvvLength(cardNumber, isAmexSupported)
        cvvWrapper.value.errorMessage.value =
            getLocalizedFormattedString(context, PaymentR.string.error_cvv_must_be_x_digits, maxLength)
        return false
    } else if (name.isEmpty()) {
        // The name is checked for emptiness only.
        nameOnCardWrapper.value.isError.value = true
        nameOnCardWrapper.value.errorMessage.value =
            getLocalizedString(context, PaymentR.string.cardholder_name_is_required)
        return false
    }
    // Reached only when every check above has passed in this call.
    return true
}
/*endregion */

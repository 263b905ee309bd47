/*
 * Provides a card-entry form for adding a new payment card, which validates the input and turns it
 * into request objects for payment and card-saving calls. Text watchers format the card number as
 * it is typed, pick the brand through setCardTypeData, and update the allowed CVV and number
 * lengths. The per-field errors come from validateCardDetails, which reads those lengths and the
 * dateInPast flag set by the expiry field's callback. The builder methods read the current field
 * text, so callers should validate first. The expiry picker assumes the view is hosted in a
 * FragmentActivity.
 */
package com.jalladex.carrefour.instore.ui.customview

import android.app.DatePickerDialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.DatePicker
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.AnalyticsTracker
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.DateMillisUtils
import com.teldatec.features.payment.cards.data.model.CardInfo
import com.teldatec.features.payment.data.model.CardPaymentRequestModel
import payment2.CardInfo2
import payment.model.card.AddNewCardRequest
import app.payment.validation.CardHolderNameSplitter
import app.payment.validation.CardNumberValidator
import databinding.AddNewCardBinding
import app.dialogs.MonthYearPickerDialog
import app.readwrite.booleanOrFalse
import extensions.orZero
import app.ui.util.LocalizedStrings
import network.NetworkUtils
import app.basket.PaymentRegistrationResponse
import app.payment.viewmodel2.PaymentViewModel
import scanner.ScanCardListener
import app.widget.hide as gone

open class InStoreAddNewCardView(
    context: Context,
    attrs: AttributeSet,
) : BaseBindingCardView<AddNewCardBinding>(context, attrs, true), DatePickerDialog.OnDateSetListener {

    /**
     * Written by CardDetailsWatcher and setCardDetailsAvailable; it records whether every field
     * has reached its required length.
     */
    private var cardDetailsAvailable = false
    private var scanCardListener: ScanCardListener? = null
    /**
     * Set only by the expiry field's callback and read by validateCardDetails, so a past date
     * blocks validation until a later date is picked.
     */
    private var dateInPast = false
    private var analyticsListener: AnalyticsTracker? = null
    /**
     * Current CVV and formatted card-number lengths, including spaces; setCardTypeData changes
     * them by brand, and 19 fits 16 digits plus the three spaces the formatter inserts.
     */
    private var cvvLength = 3
    private var cardNumberLength = 19
    /**
     * Controls whether Amex numbers are recognised, formatted with a 4-digit CVV, and accepted by
     * validation; it defaults to off until setAmexSupported is called.
     */
    private var amexSupported = false

    // Card details count as available once CVV and card number have their full length
    // and the holder name and expiry date are filled in.
    inner class CardDetailsWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Compares against the brand-dependent lengths, so a 16-digit Visa needs a 3-digit CVV
            // and 19 characters. This watcher is attached only to the name, CVV and expiry fields,
            // so a card number edit alone does not re-evaluate it.
            val cardDetailsAvailable =
                binding?.cardFields?.cvvInput?.length() == cvvLength &&
                    binding?.cardFields?.nameInput?.length() != 0 &&
                    binding?.cardFields?.cardNumberInput?.length() == cardNumberLength &&
                    binding?.cardFields?.expiryInput?.length() != 0

            setCardDetailsAvailable(cardDetailsAvailable)
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * The watchers and listeners are attached before initCardViews applies the default number
     * length of 19, which holds until a brand is detected.
     */
    init {
        attachTextWatchers()
        attachCardNumberWatcher()
        setupExpiryDateView()
        setupSaveCardToggle()
        initCardViews()
    }

    private fun attachTextWatchers() {
        binding?.cardFields?.apply {
            nameInput.addTextChangedListener(CardDetailsWatcher())
            cvvInput.addTextChangedListener(CardDetailsWatcher())
            expiryInput.addTextChangedListener(CardDetailsWatcher())
        }
    }

    /**
     * Only the CVV is trimmed; the expiry and name getters return the raw text.
     */
    private fun getCardCVVNumber(): String = binding?.cardFields?.cvvInput?.text.toString().trim()

    private fun getCardExpiryDate(): String = binding?.cardFields?.expiryInput?.text.toString()

    private fun getCardHolderName(): String = binding?.cardFields?.nameInput?.text.toString()

    private fun getNickName(): String = binding?.cardFields?.nickName?.text?.toString().orEmpty()

    private fun attachCardNumberWatcher() {
        binding?.cardFields?.cardNumberInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Counts digits without the inserted spaces, so full validation, with its error
                // messages, runs once a 16th digit is entered.
                val cardNumber = s?.toString()?.replace(" ", "")?.length.orZero()
                if (cardNumber > 15) {
                    validateCardDetails()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                val rawText = s.toString()
                // The brand is detected on the unformatted digits; this updates the icon and the
                // length limits before the text is reformatted below.
                setCardTypeData(
                    CardNumberValidator.getCardType(
                        s.toString().replace(" ", ""),
                        isAmexSupported(),
                    ),
                )

                // Strips every non-digit, including spaces from earlier formatting and pasted
                // separators, so the grouping below always starts from bare digits.
                val cleanString: String = rawText.replace("\\D".toRegex(), "")
                val rawCardNumber =
                    if (isAmexSupported() && CardNumberValidator.isAmex(cleanString)) {
                        // This overrides the CVV limit that setCardTypeData just set. When Amex
                        // support is off, the limit is always 3, whatever the brand.
                        binding?.cardFields?.setCvvMaxLength(4)
                        CardNumberValidator.format(cleanString)
                    } else {
                        binding?.cardFields?.setCvvMaxLength(3)
                        // The pattern inserts a space after every group of four digits that is
                        // followed by another digit, so there is no trailing space, e.g.
                        // "123456789" becomes "1234 5678 9".
                        cleanString.replace(
                            "(\\d{4})(?=\\d)".toRegex(),
                            "$1 ",
                        )
                    }
                // setText fires this watcher again, so the text is written back only when the
                // formatting changed; the second pass finds it equal and stops. The cursor is then
                // moved to the end.
                if (rawText != rawCardNumber) {
                    binding?.cardFields?.apply { cardNumberInput.setText(rawCardNumber) }
                    binding?.cardFields?.cardNumberInput?.setSelection(rawCardNumber.length)
                }
            }
        })
    }

    private fun setupExpiryDateView() {
        // The callback reports whether the chosen expiry is in the past; a past date shows a short
        // toast at once and is stored for validateCardDetails.
        binding?.cardFields?.expiryInput?.callback = { isInPast ->
            dateInPast = isInPast
            if (isInPast) {
                Toast.makeText(
                    context,
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.invalid_expiry_date,
                    ),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }

        binding?.cardFields?.apply {
            // The expiry is chosen through the month and year picker rather than typed; the picked
            // values come back through onDateSet.
            expiryInput?.setOnClickListener {
                showCardDialog()
            }
        }
    }

    private fun setCardTypeImage(resId: Int) {
        binding?.cardFields?.cardTypeIcon?.let { InStoreHelper.show(it) }
        binding?.cardFields?.cardTypeIcon?.setImageResource(resId)
    }

    private fun setupSaveCardToggle() {
        // Each flip of the save-card switch sends one analytics event, but only once an
        // AnalyticsTracker has been set; before that, flips are not tracked.
        binding?.cardFields?.saveCard?.saveCardSwitch?.setOnCheckedChangeListener { _, isChecked ->
            val data: String = if (isChecked) {
                "c4cityplus_toggle_on"
            } else {
                "c4cityplus_toggle_off"
            }
            analyticsListener?.trackEvent(
                "ANALYTICS_EVENT_TOGGLE_ON_OFF",
                mapOf("data" to data),
            )
        }
    }

    private fun initCardViews() {
        // The scan icon is shown only when the feature toggle is on; setupCardDetailsScanner wires
        // its click separately.
        if (FeatureToggleHelperImp.isFeatureSupported("scng.show_card_scanner.enabled")) {
            binding?.cardFields?.scanIcon?.let { InStoreHelper.show(it) }
        } else {
            binding?.cardFields?.scanIcon?.gone()
        }

        binding?.container?.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.card_top_bg) }

        binding?.label?.text = LocalizedStrings.getLocalizedString(context, R.string.dc_card)

        binding?.selectionIcon?.setImageResource(R.drawable.ic_payment_method)

        binding?.cardFields?.setCardNumberMaxLength(cardNumberLength)

        binding?.label?.setTextColor(ContextCompat.getColor(context, R.color.new_card_text_color))

        binding?.cardFields?.apply {
            // Gaining focus re-shows the brand icon, which failed validation or an unknown short
            // number may have hidden.
            cardNumberInput?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding?.cardFields?.cardTypeIcon?.let { InStoreHelper.show(it) }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, putting the error on that field
     * only. For example, with a valid number and an empty name, the name gets the error and expiry
     * and CVV are not checked. Number failures also hide the brand icon, and success shows it
     * again.
     */
    fun validateCardDetails(): Boolean {
        // Spaces are removed so the validators see the same bare digits that the formatter
        // produced.
        val number = binding?.cardFields?.cardNumberInput?.text.toString().replace(" ", "")
        val cvv = binding?.cardFields?.cvvInput?.text.toString()

        if (!CardNumberValidator.isValidNumber(number)) {
            binding?.cardFields?.cardTypeIcon?.let { InStoreHelper.hideView(it) }
            binding?.cardFields?.cardNumberInput?.error = LocalizedStrings.getLocalizedString(
                context,
                com.teldatec.features.payment.R.string.error_the_card_number_entered_is_invalid,
            )
            return false
        }

        if (!CardNumberValidator.isSupported(number, amexSupported)) {
            binding?.cardFields?.cardTypeIcon?.let { InStoreHelper.hideView(it) }
            binding?.cardFields?.cardNumberInput?.error = LocalizedStrings.getLocalizedString(
                context,
                com.teldatec.features.payment.R.string.error_this_card_is_not_supported,
            )
            return false
        }

        if (!CardHolderNameSplitter.isValidCardNumber(number)) {
            binding?.cardFields?.cardTypeIcon?.let { InStoreHelper.hideView(it) }
            binding?.cardFields?.cardNumberInput?.error = LocalizedStrings.getLocalizedString(
                context,
                com.teldatec.features.payment.R.string.error_the_card_number_entered_is_invalid,
            )
            return false
        }

        if (TextUtils.isEmpty(binding?.cardFields?.nameInput?.text.toString())) {
            binding?.cardFields?.nameInput?.error = LocalizedStrings.getLocalizedString(
                context,
                com.teldatec.features.payment.R.string.cardholder_name_is_required,
            )
            return false
        }

        if (TextUtils.isEmpty(binding?.cardFields?.expiryInput?.text.toString())) {
            binding?.cardFields?.expiryInput?.error = LocalizedStrings.getLocalizedString(
                context,
                com.teldatec.features.payment.R.string.expiry_date_is_required,
            )
            return false
        }

        // This reflects only the last picker result; an expiry that is non-empty but flagged as
        // past fails here even when the other fields are complete.
        if (dateInPast) {
            binding?.cardFields?.expiryInput?.error = LocalizedStrings.getLocalizedString(
                context,
                R.string.date_is_in_the_past,
            )
            return false
        }

        if (TextUtils.isEmpty(cvv)) {
            binding?.cardFields?.cvvInput?.error = LocalizedStrings.getLocalizedString(
                context,
                com.teldatec.features.payment.R.string.error_cvv_is_required,
            )
            return false
        }
        if (!CardNumberValidator.isValidCvv(cvv, number, amexSupported)) {
            // The message includes the required digit count for the detected brand, e.g. 4 for
            // Amex when support is on, otherwise 3.
            binding?.cardFields?.cvvInput?.error =
                context?.let {
                    LocalizedStrings.getLocalizedFormattedString(
                        it,
                        com.teldatec.features.payment.R.string.error_cvv_must_be_x_digits,
                        CardNumberValidator.getCvvLength(number, amexSupported),
                    )
                }
            return false
        }
        binding?.cardFields?.cardTypeIcon?.let { InStoreHelper.show(it) }
        return true
    }

    fun getCardNumber(): String = binding?.cardFields?.cardNumberInput?.text.toString().replace(" ", "")

    override val layout: Int get() = R.layout.view_new_card

    fun resetTitle() {
        binding?.label?.text = LocalizedStrings.getLocalizedString(context, R.string.dc_card)
    }

    fun showNickNameInput() {
        binding?.cardFields?.nickName?.let { InStoreHelper.show(it) }
    }

    /**
     * Combines the current field values with the registration response; a missing merchant
     * reference or transaction id becomes an empty string, and the same transaction id is passed
     * to resolveGuid.
     */
    fun buildCardInfo(response: PaymentRegistrationResponse): CardInfo2 {
        val name = CardNumberValidator.getCardBrand(getCardNumber(), amexSupported).orEmpty()
        val merchantRefNum = response.merchantRefNum.orEmpty()
        val transactionId = response.transactionId.orEmpty()
        return CardInfo2(
            getCardHolderName(),
            getCardNumber(),
            getCardExpiryDate(),
            getCardCVVNumber(),
            name,
            getNickName(),
            false,
            isSaveCardChecked(),
            merchantRefNum,
            transactionId,
            PaymentViewModel.resolveGuid(transactionId),
            NetworkUtils.getIpAddress(context),
        )
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        binding?.cardFields?.expiryInput?.validateExpiry(year, month, dayOfMonth)
    }

    /**
     * The order amount defaults to 1.0 unless the caller passes one. The holder name is split into
     * first and last name, and the request time is the current epoch milliseconds as text.
     */
    fun getCyberSourceRequest(
        profileId: String,
        email: String,
        orderAmount: Double = 1.0,
    ): CardPaymentRequestModel {
        val cardNumber = getCardNumber()
        val cardOwnerName = getCardHolderName()
        val (firstName, lastName) = CardHolderNameSplitter.split(cardOwnerName)
        val cardType = CardNumberValidator.getCardBrand(cardNumber, amexSupported).toString()
        val currentDate = DateMillisUtils.currentTimeMillis().toString()

        return CardPaymentRequestModel(
            cardNumber,
            cardOwnerName,
            getCardExpiryDate(),
            getCardCVVNumber(),
            cardType,
            currentDate,
            "authorization,create_payment_token",
            orderAmount,
            profileId,
            email,
            firstName,
            lastName,
            null,
            null,
            0,
            getNickName(),
        )
    }

    /**
     * Expects the expiry text with the month in characters 0–1 and the year in characters 3–6, as
     * in "MM/YYYY". Shorter text returns null before any parsing. The BIN is the first six digits
     * and the card is marked default when the save switch is on.
     */
    fun buildCardToken(cyberSourceToken: String): AddNewCardRequest? {
        val number = binding?.cardFields?.cardNumberInput?.text.toString().replace(" ", "")
        val expiryDate = binding?.cardFields?.expiryInput?.text.toString()
        val bin = number.substring(0, 6)
        val lastFourDigits = number.takeLast(4)
        if (expiryDate.length < 7) {
            return null
        }
        // For "MM/YYYY" this takes "YYYY"; both parts are then parsed with Integer.parseInt below.
        val expiryYear = expiryDate.substring(3, 7)
        val expiryMonth = expiryDate.substring(0, 2)
        val cardHolderName = binding?.cardFields?.nameInput?.text.toString()
        val nickName = getNickName()
        val defaultCard = binding?.cardFields?.saveCard?.saveCardSwitch?.isChecked.booleanOrFalse()
        return AddNewCardRequest(
            cardHolderName,
            nickName,
            defaultCard,
            cyberSourceToken,
            bin,
            Integer.parseInt(expiryYear),
            "",
            lastFourDigits,
            Integer.parseInt(expiryMonth),
            true,
        )
    }

    fun isAmexSupported(): Boolean = amexSupported

    /**
     * This takes effect on the next keystroke or validation; the field text already entered is not
     * reformatted.
     */
    fun setAmexSupported(amexSupported: Boolean) {
        this.amexSupported = amexSupported
    }

    fun setAnalyticsEventListener(listener: AnalyticsTracker) {
        this.analyticsListener = listener
    }

    fun setCardDetailsAvailable(cardDetailsAvailable: Boolean) {
        this.cardDetailsAvailable = cardDetailsAvailable
    }

    /**
     * Fills only the name, nickname, brand and switch, not the number, expiry or CVV. A default
     * card keeps the switch on and disabled; this method does not re-enable it for other cards.
     */
    fun setCardInfoIntoUI(cardInfo: CardInfo) {
        binding?.cardFields?.saveCard?.saveCardSwitch?.isChecked = cardInfo.isDefault == true
        if (cardInfo.isDefault == true) {
            binding?.cardFields?.saveCard?.saveCardSwitch?.isEnabled = false
        }
        binding?.cardFields?.nameInput?.setText(cardInfo.holderName.orEmpty())
        binding?.cardFields?.nickName?.setText(cardInfo.nickName.orEmpty())
        setCardTypeData(CardNumberValidator.resolveCardType(cardInfo.cardType))
    }

    /**
     * Codes 1, 2 and 3 select Visa, Mastercard and Amex limits. Any other code changes only the
     * icon and keeps the previous lengths, which are applied again below.
     */
    fun setCardTypeData(cardType: Int) {
        when (cardType) {
            1 -> {
                setCardTypeImage(R.drawable.ic_visa_new_card)
                cvvLength = 3
                cardNumberLength = 19
            }

            2 -> {
                setCardTypeImage(com.jalladex.carrefouruae.landeria.R.drawable.ic_mastercard)
                cvvLength = 3
                cardNumberLength = 19
            }

            3 -> {
                setCardTypeImage(com.cysanex.base.R.drawable.ic_amex)
                cvvLength = 4
                cardNumberLength = 17
            }

            else -> {
                // The inactive icon appears only after more than three characters; shorter input
                // hides the icon but keeps its space in the layout.
                if ((binding?.cardFields?.cardNumberInput?.length() ?: 0) > 3) {
                    setCardTypeImage(R.drawable.ic_cc_payment_method_inactive)
                } else {
                    binding?.cardFields?.cardTypeIcon?.let { InStoreHelper.makeInvisible(it) }
                }
            }
        }
        binding?.cardFields?.setCardNumberMaxLength(cardNumberLength)
        binding?.cardFields?.setCvvMaxLength(cvvLength)
    }

    /**
     * The listener is stored and also called directly from the scan icon's click handler.
     */
    fun setupCardDetailsScanner(onScanCardListener: ScanCardListener) {
        scanCardListener = onScanCardListener
        binding?.cardFields?.scanIcon?.setOnClickListener { onScanCardListener.onScanCard() }
    }

    fun isSaveCardChecked(): Boolean {
        return binding?.cardFields?.saveCard?.saveCardSwitch?.isChecked == true
    }

    /**
     * Picks between the two save-card labels; the flag changes only the label text, not the
     * switch's behaviour.
     */
    fun setSaveCardText(isCityPlus: Boolean) {
        binding?.cardFields?.saveCard?.label?.apply {
            text = if (isCityPlus) {
                LocalizedStrings.getLocalizedString(
                    context,
                    com.cysanex.base.R.string.save_card_for_future,
                )
            } else {
                LocalizedStrings.getLocalizedString(
                    context,
                    com.cysanex.base.R.string.save_as_default_card,
                )
            }
        }
    }

    companion object {
        /**
         * The host context must be a FragmentActivity, or the cast throws; the picker reports back
         * to this view's onDateSet.
         */
        private fun InStoreAddNewCardView.showCardDialog() {
            val monthYearPickerDialog = MonthYearPickerDialog()
            monthYearPickerDialog.setOnDateSetListenerWithDescription(this, "")
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            monthYearPickerDialog.showPicker(fragmentManager)
        }
    }
}

/*
 * Collects a new card's details, formats the number as it is typed, validates the inputs, then
 * launches PaymentWebActivity with a payment request built from the fields. The activity result
 * either counts as the card being added or supplies a token that goes, inside a CardInfo, to
 * cardsViewModel.addCardCyberSource. The outcome then comes back through addCardStateLiveData to
 * the success or error handlers. The expiry month and year are held in selectedMonth and
 * selectedYear: the scan and picker result listeners write them, and both builders read them. The
 * result launcher is registered in onCreate, before any launch can happen.
 */
package com.teldatec.features.payment.cards.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.cysanex.base.R
import com.cysanex.base.model.data.CardDetailsData
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.payment.R as PaymentR
import com.teldatec.features.payment.cards.data.model.CardInfo
import com.teldatec.features.payment.data.model.CardPaymentRequestModel
import com.teldatec.features.payment.view.non_hosted_cyberource.PaymentWebActivity
import app.country.CountryConfigHelper
import bindings.FragmentAddUpdateCardBinding
import feedback.ToastHelper
import feedback.ToastType
import app.ui.util.LocalizedStrings
import session.AppSession
import app.payment.validation.CardHolderNameSplitter
import app.payment.validation.CardNumberValidator
import payment.cards.viewmodel.CardInfoViewModel
import payment.cards.viewmodel.CardsViewModel
import javax.inject.Inject

class AddCardFragment : DisposableBindingFragment<FragmentAddUpdateCardBinding>() {

    override fun onAttach(context: android.content.Context) {
        dagger.android.support.AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    @Inject
    lateinit var navigationViewModel: CardInfoViewModel

    @Inject
    lateinit var cardsViewModel: CardsViewModel

    /**
     * Assigned in onCreate by registerPaymentResultLauncher; launching before that throws because
     * the field is lateinit.
     */
    private lateinit var activityResultLauncherForPaymentWebActivity: ActivityResultLauncher<Intent>
    /**
     * Both stay 0 until a scanned card or the date picker sets them; validateInputs checks only
     * that the expiry text is non-empty, not these values.
     */
    private var selectedMonth: Int = 0
    private var selectedYear: Int = 0

    /**
     * Read once when the fragment is constructed. It decides both the typing format and which card
     * types and CVV lengths the validator accepts.
     */
    private val checkoutDotComSupported = CountryConfigHelper.isAMEXSupported()

    private val cardInfo = CardInfo()

    override fun getLayout() = PaymentR.layout.fragment_add_update_card

    override fun initiView() {
        activity?.title = LocalizedStrings.getFragmentString(this, PaymentR.string.add_card)

        binding.cardInfo = cardInfo
        registerFragmentResultListeners()
        binding.showSaveCheckbox = true
        binding.cardHolderNameSplitter = CardHolderNameSplitter
        binding.cardType = 3
        observeViewModel()

        StringUtils2.disableSuggestions(binding.cardNumberEditText)
        StringUtils2.disableSuggestions(binding.cvvEditText)

        binding.cardNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Removes every non-digit, then reformats. Example on the fallback path:
            // "4111111111111111" becomes "4111 1111 1111 1111". The lookahead adds a space only
            // when another digit follows, so no space is left at the end.
            override fun afterTextChanged(s: Editable?) {
                val cur = s.toString()
                val digits = cur.replace(Regex("\\D"), "")

                val formatted = if (checkoutDotComSupported && CardNumberValidator.isFormattable(digits)) {
                    binding.cardType = 4
                    CardNumberValidator.format(digits)
                } else {
                    // Leaving card type 4 clears the CVV, because the CVV entered for the other
                    // card type may have the wrong length.
                    if (binding.cardType == 4) binding.cvvEditText.setText("")
                    binding.cardType = 3
                    digits.replace(Regex("(\\d{4})(?=\\d)"), "$1 ")
                }

                // s.replace fires this watcher again; on that second pass the text already equals
                // its formatted form, so this check stops the loop.
                if (cur != formatted && s != null) {
                    s.replace(0, cur.length, formatted)
                }
            }
        })

        binding.expiryDateEditText.setOnClickListener { onBackClicked() }
        binding.saveButton.setOnClickListener { onSubmitClicked() }
        binding.cancelButton.setOnClickListener { onCancelClicked() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerPaymentResultLauncher()
    }

    private fun onBackClicked() {
        navigationViewModel.close()
    }

    /**
     * The save button stays disabled while the web activity runs, which stops a second launch;
     * showError turns it back on.
     */
    private fun onSubmitClicked() {
        if (validateInputs()) {
            binding.saveButton.isEnabled = false
            launchPaymentWebActivity()
        }
    }

    private fun onCancelClicked() {
        navigationViewModel.retry()
    }

    /**
     * Earlier errors are cleared first, so only the first failing check shows a message, and the
     * method returns at that check.
     */
    private fun validateInputs(): Boolean {
        // Clear previous errors
        binding.cardNumberLayout.error = null
        binding.cardHolderLayout.error = null
        binding.expiryLayout.error = null
        binding.cvvLayout.error = null

        // The spaces added by the formatting watcher are removed before any check runs.
        val cardNumber = binding.cardNumberEditText.text.toString().replace(" ", "")
        val cvv = binding.cvvEditText.text.toString()
        val validator = CardNumberValidator

        // 1. Validate card number structure
        if (!validator.isValidNumber(cardNumber)) {
            binding.cardNumberLayout.error = LocalizedStrings.getFragmentString(this, PaymentR.string.error_the_card_number_entered_is_invalid)
            return false
        }

        // 2. Validate card type is supported
        if (!CardNumberValidator.isSupportedCard(cardNumber, checkoutDotComSupported)) {
            binding.cardNumberLayout.error = LocalizedStrings.getFragmentString(this, PaymentR.string.error_this_card_is_not_supported)
            return false
        }

        // 3. Validate card number
        if (!CardHolderNameSplitter.isValidCardNumber(cardNumber)) {
            binding.cardNumberLayout.error = LocalizedStrings.getFragmentString(this, PaymentR.string.error_the_card_number_entered_is_invalid)
            return false
        }
        // 4. Validate card holder name
        if (binding.cardHolderEditText.text.toString().isEmpty()) {
            binding.cardHolderLayout.error = LocalizedStrings.getFragmentString(this, PaymentR.string.cardholder_name_is_required)
            return false
        }
        // 5. Validate expiry date
        if (binding.expiryDateEditText.text.toString().isEmpty()) {
            binding.expiryLayout.error = LocalizedStrings.getFragmentString(this, PaymentR.string.expiry_date_is_required)
            return false
        }
        // 6. Validate CVV
        if (cvv.isEmpty()) {
            binding.cvvLayout.error = LocalizedStrings.getFragmentString(this, PaymentR.string.error_cvv_is_required)
            return false
        }
        // When context is null the CVV error is set to null, so no message is shown even though
        // the method returns false.
        if (!validator.isValidCvv(cvv, cardNumber, checkoutDotComSupported)) {
            val requiredLength = validator.getCvvLength(cardNumber, checkoutDotComSupported)
            binding.cvvLayout.error = context?.let { ctx ->
                LocalizedStrings.getLocalizedFormattedString(ctx, PaymentR.string.error_cvv_must_be_x_digits, requiredLength)
            }
            return false
        }

        return true
    }

    /**
     * Only the first six digits are stored as number, plus the last four separately, with the
     * token from the web activity. substring throws if there are fewer than six digits; this
     * method is reached only after validateInputs accepted the number.
     */
    private fun buildCardInfo(token: String): CardInfo {

        val cardNumber = binding.cardNumberEditText.text.toString().trim().replace(" ", "")
        val cardName = binding.cardHolderEditText.text.toString().trim()
        val cardNickName = binding.nickNameEdit.text.toString().trim()
        val cardSaveDefault = binding.defaultCheckBox.isChecked
        val cardBin = cardNumber.substring(0, 6)

        return CardInfo(
            holderName = cardName,
            number = cardBin,
            nickName = cardNickName,
            expiryMonth = selectedMonth,
            expiryYear = selectedYear,
            isDefault = cardSaveDefault,
            last4Digit = cardNumber.takeLast(4),
            paymentGateway = "CYBERSOURCE",
            token = token
        )
    }
    /**
     * Carries the full number and CVV for the web activity. Example expiry: month 3 and year 2027
     * give "3/2027", which DateMillisUtils.getExpiryDate converts. The current time in
     * milliseconds serves as the order number. An unknown card brand becomes an empty string.
     */
    private fun buildPaymentRequest(): CardPaymentRequestModel {
        val cardNumber = binding.cardNumberEditText.text.toString().trim().replace(" ", "")
        val cardName = binding.cardHolderEditText.text.toString().trim()
        val cvv = binding.cvvEditText.text.toString()
        val cardNickName = binding.nickNameEdit.text.toString().trim()
        val expiry = "$selectedMonth/$selectedYear"
        val appSession = AppSession.getInstance()
        val userSetting = appSession.baseSharedPreferences

        val result = CardHolderNameSplitter.split(cardName)
        val firstName = result.first
        val lastName = result.second

        return CardPaymentRequestModel(
            creditCardNumber = cardNumber,
            cardHolderName = cardName,
            cardExpiryDate = DateMillisUtils.getExpiryDate(context, expiry),
            cardCVVNumber = cvv,
            cardType = CardNumberValidator.getCardBrand(cardNumber, checkoutDotComSupported)
                ?: "",
            orderNumber = DateMillisUtils.getCurrentTimeMillis().toString(),
            transactionType = "authorization,create_payment_token",
            transactionAmount = 1.0,
            profileId = CountryConfigHelper.getEnvironmentName(requireContext()).orEmpty(),
            emailAddress = userSetting.getEmail(),
            firstName = firstName,
            lastName = lastName,
            null,
            null,
            0,
            cardNickName = cardNickName
        )
    }

    private fun submitCardInfo(token: String) {
        val cardInfo = buildCardInfo(token)
        cardsViewModel.addCardCyberSource(cardInfo)
    }

    /**
     * saveAsDefault comes from the checkbox at the moment of launch. isCheckoutDotComSupported is
     * a separate helper from the isAMEXSupported value kept in checkoutDotComSupported.
     */
    private fun launchPaymentWebActivity() {
        val cardPaymentRequestModel = buildPaymentRequest()
        val intent = Intent(activity, PaymentWebActivity::class.java)
        intent.putExtra("CYBERSOURCE_PAYMENT_MODEL", cardPaymentRequestModel)
        intent.putExtra("fromCheckOut", false)
        intent.putExtra("isCheckoutDotComSupported", CountryConfigHelper.isCheckoutDotComSupported())
        intent.putExtra("currencyISO", CountryConfigHelper.getDefaultCurrency())
        intent.putExtra("saveAsDefault", binding.defaultCheckBox.isChecked)
        intent.putExtra("isSaved", true)

        activityResultLauncherForPaymentWebActivity.launch(intent)
    }

    /** Setup activity result launcher for payment process */
    private fun registerPaymentResultLauncher() {
        activityResultLauncherForPaymentWebActivity = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handlePaymentResult(result)
        }
    }

    /**
     * Both listeners are registered from initiView. Each one updates the bound fields directly.
     */
    private fun registerFragmentResultListeners() {
        setFragmentResultListener("SetCardData") { _, bundle ->
            val scannedCardData = bundle["CardDataValue"] as CardDetailsData

            binding.cardNumberEditText.setText(scannedCardData.number)
            scannedCardData.name?.let { binding.cardInfo?.holderName = it }
            // Expects "month/year" with a two-digit year. For example, "07/27" gives selectedMonth
            // 7, selectedYear 2027 and cardInfo.expiryYear 27. A part that does not parse as an
            // integer is skipped.
            scannedCardData.expireDate?.let {
                val expiryArray = it.split("/")
                expiryArray.getOrNull(0)?.toIntOrNull()?.run {
                    selectedMonth = this
                    binding.cardInfo?.expiryMonth = this
                }
                expiryArray.getOrNull(1)?.toIntOrNull()?.run {
                    selectedYear = this + 2000
                    binding.cardInfo?.expiryYear = this
                }
            }
        }
        // getInt returns 0 for a missing key, so an incomplete bundle leaves 0 in the fields used
        // by buildPaymentRequest.
        setFragmentResultListener("CardExpiryDatePickerDialogFragment") { _, bundle ->
            selectedMonth = bundle.getInt("SELECTED_MONTH")
            selectedYear = bundle.getInt("SELECTED_YEAR")
            binding.expiryDateEditText.setText(
                CardHolderNameSplitter.formatExpiry(selectedMonth, selectedYear)
            )
        }
    }

    /**
     * With RESULT_OK and isCheckoutDotComSupported, the card counts as added at once and nothing
     * is submitted. With RESULT_OK otherwise, a token is needed to call submitCardInfo. A missing
     * token or any other result code shows the activity's errorMessage, or the generic message
     * when none is given.
     */
    private fun handlePaymentResult(result: ActivityResult) {
        val paymentToken = result.data?.getStringExtra("payment_token")
        val errorMessage = result.data?.getStringExtra("errorMessage")
        if (result.resultCode == Activity.RESULT_OK) {
            if (CountryConfigHelper.isCheckoutDotComSupported()) {
                handleCardAddedResult(true)
            } else {
                if (paymentToken != null) {
                    submitCardInfo(paymentToken)
                } else {
                    showError(errorMessage)
                }
            }
        } else {
            showError(errorMessage)
        }
    }

    /**
     * The empty fragment result under "request_key_card_added_successfully" tells listeners in the
     * parent that a card was added. A false or null flag goes to the generic error.
     */
    private fun handleCardAddedResult(isAdded: Boolean?) {
        if (isAdded == true) {
            setFragmentResult("request_key_card_added_successfully", bundleOf())

            ToastHelper.show(
                toastType = ToastType.Success,
                context = requireContext(),
                message = LocalizedStrings.getFragmentString(this, PaymentR.string.your_card_added_successfully)
            )
            navigationViewModel.refresh()
        } else {
            showError(null)
        }
    }

    /**
     * The save button is turned back on here, so every failure path lets the user try again.
     */
    private fun showError(errorMessage: String?) {
        binding.saveButton.isEnabled = true
        ToastHelper.show(
            toastType = ToastType.Error,
            context = requireContext(),
            message = errorMessage
                ?: LocalizedStrings.getFragmentString(this, R.string.something_wrong_error_message)
        )
    }

    /**
     * Called from initiView. The observers are bound to viewLifecycleOwner, so they stop when the
     * view is destroyed.
     */
    private fun observeViewModel() {
        // Every emission shows the no-connection toast; the emitted value is ignored.
        cardsViewModel.connectivityStatusLiveData.observe(viewLifecycleOwner) {
            showNoConnectionMessage()
        }
        cardsViewModel.addCardStateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Loading -> {
                    showProgressBar(binding.progressBar, binding.progressBar)
                }
                is UiState.Success -> {
                    hideProgressBar(binding.progressBar)
                    // state.data is the Boolean? result that decides between the success path and
                    // the generic error.
                    handleCardAddedResult(state.data)
                }
                is UiState.Error -> {
                    hideProgressBar(binding.progressBar)
                    showError(null)
                }
                else -> { /* do nothing */ }
            }
        }
    }

    private fun showNoConnectionMessage() {
        ToastHelper.show(
            toastType = ToastType.Error,
            context = requireContext(),
            message = LocalizedStrings.getFragmentString(this, R.string.no_connection_message_text)
        )
    }
}

/*
 * Collects a new payment card in a card-styled form. As the number is typed it is reformatted, and
 * the brand icon and length limits are picked from the digits. Field edits update two completeness
 * flags, and their conjunction is written to the injected PaymentModeViewModel as
 * cardSelectionEnabled. Edits to any of the four fields reach the lateinit
 * PaymentButtonStatusListener. The expiry can only be set through a month-year picker, whose
 * result arrives in onDateSet. The save-card switch is mirrored into forceScanChecked, and
 * validateInputs shows the first failing check as field error text.
 */
package app.ui.views

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.DatePicker
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.ui.customview.BaseBindingCardView
import com.jalladex.carrefour.instore.util.AnalyticsTracker
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.InStoreHelper.Companion.hideView
import com.jalladex.carrefour.instore.util.InStoreHelper.Companion.makeInvisible
import com.jalladex.carrefour.instore.util.InStoreHelper.Companion.show
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.cysanex.base.utils.DateMillisUtils
import com.teldatec.features.payment.R as PaymentR
import app.jaltetia.PaymentModeViewModel
import app.dialogs.MonthYearPickerDialog
import app.payment.validation.CardHolderNameSplitter
import app.payment.validation.CardNumberValidator
import app.readwrite.booleanOrFalse
import app.readwrite.intOrZero
import app.ui.util.LocalizedStrings
import app.widget.hide
import android.app.DatePickerDialog
import javax.inject.Inject
import listeners.PaymentButtonStatusListener
import databinding.AddNewCardBinding
import app.fendemex.di.ScngUiInjector
import app.ui.base.ComponentProvider

/**
 * Acts as its own DatePickerDialog.OnDateSetListener so the expiry picker can report back to
 * onDateSet.
 */
class CardEntryView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseBindingCardView<AddNewCardBinding>(context, attrs, false), DatePickerDialog.OnDateSetListener  {

    /**
     * Set by injectDependencies at the start of init. The watchers and save-card code write
     * cardSelectionEnabled and forceScanChecked here.
     */
    @Inject
    lateinit var paymentModeViewModel: PaymentModeViewModel

    /**
     * Set only through setPaymentButtonListener. Because it is lateinit, a watcher that notifies
     * it before that call throws.
     */
    private lateinit var paymentButtonStatusListener: PaymentButtonStatusListener
    /**
     * Set only by onDateSet. After a past date is picked it stays true until a later pick is in
     * the future, and while true validateInputs reports a past date.
     */
    private var expiryInPast: Boolean = false
    /**
     * True when the formatted number, spaces included, has exactly cardNumberLength characters. It
     * is combined with formComplete to enable card selection.
     */
    private var cardNumberComplete: Boolean = false
    /**
     * Recomputed by updateFormState from the CVV, name and expiry fields only. The number field is
     * tracked separately in cardNumberComplete.
     */
    private var formComplete: Boolean = false
    /**
     * Null until setAnalyticsEventListener is called, so switch changes made earlier, such as in
     * selectSaveCard, are not tracked.
     */
    private var analyticsListener: AnalyticsTracker? = null
    /**
     * The exact CVV length formComplete requires. updateCardType sets 4 for the Amex icon case and
     * 3 for the others.
     */
    private var cvvLength = 3
    /**
     * Expected length of the formatted number, spaces included. The default 19 fits 16 digits in
     * groups of four plus 3 spaces. updateCardType uses 17 in the Amex case and applies the value
     * as the field's max length.
     */
    private var cardNumberLength = 19
    /**
     * Read once at the end of init from the feature toggle. It steers type detection, formatting,
     * validation and the card_id param.
     */
    private val amexSupported: Boolean

    override val layout: Int
        get() = R.layout.view_new_card

    init {
        // Must run first, because selectSaveCard and every watcher read paymentModeViewModel. The
        // context must be an in-store ComponentProvider activity or a BaseComponentProviderActivity with a
        // non-null component, or this throws.
        injectDependencies()
        addTextWatchers()
        addCardNumberFormatter()
        setExpiryClickListener()
        setSaveCardCheckListener()
        setSaveCardClickListener()
        // Sets forceScanChecked directly alongside the switch, because the click listener only
        // reacts to user taps.
        selectSaveCard()
        // Applies the default 19-character limit before any digits identify a card type.
        binding?.cardFields?.setCardNumberMaxLength(cardNumberLength)
        binding?.label?.setText(LocalizedStrings.getLocalizedString(context, R.string.dc_card))
        amexSupported = FeatureToggleHelperImp.isFeatureSupported("scng.amex_support.enabled")
    }

    /**
     * Expiry, CVV and name each get their own RefreshWatcher, so any edit re-evaluates
     * formComplete.
     */
    private fun addTextWatchers() {
        binding?.cardFields?.expiryInput?.addTextChangedListener(RefreshWatcher())
        binding?.cardFields?.cvvInput?.addTextChangedListener(RefreshWatcher())
        binding?.cardFields?.nameInput?.addTextChangedListener(RefreshWatcher())
    }

    private fun addCardNumberFormatter() {
        binding?.cardFields?.cardNumberInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // no-op
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Counts digits with spaces removed. From the 16th digit on (4111 1111 1111 1111
                // gives 16), every change runs validateInputs.
                val length = charSequence?.toString()?.replace(" ", "")?.length.intOrZero()
                if (length > 15)
                    validateInputs()
            }

            override fun afterTextChanged(editable: Editable?) {
                val string = editable.toString()
                // The type is detected from the raw digits before reformatting, so the icon and
                // length limits follow what was typed.
                updateCardType(CardNumberValidator.getCardType(string.replace(" ", ""), amexSupported))
                // Strips every non-digit, including the spaces this watcher inserted earlier and
                // any pasted separators.
                val digitsOnly = string.replace("\\D".toRegex(), "")
                val number: String
                // Amex numbers use their own grouping and a 4-digit CVV
                if (amexSupported && CardNumberValidator.isAmex(digitsOnly)) {
                    number = CardNumberValidator.format(digitsOnly)
                    binding?.cardFields?.setCvvMaxLength(4)
                } else {
                    binding?.cardFields?.setCvvMaxLength(3)
                    // Inserts a space after each group of four that is followed by another digit.
                    // For example, 4111111111111111 becomes 4111 1111 1111 1111 with no trailing
                    // space.
                    number = digitsOnly.replace("(\\d{4})(?=\\d)".toRegex(), "$1 ")
                }
                // setText re-enters this watcher with the formatted text. That nested pass finds
                // the string equal to number and does the completeness update, so this outer pass
                // returns instead.
                if (string != number) {
                    binding?.cardFields?.cardNumberInput?.setText(number)
                    // Puts the cursor after the last character, so typing continues at the end of
                    // the reformatted text.
                    binding?.cardFields?.cardNumberInput?.setSelection(number.length)
                    return
                }
                // With the default 19, the 16-digit example above is complete. A 15-digit non-Amex
                // number gives 18 characters and is not.
                cardNumberComplete = string.length == cardNumberLength
                paymentModeViewModel.cardSelectionEnabled = cardNumberComplete && formComplete
                if (paymentModeViewModel.cardSelectionEnabled) {
                    binding?.cardFields?.cardNumberInput?.error = null
                }
                paymentButtonStatusListener.onStatusChanged(null)
            }
        })
    }

    /**
     * The result comes back to onDateSet because this view is passed as the listener. The cast
     * throws unless the context is a FragmentActivity.
     */
    private fun setExpiryClickListener() {
        binding?.cardFields?.expiryInput?.setOnClickListener {
            val picker = MonthYearPickerDialog()
            picker.setOnDateSetListenerWithDescription(this, "")
            val fragmentManager =
                (context as FragmentActivity).supportFragmentManager
            picker.showPicker(fragmentManager)
        }
    }

    /**
     * Any context that is not a ComponentProvider goes to the BaseComponentProviderActivity cast.
     * In both cases the component must be a ScngUiInjector, which then fills paymentModeViewModel.
     */
    private fun injectDependencies() {
        val component = if (context is ComponentProvider) {
            checkNotNull((context as ComponentProvider).provideComponent())
        } else {
            checkNotNull((context as BaseComponentProviderActivity<*>).component)
        }
        (component as ScngUiInjector).injectCardEntry(this)
    }

    /**
     * Sets the default new-card state: white bottom background and save-card on. The checked
     * change reaches the analytics listener, but that listener is still null here.
     */
    private fun selectSaveCard() {
        binding?.cardFields?.let {
            it.root.background =
                InStoreHelper.getThemeDrawable(context, R.drawable.dc_card_white_bottom_bg)
            it.saveCard.saveCardSwitch.isChecked = true
            paymentModeViewModel.forceScanChecked = true
        }
    }

    /**
     * Codes 1, 2 and 3 pick the visa, mastercard and amex drawables with their CVV and number
     * lengths. Any other code keeps the previous lengths.
     */
    private fun updateCardType(cardType: Int) {
        when (cardType) {
            1 -> {
                setCardTypeImage(R.drawable.ic_visa_new_card)
                cvvLength = 3
                cardNumberLength = 19
            }
            2 -> {
                setCardTypeImage(LandeRiaR.drawable.ic_mastercard)
                cvvLength = 3
                cardNumberLength = 19
            }
            3 -> {
                setCardTypeImage(BaseR.drawable.ic_amex)
                cvvLength = 4
                cardNumberLength = 17
            }
            else ->
                if ((binding?.cardFields?.cardNumberInput?.length() ?: 0) > 3)
                    setCardTypeImage(R.drawable.ic_cc_payment_method_inactive)
                else
                    binding?.cardFields?.cardTypeIcon?.makeInvisible()
        }
        // Reapplied on every call so the field's cap follows the latest detected type.
        binding?.cardFields?.setCardNumberMaxLength(cardNumberLength)
    }

    private fun setCardTypeImage(resId: Int) {
        // show is needed because validateInputs and the short-input branch may have hidden the
        // icon.
        binding?.cardFields?.cardTypeIcon?.show()
        binding?.cardFields?.cardTypeIcon?.setImageResource(resId)
    }

    /**
     * Click events come only from taps, so the viewmodel flag follows the switch here. Code that
     * sets isChecked itself also sets forceScanChecked.
     */
    private fun setSaveCardClickListener() {
        binding?.cardFields?.saveCard?.saveCardSwitch?.setOnClickListener {
            paymentModeViewModel.forceScanChecked =
                binding?.cardFields?.saveCard?.saveCardSwitch?.isChecked == true
        }
    }

    /**
     * Fires for both taps and programmatic changes, so setNewCardSelected also produces toggle
     * events once a tracker is set.
     */
    private fun setSaveCardCheckListener() {
        binding?.cardFields?.saveCard?.saveCardSwitch?.setOnCheckedChangeListener { _, isChecked ->
            analyticsListener?.trackEvent(
                "ANALYTICS_EVENT_TOGGLE_ON_OFF",
                mapOf(
                    "data" to if (isChecked) "c4cityplus_toggle_on" else "c4cityplus_toggle_off"
                )
            )
        }
    }

    /**
     * The number half is not recomputed here; it comes from the last number-watcher pass. Example:
     * with cvvLength 3, a CVV of 12 keeps formComplete false even when name and expiry are filled.
     */
    private fun updateFormState() {
        formComplete = binding?.cardFields?.let {
            it.cvvInput?.length() == cvvLength
                    && it.nameInput?.length() != 0
                    && it.expiryInput?.length() != 0
        } ?: false
        paymentModeViewModel.cardSelectionEnabled = formComplete && cardNumberComplete
        // Any incomplete state runs validateInputs, which puts error text on the first failing
        // field while the user is still typing.
        if (!paymentModeViewModel.cardSelectionEnabled) {
            validateInputs()
        }
        paymentButtonStatusListener.onStatusChanged(null)
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each call sets at most one new
     * error. Errors already shown on other fields are not cleared here. Returns true only when
     * every check passes, and then shows the card icon again.
     */
    fun validateInputs(): Boolean {
        var error = false
        // Spaces are stripped so the validators see digits only.
        val cardNumber = binding?.cardFields?.cardNumberInput?.text.toString().replace(" ", "")
        val cvv = binding?.cardFields?.cvvInput?.text.toString()
        if (!CardNumberValidator.isValidNumber(cardNumber)) {
            binding?.cardFields?.cardTypeIcon?.hideView()
            binding?.cardFields?.cardNumberInput?.error =
                LocalizedStrings.getLocalizedString(
                    context,
                    PaymentR.string.error_the_card_number_entered_is_invalid
                )
            error = false
        } else if (!CardNumberValidator.isSupportedCard(cardNumber, amexSupported)) {
            binding?.cardFields?.cardTypeIcon?.hideView()
            binding?.cardFields?.cardNumberInput?.error =
                LocalizedStrings.getLocalizedString(context, PaymentR.string.error_this_card_is_not_supported)
            error = false
        } else if (!CardHolderNameSplitter.isValidCardNumber(cardNumber)) {
            binding?.cardFields?.cardTypeIcon?.hideView()
            binding?.cardFields?.cardNumberInput?.error =
                LocalizedStrings.getLocalizedString(
                    context,
                    PaymentR.string.error_the_card_number_entered_is_invalid
                )
            error = false
        } else if (TextUtils.isEmpty(binding?.cardFields?.nameInput?.text.toString())) {
            binding?.cardFields?.nameInput?.error =
                LocalizedStrings.getLocalizedString(context, PaymentR.string.cardholder_name_is_required)
            error = false
        } else if (TextUtils.isEmpty(binding?.cardFields?.expiryInput?.text.toString())) {
            binding?.cardFields?.expiryInput?.error =
                LocalizedStrings.getLocalizedString(context, PaymentR.string.expiry_date_is_required)
            error = false
        } else if (expiryInPast) {
            binding?.cardFields?.expiryInput?.error =
                LocalizedStrings.getLocalizedString(context, R.string.date_is_in_the_past)
            error = false
        } else if (TextUtils.isEmpty(cvv)) {
            binding?.cardFields?.cvvInput?.error =
                LocalizedStrings.getLocalizedString(context, PaymentR.string.error_cvv_is_required)
            error = false
        } else if (!CardNumberValidator.isValidCvv(cvv, cardNumber, amexSupported)) {
            binding?.cardFields?.cvvInput?.error =
                context?.let {
                    LocalizedStrings.getLocalizedFormattedString(
                        it, PaymentR.string.error_cvv_must_be_x_digits,
                        CardNumberValidator.getCvvLength(
                            cardNumber, amexSupported
                        )
                    )
                }
            error = false
        } else {
            error = true
            binding?.cardFields?.cardTypeIcon?.show()
        }
        return error
    }

    /**
     * Built from the current field text with no checks of its own. card_name and card_nick_name
     * both carry the holder name, the number loses its spaces and the CVV is trimmed.
     */
    val addNewCardParams: Map<String, String>
        get() {
            val cardNumber = binding?.cardFields?.cardNumberInput?.text.toString().replace(" ", "")
            val params: MutableMap<String, String> = HashMap()
            params["card_number"] = cardNumber
            params["expiry_date"] = binding?.cardFields?.expiryInput?.text.toString()
            params["card_id"] = CardNumberValidator.getCardId(cardNumber, amexSupported).toString()
            params["card_name"] = binding?.cardFields?.nameInput?.text.toString()
            params["card_nick_name"] = binding?.cardFields?.nameInput?.text.toString()
            params["cvv"] = binding?.cardFields?.cvvInput?.text.toString().trim()
            return params
        }

    /**
     * The same space-stripped number that validateInputs checks.
     */
    val cardNumber: String
        get() = binding?.cardFields?.cardNumberInput?.text.toString().replace(" ", "")

    /**
     * Each clear fires that field's watcher, so the listener is notified and updateFormState may
     * put error text on the emptied fields. expiryInPast keeps its last value.
     */
    fun clearInputs() {
        binding?.cardFields?.cardNumberInput?.text?.clear()
        binding?.cardFields?.expiryInput?.text?.clear()
        binding?.cardFields?.cvvInput?.text?.clear()
        binding?.cardFields?.nameInput?.text?.clear()
        binding?.cardFields?.cardTypeIcon?.hideView()
    }

    /**
     * year, month and day are passed to toMillis and formatExpiry as the picker gives them. A past
     * date leaves the previous expiry text in place and only shows a toast.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        expiryInPast =
            DateMillisUtils.isInPast(DateMillisUtils.toMillis(year, month, day))
        if (!expiryInPast) {
            // setText fires the expiry RefreshWatcher, which recomputes formComplete before the
            // old error is cleared.
            binding?.cardFields?.expiryInput?.setText(CardHolderNameSplitter.formatExpiry(month, year))
            binding?.cardFields?.expiryInput?.error = null
        } else {
            Toast.makeText(
                context,
                LocalizedStrings.getLocalizedString(context, R.string.invalid_expiry_date),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun setAnalyticsEventListener(listener: AnalyticsTracker) {
        analyticsListener = listener
    }

    /**
     * Selecting shows the form only when savedCardsAdded is false, and otherwise does nothing.
     * Deselecting always collapses the form and turns save-card off in both the switch and
     * forceScanChecked.
     */
    fun setNewCardSelected(isSelected: Boolean) {
        if (isSelected) {
            if (!paymentModeViewModel.savedCardsAdded) {
                binding?.root?.show()
                binding?.container?.background =
                    context?.let { InStoreHelper.getThemeDrawable(it, R.drawable.dc_card_top_bg) }
                binding?.cardFields?.root?.show()
                setTextColorSafe(binding?.label, Color.WHITE)
                binding?.selectionIcon?.setImageResource(R.drawable.ic_singlecard_selected)
                // Save-card is switched on again on selection only when the save_card toggle is
                // on. Otherwise the switch keeps its previous state.
                if (FeatureToggleHelperImp.isFeatureSupported("save_card")) {
                    binding?.cardFields?.saveCard?.saveCardSwitch?.isChecked = true
                    paymentModeViewModel.forceScanChecked = true
                }
            }
        } else {
            binding?.container?.background =
                context?.let { InStoreHelper.getThemeDrawable(it, R.drawable.unselected_payment_method_bg) }
            binding?.cardFields?.root?.hideView()
            setTextColorSafe(binding?.label, Color.BLACK)
            binding?.selectionIcon?.setImageResource(R.drawable.ic_cc_payment_method_inactive)
            binding?.cardFields?.saveCard?.saveCardSwitch?.isChecked = false
            paymentModeViewModel.forceScanChecked = false
        }
    }

    /**
     * Must be called before any field changes, because the watchers call this listener without a
     * null check.
     */
    fun setPaymentButtonListener(listener: PaymentButtonStatusListener) {
        this.paymentButtonStatusListener = listener
    }

    /**
     * False when the binding or switch is missing.
     */
    val isSaveCardChecked: Boolean
        get() = binding?.cardFields?.saveCard?.saveCardSwitch?.isChecked.booleanOrFalse()

    /**
     * Reads the card-scanner toggle on every call, so the icon follows the toggle's current value.
     */
    fun updateCardScanner() {

        if (FeatureToggleHelperImp.isFeatureSupported("scng.show_card_scanner.enabled")) {
            binding?.cardFields?.scanIcon?.show()

        } else {
            binding?.cardFields?.scanIcon?.hide()

        }
    }

    /**
     * Reacts in onTextChanged, where the field already holds the new text, so updateFormState
     * measures the edited lengths.
     */
    inner class RefreshWatcher : TextWatcher {
        override fun beforeTextChanged(cs: CharSequence?, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
            updateFormState()
        }

        override fun afterTextChanged(editable: Editable?) {
            // no-op
        }
    }

    /** Whether this form takes Amex cards (the Scan & Go Amex toggle, read when the view is made). */
    fun isAmexSupported(): Boolean = amexSupported
}

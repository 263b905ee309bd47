/*
 * Collects a new payment card's number, holder name, expiry and CVV, checks them and returns the
 * card to the calling activity. onCreate looks up the views, attaches the listeners and shows the
 * save-card switch only when CountryConfigHelper reports payment support. While the user types, a
 * TextWatcher regroups the card number into blocks of four and updates the brand icon. Picking an
 * expiry in the month/year dialog fills the field and sets dateInPast. addNewCard runs
 * validateInputs over the fields and that flag, and on success puts the card model in the "card"
 * extra with RESULT_OK and finishes.
 */
package com.jalladex.carrefouruae.feature.productdetails.buynow.paymentHelper

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.StringUtils

import payment.CategoriesBottomSheet
import app.common.image.CashbackFormatter
import app.country.CountryConfigHelper
import app.dialogs.MonthYearPickerDialog
import app.payment.validation.CardNumberValidator.getCardType
import app.payment.validation.CardHolderNameSplitter.isValidCardNumber
import logging.Logger
import display.DisplayUtils
import kotlin.math.min

class AddNewCardActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    lateinit var creditCardEditText: EditText
    lateinit var cardHolderNameEditText: EditText
    lateinit var cardCVVEditText: EditText
    lateinit var cardExpiryEditText: EditText
    lateinit var cardImage: ImageView
    lateinit var switchSaveCreditCard: SwitchCompat
    lateinit var messageSaveCreditCardTextView: TextView
    lateinit var tvCVVError: TextView
    lateinit var tvErrorName: TextView
    lateinit var tvErrorExpiry: TextView
    lateinit var tvErrorCardNumber: TextView
    private var cardModelCreator: CategoriesBottomSheet? = null
    /**
     * Set only by onDateSet and read by validateInputs. It stays false until a date is picked, so
     * an empty expiry is reported by the required-field check instead.
     */
    private var dateInPast: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_card)

        setTitle(R.string.add_new_card)

        setToolbarTitle(getString(R.string.add_new_card))

        cardExpiryEditText = findViewById<EditText>(R.id.editText_expiry_date)
        cardImage = findViewById<ImageView>(R.id.imageview_card_type)
        creditCardEditText = findViewById<EditText>(R.id.editText_card_number)
        cardCVVEditText = findViewById<EditText>(R.id.editText_cvv)
        cardHolderNameEditText = findViewById<EditText>(R.id.editText_name)
        tvCVVError = findViewById<TextView>(R.id.editText_error_cvv)
        tvErrorName = findViewById<TextView>(R.id.editText_error_name)
        tvErrorExpiry = findViewById<TextView>(R.id.editText_error_expiry_date)
        tvErrorCardNumber = findViewById<TextView>(R.id.editText_error_card_number)
        switchSaveCreditCard = findViewById<SwitchCompat>(R.id.save_credit_card_switch)
        messageSaveCreditCardTextView = findViewById<TextView>(R.id.message_save_credit_card)
        // Used only in addNewCard, where it builds the card model from the four field strings.
        cardModelCreator = CategoriesBottomSheet()

        // Listeners are attached only after every lateinit view above is assigned, because
        // setupListeners and its callbacks use them.
        setupListeners()
        updateSaveCardViews()
    }

    /**
     * The caller strips spaces first, so card type detection receives only the digits.
     */
    private fun updateCardImage(cardNumber: String) {
        // 1 is a Visa card, 2 a Mastercard; anything else hides the image
        when (getCardType(cardNumber)) {
            1 ->
                run {
                    cardImage.setVisibility(View.VISIBLE)
                    cardImage.setImageDrawable(
                        ResourcesCompat.getDrawable(resources,
                            com.cysanex.base.R.drawable.ic_visa_filled, null))
                }
            2 ->
                run {
                    cardImage.setVisibility(View.VISIBLE)
                    cardImage.setImageDrawable(
                        ResourcesCompat.getDrawable(resources,
                            com.jalladex.carrefouruae.landeria.R.drawable.ic_mastercard, null))
                }
            else -> cardImage.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so all invalid fields show their
     * errors together. The result is false if any check fails.
     */
    private fun validateInputs(): Boolean {
        var validationSuccess = true
        // Hiding all four error views first clears messages left from an earlier attempt that the
        // user has since corrected.
        setGone(tvErrorCardNumber)
        setGone(tvErrorName)
        setGone(tvErrorExpiry)
        setGone(tvCVVError)
        if (TextUtils.isEmpty(creditCardEditText.getText().toString())) {
            tvErrorCardNumber.setText(getString(R.string.card_number_must_be_16_digits))
            setVisible(tvErrorCardNumber)
            validationSuccess = false
        }
        // Spaces inserted by the formatting watcher are removed before this check. If the field is
        // empty and this check also fails, its message replaces the one set just above, since both
        // use tvErrorCardNumber.
        if (!isValidCardNumber(
                creditCardEditText.getText().toString().replace(" ", ""))) {
            tvErrorCardNumber.setText(getString(R.string.checkout_payment_activity_invalid_card_number))
            setVisible(tvErrorCardNumber)
            validationSuccess = false
        }
        if (TextUtils.isEmpty(cardHolderNameEditText.getText().toString())) {
            tvErrorName.setText(getString(R.string.register_required_field_message))
            setVisible(tvErrorName)
            validationSuccess = false
        }
        if (TextUtils.isEmpty(cardExpiryEditText.getText().toString())) {
            tvErrorExpiry.setText(getString(R.string.register_required_field_message))
            setVisible(tvErrorExpiry)
            validationSuccess = false
        }
        // Comes after the empty test, so a past-date message overwrites the required-field message
        // on the same view.
        if (dateInPast) {
            tvErrorExpiry.setText(getString(R.string.date_is_in_the_past))
            setVisible(tvErrorExpiry)
            validationSuccess = false
        }
        // Counts characters rather than digits and accepts exactly three, so an empty field also
        // fails here.
        if (cardCVVEditText.getText().toString().length != 3) {
            tvCVVError.setText(getString(R.string.code_must_be_3_digits))
            setVisible(tvCVVError)
            validationSuccess = false
        }

        return validationSuccess
    }

    private fun updateSaveCardViews() {
        if (CountryConfigHelper.isPaymentSupported) {
            setVisible(switchSaveCreditCard)
            setVisible(messageSaveCreditCardTextView)
        } else {
            setGone(switchSaveCreditCard)
            setGone(messageSaveCreditCardTextView)
        }
    }

    override fun setupToolbar(toolbar: Toolbar, tvTitle: TextView) {
        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = getSupportActionBar()
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
    }

    override fun isHomeEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Does nothing when validation fails, leaving the errors shown and the activity open. The card
     * number is passed in its displayed form, grouped with spaces.
     */
    fun addNewCard(view: View) {
        if (validateInputs()) {

            val intent: Intent = Intent()
            val newCardModel = cardModelCreator?.createCardModel(
                creditCardEditText.getText().toString(),
                cardHolderNameEditText.getText().toString(),
                cardExpiryEditText.getText().toString(),
                cardCVVEditText.getText().toString()
            )

            // isToSaveCard is set only when the switch is checked. Otherwise it keeps whatever
            // value createCardModel gave it.
            if (switchSaveCreditCard.isChecked() && newCardModel != null) {
                newCardModel.isToSaveCard = true
            }

            newCardModel?.isSavedCard = false
            // If createCardModel returned null, the extra is null while the result is still
            // RESULT_OK.
            intent.putExtra("card", newCardModel)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun logScreenOpenEvent() {
    }

    fun setupListeners() {
        // The chosen date comes back through onDateSet, because this activity is registered as the
        // picker's listener.
        cardExpiryEditText.setOnClickListener { view ->
            val newFragment = MonthYearPickerDialog()
            newFragment.setOnDateSetListener(this@AddNewCardActivity)
            newFragment.showPicker(supportFragmentManager)
        }

        // A one-element array holding the cursor position while afterTextChanged converts it to an
        // index among digits and back.
        val selectionOffset = intArrayOf(0)

        creditCardEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun beforeTextChanged(
                charSequence: CharSequence, i: Int, i1: Int, i2: Int,
            ) {

            }

            override fun afterTextChanged(editable: Editable) {
                // The watcher removes itself so that its own setText below does not call
                // afterTextChanged again. It re-adds itself after the try block, so an exception
                // logged in the catch still leaves the field watched.
                creditCardEditText.removeTextChangedListener(this)
                updateCardImage(editable.toString().replace(" ", ""))
                try {
                    selectionOffset[0] = creditCardEditText.getSelectionStart()
                    // When the field has been emptied, no formatting is done, and only the icon
                    // update above has run.
                    if (editable.length > 0) {
                        var tmpString = StringBuilder()
                        val formattedString: StringBuilder = StringBuilder()

                        val text: String = creditCardEditText.getText().toString()
                        // Splitting on spaces and joining the pieces below removes every space,
                        // leaving bare digits in tmpString.
                        val textArray: Array<String> = text.split(" ").toTypedArray()

                        if (textArray.size > 0) {
                            // Subtracts one position per existing space before the cursor, which
                            // turns the cursor index into an index among bare digits.
                            selectionOffset[0] -= text.take(maxOf(selectionOffset[0], 0)).count { it == ' ' }
                            for (i in textArray.indices) {
                                tmpString.append(textArray[i])
                            }
                        } else {
                            tmpString = StringBuilder(text)
                        }

                        // Regroup the digits in blocks of four separated by spaces, keeping the cursor in place
                        val digitCursor = selectionOffset[0]
                        // digitCursor keeps the cursor's digit index fixed while selectionOffset
                        // grows. For example, typing a fifth digit into "1234" gives "12345" with
                        // the cursor at 5. The space before index 4 raises the cursor to 6, giving
                        // "1234 5" with the cursor after the 5.
                        for (i in 0 until tmpString.length) {
                            // Spaces go only before the 5th, 9th and 13th digits, so digits past
                            // 16 stay in the last group. Each space inserted before the cursor moves
                            // it one place right. For example, "1234 5678 9" with the cursor at 11 drops
                            // to 9 above, then two inserted spaces bring it back to 11.
                            if (i == 4 || i == 8 || i == 12) {
                                formattedString.append(" ")
                                formattedString.append(tmpString[i])
                                if (i < digitCursor) selectionOffset[0]++
                            } else {
                                formattedString.append(tmpString[i])
                            }
                        }

                        // setText replaces the whole content and moves the cursor, so the
                        // selection is restored right after.
                        creditCardEditText.setText(formattedString.toString())
                        if (!StringUtils.isNullOrEmptySequence(formattedString)) {
                            // Clamping to the new length keeps the selection inside the text when
                            // the computed offset is larger.
                            creditCardEditText.setSelection(
                                min(formattedString.length, selectionOffset[0]))
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                }
                creditCardEditText.addTextChangedListener(this)
            }
        })
    }

    /**
     * Each pick overwrites the shown expiry and recomputes dateInPast, so picking a later date
     * clears the past-date error on the next validation.
     */
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        cardExpiryEditText.setText(DisplayUtils.formatDate(year, month, day))
        val selectedDateMillis = DateMillisUtils.toMillis(year, month, day)
        dateInPast = DateMillisUtils.isInPast(selectedDateMillis)
    }

    /**
     * Hides the soft keyboard from the focused view, if there is one, before going back. It
     * returns true to report the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        val currentFocus = getCurrentFocus()
        if (currentFocus != null) {
            CashbackFormatter.hideKeyboard(currentFocus)
        }
        onBackPressed()
        return true
    }

    companion object
}

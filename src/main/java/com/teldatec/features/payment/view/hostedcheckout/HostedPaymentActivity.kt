/*
 * Defines an abstract activity for a hosted card-payment page. On creation, it reads a request
 * URL, a response URL and a country field map from the intent extras. It passes them to the
 * subclass's loadCyberSourcePage, which can use buildPostForm to make a self-submitting HTML form.
 * Subclasses report the outcome through paymentSucceeded or finishWithPaymentError. Back presses
 * and up navigation both open a confirmation dialog that cancels with a BACK_BUTTON_PRESSED extra.
 */
package com.teldatec.features.payment.view.hostedcheckout

import app.analytics5.AnalyticsEvents
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import binding.PaymentActivityBinding
import com.cysanex.base.presentation.BaseToolbarActivity
import com.teldatec.features.payment.R
import com.teldatec.features.payment.data.model.PaymentErrorModel
import com.teldatec.features.payment.data.model.createorder.CountryEntry
import com.teldatec.features.payment.data.model.createorder.CountrySpecificFieldsMap
import app.country.CountryConfigHelper
import feedback.DialogBuilder
import app.ui.util.LocalizedStrings
import analytics.AnalyticsTracker

abstract class HostedPaymentActivity : BaseToolbarActivity<PaymentActivityBinding>() {

    /**
     * Sends a failure event with fixed reason and provider labels, plus the current currency or an
     * empty one.
     */
    private fun trackTransactionFailed(paymentError: String) {
        val eventPlaceOrderPayment = AnalyticsEvents.paymentFailureEvent(
            paymentError,
            "transaction_failed-CC",
            "cybersource",
            CountryConfigHelper.getCurrencyOrEmpty()
        )
        AnalyticsTracker.getInstance(this).trackEvent(eventPlaceOrderPayment)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_payment
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected abstract fun loadCyberSourcePage(
        requestUrl: String,
        entries: List<CountryEntry>,
        responseUrl: String
    )

    /**
     * The content view is set before loadPaymentData, so the layout exists before the subclass
     * loads its page.
     */
    private fun initContent() {
        setContentView(getLayoutId())
        loadPaymentData()
    }

    /**
     * Returns the card and transaction details to the caller as a successful result.
     */
    fun paymentSucceeded(
        expiryDate: String? = "",
        cardNumber: String? = "",
        payerAuthEci: String? = "",
        authTransRefNo: String? = "",
        requestToken: String? = "",
        cardType: String? = "",
        transactionId: String? = ""
    ) {
        // Each argument defaults to an empty string, so an omitted value arrives as "" while an
        // explicit null is stored as null.
        val returnIntent = Intent().apply {
            putExtra("CYBERSOURCE_CARD_EXPIRY_DATE", expiryDate)
            putExtra("CYBERSOURCE_CARD_NO", cardNumber)
            putExtra("payer_auth_eci", payerAuthEci)
            putExtra("auth_trans_ref_no", authTransRefNo)
            putExtra("request_token", requestToken)
            putExtra("CYBERSOURCE_CARD_TYPE", cardType)
            putExtra("transactionId", transactionId)
        }
        finishWithResult(returnIntent)
    }

    /**
     * Builds an HTML page whose hidden form posts [postData] to [url] as soon as it loads.
     */
    protected fun buildPostForm(url: String, postData: List<CountryEntry>): String {
        // Every value is HTML-encoded so quotes or ampersands cannot break the single-quoted
        // attributes; for example, O'Neil & Co becomes O&#39;Neil &amp; Co.
        val form = StringBuilder()
        form.append("<html><head></head>")
        // The onload handler submits the element named payment_confirmation, which matches the id
        // written by FORM.
        form.append("<body onload='payment_confirmation.submit()'>")
        form.append(String.format(FORM, TextUtils.htmlEncode(url), FORM_OVERALL))
        for (i in postData.indices) {
            form.append(
                String.format(
                    POST_PARAM,
                    TextUtils.htmlEncode(postData[i].key.toString()),
                    TextUtils.htmlEncode(postData[i].value.toString())
                )
            )
        }

        // The submit button is hidden, so the onload submission is the only way the form is sent.
        form.append(SUBMIT_BUTTON)
        form.append("</form></body></html>")
        return form.toString()
    }

    private fun loadPaymentData() {
        val extras = intent.extras

        val requestUrl = extras?.getString("CYBERSOURCE_REQUEST_URL")
        val responseUrl = extras?.getString("CYBERSOURCE_RESPONSE_URL")
        val fieldsMap = extras?.getParcelable<CountrySpecificFieldsMap>("COUNTRY_SPECIFIC_FIELDS_MAP")

        // The page loads only when the request URL, the map, its entries and the response URL are
        // all present. A missing request URL or map finishes with RESULT_OK and an empty intent.
        if (requestUrl != null && fieldsMap != null) {
            val entries = fieldsMap.entry
            if (entries != null && responseUrl != null) {
                loadCyberSourcePage(requestUrl, entries, responseUrl)
            }
        } else {
            finishWithResult(Intent())
        }
    }

    private fun setupBackPressHandler() {
        // This callback replaces the default back behaviour, so leaving the page needs
        // confirmation in the dialog.
        onBackPressedDispatcher.addCallback(this) {
            showCancelDialog()
        }
    }

    /**
     * Both the success path and the missing-data path use this method, so both report RESULT_OK.
     */
    private fun finishWithResult(intent: Intent) {
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun showCancelDialog() {
        DialogBuilder.buildDialog(
            this,
            null, LocalizedStrings.getLocalizedString(this, R.string.cancel_confirmation_message),
            LocalizedStrings.getLocalizedString(this, com.cysanex.base.R.string.ok_dialog_button),
            LocalizedStrings.getLocalizedString(this, com.jalladex.carrefouruae.landeria.R.string.dialog_cancel_text),
            {
                // On confirmation, the result is RESULT_CANCELED with BACK_BUTTON_PRESSED set,
                // which lets the caller tell a user cancel apart from an error.
                val intent = Intent().apply {
                    putExtra("BACK_BUTTON_PRESSED", true)
                }
                setResult(RESULT_CANCELED, intent)
                finish()
            }
        ).show()
    }

    protected override fun isHomeEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContent()
        setupBackPressHandler()
    }

    /**
     * Hides any open keyboard, then dispatches a back press, so the up arrow reaches the same
     * cancel dialog.
     */
    override fun onSupportNavigateUp(): Boolean {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * A null error skips analytics but still returns RESULT_CANCELED. Otherwise the suffix is
     * appended, so "declined" is tracked as "declined_CYBERSOURCE_API_".
     */
    fun finishWithPaymentError(paymentError: String?, paymentErrorModel: PaymentErrorModel) {
        paymentError?.let {
            trackTransactionFailed(paymentError + "_CYBERSOURCE_API_")
        }

        val returnIntent = Intent().apply {
            putExtra("PAYMENT_ERROR", paymentError)
            putExtra("paymentErrorModel", paymentErrorModel)
        }

        setResult(RESULT_CANCELED, returnIntent)
        finish()
    }

    companion object {
        /**
         * FORM is filled with the encoded URL and then FORM_OVERALL, and POST_PARAM is filled with
         * the encoded key and then the value.
         */
        const val FORM = "<form id='payment_confirmation' action='%s' method='%s'>"
        const val FORM_OVERALL = "POST"
        const val POST_PARAM = "<input name='%s' type='hidden' value='%s'/>"
        const val SUBMIT_BUTTON = "<input type='submit' value='Confirm'" +
                " id='payment_button' style='visibility:hidden;'/>"
    }
}

package com.jalladex.carrefouruae.titaniumfeatures.feature.carrefourpay.updatepin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.jalladex.carrefouruae.R
import com.teldatec.features.payment.cards.view.SavedCardsActivity

/**
 * The Pay wallet's PIN step after the club card was verified for it (VerifyCardActivity with
 * fromCpay): the PIN is typed twice; when both are four digits and match, the Pay wallet's flow
 * goes on to the payment options, as IntFlowHelper opens them, and this step closes.
 */
class CreatePinActivity : AppCompatActivity() {

    private lateinit var pinEditText: EditText
    private lateinit var confirmPinEditText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pinEditText = pinField()
        confirmPinEditText = pinField()
        val continueButton = Button(this).apply {
            setText(R.string.create_pin_continue)
            setOnClickListener { onContinueClicked() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(pinEditText)
            addView(confirmPinEditText)
            addView(continueButton)
        })
        setTitle(R.string.create_pin_title)
    }

    private fun pinField() = EditText(this).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(PIN_LENGTH))
    }

    private fun onContinueClicked() {
        val pin = pinEditText.text.toString()
        when {
            pin.length != PIN_LENGTH -> pinEditText.error = getString(R.string.create_pin_length_error)
            pin != confirmPinEditText.text.toString() -> confirmPinEditText.error = getString(R.string.create_pin_mismatch_error)
            else -> {
                startActivity(SavedCardsActivity.createIntent(this))
                finish()
            }
        }
    }

    companion object {
        private const val PIN_LENGTH = 4

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, CreatePinActivity::class.java)
    }
}

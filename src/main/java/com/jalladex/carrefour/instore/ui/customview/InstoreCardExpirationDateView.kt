package com.jalladex.carrefour.instore.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.autofill.AutofillValue
import androidx.appcompat.widget.AppCompatEditText
import app.payment.validation.CardHolderNameSplitter
import com.cysanex.base.utils.DateMillisUtils
import java.util.Calendar

class InstoreCardExpirationDateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatEditText(context, attrs, defStyleAttr) {
    var callback: ((valid: Boolean) -> Unit)? = null
    private val calendar = Calendar.getInstance()
    private var year: Int = 0
    private var month: Int = 0

    /**
     * Year and month are kept even when invalid so autofill can report them. A date already past
     * reports true (in the past); any other sets the text to the formatted expiry, clears the error
     * and reports false.
     */
    fun validateExpiry(year: Int, month: Int, dayOfMonth: Int) {
        this.year = year
        this.month = month
        if (DateMillisUtils.isValidDate(DateMillisUtils.toMillis(year, month, dayOfMonth))) {
            callback?.invoke(true)
        } else {
            // MM-YYYY: the card gateway's form of it, as the card form hands it on (getCyberSourceRequest, buildCardToken)
            setText(DateMillisUtils.getExpiryDate(context, CardHolderNameSplitter.formatExpiry(month, year)))
            setError(null)
            callback?.invoke(false)
        }
    }

    override fun getAutofillType(): Int {
        return View.AUTOFILL_TYPE_DATE
    }

    override fun getAutofillValue(): AutofillValue? {
        // Without a stored year and month, the edit text's own value is returned.
        if (year > 0 && month >= 0) {
            // clear() drops time fields, so the value is midnight on the first of the month.
            calendar.clear()
            calendar.set(year, month, 1)
            return AutofillValue.forDate(calendar.timeInMillis)
        }
        return super.getAutofillValue()
    }

    override fun autofill(value: AutofillValue?) {
        // Non-date autofill values are ignored.
        if (value?.isDate == true) {
            calendar.clear()
            calendar.timeInMillis = value.dateValue
            validateExpiry(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        }
    }
}

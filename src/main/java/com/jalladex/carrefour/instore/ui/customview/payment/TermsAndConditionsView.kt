/*
 * Shows a card with a terms sentence containing a tappable link and two checkboxes, and reports
 * whether the terms count as accepted to a PaymentButtonStatusListener. Each checkbox click swaps
 * that box's image, then recomputes acceptance from both boxes and sends the result to the
 * listener. A feature toggle, read on every click, decides whether the second box matters. The
 * host should call setPaymentButtonListener to receive status, and setUrl before the link is
 * tapped, because the url is read only when TermsAndConditionsActivity is opened.
 */
package com.jalladex.carrefour.instore.ui.customview.payment

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.ui.customview.BaseBindingCardView
import com.jalladex.carrefouruae.feature.termsandcondition.view.activity.TermsAndConditionsActivity
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import listeners.PaymentButtonStatusListener
import databinding.ViewTermsConditionsBinding

class TermsAndConditionsView(context: Context, attrs: AttributeSet) :
    BaseBindingCardView<ViewTermsConditionsBinding>(context, attrs, true) {

    /**
     * Null until setPaymentButtonListener is called; clicks before that still update images but
     * notify nobody.
     */
    private var paymentButtonStatusListener: PaymentButtonStatusListener? = null
    /**
     * Empty until setUrl is called; a link tap before then sends an empty string as the url extra.
     */
    private var url: String = ""

    init {
        setupTermsText()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding?.firstCheckbox?.setOnClickListener { view: View ->
            onFirstCheckboxClick(view)
        }
        binding?.secondCheckbox?.setOnClickListener { view: View ->
            onSecondCheckboxClick(view)
        }
    }

    private fun onFirstCheckboxClick(view: View) {
        val binding = binding
        setCheckboxDrawable(binding?.firstCheckbox)
        val isFirstChecked = binding?.firstCheckbox?.isChecked
        val isSecondChecked = binding?.secondCheckbox?.isChecked
        val areTermsAccepted = areTermsAccepted(isFirstChecked, isSecondChecked)
        // A null result, from a missing binding or checkbox, is reported as not accepted.
        paymentButtonStatusListener?.onStatusChanged(areTermsAccepted == true)
    }

    private fun onSecondCheckboxClick(view: View) {
        val binding = binding
        setCheckboxDrawable(binding?.secondCheckbox)
        val isFirstChecked = binding?.firstCheckbox?.isChecked
        val isSecondChecked = binding?.secondCheckbox?.isChecked
        val areTermsAccepted = areTermsAccepted(isFirstChecked, isSecondChecked)
        paymentButtonStatusListener?.onStatusChanged(areTermsAccepted == true)
    }

    // With baggage packing terms enabled, both checkboxes must be checked
    private fun areTermsAccepted(
        isFirstChecked: Boolean?,
        isSecondChecked: Boolean?
    ): Boolean? {
        // Example: first box checked and second unchecked gives false with the toggle on and true
        // with it off. The toggle is read per click, so a change takes effect without rebuilding
        // the view.
        return if (FeatureToggleHelperImp.isFeatureSupported("scng.show_baggage_packing_terms.enabled")) {
            isFirstChecked == true && isSecondChecked == true
        } else {
            // Null when the first checkbox is absent; callers compare with true, so null means not
            // accepted.
            isFirstChecked
        }
    }

    private fun setupTermsText() {
        binding?.termsText?.let { termsTextView ->
            val textBeforeCheckBox = resources.getText(R.string.by_pacing_order)
            val textAfterCheckBox = resources.getText(R.string.agree_tnc)
            // The two strings are joined with a space; the second is the same agree_tnc text
            // passed below as the link text.
            termsTextView.text = "$textBeforeCheckBox $textAfterCheckBox"
        }
        val clickableText = resources.getText(R.string.agree_tnc)
        val mafTextView: MafTextView? = binding?.termsText
        if (mafTextView != null) {
            val input = clickableText.toString()
            InStoreHelper.setClickableLinks(
                mafTextView,
                Pair(
                    input.substring(0), View.OnClickListener { view: View ->
                        onTermsTextClick(clickableText, view)
                    }
                )
            )
        }
    }

    private fun onTermsTextClick(clickableText: CharSequence, view: View) {
        val intent = Intent(context, TermsAndConditionsActivity::class.java)
        intent.putExtra("url", url)
        // The link's own text becomes the title extra of the opened screen.
        intent.putExtra("title", clickableText)
        context.startActivity(intent)
    }

    override val layout: Int
        get() = R.layout.view_terms_conditions

    /**
     * Chooses the on or off image from the box's current checked state; an unchecked box gets the
     * off image and a null box is ignored.
     */
    fun setCheckboxDrawable(checkBoxImage: CheckBox?) {
        if (checkBoxImage != null && checkBoxImage.isChecked) {
            checkBoxImage.setButtonDrawable(
                context?.let {
                    InStoreHelper.getThemeDrawable(
                        it,
                        R.drawable.ic_check_on
                    )
                }
            )
        } else checkBoxImage?.setButtonDrawable(
            context?.let {
                InStoreHelper.getThemeDrawable(
                    it,
                    R.drawable.ic_check_off
                )
            }
        )
    }

    fun setPaymentButtonListener(listener: PaymentButtonStatusListener) {
        this.paymentButtonStatusListener = listener
    }

    fun setUrl(url: String) {
        this.url = url
    }
}

/*
 * Shows a popup that advertises the referral discount and leads to the refer-a-friend screen. The
 * description is always built from stored preferences and the country currency; the view model is
 * asked to load referral data, and each dataChanges emission just rebuilds the text from those
 * preferences again. Observation is tied to the view lifecycle and removed on dismiss. The refer
 * button closes the popup and adds ReferFriendFragment over the content area, tagged with its
 * class name on the back stack.
 */
package referral.promo

import android.content.DialogInterface
import android.view.View
import session.AppSession
import app.country.CountryConfigHelper
import localization.getFragmentString
import com.jalladex.referralprogram.R
import com.jalladex.referralprogram.databinding.ReferralBottomSheetBinding
import com.cysanex.base.R as BaseR
import com.cysanex.base.presentation.BaseBottomSheetFragment
import referral.di.ReferralInjector
import referral.util.Analytics

class ReferralBottomSheetFragment : BaseBottomSheetFragment() {

    override fun getLayout() = R.layout.referral_bottom_sheet_fragment

    override fun getTheme() = BaseR.style.DialogStyle

    /**
     * Null when the referral component is unavailable; then no data is loaded or observed and the
     * text stays as first built from preferences.
     */
    private val viewModel by lazy { ReferralInjector.getComponent()?.referralViewModel() }


    override fun initiView() {
        // Fills the text from preferences at once so the popup is not blank before the view model
        // answers.
        updateUI()
        observeViewModel()
        viewModel?.loadReferralData()
        (binding as ReferralBottomSheetBinding).referButton.setOnClickListener { onReferralButtonClick(it) }
        (binding as ReferralBottomSheetBinding).closeButton.setOnClickListener { onCloseClick(it) }
        Analytics.trackEvent("show_popup", "home", "home")
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Observers are removed before the dialog is dismissed, so later emissions do not rebuild
        // the text.
        viewModel?.dataChanges?.removeObservers(viewLifecycleOwner)
        super.onDismiss(dialog)
    }

    private fun observeViewModel() {
        viewModel?.dataChanges?.observe(viewLifecycleOwner) { onViewModelDataChanged(it) }
    }

    /**
     * The emitted value is ignored; any emission triggers a rebuild from preferences.
     */
    private fun onViewModelDataChanged(b: Boolean?) {
        updateUI()
    }

    private fun onReferralButtonClick(view: View) {
        dismiss()
        // The refer-a-friend screen is added rather than replaced, so back returns to what was
        // underneath.
        activity?.supportFragmentManager?.beginTransaction()
            ?.add(android.R.id.content, ReferFriendFragment.newInstance())
            ?.addToBackStack(ReferFriendFragment::class.java.simpleName)
            ?.commit()
    }

    private fun onCloseClick(it: View?) {
        dismiss()
    }

    private fun updateUI() {
        // The stored percentage gets the localized percent sign appended; for example 10 becomes
        // "10%".
        val percentage = AppSession.getInstance().baseSharedPreferences.getReferralDiscountPercentage().toString()
            .plus(resources.getString(R.string.percentage))
        val currency = CountryConfigHelper.getCurrencyCode2()
        // Percentage, currency and maximum are passed to the template in that order, e.g. "10%",
        // "AED", "50".
        val max = AppSession.getInstance().baseSharedPreferences.getReferralMaxDiscount().toString()
        (binding as ReferralBottomSheetBinding).descriptionText.text =
            String.format(getFragmentString(R.string.get_10_off_up_to_aed_50), percentage, currency, max)
    }

    companion object {
        fun newInstance() = ReferralBottomSheetFragment()
    }

}

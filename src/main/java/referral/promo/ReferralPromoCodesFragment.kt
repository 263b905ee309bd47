/*
 * Shows the user's referral coupons and lets them share a referral message. View setup wires the
 * close and share buttons, shows a spinner, observes the view model's coupon and empty-state
 * streams on the view lifecycle, then asks it to load. Either result hides the spinner and shows
 * the coupon container or the sorry image.
 */
package referral.promo

import android.view.View
import androidx.core.app.ShareCompat
import androidx.core.content.res.ResourcesCompat
import localization.getFragmentString
import app.ui.text.SpannableTextUtils
import com.jalladex.referralprogram.R
import com.cysanex.base.R as BaseR
import com.cysanex.base.presentation.LayoutBindingFragment
import referral.adapter.ReferralCouponAdapter
import referral.databinding.FragmentReferralPromoCodesBinding
import referral.di.ReferralInjector
import app.referral.ReferralCodes
import referral.util.ReferralProgramHelper
import referral.viewmodel.ReferralViewModel

class ReferralPromoCodesFragment : LayoutBindingFragment<FragmentReferralPromoCodesBinding>() {

   /**
    * If getComponent() returns null, the view model is null, every ?. call in bindViewModel is
    * skipped and the spinner stays visible.
    */
   private val viewModelLazy = lazy { ReferralInjector.getComponent()?.referralViewModel() }

   override fun getLayout(): Int = R.layout.fragment_referral_promo_codes

   override fun initiView() {

      binding.btnClose.setOnClickListener {
         onCloseClicked(it)
      }
      binding.btnShare.setOnClickListener {
         onShareClicked(it)
      }

      bindViewModel()
   }

   private fun bindViewModel() {

      showProgressBar(
         binding.progressBarLayout,
         binding.progressBarContainer
      )

      binding.isLoading = true

      val viewModel = getViewModel()
      viewModel?.getCoupons()?.observe(viewLifecycleOwner, ::onCouponsLoaded)
      viewModel?.getEmptyState()?.observe(viewLifecycleOwner, ::onEmptyStateChanged)
      viewModel?.loadCoupons()
   }

   /**
    * Null codes, null data and an empty list all lead to the empty state; three coupons set the
    * label count to "3" and go to a new adapter.
    */
   private fun onCouponsLoaded(referralCodes: ReferralCodes?) {

      val coupons = referralCodes?.data

      if (coupons.isNullOrEmpty()) {
         showEmptyState()
      } else {
         showCouponList()
         showEarnedCoupons(coupons.size.toString())
         binding.couponList.adapter = ReferralCouponAdapter(coupons)
      }
   }

   /**
    * Only true changes the screen; false leaves whatever the coupon callback last showed.
    */
   private fun onEmptyStateChanged(isEmpty: Boolean) {

      if (isEmpty) {
         showEmptyState()
      }
   }

   private fun showEarnedCoupons(couponQuantity: String) {

      @Suppress("LocalVariableName")
      val FED: String = couponQuantity
      val string = getFragmentString(R.string.earned_coupons)
      // The earned_coupons text needs a placeholder that accepts a String, and the highlight
      // covers the first place the count appears, such as "3" at 11..12 in "You earned 3 coupons".
      val stringFormatted = String.format(string,FED)

      // Highlights the coupon count inside the formatted text
      binding.lbEarnedCoupons.text = SpannableTextUtils.getColoredText(
         stringFormatted,
         ResourcesCompat.getColor(resources, BaseR.color.white, null),
         ResourcesCompat.getColor(resources, BaseR.color.colorRed, null),
         stringFormatted.indexOf(FED),
         stringFormatted.indexOf(FED) + FED.length,
         20
      )
   }

   /**
    * Like showEmptyState, this hides the spinner and clears isLoading, then shows just one of the
    * two views.
    */
   private fun showCouponList() {

      hideProgressBar(binding.progressBarContainer)
      binding.isLoading = false
      binding.imageSorry.visibility = View.GONE
      binding.couponsContainer.visibility = View.VISIBLE
   }

   private fun showEmptyState() {

      hideProgressBar(binding.progressBarContainer)
      binding.isLoading = false
      binding.couponsContainer.visibility = View.GONE
      binding.imageSorry.visibility = View.VISIBLE
   }

   /**
    * The values are substituted by ReferralProgramHelper.formatReferralMessage.
    */
   private fun buildReferralMessage(): String {

      val referralMessage = getFragmentString(R.string.referral_message)
      val percentageSymbol = resources.getString(R.string.percentage)
      val shoppingDiscountPercentage = getFragmentString(R.string.off)

      return ReferralProgramHelper.formatReferralMessage(
         stringToPlaceVariable = referralMessage,
         percentageSymbol = percentageSymbol,
         shoppingDiscountPercentage = shoppingDiscountPercentage
      )
   }

   private fun getViewModel(): ReferralViewModel? = viewModelLazy.value

   private fun onCloseClicked(view: View) {

      val activity = activity ?: return
      activity.supportFragmentManager.popBackStack()
   }

   private fun onShareClicked(view: View) {

      val activity = activity ?: return

      // Opens the system chooser with a plain-text intent carrying the built message.
      ShareCompat.IntentBuilder.from(activity)
         .setType("text/plain")
         .setText(buildReferralMessage())
         .startChooser()
   }

   companion object {

      fun newInstance(): ReferralPromoCodesFragment {
         return ReferralPromoCodesFragment()
      }
   }
}

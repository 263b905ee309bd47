package com.jalladex.carrefouruae.feature.registration.inernationalcustomer

import android.view.View
import com.jalladex.carrefouruae.feature.registration.cityplus.guestregistration.GuestRegistrationFragment
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

class InternationalCutomerRegistrationFragment : GuestRegistrationFragment() {

    override fun initiView() {
        super.initiView()
        // Must run after super.initiView(), which always hides the share terms (termsandCondition). Here it is shown unless
        // the "mshare" feature is unsupported.
        if (FeatureToggleHelperImp.isFeatureNotSupported("mshare")) {
            binding.termsandCondition.visibility = View.GONE
        } else {
            binding.termsandCondition.visibility = View.VISIBLE
        }

    }

    // International customers keep the submit button active
    override fun disableSubmitButton() {
        binding.registerButton.run {
            isEnabled = true
            isClickable = true
        }
    }


}

package com.jalladex.carrefouruae.feature.registration.inernationalcustomer

import android.view.View
import com.jalladex.carrefouruae.feature.registration.cityplus.guestregistration.GuestRegistrationFragment
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

class InternationalCutomerRegistrationFragment : GuestRegistrationFragment() {

    override fun initiView() {
        super.initiView()
        // Must run after super.initiView(), which always hides mshareView. Here it is shown unless
        // the "mshare" feature is unsupported.
        if (FeatureToggleHelperImp.isFeatureNotSupported("mshare")) {
            binding.mshareView.visibility = View.GONE
        } else {
            binding.mshareView.visibility = View.VISIBLE
        }

    }

    // International customers keep the submit button active
    override fun disableSubmitButton() {
        binding.submitButton.run {
            isEnabled = true
            isClickable = true
        }
    }


}

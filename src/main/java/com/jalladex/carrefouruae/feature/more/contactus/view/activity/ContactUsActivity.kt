/*
 * Reads the contact settings from the feature-toggle config, joins the country code and phone
 * number, hands the result to the system dialer and finishes at once, so the activity never shows
 * a screen of its own.
 */
package com.jalladex.carrefouruae.feature.more.contactus.view.activity

import app.analytics3.AnalyticsTracker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import country.ContactConfig

/**
 * Opens the dialer with the country's contact number, then closes itself.
 */
class ContactUsActivity : BaseActivity() {
    //region -- FIELDS --
    private val contactConfig: ContactConfig? by lazy {
        // Resolved on first access under the "contact.us.config" key; a null result makes both
        // number parts below fall back to empty strings.
        FeatureToggleHelperImp.getFeatureConfigDataModel(ContactConfig::class.java, "contact.us.config")
    }
    //endregion -- FIELDS --

    //region -- UTIL --

    private fun dialPhoneNumber(phoneNum: String?) {
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only fills in the number in the dialer and places no call; the number is
        // given as a tel: URI.
        intent.data = Uri.parse("tel:$phoneNum")
        startActivity(intent)
    }

    //endregion


    override fun hasBottomNavigation() = false

    override fun setupToolbar(toolbar: Toolbar, titleTv: TextView?) {}

    override fun logScreenOpenEvent() {
        AnalyticsTracker.sendScreenView(this, "/my_account/contact_us", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The two parts are joined without a separator: countryCode "+44" and phoneNumber "123"
        // give "+44123". A null config gives an empty string, and the dialer opens with "tel:" and
        // no digits.
        val phoneNum = "${this.contactConfig?.countryCode ?: ""}${this.contactConfig?.phoneNumber ?: ""}"
        dialPhoneNumber(phoneNum)
        // Finishing right after starting the dialer means that going back from the dialer skips
        // this empty activity.
        this.finish()
    }

    override fun getSelectedNavigationItemId(): Int = 0

    companion object


}

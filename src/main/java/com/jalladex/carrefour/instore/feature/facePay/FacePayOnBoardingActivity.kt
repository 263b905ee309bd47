/*
 * Hosts Face Pay's onboarding pager in Compose and routes its buttons: start reads the enrolment
 * link and hands it to the system, close finishes the screen, and paging back only logs. The step
 * texts are resolved through LocalizedStrings whenever the content builds its steps. The launcher
 * value this activity was started with travels on to the enrolment intent under the same extra
 * key.
 */
package com.jalladex.carrefour.instore.feature.facePay

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.ui.util.LocalizedStrings
import com.cysanex.base.feature.featuretoggle.FeatureToggleConstant
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.InStoreHelper
import instore.onboarding.compose.InStoreProductOnBoardingComposable
import onboardingdata.OnboardingStep

/**
 * Face Pay's onboarding, opened from the in-store landing page: three pages on how paying by face
 * works; the start button opens the Face Pay enrolment at the link the remote config gives
 * (facepay.deeplink_url.config), and closes this screen. Without a link it says the service is not
 * available.
 */
class FacePayOnBoardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            InStoreProductOnBoardingComposable(
                closeIcon = R.drawable.ic_instore_close,
                onboardingSteps = onboardingSteps(),
                onStartClicked = { openEnrolment() },
                onCloseClicked = { finish() },
                onScrollBack = { from, to -> logScrollBack(from, to) },
                isFendeMex = false
            )
        }
    }

    private fun onboardingSteps(): List<OnboardingStep> = listOf(
        OnboardingStep(R.raw.scng_on_boarding_one, "lottie", text(R.string.facepay_onboarding_title_1), text(R.string.facepay_onboarding_subtitle_1)),
        OnboardingStep(R.raw.scng_on_boarding_two, "lottie", text(R.string.facepay_onboarding_title_2), text(R.string.facepay_onboarding_subtitle_2)),
        OnboardingStep(R.raw.instore_payment, "lottie", text(R.string.facepay_onboarding_title_3), text(R.string.facepay_onboarding_subtitle_3))
    )

    private fun text(id: Int): String = LocalizedStrings.getLocalizedString(this, id)

    private fun logScrollBack(from: Int, to: Int) {
        logging.Logger.debug("face pay onboarding: back from page %s to %s", from, to)
    }

    private fun openEnrolment() {
        // The link is read on each tap rather than kept in the activity.
        val link = FeatureToggleHelperImp.getStringValueFromConfig(FeatureToggleConstant.FACE_PAY_DEEPLINK_URL_CONFIG)
        // A null, empty or whitespace-only link stops here with a toast, and the screen stays
        // open.
        if (link.isNullOrBlank()) {
            InStoreHelper.showToast(this, text(R.string.facepay_not_available))
            return
        }
        try {
            // Uri.parse does not validate, so any non-blank text reaches startActivity.
            // getStringExtra gives null when this activity got no launcher extra, and that null is
            // forwarded. finish runs only after startActivity returns without throwing.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).putExtra("keyLauncher", intent.getStringExtra("keyLauncher")))
            finish()
        } catch (e: ActivityNotFoundException) {
            // No app handles the link: the user gets the same not-available toast and stays on the
            // onboarding.
            InStoreHelper.showToast(this, text(R.string.facepay_not_available))
        }
    }
}

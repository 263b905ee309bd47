/*
 * Shows the signed-in user's referral code with copy, share, terms, promo-code and back actions,
 * and adds the intro pager over it the first time the screen opens. initiView checks the intro
 * flag before updateUI sets it, so the intro appears only while the flag is still unset. Copying
 * swaps the code text for a "copied" label and starts a 5-second CountDownTimer whose finish
 * restores the code. Navigating to the intro or promo codes, sharing to WhatsApp, and onPause
 * cancel that countdown through cancelCopyTimer and restore the code at once.
 */
package referral.promo

import android.os.CountDownTimer
import android.view.View
import androidx.core.app.ShareCompat
import session.AppSession
import app.country.CountryConfigHelper
import language.LanguageProvider
import app.navigation.DeepLinkNavigator
import app.ui.text.buildSpannable
import app.ui.text.setBoldSpan
import app.ui.text.setColorSpan
import localization.getFragmentString
import com.jalladex.referralprogram.R
import com.jalladex.referralprogram.databinding.ReferFriendBinding
import com.cysanex.base.R as BaseR
import com.cysanex.base.presentation.LayoutBindingFragment
import com.cysanex.base.utils.ImageUtils
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.copiedToClipboard
import com.cysanex.base.utils.shareReferralCode
import com.cysanex.base.utils.shareWhatsAppReferralCode
import referral.util.Analytics
import referral.util.ReferralProgramHelper

class ReferFriendFragment : LayoutBindingFragment<ReferFriendBinding>() {
    /**
     * Assigned only in showCopiedSnackbar; cancelCopyTimer reads it only after isCodeCopied is
     * true, which happens only from this timer's ticks.
     */
    private lateinit var timer: CountDownTimer
    /**
     * Resolved on first use, so the session is read only once the fragment is initialised.
     */
    private val preferences by lazy {
        AppSession.getInstance().baseSharedPreferences
    }
    /**
     * Set from the timer's onTick rather than at copy time, and cleared by resetCodeView; while
     * true, further copies show no new snackbar and start no new timer.
     */
    private var isCodeCopied = false

    override fun getLayout() = R.layout.fragment_referral_program_refer_friend

    override fun initiView() {
        // Read before updateUI marks the intro as shown, so the intro opens only on the first
        // visit.
        if (!preferences.isReferralIntroShown())
            openReferralProgram()
        updateUI()
        binding.learnMoreButton.setOnClickListener { onNextClick(it) }
        binding.copyCodeButton.setOnClickListener { onCopyCodeClick(it) }
        binding.termsButton.setOnClickListener { onTermsClick(it) }
        binding.shareMessageButton.setOnClickListener { onShareMessageClick(it) }
        binding.shareWhatsAppButton.setOnClickListener { onWhatsAppShareClick(it) }
        binding.shareOtherButton.setOnClickListener { onOtherShareClick(it) }
        binding.promoCodesButton.setOnClickListener { onOpenPageClick(it) }
        binding.backButton.setOnClickListener { onBackClick(it) }
    }

    /**
     * The localized message template, the percentage sign and the localized "off" word are
     * combined by the helper into the text every share action sends.
     */
    private fun buildShareMessage() =
        ReferralProgramHelper.formatReferralMessage(
            getFragmentString(R.string.referral_message),
            resources.getString(R.string.percentage),
            getFragmentString(R.string.off),
        )

    /**
     * Both extra analytics fields are always "more"; only the event name tells the share channels
     * apart.
     */
    private fun trackShareEvent(event: String) {
        Analytics.trackEvent(event, "more", "more")
    }

    private fun onOpenPageClick(view: View) {
        cancelCopyTimer()
        // The promo codes screen is added over the whole content area with a slide in from the
        // right and a slide out to the right on back; being on the back stack, back removes it.
        activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(
            BaseR.anim.slide_in_right,
            0,
            0,
            BaseR.anim.slide_out_right
        )?.add(
            android.R.id.content,
            ReferralPromoCodesFragment.newInstance()
        )?.addToBackStack(null)?.commit()
    }

    private fun onShareMessageClick(view: View) {
        // Nothing is shared or tracked when the fragment is detached from its activity.
        activity?.let {
            it.shareReferralCode(buildShareMessage())
            trackShareEvent("share_referral_link|message")
        }
    }

    private fun onWhatsAppShareClick(view: View) {
        activity?.let {
            cancelCopyTimer()
            it.shareWhatsAppReferralCode(buildShareMessage())
            trackShareEvent("share_referral_link|whatsapp")
        }
    }

    private fun onOtherShareClick(view: View) {
        activity?.let {
            // Opens the system chooser with a plain-text share, so the user picks any app that
            // accepts text.
            ShareCompat.IntentBuilder.from(it).setType("text/plain").setText(buildShareMessage()).startChooser()
            trackShareEvent("share_referral_link|other")
        }
    }

    private fun onBackClick(view: View) {
        // Pops the top back-stack entry synchronously rather than queueing the pop.
        activity?.supportFragmentManager?.popBackStackImmediate()
    }

    private fun onNextClick(view: View) {
        cancelCopyTimer()
        openReferralProgram()
    }

    private fun openReferralProgram() {
        // The intro pager slides up over the content area and slides down on back;
        // ReferralProgramFragment's skip button pops it again.
        activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(
            BaseR.anim.slide_up,
            0,
            0,
            BaseR.anim.slide_down
        )?.add(
            android.R.id.content,
            ReferralProgramFragment.newInstance()
        )?.addToBackStack(null)?.commit()
    }

    private fun onCopyCodeClick(view: View) {
        // The clipboard gets the full stored code under the label "referral_code", not the text
        // currently shown.
        context.copiedToClipboard("referral_code", preferences.getCurrentUserReferralCode())
        // The copied state lasts until resetCodeView puts the icon, code text and blank drawable
        // back.
        binding.copyCodeIcon.visibility = View.GONE
        binding.referralCodeText.text = getFragmentString(R.string.code_copied)
        binding.referralCodeText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_checked_white, 0, 0, 0)
        showCopiedSnackbar()
    }

    private fun onTermsClick(view: View?) {
        // Does nothing when the country has no referral config or no terms link.
        CountryConfigHelper.getReferralConfig()?.termsAndConditionsLink?.let {
            DeepLinkNavigator.navigate(it)
        }
    }

    private fun showCopiedSnackbar() {
        if (!isCodeCopied) {
            // The snackbar shows the trimmed code and stays 5000 ms, the same length as the
            // countdown below, so the code view resets about when the snackbar goes away.
            SnackbarBuilder.showInLayoutWithActionStyle(
                binding.parentLayout,
                binding.parentLayout.context,
                String.format(
                    getFragmentString(R.string.bottom_coupon_msg),
                    AppSession.getInstance().baseSharedPreferences.getCurrentUserReferralCode().trim()
                ),
                "TYPE_SUCCESS",
                getFragmentString(R.string.ref_bottomSheet_dismiss),
                null,
                5000,
                R.drawable.ic_copied,
                R.drawable.snackbar_background,
            )
            // A 5000 ms countdown ticking each 1000 ms: ticks mark the code as copied, and
            // onFinish restores the code view.
            timer = object : CountDownTimer(5000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    isCodeCopied = true
                }

                override fun onFinish() {
                    resetCodeView()
                }
            }.start()
        }

    }

    private fun cancelCopyTimer() {
        // Does nothing unless a countdown has ticked; otherwise it restores the code and stops the
        // timer so onFinish does not run later.
        if (isCodeCopied) {
            resetCodeView()
            timer.cancel()
        }
    }

    private fun resetCodeView() {
        // Clearing the flag lets the next copy show a snackbar and start a fresh countdown.
        isCodeCopied = false
        binding.copyCodeIcon.visibility = View.VISIBLE
        binding.referralCodeText.text = AppSession.getInstance().baseSharedPreferences.getCurrentUserReferralCode()
        binding.referralCodeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }

    private fun updateUI() {
        // Marks the intro as seen so later visits skip the automatic intro.
        preferences.setReferralIntroShown(true)
        // In Arabic the amount comes before the currency code, otherwise after it; with a maximum
        // of 50 and code AED this gives "50 AED" or "AED 50".
        val currency = if (context?.let { LanguageProvider.getLanguage(it) } ==
            LanguageProvider.getArabicCode())
            "${AppSession.getInstance().baseSharedPreferences.getReferralMaxDiscount()} ${CountryConfigHelper.getCurrencyCode2()}"
        else "${CountryConfigHelper.getCurrencyCode2()} ${AppSession.getInstance().baseSharedPreferences.getReferralMaxDiscount()}"

        val description = String.format(
            getFragmentString(R.string.get_10_off_up_to_aed_50_on_n_your_next_order),
            currency
        )
        binding.descriptionText.text = description
        // The formatted description is read back from the view so the highlight offsets are found
        // in the text actually shown.
        val shownDescription = binding.descriptionText.text
        // The currency phrase is found by indexOf, and bold and colour are applied over that
        // range.
        binding.descriptionText.text = buildSpannable {
            shownDescription.setBoldSpan(
                shownDescription.indexOf(
                    currency
                ), shownDescription.indexOf(currency) + currency.length
            ).setColorSpan(
                shownDescription.indexOf(currency),
                shownDescription.indexOf(currency) + currency.length
            )
        }
        CountryConfigHelper.referralOnboardingImages?.let {
            // Only the second onboarding image (index 1) is used, and only when at least two
            // images are configured.
            if (it.size >= 2) {
                it.getOrNull(1)?.let { image ->
                    ImageUtils.loadImgWithGlide(
                        binding.referralImage.context,
                        image,
                        binding.referralImage,
                        null
                    )
                }
            }
        }
        binding.referralCodeText.text = AppSession.getInstance().baseSharedPreferences.getCurrentUserReferralCode()
    }

    override fun onPause() {
        super.onPause()
        // Ends any running copy countdown and restores the code text so no countdown keeps running
        // while the fragment is paused.
        cancelCopyTimer()
    }

    companion object {
        fun newInstance() = ReferFriendFragment()
    }
}

/*
 * Renders one onboarding page of the referral intro: an image and a title and description chosen
 * by page position. Position and image list are read from the fragment arguments that newInstance
 * writes. The image is loaded only when the list has an entry for that position. Positions 0 to 2
 * each pick their own title and subtitle strings, formatted with the discount percentage and the
 * currency amount; any other position leaves both texts unchanged.
 */
package referral.promo

import android.os.Bundle
import session.AppSession
import app.country.CountryConfigHelper
import language.LanguageProvider
import app.ui.text.buildSpannable
import app.ui.text.setBoldSpan
import app.ui.text.setColorSpan
import localization.getFragmentString
import com.jalladex.referralprogram.R
import com.jalladex.referralprogram.databinding.ReferralPageBinding
import com.cysanex.base.presentation.LayoutBindingFragment
import com.cysanex.base.utils.ImageUtils

class ReferralPageFragment : LayoutBindingFragment<ReferralPageBinding>() {
    override fun getLayout() = R.layout.referral_program_page
    override fun initiView() {
        // The page and its images come from the arguments, so a re-created page keeps them.
        val position = requireArguments().getInt(ARG_POSITION)
        // Null when newInstance was given no list, because the key is then never written.
        val images: List<String>? = arguments?.getStringArrayList(ARG_IMAGES)
        // In Arabic the amount comes before the currency code, otherwise after it; with a maximum
        // of 50 and code AED this gives "50 AED" or "AED 50".
        val currency = if (context?.let { LanguageProvider.getLanguage(it) } ==
            LanguageProvider.getArabicCode())
            "${AppSession.getInstance().baseSharedPreferences.getReferralMaxDiscount()} ${CountryConfigHelper.getCurrencyCode2()}"
        else "${CountryConfigHelper.getCurrencyCode2()} ${AppSession.getInstance().baseSharedPreferences.getReferralMaxDiscount()}"
        // The stored discount percentage followed by the localized percent sign, for example
        // "10%".
        val percentage =
            "${AppSession.getInstance().baseSharedPreferences.getReferralDiscountPercentage()}${resources.getString(R.string.percentage)}"
        // Skips the image when no list was passed or the list is too short for this position; with
        // two images, page 2 gets none.
        if (images != null && images.size > position)
            ImageUtils.loadImgWithGlide(binding.pageImage.context, images[position], binding.pageImage, null)
        // Positions outside 0 to 2 set no title or description.
        when (position) {
            0 -> {
                val message = formatMessage(
                    currency, getFragmentString(R.string.refer_onboard_title_1), percentage)
                val description = formatMessage(
                    currency, getFragmentString(R.string.refer_onboard_subtitle_1), percentage)
                binding.titleText.text = message
                binding.descriptionText.text = buildHighlightedText(description, percentage, currency)
            }

            1 -> {
                val message = formatMessage(
                    currency, getFragmentString(R.string.refer_onboard_title_2), percentage)
                val description = formatMessage(
                    currency, getFragmentString(R.string.refer_onboard_subtitle_2), percentage)
                binding.titleText.text = message
                binding.descriptionText.text = buildHighlightedText(description, percentage, currency)
            }

            2 -> {
                val message = formatMessage(
                    currency, getFragmentString(R.string.refer_onboard_title_3), percentage)
                val description = formatMessage(
                    currency, getFragmentString(R.string.refer_onboard_subtitle_3), percentage)
                binding.titleText.text = message
                binding.descriptionText.text = buildHighlightedText(description, percentage, currency)
            }
        }
    }

    // The styled text built here is not applied; the plain description is returned.
    private fun buildHighlightedText(description: String, percentage: String, currency: String): String {
        buildSpannable {
            description.setBoldSpan(description.indexOf(percentage), description.indexOf(percentage) + percentage.length)
                .setColorSpan(description.indexOf(percentage), description.indexOf(percentage) + percentage.length)
                .setBoldSpan(description.indexOf(currency), description.indexOf(currency) + currency.length)
                .setColorSpan(description.indexOf(currency), description.indexOf(currency) + currency.length)
        }
        return description
    }

    /**
     * The template receives the percentage first and the currency second, even though currency is
     * the first parameter here.
     */
    private fun formatMessage(currency: String, string: String, percentage: String) =
        String.format(string, percentage, currency)

    companion object {
        private const val ARG_POSITION = "position"
        private const val ARG_IMAGES = "images"

        // Every instance is created with arguments, so requireArguments in initiView does not
        // throw for pages built here.
        fun newInstance(position: Int, images: List<String>?) = ReferralPageFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_POSITION, position)
                // The list is copied into an ArrayList because Bundle stores string lists only as
                // ArrayList.
                images?.let { putStringArrayList(ARG_IMAGES, ArrayList(it)) }
            }
        }
    }
}

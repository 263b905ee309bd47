/*
 * Shows one PromotionBanner in a bottom sheet and forwards a call-to-action tap to the caller.
 * newInstance stores the banner as a Parcelable in the fragment arguments. initiView reads it back
 * with the getParcelable overload that suits the API level, then hands it to the data-binding
 * layout. The sheet opens fully on show, and the close button only dismisses it. The CTA button
 * dismisses the sheet and then passes the redirect URL, popup title and banner id to the listener.
 */
package pdp.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.PromotionBanner
import com.cysanex.base.presentation.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.LayoutPromoBannerBottomSheetBinding

class PromotionBannerBottomSheetFragment : BaseFragment<LayoutPromoBannerBottomSheetBinding>() {

    private var promotionBanner: PromotionBanner? = null
    private var bannerClickListener: ((String, String, String) -> Unit)? = null

    companion object {
        /**
         * The same key must be used for writing the banner in newInstance and reading it in
         * initiView.
         */
        private const val ARG_BANNER = "arg_banner"

        fun newInstance(banner: PromotionBanner): PromotionBannerBottomSheetFragment =
            PromotionBannerBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_BANNER, banner)
                }
            }

        /**
         * Unlike the cold-cut sheet, dragging stays enabled here, so the user can still swipe this
         * sheet down.
         */
        private fun expandBottomSheet(dialog: DialogInterface) {
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        /** Shows the description on the text view as HTML. */
        @JvmStatic
        fun setHtmlText(textView: TextView, description: String) {
            // Legacy mode separates block-level HTML elements such as paragraphs with blank lines.
            textView.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    fun setBannerClickListener(listener: ((String, String, String) -> Unit)?) {
        bannerClickListener = listener
    }

    fun showNotifyMe(fragmentManager: FragmentManager) {
        show(fragmentManager, "NotifyMeFragment")
    }

    override fun getLayout(): Int = R.layout.layout_promo_banner_bottom_sheet

    override fun getTheme(): Int = R.style.pdp_bottom_sheet_dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    override fun initiView() {
        // API 33 and above use the typed overload. Older releases fall back to the deprecated
        // untyped call.
        promotionBanner = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_BANNER, PromotionBanner::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(ARG_BANNER)
        }

        // If the argument is missing, null is bound here, and the layout has to handle it.
        binding.setBanner(promotionBanner)
        dialog?.setOnShowListener { dialog -> expandBottomSheet(dialog) }

        binding.closeButton.setOnClickListener { dialog?.dismiss() }
        binding.ctaButton.setOnClickListener {
            dialog?.dismiss()

            // The popup title and redirect URL are both required; if either is null, the sheet
            // still closes but the listener is not called.
            val popupTitle = promotionBanner?.popupTitle ?: return@setOnClickListener
            val redirectionUrl = promotionBanner?.redirectUrl ?: return@setOnClickListener
            // Arguments go in the order (url, title, id), and a missing id becomes "". For
            // example, url "u", title "t" and id null give ("u", "t", "").
            bannerClickListener?.invoke(
                redirectionUrl,
                popupTitle,
                promotionBanner?.id.orEmpty()
            )
        }
    }
}

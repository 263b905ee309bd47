/*
 * Shows one Criteo ad as a clickable image in a page component list. setupItemView assigns the
 * data binding, and bindAd must run after it, because binding is lateinit and reading it earlier
 * throws. Each bindAd call loads the image, attaches the click handler and reports an impression.
 */
package app.ads

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.di.components.ComponentsModule
import banner.BannerModule
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PageComponentViewHolder
import com.jalladex.components.R
import com.jalladex.persistence.data.criteo.Criteo
import com.cysanex.base.utils.ImageUtils
import com.cysanex.base.utils.CriteoUtils as ShipmentCardParams
import components.binding.ItemGoogleAdMonetizationBinding
import app.navigation.DeepLinkNavigator
import pageviewmodel.PageViewModel

class GoogleAdMonetizationViewHolder(parent: ViewGroup) : PageComponentViewHolder<PageViewModel>(R.layout.item_google_ad_monetization, parent) {

    private lateinit var binding: ItemGoogleAdMonetizationBinding

    /**
     * Reports an impression on every call, so binding the same ad twice reports two impressions.
     */
    fun bindAd(ad: Criteo?) {
        val context = binding.root.context

        ImageUtils.loadImageRoundedCorner(
                context,
                ad?.imageUrl ?: "",
                binding.adImage,
                4,
                mapOf(
                        "component_id" to ad?.id,
                        "image_url" to ad?.imageUrl
                )
        )

        binding.adImage.setOnClickListener { v ->
            onAdClick(ad, v)
        }

        trackImpression(ad)
    }

    private fun onAdClick(ad: Criteo?, v: View) {
        // With a null ad a click does nothing; with a null ctaUrl the click is still recorded but
        // no navigation happens.
        ad?.let {
            ShipmentCardParams.trackClick(it)
            it.ctaUrl?.let { ctaUrl ->
                DeepLinkNavigator.navigate(ctaUrl, forceDeepLink = true)
            }
        }
    }

    private fun trackImpression(ad: Criteo?) {
        ad?.let {
            ShipmentCardParams.trackImpression(it)
        }
    }

    override fun bindData(id: String, text: String?, flag: Boolean) {
        // No-op for ads
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    @SuppressLint("MissingPermission")
    override fun setupItemView(view: View) {
        // If the bind result is null the method returns early and binding stays unassigned.
        binding = DataBindingUtil.bind(itemView.rootView) as ItemGoogleAdMonetizationBinding?
                ?: return
    }
}

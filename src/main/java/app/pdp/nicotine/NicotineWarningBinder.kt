/*
 * Fills and shows the nicotine warning on a product page. The text comes from the country config
 * if it has one; otherwise it is built from localized string resources. A separate function
 * decides whether the warning's container is visible at all.
 */
package app.pdp.nicotine

import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible

import app.country.CountryConfigHelper
import localization.getLocalizedString
import app.cart3.isNicotine

import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

import java.util.Locale

// -----------------------------------------------------------------------------
/**
 * Binds Nicotine warning content into target [TextView].
 */
fun setNicotineWarning(textView: TextView, contract: ProductContract?) {
  // The chosen string is parsed as HTML, so markup in the config value or in the format resource
  // shows as styled text.
  textView.text = HtmlCompat.fromHtml(
    if (!CountryConfigHelper.getCountryConfig()?.nicotineWarning.isNullOrEmpty()) {
      CountryConfigHelper.getCountryConfig()?.nicotineWarning.orEmpty()
    } else {
      // The format resource takes the heading as its first argument and the body as its second.
      // Locale.ENGLISH keeps the formatting the same whatever the device locale.
      String.format(
        Locale.ENGLISH,
        textView.context.getLocalizedString(R.string.nicotine_product_disclaimer_format),
        textView.context.getLocalizedString(R.string.nicotine_product_disclaimer_heading),
        textView.context.getLocalizedString(R.string.nicotine_product_disclaimer_txt)
      )
    },
    HtmlCompat.FROM_HTML_MODE_LEGACY
  )
} // setNicotineWarning

/**
 * Shows the container only when the feature toggle named by the config's nicotinePdp key is
 * supported and the product is nicotine. A missing config gives an empty key.
 */
fun updateNicotineVisibility(parent: LinearLayoutCompat, contract: ProductContract?) {
  parent.isVisible = FeatureToggleHelperImp.isFeatureSupported(
    CountryConfigHelper.getCountryConfig()?.nicotinePdp.orEmpty()
  ) && isNicotine(contract)
}
// -----------------------------------------------------------------------------

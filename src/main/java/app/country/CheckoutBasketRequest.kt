package app.country

import android.content.Context
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.google.gson.annotations.SerializedName

/** The legal links that a country's feature toggles may set apart from its configuration. */
object CheckoutBasketRequest {

    /**
     * The terms, about-us and privacy links of the feature toggle "legal.links.config"; when the
     * toggle holds them they replace the links of the country configuration.
     */
    class LinkHelper(
        @SerializedName("termsLink") private val terms: String? = null,
        @SerializedName("aboutUsLink") private val aboutUs: String? = null,
        @SerializedName("gdprLink") private val gdpr: String? = null
    ) {
        fun termsLink(): String? = terms

        fun aboutUsLink(): String? = aboutUs

        fun gdprLink(): String? = gdpr

        companion object {
            /** The links the toggles hold, or null when they hold none. */
            @JvmStatic
            fun resolve(context: Context): LinkHelper? =
                FeatureToggleHelperImp.getFeatureConfigDataModel(LinkHelper::class.java, "legal.links.config")
        }
    }
}

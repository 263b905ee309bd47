/*
 * Shows a Tabby instalment banner on the product page as a Compose-backed view. setUp must run
 * first: it stores the product, decides visibility from the price and the country's Tabby min and
 * max, and prebuilds the description text into Compose state. Content then recomputes the
 * per-instalment amount and draws the banner only while that state is visible and the text is
 * non-empty. Tapping the banner opens a web view for the full price. Country configuration is read
 * again in setUp, Content and buildTabbyText rather than cached.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import app.widget.hide
import app.widget.show
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.PdpPriceContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.PdpTabbyViewLogic
import com.jalladex.carrefouruae.feature.pdp.presentation.activity.PdpWebViewActivity
import session.AppSession
import pdp.soldby.TabbyViewUi
import java.util.Locale

class PdpTabbyView(context: Context, val attrs: AttributeSet?) : AbstractComposeView(context, attrs) {
    private val viewLogic = PdpTabbyViewLogic()
    private var contract: ProductContract? = null
    /**
     * Compose state read by Content, so setting it in setUp triggers recomposition; setUp also
     * copies it onto the Android view's visibility.
     */
    private val showContent = mutableStateOf(false)
    /**
     * An empty value makes Content draw nothing, even when showContent is true.
     */
    private val tabbyText = mutableStateOf("")


    fun setUp(productContract: ProductContract) {
        contract = productContract
        (productContract.price as? PdpPriceContract)?.let {
            val info = CountryConfigHelper.getCountryConfig()?.countryConfigCheckoutOptions?.tabby
            // A missing or non-numeric price becomes 0 and is still passed to the visibility
            // check.
            val priceValue = viewLogic.getPriceValue(it, productContract.soldByWeight)?.toFloatOrNull() ?: 0.0f
            showContent.value =
                viewLogic.shouldViewVisible(priceValue,
                info?.min ?: 0.0f,
                info?.max ?: 0.0f)
            tabbyText.value = buildTabbyText(productContract)
        } ?: run {
            // A price that is not a PdpPriceContract hides the view, and tabbyText keeps any
            // earlier value.
            showContent.value = false
        }
        // Mirrors the Compose state onto the Android view through show/hide.
        if (showContent.value)
           this@PdpTabbyView.show() else this@PdpTabbyView.hide()
    }

    @Composable
    override fun Content() {
        if(showContent.value)
            contract?.let { productContract ->
                (productContract.price as? PdpPriceContract)?.let { price ->

                    val tabbyInfo = CountryConfigHelper.getCountryConfig()?.countryConfigCheckoutOptions?.tabby

                    val priceValue =
                        viewLogic.getPriceValue(price, productContract.soldByWeight)?.toFloatOrNull()
                            ?: 0.0f

                    // The instalment count falls back to 1 here, but buildTabbyText falls back to
                    // 0 and returns "". With no count configured, tabbyText is empty and the check
                    // below suppresses the banner.
                    val instAmount = viewLogic.instalmentAmount(priceValue, tabbyInfo?.installments ?: 1)

                    // Formats instAmount with the float price pattern in the English locale, then
                    // wraps it with the currency name.
                    val amount =
                        viewLogic.getInstalmentText(context,
                            price.currencyName,
                            String.format(
                                Locale.ENGLISH,
                                LocalizedStrings.getLocalizedString(context, R.string.generic_product_price_float),
                                instAmount
                            )
                        )

                    if (tabbyText.value.isNotEmpty()) {
                        TabbyViewUi.initializeTabbyView(tabbyText.value, listOf(amount), {
                            // Opens Tabby's instalment page for the full product price in a web view
                            val url = String.format("https://checkout.tabby.ai/promos/product-page/installments/%s/?price=%s&currency=%s", AppSession.getInstance().baseSharedPreferences.getLanguage(),priceValue,price.currencyName)
                            PdpWebViewActivity.start(context,url,
                                LocalizedStrings.getLocalizedString(context, R.string.tabby_title))
                        })
                    }
                }
            }
    }

    private fun buildTabbyText(contract: ProductContract): String {
        val price = contract.price
        val installments =
            CountryConfigHelper.getCountryConfig()?.countryConfigCheckoutOptions?.tabby?.installments ?: 0

        // Needs a PdpPriceContract and a positive instalment count; otherwise the text is "",
        // which hides the banner in Content.
        if (price is PdpPriceContract && installments > 0) {
            // A missing localized template becomes "" and is still passed to formatTabbyDesc.
            val template: String =
                CountryConfigHelper.getCountryConfig()?.checkoutLocalized?.tabby?.pdpDesc ?: ""

            val priceValue =
                viewLogic.getPriceValue(price, contract.soldByWeight)?.toFloatOrNull()
                    ?: 0.0f

            val instAmount = viewLogic.instalmentAmount(priceValue, installments)

            val amount =  viewLogic.getInstalmentText(context,
                price.currencyName ,
                String.format(Locale.ENGLISH, getContext().getString(R.string.generic_product_price_float), instAmount)
            )
            // Fills the template with the formatted amount and the instalment count.
            return viewLogic.formatTabbyDesc(template, amount, installments.toString())
        } else return ""
    }
}

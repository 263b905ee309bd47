/*
 * Lists a product's seller offers as single-choice rows. Each row shows who fulfils or delivers
 * the offer, the seller name, the price with an optional struck-through old price, a
 * standard-delivery line and a radio button. Every bind runs the same fixed sequence of helpers on
 * the holder's binding, and these helpers set visibility and drawables on the branches they
 * handle. A row click writes the adapter-wide selectedPosition, after which every row is rebound
 * and compares its own position against it to set its radio button.
 */
package app.pdp.adapters

import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.country.CountryConfigHelper
import app.theme.TextStyles
import app.ui.util.LocalizedStrings
import app.widget.ViewUtils
import app.widget.show
import databinding.SellerDialogCellBinding
import androidx.compose.ui.graphics.toArgb
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.OfferContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.PdpPriceContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.DeliveryPromise
import com.jalladex.carrefouruae.feature.pdp.domain.model.DosDetail
import com.jalladex.carrefouruae.feature.pdp.domain.model.DosInfo
import com.jalladex.carrefouruae.feature.pdp.domain.utils.ImageManager
import com.jalladex.carrefouruae.feature.pdp.domain.utils.getStandardDeliveryTimeFromDos
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.cysanex.base.feature.sharePrice.SharePriceState
import com.cysanex.base.feature.sharePrice.shareState
import com.cysanex.base.utils.AppConstants
import language.LanguageProvider
import app.ui.text.SpannableTextUtils
import app.ui.text.buildSpannable
import app.ui.text.setBoldSpan
import app.ui.text.setColorSpan
import java.util.Locale

/**
 * Adapter listing the seller offers of a product.
 *
 * @param clickListener receives the tapped offer
 * @param list offers to show
 */
class SellerOfferAdapter(
    private val clickListener: ((MainOfferContract) -> Unit)?,
    private val list: List<MainOfferContract>
) : RecyclerView.Adapter<SellerOfferAdapter.SellerOfferViewHolder>() {

    /**
     * Index of the chosen row. It is NO_POSITION until the first click, so no radio button starts
     * checked.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(viewHolder: SellerOfferViewHolder, position: Int) {
        viewHolder.bind(list[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SellerOfferViewHolder {
        val inflater: LayoutInflater =
            viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: SellerDialogCellBinding = DataBindingUtil.inflate(
            inflater, R.layout.seller_dialog_cell, viewGroup, false
        )
        return SellerOfferViewHolder(binding)
    }

    /**
     * View holder for a single seller offer.
     */
    inner class SellerOfferViewHolder(
        private val binding: SellerDialogCellBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Reports the offer at the holder's current adapter position, not the one captured
                // at bind time, then rebinds the rows so that only this row's radio button is checked.
                clickListener?.invoke(list[bindingAdapterPosition])
                selectedPosition = bindingAdapterPosition
                notifyDataSetChanged()
            }
        }

        /**
         * Turns each delivery promise into a DosInfo tagged with the product code, keeping input
         * order; a null list yields a DosDetail with an empty list.
         */
        private fun buildDosDetail(deliveryInfo: List<DeliveryPromise>?, productCode: String): DosDetail {
            val dosList = mutableListOf<DosInfo>()
            deliveryInfo?.forEach {
                dosList.add(DosInfo(it.type, productCode, it.promise))
            }
            return DosDetail(dosList)
        }

        private fun loadSellerIcon(textView: TextView) {
            // A null icon url skips loading and leaves the text without an icon; a failed load is
            // ignored the same way. On success, the image is requested at a height of 22dp
            // converted to pixels and becomes the start drawable, which sits on the right in
            // right-to-left layouts.
            val sellerIconUrl = CountryConfigHelper.getFbcIconUrl()
            sellerIconUrl?.let { iconUrl ->
                ImageManager.loadImgToTextView(
                    context = textView.context,
                    url = iconUrl,
                    view = textView,
                    height = ViewUtils.dpToPx(textView.context, 22).toInt(),
                    onLoadFailed = { },
                    onResourceReady = { resource ->
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
                    }
                )
            }
        }

        /**
         * Shows the struck-through old price only when there is both a value and the hasOldValue
         * flag; otherwise the view is hidden.
         */
        private fun showOldPrice(textView: TextView, priceModel: PdpPriceContract) {
            if (priceModel.oldPriceValue.isNotEmpty() && priceModel.hasOldValue) {
                textView.show()
                textView.text = String.format(
                    Locale.getDefault(),
                    LocalizedStrings.getLocalizedString(textView.context, R.string.currency_amount),
                    priceModel.currencyName,
                    priceModel.oldPriceValue
                )
                // The strike-through flag is OR-ed into the existing paint flags, so any other
                // flags already set on the view are kept.
                textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                textView.visibility = View.GONE
            }
        }

        private fun showFulfilment(fulfillment: TextView, model: MainOfferContract) {
            // Three cases are checked in order. If getisFbc() is true and the shop name does not
            // contain the brand name (ignoring case), the view gets the fulfilled-by text plus the
            // seller icon. Otherwise an OfferContract with a delivered-by name shows that name.
            // Anything else hides the view. A null shop name or a null getisFbc() makes the first
            // test false, because the code compares them with true and false directly.
            if (model.getisFbc() == true && model.shopName?.contains(AppConstants.DefaultValueHolder.BRAND_NAME, true) == false) {
                fulfillment.visibility = View.VISIBLE
                fulfillment.text =
                    LocalizedStrings.getLocalizedString(fulfillment.context, LandeRiaR.string.fulfilled_by) + " " + LocalizedStrings.getLocalizedString(
                        fulfillment.context, LandeRiaR.string.carrefour
                    )
                styleIconText(fulfillment)
            } else if (model is OfferContract && !model.deliveredBy.isNullOrEmpty()) {
                fulfillment.visibility = View.VISIBLE
                // Clears any icon left on a recycled row by the first case.
                fulfillment.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                fulfillment.text =
                    LocalizedStrings.getLocalizedString(fulfillment.context, LandeRiaR.string.delivered_by) + " " + model.deliveredBy
            } else {
                fulfillment.visibility = View.GONE
            }
        }

        private fun showSellerName(data: MainOfferContract, tvSellerName: TextView) {
            binding.llSellerName.show()
            tvSellerName.visibility = View.VISIBLE
            tvSellerName.text = data.shopName
            // Drawables are cleared before styling, so a recycled row drops an earlier icon. When
            // getisFbc() is true, the icon is added here only if the name contains the brand name.
            // That is exactly when showFulfilment skips its icon, so such an offer carries the
            // icon on at most one of the two lines.
            tvSellerName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            if (data.getisFbc() == true) {
                applyFulfilledStyle(tvSellerName, tvSellerName.text.toString())
            }
        }

        private fun showPrice(context: Context, data: MainOfferContract) {
            val priceModel = data.price
            // Only a PdpPriceContract price is shown. For any other price, or a null one, tvPrice
            // and tvDiscount keep whatever an earlier bind left.
            if (priceModel != null && priceModel is PdpPriceContract) {
                binding.tvPrice.text = String.format(
                    Locale.getDefault(),
                    LocalizedStrings.getLocalizedString(context, R.string.currency_amount),
                    priceModel.currencyName,
                    priceModel.priceValue
                )
                binding.tvPrice.visibility = View.VISIBLE
                // Colour precedence: the share-price user state wins even when an old price
                // exists. Otherwise, no old value gives the regular colour and an old value gives
                // the discounted colour.
                val priceColor = when {
                    priceModel.shareState() == SharePriceState.SHARE_PRICE_USER -> {
                        TextStyles.instance.sharePriceStyle().textColor().toArgb()
                    }

                    !priceModel.hasOldValue -> {
                        TextStyles.instance.regularPriceStyle().textColor().toArgb()
                    }

                    else -> {
                        TextStyles.instance.discountedPriceStyle().textColor().toArgb()
                    }
                }
                binding.tvPrice.setTextColor(priceColor)
                val tvDiscount = binding.tvDiscount
                showOldPrice(tvDiscount, priceModel as PdpPriceContract)
            }
        }

        private fun styleIconText(textView: TextView) {
            textView.compoundDrawablePadding =
                textView.context.resources.getDimensionPixelOffset(LandeRiaR.dimen.layoutMargin4)
            loadSellerIcon(textView)
        }

        private fun applyFulfilledStyle(sellerName: TextView, sellerNameText: String) {
            if (sellerNameText.contains(AppConstants.DefaultValueHolder.BRAND_NAME, true)) {
                sellerName.compoundDrawablePadding = sellerName.context.resources.getDimensionPixelOffset(LandeRiaR.dimen.layoutMargin4)
                loadSellerIcon(sellerName)
            }
        }

        private fun showStandardDelivery(standardDelivery: String?) {
            if (!standardDelivery.isNullOrBlank()) {
                binding.tvStandardDelivery.visibility = View.VISIBLE
                val localizedString = LocalizedStrings.getLocalizedString(binding.tvStandardDelivery.context, R.string.pdp_standard_delivery_text)
                val finalString = "$localizedString $standardDelivery"
                // The value is highlighted from its first case-insensitive match to the end of the
                // text. For a label "Get it" and a value "Tomorrow", the text is "Get it
                // Tomorrow", startIndex is 7, and the bold and colour spans cover 7 to 15. If the
                // label itself contains the value, the match lands inside the label and the spans
                // start earlier.
                val startIndex = finalString.indexOf(standardDelivery, ignoreCase = true)

                binding.tvStandardDelivery.text = buildSpannable {
                    val highlighted = finalString.setBoldSpan(startIndex, finalString.length)
                    highlighted.setColorSpan(startIndex, finalString.length)
                }
            } else {
                binding.tvStandardDelivery.visibility = View.GONE
            }
        }

        private fun alignByLocale(context: Context) {
            // Gravity is set on every bind as an absolute side, right for right-to-left languages
            // and left otherwise, so a recycled row always matches the current locale.
            if (LanguageProvider.isRtl(context)) binding.tvSellerName.gravity = Gravity.RIGHT else binding.tvSellerName.gravity = Gravity.LEFT
        }

        private fun showDelivery(data: MainOfferContract) {
            // Only OfferContract carries delivery info. For other offers, the standard-delivery
            // view keeps its previous visibility and text.
            if (data is OfferContract) {
                val dos = data.deliveryInfo
                val standardDelivery = getStandardDeliveryTimeFromDos(buildDosDetail(dos?.deliveryPromises, data.code))
                showStandardDelivery(standardDelivery)
            }
        }

        /**
         * Bind method for SellerOfferViewHolder class.
         */
        fun bind(item: MainOfferContract) {
            val context = binding.root.context
            val tvFullfillment: TextView = binding.tvFullfillment
            showFulfilment(tvFullfillment, item)
            val tvSellerName: TextView = binding.tvSellerName
            showSellerName(item, tvSellerName)
            showPrice(context, item)
            showDelivery(item)
            alignByLocale(context)
            // This is compared against the shared selection on every bind, so the rebind after a
            // click unchecks the previously chosen row.
            binding.rbSeller.isChecked = bindingAdapterPosition == selectedPosition
        }
    }
}

/*
 * Data-binding adapters for cart rows: each function is registered under a layout attribute and
 * fills an icon, the extended-warranty block, HTML text or a remote image from a CartEntry or
 * string. The functions share no state and each writes only to the view it receives, so binding
 * order does not matter.
 */
package app.cart.adapter

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.widget.setImageDrawableRes
import localization.getLocalizedString
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.cysanex.base.utils.ImageUtils
import com.teldatec.features.cart.R
import cart.util.CheckoutUtils
import java.util.Locale

object CartBindingUtils {

    @BindingAdapter(value = ["updateRemoveIcon"])
    @JvmStatic
    fun updateRemoveIcon(view: ImageView, cartEntry: CartEntry) {
        // Without a product the icon is left unchanged.
        cartEntry.product?.let {
            // This parses as (sold by weight and minimum == quantity / 1000) or minimum ==
            // quantity. For example, with a minimum of 2, a weighed quantity of 2000 gives 2000 /
            // 1000 = 2 and shows delete, while 3000 shows minus.
            if (it.mSoldByWeight && it.getMinimumToOrder() == cartEntry.quantity / 1000 || it.getMinimumToOrder() == cartEntry.quantity) {
                view.setImageDrawableRes(
                    view.context,
                    com.cysanex.base.R.drawable.ic_delete_icon_white
                )
            } else {
                view.setImageDrawableRes(
                    view.context,
                    com.cysanex.base.R.drawable.ic_minus_icon_white
                )
            }
        }
    }

    @BindingAdapter("extendedWarranty")
    @JvmStatic
    fun bindExtendedWarranty(view: View, entry: CartEntry) {
        val txtTitle = view.findViewById<TextView>(R.id.tv_extended_warranty_title)
        val txtAction = view.findViewById<TextView>(R.id.tv_add_change_extended_warranty)
        val txtPrice = view.findViewById<TextView>(R.id.tv_extended_warranty_price)

        // When the entry has service entries, the first one decides the state. Without any, an
        // entry whose product offers service products shows the not-added state. Otherwise the
        // views are left as they are.
        if (entry.serviceEntries.isNullOrEmpty().not()) {
            if (entry.serviceEntries != null) {
                // only the first service entry is shown
                for (serviceEntry in entry.serviceEntries!!) {
                    // If the first entry has no priced product, the not-added text is shown and
                    // the loop still ends.
                    serviceEntry?.product?.takeIf { it.mPrice != null }?.let {
                        view.setBackgroundResource(R.drawable.extended_warranty_cart_bg)
                        txtTitle.setText(R.string.extended_warranty_added_label)
                        txtAction.setText(R.string.extended_warranty_change_text)
                        txtPrice.visibility = View.VISIBLE
                        // The format resource gets the price value, the currency name and the
                        // translated warranty name in that order.
                        txtPrice.text = String.format(
                            Locale.getDefault(),
                            view.context.getString(R.string.warranty_text_format_new),
                            it.mPrice?.mValue,
                            it.mPrice?.currencyName,
                            CheckoutUtils.translateWarranty(it.mName, view.context)
                        )
                    } ?: run {
                        txtPrice.visibility = View.GONE
                        txtTitle.text = getLocalizedString(view.context, R.string.extended_warranty_added_label_not_added)
                        // Locale.ROOT keeps the uppercasing independent of the device locale's
                        // case rules.
                        txtAction.text = getLocalizedString(view.context, R.string.add_label).uppercase(Locale.ROOT)
                    }
                    break
                }
            }
        } else if (entry.product?.mServiceProducts.isNullOrEmpty().not()) {
            txtPrice.visibility = View.GONE
            txtTitle.text = getLocalizedString(view.context, R.string.extended_warranty_added_label_not_added)
            txtAction.text = getLocalizedString(view.context, R.string.add_label).uppercase(Locale.ROOT)
        }
    }


    @BindingAdapter("html_text")
    @JvmStatic
    fun setHtmlText(view: TextView, name: String) {
        // From API 24 the flag-taking fromHtml is used, because older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.text = Html.fromHtml(name, Html.FROM_HTML_MODE_LEGACY)
        } else {
            view.text = Html.fromHtml(name)
        }
    }

    @BindingAdapter("imageUrl")
    @JvmStatic
    fun loadImage(view: ImageView, imageUrl: String?) {
        // A null URL shows the placeholder instead of a recycled view's previous drawable.
        if (imageUrl == null) view.setImageResource(com.cysanex.base.R.drawable.ic_placeholder)
        // A non-null URL goes to ImageUtils together with the placeholder and the target view.
        imageUrl?.let {
            ImageUtils.loadImgWithPlaceHolderGlide(
                view.context, imageUrl, com.cysanex.base.R.drawable.ic_placeholder, view
            )
        }
    }
}

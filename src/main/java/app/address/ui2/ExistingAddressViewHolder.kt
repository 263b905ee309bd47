/*
 * Binds one saved Address into a list card. At construction it fixes the card width from the
 * screen width and the layout type, and bind() then fills the label, default badge, name, phone
 * and address line and switches between selected and normal styling. The width is set once per
 * holder, but bind() runs for every address shown, so each view it shows, hides or restyles is set
 * in both branches and a reused card does not keep the previous address's state.
 */
package app.address.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import app.address.AddressUtils
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import app.widget.hide
import app.widget.makeInvisible
import app.widget.show
import base.BindingViewHolder
import com.jalladex.carrefouruae.address.R
import com.jalladex.carrefouruae.address.databinding.ItemExistingAddressBinding
import com.jalladex.persistence.data.address.Address
import com.cysanex.base.utils.StringUtils

class ExistingAddressViewHolder(
    dataBinding: ItemExistingAddressBinding,
    type: AddressLayoutType,
) :
    BindingViewHolder<ItemExistingAddressBinding>(dataBinding.root) {

    /**
     * Single gives a full-width card with no extra spacing, while Double and Multiple subtract a
     * medium margin and divide by 2.0 and 2.2; any value other than Single or Double falls to the
     * Multiple branch.
     */
    enum class AddressLayoutType {
        Single, Double, Multiple
    }

    private val singleRatio = 1.0
    private val doubleRatio = 2.0
    private val multipleRatio = 2.2
    private var spacing = 0
    private val context: Context

    init {
        // binding must be assigned first because getMediumMargin and getHorizontalMargins read
        // binding.root, and context is only taken after the width is set.
        binding = dataBinding
        // Width uses the full display width from Resources.getSystem(), not the parent's width.
        // For example, with a 1080 px screen, a large margin of 32 and a medium margin of 16,
        // Double gives (1080 − (48 + 16)) / 2.0 = 508 px, and Multiple gives 1016 / 2.2 ≈ 461.8,
        // which toInt truncates to 461.
        val ratio = when (type) {
            AddressLayoutType.Single -> {
                spacing = 0
                singleRatio
            }
            AddressLayoutType.Double -> {
                spacing = getMediumMargin()
                doubleRatio
            }
            else -> {
                spacing = getMediumMargin()
                multipleRatio
            }
        }

        // Card width: screen width minus margins, divided by the number of cards per screen
        binding.container.layoutParams.width =
            ((Resources.getSystem().displayMetrics.widthPixels.minus(getHorizontalMargins() + spacing)) / ratio).toInt()
        context = binding.root.context
    }

    private fun getMediumMargin(): Int {
        return binding.root.resources.getDimension(com.jalladex.carrefouruae.landeria.R.dimen.margin_medium).toInt()
    }

    /**
     * Each dimension is truncated to Int separately before the two are added.
     */
    private fun getHorizontalMargins(): Int {
        return binding.root.resources.getDimension(com.jalladex.carrefouruae.landeria.R.dimen.margin_large).toInt() +
                binding.root.resources.getDimension(com.jalladex.carrefouruae.landeria.R.dimen.margin_medium).toInt()
    }

    /**
     * The selected state pairs the selected background with the primary color on all five text
     * views, and the other state pairs the normal background with light gray. Both branches touch
     * the same views, so switching states fully overwrites the previous style.
     */
    private fun setSelectedStyle(selected: Boolean) {
        if (selected) {
            binding.container.background =
                ContextCompat.getDrawable(context, R.drawable.existing_address_bg_selected)
            binding.tvAddressLabel.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.cysanex.base.R.color.color_primary
                )
            )
            binding.tvAddressIsDefault.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.cysanex.base.R.color.color_primary
                )
            )
            binding.tvName.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.cysanex.base.R.color.color_primary
                )
            )
            binding.tvPhone.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.cysanex.base.R.color.color_primary
                )
            )
            binding.tvReceiverAddress.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.cysanex.base.R.color.color_primary
                )
            )
        } else {
            binding.container.background =
                ContextCompat.getDrawable(context, R.drawable.existing_address_bg_normal)
            binding.tvAddressLabel.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.jalladex.carrefouruae.landeria.R.color.text_light_gray
                )
            )
            binding.tvAddressIsDefault.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.jalladex.carrefouruae.landeria.R.color.text_light_gray
                )
            )
            binding.tvName.setTextColor(ContextCompat.getColor(context, com.jalladex.carrefouruae.landeria.R.color.text_light_gray))
            binding.tvPhone.setTextColor(ContextCompat.getColor(context, com.jalladex.carrefouruae.landeria.R.color.text_light_gray))
            binding.tvReceiverAddress.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.jalladex.carrefouruae.landeria.R.color.text_light_gray
                )
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(address: Address) {
        // isAddressSelected alone decides both the styling and whether the check icon is visible.
        if (address.isAddressSelected) {
            setSelectedStyle(true)
            show(binding.ivCheck)

        } else {
            setSelectedStyle(false)
            hide(binding.ivCheck)
        }
        // A null or empty label falls back to the localized no-label string, so the label view
        // never shows blank text.
        binding.tvAddressLabel.text =
            if (StringUtils.isNullOrEmpty(address.addressLabel)) {
                LocalizedStrings.getLocalizedString(
                    context, R.string.str_no_label
                )
            } else {
                address.addressLabel
            }

        if (address.defaultAddress) {
            show(binding.tvAddressIsDefault)
        } else {
            binding.tvAddressIsDefault.makeInvisible()
        }

        // A number containing a space and not already starting with "+" gets a leading "+" after
        // trim, which strips only the ends. A number without "+" gets the configured country code
        // prepended. A null phone shows as empty.
        val phoneNumber = address.phone?.let {
            // For example, "971 50 1234567" becomes "+971 50 1234567", "0501234567" becomes the
            // country code followed directly by "0501234567" with no separator, and
            // "+971501234567" is left unchanged.
            when {
                it.contains(" ") && !it.trim().startsWith("+") -> "+${it.trim()}"
                !it.contains("+") -> "${CountryConfigHelper.getPhoneCountryCode()}$it"
                else -> it
            }
        } ?: ""

        // lastName is trimmed or replaced by empty, and the outer trim removes the joining space
        // when it is empty, so "Sam" with no last name shows as "Sam".
        binding.tvName.text = "${address.firstName} ${StringUtils.trimOrEmpty(address.lastName)}".trim()
        binding.tvPhone.text = phoneNumber

        // When the built line is null or empty, the view is made invisible and its old text is not
        // replaced.
        val strAddress = AddressUtils.buildAddressLine(address)
        if (StringUtils.isNullOrEmpty(strAddress)) {
            binding.tvReceiverAddress.makeInvisible()
        } else {
            show(binding.tvReceiverAddress)
            binding.tvReceiverAddress.text = strAddress
        }
    }

    /**
     * Layout resource id that this holder reports to its base class.
     */
    override val layout: Int = R.layout.item_existing_address
}
